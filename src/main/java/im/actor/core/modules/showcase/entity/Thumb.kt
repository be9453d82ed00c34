package im.actor.core.modules.showcase.entity

import im.actor.core.entity.content.FastThumb

/**
 * A video's small preview, kept in the row item's JSON.
 */
class Thumb(
    val w: Int,
    val h: Int,
    val image: ByteArray
) {
    fun toFastThumb(): FastThumb {
        return FastThumb(w, h, image)
    }
}
