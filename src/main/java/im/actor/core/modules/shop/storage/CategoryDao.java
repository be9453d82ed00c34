/*
 * Room reads and writes of the shop_categories table, each narrowed to one peerId, so one shop's
 * categories stay apart from another's. Reads return a single row or null, or a LiveData list that
 * Room requeries whenever the table changes.
 */
package im.actor.core.modules.shop.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CategoryDao {
    /**
     * REPLACE makes a second insert with the same peerId and randomId overwrite the existing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(CategoryModel model);

    @Query("SELECT * FROM shop_categories WHERE peerId = :peerId AND randomId = :randomId")
    CategoryModel get(int peerId, long randomId);

    @Query("SELECT * FROM shop_categories WHERE peerId = :peerId ORDER BY sortKey")
    LiveData<List<CategoryModel>> getAllLive(int peerId);

    @Query("DELETE FROM shop_categories WHERE peerId = :peerId AND randomId = :randomId")
    void delete(int peerId, long randomId);

    @Query("DELETE FROM shop_categories WHERE peerId = :peerId")
    void deleteByPeer(int peerId);
}
