/*
 * Gives Room access to the sources table, keyed by peerId and randomId. Writes replace by key,
 * deletes remove one key or a whole peer, and reads return one row, a list or LiveData ordered by
 * sortKey.
 */
package im.actor.core.modules.finance.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SourceDao {
    /**
     * REPLACE overwrites any row with the same peerId and randomId, so one call serves as both
     * insert and update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(sourceModel: SourceModel)

    @Query("delete from sources where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("delete from sources where peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    @Query("select * from sources where peerId = :peerId and randomId=:randomId")
    suspend fun get(peerId: Int, randomId: Long): SourceModel?

    @Query("select * from sources where peerId = :peerId order by sortKey")
    suspend fun getAll(peerId: Int): List<@JvmWildcard SourceModel>

    @Query("select * from sources where peerId = :peerId order by sortKey")
    fun getAllLive(peerId: Int): LiveData<List<SourceModel>>

    /**
     * The balance is the total of the IN amounts minus the total of the OUT amounts among the
     * peer's transactions with this source, so IN 100 and OUT 30 give 70.0. Other types are not
     * counted, and total() yields 0.0 when there are no rows.
     */
    @Query("select sources.*, ((select total(amount) from transactions where transactions.peerId=:peerId and transactions.sourceId=sources.randomId and transactions.type='IN')-(select total(amount) from transactions where transactions.peerId=:peerId and transactions.sourceId=sources.randomId and transactions.type='OUT')) as balance from sources where peerId = :peerId order by sortKey")
    fun getAllWithBalanceLive(peerId: Int): LiveData<List<SourceWithBalanceModel>>
}
