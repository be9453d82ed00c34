package im.actor.core.modules.showcase.storage

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RowDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(rowModel: RowModel)

    @Query("DELETE FROM showcase_row WHERE peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("DELETE FROM showcase_row WHERE peerId = :peerId")
    fun deleteByPeer(peerId: Long)
}
