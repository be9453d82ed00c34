/*
 * Room access to meeting tags keyed by peerId and randomId; the list queries return rows in
 * ascending sortKey order.
 */
package im.actor.core.modules.meeting.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TagDao {
    /**
     * REPLACE means a tag whose peerId and randomId already exist overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(TagModel model);

    /**
     * The LiveData re-runs this query and emits a new list whenever the meeting_tags table
     * changes.
     */
    @Query("SELECT * FROM meeting_tags WHERE peerId = :peerId ORDER BY sortKey")
    LiveData<List<TagModel>> getAllLive(int peerId);

    @Query("SELECT * FROM meeting_tags WHERE peerId = :peerId AND randomId IN (:ids) ORDER BY sortKey")
    List<TagModel> getByIds(int peerId, List<Long> ids);

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM meeting_tags WHERE peerId = :peerId AND randomId = :randomId")
    TagModel get(int peerId, long randomId);

    @Query("DELETE FROM meeting_tags WHERE peerId = :peerId AND randomId = :randomId")
    void delete(int peerId, long randomId);

    @Query("DELETE FROM meeting_tags WHERE peerId = :peerId")
    void deleteByPeer(int peerId);
}
