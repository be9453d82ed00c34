package im.actor.core.modules.shop.entity

/**
 * A post delivery price for parcels from from_weight up to to_weight (null: no upper bound).
 */
data class PostPriceService(val title: String, val from_weight: Int, val to_weight: Int?, val price: Long)
