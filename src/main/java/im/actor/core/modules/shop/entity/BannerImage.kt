package im.actor.core.modules.shop.entity

/**
 * A picture of the shop's banner or of a product: image_id is the rid of the document message
 * that holds it in the group.
 */
data class BannerImage(val image_id: Long)
