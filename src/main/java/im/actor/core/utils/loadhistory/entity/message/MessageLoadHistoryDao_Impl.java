/*
 * Stores and reads rows of the SQLite table message_load_history through Room, mapping the
 * thirteen properties of MessageLoadHistoryModel to columns of the same names. Saving goes through
 * an insertion adapter that is built once and bound field by field. Deleting uses one shared
 * statement that is borrowed and handed back on each call. The three lookups each run their own
 * query and turn the first result row into a model, or return null. List properties are turned
 * into text by LoadHistoryTypeConverters both when rows are written and when lookup arguments are
 * bound, so stored values and query arguments use the same encoding.
 */
package im.actor.core.utils.loadhistory.entity.message;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import im.actor.core.utils.loadhistory.storage.LoadHistoryTypeConverters;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageLoadHistoryDao_Impl implements MessageLoadHistoryDao {
  // The database that every statement, cursor and transaction in this class goes through.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertOrUpdate call; its bind method fills
  // the thirteen placeholders in the same order as the column list of its INSERT text.
  private final EntityInsertionAdapter<MessageLoadHistoryModel> __insertionAdapterOfMessageLoadHistoryModel;

  // A single delete statement shared across calls; deleteByPeerId must acquire it before binding
  // and release it afterwards so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeerId;

  // Only prepares the SQL wrappers; no query runs and no statement is compiled until a DAO method
  // is called.
  public MessageLoadHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageLoadHistoryModel = new EntityInsertionAdapter<MessageLoadHistoryModel>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that collides with an existing one on a primary or unique key
        // deletes the old row and takes its place, so saving a model whose key already exists
        // overwrites that row instead of throwing a constraint error.
        return "INSERT OR REPLACE INTO `message_load_history` (`id`,`conductorId`,`peerUniqueId`,`messageCount`,`loadedCount`,`justArchived`,`parentIds`,`dataTypes`,`notDataTypes`,`loadChildren`,`randomIds`,`lastLoadedMessageDate`,`isLoadCompleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageLoadHistoryModel value) {
        // Nullable boxed values are bound as SQL NULL, because bindLong cannot take a null Long;
        // the same pattern covers conductorId, messageCount, loadedCount and
        // lastLoadedMessageDate.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getConductorId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getConductorId());
        }
        // peerUniqueId is a primitive long, so it is always bound and the column never gets NULL
        // from this adapter.
        stmt.bindLong(3, value.getPeerUniqueId());
        if (value.getMessageCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getMessageCount());
        }
        if (value.getLoadedCount() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getLoadedCount());
        }
        // Booleans are stored as the integers 1 and 0; the readers below turn any nonzero value
        // back into true.
        final int _tmp = value.getJustArchived() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        // Lists are stored as the text produced by the shared converter; if the converter returns
        // null for a value, the column is set to NULL.
        final String _tmp_1 = LoadHistoryTypeConverters.INSTANCE.longListToString(value.getParentIds());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        // Both string lists, dataTypes and notDataTypes, go through the same stringListToString
        // encoding, so they must be read back with stringToStringList.
        final String _tmp_2 = LoadHistoryTypeConverters.INSTANCE.stringListToString(value.getDataTypes());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
        final String _tmp_3 = LoadHistoryTypeConverters.INSTANCE.stringListToString(value.getNotDataTypes());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_3);
        }
        final int _tmp_4 = value.getLoadChildren() ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        // randomIds uses the long-list encoding, the same one used for parentIds.
        final String _tmp_5 = LoadHistoryTypeConverters.INSTANCE.longListToString(value.getRandomIds());
        if (_tmp_5 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_5);
        }
        if (value.getLastLoadedMessageDate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getLastLoadedMessageDate());
        }
        // The last placeholder, number 13, takes the completion flag; adding a column means adding
        // a placeholder and shifting nothing else, since every other index here is fixed.
        final int _tmp_6 = value.isLoadCompleted() ? 1 : 0;
        stmt.bindLong(13, _tmp_6);
      }
    };
    this.__preparedStmtOfDeleteByPeerId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row for the peer, whatever its conductor or attributes; matching no rows
        // is not an error.
        final String _query = "delete from message_load_history where peerUniqueId=?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final MessageLoadHistoryModel model) {
    // Fails straight away if the calling thread is inside a suspending transaction, before any
    // database work starts.
    __db.assertNotSuspendingTransaction();
    // The single insert runs in its own transaction: setTransactionSuccessful is reached only if
    // insert does not throw, and endTransaction in the finally block then commits, or rolls back
    // when the flag was never set.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageLoadHistoryModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPeerId(final long peerUniqueId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; it is released in the finally block so that a failing
    // delete still returns it for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeerId.acquire();
    int _argIndex = 1;
    // The argument is bound before the transaction starts, so the statement is ready when
    // executeUpdateDelete runs.
    _stmt.bindLong(_argIndex, peerUniqueId);
    __db.beginTransaction();
    try {
      // The number of deleted rows that executeUpdateDelete returns is not used, so callers cannot
      // tell whether any row existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByPeerId.release(_stmt);
    }
  }

  @Override
  public MessageLoadHistoryModel getByAttributes(final long peerUniqueId, final boolean justArchived,
      final List<Long> parentIds, final List<String> dataTypes,
      final List<String> notDataTypes, final boolean loadChildren, final List<Long> randomIds) {
    // All seven attributes must be equal, including the list columns compared as encoded text, so
    // a list in a different order or a differently encoded list does not match. If several rows
    // match, the one with the latest lastLoadedMessageDate wins: rows dated 100 and 200 give the
    // 200 row. SQLite sorts NULL below every number, so rows with a NULL date come last in
    // descending order.
    final String _sql = "select * from message_load_history where peerUniqueId =? and justArchived =? and parentIds=? and dataTypes=? and notDataTypes=? and loadChildren=? and randomIds=? order by lastLoadedMessageDate desc limit 1";
    // Takes a pooled query object sized for seven arguments; it is released in the finally block
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerUniqueId);
    _argIndex = 2;
    // The flag is bound as 1 or 0 to match how the adapter stored it, since the comparison is on
    // integers.
    final int _tmp = justArchived ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    // The caller's lists go through the same converters used when saving, which is what lets the
    // text comparisons in the WHERE clause match. If a converter yields null, the NULL argument
    // makes that equality false for every row, so the method returns null.
    final String _tmp_1 = LoadHistoryTypeConverters.INSTANCE.longListToString(parentIds);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 4;
    final String _tmp_2 = LoadHistoryTypeConverters.INSTANCE.stringListToString(dataTypes);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_2);
    }
    _argIndex = 5;
    final String _tmp_3 = LoadHistoryTypeConverters.INSTANCE.stringListToString(notDataTypes);
    if (_tmp_3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_3);
    }
    _argIndex = 6;
    final int _tmp_4 = loadChildren ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_4);
    _argIndex = 7;
    final String _tmp_5 = LoadHistoryTypeConverters.INSTANCE.longListToString(randomIds);
    if (_tmp_5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_5);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread and returns a live cursor; passing false means the
    // cursor is not copied first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before reading; getColumnIndexOrThrow throws
      // if the table lacks one of these columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConductorId = CursorUtil.getColumnIndexOrThrow(_cursor, "conductorId");
      final int _cursorIndexOfPeerUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerUniqueId");
      final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCount");
      final int _cursorIndexOfLoadedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "loadedCount");
      final int _cursorIndexOfJustArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "justArchived");
      final int _cursorIndexOfParentIds = CursorUtil.getColumnIndexOrThrow(_cursor, "parentIds");
      final int _cursorIndexOfDataTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTypes");
      final int _cursorIndexOfNotDataTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "notDataTypes");
      final int _cursorIndexOfLoadChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "loadChildren");
      final int _cursorIndexOfRandomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "randomIds");
      final int _cursorIndexOfLastLoadedMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoadedMessageDate");
      final int _cursorIndexOfIsLoadCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoadCompleted");
      final MessageLoadHistoryModel _result;
      // moveToFirst is false when the query found nothing, which gives the null result; only the
      // first row is read.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpConductorId;
        if (_cursor.isNull(_cursorIndexOfConductorId)) {
          _tmpConductorId = null;
        } else {
          _tmpConductorId = _cursor.getLong(_cursorIndexOfConductorId);
        }
        final long _tmpPeerUniqueId;
        // Read with no null check, because the model takes a primitive long here.
        _tmpPeerUniqueId = _cursor.getLong(_cursorIndexOfPeerUniqueId);
        final Integer _tmpMessageCount;
        if (_cursor.isNull(_cursorIndexOfMessageCount)) {
          _tmpMessageCount = null;
        } else {
          _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
        }
        final Integer _tmpLoadedCount;
        if (_cursor.isNull(_cursorIndexOfLoadedCount)) {
          _tmpLoadedCount = null;
        } else {
          _tmpLoadedCount = _cursor.getInt(_cursorIndexOfLoadedCount);
        }
        final boolean _tmpJustArchived;
        final int _tmp_6;
        // Any nonzero stored integer counts as true, so a value such as 2 also reads as true.
        _tmp_6 = _cursor.getInt(_cursorIndexOfJustArchived);
        _tmpJustArchived = _tmp_6 != 0;
        final String _tmpParentIds;
        if (_cursor.isNull(_cursorIndexOfParentIds)) {
          _tmpParentIds = null;
        } else {
          _tmpParentIds = _cursor.getString(_cursorIndexOfParentIds);
        }
        // The converter is called even when the column was NULL, so what the model holds for an
        // absent list depends on how stringToLongList handles null.
        final List<Long> _tmpParentIds_1 = LoadHistoryTypeConverters.INSTANCE.stringToLongList(_tmpParentIds);
        final String _tmpDataTypes;
        if (_cursor.isNull(_cursorIndexOfDataTypes)) {
          _tmpDataTypes = null;
        } else {
          _tmpDataTypes = _cursor.getString(_cursorIndexOfDataTypes);
        }
        final List<String> _tmpDataTypes_1 = LoadHistoryTypeConverters.INSTANCE.stringToStringList(_tmpDataTypes);
        final String _tmpNotDataTypes;
        if (_cursor.isNull(_cursorIndexOfNotDataTypes)) {
          _tmpNotDataTypes = null;
        } else {
          _tmpNotDataTypes = _cursor.getString(_cursorIndexOfNotDataTypes);
        }
        final List<String> _tmpNotDataTypes_1 = LoadHistoryTypeConverters.INSTANCE.stringToStringList(_tmpNotDataTypes);
        final boolean _tmpLoadChildren;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfLoadChildren);
        _tmpLoadChildren = _tmp_7 != 0;
        final String _tmpRandomIds;
        if (_cursor.isNull(_cursorIndexOfRandomIds)) {
          _tmpRandomIds = null;
        } else {
          _tmpRandomIds = _cursor.getString(_cursorIndexOfRandomIds);
        }
        final List<Long> _tmpRandomIds_1 = LoadHistoryTypeConverters.INSTANCE.stringToLongList(_tmpRandomIds);
        final Long _tmpLastLoadedMessageDate;
        if (_cursor.isNull(_cursorIndexOfLastLoadedMessageDate)) {
          _tmpLastLoadedMessageDate = null;
        } else {
          _tmpLastLoadedMessageDate = _cursor.getLong(_cursorIndexOfLastLoadedMessageDate);
        }
        final boolean _tmpIsLoadCompleted;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsLoadCompleted);
        _tmpIsLoadCompleted = _tmp_8 != 0;
        // Constructor arguments follow the table's column order; a reordered model constructor
        // would silently swap values of the same type.
        _result = new MessageLoadHistoryModel(_tmpId,_tmpConductorId,_tmpPeerUniqueId,_tmpMessageCount,_tmpLoadedCount,_tmpJustArchived,_tmpParentIds_1,_tmpDataTypes_1,_tmpNotDataTypes_1,_tmpLoadChildren,_tmpRandomIds_1,_tmpLastLoadedMessageDate,_tmpIsLoadCompleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both steps run even if mapping throws, so the cursor is never left open and the query
      // object goes back to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MessageLoadHistoryModel getByConductorId(final long conductorId) {
    // Several rows can share a conductorId; sorting by lastLoadedMessageDate descending with limit
    // 1 returns the most recently loaded one, in the same way as getByAttributes.
    final String _sql = "select * from message_load_history where conductorId=? order by lastLoadedMessageDate desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A single long argument, so there are no null or list conversions to handle, unlike
    // getByAttributes.
    _statement.bindLong(_argIndex, conductorId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConductorId = CursorUtil.getColumnIndexOrThrow(_cursor, "conductorId");
      final int _cursorIndexOfPeerUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerUniqueId");
      final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCount");
      final int _cursorIndexOfLoadedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "loadedCount");
      final int _cursorIndexOfJustArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "justArchived");
      final int _cursorIndexOfParentIds = CursorUtil.getColumnIndexOrThrow(_cursor, "parentIds");
      final int _cursorIndexOfDataTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTypes");
      final int _cursorIndexOfNotDataTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "notDataTypes");
      final int _cursorIndexOfLoadChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "loadChildren");
      final int _cursorIndexOfRandomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "randomIds");
      final int _cursorIndexOfLastLoadedMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoadedMessageDate");
      final int _cursorIndexOfIsLoadCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoadCompleted");
      final MessageLoadHistoryModel _result;
      // No matching conductor leaves the cursor empty and the method returns null.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpConductorId;
        if (_cursor.isNull(_cursorIndexOfConductorId)) {
          _tmpConductorId = null;
        } else {
          _tmpConductorId = _cursor.getLong(_cursorIndexOfConductorId);
        }
        final long _tmpPeerUniqueId;
        _tmpPeerUniqueId = _cursor.getLong(_cursorIndexOfPeerUniqueId);
        final Integer _tmpMessageCount;
        if (_cursor.isNull(_cursorIndexOfMessageCount)) {
          _tmpMessageCount = null;
        } else {
          _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
        }
        final Integer _tmpLoadedCount;
        if (_cursor.isNull(_cursorIndexOfLoadedCount)) {
          _tmpLoadedCount = null;
        } else {
          _tmpLoadedCount = _cursor.getInt(_cursorIndexOfLoadedCount);
        }
        final boolean _tmpJustArchived;
        final int _tmp;
        // Stored 1/0 integers are mapped back to booleans here just as the adapter wrote them.
        _tmp = _cursor.getInt(_cursorIndexOfJustArchived);
        _tmpJustArchived = _tmp != 0;
        final String _tmpParentIds;
        if (_cursor.isNull(_cursorIndexOfParentIds)) {
          _tmpParentIds = null;
        } else {
          _tmpParentIds = _cursor.getString(_cursorIndexOfParentIds);
        }
        // Each list column is decoded with the converter that matches how it was encoded: long
        // lists for parentIds and randomIds, string lists for the two type columns.
        final List<Long> _tmpParentIds_1 = LoadHistoryTypeConverters.INSTANCE.stringToLongList(_tmpParentIds);
        final String _tmpDataTypes;
        if (_cursor.isNull(_cursorIndexOfDataTypes)) {
          _tmpDataTypes = null;
        } else {
          _tmpDataTypes = _cursor.getString(_cursorIndexOfDataTypes);
        }
        final List<String> _tmpDataTypes_1 = LoadHistoryTypeConverters.INSTANCE.stringToStringList(_tmpDataTypes);
        final String _tmpNotDataTypes;
        if (_cursor.isNull(_cursorIndexOfNotDataTypes)) {
          _tmpNotDataTypes = null;
        } else {
          _tmpNotDataTypes = _cursor.getString(_cursorIndexOfNotDataTypes);
        }
        final List<String> _tmpNotDataTypes_1 = LoadHistoryTypeConverters.INSTANCE.stringToStringList(_tmpNotDataTypes);
        final boolean _tmpLoadChildren;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLoadChildren);
        _tmpLoadChildren = _tmp_1 != 0;
        final String _tmpRandomIds;
        if (_cursor.isNull(_cursorIndexOfRandomIds)) {
          _tmpRandomIds = null;
        } else {
          _tmpRandomIds = _cursor.getString(_cursorIndexOfRandomIds);
        }
        final List<Long> _tmpRandomIds_1 = LoadHistoryTypeConverters.INSTANCE.stringToLongList(_tmpRandomIds);
        final Long _tmpLastLoadedMessageDate;
        if (_cursor.isNull(_cursorIndexOfLastLoadedMessageDate)) {
          _tmpLastLoadedMessageDate = null;
        } else {
          _tmpLastLoadedMessageDate = _cursor.getLong(_cursorIndexOfLastLoadedMessageDate);
        }
        final boolean _tmpIsLoadCompleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLoadCompleted);
        _tmpIsLoadCompleted = _tmp_2 != 0;
        // Builds the same model shape as the other lookups, so all three readers give
        // interchangeable results.
        _result = new MessageLoadHistoryModel(_tmpId,_tmpConductorId,_tmpPeerUniqueId,_tmpMessageCount,_tmpLoadedCount,_tmpJustArchived,_tmpParentIds_1,_tmpDataTypes_1,_tmpNotDataTypes_1,_tmpLoadChildren,_tmpRandomIds_1,_tmpLastLoadedMessageDate,_tmpIsLoadCompleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen in the finally block, whichever
      // path the read took.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MessageLoadHistoryModel getById(final long id) {
    // Has no ORDER BY or LIMIT; moveToFirst below takes whatever row SQLite returns first if more
    // than one row has this id.
    final String _sql = "select * from message_load_history where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as a primitive long, so this method cannot look up a row whose id is NULL.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfConductorId = CursorUtil.getColumnIndexOrThrow(_cursor, "conductorId");
      final int _cursorIndexOfPeerUniqueId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerUniqueId");
      final int _cursorIndexOfMessageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCount");
      final int _cursorIndexOfLoadedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "loadedCount");
      final int _cursorIndexOfJustArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "justArchived");
      final int _cursorIndexOfParentIds = CursorUtil.getColumnIndexOrThrow(_cursor, "parentIds");
      final int _cursorIndexOfDataTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "dataTypes");
      final int _cursorIndexOfNotDataTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "notDataTypes");
      final int _cursorIndexOfLoadChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "loadChildren");
      final int _cursorIndexOfRandomIds = CursorUtil.getColumnIndexOrThrow(_cursor, "randomIds");
      final int _cursorIndexOfLastLoadedMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoadedMessageDate");
      final int _cursorIndexOfIsLoadCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isLoadCompleted");
      final MessageLoadHistoryModel _result;
      // An unknown id gives an empty cursor and a null result rather than an exception.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final Long _tmpConductorId;
        if (_cursor.isNull(_cursorIndexOfConductorId)) {
          _tmpConductorId = null;
        } else {
          _tmpConductorId = _cursor.getLong(_cursorIndexOfConductorId);
        }
        final long _tmpPeerUniqueId;
        _tmpPeerUniqueId = _cursor.getLong(_cursorIndexOfPeerUniqueId);
        final Integer _tmpMessageCount;
        if (_cursor.isNull(_cursorIndexOfMessageCount)) {
          _tmpMessageCount = null;
        } else {
          _tmpMessageCount = _cursor.getInt(_cursorIndexOfMessageCount);
        }
        final Integer _tmpLoadedCount;
        if (_cursor.isNull(_cursorIndexOfLoadedCount)) {
          _tmpLoadedCount = null;
        } else {
          _tmpLoadedCount = _cursor.getInt(_cursorIndexOfLoadedCount);
        }
        final boolean _tmpJustArchived;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfJustArchived);
        _tmpJustArchived = _tmp != 0;
        final String _tmpParentIds;
        if (_cursor.isNull(_cursorIndexOfParentIds)) {
          _tmpParentIds = null;
        } else {
          _tmpParentIds = _cursor.getString(_cursorIndexOfParentIds);
        }
        // As in the other readers, NULL list columns still go through the converter, and the
        // converter decides the list value.
        final List<Long> _tmpParentIds_1 = LoadHistoryTypeConverters.INSTANCE.stringToLongList(_tmpParentIds);
        final String _tmpDataTypes;
        if (_cursor.isNull(_cursorIndexOfDataTypes)) {
          _tmpDataTypes = null;
        } else {
          _tmpDataTypes = _cursor.getString(_cursorIndexOfDataTypes);
        }
        final List<String> _tmpDataTypes_1 = LoadHistoryTypeConverters.INSTANCE.stringToStringList(_tmpDataTypes);
        final String _tmpNotDataTypes;
        if (_cursor.isNull(_cursorIndexOfNotDataTypes)) {
          _tmpNotDataTypes = null;
        } else {
          _tmpNotDataTypes = _cursor.getString(_cursorIndexOfNotDataTypes);
        }
        final List<String> _tmpNotDataTypes_1 = LoadHistoryTypeConverters.INSTANCE.stringToStringList(_tmpNotDataTypes);
        final boolean _tmpLoadChildren;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLoadChildren);
        _tmpLoadChildren = _tmp_1 != 0;
        final String _tmpRandomIds;
        if (_cursor.isNull(_cursorIndexOfRandomIds)) {
          _tmpRandomIds = null;
        } else {
          _tmpRandomIds = _cursor.getString(_cursorIndexOfRandomIds);
        }
        final List<Long> _tmpRandomIds_1 = LoadHistoryTypeConverters.INSTANCE.stringToLongList(_tmpRandomIds);
        final Long _tmpLastLoadedMessageDate;
        if (_cursor.isNull(_cursorIndexOfLastLoadedMessageDate)) {
          _tmpLastLoadedMessageDate = null;
        } else {
          _tmpLastLoadedMessageDate = _cursor.getLong(_cursorIndexOfLastLoadedMessageDate);
        }
        final boolean _tmpIsLoadCompleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLoadCompleted);
        _tmpIsLoadCompleted = _tmp_2 != 0;
        // The lookup returns a new model object on each call, built from the row as it is at query
        // time.
        _result = new MessageLoadHistoryModel(_tmpId,_tmpConductorId,_tmpPeerUniqueId,_tmpMessageCount,_tmpLoadedCount,_tmpJustArchived,_tmpParentIds_1,_tmpDataTypes_1,_tmpNotDataTypes_1,_tmpLoadChildren,_tmpRandomIds_1,_tmpLastLoadedMessageDate,_tmpIsLoadCompleted);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Releasing the query object returns it to the shared pool used by RoomSQLiteQuery.acquire.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, so no converter instances have to be supplied when the database is
  // built; LoadHistoryTypeConverters is reached directly through its INSTANCE field instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
