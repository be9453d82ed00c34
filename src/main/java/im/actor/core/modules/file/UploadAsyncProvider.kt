package im.actor.core.modules.file

/**
 * A file being made for upload: its observers hear of what is written, and of its end; one added
 * after the end hears of it at once. compressedVideoUri is where the file will be.
 */
class UploadAsyncProvider {

    var compressedVideoUri: String? = null

    private val observers = ArrayList<UploadAsyncListener>()
    private var written = 0L
    private var completedSize: Long? = null
    private var failed = false

    @Synchronized
    fun addObserver(listener: UploadAsyncListener) {
        when {
            completedSize != null -> listener.completed(completedSize!!)
            failed -> listener.failed()
            else -> {
                observers.add(listener)
                if (written > 0) listener.didWriteData(written)
            }
        }
    }

    @Synchronized
    fun didWriteData(size: Long) {
        written = size
        observers.forEach { it.didWriteData(size) }
    }

    @Synchronized
    fun completed(fileSize: Long) {
        completedSize = fileSize
        observers.forEach { it.completed(fileSize) }
        observers.clear()
    }

    @Synchronized
    fun failed() {
        failed = true
        observers.forEach { it.failed() }
        observers.clear()
    }
}
