package im.actor.core.modules.shop.util

object ShopConstants {

    /**
     * What a filter chip of the shop's home keeps.
     */
    enum class ShopFilterType {
        SHOWCASE, ALL, CATEGORY, TAG
    }
}
