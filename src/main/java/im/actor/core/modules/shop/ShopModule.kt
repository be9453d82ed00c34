/*
 * Keeps a shop group's local tables in step with its JSON messages. updateMessage decodes each
 * message by its dataType into a product, category, tag or shop-info row keyed by peer id and the
 * message's rid, and deleteMessage and delete remove rows. The add and update methods wrap a model
 * with wrapJson and send it through the base module's addJson and updateJson. A row's pending flag
 * is set while its message is not yet on the server and is cleared when a later change of that
 * message says it is.
 */
package im.actor.core.modules.shop

import android.app.Activity
import com.google.gson.Gson
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.shop.entity.Category
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.ShopInfoModel
import im.actor.core.modules.shop.storage.ShopStorage
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shop group module. Products, categories, tags and the shop's info are the group's JSON messages
 * {"dataType":…,"data":…}, kept in ShopStorage per peer id; each row is pending until the server
 * has its message. The shop's info is one message a group: the first terms accepted send it.
 */
class ShopModule(context: ModuleContext) :
    EntityModule<EntityStorage>(context, GroupType.SHOP, EntityStorage::class.java) {

    companion object {
        const val DATA_PRODUCT = "shop_product"
        const val DATA_TAG = "shop_tag"
        const val DATA_SHOP_INFO = "shop_info"
    }

    /**
     * One Gson instance serves all decoding in updateMessage.
     */
    private val gson = Gson()

    private val db get() = ShopStorage.getDatabase()

    /**
     * The same four settings shortcuts for any peer, each with a new intent built from the given
     * activity.
     */
    override fun getGroupShortcuts(activity: Activity, peer: Peer?): Array<Shortcut> {
        return arrayOf(
            Shortcut("SHOP_GENERAL_SETTINGS", 0, R.string.shop_shortcut_general, ShopIntents.openSettingsGeneral(activity), "GROUP_INFO", true),
            Shortcut("SHOP_MANAGE_PRODUCTS", 1, R.string.shop_settings_manage_products, ShopIntents.openSettingsManageProducts(activity), "GROUP_INFO", true),
            Shortcut("SHOP_CATEGORIES", 2, R.string.shop_shortcut_categories, ShopIntents.openSettingsCategories(activity), "GROUP_INFO", true),
            Shortcut("SHOP_DELIVERY", 3, R.string.shop_shortcut_delivery, ShopIntents.openSettingsDelivery(activity), "GROUP_INFO", true)
        )
    }

    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: ChangeType) {
        // Unparsable JSON, or a "data" field that is missing or is not a JSON object, stores
        // nothing.
        val json = parseJson(rawJson) ?: return
        val data = json.get("data")?.takeIf { it.isJsonObject } ?: return
        // a message on its way to the server is pending until it comes back
        val pending = !(type == ChangeType.LOAD || message.isOnServer)
        val peerId = peer.peerId
        val rid = message.rid
        // An unknown or missing dataType stores nothing. The rid becomes the row's randomId, so
        // later versions of the same message target the same row.
        when (json.get("dataType")?.asString) {
            // peerId, randomId and isLocal from the message replace whatever the JSON held in the
            // copied product.
            DATA_PRODUCT -> db.productDao().insertOrUpdate(
                gson.fromJson(data, ProductModel::class.java).copy(peerId = peerId, randomId = rid, isLocal = pending))
            Category.DATA_TYPE -> {
                val c = gson.fromJson(data, Category::class.java)
                // Only title and sortKey are read from the JSON; the rest comes from the message.
                db.categoryDao().insertOrUpdate(CategoryModel(peerId, rid, c.title, c.sortKey, pending))
            }
            // Tag and shop info are changed after decoding, so the message's ids and pending flag
            // override the JSON's values.
            DATA_TAG -> db.tagDao().insertOrUpdate(gson.fromJson(data, TagModel::class.java).apply {
                this.peerId = peerId
                randomId = rid
                this.pending = pending
            })
            DATA_SHOP_INFO -> db.shopInfoDao().insertOrUpdate(gson.fromJson(data, ShopInfoModel::class.java).apply {
                this.peerId = peerId
                randomId = rid
                isPending = pending
            })
        }
    }

    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
        // Deletes by peer id and rid alone; the message's JSON is not read.
        db.delete(peer.peerId, rid)
    }

    /**
     * Actions and change notices need no work in this module.
     */
    override fun act(peer: Peer?, senderUid: Int, date: Long, rid: Long, content: ServiceContent?, isLoading: Boolean) {}

    override fun changes(peer: Peer?, changeType: ChangeType?, message: Message?) {}

    override fun delete(peer: Peer?) {
        if (peer != null) {
            // A null peer leaves storage untouched.
            db.delete(peer.peerId)
        }
    }

    // The shop's info

    suspend fun isTermAccepted(peer: Peer): Boolean = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher; false when the group has no stored shop info.
        db.shopInfoDao().get(peer.peerId)?.isTermAccepted == true
    }

    /**
     * The owner accepts the terms: the shop's info says so, sent first if the group has none.
     */
    fun acceptTerm(peer: Peer): Promise<Void> {
        // The stored info is read before returning, to choose between sending a new message and
        // updating the existing one.
        val info = onDb { db.shopInfoDao().get(peer.peerId) }
        if (info == null) {
            // The first info message carries randomId 0 and is sent without an explicit rid,
            // unlike the update path.
            return addJson(peer, wrapJson(DATA_SHOP_INFO, ShopInfoModel(peer.peerId, 0L).apply { isTermAccepted = true }))
        }
        // Changes the stored row's object in memory before it is sent.
        info.isTermAccepted = true
        return updateShopInfo(peer, info)
    }

    /**
     * Replaces the message whose rid is shopInfo.randomId.
     */
    fun updateShopInfo(peer: Peer, shopInfo: ShopInfoModel): Promise<Void> =
        updateJson(peer, wrapJson(DATA_SHOP_INFO, shopInfo), shopInfo.randomId)

    // Products: a product's message is its randomId, which its images' messages name as parent

    fun addProduct(peer: Peer, product: ProductModel): Promise<Void> =
        addJson(peer, wrapJson(DATA_PRODUCT, product), product.randomId)

    /**
     * product.randomId is the message's rid (see updateMessage), so this replaces that product's
     * message.
     */
    fun updateProduct(peer: Peer, product: ProductModel): Promise<Void> =
        updateJson(peer, wrapJson(DATA_PRODUCT, product), product.randomId)

    // Categories and tags

    fun addProductCategory(peer: Peer, category: Category): Promise<Void> =
        addJson(peer, wrapJson(Category.DATA_TYPE, category))

    /**
     * Only title and sortKey are sent, the same two fields updateMessage reads back.
     */
    fun updateProductCategory(peer: Peer, category: CategoryModel): Promise<Void> =
        updateJson(peer, wrapJson(Category.DATA_TYPE, Category(category.title, category.sortKey)), category.randomId)

    /**
     * A category moved among the home's filters.
     */
    fun updateCategory(peer: Peer, category: CategoryModel): Promise<Void> = updateProductCategory(peer, category)

    /**
     * The tag's randomId is used as the message's rid, as with products.
     */
    fun addTag(peer: Peer, tag: TagModel): Promise<Void> = addJson(peer, wrapJson(DATA_TAG, tag), tag.randomId)

    fun updateTag(peer: Peer, tag: TagModel): Promise<Void> = updateJson(peer, wrapJson(DATA_TAG, tag), tag.randomId)
}
