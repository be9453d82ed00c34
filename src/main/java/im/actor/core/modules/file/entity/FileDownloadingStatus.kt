package im.actor.core.modules.file.entity

/**
 * How far an interrupted download got: its history and the parts already downloaded, so only the
 * rest need fetching.
 */
data class FileDownloadingStatus(
    val fileDownloadingHistory: FileDownloadingHistory,
    val downloadedParts: List<FileDownloadedPart>
)
