package im.actor.core.modules.showcase.storage;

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
import im.actor.core.modules.showcase.entity.Media;
import java.lang.Boolean;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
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
public final class RowItemDao_Impl implements RowItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RowItemModel> __insertionAdapterOfRowItemModel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RowItemDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRowItemModel = new EntityInsertionAdapter<RowItemModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `showcase_row_item` (`peerId`,`randomId`,`rowId`,`imageId`,`accessHash`,`fileName`,`fileSize`,`uid`,`url`,`liveStreamUrl`,`hasInternalShowcase`,`isSSOEnabled`,`text`,`roleIds`,`media`,`sortKey`,`pending`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final RowItemModel entity) {
        statement.bindLong(1, entity.getPeerId());
        statement.bindLong(2, entity.getRandomId());
        statement.bindLong(3, entity.getRowId());
        if (entity.getImageId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getImageId());
        }
        if (entity.getAccessHash() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getAccessHash());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFileName());
        }
        if (entity.getFileSize() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getFileSize());
        }
        if (entity.getUid() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getUid());
        }
        if (entity.getUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getUrl());
        }
        if (entity.getLiveStreamUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLiveStreamUrl());
        }
        final Integer _tmp = entity.getHasInternalShowcase() == null ? null : (entity.getHasInternalShowcase() ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp);
        }
        final Integer _tmp_1 = entity.isSSOEnabled() == null ? null : (entity.isSSOEnabled() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_1);
        }
        if (entity.getText() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getText());
        }
        final String _tmp_2 = ShowcaseConverters.INSTANCE.listToString(entity.getRoleIds());
        if (_tmp_2 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_2);
        }
        final String _tmp_3 = ShowcaseConverters.INSTANCE.mediaToString(entity.getMedia());
        if (_tmp_3 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_3);
        }
        statement.bindLong(16, entity.getSortKey());
        final int _tmp_4 = entity.getPending() ? 1 : 0;
        statement.bindLong(17, _tmp_4);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM showcase_row_item WHERE peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM showcase_row_item WHERE peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final RowItemModel rowItemModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRowItemModel.insert(rowItemModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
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
  public void deleteAll(final long peerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Object getAllThatHaveUid(final long peerId,
      final Continuation<? super List<RowItemModel>> arg1) {
    final String _sql = "SELECT * FROM showcase_row_item WHERE peerId = ? and uid IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RowItemModel>>() {
      @Override
      @NonNull
      public List<RowItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfAccessHash = CursorUtil.getColumnIndexOrThrow(_cursor, "accessHash");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLiveStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "liveStreamUrl");
          final int _cursorIndexOfHasInternalShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInternalShowcase");
          final int _cursorIndexOfIsSSOEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSSOEnabled");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roleIds");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<RowItemModel> _result = new ArrayList<RowItemModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RowItemModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final Long _tmpAccessHash;
            if (_cursor.isNull(_cursorIndexOfAccessHash)) {
              _tmpAccessHash = null;
            } else {
              _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpLiveStreamUrl;
            if (_cursor.isNull(_cursorIndexOfLiveStreamUrl)) {
              _tmpLiveStreamUrl = null;
            } else {
              _tmpLiveStreamUrl = _cursor.getString(_cursorIndexOfLiveStreamUrl);
            }
            final Boolean _tmpHasInternalShowcase;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfHasInternalShowcase)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfHasInternalShowcase);
            }
            _tmpHasInternalShowcase = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpIsSSOEnabled;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsSSOEnabled)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsSSOEnabled);
            }
            _tmpIsSSOEnabled = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final List<String> _tmpRoleIds;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRoleIds)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRoleIds);
            }
            _tmpRoleIds = ShowcaseConverters.INSTANCE.stringToList(_tmp_2);
            final Media _tmpMedia;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfMedia);
            }
            _tmpMedia = ShowcaseConverters.INSTANCE.stringToMedia(_tmp_3);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_4 != 0;
            _item = new RowItemModel(_tmpPeerId,_tmpRandomId,_tmpRowId,_tmpImageId,_tmpAccessHash,_tmpFileName,_tmpFileSize,_tmpUid,_tmpUrl,_tmpLiveStreamUrl,_tmpHasInternalShowcase,_tmpIsSSOEnabled,_tmpText,_tmpRoleIds,_tmpMedia,_tmpSortKey,_tmpPending);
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
  public Object getRowItems(final int peerId, final long rowId,
      final Continuation<? super List<RowItemModel>> arg2) {
    final String _sql = "SELECT * FROM showcase_row_item WHERE peerId = ? and rowId = ? order by sortKey ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rowId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RowItemModel>>() {
      @Override
      @NonNull
      public List<RowItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfAccessHash = CursorUtil.getColumnIndexOrThrow(_cursor, "accessHash");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLiveStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "liveStreamUrl");
          final int _cursorIndexOfHasInternalShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInternalShowcase");
          final int _cursorIndexOfIsSSOEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSSOEnabled");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roleIds");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<RowItemModel> _result = new ArrayList<RowItemModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RowItemModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final Long _tmpAccessHash;
            if (_cursor.isNull(_cursorIndexOfAccessHash)) {
              _tmpAccessHash = null;
            } else {
              _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpLiveStreamUrl;
            if (_cursor.isNull(_cursorIndexOfLiveStreamUrl)) {
              _tmpLiveStreamUrl = null;
            } else {
              _tmpLiveStreamUrl = _cursor.getString(_cursorIndexOfLiveStreamUrl);
            }
            final Boolean _tmpHasInternalShowcase;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfHasInternalShowcase)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfHasInternalShowcase);
            }
            _tmpHasInternalShowcase = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpIsSSOEnabled;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsSSOEnabled)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsSSOEnabled);
            }
            _tmpIsSSOEnabled = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final List<String> _tmpRoleIds;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRoleIds)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRoleIds);
            }
            _tmpRoleIds = ShowcaseConverters.INSTANCE.stringToList(_tmp_2);
            final Media _tmpMedia;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfMedia);
            }
            _tmpMedia = ShowcaseConverters.INSTANCE.stringToMedia(_tmp_3);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_4 != 0;
            _item = new RowItemModel(_tmpPeerId,_tmpRandomId,_tmpRowId,_tmpImageId,_tmpAccessHash,_tmpFileName,_tmpFileSize,_tmpUid,_tmpUrl,_tmpLiveStreamUrl,_tmpHasInternalShowcase,_tmpIsSSOEnabled,_tmpText,_tmpRoleIds,_tmpMedia,_tmpSortKey,_tmpPending);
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
  public LiveData<List<RowItemModel>> getRowItemsLive(final int peerId, final long rowId) {
    final String _sql = "SELECT * FROM showcase_row_item WHERE peerId = ? and rowId = ? order by sortKey ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rowId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"showcase_row_item"}, false, new Callable<List<RowItemModel>>() {
      @Override
      @Nullable
      public List<RowItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfAccessHash = CursorUtil.getColumnIndexOrThrow(_cursor, "accessHash");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLiveStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "liveStreamUrl");
          final int _cursorIndexOfHasInternalShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInternalShowcase");
          final int _cursorIndexOfIsSSOEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSSOEnabled");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roleIds");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<RowItemModel> _result = new ArrayList<RowItemModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RowItemModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final Long _tmpAccessHash;
            if (_cursor.isNull(_cursorIndexOfAccessHash)) {
              _tmpAccessHash = null;
            } else {
              _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpLiveStreamUrl;
            if (_cursor.isNull(_cursorIndexOfLiveStreamUrl)) {
              _tmpLiveStreamUrl = null;
            } else {
              _tmpLiveStreamUrl = _cursor.getString(_cursorIndexOfLiveStreamUrl);
            }
            final Boolean _tmpHasInternalShowcase;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfHasInternalShowcase)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfHasInternalShowcase);
            }
            _tmpHasInternalShowcase = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpIsSSOEnabled;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsSSOEnabled)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsSSOEnabled);
            }
            _tmpIsSSOEnabled = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final List<String> _tmpRoleIds;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRoleIds)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRoleIds);
            }
            _tmpRoleIds = ShowcaseConverters.INSTANCE.stringToList(_tmp_2);
            final Media _tmpMedia;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfMedia);
            }
            _tmpMedia = ShowcaseConverters.INSTANCE.stringToMedia(_tmp_3);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_4 != 0;
            _item = new RowItemModel(_tmpPeerId,_tmpRandomId,_tmpRowId,_tmpImageId,_tmpAccessHash,_tmpFileName,_tmpFileSize,_tmpUid,_tmpUrl,_tmpLiveStreamUrl,_tmpHasInternalShowcase,_tmpIsSSOEnabled,_tmpText,_tmpRoleIds,_tmpMedia,_tmpSortKey,_tmpPending);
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
  public LiveData<List<RowItemModel>> getRowItemsLiveLimited(final int peerId, final long rowId,
      final int limit) {
    final String _sql = "SELECT * FROM showcase_row_item WHERE peerId = ? and rowId = ? order by sortKey ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rowId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    return __db.getInvalidationTracker().createLiveData(new String[] {"showcase_row_item"}, false, new Callable<List<RowItemModel>>() {
      @Override
      @Nullable
      public List<RowItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfAccessHash = CursorUtil.getColumnIndexOrThrow(_cursor, "accessHash");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLiveStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "liveStreamUrl");
          final int _cursorIndexOfHasInternalShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInternalShowcase");
          final int _cursorIndexOfIsSSOEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSSOEnabled");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roleIds");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<RowItemModel> _result = new ArrayList<RowItemModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RowItemModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final Long _tmpAccessHash;
            if (_cursor.isNull(_cursorIndexOfAccessHash)) {
              _tmpAccessHash = null;
            } else {
              _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpLiveStreamUrl;
            if (_cursor.isNull(_cursorIndexOfLiveStreamUrl)) {
              _tmpLiveStreamUrl = null;
            } else {
              _tmpLiveStreamUrl = _cursor.getString(_cursorIndexOfLiveStreamUrl);
            }
            final Boolean _tmpHasInternalShowcase;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfHasInternalShowcase)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfHasInternalShowcase);
            }
            _tmpHasInternalShowcase = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpIsSSOEnabled;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsSSOEnabled)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsSSOEnabled);
            }
            _tmpIsSSOEnabled = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final List<String> _tmpRoleIds;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRoleIds)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRoleIds);
            }
            _tmpRoleIds = ShowcaseConverters.INSTANCE.stringToList(_tmp_2);
            final Media _tmpMedia;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfMedia);
            }
            _tmpMedia = ShowcaseConverters.INSTANCE.stringToMedia(_tmp_3);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_4 != 0;
            _item = new RowItemModel(_tmpPeerId,_tmpRandomId,_tmpRowId,_tmpImageId,_tmpAccessHash,_tmpFileName,_tmpFileSize,_tmpUid,_tmpUrl,_tmpLiveStreamUrl,_tmpHasInternalShowcase,_tmpIsSSOEnabled,_tmpText,_tmpRoleIds,_tmpMedia,_tmpSortKey,_tmpPending);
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
  public LiveData<RowItemModel> getLive(final int peerId, final long randomId) {
    final String _sql = "SELECT * FROM showcase_row_item WHERE peerId = ? and randomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"showcase_row_item"}, false, new Callable<RowItemModel>() {
      @Override
      @Nullable
      public RowItemModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfAccessHash = CursorUtil.getColumnIndexOrThrow(_cursor, "accessHash");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLiveStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "liveStreamUrl");
          final int _cursorIndexOfHasInternalShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInternalShowcase");
          final int _cursorIndexOfIsSSOEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSSOEnabled");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roleIds");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final RowItemModel _result;
          if (_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final Long _tmpAccessHash;
            if (_cursor.isNull(_cursorIndexOfAccessHash)) {
              _tmpAccessHash = null;
            } else {
              _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpLiveStreamUrl;
            if (_cursor.isNull(_cursorIndexOfLiveStreamUrl)) {
              _tmpLiveStreamUrl = null;
            } else {
              _tmpLiveStreamUrl = _cursor.getString(_cursorIndexOfLiveStreamUrl);
            }
            final Boolean _tmpHasInternalShowcase;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfHasInternalShowcase)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfHasInternalShowcase);
            }
            _tmpHasInternalShowcase = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpIsSSOEnabled;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsSSOEnabled)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsSSOEnabled);
            }
            _tmpIsSSOEnabled = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final List<String> _tmpRoleIds;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRoleIds)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRoleIds);
            }
            _tmpRoleIds = ShowcaseConverters.INSTANCE.stringToList(_tmp_2);
            final Media _tmpMedia;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfMedia);
            }
            _tmpMedia = ShowcaseConverters.INSTANCE.stringToMedia(_tmp_3);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_4 != 0;
            _result = new RowItemModel(_tmpPeerId,_tmpRandomId,_tmpRowId,_tmpImageId,_tmpAccessHash,_tmpFileName,_tmpFileSize,_tmpUid,_tmpUrl,_tmpLiveStreamUrl,_tmpHasInternalShowcase,_tmpIsSSOEnabled,_tmpText,_tmpRoleIds,_tmpMedia,_tmpSortKey,_tmpPending);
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
  public Object getHavingInternalShowcase(final int peerId, final long rowId,
      final Continuation<? super List<RowItemModel>> arg2) {
    final String _sql = "SELECT * FROM showcase_row_item WHERE peerId = ? and rowId = ? and hasInternalShowcase = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, rowId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RowItemModel>>() {
      @Override
      @NonNull
      public List<RowItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfImageId = CursorUtil.getColumnIndexOrThrow(_cursor, "imageId");
          final int _cursorIndexOfAccessHash = CursorUtil.getColumnIndexOrThrow(_cursor, "accessHash");
          final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
          final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
          final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfLiveStreamUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "liveStreamUrl");
          final int _cursorIndexOfHasInternalShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "hasInternalShowcase");
          final int _cursorIndexOfIsSSOEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isSSOEnabled");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfRoleIds = CursorUtil.getColumnIndexOrThrow(_cursor, "roleIds");
          final int _cursorIndexOfMedia = CursorUtil.getColumnIndexOrThrow(_cursor, "media");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<RowItemModel> _result = new ArrayList<RowItemModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RowItemModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpRowId;
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
            final Long _tmpImageId;
            if (_cursor.isNull(_cursorIndexOfImageId)) {
              _tmpImageId = null;
            } else {
              _tmpImageId = _cursor.getLong(_cursorIndexOfImageId);
            }
            final Long _tmpAccessHash;
            if (_cursor.isNull(_cursorIndexOfAccessHash)) {
              _tmpAccessHash = null;
            } else {
              _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash);
            }
            final String _tmpFileName;
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null;
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
            }
            final Long _tmpFileSize;
            if (_cursor.isNull(_cursorIndexOfFileSize)) {
              _tmpFileSize = null;
            } else {
              _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
            }
            final Long _tmpUid;
            if (_cursor.isNull(_cursorIndexOfUid)) {
              _tmpUid = null;
            } else {
              _tmpUid = _cursor.getLong(_cursorIndexOfUid);
            }
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final String _tmpLiveStreamUrl;
            if (_cursor.isNull(_cursorIndexOfLiveStreamUrl)) {
              _tmpLiveStreamUrl = null;
            } else {
              _tmpLiveStreamUrl = _cursor.getString(_cursorIndexOfLiveStreamUrl);
            }
            final Boolean _tmpHasInternalShowcase;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfHasInternalShowcase)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfHasInternalShowcase);
            }
            _tmpHasInternalShowcase = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpIsSSOEnabled;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsSSOEnabled)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsSSOEnabled);
            }
            _tmpIsSSOEnabled = _tmp_1 == null ? null : _tmp_1 != 0;
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final List<String> _tmpRoleIds;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRoleIds)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRoleIds);
            }
            _tmpRoleIds = ShowcaseConverters.INSTANCE.stringToList(_tmp_2);
            final Media _tmpMedia;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfMedia)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfMedia);
            }
            _tmpMedia = ShowcaseConverters.INSTANCE.stringToMedia(_tmp_3);
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_4 != 0;
            _item = new RowItemModel(_tmpPeerId,_tmpRandomId,_tmpRowId,_tmpImageId,_tmpAccessHash,_tmpFileName,_tmpFileSize,_tmpUid,_tmpUrl,_tmpLiveStreamUrl,_tmpHasInternalShowcase,_tmpIsSSOEnabled,_tmpText,_tmpRoleIds,_tmpMedia,_tmpSortKey,_tmpPending);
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
  public LiveData<Integer> countLive(final int peerId, final long[] randomIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT count(*) FROM showcase_row_item WHERE peerId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" and randomId IN (");
    final int _inputSize = randomIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    for (long _item : randomIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    return __db.getInvalidationTracker().createLiveData(new String[] {"showcase_row_item"}, false, new Callable<Integer>() {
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
