/*
 * Room access to the shop_products table, narrowed by peerId. Reads are LiveData that Room
 * refreshes whenever shop_products changes, and an insert replaces any row with the same peerId
 * and randomId.
 */
package im.actor.core.modules.shop.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ProductDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(ProductModel model);

    @Query("SELECT * FROM shop_products WHERE peerId = :peerId AND randomId = :randomId")
    LiveData<ProductModel> getLive(int peerId, long randomId);

    @Query("SELECT * FROM shop_products WHERE peerId = :peerId")
    LiveData<List<ProductModel>> getAllLive(int peerId);

    /**
     * Products whose soldCount is null sort after all counted ones in SQLite's DESC order, and
     * limit caps the number of rows.
     */
    @Query("SELECT * FROM shop_products WHERE peerId = :peerId ORDER BY soldCount DESC LIMIT :limit")
    LiveData<List<ProductModel>> getTopSellingLive(int peerId, int limit);

    @Query("DELETE FROM shop_products WHERE peerId = :peerId AND randomId = :randomId")
    void delete(int peerId, long randomId);

    @Query("DELETE FROM shop_products WHERE peerId = :peerId")
    void deleteByPeer(int peerId);
}
