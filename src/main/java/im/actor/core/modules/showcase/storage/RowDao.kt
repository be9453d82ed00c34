/*
 * Reads and writes the showcase_row table, scoping every query by peerId. Writes are an upsert, a
 * delete of one row and a delete of all a peer's rows. Reads return a showcase's rows ordered by
 * sortKey, one row, or counts. Live reads are re-run by Room whenever showcase_row changes.
 */
package im.actor.core.modules.showcase.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RowDao {

    /**
     * A row that conflicts is replaced, so this call both inserts and updates.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(rowModel: RowModel)

    @Query("DELETE FROM showcase_row WHERE peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    /**
     * Clears every row of the peer, across all its showcases.
     */
    @Query("DELETE FROM showcase_row WHERE peerId = :peerId")
    fun deleteByPeer(peerId: Long)

    /**
     * Rows with equal sortKey have no set order between them.
     */
    @Query("SELECT * FROM showcase_row WHERE peerId = :peerId and showcaseId = :showcaseId order by sortKey ASC")
    suspend fun getRows(peerId: Int, showcaseId: Long): List<RowModel>

    @Query("SELECT * FROM showcase_row WHERE peerId = :peerId and showcaseId = :showcaseId order by sortKey ASC")
    fun getRowsLive(peerId: Int, showcaseId: Long): LiveData<List<RowModel>>

    /**
     * Same as getRowsLive, but rows with isEnabled 0 are left out.
     */
    @Query("SELECT * FROM showcase_row WHERE peerId = :peerId and showcaseId = :showcaseId and isEnabled = 1 order by sortKey ASC")
    fun getEnabledRowsLive(peerId: Int, showcaseId: Long): LiveData<List<RowModel>>

    /**
     * Returns null when no row has that randomId for the peer.
     */
    @Query("SELECT * FROM showcase_row WHERE peerId = :peerId and randomId = :randomId")
    suspend fun get(peerId: Int, randomId: Long): RowModel?

    @Query("SELECT * FROM showcase_row WHERE peerId = :peerId and randomId = :randomId")
    fun getLive(peerId: Int, randomId: Long): LiveData<RowModel>

    /**
     * Counts all of a showcase's rows, enabled or not.
     */
    @Query("SELECT count(*) FROM showcase_row WHERE peerId = :peerId and showcaseId = :showcaseId")
    suspend fun count(peerId: Int, showcaseId: Long): Int

    /**
     * Counts how many of the given ids exist for the peer; an id listed twice still counts once.
     */
    @Query("SELECT count(*) FROM showcase_row WHERE peerId = :peerId and randomId IN (:randomIds)")
    fun countLive(peerId: Int, randomIds: LongArray): LiveData<Int>
}
