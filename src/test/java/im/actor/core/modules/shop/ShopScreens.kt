package im.actor.core.modules.shop

import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.entity.GroupType
import im.actor.core.modules.ModuleScreens
import im.actor.core.modules.shop.controller.HomeFragment
import im.actor.core.modules.shop.controller.ShopActivity
import im.actor.core.modules.shop.entity.Category
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.ShopStorage
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.util.RandomUtils
import kotlin.concurrent.thread

/**
 * What the shop tests share: a signed-in user who opens a SHOP group from the main screen's home
 * list, the products, categories and tags made through the module, and the stored rows.
 */
abstract class ShopScreens : ModuleScreens() {

    protected val module: ShopModule get() = messenger.shopModule
    override val db get() = ShopStorage.getDatabase()
    protected lateinit var shop: ShopActivity
    protected lateinit var home: HomeFragment

    /**
     * Signs in as phone, makes a SHOP group (its terms accepted first when accepted), taps its row
     * on the main screen and waits for the shop's home.
     */
    protected fun openShop(phone: Long, accepted: Boolean = true): HomeFragment {
        home = openGroup<HomeFragment>(phone, GroupType.SHOP, "Shop $phone", ShopActivity::class.java) {
            if (accepted) {
                await(module.acceptTerm(peer))
                waitFor("the accepted terms") { column("select pending from shop_info") == listOf("0") }
            }
        }
        shop = groupActivity as ShopActivity
        return home
    }

    /**
     * The first column of the rows the query gives, as strings.
     */
    protected fun column(sql: String, vararg args: Any): List<String?> {
        var rows: List<String?> = emptyList()
        thread {
            rows = db.query(sql, arrayOf(*args)).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        }.join()
        return rows
    }

    protected fun addCategory(title: String, sortKey: Long): Long {
        await(module.addProductCategory(peer, Category(title, sortKey)))
        waitFor("the category $title") { column("select pending from shop_categories where title = ?", title) == listOf("0") }
        return column("select randomId from shop_categories where title = ?", title).single()!!.toLong()
    }

    protected fun addTag(title: String, sortKey: Long, filterable: Boolean = true): Long {
        val rid = RandomUtils.nextRid()
        await(module.addTag(peer, TagModel(peer.peerId, rid, title, "#ff43a047", sortKey, filterable, true)))
        waitFor("the tag $title") { column("select pending from shop_tags where randomId = ?", rid) == listOf("0") }
        return rid
    }

    /**
     * A product of the category (and tags) on the server, ordered under each filter by keys.
     */
    protected fun addProduct(name: String, categoryId: Long, keys: Map<Long, Long>, tags: List<Long> = emptyList(),
                             visible: Boolean = true, showcase: Boolean = true, stock: Int? = null, sold: Int? = null): ProductModel {
        val product = ProductModel(peer.peerId, RandomUtils.nextRid(), categoryId, name, null, visible, showcase,
            ArrayList(tags), 1000L, null, null, null, stock, sold, null, null, HashMap(keys), true)
        await(module.addProduct(peer, product))
        waitFor("the product $name") { column("select isLocal from shop_products where randomId = ?", product.randomId) == listOf("0") }
        return product
    }
}
