/*
 * Declares the Room queries on the showcase table, which read, write and delete showcase entries
 * by peerId, mostly together with randomId or parentId.
 */
package im.actor.core.modules.showcase.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
public interface ShowcaseDao {
    /**
     * REPLACE overwrites any row whose key already exists, so this one call both adds and updates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(showcaseModel: ShowcaseModel)

    @Query("SELECT * FROM showcase WHERE peerId = :peerId and randomId = :randomId")
    suspend fun get(peerId: Long, randomId: Long): ShowcaseModel?

    @Query("DELETE FROM showcase WHERE peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Long, randomId: Long)

    /**
     * Clears every showcase row of the peer, and ShowcaseStorage.delete calls it alongside the
     * other tables' per-peer deletes.
     */
    @Query("DELETE FROM showcase WHERE peerId = :peerId")
    fun deleteByPeer(peerId: Long)

    @Query("SELECT * FROM showcase WHERE peerId = :peerId and itemType=10000")
    suspend fun getRoot(peerId: Long): ShowcaseModel?

    @Query("SELECT * FROM showcase WHERE peerId = :peerId and parentId = :parentId order by ofOrder ASC")
    suspend fun getByParent(peerId: Long, parentId: Long): ShowcaseModel?

    @Query("SELECT * FROM showcase WHERE peerId = :peerId and parentId = 0 order by ofOrder ASC")
    fun getRootListLive(peerId: Long): LiveData<List<ShowcaseModel>>
}
