/*
 * Stores one row per file in the file_download_history table through Room, holding a file id, a
 * nullable file reference and a parts count. insertOrUpdate writes a model with INSERT OR REPLACE,
 * so a row that conflicts on a unique key is replaced rather than rejected. delete removes the
 * rows for a file id, and get reads back the first matching row or null. Each write runs in its
 * own transaction, and every method first asserts that it is not inside a suspending transaction.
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

import java.util.Collections;
import java.util.List;

public final class FileDownloadHistoryDao_Impl implements FileDownloadHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FileDownloadHistoryModel> __insertionAdapterOfFileDownloadHistoryModel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public FileDownloadHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter binds each model to the three placeholders in column order: fileId,
    // fileReference, partsCount.
    this.__insertionAdapterOfFileDownloadHistoryModel = new EntityInsertionAdapter<FileDownloadHistoryModel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `file_download_history` (`fileId`,`fileReference`,`partsCount`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileDownloadHistoryModel value) {
        stmt.bindLong(1, value.getFileId());
        // bindString does not accept null, so a missing reference is stored as SQL NULL instead.
        if (value.getFileReference() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFileReference());
        }
        stmt.bindLong(3, value.getPartsCount());
      }
    };
    // One compiled delete statement is shared across calls, so each use must pair acquire with
    // release.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from file_download_history where fileId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final FileDownloadHistoryModel model) {
    // Throws if called inside a suspending transaction, where this blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFileDownloadHistoryModel.insert(model);
      // endTransaction commits only if this line ran, so an exception from insert rolls the write
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long fileId) {
    __db.assertNotSuspendingTransaction();
    // The statement is released in finally, so it returns to reuse even when the delete fails. A
    // fileId with no rows changes nothing and raises no error.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, fileId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public FileDownloadHistoryModel get(final long fileId) {
    final String _sql = "select * from file_download_history where fileId = ?";
    // The query comes from a pool sized for one argument and is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if select * no longer yields a column of this name.
      final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
      final int _cursorIndexOfFileReference = CursorUtil.getColumnIndexOrThrow(_cursor, "fileReference");
      final int _cursorIndexOfPartsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "partsCount");
      final FileDownloadHistoryModel _result;
      // Only the first row is read. When no row matches, the result is null, so callers must check
      // for it.
      if(_cursor.moveToFirst()) {
        final long _tmpFileId;
        _tmpFileId = _cursor.getLong(_cursorIndexOfFileId);
        final String _tmpFileReference;
        if (_cursor.isNull(_cursorIndexOfFileReference)) {
          _tmpFileReference = null;
        } else {
          _tmpFileReference = _cursor.getString(_cursorIndexOfFileReference);
        }
        final int _tmpPartsCount;
        _tmpPartsCount = _cursor.getInt(_cursorIndexOfPartsCount);
        _result = new FileDownloadHistoryModel(_tmpFileId,_tmpFileReference,_tmpPartsCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are listed because every column maps to a long, int or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
