package im.actor.core.modules.wallet.util

/**
 * What CameraFileUtil.compressVideo reads of a recording and works out for its smaller copy. Times
 * are milliseconds and sizes bytes; the whole recording is kept, so the selection follows the
 * total duration.
 */
class VideoProperties {
    var start: Long = 0L
    var end: Long = 0L
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    var totalDuration: Long = 0L
        set(value) {
            field = value
            end = value
            selectionDuration = value
        }
    var scale = 1.0
    // the most bitrate asked of the copy, lowered to the recording's own
    var bitrate = 3 * 480 * 640
    var totalSize: Long = 0L
    var selectionDuration: Long = 0L
    var selectionSize: Long = 0L
    var originalWidth: Int = 0
    var originalHeight: Int = 0
    var originalSize: Long = 0L
    var rotation: Int = 0
}
