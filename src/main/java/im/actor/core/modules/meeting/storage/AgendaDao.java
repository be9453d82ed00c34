/*
 * Room access to the meeting_agendas table, with each query scoped to one group by peerId and each
 * item keyed by randomId. The two list queries share one SQL: the LiveData one emits again as the
 * table changes, and the plain one returns once and blocks its thread.
 */
package im.actor.core.modules.meeting.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * A meeting's agenda items are in sort key order.
 */
@Dao
public interface AgendaDao {
    /**
     * On a primary-key conflict, REPLACE deletes the old row and inserts this one, so the same
     * call both creates and updates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(AgendaModel model);

    @Query("SELECT * FROM meeting_agendas WHERE peerId = :peerId AND meetingId = :meetingId ORDER BY sortKey")
    LiveData<List<AgendaModel>> getByMeetingLive(long peerId, long meetingId);

    @Query("SELECT * FROM meeting_agendas WHERE peerId = :peerId AND meetingId = :meetingId ORDER BY sortKey")
    List<AgendaModel> getByMeeting(long peerId, long meetingId);

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM meeting_agendas WHERE peerId = :peerId AND randomId = :randomId")
    AgendaModel get(long peerId, long randomId);

    /**
     * Changes nothing when no row matches.
     */
    @Query("UPDATE meeting_agendas SET pending = :pending WHERE peerId = :peerId AND randomId = :randomId")
    void setPending(long peerId, long randomId, boolean pending);

    @Query("DELETE FROM meeting_agendas WHERE peerId = :peerId AND randomId = :randomId")
    void delete(long peerId, long randomId);

    @Query("DELETE FROM meeting_agendas WHERE peerId = :peerId")
    void deleteByPeer(long peerId);
}
