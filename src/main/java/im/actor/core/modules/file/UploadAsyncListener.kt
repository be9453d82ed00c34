package im.actor.core.modules.file

/**
 * Hears how a file that is being made for upload (such as a converted video) is written: the
 * bytes written so far, then its size once it is complete, or that it failed.
 */
interface UploadAsyncListener {

    fun didWriteData(availableSize: Long)

    fun completed(fileSize: Long)

    fun failed() {}
}
