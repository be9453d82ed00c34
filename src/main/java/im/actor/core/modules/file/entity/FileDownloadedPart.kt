package im.actor.core.modules.file.entity

/**
 * One downloaded block of a file, by its index among the file's parts.
 */
data class FileDownloadedPart(
    val fileId: Long,
    val blockIndex: Int
)
