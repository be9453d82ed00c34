/*
 * Room access to a shop's stored settings, looked up by group peerId: an upsert, a one-shot read,
 * a LiveData read that reruns when shop_info changes, and deletes.
 */
package im.actor.core.modules.shop.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface ShopInfoDao {
    /**
     * REPLACE makes this an upsert that overwrites a clashing row whole.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(ShopInfoModel model);

    /**
     * Returns null when the peer has no row; only the first row is read.
     */
    @Query("SELECT * FROM shop_info WHERE peerId = :peerId")
    ShopInfoModel get(int peerId);

    @Query("SELECT * FROM shop_info WHERE peerId = :peerId")
    LiveData<ShopInfoModel> getLive(int peerId);

    /**
     * Removes nothing unless randomId also matches.
     */
    @Query("DELETE FROM shop_info WHERE peerId = :peerId AND randomId = :randomId")
    void delete(int peerId, long randomId);

    @Query("DELETE FROM shop_info WHERE peerId = :peerId")
    void deleteByPeer(int peerId);
}
