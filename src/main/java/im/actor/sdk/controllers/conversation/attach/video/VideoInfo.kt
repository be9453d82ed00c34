package im.actor.sdk.controllers.conversation.attach.video

/**
 * How a video is to be converted before it is sent: the part from start to end (milliseconds),
 * the output size, the rotation of its frames and the output bitrate.
 */
data class VideoInfo(
    val start: Long,
    val end: Long,
    val width: Int,
    val height: Int,
    val rotation: Int,
    val bitrate: Int
)
