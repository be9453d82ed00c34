package im.actor.core.modules.shop.util

object ShopConstants {

    /**
     * What a filter chip of the shop's home keeps.
     */
    enum class ShopFilterType {
        SHOWCASE, ALL, CATEGORY, TAG
    }
}

/**
 * The sort key of an item dropped between prev and next (null: none on that side); items are
 * ordered by their keys, least first.
 */
internal fun sortKeyBetween(prev: Long?, next: Long?, current: Long): Long = when {
    prev != null && next != null -> prev + (next - prev) / 2
    prev != null -> prev + 1
    next != null -> next - 1
    else -> current
}
