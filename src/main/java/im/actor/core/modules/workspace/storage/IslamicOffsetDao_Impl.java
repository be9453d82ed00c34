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
public final class IslamicOffsetDao_Impl implements IslamicOffsetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IslamicOffsetModel> __insertionAdapterOfIslamicOffsetModel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public IslamicOffsetDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIslamicOffsetModel = new EntityInsertionAdapter<IslamicOffsetModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `islamic_offsets` (`year`,`month`,`numberOfRealDays`,`differenceOffset`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final IslamicOffsetModel entity) {
        statement.bindLong(1, entity.getYear());
        statement.bindLong(2, entity.getMonth());
        statement.bindLong(3, entity.getNumberOfRealDays());
        statement.bindLong(4, entity.getDifferenceOffset());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from islamic_offsets";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final List<IslamicOffsetModel> offsets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfIslamicOffsetModel.insert(offsets);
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
  public LiveData<List<IslamicOffsetModel>> getAllLive() {
    final String _sql = "select * from islamic_offsets";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[] {"islamic_offsets"}, false, new Callable<List<IslamicOffsetModel>>() {
      @Override
      @Nullable
      public List<IslamicOffsetModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
          final int _cursorIndexOfMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "month");
          final int _cursorIndexOfNumberOfRealDays = CursorUtil.getColumnIndexOrThrow(_cursor, "numberOfRealDays");
          final int _cursorIndexOfDifferenceOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "differenceOffset");
          final List<IslamicOffsetModel> _result = new ArrayList<IslamicOffsetModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final IslamicOffsetModel _item;
            final int _tmpYear;
            _tmpYear = _cursor.getInt(_cursorIndexOfYear);
            final int _tmpMonth;
            _tmpMonth = _cursor.getInt(_cursorIndexOfMonth);
            final int _tmpNumberOfRealDays;
            _tmpNumberOfRealDays = _cursor.getInt(_cursorIndexOfNumberOfRealDays);
            final int _tmpDifferenceOffset;
            _tmpDifferenceOffset = _cursor.getInt(_cursorIndexOfDifferenceOffset);
            _item = new IslamicOffsetModel(_tmpYear,_tmpMonth,_tmpNumberOfRealDays,_tmpDifferenceOffset);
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
