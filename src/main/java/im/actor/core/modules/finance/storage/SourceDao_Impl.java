/*
 * Stores and reads payment source rows in the SQLite table `sources` through Room, addressing rows
 * by peerId and randomId. The three writes (insert-or-replace, delete one row, delete all rows of
 * a peer) each run in their own transaction on the caller's thread. The two suspend reads hand a
 * Callable to CoroutinesRoom, while the two LiveData reads register a Callable with the
 * invalidation tracker, which reruns it when a watched table changes. Every read maps cursor
 * columns to a model the same way: the type text goes through the private converters at the
 * bottom, and pending goes from 0/1 to a boolean. The balance read also adds a column computed
 * from the `transactions` table.
 */
package im.actor.core.modules.finance.storage;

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

import im.actor.core.entity.content.system.AdminSourceContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SourceDao_Impl implements SourceDao {
  // Database that every statement and query in this class runs against.
  private final RoomDatabase __db;

  // Holds the insert SQL and the binding of a SourceModel's fields to its nine placeholders.
  private final EntityInsertionAdapter<SourceModel> __insertionAdapterOfSourceModel;

  // Shared statements are reused across calls, so each acquire must be paired with a release,
  // which the callers do in finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public SourceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSourceModel = new EntityInsertionAdapter<SourceModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides with an existing one on a unique constraint
        // replaces it instead of failing. The column order here fixes the bind indexes 1 to 9 used
        // below.
        return "INSERT OR REPLACE INTO `sources` (`peerId`,`randomId`,`type`,`title`,`icon`,`cardNum`,`accountNum`,`sortKey`,`pending`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SourceModel value) {
        // Bind indexes are 1-based and must match the column list order in createQuery.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        // A null type is stored as NULL. Any other value goes through the converter, which throws
        // for a constant other than CASH or BANK, aborting the insert.
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, __AdminSourceContent_Type_enumToString(value.getType()));
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }

        if (value.getIcon() == null) {
          stmt.bindNull(5);
        } else {
          // Icon is a nullable Integer widened to long for binding; it is read back with getInt.
          stmt.bindLong(5, value.getIcon());
        }
        if (value.getCardNum() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCardNum());
        }

        if (value.getAccountNum() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAccountNum());
        }
        stmt.bindLong(8, value.getSortKey());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; reads treat any
        // nonzero value as true.
        _tmp = value.getPending() ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from sources where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from sources where peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final SourceModel sourceModel) {
    // Room check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Wrapping the insert in a transaction means it commits only after setTransactionSuccessful;
    // if insert throws, endTransaction runs without success and the change is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSourceModel.insert(sourceModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    // Acquire takes the shared statement, or a fresh one if it is already in use; arguments must
    // be bound before executing it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    __db.beginTransaction();
    try {
      // The affected-row count is ignored, so deleting a pair that has no row is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is returned even when the delete
      // throws.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteByPeer(final int peerId) {
    __db.assertNotSuspendingTransaction();
    // Removes every source row of one peer, whatever its randomId.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  @Override
  public Object get(final int peerId, final long randomId,
      final Continuation<? super SourceModel> $completion) {
    // Looks up a single source by its peerId and randomId pair.
    final String _sql = "select * from sources where peerId = ? and randomId=?";
    // Takes a pooled query object sized for two arguments; it is released in the finally block of
    // call, after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    // Lets cancelling the calling coroutine abort a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs the Callable off the caller's thread, not inside a transaction. The Object return
    // follows Kotlin's suspend calling convention, with the model delivered through $completion.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SourceModel>() {
      @Override
      public SourceModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved once, before reading rows; a missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfCardNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNum");
          final int _cursorIndexOfAccountNum = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNum");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final SourceModel _result;
          // Only the first row is used; with no matching row the result is null.
          if(_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final AdminSourceContent.Type _tmpType;
            final String _tmp;
            // Type is read without a null check because the converter itself maps null to null;
            // unrecognised text throws and fails the whole read.
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __AdminSourceContent_Type_stringToEnum(_tmp);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Integer _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
            }
            final String _tmpCardNum;
            if (_cursor.isNull(_cursorIndexOfCardNum)) {
              _tmpCardNum = null;
            } else {
              _tmpCardNum = _cursor.getString(_cursorIndexOfCardNum);
            }
            final String _tmpAccountNum;
            if (_cursor.isNull(_cursorIndexOfAccountNum)) {
              _tmpAccountNum = null;
            } else {
              _tmpAccountNum = _cursor.getString(_cursorIndexOfAccountNum);
            }
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
            // Any nonzero stored value counts as pending, e.g. 1 gives true and 0 gives false.
            _tmpPending = _tmp_1 != 0;
            _result = new SourceModel(_tmpPeerId,_tmpRandomId,_tmpType,_tmpTitle,_tmpIcon,_tmpCardNum,_tmpAccountNum,_tmpSortKey,_tmpPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query object goes back to the pool only after the cursor is closed, since the
          // cursor was produced from it.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAll(final int peerId,
      final Continuation<? super List<? extends SourceModel>> $completion) {
    // Rows come back in ascending sortKey order; rows sharing a sortKey have no guaranteed
    // relative order.
    final String _sql = "select * from sources where peerId = ? order by sortKey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<? extends SourceModel>>() {
      @Override
      public List<? extends SourceModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfCardNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNum");
          final int _cursorIndexOfAccountNum = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNum");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          // The list is presized to the row count; a peer with no sources yields an empty list,
          // never null.
          final List<SourceModel> _result = new ArrayList<SourceModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SourceModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final AdminSourceContent.Type _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __AdminSourceContent_Type_stringToEnum(_tmp);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Integer _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
            }
            final String _tmpCardNum;
            if (_cursor.isNull(_cursorIndexOfCardNum)) {
              _tmpCardNum = null;
            } else {
              _tmpCardNum = _cursor.getString(_cursorIndexOfCardNum);
            }
            final String _tmpAccountNum;
            if (_cursor.isNull(_cursorIndexOfAccountNum)) {
              _tmpAccountNum = null;
            } else {
              _tmpAccountNum = _cursor.getString(_cursorIndexOfAccountNum);
            }
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_1 != 0;
            _item = new SourceModel(_tmpPeerId,_tmpRandomId,_tmpType,_tmpTitle,_tmpIcon,_tmpCardNum,_tmpAccountNum,_tmpSortKey,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<SourceModel>> getAllLive(final int peerId) {
    // Same query and mapping as getAll, but exposed as LiveData that refreshes itself.
    final String _sql = "select * from sources where peerId = ? order by sortKey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // Reruns call whenever the `sources` table is invalidated while the LiveData is observed;
    // false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"sources"}, false, new Callable<List<SourceModel>>() {
      @Override
      public List<SourceModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfCardNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNum");
          final int _cursorIndexOfAccountNum = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNum");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<SourceModel> _result = new ArrayList<SourceModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SourceModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final AdminSourceContent.Type _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __AdminSourceContent_Type_stringToEnum(_tmp);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Integer _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
            }
            final String _tmpCardNum;
            if (_cursor.isNull(_cursorIndexOfCardNum)) {
              _tmpCardNum = null;
            } else {
              _tmpCardNum = _cursor.getString(_cursorIndexOfCardNum);
            }
            final String _tmpAccountNum;
            if (_cursor.isNull(_cursorIndexOfAccountNum)) {
              _tmpAccountNum = null;
            } else {
              _tmpAccountNum = _cursor.getString(_cursorIndexOfAccountNum);
            }
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_1 != 0;
            _item = new SourceModel(_tmpPeerId,_tmpRandomId,_tmpType,_tmpTitle,_tmpIcon,_tmpCardNum,_tmpAccountNum,_tmpSortKey,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The statement is not released here because call may run again on every change; only
          // the cursor is closed per run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when this Callable is finalized, i.e. once the
        // LiveData holding it is no longer reachable.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<SourceWithBalanceModel>> getAllWithBalanceLive(final int peerId) {
    // Balance is the sum of IN amounts minus the sum of OUT amounts among transactions with the
    // same peerId whose sourceId equals the source's randomId. total() yields 0.0 over no rows
    // where sum() would yield NULL, so a source with no transactions gets 0.0. For example IN 100
    // and 50 with OUT 30 gives 150 - 30 = 120.0; rows of any other type count toward neither side.
    final String _sql = "select sources.*, ((select total(amount) from transactions where transactions.peerId=? and transactions.sourceId=sources.randomId and transactions.type='IN')-(select total(amount) from transactions where transactions.peerId=? and transactions.sourceId=sources.randomId and transactions.type='OUT')) as balance from sources where peerId = ? order by sortKey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The same peerId fills all three placeholders, in order: the IN subquery, the OUT subquery
    // and the outer filter on sources.
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, peerId);
    // Watching both tables means a new or changed transaction refreshes the balances, not just a
    // change to the sources themselves.
    return __db.getInvalidationTracker().createLiveData(new String[]{"transactions","sources"}, false, new Callable<List<SourceWithBalanceModel>>() {
      @Override
      public List<SourceWithBalanceModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfCardNum = CursorUtil.getColumnIndexOrThrow(_cursor, "cardNum");
          final int _cursorIndexOfAccountNum = CursorUtil.getColumnIndexOrThrow(_cursor, "accountNum");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          // Balance is not a column of `sources`; it is the alias computed in the select list.
          final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
          final List<SourceWithBalanceModel> _result = new ArrayList<SourceWithBalanceModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SourceWithBalanceModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final AdminSourceContent.Type _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __AdminSourceContent_Type_stringToEnum(_tmp);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final Integer _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getInt(_cursorIndexOfIcon);
            }
            final String _tmpCardNum;
            if (_cursor.isNull(_cursorIndexOfCardNum)) {
              _tmpCardNum = null;
            } else {
              _tmpCardNum = _cursor.getString(_cursorIndexOfCardNum);
            }
            final String _tmpAccountNum;
            if (_cursor.isNull(_cursorIndexOfAccountNum)) {
              _tmpAccountNum = null;
            } else {
              _tmpAccountNum = _cursor.getString(_cursorIndexOfAccountNum);
            }
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final boolean _tmpPending;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_1 != 0;
            final double _tmpBalance;
            // Read as double because total() always returns a floating-point value.
            _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
            _item = new SourceWithBalanceModel(_tmpPeerId,_tmpRandomId,_tmpType,_tmpTitle,_tmpIcon,_tmpCardNum,_tmpAccountNum,_tmpSortKey,_tmpPending,_tmpBalance);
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

  // No type converter classes are needed here; the enum is mapped by the two private methods
  // below.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Maps a type constant to the text stored in the column; null stays null. A constant other than
  // CASH or BANK throws, so a new constant needs a case here before it can be saved.
  private String __AdminSourceContent_Type_enumToString(final AdminSourceContent.Type _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case CASH: return "CASH";
      case BANK: return "BANK";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of the method above. Matching is exact and case-sensitive, so stored text such as
  // "cash" throws and fails the whole query that read it.
  private AdminSourceContent.Type __AdminSourceContent_Type_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "CASH": return AdminSourceContent.Type.CASH;
      case "BANK": return AdminSourceContent.Type.BANK;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
