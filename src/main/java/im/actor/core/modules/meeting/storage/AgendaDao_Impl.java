package im.actor.core.modules.meeting.storage;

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
public final class AgendaDao_Impl implements AgendaDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AgendaModel> __insertionAdapterOfAgendaModel;

  private final SharedSQLiteStatement __preparedStmtOfSetPending;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public AgendaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAgendaModel = new EntityInsertionAdapter<AgendaModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `meeting_agendas` (`peerId`,`randomId`,`meetingId`,`title`,`description`,`duration`,`sortKey`,`memberUserIds`,`guestUserIds`,`pending`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final AgendaModel entity) {
        statement.bindLong(1, entity.getPeerId());
        statement.bindLong(2, entity.getRandomId());
        statement.bindLong(3, entity.getMeetingId());
        if (entity.getTitle() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTitle());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDescription());
        }
        if (entity.getDuration() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getDuration());
        }
        statement.bindLong(7, entity.getSortKey());
        final String _tmp = MeetingTypeConverters.fromInts(entity.getMemberUserIds());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        final String _tmp_1 = MeetingTypeConverters.fromLongs(entity.getGuestUserIds());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
        final int _tmp_2 = entity.getPending() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
      }
    };
    this.__preparedStmtOfSetPending = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE meeting_agendas SET pending = ? WHERE peerId = ? AND randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM meeting_agendas WHERE peerId = ? AND randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM meeting_agendas WHERE peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final AgendaModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAgendaModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setPending(final long peerId, final long randomId, final boolean pending) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetPending.acquire();
    int _argIndex = 1;
    final int _tmp = pending ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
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
  public void delete(final long peerId, final long randomId) {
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
  public void deleteByPeer(final long peerId) {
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
  public LiveData<List<AgendaModel>> getByMeetingLive(final long peerId, final long meetingId) {
    final String _sql = "SELECT * FROM meeting_agendas WHERE peerId = ? AND meetingId = ? ORDER BY sortKey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, meetingId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"meeting_agendas"}, false, new Callable<List<AgendaModel>>() {
      @Override
      @Nullable
      public List<AgendaModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
          final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUserIds");
          final int _cursorIndexOfGuestUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "guestUserIds");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final List<AgendaModel> _result = new ArrayList<AgendaModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AgendaModel _item;
            final long _tmpPeerId;
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpMeetingId;
            _tmpMeetingId = _cursor.getLong(_cursorIndexOfMeetingId);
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
            final Integer _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            }
            final long _tmpSortKey;
            _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
            final List<Integer> _tmpMemberUserIds;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfMemberUserIds);
            }
            _tmpMemberUserIds = MeetingTypeConverters.toInts(_tmp);
            final List<Long> _tmpGuestUserIds;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfGuestUserIds)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfGuestUserIds);
            }
            _tmpGuestUserIds = MeetingTypeConverters.toLongs(_tmp_1);
            final boolean _tmpPending;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_2 != 0;
            _item = new AgendaModel(_tmpPeerId,_tmpRandomId,_tmpMeetingId,_tmpTitle,_tmpDescription,_tmpDuration,_tmpSortKey,_tmpMemberUserIds,_tmpGuestUserIds,_tmpPending);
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
  public List<AgendaModel> getByMeeting(final long peerId, final long meetingId) {
    final String _sql = "SELECT * FROM meeting_agendas WHERE peerId = ? AND meetingId = ? ORDER BY sortKey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, meetingId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
      final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
      final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
      final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUserIds");
      final int _cursorIndexOfGuestUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "guestUserIds");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final List<AgendaModel> _result = new ArrayList<AgendaModel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AgendaModel _item;
        final long _tmpPeerId;
        _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
        final long _tmpRandomId;
        _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
        final long _tmpMeetingId;
        _tmpMeetingId = _cursor.getLong(_cursorIndexOfMeetingId);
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
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        final long _tmpSortKey;
        _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
        final List<Integer> _tmpMemberUserIds;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMemberUserIds);
        }
        _tmpMemberUserIds = MeetingTypeConverters.toInts(_tmp);
        final List<Long> _tmpGuestUserIds;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfGuestUserIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfGuestUserIds);
        }
        _tmpGuestUserIds = MeetingTypeConverters.toLongs(_tmp_1);
        final boolean _tmpPending;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPending);
        _tmpPending = _tmp_2 != 0;
        _item = new AgendaModel(_tmpPeerId,_tmpRandomId,_tmpMeetingId,_tmpTitle,_tmpDescription,_tmpDuration,_tmpSortKey,_tmpMemberUserIds,_tmpGuestUserIds,_tmpPending);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AgendaModel get(final long peerId, final long randomId) {
    final String _sql = "SELECT * FROM meeting_agendas WHERE peerId = ? AND randomId = ?";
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
      final int _cursorIndexOfMeetingId = CursorUtil.getColumnIndexOrThrow(_cursor, "meetingId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
      final int _cursorIndexOfMemberUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "memberUserIds");
      final int _cursorIndexOfGuestUserIds = CursorUtil.getColumnIndexOrThrow(_cursor, "guestUserIds");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final AgendaModel _result;
      if (_cursor.moveToFirst()) {
        final long _tmpPeerId;
        _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId);
        final long _tmpRandomId;
        _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
        final long _tmpMeetingId;
        _tmpMeetingId = _cursor.getLong(_cursorIndexOfMeetingId);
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
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        final long _tmpSortKey;
        _tmpSortKey = _cursor.getLong(_cursorIndexOfSortKey);
        final List<Integer> _tmpMemberUserIds;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfMemberUserIds)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfMemberUserIds);
        }
        _tmpMemberUserIds = MeetingTypeConverters.toInts(_tmp);
        final List<Long> _tmpGuestUserIds;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfGuestUserIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfGuestUserIds);
        }
        _tmpGuestUserIds = MeetingTypeConverters.toLongs(_tmp_1);
        final boolean _tmpPending;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPending);
        _tmpPending = _tmp_2 != 0;
        _result = new AgendaModel(_tmpPeerId,_tmpRandomId,_tmpMeetingId,_tmpTitle,_tmpDescription,_tmpDuration,_tmpSortKey,_tmpMemberUserIds,_tmpGuestUserIds,_tmpPending);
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
