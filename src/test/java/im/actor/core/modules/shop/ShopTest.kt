/*
 * Drives the shop screens of a signed-in user under Robolectric. Each test opens a shop group
 * through the inherited openShop with its own phone number, then seeds categories, tags and
 * products, or the shop's info, through the module. The screens are read back through the home
 * fragment's two drag lists, products and filter chips, whose shown titles are compared after idle
 * has run pending work. Changes made on screen are checked in the local tables through column
 * queries. waitFor polls every condition that depends on the lists or the stored rows catching up
 * after a call.
 */
package im.actor.core.modules.shop

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.woxthebox.draglistview.DragListView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.modules.shop.controller.settings.ManageProductsFragment
import im.actor.core.modules.shop.controller.settings.ShopProductFragment
import im.actor.core.modules.shop.controller.settings.TermsConditionsFragment
import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.core.modules.shop.view.adapter.ShopFilterAdapter
import im.actor.core.modules.shop.view.adapter.ShopProductsAdapter
import im.actor.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The shop module from the program's start: a signed-in user opens a SHOP group from the main
 * screen, against the stand-in server on the build's endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class ShopTest : ShopScreens() {

    /**
     * Looked up afresh from the home's current view on each call rather than kept in a field.
     */
    private fun products(): RecyclerView = home.requireView().find<DragListView>(R.id.shopHomeProductsDLV).recyclerView

    private fun filters(): RecyclerView = home.requireView().find<DragListView>(R.id.shopHomeFilterHDLV).recyclerView

    /**
     * Idles before reading so the titles follow the latest data; they come back in the order
     * listed reads them from the list.
     */
    private fun shown(list: RecyclerView, id: Int): List<String> {
        idle()
        return listed(list, id)
    }

    /**
     * Taps the filter chip titled title.
     */
    private fun chip(title: String) {
        // The titles returned here are unused; the call is made before the list's children are
        // searched.
        listed(filters(), R.id.shopFilterItemTitle)
        // The chip is found among the list's current children by exact title; single fails the
        // test if no chip, or more than one, carries it.
        val list = filters()
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.find<android.widget.TextView>(R.id.shopFilterItemTitle).text == title }.performClick()
        // Idles so the chosen filter's products are bound before the caller reads them.
        idle()
    }

    /**
     * The owner sees the terms in place of the shop; accepting them opens the shop, whose add
     * button then opens the new product form.
     */
    @Test
    fun theOwnerAcceptsTheTerms() {
        // accepted = false leaves the terms unaccepted, so the home holds the terms fragment and
        // hides its main container.
        openShop(989122000201L, accepted = false)
        val view = home.requireView()
        waitFor("the terms") { idle(); home.childFragmentManager.findFragmentById(R.id.shopHomeTermsConditionsFL) is TermsConditionsFragment }
        assertEquals(View.GONE, view.find<View>(R.id.shopHomeMainContainerCOL).visibility)
        val terms = home.childFragmentManager.findFragmentById(R.id.shopHomeTermsConditionsFL)!!
        terms.requireView().find<View>(R.id.shopAcceptTermsCV).performClick()
        waitFor("the open shop") { idle(); view.find<View>(R.id.shopHomeMainContainerCOL).visibility == View.VISIBLE }
        // Acceptance is stored: shop_info's termAccepted column reads as the single value 1.
        assertEquals(listOf("1"), column("select termAccepted from shop_info"))
        view.find<View>(R.id.shopHomeAddItemFAB).performClick()
        var form: Intent? = null
        // The add button starts another activity, so the next started intent is polled until one
        // appears.
        waitFor("the new product form") { idle(); form = shadowOf(shop).nextStartedActivity; form != null }
        assertEquals(ShopIntents.FRAG_EDIT_PRODUCT, form!!.getIntExtra("FRAGMENT_ID", 0))
        // No PARAM_1 means the form opens for a new product; viewAProduct checks the same form
        // carrying a product's randomId instead.
        assertEquals(false, form!!.hasExtra("PARAM_1"))
    }

    /**
     * The home shows the about text, the banner, the filter chips (showcase, all, then the
     * categories and filterable tags by their order) and the showcase's products.
     */
    @Test
    fun browseTheShop() {
        openShop(989122000202L)
        // The group's about text is expected in the home's description view and is checked by its
        // prefix.
        await(messenger.editGroupAbout(peer.peerId, "Fresh bread every morning"))
        val bread = addCategory("Bread", 20L)
        addTag("Sweet", 10L)
        // Not filterable, so Internal gets no chip: four chips are expected, not five.
        addTag("Internal", 5L, filterable = false)
        // Each map gives the product a sort key per filter; the expected Roll before Baguette
        // matches their values at key 1L, 1 against 2.
        addProduct("Baguette", bread, mapOf(1L to 2L, 0L to 1L, bread to 1L))
        addProduct("Roll", bread, mapOf(1L to 1L, 0L to 2L, bread to 2L))
        // The existing randomId from shop_info is reused so the update targets the same shop;
        // single fails unless exactly one row exists. Two banner images give the slider two items.
        await(module.updateShopInfo(peer, column("select randomId from shop_info").single()!!.toLong().let { rid ->
            im.actor.core.modules.shop.storage.ShopInfoModel(peer.peerId, rid).apply {
                isTermAccepted = true
                bannerImages = listOf(BannerImage(11L), BannerImage(12L))
            }
        }))
        val view = home.requireView()
        waitFor("the banner") { idle(); view.find<RecyclerView>(R.id.shopHomeSliderRV).adapter?.itemCount == 2 }
        waitFor("the about text") { idle(); view.find<android.widget.TextView>(R.id.shopHomeGroupDescTV).text.startsWith("Fresh bread") }
        waitFor("the chips") { shown(filters(), R.id.shopFilterItemTitle).size == 4 }
        // Showcase and All lead, then Sweet (10) before Bread (20), following the sort keys passed
        // to addTag and addCategory.
        assertEquals(listOf("Showcase", "All", "Sweet", "Bread"), shown(filters(), R.id.shopFilterItemTitle))
        waitFor("the products") { shown(products(), R.id.shopProductItemTitleTV).size == 2 }
        assertEquals(listOf("Roll", "Baguette"), shown(products(), R.id.shopProductItemTitleTV))
    }

    /**
     * Products are ordered under each filter by their own key for it; a filter shows only the
     * products holding a key for it (the showcase: those in it), never a hidden one, and a closed
     * shop none.
     */
    @Test
    fun productsSortedPerFilter() {
        openShop(989122000203L)
        val bread = addCategory("Bread", 20L)
        val cakes = addCategory("Cakes", 30L)
        val sweet = addTag("Sweet", 10L)
        // Traced against the expected lists: key 1L orders the showcase (Brioche 1, Baguette 3),
        // key 0L orders All (Baguette 1, Tart 2, Brioche 3), the bread key orders Bread (Brioche
        // 1, Baguette 2) and the sweet key orders Sweet (Tart 1, Brioche 2).
        addProduct("Baguette", bread, mapOf(1L to 3L, 0L to 1L, bread to 2L))
        addProduct("Brioche", bread, mapOf(1L to 1L, 0L to 3L, bread to 1L, sweet to 2L), listOf(sweet))
        // Tart has no key 1L and showcase = false, so it is absent from the showcase but listed
        // under All, Sweet and Cakes.
        addProduct("Tart", cakes, mapOf(0L to 2L, cakes to 1L, sweet to 1L), listOf(sweet), showcase = false)
        // Hidden holds keys for several filters, yet visible = false keeps it out of every list
        // checked.
        addProduct("Hidden", cakes, mapOf(1L to 0L, 0L to 0L, cakes to 0L), visible = false)
        waitFor("the showcase") { shown(products(), R.id.shopProductItemTitleTV) == listOf("Brioche", "Baguette") }
        chip("All")
        assertEquals(listOf("Baguette", "Tart", "Brioche"), shown(products(), R.id.shopProductItemTitleTV))
        chip("Bread")
        assertEquals(listOf("Brioche", "Baguette"), shown(products(), R.id.shopProductItemTitleTV))
        chip("Sweet")
        assertEquals(listOf("Tart", "Brioche"), shown(products(), R.id.shopProductItemTitleTV))
        chip("Cakes")
        assertEquals(listOf("Tart"), shown(products(), R.id.shopProductItemTitleTV))

        // Closing the shop rewrites its info under the same randomId, with termAccepted set again
        // alongside isShopDisabled.
        val info = column("select randomId from shop_info").single()!!.toLong()
        await(module.updateShopInfo(peer, im.actor.core.modules.shop.storage.ShopInfoModel(peer.peerId, info).apply {
            isTermAccepted = true
            isShopDisabled = true
        }))
        waitFor("the closed shop") { column("select shopDisabled from shop_info") == listOf("1") }
        chip("All")
        // With the shop disabled, All lists nothing although the products still hold keys for it.
        assertEquals(emptyList<String>(), shown(products(), R.id.shopProductItemTitleTV))
    }

    /**
     * The admin drags a product to the top and a tag's chip before a category's: each keeps
     * its new place, under that filter, once the server has it.
     */
    @Test
    fun reorderProductsAndFilters() {
        openShop(989122000204L)
        val bread = addCategory("Bread", 10L)
        val sweet = addTag("Sweet", 20L)
        // All starts as Baguette 100, Roll 200, Brioche 300 under key 0L, and the showcase follows
        // the same values under key 1L.
        addProduct("Baguette", bread, mapOf(1L to 100L, 0L to 100L, bread to 100L))
        addProduct("Roll", bread, mapOf(1L to 200L, 0L to 200L, bread to 200L))
        val brioche = addProduct("Brioche", bread, mapOf(1L to 300L, 0L to 300L, bread to 300L))
        chip("All")
        waitFor("the products") { shown(products(), R.id.shopProductItemTitleTV).size == 3 }
        val productsAdapter = home.requireView().find<DragListView>(R.id.shopHomeProductsDLV).adapter as ShopProductsAdapter
        // A finished drag from position 2 to 0 is reproduced by moving the adapter's item and then
        // ending the drag, which leads to the stored change awaited next.
        productsAdapter.changeItemPosition(2, 0)
        productsAdapter.onItemDragEnded(2, 0)
        // Brioche is expected to take 99 under key 0L, one below Baguette's 100 that now follows
        // it; contains matches the JSON text of sortKeys.
        waitFor("the moved product") { column("select sortKeys from shop_products where randomId = ?", brioche.randomId).single()!!.contains("\"0\":99") }
        waitFor("the new order") { shown(products(), R.id.shopProductItemTitleTV) == listOf("Brioche", "Baguette", "Roll") }
        chip("Showcase")
        // Only the All key changed, so the showcase keeps Baguette, Roll, Brioche from their 100,
        // 200, 300 under key 1L.
        assertEquals(listOf("Baguette", "Roll", "Brioche"), shown(products(), R.id.shopProductItemTitleTV))

        // Chips follow sort key: Bread (10) before Sweet (20).
        assertEquals(listOf("Showcase", "All", "Bread", "Sweet"), shown(filters(), R.id.shopFilterItemTitle))
        val filtersAdapter = home.requireView().find<DragListView>(R.id.shopHomeFilterHDLV).adapter as ShopFilterAdapter
        // Moving Sweet from position 3 to 2 puts it before Bread; its stored sortKey is expected
        // to become 9, one below Bread's 10.
        filtersAdapter.changeItemPosition(3, 2)
        filtersAdapter.onItemDragEnded(3, 2)
        waitFor("the moved tag") { column("select sortKey from shop_tags where randomId = ?", sweet) == listOf("9") }
        waitFor("the new chips") { shown(filters(), R.id.shopFilterItemTitle) == listOf("Showcase", "All", "Sweet", "Bread") }
    }

    /**
     * A product tapped on the home opens its page, titled with its name, whose edit item
     * opens the product's form.
     */
    @Test
    fun viewAProduct() {
        openShop(989122000205L)
        val bread = addCategory("Bread", 10L)
        // A key at 1L alone is enough for Roll to appear in the home's default list.
        val roll = addProduct("Roll", bread, mapOf(1L to 1L))
        val list = products()
        waitFor("the product") { shown(list, R.id.shopProductItemTitleTV) == listOf("Roll") }
        list.getChildAt(0).performClick()
        // Tapping a product starts another activity whose FRAGMENT_ID selects the product page;
        // open builds that screen from the intent.
        val intent = started(shop)
        assertEquals(ShopIntents.FRAG_PRODUCT, intent.getIntExtra("FRAGMENT_ID", 0))
        val page = open<ShopProductFragment>(intent)
        waitFor("the product's title") { idle(); page.title?.toString() == "Roll" }
        // The page's edit item starts the edit form with PARAM_1 set to the product's randomId.
        menu(page, R.id.edit)
        val edit = started(page.requireActivity())
        assertEquals(ShopIntents.FRAG_EDIT_PRODUCT, edit.getIntExtra("FRAGMENT_ID", 0))
        assertEquals(roll.randomId, edit.getLongExtra("PARAM_1", 0L))
    }

    /**
     * The group's shortcut opens the products' management: every product, those with fewer
     * than 10 in stock (or none counted), the best sold first; its add button opens the form.
     */
    @Test
    fun manageProducts() {
        openShop(989122000206L)
        val bread = addCategory("Bread", 10L)
        // Baguette (5 in stock, 3 sold) and Brioche (no stock given) fall under the low-stock
        // chip; Roll with 20 does not.
        addProduct("Baguette", bread, mapOf(0L to 1L), stock = 5, sold = 3)
        addProduct("Roll", bread, mapOf(0L to 2L), stock = 20, sold = 9)
        addProduct("Brioche", bread, mapOf(0L to 3L))
        val manage = open<ManageProductsFragment>(shortcut("SHOP_MANAGE_PRODUCTS"))
        val view = manage.requireView()
        val list = view.find<RecyclerView>(R.id.shopHomeProductsRV)
        waitFor("the products") { shown(list, R.id.shopProductItemTitleTV).size == 3 }
        val filters = view.find<RecyclerView>(R.id.shopHomeFilterRV)
        listed(filters, R.id.shopFilterItemTitle)
        // Chips are taken by position here, not by title: child 1 keeps stock below 10 or
        // uncounted, child 2 orders by sales.
        filters.getChildAt(1).performClick()
        // Compared as sets, since this filter's order is not asserted.
        assertEquals(setOf("Baguette", "Brioche"), shown(list, R.id.shopProductItemTitleTV).toSet())
        filters.getChildAt(2).performClick()
        // Sold counts of 9, 3 and none give Roll, Baguette, Brioche.
        assertEquals(listOf("Roll", "Baguette", "Brioche"), shown(list, R.id.shopProductItemTitleTV))
        view.find<View>(R.id.shopHomeAddItemFAB).performClick()
        assertEquals(ShopIntents.FRAG_EDIT_PRODUCT, started(manage.requireActivity()).getIntExtra("FRAGMENT_ID", 0))
    }
}
