/*
 * Room data access for the file_download_history table, keyed by fileId: write a history row, read
 * it back or remove it; Room generates the implementation from these annotations.
 */
package im.actor.core.utils.loadhistory.entity.file

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FileDownloadHistoryDao {

    /**
     * A row that clashes on a key is replaced by this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(model: FileDownloadHistoryModel)

    @Query("delete from file_download_history where fileId = :fileId")
    fun delete(fileId: Long)

    /**
     * Null when the file has no history.
     */
    @Query("select * from file_download_history where fileId = :fileId")
    fun get(fileId: Long): FileDownloadHistoryModel?

}
