/*
 * Keeps course registrations, one row per user and peer. LiveData queries re-run whenever
 * education_profiles changes, and they hide pending rows.
 */
package im.actor.core.modules.education.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ProfileInfoDao {
    /**
     * Replaces the user's existing row in this peer, because the key is peerId plus userId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(ProfileInfoModel model);

    /**
     * Returns null when no row matches; pending rows are included.
     */
    @Query("SELECT * FROM education_profiles WHERE peerId = :peerId AND userId = :userId")
    ProfileInfoModel get(int peerId, int userId);

    @Query("SELECT * FROM education_profiles WHERE peerId = :peerId AND userId = :userId AND pending = 0")
    LiveData<ProfileInfoModel> getConfirmedLive(int peerId, int userId);

    @Query("SELECT * FROM education_profiles WHERE peerId = :peerId AND pending = 0 ORDER BY date")
    LiveData<List<ProfileInfoModel>> getAllLive(int peerId);

    /**
     * Matches by message randomId, not by userId.
     */
    @Query("DELETE FROM education_profiles WHERE peerId = :peerId AND randomId = :randomId")
    void delete(int peerId, long randomId);

    @Query("DELETE FROM education_profiles WHERE peerId = :peerId")
    void deleteByPeer(int peerId);
}
