/*
 * Room data access for the file_downloaded_parts table, where a fileId can have several rows: each
 * is written singly, while get and delete take them all at once.
 */
package im.actor.core.utils.loadhistory.entity.file

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FileDownloadedPartDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrUpdate(model: FileDownloadedPartModel)

    /**
     * Deletes every part of the file.
     */
    @Query("delete from file_downloaded_parts where fileId = :fileId")
    fun delete(fileId: Long)

    /**
     * Room gives an empty list, not null, when the file has no parts.
     */
    @Query("select * from file_downloaded_parts where fileId = :fileId")
    fun get(fileId: Long): List<FileDownloadedPartModel>

}
