/*
 * Records which block indexes have been stored for each file id in the file_downloaded_parts table
 * through Room. insertOrUpdate adds one (fileId, blockIndex) row at a time with INSERT OR REPLACE.
 * delete drops every block row of a file in one statement, and get returns all of them as a list.
 * Writes use the same transaction and shared-statement pattern as the download history table.
 */
package im.actor.core.utils.loadhistory.entity.file;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FileDownloadedPartDao_Impl implements FileDownloadedPartDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FileDownloadedPartModel> __insertionAdapterOfFileDownloadedPartModel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public FileDownloadedPartDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileDownloadedPartModel = new EntityInsertionAdapter<FileDownloadedPartModel>(__db) {
      @Override
      public String createQuery() {
        // The placeholders bind fileId and then blockIndex, in the same order that bind uses
        // below.
        return "INSERT OR REPLACE INTO `file_downloaded_parts` (`fileId`,`blockIndex`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileDownloadedPartModel value) {
        stmt.bindLong(1, value.getFileId());
        stmt.bindLong(2, value.getBlockIndex());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every block of the file at once; for example, a file with blocks 0, 1 and 2
        // loses all three rows.
        final String _query = "delete from file_downloaded_parts where fileId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final FileDownloadedPartModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each block is committed in its own transaction, so recording many blocks costs one commit
      // per call.
      __insertionAdapterOfFileDownloadedPartModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long fileId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fileId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The transaction is ended before the shared statement is released, and the release also
      // happens on failure.
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<FileDownloadedPartModel> get(final long fileId) {
    final String _sql = "select * from file_downloaded_parts where fileId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfBlockIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "blockIndex");
      // The list is presized from the row count. No match gives an empty list, not null, unlike
      // the single-row history lookup.
      final List<FileDownloadedPartModel> _result = new ArrayList<FileDownloadedPartModel>(_cursor.getCount());
      // Starting before the first row, moveToNext visits each row once. The query has no ORDER BY,
      // so block order is not guaranteed.
      while(_cursor.moveToNext()) {
        final FileDownloadedPartModel _item;
        final long _tmpFileId;
        _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
        final int _tmpBlockIndex;
        _tmpBlockIndex = _cursor.getInt(_cursorIndexOfBlockIndex);
        _item = new FileDownloadedPartModel(_tmpFileId,_tmpBlockIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Both columns map to primitives, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
