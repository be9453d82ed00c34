/*
 * Room access to a group's categories. insertOrUpdate replaces a conflicting row, delete and
 * deleteByPeer remove one or all of a group's rows, and getAllLive yields the list in ascending
 * sortKey order, re-queried whenever the categories table changes.
 */
package im.actor.core.modules.form.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CategoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(categoryModel: CategoryModel)

    @Query("delete from categories where peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    @Query("delete from categories where peerId = :peerId")
    fun deleteByPeer(peerId: Int)

    @Query("select * from categories where peerId = :peerId order by sortKey")
    fun getAllLive(peerId: Int): LiveData<List<CategoryModel>>
}
