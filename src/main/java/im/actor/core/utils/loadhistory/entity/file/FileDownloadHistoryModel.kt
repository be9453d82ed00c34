/*
 * Room row for one file's download record, keyed by fileId and holding its reference and part
 * count. create copies a FileDownloadingHistory into a row, and getShareModel copies a row back
 * field for field.
 */
package im.actor.core.utils.loadhistory.entity.file

import androidx.room.Entity
import androidx.room.PrimaryKey
import im.actor.core.modules.file.entity.FileDownloadingHistory

/**
 * Because fileId is the primary key, each file has at most one row.
 */
@Entity(tableName = "file_download_history")
data class FileDownloadHistoryModel(
    @PrimaryKey
    val fileId: Long,
    val fileReference: String,
    val partsCount: Int
) {

    companion object {

        fun create(model: FileDownloadingHistory): FileDownloadHistoryModel {
            return FileDownloadHistoryModel(
                fileId = model.fileId,
                fileReference = model.fileReference,
                partsCount = model.partsCount
            )
        }

    }

    fun getShareModel(): FileDownloadingHistory {
        return FileDownloadingHistory(
            fileId,
            fileReference,
            partsCount
        )
    }

}
