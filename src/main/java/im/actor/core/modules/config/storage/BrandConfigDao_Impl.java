/*
 * Implements BrandConfigDao over a Room database for the brand_config table. It provides one
 * insert-or-replace writer, one statement that deletes every row, and three readers of the row
 * whose id is 1. The readers differ only in how they run: getAsync inside a coroutine, get on the
 * calling thread, and getLive as LiveData that re-queries whenever the table changes. Each reader
 * maps columns by name into a BrandConfigModel. SQL NULL becomes a null field, and the stored text
 * of groupAccountPrices goes back into a map through BrandConfigsConverter. An empty result yields
 * null.
 */
package im.actor.core.modules.config.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BrandConfigDao_Impl implements BrandConfigDao {
  // The database that every statement and query runs against. It also supplies the transactions
  // and the invalidation tracker used by getLive.
  private final RoomDatabase __db;

  // Binds one BrandConfigModel into the prepared INSERT. It is built once in the constructor and
  // reused for every insert.
  private final EntityInsertionAdapter<BrandConfigModel> __insertionAdapterOfBrandConfigModel;

  // Compiled delete statement shared across calls. It is checked out with acquire and handed back
  // with release.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public BrandConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBrandConfigModel = new EntityInsertionAdapter<BrandConfigModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting a model whose id already exists removes the old row and
        // stores the new one. This is how insertOrUpdate updates.
        return "INSERT OR REPLACE INTO `brand_config` (`id`,`authenticationType`,`authenticationPrice`,`minJoinGroupPrice`,`maxJoinGroupPrice`,`minVoucherAmount`,`maxVoucherAmount`,`qrReference`,`groupAccountPrices`,`maxFileSize`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BrandConfigModel value) {
        // Placeholder indexes follow the column order in createQuery. Reordering one side without
        // the other would store values in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getAuthenticationType());
        stmt.bindLong(3, value.getAuthenticationPrice());
        stmt.bindLong(4, value.getMinJoinGroupPrice());
        stmt.bindLong(5, value.getMaxJoinGroupPrice());
        stmt.bindLong(6, value.getMinVoucherAmount());
        stmt.bindLong(7, value.getMaxVoucherAmount());
        // qrReference, groupAccountPrices and maxFileSize may be null and are bound as SQL NULL.
        // The other seven columns are always bound as numbers.
        if (value.getQrReference() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getQrReference());
        }
        // The price map is stored in a single text column, and the readers convert it back with
        // stringToMap.
        final String _tmp = BrandConfigsConverter.INSTANCE.mapToString(value.getGroupAccountPrices());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        if (value.getMaxFileSize() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getMaxFileSize());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from brand_config";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final BrandConfigModel config) {
    // Room check that rejects this blocking call when it is made from within a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If insert throws, setTransactionSuccessful is
    // skipped and endTransaction in finally rolls back, so the table is left unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBrandConfigModel.insert(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement goes back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in the table, not only the row with id 1.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Object getAsync(final Continuation<? super BrandConfigModel> continuation) {
    // Only the row with id 1 is read. A config stored under any other id is never returned by
    // getAsync, get or getLive.
    final String _sql = "select * from brand_config where id=1";
    // Zero bind arguments, because the id is fixed in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets the running query be cancelled together with the calling coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false runs the callable outside a transaction. The return type is Object because the result
    // is delivered through the continuation of a suspend call.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BrandConfigModel>() {
      @Override
      public BrandConfigModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so a renamed or missing column throws here instead of
          // being read at a wrong index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAuthenticationType = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticationType");
          final int _cursorIndexOfAuthenticationPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticationPrice");
          final int _cursorIndexOfMinJoinGroupPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "minJoinGroupPrice");
          final int _cursorIndexOfMaxJoinGroupPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "maxJoinGroupPrice");
          final int _cursorIndexOfMinVoucherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "minVoucherAmount");
          final int _cursorIndexOfMaxVoucherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxVoucherAmount");
          final int _cursorIndexOfQrReference = CursorUtil.getColumnIndexOrThrow(_cursor, "qrReference");
          final int _cursorIndexOfGroupAccountPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAccountPrices");
          final int _cursorIndexOfMaxFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "maxFileSize");
          final BrandConfigModel _result;
          // moveToFirst is false when no row has id 1, and the method then returns null.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            // id and authenticationType are read as int and the price and amount columns as long,
            // matching the model constructor's parameter types.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpAuthenticationType;
            _tmpAuthenticationType = _cursor.getInt(_cursorIndexOfAuthenticationType);
            final long _tmpAuthenticationPrice;
            _tmpAuthenticationPrice = _cursor.getLong(_cursorIndexOfAuthenticationPrice);
            final long _tmpMinJoinGroupPrice;
            _tmpMinJoinGroupPrice = _cursor.getLong(_cursorIndexOfMinJoinGroupPrice);
            final long _tmpMaxJoinGroupPrice;
            _tmpMaxJoinGroupPrice = _cursor.getLong(_cursorIndexOfMaxJoinGroupPrice);
            final long _tmpMinVoucherAmount;
            _tmpMinVoucherAmount = _cursor.getLong(_cursorIndexOfMinVoucherAmount);
            final long _tmpMaxVoucherAmount;
            _tmpMaxVoucherAmount = _cursor.getLong(_cursorIndexOfMaxVoucherAmount);
            final String _tmpQrReference;
            if (_cursor.isNull(_cursorIndexOfQrReference)) {
              _tmpQrReference = null;
            } else {
              _tmpQrReference = _cursor.getString(_cursorIndexOfQrReference);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGroupAccountPrices)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGroupAccountPrices);
            }
            final Map<String, Long> _tmpGroupAccountPrices;
            // stringToMap also receives null when the column holds NULL; the result in that case
            // comes from the converter.
            _tmpGroupAccountPrices = BrandConfigsConverter.INSTANCE.stringToMap(_tmp);
            final Long _tmpMaxFileSize;
            if (_cursor.isNull(_cursorIndexOfMaxFileSize)) {
              _tmpMaxFileSize = null;
            } else {
              _tmpMaxFileSize = _cursor.getLong(_cursorIndexOfMaxFileSize);
            }
            _result = new BrandConfigModel(_tmpId,_tmpAuthenticationType,_tmpAuthenticationPrice,_tmpMinJoinGroupPrice,_tmpMaxJoinGroupPrice,_tmpMinVoucherAmount,_tmpMaxVoucherAmount,_tmpQrReference,_tmpGroupAccountPrices,_tmpMaxFileSize);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Both the cursor and the statement are released after this single run.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public BrandConfigModel get() {
    final String _sql = "select * from brand_config where id=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Does the same mapping as getAsync, but blocks the calling thread until the query and mapping
    // finish.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAuthenticationType = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticationType");
      final int _cursorIndexOfAuthenticationPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticationPrice");
      final int _cursorIndexOfMinJoinGroupPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "minJoinGroupPrice");
      final int _cursorIndexOfMaxJoinGroupPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "maxJoinGroupPrice");
      final int _cursorIndexOfMinVoucherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "minVoucherAmount");
      final int _cursorIndexOfMaxVoucherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxVoucherAmount");
      final int _cursorIndexOfQrReference = CursorUtil.getColumnIndexOrThrow(_cursor, "qrReference");
      final int _cursorIndexOfGroupAccountPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAccountPrices");
      final int _cursorIndexOfMaxFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "maxFileSize");
      final BrandConfigModel _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpAuthenticationType;
        _tmpAuthenticationType = _cursor.getInt(_cursorIndexOfAuthenticationType);
        final long _tmpAuthenticationPrice;
        _tmpAuthenticationPrice = _cursor.getLong(_cursorIndexOfAuthenticationPrice);
        final long _tmpMinJoinGroupPrice;
        _tmpMinJoinGroupPrice = _cursor.getLong(_cursorIndexOfMinJoinGroupPrice);
        final long _tmpMaxJoinGroupPrice;
        _tmpMaxJoinGroupPrice = _cursor.getLong(_cursorIndexOfMaxJoinGroupPrice);
        final long _tmpMinVoucherAmount;
        _tmpMinVoucherAmount = _cursor.getLong(_cursorIndexOfMinVoucherAmount);
        final long _tmpMaxVoucherAmount;
        _tmpMaxVoucherAmount = _cursor.getLong(_cursorIndexOfMaxVoucherAmount);
        final String _tmpQrReference;
        if (_cursor.isNull(_cursorIndexOfQrReference)) {
          _tmpQrReference = null;
        } else {
          _tmpQrReference = _cursor.getString(_cursorIndexOfQrReference);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfGroupAccountPrices)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfGroupAccountPrices);
        }
        final Map<String, Long> _tmpGroupAccountPrices;
        _tmpGroupAccountPrices = BrandConfigsConverter.INSTANCE.stringToMap(_tmp);
        final Long _tmpMaxFileSize;
        if (_cursor.isNull(_cursorIndexOfMaxFileSize)) {
          _tmpMaxFileSize = null;
        } else {
          _tmpMaxFileSize = _cursor.getLong(_cursorIndexOfMaxFileSize);
        }
        _result = new BrandConfigModel(_tmpId,_tmpAuthenticationType,_tmpAuthenticationPrice,_tmpMinJoinGroupPrice,_tmpMaxJoinGroupPrice,_tmpMinVoucherAmount,_tmpMaxVoucherAmount,_tmpQrReference,_tmpGroupAccountPrices,_tmpMaxFileSize);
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
  public LiveData<BrandConfigModel> getLive() {
    final String _sql = "select * from brand_config where id=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData observes the brand_config table. Each change reported by the invalidation
    // tracker re-runs call with the same statement.
    return __db.getInvalidationTracker().createLiveData(new String[]{"brand_config"}, false, new Callable<BrandConfigModel>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public BrandConfigModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAuthenticationType = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticationType");
          final int _cursorIndexOfAuthenticationPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "authenticationPrice");
          final int _cursorIndexOfMinJoinGroupPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "minJoinGroupPrice");
          final int _cursorIndexOfMaxJoinGroupPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "maxJoinGroupPrice");
          final int _cursorIndexOfMinVoucherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "minVoucherAmount");
          final int _cursorIndexOfMaxVoucherAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "maxVoucherAmount");
          final int _cursorIndexOfQrReference = CursorUtil.getColumnIndexOrThrow(_cursor, "qrReference");
          final int _cursorIndexOfGroupAccountPrices = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAccountPrices");
          final int _cursorIndexOfMaxFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "maxFileSize");
          final BrandConfigModel _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpAuthenticationType;
            _tmpAuthenticationType = _cursor.getInt(_cursorIndexOfAuthenticationType);
            final long _tmpAuthenticationPrice;
            _tmpAuthenticationPrice = _cursor.getLong(_cursorIndexOfAuthenticationPrice);
            final long _tmpMinJoinGroupPrice;
            _tmpMinJoinGroupPrice = _cursor.getLong(_cursorIndexOfMinJoinGroupPrice);
            final long _tmpMaxJoinGroupPrice;
            _tmpMaxJoinGroupPrice = _cursor.getLong(_cursorIndexOfMaxJoinGroupPrice);
            final long _tmpMinVoucherAmount;
            _tmpMinVoucherAmount = _cursor.getLong(_cursorIndexOfMinVoucherAmount);
            final long _tmpMaxVoucherAmount;
            _tmpMaxVoucherAmount = _cursor.getLong(_cursorIndexOfMaxVoucherAmount);
            final String _tmpQrReference;
            if (_cursor.isNull(_cursorIndexOfQrReference)) {
              _tmpQrReference = null;
            } else {
              _tmpQrReference = _cursor.getString(_cursorIndexOfQrReference);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfGroupAccountPrices)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfGroupAccountPrices);
            }
            final Map<String, Long> _tmpGroupAccountPrices;
            _tmpGroupAccountPrices = BrandConfigsConverter.INSTANCE.stringToMap(_tmp);
            final Long _tmpMaxFileSize;
            if (_cursor.isNull(_cursorIndexOfMaxFileSize)) {
              _tmpMaxFileSize = null;
            } else {
              _tmpMaxFileSize = _cursor.getLong(_cursorIndexOfMaxFileSize);
            }
            _result = new BrandConfigModel(_tmpId,_tmpAuthenticationType,_tmpAuthenticationPrice,_tmpMinJoinGroupPrice,_tmpMaxJoinGroupPrice,_tmpMinVoucherAmount,_tmpMaxVoucherAmount,_tmpQrReference,_tmpGroupAccountPrices,_tmpMaxFileSize);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement stays alive for the next
          // re-query.
          _cursor.close();
        }
      }
    });
  }

  // Returns an empty list, so the database supplies no converter instances for this DAO;
  // BrandConfigsConverter is reached through its INSTANCE field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
