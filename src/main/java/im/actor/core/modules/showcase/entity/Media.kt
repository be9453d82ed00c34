package im.actor.core.modules.showcase.entity

/**
 * A media file of a row item; a video also has its size, duration (seconds) and a thumb.
 */
data class Media(
    val type: MediaType,
    val file_info: FileInfo,
    val duration: Int?,
    val w: Int?,
    val h: Int?,
    val thumb: Thumb?
)
