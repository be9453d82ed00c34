package im.actor.core.modules.education.storage;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileInfoDao_Impl implements ProfileInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProfileInfoModel> __insertionAdapterOfProfileInfoModel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public ProfileInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfileInfoModel = new EntityInsertionAdapter<ProfileInfoModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `education_profiles` (`peerId`,`userId`,`randomId`,`date`,`pending`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ProfileInfoModel entity) {
        statement.bindLong(1, entity.peerId);
        statement.bindLong(2, entity.userId);
        statement.bindLong(3, entity.randomId);
        statement.bindLong(4, entity.date);
        final int _tmp = entity.pending ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM education_profiles WHERE peerId = ? AND randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM education_profiles WHERE peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final ProfileInfoModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProfileInfoModel.insert(model);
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
  public ProfileInfoModel get(final int peerId, final int userId) {
    final String _sql = "SELECT * FROM education_profiles WHERE peerId = ? AND userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final ProfileInfoModel _result;
      if (_cursor.moveToFirst()) {
        _result = new ProfileInfoModel();
        _result.peerId = _cursor.getInt(_cursorIndexOfPeerId);
        _result.userId = _cursor.getInt(_cursorIndexOfUserId);
        _result.randomId = _cursor.getLong(_cursorIndexOfRandomId);
        _result.date = _cursor.getLong(_cursorIndexOfDate);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPending);
        _result.pending = _tmp != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<ProfileInfoModel> getConfirmedLive(final int peerId, final int userId) {
    final String _sql = "SELECT * FROM education_profiles WHERE peerId = ? AND userId = ? AND pending = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, userId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"education_profiles"}, false, new Callable<ProfileInfoModel>() {
      @Override
      @Nullable
      public ProfileInfoModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final ProfileInfoModel _result;
          if (_cursor.moveToFirst()) {
            _result = new ProfileInfoModel();
            _result.peerId = _cursor.getInt(_cursorIndexOfPeerId);
            _result.userId = _cursor.getInt(_cursorIndexOfUserId);
            _result.randomId = _cursor.getLong(_cursorIndexOfRandomId);
            _result.date = _cursor.getLong(_cursorIndexOfDate);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _result.pending = _tmp != 0;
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
  public LiveData<List<ProfileInfoModel>> getAllLive(final int peerId) {
    final String _sql = "SELECT * FROM education_profiles WHERE peerId = ? AND pending = 0 ORDER BY date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"education_profiles"}, false, new Callable<List<ProfileInfoModel>>() {
      @Override
      @Nullable
      public List<ProfileInfoModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<ProfileInfoModel> _result = new ArrayList<ProfileInfoModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProfileInfoModel _item;
            _item = new ProfileInfoModel();
            _item.peerId = _cursor.getInt(_cursorIndexOfPeerId);
            _item.userId = _cursor.getInt(_cursorIndexOfUserId);
            _item.randomId = _cursor.getLong(_cursorIndexOfRandomId);
            _item.date = _cursor.getLong(_cursorIndexOfDate);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPending);
            _item.pending = _tmp != 0;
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
