package im.actor.core.modules.exam.storage;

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
public final class SubmissionDao_Impl implements SubmissionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SubmissionModel> __insertionAdapterOfSubmissionModel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public SubmissionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubmissionModel = new EntityInsertionAdapter<SubmissionModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `exam_submissions` (`peerId`,`randomId`,`senderId`,`startTime`,`endTime`,`status`,`passed`,`info`,`answersList`,`pending`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final SubmissionModel entity) {
        statement.bindLong(1, entity.peerId);
        statement.bindLong(2, entity.randomId);
        statement.bindLong(3, entity.senderId);
        statement.bindLong(4, entity.startTime);
        if (entity.endTime == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.endTime);
        }
        statement.bindLong(6, entity.status);
        final int _tmp = entity.passed ? 1 : 0;
        statement.bindLong(7, _tmp);
        if (entity.info == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.info);
        }
        final String _tmp_1 = ExamTypeConverters.fromAnswers(entity.answersList);
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        final int _tmp_2 = entity.pending ? 1 : 0;
        statement.bindLong(10, _tmp_2);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM exam_submissions WHERE peerId = ? AND randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM exam_submissions WHERE peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final SubmissionModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubmissionModel.insert(model);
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
  public SubmissionModel get(final int peerId, final long randomId) {
    final String _sql = "SELECT * FROM exam_submissions WHERE peerId = ? AND randomId = ?";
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
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfAnswersList = CursorUtil.getColumnIndexOrThrow(_cursor, "answersList");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final SubmissionModel _result;
      if (_cursor.moveToFirst()) {
        _result = new SubmissionModel();
        _result.peerId = _cursor.getInt(_cursorIndexOfPeerId);
        _result.randomId = _cursor.getLong(_cursorIndexOfRandomId);
        _result.senderId = _cursor.getInt(_cursorIndexOfSenderId);
        _result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _result.endTime = null;
        } else {
          _result.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPassed);
        _result.passed = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _result.info = null;
        } else {
          _result.info = _cursor.getString(_cursorIndexOfInfo);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAnswersList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAnswersList);
        }
        _result.answersList = ExamTypeConverters.toAnswers(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPending);
        _result.pending = _tmp_2 != 0;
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
  public List<SubmissionModel> getAll(final int peerId) {
    final String _sql = "SELECT * FROM exam_submissions WHERE peerId = ? ORDER BY startTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
      final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfAnswersList = CursorUtil.getColumnIndexOrThrow(_cursor, "answersList");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final List<SubmissionModel> _result = new ArrayList<SubmissionModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SubmissionModel _item;
        _item = new SubmissionModel();
        _item.peerId = _cursor.getInt(_cursorIndexOfPeerId);
        _item.randomId = _cursor.getLong(_cursorIndexOfRandomId);
        _item.senderId = _cursor.getInt(_cursorIndexOfSenderId);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _item.endTime = null;
        } else {
          _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPassed);
        _item.passed = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _item.info = null;
        } else {
          _item.info = _cursor.getString(_cursorIndexOfInfo);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAnswersList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAnswersList);
        }
        _item.answersList = ExamTypeConverters.toAnswers(_tmp_1);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPending);
        _item.pending = _tmp_2 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<SubmissionModel>> getAllLive(final int peerId) {
    final String _sql = "SELECT * FROM exam_submissions WHERE peerId = ? ORDER BY startTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"exam_submissions"}, false, new Callable<List<SubmissionModel>>() {
      @Override
      @Nullable
      public List<SubmissionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfPassed = CursorUtil.getColumnIndexOrThrow(_cursor, "passed");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfAnswersList = CursorUtil.getColumnIndexOrThrow(_cursor, "answersList");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<SubmissionModel> _result = new ArrayList<SubmissionModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final SubmissionModel _item;
            _item = new SubmissionModel();
            _item.peerId = _cursor.getInt(_cursorIndexOfPeerId);
            _item.randomId = _cursor.getLong(_cursorIndexOfRandomId);
            _item.senderId = _cursor.getInt(_cursorIndexOfSenderId);
            _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _item.endTime = null;
            } else {
              _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPassed);
            _item.passed = _tmp != 0;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _item.info = null;
            } else {
              _item.info = _cursor.getString(_cursorIndexOfInfo);
            }
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAnswersList)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfAnswersList);
            }
            _item.answersList = ExamTypeConverters.toAnswers(_tmp_1);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPending);
            _item.pending = _tmp_2 != 0;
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
