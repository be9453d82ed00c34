package im.actor.core.modules.project.storage;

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
import java.lang.Boolean;
import java.lang.Class;
import java.lang.Double;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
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
public final class TaskDao_Impl implements TaskDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TaskModel> __insertionAdapterOfTaskModel;

  private final SharedSQLiteStatement __preparedStmtOfSetPending;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public TaskDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTaskModel = new EntityInsertionAdapter<TaskModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `project_tasks` (`peerId`,`randomId`,`title`,`description`,`status`,`listId`,`member_user_ids`,`tags`,`sort_key`,`accepted`,`start_date`,`due_date`,`estimated_time`,`spent_time`,`weight`,`budget`,`progress`,`checklist`,`custom_fields`,`num`,`sender_user_id`,`date`,`isArchived`,`pending`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final TaskModel entity) {
        statement.bindLong(1, entity.getPeerId());
        statement.bindLong(2, entity.getRandomId());
        if (entity.getTitle() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        statement.bindLong(5, entity.getStatus());
        statement.bindLong(6, entity.getListId());
        if (entity.getMember_user_ids() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMember_user_ids());
        }
        final String _tmp = ProjectStorage.Converters.fromLongs(entity.getTags());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        statement.bindLong(9, entity.getSort_key());
        final Integer _tmp_1 = entity.getAccepted() == null ? null : (entity.getAccepted() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1);
        }
        if (entity.getStart_date() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getStart_date());
        }
        if (entity.getDue_date() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getDue_date());
        }
        if (entity.getEstimated_time() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getEstimated_time());
        }
        if (entity.getSpent_time() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getSpent_time());
        }
        if (entity.getWeight() == null) {
          statement.bindNull(15);
        } else {
          statement.bindDouble(15, entity.getWeight());
        }
        if (entity.getBudget() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getBudget());
        }
        if (entity.getProgress() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.getProgress());
        }
        if (entity.getChecklist() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getChecklist());
        }
        if (entity.getCustom_fields() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getCustom_fields());
        }
        if (entity.getNum() == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, entity.getNum());
        }
        statement.bindLong(21, entity.getSender_user_id());
        statement.bindLong(22, entity.getDate());
        final int _tmp_2 = entity.isArchived() ? 1 : 0;
        statement.bindLong(23, _tmp_2);
        statement.bindLong(24, entity.getPending());
      }
    };
    this.__preparedStmtOfSetPending = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE project_tasks SET pending = ? WHERE peerId = ? AND randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM project_tasks WHERE peerId = ? AND randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM project_tasks WHERE peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final TaskModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTaskModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setPending(final int peerId, final long randomId, final int pending) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetPending.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, pending);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 3;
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
      __preparedStmtOfSetPending.release(_stmt);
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
  public TaskModel get(final int peerId, final long randomId) {
    final String _sql = "SELECT * FROM project_tasks WHERE peerId = ? AND randomId = ?";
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
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "listId");
      final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
      final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
      final int _cursorIndexOfEstimatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
      final int _cursorIndexOfSpentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
      final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfSenderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final TaskModel _result;
      if (_cursor.moveToFirst()) {
        final int _tmpPeerId;
        _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
        final long _tmpRandomId;
        _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final long _tmpListId;
        _tmpListId = _cursor.getLong(_cursorIndexOfListId);
        final String _tmpMember_user_ids;
        if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
          _tmpMember_user_ids = null;
        } else {
          _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMemberUserIds);
        }
        final List<Long> _tmpTags;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTags);
        }
        _tmpTags = ProjectStorage.Converters.toLongs(_tmp);
        final long _tmpSort_key;
        _tmpSort_key = _cursor.getLong(_cursorIndexOfSortKey);
        final Boolean _tmpAccepted;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAccepted)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfAccepted);
        }
        _tmpAccepted = _tmp_1 == null ? null : _tmp_1 != 0;
        final Long _tmpStart_date;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStart_date = null;
        } else {
          _tmpStart_date = _cursor.getLong(_cursorIndexOfStartDate);
        }
        final Long _tmpDue_date;
        if (_cursor.isNull(_cursorIndexOfDueDate)) {
          _tmpDue_date = null;
        } else {
          _tmpDue_date = _cursor.getLong(_cursorIndexOfDueDate);
        }
        final Integer _tmpEstimated_time;
        if (_cursor.isNull(_cursorIndexOfEstimatedTime)) {
          _tmpEstimated_time = null;
        } else {
          _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimatedTime);
        }
        final Integer _tmpSpent_time;
        if (_cursor.isNull(_cursorIndexOfSpentTime)) {
          _tmpSpent_time = null;
        } else {
          _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpentTime);
        }
        final Double _tmpWeight;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
        }
        final Long _tmpBudget;
        if (_cursor.isNull(_cursorIndexOfBudget)) {
          _tmpBudget = null;
        } else {
          _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
        }
        final Integer _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress = null;
        } else {
          _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        }
        final String _tmpChecklist;
        if (_cursor.isNull(_cursorIndexOfChecklist)) {
          _tmpChecklist = null;
        } else {
          _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
        }
        final String _tmpCustom_fields;
        if (_cursor.isNull(_cursorIndexOfCustomFields)) {
          _tmpCustom_fields = null;
        } else {
          _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustomFields);
        }
        final Integer _tmpNum;
        if (_cursor.isNull(_cursorIndexOfNum)) {
          _tmpNum = null;
        } else {
          _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        }
        final int _tmpSender_user_id;
        _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSenderUserId);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final boolean _tmpIsArchived;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsArchived);
        _tmpIsArchived = _tmp_2 != 0;
        final int _tmpPending;
        _tmpPending = _cursor.getInt(_cursorIndexOfPending);
        _result = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmpTags,_tmpSort_key,_tmpAccepted,_tmpStart_date,_tmpDue_date,_tmpEstimated_time,_tmpSpent_time,_tmpWeight,_tmpBudget,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpNum,_tmpSender_user_id,_tmpDate,_tmpIsArchived,_tmpPending);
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
  public LiveData<List<TaskModel>> getAllLive(final int peerId) {
    final String _sql = "SELECT * FROM project_tasks WHERE peerId = ? AND isArchived = 0 ORDER BY sort_key";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"project_tasks"}, false, new Callable<List<TaskModel>>() {
      @Override
      @Nullable
      public List<TaskModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "listId");
          final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfEstimatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
          final int _cursorIndexOfSpentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
          final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfSenderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<TaskModel> _result = new ArrayList<TaskModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TaskModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpListId;
            _tmpListId = _cursor.getLong(_cursorIndexOfListId);
            final String _tmpMember_user_ids;
            if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
              _tmpMember_user_ids = null;
            } else {
              _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMemberUserIds);
            }
            final List<Long> _tmpTags;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = ProjectStorage.Converters.toLongs(_tmp);
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSortKey);
            final Boolean _tmpAccepted;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAccepted)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfAccepted);
            }
            _tmpAccepted = _tmp_1 == null ? null : _tmp_1 != 0;
            final Long _tmpStart_date;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStart_date = null;
            } else {
              _tmpStart_date = _cursor.getLong(_cursorIndexOfStartDate);
            }
            final Long _tmpDue_date;
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _tmpDue_date = null;
            } else {
              _tmpDue_date = _cursor.getLong(_cursorIndexOfDueDate);
            }
            final Integer _tmpEstimated_time;
            if (_cursor.isNull(_cursorIndexOfEstimatedTime)) {
              _tmpEstimated_time = null;
            } else {
              _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimatedTime);
            }
            final Integer _tmpSpent_time;
            if (_cursor.isNull(_cursorIndexOfSpentTime)) {
              _tmpSpent_time = null;
            } else {
              _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpentTime);
            }
            final Double _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            }
            final Long _tmpBudget;
            if (_cursor.isNull(_cursorIndexOfBudget)) {
              _tmpBudget = null;
            } else {
              _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final String _tmpChecklist;
            if (_cursor.isNull(_cursorIndexOfChecklist)) {
              _tmpChecklist = null;
            } else {
              _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
            }
            final String _tmpCustom_fields;
            if (_cursor.isNull(_cursorIndexOfCustomFields)) {
              _tmpCustom_fields = null;
            } else {
              _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustomFields);
            }
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final int _tmpSender_user_id;
            _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSenderUserId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final boolean _tmpIsArchived;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsArchived);
            _tmpIsArchived = _tmp_2 != 0;
            final int _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending);
            _item = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmpTags,_tmpSort_key,_tmpAccepted,_tmpStart_date,_tmpDue_date,_tmpEstimated_time,_tmpSpent_time,_tmpWeight,_tmpBudget,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpNum,_tmpSender_user_id,_tmpDate,_tmpIsArchived,_tmpPending);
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
  public LiveData<List<TaskModel>> getListTasksLive(final int peerId, final long listId,
      final boolean archived) {
    final String _sql = "SELECT * FROM project_tasks WHERE peerId = ? AND listId = ? AND isArchived = ? ORDER BY sort_key";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, listId);
    _argIndex = 3;
    final int _tmp = archived ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return __db.getInvalidationTracker().createLiveData(new String[] {"project_tasks"}, false, new Callable<List<TaskModel>>() {
      @Override
      @Nullable
      public List<TaskModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "listId");
          final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfEstimatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
          final int _cursorIndexOfSpentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
          final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfSenderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<TaskModel> _result = new ArrayList<TaskModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TaskModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpListId;
            _tmpListId = _cursor.getLong(_cursorIndexOfListId);
            final String _tmpMember_user_ids;
            if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
              _tmpMember_user_ids = null;
            } else {
              _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMemberUserIds);
            }
            final List<Long> _tmpTags;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = ProjectStorage.Converters.toLongs(_tmp_1);
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSortKey);
            final Boolean _tmpAccepted;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAccepted)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfAccepted);
            }
            _tmpAccepted = _tmp_2 == null ? null : _tmp_2 != 0;
            final Long _tmpStart_date;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStart_date = null;
            } else {
              _tmpStart_date = _cursor.getLong(_cursorIndexOfStartDate);
            }
            final Long _tmpDue_date;
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _tmpDue_date = null;
            } else {
              _tmpDue_date = _cursor.getLong(_cursorIndexOfDueDate);
            }
            final Integer _tmpEstimated_time;
            if (_cursor.isNull(_cursorIndexOfEstimatedTime)) {
              _tmpEstimated_time = null;
            } else {
              _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimatedTime);
            }
            final Integer _tmpSpent_time;
            if (_cursor.isNull(_cursorIndexOfSpentTime)) {
              _tmpSpent_time = null;
            } else {
              _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpentTime);
            }
            final Double _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            }
            final Long _tmpBudget;
            if (_cursor.isNull(_cursorIndexOfBudget)) {
              _tmpBudget = null;
            } else {
              _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final String _tmpChecklist;
            if (_cursor.isNull(_cursorIndexOfChecklist)) {
              _tmpChecklist = null;
            } else {
              _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
            }
            final String _tmpCustom_fields;
            if (_cursor.isNull(_cursorIndexOfCustomFields)) {
              _tmpCustom_fields = null;
            } else {
              _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustomFields);
            }
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final int _tmpSender_user_id;
            _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSenderUserId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final boolean _tmpIsArchived;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsArchived);
            _tmpIsArchived = _tmp_3 != 0;
            final int _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending);
            _item = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmpTags,_tmpSort_key,_tmpAccepted,_tmpStart_date,_tmpDue_date,_tmpEstimated_time,_tmpSpent_time,_tmpWeight,_tmpBudget,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpNum,_tmpSender_user_id,_tmpDate,_tmpIsArchived,_tmpPending);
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
  public LiveData<List<TaskModel>> getOrphanTasksLive(final int peerId, final boolean archived) {
    final String _sql = "SELECT * FROM project_tasks WHERE peerId = ? AND isArchived = ? AND listId NOT IN (SELECT randomId FROM project_task_lists WHERE peerId = ? AND isArchived = ?) ORDER BY sort_key";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    final int _tmp = archived ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 4;
    _statement.bindLong(_argIndex, _tmp);
    return __db.getInvalidationTracker().createLiveData(new String[] {"project_tasks",
        "project_task_lists"}, false, new Callable<List<TaskModel>>() {
      @Override
      @Nullable
      public List<TaskModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "listId");
          final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
          final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
          final int _cursorIndexOfEstimatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
          final int _cursorIndexOfSpentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
          final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
          final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
          final int _cursorIndexOfSenderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<TaskModel> _result = new ArrayList<TaskModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TaskModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            final long _tmpListId;
            _tmpListId = _cursor.getLong(_cursorIndexOfListId);
            final String _tmpMember_user_ids;
            if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
              _tmpMember_user_ids = null;
            } else {
              _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMemberUserIds);
            }
            final List<Long> _tmpTags;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = ProjectStorage.Converters.toLongs(_tmp_1);
            final long _tmpSort_key;
            _tmpSort_key = _cursor.getLong(_cursorIndexOfSortKey);
            final Boolean _tmpAccepted;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAccepted)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfAccepted);
            }
            _tmpAccepted = _tmp_2 == null ? null : _tmp_2 != 0;
            final Long _tmpStart_date;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStart_date = null;
            } else {
              _tmpStart_date = _cursor.getLong(_cursorIndexOfStartDate);
            }
            final Long _tmpDue_date;
            if (_cursor.isNull(_cursorIndexOfDueDate)) {
              _tmpDue_date = null;
            } else {
              _tmpDue_date = _cursor.getLong(_cursorIndexOfDueDate);
            }
            final Integer _tmpEstimated_time;
            if (_cursor.isNull(_cursorIndexOfEstimatedTime)) {
              _tmpEstimated_time = null;
            } else {
              _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimatedTime);
            }
            final Integer _tmpSpent_time;
            if (_cursor.isNull(_cursorIndexOfSpentTime)) {
              _tmpSpent_time = null;
            } else {
              _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpentTime);
            }
            final Double _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            }
            final Long _tmpBudget;
            if (_cursor.isNull(_cursorIndexOfBudget)) {
              _tmpBudget = null;
            } else {
              _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
            }
            final Integer _tmpProgress;
            if (_cursor.isNull(_cursorIndexOfProgress)) {
              _tmpProgress = null;
            } else {
              _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
            }
            final String _tmpChecklist;
            if (_cursor.isNull(_cursorIndexOfChecklist)) {
              _tmpChecklist = null;
            } else {
              _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
            }
            final String _tmpCustom_fields;
            if (_cursor.isNull(_cursorIndexOfCustomFields)) {
              _tmpCustom_fields = null;
            } else {
              _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustomFields);
            }
            final Integer _tmpNum;
            if (_cursor.isNull(_cursorIndexOfNum)) {
              _tmpNum = null;
            } else {
              _tmpNum = _cursor.getInt(_cursorIndexOfNum);
            }
            final int _tmpSender_user_id;
            _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSenderUserId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final boolean _tmpIsArchived;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsArchived);
            _tmpIsArchived = _tmp_3 != 0;
            final int _tmpPending;
            _tmpPending = _cursor.getInt(_cursorIndexOfPending);
            _item = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmpTags,_tmpSort_key,_tmpAccepted,_tmpStart_date,_tmpDue_date,_tmpEstimated_time,_tmpSpent_time,_tmpWeight,_tmpBudget,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpNum,_tmpSender_user_id,_tmpDate,_tmpIsArchived,_tmpPending);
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
  public List<TaskModel> search(final int peerId, final String query) {
    final String _sql = "SELECT * FROM project_tasks WHERE peerId = ? AND isArchived = 0 AND (title LIKE '%' || ? || '%' OR description LIKE '%' || ? || '%') ORDER BY sort_key";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
      final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "listId");
      final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
      final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
      final int _cursorIndexOfEstimatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
      final int _cursorIndexOfSpentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
      final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfSenderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final List<TaskModel> _result = new ArrayList<TaskModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TaskModel _item;
        final int _tmpPeerId;
        _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
        final long _tmpRandomId;
        _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final long _tmpListId;
        _tmpListId = _cursor.getLong(_cursorIndexOfListId);
        final String _tmpMember_user_ids;
        if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
          _tmpMember_user_ids = null;
        } else {
          _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMemberUserIds);
        }
        final List<Long> _tmpTags;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTags);
        }
        _tmpTags = ProjectStorage.Converters.toLongs(_tmp);
        final long _tmpSort_key;
        _tmpSort_key = _cursor.getLong(_cursorIndexOfSortKey);
        final Boolean _tmpAccepted;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAccepted)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfAccepted);
        }
        _tmpAccepted = _tmp_1 == null ? null : _tmp_1 != 0;
        final Long _tmpStart_date;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStart_date = null;
        } else {
          _tmpStart_date = _cursor.getLong(_cursorIndexOfStartDate);
        }
        final Long _tmpDue_date;
        if (_cursor.isNull(_cursorIndexOfDueDate)) {
          _tmpDue_date = null;
        } else {
          _tmpDue_date = _cursor.getLong(_cursorIndexOfDueDate);
        }
        final Integer _tmpEstimated_time;
        if (_cursor.isNull(_cursorIndexOfEstimatedTime)) {
          _tmpEstimated_time = null;
        } else {
          _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimatedTime);
        }
        final Integer _tmpSpent_time;
        if (_cursor.isNull(_cursorIndexOfSpentTime)) {
          _tmpSpent_time = null;
        } else {
          _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpentTime);
        }
        final Double _tmpWeight;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
        }
        final Long _tmpBudget;
        if (_cursor.isNull(_cursorIndexOfBudget)) {
          _tmpBudget = null;
        } else {
          _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
        }
        final Integer _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress = null;
        } else {
          _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        }
        final String _tmpChecklist;
        if (_cursor.isNull(_cursorIndexOfChecklist)) {
          _tmpChecklist = null;
        } else {
          _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
        }
        final String _tmpCustom_fields;
        if (_cursor.isNull(_cursorIndexOfCustomFields)) {
          _tmpCustom_fields = null;
        } else {
          _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustomFields);
        }
        final Integer _tmpNum;
        if (_cursor.isNull(_cursorIndexOfNum)) {
          _tmpNum = null;
        } else {
          _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        }
        final int _tmpSender_user_id;
        _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSenderUserId);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final boolean _tmpIsArchived;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsArchived);
        _tmpIsArchived = _tmp_2 != 0;
        final int _tmpPending;
        _tmpPending = _cursor.getInt(_cursorIndexOfPending);
        _item = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmpTags,_tmpSort_key,_tmpAccepted,_tmpStart_date,_tmpDue_date,_tmpEstimated_time,_tmpSpent_time,_tmpWeight,_tmpBudget,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpNum,_tmpSender_user_id,_tmpDate,_tmpIsArchived,_tmpPending);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TaskModel> searchWithNumber(final int peerId, final String query,
      final Integer number) {
    final String _sql = "SELECT * FROM project_tasks WHERE peerId = ? AND isArchived = 0 AND (title LIKE '%' || ? || '%' OR description LIKE '%' || ? || '%' OR num = ?) ORDER BY sort_key";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 4;
    if (number == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, number);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
      final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfListId = CursorUtil.getColumnIndexOrThrow(_cursor, "listId");
      final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "member_user_ids");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_key");
      final int _cursorIndexOfAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "accepted");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfDueDate = CursorUtil.getColumnIndexOrThrow(_cursor, "due_date");
      final int _cursorIndexOfEstimatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_time");
      final int _cursorIndexOfSpentTime = CursorUtil.getColumnIndexOrThrow(_cursor, "spent_time");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfBudget = CursorUtil.getColumnIndexOrThrow(_cursor, "budget");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      final int _cursorIndexOfChecklist = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist");
      final int _cursorIndexOfCustomFields = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_fields");
      final int _cursorIndexOfNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      final int _cursorIndexOfSenderUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "sender_user_id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfIsArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "isArchived");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final List<TaskModel> _result = new ArrayList<TaskModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TaskModel _item;
        final int _tmpPeerId;
        _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
        final long _tmpRandomId;
        _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final long _tmpListId;
        _tmpListId = _cursor.getLong(_cursorIndexOfListId);
        final String _tmpMember_user_ids;
        if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
          _tmpMember_user_ids = null;
        } else {
          _tmpMember_user_ids = _cursor.getString(_cursorIndexOfMemberUserIds);
        }
        final List<Long> _tmpTags;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfTags)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfTags);
        }
        _tmpTags = ProjectStorage.Converters.toLongs(_tmp);
        final long _tmpSort_key;
        _tmpSort_key = _cursor.getLong(_cursorIndexOfSortKey);
        final Boolean _tmpAccepted;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAccepted)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfAccepted);
        }
        _tmpAccepted = _tmp_1 == null ? null : _tmp_1 != 0;
        final Long _tmpStart_date;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStart_date = null;
        } else {
          _tmpStart_date = _cursor.getLong(_cursorIndexOfStartDate);
        }
        final Long _tmpDue_date;
        if (_cursor.isNull(_cursorIndexOfDueDate)) {
          _tmpDue_date = null;
        } else {
          _tmpDue_date = _cursor.getLong(_cursorIndexOfDueDate);
        }
        final Integer _tmpEstimated_time;
        if (_cursor.isNull(_cursorIndexOfEstimatedTime)) {
          _tmpEstimated_time = null;
        } else {
          _tmpEstimated_time = _cursor.getInt(_cursorIndexOfEstimatedTime);
        }
        final Integer _tmpSpent_time;
        if (_cursor.isNull(_cursorIndexOfSpentTime)) {
          _tmpSpent_time = null;
        } else {
          _tmpSpent_time = _cursor.getInt(_cursorIndexOfSpentTime);
        }
        final Double _tmpWeight;
        if (_cursor.isNull(_cursorIndexOfWeight)) {
          _tmpWeight = null;
        } else {
          _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
        }
        final Long _tmpBudget;
        if (_cursor.isNull(_cursorIndexOfBudget)) {
          _tmpBudget = null;
        } else {
          _tmpBudget = _cursor.getLong(_cursorIndexOfBudget);
        }
        final Integer _tmpProgress;
        if (_cursor.isNull(_cursorIndexOfProgress)) {
          _tmpProgress = null;
        } else {
          _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        }
        final String _tmpChecklist;
        if (_cursor.isNull(_cursorIndexOfChecklist)) {
          _tmpChecklist = null;
        } else {
          _tmpChecklist = _cursor.getString(_cursorIndexOfChecklist);
        }
        final String _tmpCustom_fields;
        if (_cursor.isNull(_cursorIndexOfCustomFields)) {
          _tmpCustom_fields = null;
        } else {
          _tmpCustom_fields = _cursor.getString(_cursorIndexOfCustomFields);
        }
        final Integer _tmpNum;
        if (_cursor.isNull(_cursorIndexOfNum)) {
          _tmpNum = null;
        } else {
          _tmpNum = _cursor.getInt(_cursorIndexOfNum);
        }
        final int _tmpSender_user_id;
        _tmpSender_user_id = _cursor.getInt(_cursorIndexOfSenderUserId);
        final long _tmpDate;
        _tmpDate = _cursor.getLong(_cursorIndexOfDate);
        final boolean _tmpIsArchived;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsArchived);
        _tmpIsArchived = _tmp_2 != 0;
        final int _tmpPending;
        _tmpPending = _cursor.getInt(_cursorIndexOfPending);
        _item = new TaskModel(_tmpPeerId,_tmpRandomId,_tmpTitle,_tmpDescription,_tmpStatus,_tmpListId,_tmpMember_user_ids,_tmpTags,_tmpSort_key,_tmpAccepted,_tmpStart_date,_tmpDue_date,_tmpEstimated_time,_tmpSpent_time,_tmpWeight,_tmpBudget,_tmpProgress,_tmpChecklist,_tmpCustom_fields,_tmpNum,_tmpSender_user_id,_tmpDate,_tmpIsArchived,_tmpPending);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Integer maxNum(final int peerId) {
    final String _sql = "SELECT MAX(num) FROM project_tasks WHERE peerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
