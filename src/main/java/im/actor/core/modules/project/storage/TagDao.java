/*
 * Room queries over project_tags scoped by group peerId; list reads sort by sortKey ascending, and
 * getAllLive re-runs whenever the table changes.
 */
package im.actor.core.modules.project.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TagDao {
    /**
     * Replaces any existing row that has the same (peerId, randomId) key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(TagModel model);

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM project_tags WHERE peerId = :peerId AND randomId = :randomId")
    TagModel get(int peerId, long randomId);

    @Query("SELECT * FROM project_tags WHERE peerId = :peerId ORDER BY sortKey")
    List<TagModel> getAll(int peerId);

    @Query("SELECT * FROM project_tags WHERE peerId = :peerId ORDER BY sortKey")
    LiveData<List<TagModel>> getAllLive(int peerId);

    @Query("DELETE FROM project_tags WHERE peerId = :peerId AND randomId = :randomId")
    void delete(int peerId, long randomId);

    @Query("DELETE FROM project_tags WHERE peerId = :peerId")
    void deleteByPeer(int peerId);
}
