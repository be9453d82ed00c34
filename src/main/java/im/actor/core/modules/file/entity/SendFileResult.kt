package im.actor.core.modules.file.entity

/**
 * What starting an upload gave: success, or the error it failed with (1: the file is over the
 * brand config's size limit, 2: the file can't be read).
 */
data class SendFileResult(
    val isSuccess: Boolean,
    val errorCode: Int
) {

    companion object {
        const val ERROR_SIZE_LIMIT = 1
        const val ERROR_NOT_READABLE = 2
    }
}
