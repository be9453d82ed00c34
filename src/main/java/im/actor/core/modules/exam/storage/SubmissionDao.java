/*
 * Reads and writes exam_submissions rows keyed by peerId plus randomId, one group at a time; both
 * list queries return the newest start first, and getAllLive re-runs its query whenever the table
 * changes.
 */
package im.actor.core.modules.exam.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface SubmissionDao {
    /**
     * A row with the same peerId and randomId is replaced whole, so any field left unset
     * overwrites the stored one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(SubmissionModel model);

    @Query("SELECT * FROM exam_submissions WHERE peerId = :peerId AND randomId = :randomId")
    SubmissionModel get(int peerId, long randomId);

    @Query("SELECT * FROM exam_submissions WHERE peerId = :peerId ORDER BY startTime DESC")
    List<SubmissionModel> getAll(int peerId);

    @Query("SELECT * FROM exam_submissions WHERE peerId = :peerId ORDER BY startTime DESC")
    LiveData<List<SubmissionModel>> getAllLive(int peerId);

    @Query("DELETE FROM exam_submissions WHERE peerId = :peerId AND randomId = :randomId")
    void delete(int peerId, long randomId);

    @Query("DELETE FROM exam_submissions WHERE peerId = :peerId")
    void deleteByPeer(int peerId);
}
