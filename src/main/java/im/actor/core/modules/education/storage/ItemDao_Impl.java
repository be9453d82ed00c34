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
public final class ItemDao_Impl implements ItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ItemModel> __insertionAdapterOfItemModel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public ItemDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItemModel = new EntityInsertionAdapter<ItemModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `education_items` (`peerId`,`randomId`,`type`,`title`,`description`,`avatarInfo`,`sectionId`,`sort_key`,`ext`,`senderId`,`pending`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final ItemModel entity) {
        statement.bindLong(1, entity.peerId);
        statement.bindLong(2, entity.randomId);
        if (entity.type == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.type);
        }
        if (entity.title == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.title);
        }
        if (entity.description == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.description);
        }
        final String _tmp = EducationTypeConverters.fromAvatar(entity.avatarInfo);
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        if (entity.sectionId == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.sectionId);
        }
        statement.bindLong(8, entity.sort_key);
        if (entity.ext == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.ext);
        }
        statement.bindLong(10, entity.senderId);
        final int _tmp_1 = entity.pending ? 1 : 0;
        statement.bindLong(11, _tmp_1);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM education_items WHERE peerId = ? AND randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM education_items WHERE peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final ItemModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfItemModel.insert(model);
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
  public ItemModel get(final int peerId, final long randomId) {
    final String _sql = "SELECT * FROM education_items WHERE peerId = ? AND randomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
      final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAvatarInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarInfo");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final ItemModel _result;
      if (_cursor.moveToFirst()) {
        _result = new ItemModel();
        _result.peerId = _cursor.getInt(_cursorIndexOfPeerId);
        _result.randomId = _cursor.getLong(_cursorIndexOfRandomId);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _result.type = null;
        } else {
          _result.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _result.description = null;
        } else {
          _result.description = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAvatarInfo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAvatarInfo);
        }
        _result.avatarInfo = EducationTypeConverters.toAvatar(_tmp);
        if (_cursor.isNull(_cursorIndexOfSectionId)) {
          _result.sectionId = null;
        } else {
          _result.sectionId = _cursor.getLong(_cursorIndexOfSectionId);
        }
        _result.sort_key = _cursor.getLong(_cursorIndexOfSortKey);
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _result.ext = null;
        } else {
          _result.ext = _cursor.getString(_cursorIndexOfExt);
        }
        _result.senderId = _cursor.getInt(_cursorIndexOfSenderId);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
        _result.pending = _tmp_1 != 0;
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
  public LiveData<ItemModel> getLive(final int peerId, final long randomId) {
    final String _sql = "SELECT * FROM education_items WHERE peerId = ? AND randomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"education_items"}, false, new Callable<ItemModel>() {
      @Override
      @Nullable
      public ItemModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAvatarInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarInfo");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final ItemModel _result;
          if (_cursor.moveToFirst()) {
            _result = new ItemModel();
            _result.peerId = _cursor.getInt(_cursorIndexOfPeerId);
            _result.randomId = _cursor.getLong(_cursorIndexOfRandomId);
            if (_cursor.isNull(_cursorIndexOfType)) {
              _result.type = null;
            } else {
              _result.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _result.title = null;
            } else {
              _result.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _result.description = null;
            } else {
              _result.description = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAvatarInfo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAvatarInfo);
            }
            _result.avatarInfo = EducationTypeConverters.toAvatar(_tmp);
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _result.sectionId = null;
            } else {
              _result.sectionId = _cursor.getLong(_cursorIndexOfSectionId);
            }
            _result.sort_key = _cursor.getLong(_cursorIndexOfSortKey);
            if (_cursor.isNull(_cursorIndexOfExt)) {
              _result.ext = null;
            } else {
              _result.ext = _cursor.getString(_cursorIndexOfExt);
            }
            _result.senderId = _cursor.getInt(_cursorIndexOfSenderId);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
            _result.pending = _tmp_1 != 0;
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
  public LiveData<List<ItemModel>> getAllLive(final int peerId) {
    final String _sql = "SELECT * FROM education_items WHERE peerId = ? ORDER BY sort_key";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"education_items"}, false, new Callable<List<ItemModel>>() {
      @Override
      @Nullable
      public List<ItemModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfAvatarInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarInfo");
          final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<ItemModel> _result = new ArrayList<ItemModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ItemModel _item;
            _item = new ItemModel();
            _item.peerId = _cursor.getInt(_cursorIndexOfPeerId);
            _item.randomId = _cursor.getLong(_cursorIndexOfRandomId);
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _item.description = null;
            } else {
              _item.description = _cursor.getString(_cursorIndexOfDescription);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAvatarInfo)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAvatarInfo);
            }
            _item.avatarInfo = EducationTypeConverters.toAvatar(_tmp);
            if (_cursor.isNull(_cursorIndexOfSectionId)) {
              _item.sectionId = null;
            } else {
              _item.sectionId = _cursor.getLong(_cursorIndexOfSectionId);
            }
            _item.sort_key = _cursor.getLong(_cursorIndexOfSortKey);
            if (_cursor.isNull(_cursorIndexOfExt)) {
              _item.ext = null;
            } else {
              _item.ext = _cursor.getString(_cursorIndexOfExt);
            }
            _item.senderId = _cursor.getInt(_cursorIndexOfSenderId);
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
            _item.pending = _tmp_1 != 0;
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
  public List<ItemModel> getByType(final int peerId, final String type) {
    final String _sql = "SELECT * FROM education_items WHERE peerId = ? AND type = ? ORDER BY sort_key";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
      final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAvatarInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarInfo");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final List<ItemModel> _result = new ArrayList<ItemModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ItemModel _item;
        _item = new ItemModel();
        _item.peerId = _cursor.getInt(_cursorIndexOfPeerId);
        _item.randomId = _cursor.getLong(_cursorIndexOfRandomId);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAvatarInfo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAvatarInfo);
        }
        _item.avatarInfo = EducationTypeConverters.toAvatar(_tmp);
        if (_cursor.isNull(_cursorIndexOfSectionId)) {
          _item.sectionId = null;
        } else {
          _item.sectionId = _cursor.getLong(_cursorIndexOfSectionId);
        }
        _item.sort_key = _cursor.getLong(_cursorIndexOfSortKey);
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _item.ext = null;
        } else {
          _item.ext = _cursor.getString(_cursorIndexOfExt);
        }
        _item.senderId = _cursor.getInt(_cursorIndexOfSenderId);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
        _item.pending = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ItemModel> getChildren(final int peerId, final long sectionId) {
    final String _sql = "SELECT * FROM education_items WHERE peerId = ? AND sectionId = ? ORDER BY sort_key";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, sectionId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
      final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAvatarInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarInfo");
      final int _cursorIndexOfSectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sectionId");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final List<ItemModel> _result = new ArrayList<ItemModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ItemModel _item;
        _item = new ItemModel();
        _item.peerId = _cursor.getInt(_cursorIndexOfPeerId);
        _item.randomId = _cursor.getLong(_cursorIndexOfRandomId);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item.description = null;
        } else {
          _item.description = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAvatarInfo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAvatarInfo);
        }
        _item.avatarInfo = EducationTypeConverters.toAvatar(_tmp);
        if (_cursor.isNull(_cursorIndexOfSectionId)) {
          _item.sectionId = null;
        } else {
          _item.sectionId = _cursor.getLong(_cursorIndexOfSectionId);
        }
        _item.sort_key = _cursor.getLong(_cursorIndexOfSortKey);
        if (_cursor.isNull(_cursorIndexOfExt)) {
          _item.ext = null;
        } else {
          _item.ext = _cursor.getString(_cursorIndexOfExt);
        }
        _item.senderId = _cursor.getInt(_cursorIndexOfSenderId);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
        _item.pending = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
