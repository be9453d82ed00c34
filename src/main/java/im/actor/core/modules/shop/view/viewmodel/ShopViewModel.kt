/*
 * Reads one shop's data from the database that ShopStorage gives. Every query is keyed by
 * peer.peerId, so one view model can serve several shops. Live methods hand back the DAO's
 * LiveData for the screen to observe. Suspend methods run a single DAO read on the IO dispatcher
 * and return its result.
 */
package im.actor.core.modules.shop.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.ShopInfoModel
import im.actor.core.modules.shop.storage.ShopStorage
import im.actor.core.modules.shop.storage.TagModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A shop group's products, categories, tags and info, as ShopStorage keeps them.
 */
class ShopViewModel : ViewModel() {

    /**
     * A getter, so each call asks ShopStorage for the database instead of the view model holding
     * one.
     */
    private val db get() = ShopStorage.getDatabase()

    fun getShopInfoLive(peer: Peer): LiveData<ShopInfoModel?> = db.shopInfoDao().getLive(peer.peerId)

    /**
     * Runs the read on Dispatchers.IO, so the caller suspends instead of reading on its own
     * thread.
     */
    suspend fun getShopInfo(peer: Peer) = withContext(Dispatchers.IO) { db.shopInfoDao().get(peer.peerId) }

    fun getProductsLive(peer: Peer): LiveData<List<ProductModel>> = db.productDao().getAllLive(peer.peerId)

    /**
     * Its value can be null, so observers must handle a missing product.
     */
    fun getProductLive(peer: Peer, randomId: Long): LiveData<ProductModel?> = db.productDao().getLive(peer.peerId, randomId)

    /**
     * The limit products sold most, most first.
     */
    fun getTopSellingProductsLive(peer: Peer, limit: Int): LiveData<List<ProductModel>> =
        db.productDao().getTopSellingLive(peer.peerId, limit)

    /**
     * Holds every category of the peer's shop.
     */
    fun getCategoriesLive(peer: Peer): LiveData<List<CategoryModel>> = db.categoryDao().getAllLive(peer.peerId)

    /**
     * Nullable, so callers must handle a randomId that matches no category of this peer.
     */
    suspend fun getCategory(peer: Peer, randomId: Long): CategoryModel? =
        withContext(Dispatchers.IO) { db.categoryDao().get(peer.peerId, randomId) }

    /**
     * Holds all of the peer's tags, not only selected ones.
     */
    fun getAllTagsLive(peer: Peer): LiveData<List<TagModel>> = db.tagDao().getAllLive(peer.peerId)

    /**
     * The tags of the randomIds given (as strings).
     */
    suspend fun getTags(peer: Peer, randomIds: List<String>): List<TagModel> =
        withContext(Dispatchers.IO) { db.tagDao().get(peer.peerId, randomIds.map { it.toLong() }) }
}
