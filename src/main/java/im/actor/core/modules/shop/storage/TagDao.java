/*
 * Room queries for the shop_tags table, each scoped to one group, with reads ordered by sortKey.
 */
package im.actor.core.modules.shop.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TagDao {
    /**
     * REPLACE overwrites any existing row that has the same peerId and randomId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(TagModel model);

    /**
     * A null id list binds a single NULL, which matches nothing.
     */
    @Query("SELECT * FROM shop_tags WHERE peerId = :peerId AND randomId IN (:randomIds) ORDER BY sortKey")
    List<TagModel> get(int peerId, List<Long> randomIds);

    /**
     * The LiveData re-runs the query whenever shop_tags changes.
     */
    @Query("SELECT * FROM shop_tags WHERE peerId = :peerId ORDER BY sortKey")
    LiveData<List<TagModel>> getAllLive(int peerId);

    @Query("DELETE FROM shop_tags WHERE peerId = :peerId AND randomId = :randomId")
    void delete(int peerId, long randomId);

    @Query("DELETE FROM shop_tags WHERE peerId = :peerId")
    void deleteByPeer(int peerId);
}
