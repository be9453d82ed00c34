/*
 * Reads and writes the education_items rows that belong to one peer. Every list query orders its
 * rows by sort_key. The LiveData queries run again whenever the table changes.
 */
package im.actor.core.modules.education.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface ItemDao {
    /**
     * REPLACE drops the conflicting row and inserts the new one whole, so fields are not merged.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrUpdate(ItemModel model);

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM education_items WHERE peerId = :peerId AND randomId = :randomId")
    ItemModel get(int peerId, long randomId);

    @Query("SELECT * FROM education_items WHERE peerId = :peerId AND randomId = :randomId")
    LiveData<ItemModel> getLive(int peerId, long randomId);

    @Query("SELECT * FROM education_items WHERE peerId = :peerId ORDER BY sort_key")
    LiveData<List<ItemModel>> getAllLive(int peerId);

    /**
     * A null type binds SQL NULL, which never equals anything, so the result is empty.
     */
    @Query("SELECT * FROM education_items WHERE peerId = :peerId AND type = :type ORDER BY sort_key")
    List<ItemModel> getByType(int peerId, String type);

    /**
     * Items whose sectionId is NULL never match this filter.
     */
    @Query("SELECT * FROM education_items WHERE peerId = :peerId AND sectionId = :sectionId ORDER BY sort_key")
    List<ItemModel> getChildren(int peerId, long sectionId);

    @Query("DELETE FROM education_items WHERE peerId = :peerId AND randomId = :randomId")
    void delete(int peerId, long randomId);

    @Query("DELETE FROM education_items WHERE peerId = :peerId")
    void deleteByPeer(int peerId);
}
