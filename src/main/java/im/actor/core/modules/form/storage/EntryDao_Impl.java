package im.actor.core.modules.form.storage;

import android.database.Cursor;
import android.os.CancellationSignal;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;
import kotlin.coroutines.Continuation;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class EntryDao_Impl implements EntryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EntryModel> __insertionAdapterOfEntryModel;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePending;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public EntryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntryModel = new EntityInsertionAdapter<EntryModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `entries` (`peerId`,`rid`,`senderUid`,`rsJson`,`sendTime`,`pending`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EntryModel entity) {
        statement.bindLong(1, entity.getPeerId());
        statement.bindLong(2, entity.getRid());
        statement.bindLong(3, entity.getSenderUid());
        if (entity.getRsJson() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getRsJson());
        }
        statement.bindLong(5, entity.getSendTime());
        final int _tmp = entity.getPending() ? 1 : 0;
        statement.bindLong(6, _tmp);
      }
    };
    this.__preparedStmtOfUpdatePending = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update entries set pending = ? where peerId = ? and rid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from entries where peerId = ? and rid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from entries where peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final EntryModel entryModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntryModel.insert(entryModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePending(final int peerId, final long rid, final boolean pending) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePending.acquire();
    int _argIndex = 1;
    final int _tmp = pending ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, rid);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdatePending.release(_stmt);
    }
  }

  @Override
  public void delete(final int peerId, final long rid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, rid);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteByPeer(final int peerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  @Override
  public Object get(final int peerId, final long rid, final Continuation<? super EntryModel> arg2) {
    final String _sql = "select * from entries where peerId = ? and rid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rid);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<EntryModel>() {
      @Override
      @Nullable
      public EntryModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
          final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
          final int _cursorIndexOfRsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "rsJson");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final EntryModel _result;
          if (_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRid;
            _tmpRid = _cursor.getLong(_cursorIndexOfRid);
            final int _tmpSenderUid;
            _tmpSenderUid = _cursor.getInt(_cursorIndexOfSenderUid);
            final String _tmpRsJson;
            if (_cursor.isNull(_cursorIndexOfRsJson)) {
              _tmpRsJson = null;
            } else {
              _tmpRsJson = _cursor.getString(_cursorIndexOfRsJson);
            }
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _result = new EntryModel(_tmpPeerId,_tmpRid,_tmpSenderUid,_tmpRsJson,_tmpSendTime,_tmpPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public LiveData<EntryModel> getLive(final int peerId, final long rid) {
    final String _sql = "select * from entries where peerId = ? and rid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rid);
    return __db.getInvalidationTracker().createLiveData(new String[] {"entries"}, false, new Callable<EntryModel>() {
      @Override
      @Nullable
      public EntryModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
          final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
          final int _cursorIndexOfRsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "rsJson");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final EntryModel _result;
          if (_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRid;
            _tmpRid = _cursor.getLong(_cursorIndexOfRid);
            final int _tmpSenderUid;
            _tmpSenderUid = _cursor.getInt(_cursorIndexOfSenderUid);
            final String _tmpRsJson;
            if (_cursor.isNull(_cursorIndexOfRsJson)) {
              _tmpRsJson = null;
            } else {
              _tmpRsJson = _cursor.getString(_cursorIndexOfRsJson);
            }
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _result = new EntryModel(_tmpPeerId,_tmpRid,_tmpSenderUid,_tmpRsJson,_tmpSendTime,_tmpPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getList(final int peerId, final Continuation<? super List<EntryModel>> arg1) {
    final String _sql = "select * from entries where peerId = ? order by sendTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EntryModel>>() {
      @Override
      @NonNull
      public List<EntryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
          final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
          final int _cursorIndexOfRsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "rsJson");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<EntryModel> _result = new ArrayList<EntryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EntryModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRid;
            _tmpRid = _cursor.getLong(_cursorIndexOfRid);
            final int _tmpSenderUid;
            _tmpSenderUid = _cursor.getInt(_cursorIndexOfSenderUid);
            final String _tmpRsJson;
            if (_cursor.isNull(_cursorIndexOfRsJson)) {
              _tmpRsJson = null;
            } else {
              _tmpRsJson = _cursor.getString(_cursorIndexOfRsJson);
            }
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _item = new EntryModel(_tmpPeerId,_tmpRid,_tmpSenderUid,_tmpRsJson,_tmpSendTime,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object getListBetween(final int peerId, final long start, final long end,
      final Continuation<? super List<EntryModel>> arg3) {
    final String _sql = "select * from entries where peerId = ? and sendTime >= ? and sendTime <= ? order by sendTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    _argIndex = 3;
    _statement.bindLong(_argIndex, end);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EntryModel>>() {
      @Override
      @NonNull
      public List<EntryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
          final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
          final int _cursorIndexOfRsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "rsJson");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<EntryModel> _result = new ArrayList<EntryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EntryModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRid;
            _tmpRid = _cursor.getLong(_cursorIndexOfRid);
            final int _tmpSenderUid;
            _tmpSenderUid = _cursor.getInt(_cursorIndexOfSenderUid);
            final String _tmpRsJson;
            if (_cursor.isNull(_cursorIndexOfRsJson)) {
              _tmpRsJson = null;
            } else {
              _tmpRsJson = _cursor.getString(_cursorIndexOfRsJson);
            }
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _item = new EntryModel(_tmpPeerId,_tmpRid,_tmpSenderUid,_tmpRsJson,_tmpSendTime,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg3);
  }

  @Override
  public Object getListAfter(final int peerId, final long start,
      final Continuation<? super List<EntryModel>> arg2) {
    final String _sql = "select * from entries where peerId = ? and sendTime >= ? order by sendTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, start);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EntryModel>>() {
      @Override
      @NonNull
      public List<EntryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
          final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
          final int _cursorIndexOfRsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "rsJson");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<EntryModel> _result = new ArrayList<EntryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EntryModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRid;
            _tmpRid = _cursor.getLong(_cursorIndexOfRid);
            final int _tmpSenderUid;
            _tmpSenderUid = _cursor.getInt(_cursorIndexOfSenderUid);
            final String _tmpRsJson;
            if (_cursor.isNull(_cursorIndexOfRsJson)) {
              _tmpRsJson = null;
            } else {
              _tmpRsJson = _cursor.getString(_cursorIndexOfRsJson);
            }
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _item = new EntryModel(_tmpPeerId,_tmpRid,_tmpSenderUid,_tmpRsJson,_tmpSendTime,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public Object getListBefore(final int peerId, final long end,
      final Continuation<? super List<EntryModel>> arg2) {
    final String _sql = "select * from entries where peerId = ? and sendTime <= ? order by sendTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EntryModel>>() {
      @Override
      @NonNull
      public List<EntryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
          final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
          final int _cursorIndexOfRsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "rsJson");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<EntryModel> _result = new ArrayList<EntryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EntryModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRid;
            _tmpRid = _cursor.getLong(_cursorIndexOfRid);
            final int _tmpSenderUid;
            _tmpSenderUid = _cursor.getInt(_cursorIndexOfSenderUid);
            final String _tmpRsJson;
            if (_cursor.isNull(_cursorIndexOfRsJson)) {
              _tmpRsJson = null;
            } else {
              _tmpRsJson = _cursor.getString(_cursorIndexOfRsJson);
            }
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _item = new EntryModel(_tmpPeerId,_tmpRid,_tmpSenderUid,_tmpRsJson,_tmpSendTime,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public Object getAllSenders(final int peerId, final Continuation<? super List<Integer>> arg1) {
    final String _sql = "select distinct senderUid from entries where peerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Integer>>() {
      @Override
      @NonNull
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Integer _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getInt(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object getEntryDraftSize(final int peerId, final int uid,
      final Continuation<? super Integer> arg2) {
    final String _sql = "select (select count(*) from entries where peerId = ? and senderUid = ?) + (select count(*) from drafts where peerId = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 3;
    _statement.bindLong(_argIndex, peerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @NonNull
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public Object getEntries(final int peerId, final Continuation<? super List<EntryModel>> arg1) {
    final String _sql = "select * from entries where peerId = ? order by sendTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EntryModel>>() {
      @Override
      @NonNull
      public List<EntryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
          final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
          final int _cursorIndexOfRsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "rsJson");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<EntryModel> _result = new ArrayList<EntryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EntryModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRid;
            _tmpRid = _cursor.getLong(_cursorIndexOfRid);
            final int _tmpSenderUid;
            _tmpSenderUid = _cursor.getInt(_cursorIndexOfSenderUid);
            final String _tmpRsJson;
            if (_cursor.isNull(_cursorIndexOfRsJson)) {
              _tmpRsJson = null;
            } else {
              _tmpRsJson = _cursor.getString(_cursorIndexOfRsJson);
            }
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _item = new EntryModel(_tmpPeerId,_tmpRid,_tmpSenderUid,_tmpRsJson,_tmpSendTime,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public Object getEntriesWithKeyword(final int peerId, final String query,
      final Continuation<? super List<EntryModel>> arg2) {
    final String _sql = "select * from entries where peerId = ? and rsJson like '%' || ? || '%' order by sendTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EntryModel>>() {
      @Override
      @NonNull
      public List<EntryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
          final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
          final int _cursorIndexOfRsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "rsJson");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<EntryModel> _result = new ArrayList<EntryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EntryModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRid;
            _tmpRid = _cursor.getLong(_cursorIndexOfRid);
            final int _tmpSenderUid;
            _tmpSenderUid = _cursor.getInt(_cursorIndexOfSenderUid);
            final String _tmpRsJson;
            if (_cursor.isNull(_cursorIndexOfRsJson)) {
              _tmpRsJson = null;
            } else {
              _tmpRsJson = _cursor.getString(_cursorIndexOfRsJson);
            }
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _item = new EntryModel(_tmpPeerId,_tmpRid,_tmpSenderUid,_tmpRsJson,_tmpSendTime,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public Object getEntriesWithSenderIds(final int peerId, final List<Integer> senderIds,
      final Continuation<? super List<EntryModel>> arg2) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from entries where peerId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and senderUid in (");
    final int _inputSize = senderIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by sendTime desc");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    for (Integer _item : senderIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EntryModel>>() {
      @Override
      @NonNull
      public List<EntryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
          final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
          final int _cursorIndexOfRsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "rsJson");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<EntryModel> _result = new ArrayList<EntryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EntryModel _item_1;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRid;
            _tmpRid = _cursor.getLong(_cursorIndexOfRid);
            final int _tmpSenderUid;
            _tmpSenderUid = _cursor.getInt(_cursorIndexOfSenderUid);
            final String _tmpRsJson;
            if (_cursor.isNull(_cursorIndexOfRsJson)) {
              _tmpRsJson = null;
            } else {
              _tmpRsJson = _cursor.getString(_cursorIndexOfRsJson);
            }
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _item_1 = new EntryModel(_tmpPeerId,_tmpRid,_tmpSenderUid,_tmpRsJson,_tmpSendTime,_tmpPending);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg2);
  }

  @Override
  public Object getEntriesWithKeywordSenderIds(final int peerId, final String query,
      final List<Integer> senderIds, final Continuation<? super List<EntryModel>> arg3) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from entries where peerId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and rsJson like '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%' and senderUid in (");
    final int _inputSize = senderIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by sendTime desc");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    for (Integer _item : senderIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EntryModel>>() {
      @Override
      @NonNull
      public List<EntryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
          final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
          final int _cursorIndexOfRsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "rsJson");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<EntryModel> _result = new ArrayList<EntryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EntryModel _item_1;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRid;
            _tmpRid = _cursor.getLong(_cursorIndexOfRid);
            final int _tmpSenderUid;
            _tmpSenderUid = _cursor.getInt(_cursorIndexOfSenderUid);
            final String _tmpRsJson;
            if (_cursor.isNull(_cursorIndexOfRsJson)) {
              _tmpRsJson = null;
            } else {
              _tmpRsJson = _cursor.getString(_cursorIndexOfRsJson);
            }
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _item_1 = new EntryModel(_tmpPeerId,_tmpRid,_tmpSenderUid,_tmpRsJson,_tmpSendTime,_tmpPending);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg3);
  }

  @Override
  public LiveData<List<EntryModel>> getEntriesLive(final int peerId) {
    final String _sql = "select * from entries where peerId = ? order by sendTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"entries"}, false, new Callable<List<EntryModel>>() {
      @Override
      @Nullable
      public List<EntryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
          final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
          final int _cursorIndexOfRsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "rsJson");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<EntryModel> _result = new ArrayList<EntryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EntryModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRid;
            _tmpRid = _cursor.getLong(_cursorIndexOfRid);
            final int _tmpSenderUid;
            _tmpSenderUid = _cursor.getInt(_cursorIndexOfSenderUid);
            final String _tmpRsJson;
            if (_cursor.isNull(_cursorIndexOfRsJson)) {
              _tmpRsJson = null;
            } else {
              _tmpRsJson = _cursor.getString(_cursorIndexOfRsJson);
            }
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _item = new EntryModel(_tmpPeerId,_tmpRid,_tmpSenderUid,_tmpRsJson,_tmpSendTime,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<EntryModel>> getEntriesWithKeywordLive(final int peerId,
      final String query) {
    final String _sql = "select * from entries where peerId = ? and rsJson like '%' || ? || '%' order by sendTime desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"entries"}, false, new Callable<List<EntryModel>>() {
      @Override
      @Nullable
      public List<EntryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
          final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
          final int _cursorIndexOfRsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "rsJson");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<EntryModel> _result = new ArrayList<EntryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EntryModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRid;
            _tmpRid = _cursor.getLong(_cursorIndexOfRid);
            final int _tmpSenderUid;
            _tmpSenderUid = _cursor.getInt(_cursorIndexOfSenderUid);
            final String _tmpRsJson;
            if (_cursor.isNull(_cursorIndexOfRsJson)) {
              _tmpRsJson = null;
            } else {
              _tmpRsJson = _cursor.getString(_cursorIndexOfRsJson);
            }
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _item = new EntryModel(_tmpPeerId,_tmpRid,_tmpSenderUid,_tmpRsJson,_tmpSendTime,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<EntryModel>> getEntriesWithSenderIdsLive(final int peerId,
      final List<Integer> senderIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from entries where peerId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and senderUid in (");
    final int _inputSize = senderIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by sendTime desc");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    for (Integer _item : senderIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"entries"}, false, new Callable<List<EntryModel>>() {
      @Override
      @Nullable
      public List<EntryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
          final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
          final int _cursorIndexOfRsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "rsJson");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<EntryModel> _result = new ArrayList<EntryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EntryModel _item_1;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRid;
            _tmpRid = _cursor.getLong(_cursorIndexOfRid);
            final int _tmpSenderUid;
            _tmpSenderUid = _cursor.getInt(_cursorIndexOfSenderUid);
            final String _tmpRsJson;
            if (_cursor.isNull(_cursorIndexOfRsJson)) {
              _tmpRsJson = null;
            } else {
              _tmpRsJson = _cursor.getString(_cursorIndexOfRsJson);
            }
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _item_1 = new EntryModel(_tmpPeerId,_tmpRid,_tmpSenderUid,_tmpRsJson,_tmpSendTime,_tmpPending);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<EntryModel>> getEntriesWithKeywordSenderIdsLive(final int peerId,
      final String query, final List<Integer> senderIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from entries where peerId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and rsJson like '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%' and senderUid in (");
    final int _inputSize = senderIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by sendTime desc");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    for (Integer _item : senderIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"entries"}, false, new Callable<List<EntryModel>>() {
      @Override
      @Nullable
      public List<EntryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
          final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
          final int _cursorIndexOfRsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "rsJson");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<EntryModel> _result = new ArrayList<EntryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EntryModel _item_1;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRid;
            _tmpRid = _cursor.getLong(_cursorIndexOfRid);
            final int _tmpSenderUid;
            _tmpSenderUid = _cursor.getInt(_cursorIndexOfSenderUid);
            final String _tmpRsJson;
            if (_cursor.isNull(_cursorIndexOfRsJson)) {
              _tmpRsJson = null;
            } else {
              _tmpRsJson = _cursor.getString(_cursorIndexOfRsJson);
            }
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _item_1 = new EntryModel(_tmpPeerId,_tmpRid,_tmpSenderUid,_tmpRsJson,_tmpSendTime,_tmpPending);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> getEntriesCount(final int peerId) {
    final String _sql = "select count(*) from entries where peerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"entries"}, false, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> getEntriesWithKeywordCount(final int peerId, final String query) {
    final String _sql = "select count(*) from entries where peerId = ? and rsJson like '%' || ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"entries"}, false, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> getEntriesWithSenderIdsCount(final int peerId,
      final List<Integer> senderIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select count(*) from entries where peerId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and senderUid in (");
    final int _inputSize = senderIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    for (Integer _item : senderIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"entries"}, false, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> getEntriesWithKeywordSenderIdsCount(final int peerId, final String query,
      final List<Integer> senderIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select count(*) from entries where peerId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and rsJson like '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%' and senderUid in (");
    final int _inputSize = senderIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    for (Integer _item : senderIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"entries"}, false, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getPagedEntries(final int peerId, final int loadSize, final long offset,
      final Continuation<? super List<EntryModel>> arg3) {
    final String _sql = "select * from entries where peerId = ? order by sendTime desc limit ? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, loadSize);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EntryModel>>() {
      @Override
      @NonNull
      public List<EntryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
          final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
          final int _cursorIndexOfRsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "rsJson");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<EntryModel> _result = new ArrayList<EntryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EntryModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRid;
            _tmpRid = _cursor.getLong(_cursorIndexOfRid);
            final int _tmpSenderUid;
            _tmpSenderUid = _cursor.getInt(_cursorIndexOfSenderUid);
            final String _tmpRsJson;
            if (_cursor.isNull(_cursorIndexOfRsJson)) {
              _tmpRsJson = null;
            } else {
              _tmpRsJson = _cursor.getString(_cursorIndexOfRsJson);
            }
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _item = new EntryModel(_tmpPeerId,_tmpRid,_tmpSenderUid,_tmpRsJson,_tmpSendTime,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg3);
  }

  @Override
  public Object getPagedEntriesWithKeyword(final int peerId, final String query, final int loadSize,
      final long offset, final Continuation<? super List<EntryModel>> arg4) {
    final String _sql = "select * from entries where peerId = ? and rsJson like '%' || ? || '%' order by sendTime desc limit ? offset ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, loadSize);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EntryModel>>() {
      @Override
      @NonNull
      public List<EntryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
          final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
          final int _cursorIndexOfRsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "rsJson");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<EntryModel> _result = new ArrayList<EntryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EntryModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRid;
            _tmpRid = _cursor.getLong(_cursorIndexOfRid);
            final int _tmpSenderUid;
            _tmpSenderUid = _cursor.getInt(_cursorIndexOfSenderUid);
            final String _tmpRsJson;
            if (_cursor.isNull(_cursorIndexOfRsJson)) {
              _tmpRsJson = null;
            } else {
              _tmpRsJson = _cursor.getString(_cursorIndexOfRsJson);
            }
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _item = new EntryModel(_tmpPeerId,_tmpRid,_tmpSenderUid,_tmpRsJson,_tmpSendTime,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg4);
  }

  @Override
  public Object getPagedEntriesWithSenderIds(final int peerId, final List<Integer> senderIds,
      final int loadSize, final long offset, final Continuation<? super List<EntryModel>> arg4) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from entries where peerId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and senderUid in (");
    final int _inputSize = senderIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by sendTime desc limit ");
    _stringBuilder.append("?");
    _stringBuilder.append(" offset ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    for (Integer _item : senderIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, loadSize);
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EntryModel>>() {
      @Override
      @NonNull
      public List<EntryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
          final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
          final int _cursorIndexOfRsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "rsJson");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<EntryModel> _result = new ArrayList<EntryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EntryModel _item_1;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRid;
            _tmpRid = _cursor.getLong(_cursorIndexOfRid);
            final int _tmpSenderUid;
            _tmpSenderUid = _cursor.getInt(_cursorIndexOfSenderUid);
            final String _tmpRsJson;
            if (_cursor.isNull(_cursorIndexOfRsJson)) {
              _tmpRsJson = null;
            } else {
              _tmpRsJson = _cursor.getString(_cursorIndexOfRsJson);
            }
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _item_1 = new EntryModel(_tmpPeerId,_tmpRid,_tmpSenderUid,_tmpRsJson,_tmpSendTime,_tmpPending);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg4);
  }

  @Override
  public Object getPagedEntriesWithKeywordSenderIds(final int peerId, final String query,
      final List<Integer> senderIds, final int loadSize, final long offset,
      final Continuation<? super List<EntryModel>> arg5) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("select * from entries where peerId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and rsJson like '%' || ");
    _stringBuilder.append("?");
    _stringBuilder.append(" || '%' and senderUid in (");
    final int _inputSize = senderIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") order by sendTime desc limit ");
    _stringBuilder.append("?");
    _stringBuilder.append(" offset ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 4 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    for (Integer _item : senderIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, loadSize);
    _argIndex = 4 + _inputSize;
    _statement.bindLong(_argIndex, offset);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<EntryModel>>() {
      @Override
      @NonNull
      public List<EntryModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRid = CursorUtil.getColumnIndexOrThrow(_cursor, "rid");
          final int _cursorIndexOfSenderUid = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUid");
          final int _cursorIndexOfRsJson = CursorUtil.getColumnIndexOrThrow(_cursor, "rsJson");
          final int _cursorIndexOfSendTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sendTime");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<EntryModel> _result = new ArrayList<EntryModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EntryModel _item_1;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRid;
            _tmpRid = _cursor.getLong(_cursorIndexOfRid);
            final int _tmpSenderUid;
            _tmpSenderUid = _cursor.getInt(_cursorIndexOfSenderUid);
            final String _tmpRsJson;
            if (_cursor.isNull(_cursorIndexOfRsJson)) {
              _tmpRsJson = null;
            } else {
              _tmpRsJson = _cursor.getString(_cursorIndexOfRsJson);
            }
            final long _tmpSendTime;
            _tmpSendTime = _cursor.getLong(_cursorIndexOfSendTime);
            final boolean _tmpPending;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp != 0;
            _item_1 = new EntryModel(_tmpPeerId,_tmpRid,_tmpSenderUid,_tmpRsJson,_tmpSendTime,_tmpPending);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg5);
  }

  @Override
  public LiveData<List<AbstractEntry>> getUserEntriesAndDrafts(final int peerId, final int uid) {
    final String _sql = "select 0 as isDraft, peerId, rid as randomId, senderUid as senderId, rsJson as data, sendTime as date, pending from entries where peerId = ? and senderUid = ? union all select 1 as isDraft, peerId, id as randomId, ? as senderId, json as data, date, 0 as pending from drafts where peerId = ? order by date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 3;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 4;
    _statement.bindLong(_argIndex, peerId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"entries",
        "drafts"}, false, new Callable<List<AbstractEntry>>() {
      @Override
      @Nullable
      public List<AbstractEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIsDraft = 0;
          final int _cursorIndexOfPeerId = 1;
          final int _cursorIndexOfRandomId = 2;
          final int _cursorIndexOfSenderId = 3;
          final int _cursorIndexOfData = 4;
          final int _cursorIndexOfDate = 5;
          final int _cursorIndexOfPending = 6;
          final List<AbstractEntry> _result = new ArrayList<AbstractEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AbstractEntry _item;
            final boolean _tmpIsDraft;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDraft);
            _tmpIsDraft = _tmp != 0;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final boolean _tmpPending;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_1 != 0;
            _item = new AbstractEntry(_tmpIsDraft,_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpData,_tmpDate,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<AbstractEntry>> getUserEntriesAndDraftsWithKeyword(final int peerId,
      final int uid, final String keyword) {
    final String _sql = "select 0 as isDraft, peerId, rid as randomId, senderUid as senderId, rsJson as data, sendTime as date, pending from entries where peerId = ? and senderUid = ? and rsJson like '%' || ? || '%' union all select 1 as isDraft, peerId, id as randomId, ? as senderId, json as data, date, 0 as pending from drafts where peerId = ? and json like '%' || ? || '%' order by date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 3;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, uid);
    _argIndex = 5;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 6;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"entries",
        "drafts"}, false, new Callable<List<AbstractEntry>>() {
      @Override
      @Nullable
      public List<AbstractEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIsDraft = 0;
          final int _cursorIndexOfPeerId = 1;
          final int _cursorIndexOfRandomId = 2;
          final int _cursorIndexOfSenderId = 3;
          final int _cursorIndexOfData = 4;
          final int _cursorIndexOfDate = 5;
          final int _cursorIndexOfPending = 6;
          final List<AbstractEntry> _result = new ArrayList<AbstractEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AbstractEntry _item;
            final boolean _tmpIsDraft;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsDraft);
            _tmpIsDraft = _tmp != 0;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final boolean _tmpPending;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_1 != 0;
            _item = new AbstractEntry(_tmpIsDraft,_tmpPeerId,_tmpRandomId,_tmpSenderId,_tmpData,_tmpDate,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
