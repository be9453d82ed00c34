/*
 * Gives Room access to the tags table, keyed by peerId and randomId, with the same set of replace,
 * delete and sortKey-ordered read calls as the sources DAO, plus a lookup by a list of ids.
 */
package im.actor.core.modules.finance.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TagDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(tagModel: TagModel)

    @Query("delete from tags where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("delete from tags where peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    @Query("select * from tags where peerId = :peerId and randomId = :randomId")
    suspend fun get(peerId: Int, randomId: Long): TagModel?

    @Query("select * from tags where peerId = :peerId order by sortKey")
    suspend fun getAll(peerId: Int): List<TagModel>

    @Query("select * from tags where peerId = :peerId order by sortKey")
    fun getAllLive(peerId: Int): LiveData<List<TagModel>>

    /**
     * Returns only the tags that exist for the peer, in sortKey order rather than the order of
     * ids. Missing ids are skipped, and an empty ids list yields no rows.
     */
    @Query("select * from tags where peerId = :peerId and randomId in (:ids) order by sortKey")
    suspend fun getByIds(peerId: Int, ids: List<Long>): List<TagModel>
}
