/*
 * Stores and reads TransactionModel rows in the SQLite table `transactions` through Room,
 * selecting rows by peerId alone or by peerId plus randomId. Writes go through one reusable insert
 * adapter and two shared delete statements, and each write commits inside its own database
 * transaction. The three readers map cursor rows with the same fourteen-column steps: get and
 * getAll run once on a coroutine, while getAllLive re-runs its query each time the table changes.
 * The Type enum is stored as the strings "IN" and "OUT", booleans as 1 or 0, and the tag and
 * member lists as strings built by FinanceTypeConverters.
 */
package im.actor.core.modules.finance.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import im.actor.core.entity.content.system.TransactionContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionDao_Impl implements TransactionDao {
  // Database handle that every statement, transaction and query in this class goes through; the
  // invalidation tracker that drives getAllLive also comes from it.
  private final RoomDatabase __db;

  // Compiles the insert once and reuses it for each insertOrUpdate call, binding one
  // TransactionModel's fields into it each time.
  private final EntityInsertionAdapter<TransactionModel> __insertionAdapterOfTransactionModel;

  // Shared compiled statement for deleting one row; callers must pair acquire with release so that
  // the statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Shared compiled statement for deleting every row of one peer, with the same acquire/release
  // pairing as the single-row delete.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public TransactionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransactionModel = new EntityInsertionAdapter<TransactionModel>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes this an upsert: a new row that clashes with an existing row on a unique
        // or primary key replaces that row, so no constraint error is raised. The column order
        // here fixes the bind indices 1 to 14 used below.
        return "INSERT OR REPLACE INTO `transactions` (`peerId`,`randomId`,`date`,`senderUserId`,`transactionDate`,`type`,`title`,`amount`,`categoryId`,`sourceId`,`receiverUserId`,`tagIds`,`memberUserIds`,`pending`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransactionModel value) {
        // SQLite bind indices start at 1, and each index must match its column's position in the
        // INSERT list above; the int ids widen to long.
        stmt.bindLong(1, value.getPeerId());
        stmt.bindLong(2, value.getRandomId());
        stmt.bindLong(3, value.getDate());
        stmt.bindLong(4, value.getSenderUserId());
        stmt.bindLong(5, value.getTransactionDate());
        // A null type is bound as SQL NULL because bindString does not accept null; a non-null
        // type goes through __Type_enumToString.
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, __Type_enumToString(value.getType()));
        }
        if (value.getTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTitle());
        }
        // amount is a primitive double stored as REAL, so it needs no null branch.
        stmt.bindDouble(8, value.getAmount());
        // categoryId, sourceId and receiverUserId are boxed and may be null; each null becomes SQL
        // NULL, and any other value is unboxed and bound as an integer.
        if (value.getCategoryId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getCategoryId());
        }
        if (value.getSourceId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getSourceId());
        }
        if (value.getReceiverUserId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getReceiverUserId());
        }
        // The tag id list becomes one string through the shared converter, and a null result is
        // stored as NULL. The string format is set by FinanceTypeConverters and must match its
        // stringToLongList, which reads it back.
        final String _tmp = FinanceTypeConverters.INSTANCE.longListToString(value.getTagIds());
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp);
        }
        // The member id list is turned into text the same way; stringToIntList must be able to
        // parse this string back.
        final String _tmp_1 = FinanceTypeConverters.INSTANCE.intListToString(value.getMemberUserIds());
        if (_tmp_1 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_1);
        }
        // The boolean is stored as an integer, 1 for true and 0 for false; the readers treat any
        // non-zero value as true.
        stmt.bindLong(14, value.getPending() ? 1L : 0L);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This removes at most the rows matching both keys. If nothing matches, no row is deleted
        // and no error is raised.
        final String _query = "delete from transactions where peerId = ? and randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This removes every transaction stored for the peer, whatever its randomId.
        final String _query = "delete from transactions where peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final TransactionModel transactionModel) {
    // This throws if called from inside a suspending Room transaction, because this blocking call
    // would not join that coroutine's transaction.
    __db.assertNotSuspendingTransaction();
    // The explicit transaction means the upsert commits only when setTransactionSuccessful runs.
    // If insert throws, endTransaction rolls the change back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransactionModel.insert(transactionModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached compiled statement when it is free and otherwise a new one. New
    // binds overwrite any values left from the previous call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    // The bind order follows the placeholders: index 1 is peerId and index 2 is randomId.
    _stmt.bindLong(_argIndex, randomId);
    __db.beginTransaction();
    try {
      // The count of affected rows is discarded, so deleting a missing row succeeds silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back to the shared cache only after the transaction ends, whether the
      // delete succeeded or threw.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteByPeer(final int peerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    __db.beginTransaction();
    try {
      // This runs in its own transaction, so a failure partway through removes none of the peer's
      // rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  @Override
  public Object get(final int peerId, final long randomId,
      final Continuation<? super TransactionModel> continuation) {
    // RoomSQLiteQuery.acquire takes a pooled query object with two argument slots; it is released
    // in the finally block below.
    final String _sql = "select * from transactions where peerId = ? and randomId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    // The signal lets Room cancel the database work if the calling coroutine is cancelled first.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // As a suspend function seen from Java, this returns either the loaded row or a suspension
    // marker, and it resumes the continuation with the result. The false argument means no
    // transaction is opened for this read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<TransactionModel>() {
      @Override
      public TransactionModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name before any row is read, so the column order
          // returned by select * does not matter. A missing column throws
          // IllegalArgumentException.
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSenderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUserId");
          final int _cursorIndexOfTransactionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionDate");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
          final int _cursorIndexOfReceiverUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverUserId");
          final int _cursorIndexOfTagIds = CursorUtil.getColumnIndexOrThrow(_cursor, "tagIds");
          final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUserIds");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final TransactionModel _result;
          // Only the first matching row is mapped, and any further rows are ignored; when no row
          // matches, the result is null.
          if (_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpSenderUserId;
            _tmpSenderUserId = _cursor.getInt(_cursorIndexOfSenderUserId);
            final long _tmpTransactionDate;
            _tmpTransactionDate = _cursor.getLong(_cursorIndexOfTransactionDate);
            final TransactionContent.Type _tmpType;
            final String _tmp;
            // This has no isNull check: a NULL type column gives a null string, which
            // __Type_stringToEnum turns into a null Type. A string other than "IN" or "OUT"
            // throws.
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __Type_stringToEnum(_tmp);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final Long _tmpCategoryId;
            // Nullable integer columns are checked with isNull first, because getLong would turn
            // NULL into 0.
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
            final Long _tmpSourceId;
            if (_cursor.isNull(_cursorIndexOfSourceId)) {
              _tmpSourceId = null;
            } else {
              _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
            }
            final Long _tmpReceiverUserId;
            if (_cursor.isNull(_cursorIndexOfReceiverUserId)) {
              _tmpReceiverUserId = null;
            } else {
              _tmpReceiverUserId = _cursor.getLong(_cursorIndexOfReceiverUserId);
            }
            final List<Long> _tmpTagIds;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTagIds)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTagIds);
            }
            // The converter receives null when the column is NULL and otherwise the stored string;
            // what it returns for null is set by the converter.
            _tmpTagIds = FinanceTypeConverters.INSTANCE.stringToLongList(_tmp_1);
            final List<Integer> _tmpMemberUserIds;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfMemberUserIds);
            }
            _tmpMemberUserIds = FinanceTypeConverters.INSTANCE.stringToIntList(_tmp_2);
            final boolean _tmpPending;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPending);
            // Any non-zero integer reads as true, so 1 gives true and 0 gives false.
            _tmpPending = _tmp_3 != 0;
            // The arguments follow TransactionModel's constructor order, which matches the INSERT
            // column order.
            _result = new TransactionModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSenderUserId,_tmpTransactionDate,_tmpType,_tmpTitle,_tmpAmount,_tmpCategoryId,_tmpSourceId,_tmpReceiverUserId,_tmpTagIds,_tmpMemberUserIds,_tmpPending);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even if mapping throws. The query
          // is single-use, so each get call builds its own.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAll(final int peerId, final Continuation<? super List<TransactionModel>> continuation) {
    // Rows come back newest transactionDate first. The order of rows that share the same
    // transactionDate is not fixed by this query.
    final String _sql = "select * from transactions where peerId = ? order by transactionDate desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TransactionModel>>() {
      @Override
      public List<TransactionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSenderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUserId");
          final int _cursorIndexOfTransactionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionDate");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
          final int _cursorIndexOfReceiverUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverUserId");
          final int _cursorIndexOfTagIds = CursorUtil.getColumnIndexOrThrow(_cursor, "tagIds");
          final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUserIds");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          // The list is pre-sized to the row count; a peer with no rows gives an empty list, never
          // null.
          final List<TransactionModel> _result = new ArrayList<TransactionModel>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits every row exactly once.
          while (_cursor.moveToNext()) {
            final TransactionModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpSenderUserId;
            _tmpSenderUserId = _cursor.getInt(_cursorIndexOfSenderUserId);
            final long _tmpTransactionDate;
            _tmpTransactionDate = _cursor.getLong(_cursorIndexOfTransactionDate);
            final TransactionContent.Type _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __Type_stringToEnum(_tmp);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final Long _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
            final Long _tmpSourceId;
            if (_cursor.isNull(_cursorIndexOfSourceId)) {
              _tmpSourceId = null;
            } else {
              _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
            }
            final Long _tmpReceiverUserId;
            if (_cursor.isNull(_cursorIndexOfReceiverUserId)) {
              _tmpReceiverUserId = null;
            } else {
              _tmpReceiverUserId = _cursor.getLong(_cursorIndexOfReceiverUserId);
            }
            final List<Long> _tmpTagIds;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTagIds)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTagIds);
            }
            _tmpTagIds = FinanceTypeConverters.INSTANCE.stringToLongList(_tmp_1);
            final List<Integer> _tmpMemberUserIds;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfMemberUserIds);
            }
            _tmpMemberUserIds = FinanceTypeConverters.INSTANCE.stringToIntList(_tmp_2);
            final boolean _tmpPending;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_3 != 0;
            _item = new TransactionModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSenderUserId,_tmpTransactionDate,_tmpType,_tmpTitle,_tmpAmount,_tmpCategoryId,_tmpSourceId,_tmpReceiverUserId,_tmpTagIds,_tmpMemberUserIds,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<List<TransactionModel>> getAllLive(final int peerId) {
    final String _sql = "select * from transactions where peerId = ? order by transactionDate desc";
    // The query stays bound for the whole life of the LiveData because it runs again on each table
    // change. It is therefore released in finalize rather than after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    // Room runs the Callable in the background while the LiveData has active observers, and runs
    // it again whenever a write touches the `transactions` table. The false argument means it does
    // not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"transactions"}, false, new Callable<List<TransactionModel>>() {
      @Override
      public List<TransactionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfSenderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderUserId");
          final int _cursorIndexOfTransactionDate = CursorUtil.getColumnIndexOrThrow(_cursor, "transactionDate");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
          final int _cursorIndexOfReceiverUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverUserId");
          final int _cursorIndexOfTagIds = CursorUtil.getColumnIndexOrThrow(_cursor, "tagIds");
          final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUserIds");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<TransactionModel> _result = new ArrayList<TransactionModel>(_cursor.getCount());
          // The mapping matches getAll's, so each invalidation delivers a whole new list rather
          // than only the changes.
          while (_cursor.moveToNext()) {
            final TransactionModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final int _tmpSenderUserId;
            _tmpSenderUserId = _cursor.getInt(_cursorIndexOfSenderUserId);
            final long _tmpTransactionDate;
            _tmpTransactionDate = _cursor.getLong(_cursorIndexOfTransactionDate);
            final TransactionContent.Type _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __Type_stringToEnum(_tmp);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final Long _tmpCategoryId;
            if (_cursor.isNull(_cursorIndexOfCategoryId)) {
              _tmpCategoryId = null;
            } else {
              _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            }
            final Long _tmpSourceId;
            if (_cursor.isNull(_cursorIndexOfSourceId)) {
              _tmpSourceId = null;
            } else {
              _tmpSourceId = _cursor.getLong(_cursorIndexOfSourceId);
            }
            final Long _tmpReceiverUserId;
            if (_cursor.isNull(_cursorIndexOfReceiverUserId)) {
              _tmpReceiverUserId = null;
            } else {
              _tmpReceiverUserId = _cursor.getLong(_cursorIndexOfReceiverUserId);
            }
            final List<Long> _tmpTagIds;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTagIds)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTagIds);
            }
            _tmpTagIds = FinanceTypeConverters.INSTANCE.stringToLongList(_tmp_1);
            final List<Integer> _tmpMemberUserIds;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfMemberUserIds);
            }
            _tmpMemberUserIds = FinanceTypeConverters.INSTANCE.stringToIntList(_tmp_2);
            final boolean _tmpPending;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_3 != 0;
            _item = new TransactionModel(_tmpPeerId,_tmpRandomId,_tmpDate,_tmpSenderUserId,_tmpTransactionDate,_tmpType,_tmpTitle,_tmpAmount,_tmpCategoryId,_tmpSourceId,_tmpReceiverUserId,_tmpTagIds,_tmpMemberUserIds,_tmpPending);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the query is kept so that later
          // invalidations can reuse it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when the Callable is garbage-collected, which ties it
        // to the lifetime of the LiveData.
        _statement.release();
      }
    });
  }

  // This returns an empty list because the DAO calls FinanceTypeConverters directly through its
  // INSTANCE singleton, so the database has to supply no converter classes.
  public static @NonNull List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // This maps each Type constant to its exact name, and null to null. Any constant other than IN
  // or OUT reaches the default branch and throws, so a new Type constant needs a case here and in
  // __Type_stringToEnum.
  private String __Type_enumToString(final TransactionContent.Type _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case IN: return "IN";
      case OUT: return "OUT";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // This reverses __Type_enumToString with an exact, case-sensitive match: "OUT" maps to OUT,
  // while "out" or an empty string throws IllegalArgumentException and aborts the whole read.
  private TransactionContent.Type __Type_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "IN": return TransactionContent.Type.IN;
      case "OUT": return TransactionContent.Type.OUT;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
