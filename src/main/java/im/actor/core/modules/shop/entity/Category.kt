package im.actor.core.modules.shop.entity

import im.actor.core.util.JavaUtil

/**
 * A product category, sent as the group's "shop_category" message.
 */
data class Category(val title: String, val sortKey: Long = JavaUtil.getSortKey(null)) {
    companion object {
        const val DATA_TYPE = "shop_category"
    }
}
