/*
 * Reads and writes forum_items rows, each keyed by group peer id and message random id.
 */
package im.actor.core.modules.forum.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ItemDao {
    /**
     * REPLACE makes an insert with an existing peer and random id overwrite that row, which is how
     * an edited message updates its item.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(ItemModel model);

    @Query("SELECT * FROM forum_items WHERE peerId = :peerId AND randomId = :randomId")
    ItemModel get(int peerId, long randomId);

    /**
     * Emits null when the row is missing or its type differs.
     */
    @Query("SELECT * FROM forum_items WHERE peerId = :peerId AND randomId = :randomId AND type = :type")
    LiveData<ItemModel> getLive(int peerId, long randomId, String type);

    @Query("SELECT * FROM forum_items WHERE peerId = :peerId ORDER BY sort_key")
    LiveData<List<ItemModel>> getAllLive(int peerId);

    /**
     * Same sort_key order as getAllLive, filtered to one type such as "section".
     */
    @Query("SELECT * FROM forum_items WHERE peerId = :peerId AND type = :type ORDER BY sort_key")
    List<ItemModel> getByType(int peerId, String type);

    @Query("DELETE FROM forum_items WHERE peerId = :peerId AND randomId = :randomId")
    void delete(int peerId, long randomId);

    @Query("DELETE FROM forum_items WHERE peerId = :peerId")
    void deleteByPeer(int peerId);
}
