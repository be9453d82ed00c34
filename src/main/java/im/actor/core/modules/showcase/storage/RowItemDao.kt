package im.actor.core.modules.showcase.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RowItemDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(rowItemModel: RowItemModel)

    @Query("DELETE FROM showcase_row_item WHERE peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("DELETE FROM showcase_row_item WHERE peerId = :peerId")
    fun deleteAll(peerId: Long)

    @Query("SELECT * FROM showcase_row_item WHERE peerId = :peerId and uid IS NOT NULL")
    suspend fun getAllThatHaveUid(peerId: Long): List<RowItemModel>
}
