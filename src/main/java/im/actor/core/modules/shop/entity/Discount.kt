package im.actor.core.modules.shop.entity

/**
 * A product's discount: an amount off the price, or a percent of it.
 */
data class Discount(val type: DiscountType, val value: Long)
