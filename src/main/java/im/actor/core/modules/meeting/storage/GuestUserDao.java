/*
 * Room queries over the meeting_guest_users table, each limited to one peerId. They cover a
 * replacing insert, reads ordered by date ascending (once, as LiveData, or for given randomIds),
 * and deletes of one guest or of all the peer's guests.
 */
package im.actor.core.modules.meeting.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface GuestUserDao {
    /**
     * With REPLACE, inserting a guest whose peerId and randomId already exist overwrites that row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(GuestUserModel model);

    @Query("SELECT * FROM meeting_guest_users WHERE peerId = :peerId ORDER BY date")
    LiveData<List<GuestUserModel>> getAllLive(int peerId);

    @Query("SELECT * FROM meeting_guest_users WHERE peerId = :peerId ORDER BY date")
    List<GuestUserModel> getAll(int peerId);

    @Query("SELECT * FROM meeting_guest_users WHERE peerId = :peerId AND randomId IN (:ids) ORDER BY date")
    List<GuestUserModel> getByIds(int peerId, List<Long> ids);

    @Query("DELETE FROM meeting_guest_users WHERE peerId = :peerId AND randomId = :randomId")
    void delete(int peerId, long randomId);

    @Query("DELETE FROM meeting_guest_users WHERE peerId = :peerId")
    void deleteByPeer(int peerId);
}
