package im.actor.core.modules.workspace.storage;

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
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class OccasionDao_Impl implements OccasionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OccasionModel> __insertionAdapterOfOccasionModel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public OccasionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOccasionModel = new EntityInsertionAdapter<OccasionModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `occasions` (`id`,`calendarType`,`month`,`day`,`isHoliday`,`persianDescription`,`englishDescription`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final OccasionModel entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getCalendarType());
        statement.bindLong(3, entity.getMonth());
        statement.bindLong(4, entity.getDay());
        final int _tmp = entity.isHoliday() ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.getPersianDescription() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPersianDescription());
        }
        if (entity.getEnglishDescription() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEnglishDescription());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from occasions";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<OccasionModel> occasions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOccasionModel.insert(occasions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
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
  public LiveData<Map<Integer, List<OccasionModel>>> getAllGropedByTypeLive() {
    final String _sql = "select * from occasions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"occasions"}, false, new Callable<Map<Integer, List<OccasionModel>>>() {
      @Override
      @Nullable
      public Map<Integer, List<OccasionModel>> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _columnIndexOfCalendarType = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarType");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCalendarType = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarType");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfIsHoliday = CursorUtil.getColumnIndexOrThrow(_cursor, "isHoliday");
          final int _cursorIndexOfPersianDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "persianDescription");
          final int _cursorIndexOfEnglishDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "englishDescription");
          final Map<Integer, List<OccasionModel>> _result = new LinkedHashMap<Integer, List<OccasionModel>>();
          while (_cursor.moveToNext()) {
            final Integer _key;
            if (_cursor.isNull(_columnIndexOfCalendarType)) {
              _key = null;
            } else {
              _key = _cursor.getInt(_columnIndexOfCalendarType);
            }
            final List<OccasionModel> _values;
            if (_result.containsKey(_key)) {
              _values = _result.get(_key);
            } else {
              _values = new ArrayList<OccasionModel>();
              _result.put(_key, _values);
            }
            if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfCalendarType) &&
                _cursor.isNull(_cursorIndexOfMonth) && _cursor.isNull(_cursorIndexOfDay) &&
                _cursor.isNull(_cursorIndexOfIsHoliday) &&
                _cursor.isNull(_cursorIndexOfPersianDescription) &&
                _cursor.isNull(_cursorIndexOfEnglishDescription)) {
              continue;
            }
            final OccasionModel _value;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpCalendarType;
            _tmpCalendarType = _cursor.getInt(_cursorIndexOfCalendarType);
            final int _tmpMonth;
            _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
            final int _tmpDay;
            _tmpDay = _cursor.getInt(_cursorIndexOfDay);
            final boolean _tmpIsHoliday;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsHoliday);
            _tmpIsHoliday = _tmp != 0;
            final String _tmpPersianDescription;
            if (_cursor.isNull(_cursorIndexOfPersianDescription)) {
              _tmpPersianDescription = null;
            } else {
              _tmpPersianDescription = _cursor.getString(_cursorIndexOfPersianDescription);
            }
            final String _tmpEnglishDescription;
            if (_cursor.isNull(_cursorIndexOfEnglishDescription)) {
              _tmpEnglishDescription = null;
            } else {
              _tmpEnglishDescription = _cursor.getString(_cursorIndexOfEnglishDescription);
            }
            _value = new OccasionModel(_tmpId,_tmpCalendarType,_tmpMonth,_tmpDay,_tmpIsHoliday,_tmpPersianDescription,_tmpEnglishDescription);
            _values.add(_value);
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
