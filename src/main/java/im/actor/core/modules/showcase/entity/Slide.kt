package im.actor.core.modules.showcase.entity

/**
 * The older form of a slider item: the banner image banner_id, opening the peer uid or the url.
 */
data class Slide(
    val banner_id: Long?,
    val uid: Long?,
    val url: String?,
    val sort_key: Long
)
