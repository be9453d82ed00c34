/*
 * Gives Room access to the transactions table, keyed by peerId and randomId, with replace-by-key
 * writes and deletes of one row or a whole peer.
 */
package im.actor.core.modules.finance.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TransactionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(transactionModel: TransactionModel)

    @Query("delete from transactions where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("delete from transactions where peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    /**
     * Returns null when no row has that key.
     */
    @Query("select * from transactions where peerId = :peerId and randomId=:randomId")
    suspend fun get(peerId: Int, randomId: Long): TransactionModel?

    @Query("select * from transactions where peerId = :peerId order by transactionDate desc")
    suspend fun getAll(peerId: Int): List<TransactionModel>

    /**
     * Sorts newest first by the user-given transactionDate, not by the message date. The LiveData
     * re-runs the query whenever the table changes.
     */
    @Query("select * from transactions where peerId = :peerId order by transactionDate desc")
    fun getAllLive(peerId: Int): LiveData<List<TransactionModel>>
}
