package im.actor.core.modules.shop.entity

import im.actor.core.modules.shop.util.ShopConstants.ShopFilterType

/**
 * A filter chip of the shop's home: the showcase, all products, a category or a tag. id is the
 * key of the products' sortKeys that orders them under this filter (1 the showcase, 0 all, else
 * the category's or tag's randomId).
 */
class ShopFilterVM(val id: Long, val type: ShopFilterType, val title: String?, var sortKey: Long) {
    companion object {
        const val SHOWCASE_ID = 1L
        const val ALL_ID = 0L

        fun createShowcase() = ShopFilterVM(SHOWCASE_ID, ShopFilterType.SHOWCASE, null, Long.MIN_VALUE)

        fun createAll() = ShopFilterVM(ALL_ID, ShopFilterType.ALL, null, Long.MIN_VALUE + 1)
    }
}
