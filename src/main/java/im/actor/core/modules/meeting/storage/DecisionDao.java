/*
 * Declares the Room queries over meeting_decisions, whose rows are keyed by peerId and randomId;
 * DecisionDao_Impl runs each one as a single SQL statement.
 */
package im.actor.core.modules.meeting.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Decisions hang on agenda items; a meeting's decisions are those of its agenda items.
 */
@Dao
public interface DecisionDao {
    /**
     * A decision with an existing peerId and randomId replaces the stored row, pending flag
     * included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(DecisionModel model);

    @Query("SELECT * FROM meeting_decisions WHERE peerId = :peerId ORDER BY sortKey")
    LiveData<List<DecisionModel>> getAllLive(int peerId);

    /**
     * peerId is bound twice. The live result watches both tables, so an agenda item moved to
     * meeting 2 drops its decisions from meeting 1's list.
     */
    @Query("SELECT * FROM meeting_decisions WHERE peerId = :peerId AND agendaId IN "
            + "(SELECT randomId FROM meeting_agendas WHERE peerId = :peerId AND meetingId = :meetingId) ORDER BY sortKey")
    LiveData<List<DecisionModel>> getByMeetingLive(int peerId, long meetingId);

    @Query("SELECT * FROM meeting_decisions WHERE peerId = :peerId AND agendaId IN "
            + "(SELECT randomId FROM meeting_agendas WHERE peerId = :peerId AND meetingId = :meetingId) ORDER BY sortKey")
    List<DecisionModel> getByMeeting(int peerId, long meetingId);

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM meeting_decisions WHERE peerId = :peerId AND randomId = :randomId")
    DecisionModel get(int peerId, long randomId);

    @Query("UPDATE meeting_decisions SET pending = :pending WHERE peerId = :peerId AND randomId = :randomId")
    void setPending(int peerId, long randomId, boolean pending);

    @Query("DELETE FROM meeting_decisions WHERE peerId = :peerId AND randomId = :randomId")
    void delete(int peerId, long randomId);

    /**
     * Removes only decision rows; the peer's agenda rows stay.
     */
    @Query("DELETE FROM meeting_decisions WHERE peerId = :peerId")
    void deleteByPeer(int peerId);
}
