package im.actor.core.utils.loadhistory.entity.file

import androidx.room.Entity
import androidx.room.PrimaryKey
import im.actor.core.modules.file.entity.FileDownloadedPart

/**
 * fileId alone is the key, so at most one block index can be stored per file at a time.
 */
@Entity(tableName = "downloaded_file_part")
data class FileDownloadedPartModel(
    @PrimaryKey(autoGenerate = false)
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
