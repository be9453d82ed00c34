package im.actor.core.modules.showcase.entity

/**
 * The older form of a list row.
 */
data class Category(
    val title: String?,
    val description: String?,
    val sort_key: Long
)
