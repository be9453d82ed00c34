/*
 * Declares Room queries on the showcase_row_item table, each scoped to one peerId. Writes run
 * synchronously, suspend reads return one snapshot, and LiveData reads re-run whenever the table
 * changes.
 */
package im.actor.core.modules.showcase.storage

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface RowItemDao {

    /**
     * On a key conflict, REPLACE deletes the old row and inserts this one, so the call also acts
     * as an update.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(rowItemModel: RowItemModel)

    @Query("DELETE FROM showcase_row_item WHERE peerId = :peerId and randomId = :randomId")
    fun delete(peerId: Int, randomId: Long)

    /**
     * Removes the peer's items from every row, not just one.
     */
    @Query("DELETE FROM showcase_row_item WHERE peerId = :peerId")
    fun deleteAll(peerId: Long)

    @Query("SELECT * FROM showcase_row_item WHERE peerId = :peerId and uid IS NOT NULL")
    suspend fun getAllThatHaveUid(peerId: Long): List<RowItemModel>

    @Query("SELECT * FROM showcase_row_item WHERE peerId = :peerId and rowId = :rowId order by sortKey ASC")
    suspend fun getRowItems(peerId: Int, rowId: Long): List<RowItemModel>

    @Query("SELECT * FROM showcase_row_item WHERE peerId = :peerId and rowId = :rowId order by sortKey ASC")
    fun getRowItemsLive(peerId: Int, rowId: Long): LiveData<List<RowItemModel>>

    /**
     * Same order as getRowItemsLive, cut after limit items; for example, limit 3 keeps the three
     * lowest sortKeys.
     */
    @Query("SELECT * FROM showcase_row_item WHERE peerId = :peerId and rowId = :rowId order by sortKey ASC LIMIT :limit")
    fun getRowItemsLiveLimited(peerId: Int, rowId: Long, limit: Int): LiveData<List<RowItemModel>>

    /**
     * Emits null when no item matches.
     */
    @Query("SELECT * FROM showcase_row_item WHERE peerId = :peerId and randomId = :randomId")
    fun getLive(peerId: Int, randomId: Long): LiveData<RowItemModel>

    /**
     * Items whose hasInternalShowcase is NULL or 0 are left out.
     */
    @Query("SELECT * FROM showcase_row_item WHERE peerId = :peerId and rowId = :rowId and hasInternalShowcase = 1")
    suspend fun getHavingInternalShowcase(peerId: Int, rowId: Long): List<RowItemModel>

    /**
     * Duplicate ids in randomIds do not raise the count, because IN matches each stored row once.
     */
    @Query("SELECT count(*) FROM showcase_row_item WHERE peerId = :peerId and randomId IN (:randomIds)")
    fun countLive(peerId: Int, randomIds: LongArray): LiveData<Int>
}
