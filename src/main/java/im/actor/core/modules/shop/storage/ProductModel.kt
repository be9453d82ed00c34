package im.actor.core.modules.shop.storage

import androidx.room.Entity
import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.modules.shop.entity.Discount

/**
 * A product of a shop group; randomId is its message. tags are the tags' randomIds; sortKeys
 * order it under each filter of the shop's home (key 0 all products, 1 the showcase, else its
 * category's or a tag's randomId); images and avatarId are document messages of the group.
 * isLocal: sent from here and not yet on the server.
 */
@Entity(tableName = "shop_products", primaryKeys = ["peerId", "randomId"])
data class ProductModel(
    var peerId: Int,
    var randomId: Long,
    var categoryId: Long,
    var name: String,
    var desc: String?,
    var isVisible: Boolean,
    var isInShowcase: Boolean,
    var tags: ArrayList<Long>,
    var price: Long,
    var discount: Discount?,
    var weight: Long?,
    var timeToReady: Int?,
    var stockQty: Int?,
    var soldCount: Int?,
    var images: ArrayList<BannerImage>?,
    var avatarId: Long?,
    var sortKeys: HashMap<Long, Long>,
    var isLocal: Boolean
)
