package im.actor.core.modules.education.storage.exam;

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
import im.actor.core.modules.education.storage.EducationTypeConverters;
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
public final class EduExamDao_Impl implements EduExamDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EduExamQuestionModel> __insertionAdapterOfEduExamQuestionModel;

  private final EntityInsertionAdapter<EduExamSubmissionModel> __insertionAdapterOfEduExamSubmissionModel;

  private final SharedSQLiteStatement __preparedStmtOfDeleteQuestion;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSubmission;

  private final SharedSQLiteStatement __preparedStmtOfDeleteQuestionsByPeer;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSubmissionsByPeer;

  public EduExamDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEduExamQuestionModel = new EntityInsertionAdapter<EduExamQuestionModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `education_exam_questions` (`peerId`,`randomId`,`examId`,`title`,`q_type`,`choices`,`correct_ids`,`score`,`f_id`,`sort_key`,`isPending`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final EduExamQuestionModel entity) {
        statement.bindLong(1, entity.peerId);
        statement.bindLong(2, entity.randomId);
        statement.bindLong(3, entity.examId);
        if (entity.title == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.title);
        }
        statement.bindLong(5, entity.q_type);
        final String _tmp = EducationTypeConverters.fromChoices(entity.choices);
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        final String _tmp_1 = EducationTypeConverters.fromIds(entity.correct_ids);
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_1);
        }
        statement.bindLong(8, entity.score);
        if (entity.f_id == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, entity.f_id);
        }
        statement.bindLong(10, entity.sort_key);
        final int _tmp_2 = entity.isPending ? 1 : 0;
        statement.bindLong(11, _tmp_2);
      }
    };
    this.__insertionAdapterOfEduExamSubmissionModel = new EntityInsertionAdapter<EduExamSubmissionModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `education_exam_submissions` (`peerId`,`randomId`,`examId`,`senderId`,`startTime`,`endTime`,`status`,`answers`,`score`,`pending`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final EduExamSubmissionModel entity) {
        statement.bindLong(1, entity.peerId);
        statement.bindLong(2, entity.randomId);
        statement.bindLong(3, entity.examId);
        statement.bindLong(4, entity.senderId);
        statement.bindLong(5, entity.startTime);
        if (entity.endTime == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.endTime);
        }
        statement.bindLong(7, entity.status);
        final String _tmp = EducationTypeConverters.fromAnswers(entity.answers);
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        if (entity.score == null) {
          statement.bindNull(9);
        } else {
          statement.bindDouble(9, entity.score);
        }
        final int _tmp_1 = entity.pending ? 1 : 0;
        statement.bindLong(10, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteQuestion = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM education_exam_questions WHERE peerId = ? AND randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSubmission = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM education_exam_submissions WHERE peerId = ? AND randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteQuestionsByPeer = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM education_exam_questions WHERE peerId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSubmissionsByPeer = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM education_exam_submissions WHERE peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdateQuestion(final EduExamQuestionModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEduExamQuestionModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrUpdateSubmission(final EduExamSubmissionModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEduExamSubmissionModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteQuestion(final int peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQuestion.acquire();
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
      __preparedStmtOfDeleteQuestion.release(_stmt);
    }
  }

  @Override
  public void deleteSubmission(final int peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSubmission.acquire();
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
      __preparedStmtOfDeleteSubmission.release(_stmt);
    }
  }

  @Override
  public void deleteQuestionsByPeer(final int peerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQuestionsByPeer.acquire();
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
      __preparedStmtOfDeleteQuestionsByPeer.release(_stmt);
    }
  }

  @Override
  public void deleteSubmissionsByPeer(final int peerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSubmissionsByPeer.acquire();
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
      __preparedStmtOfDeleteSubmissionsByPeer.release(_stmt);
    }
  }

  @Override
  public EduExamQuestionModel getQuestion(final int peerId, final long randomId) {
    final String _sql = "SELECT * FROM education_exam_questions WHERE peerId = ? AND randomId = ?";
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
      final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfQType = CursorUtil.getColumnIndexOrThrow(_cursor, "q_type");
      final int _cursorIndexOfChoices = CursorUtil.getColumnIndexOrThrow(_cursor, "choices");
      final int _cursorIndexOfCorrectIds = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_ids");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfFId = CursorUtil.getColumnIndexOrThrow(_cursor, "f_id");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
      final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
      final EduExamQuestionModel _result;
      if (_cursor.moveToFirst()) {
        _result = new EduExamQuestionModel();
        _result.peerId = _cursor.getInt(_cursorIndexOfPeerId);
        _result.randomId = _cursor.getLong(_cursorIndexOfRandomId);
        _result.examId = _cursor.getLong(_cursorIndexOfExamId);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _result.title = null;
        } else {
          _result.title = _cursor.getString(_cursorIndexOfTitle);
        }
        _result.q_type = _cursor.getInt(_cursorIndexOfQType);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChoices)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChoices);
        }
        _result.choices = EducationTypeConverters.toChoices(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCorrectIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCorrectIds);
        }
        _result.correct_ids = EducationTypeConverters.toIds(_tmp_1);
        _result.score = _cursor.getInt(_cursorIndexOfScore);
        if (_cursor.isNull(_cursorIndexOfFId)) {
          _result.f_id = null;
        } else {
          _result.f_id = _cursor.getLong(_cursorIndexOfFId);
        }
        _result.sort_key = _cursor.getLong(_cursorIndexOfSortKey);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPending);
        _result.isPending = _tmp_2 != 0;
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
  public List<EduExamQuestionModel> getQuestions(final int peerId, final long examId) {
    final String _sql = "SELECT * FROM education_exam_questions WHERE peerId = ? AND examId = ? ORDER BY sort_key";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, examId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
      final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
      final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfQType = CursorUtil.getColumnIndexOrThrow(_cursor, "q_type");
      final int _cursorIndexOfChoices = CursorUtil.getColumnIndexOrThrow(_cursor, "choices");
      final int _cursorIndexOfCorrectIds = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_ids");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfFId = CursorUtil.getColumnIndexOrThrow(_cursor, "f_id");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
      final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
      final List<EduExamQuestionModel> _result = new ArrayList<EduExamQuestionModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EduExamQuestionModel _item;
        _item = new EduExamQuestionModel();
        _item.peerId = _cursor.getInt(_cursorIndexOfPeerId);
        _item.randomId = _cursor.getLong(_cursorIndexOfRandomId);
        _item.examId = _cursor.getLong(_cursorIndexOfExamId);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.q_type = _cursor.getInt(_cursorIndexOfQType);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfChoices)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfChoices);
        }
        _item.choices = EducationTypeConverters.toChoices(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCorrectIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCorrectIds);
        }
        _item.correct_ids = EducationTypeConverters.toIds(_tmp_1);
        _item.score = _cursor.getInt(_cursorIndexOfScore);
        if (_cursor.isNull(_cursorIndexOfFId)) {
          _item.f_id = null;
        } else {
          _item.f_id = _cursor.getLong(_cursorIndexOfFId);
        }
        _item.sort_key = _cursor.getLong(_cursorIndexOfSortKey);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPending);
        _item.isPending = _tmp_2 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<EduExamQuestionModel>> getQuestionsLive(final int peerId,
      final long examId) {
    final String _sql = "SELECT * FROM education_exam_questions WHERE peerId = ? AND examId = ? ORDER BY sort_key";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, examId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"education_exam_questions"}, false, new Callable<List<EduExamQuestionModel>>() {
      @Override
      @Nullable
      public List<EduExamQuestionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfQType = CursorUtil.getColumnIndexOrThrow(_cursor, "q_type");
          final int _cursorIndexOfChoices = CursorUtil.getColumnIndexOrThrow(_cursor, "choices");
          final int _cursorIndexOfCorrectIds = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_ids");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfFId = CursorUtil.getColumnIndexOrThrow(_cursor, "f_id");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfIsPending = CursorUtil.getColumnIndexOrThrow(_cursor, "isPending");
          final List<EduExamQuestionModel> _result = new ArrayList<EduExamQuestionModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EduExamQuestionModel _item;
            _item = new EduExamQuestionModel();
            _item.peerId = _cursor.getInt(_cursorIndexOfPeerId);
            _item.randomId = _cursor.getLong(_cursorIndexOfRandomId);
            _item.examId = _cursor.getLong(_cursorIndexOfExamId);
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _item.title = null;
            } else {
              _item.title = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.q_type = _cursor.getInt(_cursorIndexOfQType);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfChoices)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfChoices);
            }
            _item.choices = EducationTypeConverters.toChoices(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfCorrectIds)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfCorrectIds);
            }
            _item.correct_ids = EducationTypeConverters.toIds(_tmp_1);
            _item.score = _cursor.getInt(_cursorIndexOfScore);
            if (_cursor.isNull(_cursorIndexOfFId)) {
              _item.f_id = null;
            } else {
              _item.f_id = _cursor.getLong(_cursorIndexOfFId);
            }
            _item.sort_key = _cursor.getLong(_cursorIndexOfSortKey);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPending);
            _item.isPending = _tmp_2 != 0;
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
  public EduExamSubmissionModel getSubmission(final int peerId, final long randomId) {
    final String _sql = "SELECT * FROM education_exam_submissions WHERE peerId = ? AND randomId = ?";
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
      final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final EduExamSubmissionModel _result;
      if (_cursor.moveToFirst()) {
        _result = new EduExamSubmissionModel();
        _result.peerId = _cursor.getInt(_cursorIndexOfPeerId);
        _result.randomId = _cursor.getLong(_cursorIndexOfRandomId);
        _result.examId = _cursor.getLong(_cursorIndexOfExamId);
        _result.senderId = _cursor.getInt(_cursorIndexOfSenderId);
        _result.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _result.endTime = null;
        } else {
          _result.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAnswers)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAnswers);
        }
        _result.answers = EducationTypeConverters.toAnswers(_tmp);
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _result.score = null;
        } else {
          _result.score = _cursor.getDouble(_cursorIndexOfScore);
        }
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
  public List<EduExamSubmissionModel> getUserSubmissions(final int peerId, final long examId,
      final int senderId) {
    final String _sql = "SELECT * FROM education_exam_submissions WHERE peerId = ? AND examId = ? AND senderId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, examId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, senderId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
      final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
      final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
      final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final List<EduExamSubmissionModel> _result = new ArrayList<EduExamSubmissionModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EduExamSubmissionModel _item;
        _item = new EduExamSubmissionModel();
        _item.peerId = _cursor.getInt(_cursorIndexOfPeerId);
        _item.randomId = _cursor.getLong(_cursorIndexOfRandomId);
        _item.examId = _cursor.getLong(_cursorIndexOfExamId);
        _item.senderId = _cursor.getInt(_cursorIndexOfSenderId);
        _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _item.endTime = null;
        } else {
          _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAnswers)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAnswers);
        }
        _item.answers = EducationTypeConverters.toAnswers(_tmp);
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _item.score = null;
        } else {
          _item.score = _cursor.getDouble(_cursorIndexOfScore);
        }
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
  public LiveData<List<EduExamSubmissionModel>> getSubmissionsLive(final int peerId,
      final long examId) {
    final String _sql = "SELECT * FROM education_exam_submissions WHERE peerId = ? AND examId = ? ORDER BY startTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, examId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"education_exam_submissions"}, false, new Callable<List<EduExamSubmissionModel>>() {
      @Override
      @Nullable
      public List<EduExamSubmissionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<EduExamSubmissionModel> _result = new ArrayList<EduExamSubmissionModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EduExamSubmissionModel _item;
            _item = new EduExamSubmissionModel();
            _item.peerId = _cursor.getInt(_cursorIndexOfPeerId);
            _item.randomId = _cursor.getLong(_cursorIndexOfRandomId);
            _item.examId = _cursor.getLong(_cursorIndexOfExamId);
            _item.senderId = _cursor.getInt(_cursorIndexOfSenderId);
            _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _item.endTime = null;
            } else {
              _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAnswers);
            }
            _item.answers = EducationTypeConverters.toAnswers(_tmp);
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _item.score = null;
            } else {
              _item.score = _cursor.getDouble(_cursorIndexOfScore);
            }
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
  public LiveData<List<EduExamSubmissionModel>> getUserSubmissionsLive(final int peerId,
      final long examId, final int senderId) {
    final String _sql = "SELECT * FROM education_exam_submissions WHERE peerId = ? AND examId = ? AND senderId = ? ORDER BY startTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, examId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, senderId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"education_exam_submissions"}, false, new Callable<List<EduExamSubmissionModel>>() {
      @Override
      @Nullable
      public List<EduExamSubmissionModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<EduExamSubmissionModel> _result = new ArrayList<EduExamSubmissionModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EduExamSubmissionModel _item;
            _item = new EduExamSubmissionModel();
            _item.peerId = _cursor.getInt(_cursorIndexOfPeerId);
            _item.randomId = _cursor.getLong(_cursorIndexOfRandomId);
            _item.examId = _cursor.getLong(_cursorIndexOfExamId);
            _item.senderId = _cursor.getInt(_cursorIndexOfSenderId);
            _item.startTime = _cursor.getLong(_cursorIndexOfStartTime);
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _item.endTime = null;
            } else {
              _item.endTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            _item.status = _cursor.getInt(_cursorIndexOfStatus);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfAnswers)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfAnswers);
            }
            _item.answers = EducationTypeConverters.toAnswers(_tmp);
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _item.score = null;
            } else {
              _item.score = _cursor.getDouble(_cursorIndexOfScore);
            }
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
