/*
 * Room access to message load history rows. A row is written with insertOrUpdate and read back by
 * generated id, by conductor id, or by an exact match on every filter column. Rows are deleted per
 * peer.
 */
package im.actor.core.utils.loadhistory.entity.message

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MessageLoadHistoryDao {

    /**
     * REPLACE deletes any row with the same primary key and inserts the new one, so a model
     * carrying an existing id overwrites that row. A null id gets a freshly generated one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(model: MessageLoadHistoryModel)

    @Query("SELECT * FROM message_load_history WHERE id = :id")
    fun getById(id: Long): MessageLoadHistoryModel?

    @Query("SELECT * FROM message_load_history WHERE conductor_id = :conductorId")
    fun getByConductorId(conductorId: Long): MessageLoadHistoryModel?

    @Query("SELECT * FROM message_load_history WHERE to_unique_id = :peerUniqueId AND justArchived = :justArchived AND parentIds = :parentIds AND dataTypes = :dataTypes AND notDataTypes = :notDataTypes AND loadChildren = :loadChildren AND randomIds = :randomIds")
    fun getByAttributes(peerUniqueId: Long,
                        justArchived: Boolean,
                        parentIds: List<Long>?,
                        dataTypes: List<String>?,
                        notDataTypes: List<String>?,
                        loadChildren: Boolean,
                        randomIds: List<Long>?): MessageLoadHistoryModel?

    @Query("DELETE FROM message_load_history WHERE to_unique_id = :peerUniqueId")
    fun deleteByPeerId(peerUniqueId: Long)

}
