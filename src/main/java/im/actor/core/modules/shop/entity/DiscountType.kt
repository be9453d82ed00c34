/*
 * The kind of each Discount, which decides how its value is read.
 */
package im.actor.core.modules.shop.entity

enum class DiscountType {
    AMOUNT, PERCENT
}
