package im.actor.core.utils.loadhistory.entity.file

import androidx.room.Entity
import im.actor.core.modules.file.entity.FileDownloadedPart

/**
 * One downloaded block of a file: fileId and blockIndex together are the key, so each block of a
 * file has its own row.
 */
@Entity(tableName = "file_downloaded_parts", primaryKeys = ["fileId", "blockIndex"])
data class FileDownloadedPartModel(
    val fileId: Long,
    val blockIndex: Int
) {

    companion object {

        /**
         * Converts between the shared part entity and its stored row, field for field.
         */
        fun create(model: FileDownloadedPart): FileDownloadedPartModel {
            return FileDownloadedPartModel(
                fileId = model.fileId,
                blockIndex = model.blockIndex
            )
        }

    }

    fun getShareModel(): FileDownloadedPart {
        return FileDownloadedPart(
            fileId,
            blockIndex
        )
    }

}
