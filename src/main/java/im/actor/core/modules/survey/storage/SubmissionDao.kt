/*
 * Room DAO for the submissions table, where every query filters by peerId and single rows are
 * addressed by peerId and randomId. Both list queries return rows with the newest startTime first.
 * The suspend reads return once, while the LiveData reads query again whenever the table changes.
 */
package im.actor.core.modules.survey.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SubmissionDao {
    /**
     * A row that conflicts with an existing key replaces it, so sending the same submission again
     * updates it in place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(model: SubmissionModel)

    /**
     * Deletes nothing and raises no error when no row matches.
     */
    @Query("delete from submissions where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("delete from submissions where peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    /**
     * A one-shot suspend read; getListLive runs the same query but keeps emitting after writes.
     */
    @Query("select * from submissions where peerId = :peerId order by startTime desc")
    suspend fun getList(peerId: Int): List<SubmissionModel>

    @Query("select * from submissions where peerId = :peerId order by startTime desc")
    fun getListLive(peerId: Int): LiveData<List<SubmissionModel>>

    /**
     * Returns null when this peer has no submission with that randomId.
     */
    @Query("select * from submissions where peerId = :peerId and randomId = :randomId")
    suspend fun get(peerId: Int, randomId: Long): SubmissionModel?

    @Query("select count(*) from submissions where peerId = :peerId")
    fun getCountLive(peerId: Int): LiveData<Int>
}
