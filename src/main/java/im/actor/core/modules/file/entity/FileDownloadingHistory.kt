package im.actor.core.modules.file.entity

/**
 * A download that was started: the file, the reference it is fetched by, and how many parts it
 * has.
 */
data class FileDownloadingHistory(
    val fileId: Long,
    val fileReference: String,
    val partsCount: Int
)
