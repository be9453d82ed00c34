package im.actor.core.modules.showcase.entity

/**
 * The older form of a list row item: the peer uid in the category category_id.
 */
data class CategoryItem(
    val category_id: Long,
    val uid: Long?,
    val sort_key: Long
)
