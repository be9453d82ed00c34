/*
 * Saves, reads and deletes a peer's local drafts; an id of 0 on insert lets the table assign one.
 */
package im.actor.core.modules.form.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface DraftDao {
    /**
     * Returns the draft's row id, which is its id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(draftModel: DraftModel): Long

    /**
     * Returns null when the peer has no draft with this id.
     */
    @Query("select * from drafts where peerId = :peerId and id = :id")
    suspend fun get(peerId: Int, id: Int): DraftModel?

    @Query("delete from drafts where peerId = :peerId and id = :id")
    suspend fun delete(peerId: Int, id: Int)

    /**
     * Not suspending, so it runs and blocks on the calling thread.
     */
    @Query("delete from drafts where peerId = :peerId")
    fun deleteByPeer(peerId: Int)
}
