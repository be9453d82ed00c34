/*
 * Room access to the meeting_meetings table, each query limited to one peerId. It offers a
 * replacing insert, listings newest first by date, a lookup of one meeting by randomId (once or as
 * LiveData), an update of only the pending flag, and deletes.
 */
package im.actor.core.modules.meeting.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MeetingDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(MeetingModel model);

    @Query("SELECT * FROM meeting_meetings WHERE peerId = :peerId ORDER BY date DESC")
    LiveData<List<MeetingModel>> getAllLive(int peerId);

    /**
     * Returns null when no row matches, as Room does for a single entity result.
     */
    @Query("SELECT * FROM meeting_meetings WHERE peerId = :peerId AND randomId = :randomId")
    MeetingModel get(int peerId, long randomId);

    @Query("SELECT * FROM meeting_meetings WHERE peerId = :peerId AND randomId = :randomId")
    LiveData<MeetingModel> getLive(int peerId, long randomId);

    /**
     * Changes only the flag and leaves the rest of the row as it is, and it does nothing when no
     * meeting matches.
     */
    @Query("UPDATE meeting_meetings SET pending = :pending WHERE peerId = :peerId AND randomId = :randomId")
    void setPending(int peerId, long randomId, boolean pending);

    @Query("DELETE FROM meeting_meetings WHERE peerId = :peerId AND randomId = :randomId")
    void delete(int peerId, long randomId);

    @Query("DELETE FROM meeting_meetings WHERE peerId = :peerId")
    void deleteByPeer(int peerId);
}
