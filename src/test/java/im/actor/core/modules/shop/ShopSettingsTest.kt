/*
 * Drives the shop's settings screens under Robolectric: each test starts from openShop and reaches
 * a screen by a tap on the shop's home (caught with startedFromHome) or through an info shortcut.
 * It then checks what was saved by reading live DAO data through live. Saves go through the module
 * and the server asynchronously, so every step follows one pattern: act on a view, run the main
 * looper with idle, and poll with waitFor until the stored row or the view catches up. pickPicture
 * feeds a generated PNG through the gallery and crop screens, so the screens that upload images
 * can be tested end to end.
 */
package im.actor.core.modules.shop

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.woxthebox.draglistview.DragListView
import com.yalantis.ucrop.UCropActivity
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.api.ApiCollectionData
import im.actor.core.modules.shop.controller.RouterActivity
import im.actor.core.modules.shop.controller.settings.AddTagFragment
import im.actor.core.modules.shop.controller.settings.CategoriesFragment
import im.actor.core.modules.shop.controller.settings.EditPostPriceServiceFragment
import im.actor.core.modules.shop.controller.settings.EditProductFragment
import im.actor.core.modules.shop.controller.settings.GeneralSettingFragment
import im.actor.core.modules.shop.controller.settings.IntroSliderSettingFragment
import im.actor.core.modules.shop.controller.settings.PickCategoryFragment
import im.actor.core.modules.shop.controller.settings.PickTagFragment
import im.actor.core.modules.shop.controller.settings.ShopCurrencySettingFragment
import im.actor.core.modules.shop.controller.settings.ShopDeliverySettingFragment
import im.actor.core.modules.shop.entity.PostPriceService
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.ShopInfoModel
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.sdk.R
import im.actor.sdk.util.DecimalEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.math.BigDecimal
import javax.imageio.ImageIO

/**
 * The shop's settings screens from the program's start (a SHOP group opened from the main
 * screen, its home and its info shortcuts), against the stand-in server:
 * a product created and edited (an upload it doesn't keep is deleted), a tag added and picked,
 * categories, banner images, general settings, delivery settings.
 */
@RunWith(RobolectricTestRunner::class)
class ShopSettingsTest : ShopScreens() {

    /**
     * The screen that a tap on the shop's home starts.
     */
    private fun startedFromHome(): Intent {
        // Stays null until the looper has handled the tap, so each poll idles first.
        // nextStartedActivity removes the intent it returns, so each call yields the next start
        // only once.
        var intent: Intent? = null
        waitFor("the screen started") { idle(); intent = shadowOf(shop).nextStartedActivity; intent != null }
        return intent!!
    }

    /**
     * The live value of data, read each time after the main looper has run.
     */
    private fun <T> live(data: LiveData<T>): () -> T? {
        var value: T? = null
        // observeForever keeps this observer for the rest of the test, and value always holds the
        // latest emission.
        data.observeForever { value = it }
        // Idling before the read lets any posted LiveData dispatch land first. The value is null
        // until the first emission.
        return { idle(); value }
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work that the click posted.
        idle()
    }

    private fun rows(list: RecyclerView): List<View> {
        // Exact width 1000 and a spec of 0, which is UNSPECIFIED mode with size 0, so the height
        // is left free.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        // Laying the list out in 1000 by 5000 makes the RecyclerView bind and attach its rows.
        // Only rows that fit in that area come back.
        list.layout(0, 0, 1000, 5000)
        // childCount counts the attached views, not the adapter's items.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Picks a picture from the gallery in the menu the screen shows, crops it in the uCrop
     * stand-in, and hands the crop back to the screen.
     */
    private fun pickPicture(activity: Activity) {
        // Granted up front for the screen's image pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A depth-first search of the view tree for its first ListView, giving null when there is
        // none.
        fun list(v: View): ListView? = v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        // The !! fails if the latest dialog holds no list.
        val menu = list(ShadowDialog.getLatestDialog().window!!.decorView)!!
        menu.performItemClick(null, menu.count - 1, (menu.count - 1).toLong()) // the gallery
        // A real 60 by 40 RGB PNG, all black since its pixels are never set, gives the cropper an
        // image it can decode.
        val picture = File.createTempFile("product", ".png")
        ImageIO.write(BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", picture)
        // The screen asked for the gallery's answer; the intent is kept so receiveResult can match
        // that request.
        val pick = shadowOf(activity).nextStartedActivityForResult
        // the banner screen takes a gallery's answer that has extras
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)).putExtra(Intent.EXTRA_LOCAL_ONLY, true))
        // The gallery answer made the screen start the cropper for a result.
        val crop = shadowOf(activity).nextStartedActivityForResult
        // The real UCropActivity, built from the screen's crop intent and taken through setup.
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        idle()
        // The cropper's toolbar is reached by position in the layout: the content's first child,
        // then that view's first child.
        val bar = (cropper.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        bar.getChildAt(2).performClick() // done
        // uCrop's own result code and intent go back to the screen as the crop's answer.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
    }

    /**
     * A product is refused without a name once, then made with its category, price and a
     * picture uploaded from the gallery; opened again, its new name is saved.
     */
    @Test
    fun aProductIsCreatedAndEdited() {
        // Each test signs in with its own number.
        openShop(989124200301L)
        // Added before the form opens, so the picker holds exactly one row.
        addCategory("Drinks", 1L)
        // Observed before anything is saved, so every later read gives the newest list.
        val products = live(db.productDao().getAllLive(peer.peerId))
        home.requireView().find<View>(R.id.shopHomeAddItemFAB).performClick()
        // The button starts a new activity; open hosts that intent and returns its fragment.
        val form = open<EditProductFragment>(startedFromHome())
        val view = form.requireView()

        view.find<View>(R.id.shopCatTV).performClick()
        idle()
        val picker = form.childFragmentManager.findFragmentByTag("CatPicker") as PickCategoryFragment
        // The picker loads its categories asynchronously; one radio button means Drinks is listed.
        waitFor("the categories") { idle(); picker.binding.shopCatRG.childCount == 1 }
        (picker.binding.shopCatRG.getChildAt(0) as RadioButton).performClick()
        picker.binding.shopTagDoneBT.performClick()
        assertEquals("Drinks", view.find<TextView>(R.id.shopCatTV).text.toString())

        // The price is set but the name is not, so Next must be refused with a toast while the
        // activity stays open.
        view.find<EditText>(R.id.shopPrdPriceET).setText("25000")
        menu(form, R.id.next)
        assertEquals(string(R.string.shop_error_no_name), ShadowToast.getTextOfLatestToast())
        assertFalse(form.requireActivity().isFinishing)
        view.find<EditText>(R.id.shopPrdNameET).setText("Tea")

        val images = view.find<DragListView>(R.id.shopPrdImageRV)
        // The image list's first row is the slot for adding a picture.
        rows(images.recyclerView)[0].find<View>(R.id.shopNewRowFL).performClick()
        pickPicture(form.requireActivity())
        // Each entry is a pair whose first part stays null until the upload finishes.
        waitFor("the picture uploaded") { idle(); form.imageAdapter!!.itemList[0].first != null }
        val picture = form.imageAdapter!!.itemList[0].first!!.image_id

        menu(form, R.id.next)
        // Next shows a dialog, and the save runs only after it is confirmed.
        confirm()
        // isLocal turning false marks the row as coming back from the server.
        waitFor("the product") { products()!!.any { it.name == "Tea" && !it.isLocal } }
        assertTrue(form.requireActivity().isFinishing)
        val product: ProductModel = products()!!.single()
        assertEquals(25000L, product.price)
        assertEquals(listOf(picture), product.images!!.map { it.image_id })

        // The edit form, opened for the saved product.
        val edit = open<EditProductFragment>(ShopIntents.openEditProduct(shop, product))
        val name = edit.requireView().find<EditText>(R.id.shopPrdNameET)
        // The form fills its name and category asynchronously, so the test waits for both.
        waitFor("the product's name") { idle(); name.text.toString() == "Tea" && edit.requireView().find<TextView>(R.id.shopCatTV).text == "Drinks" }
        name.setText("Green tea")
        menu(edit, R.id.next)
        confirm()
        waitFor("the new name") { products()!!.single().name == "Green tea" }
        // The rename keeps the uploaded picture.
        assertEquals(listOf(picture), products()!!.single().images!!.map { it.image_id })
    }

    /**
     * Unused uploads removed: a picture uploaded in the product form that is left unsaved is
     * deleted from the group when the form closes, not when the form is only recreated (rotated).
     */
    @Test
    fun anUploadLeftUnsavedIsDeleted() {
        openShop(989124200302L)
        // The router activity is built directly, so the test can drive its lifecycle through
        // recreate and destroy.
        val screen = Robolectric.buildActivity(RouterActivity::class.java, ShopIntents.openSettingsCreateProduct(shop)).setup()
        waitFor("the form") { idle(); screen.get().supportFragmentManager.findFragmentById(R.id.content_frame) is EditProductFragment }
        val form = screen.get().supportFragmentManager.findFragmentById(R.id.content_frame) as EditProductFragment
        rows(form.requireView().find<DragListView>(R.id.shopPrdImageRV).recyclerView)[0].find<View>(R.id.shopNewRowFL).performClick()
        pickPicture(screen.get())
        waitFor("the picture uploaded") { idle(); form.imageAdapter!!.itemList[0].first != null }
        val picture = form.imageAdapter!!.itemList[0].first!!.image_id
        // The upload lives as a message in the group's conversation; getValue turns null once it
        // is deleted.
        val engine = messenger.moduleContext.messagesModule.getConversationEngine(peer)
        assertNotNull(engine.getValue(picture))
        // A recreation, as on rotation, must not count as closing the form.
        screen.recreate()
        // A request after it comes back after any delete the recreation sent
        await(messenger.deleteMessages(peer, longArrayOf()))
        idle()
        // The upload is still present after the round trip, which shows that the recreation sent
        // no delete.
        assertNotNull(engine.getValue(picture))
        // A full teardown closes the form, and only this should delete the upload.
        screen.pause().stop().destroy()
        waitFor("the upload deleted") { idle(); engine.getValue(picture) == null }
    }

    /**
     * From the product form, the tag picker adds a tag, which is then picked for the product.
     */
    @Test
    fun aTagIsAddedAndPicked() {
        openShop(989124200801L)
        val tags = live(db.tagDao().getAllLive(peer.peerId))
        home.requireView().find<View>(R.id.shopHomeAddItemFAB).performClick()
        val form = open<EditProductFragment>(startedFromHome())
        // With no tags chosen yet, this view opens the tag picker.
        form.requireView().find<View>(R.id.emptyTag).performClick()
        idle()
        val picker = form.childFragmentManager.findFragmentByTag("TagPicker") as PickTagFragment
        picker.requireView().find<View>(R.id.shopTagAddBT).performClick()
        idle()
        // The editor is a child of the picker, not of the form.
        val add = picker.childFragmentManager.findFragmentByTag("TagEditor") as AddTagFragment
        add.requireView().find<EditText>(R.id.projectTagNameET).setText("Hot")
        add.requireView().find<View>(R.id.projectTagDoneBT).performClick()
        // pending turning false marks the tag as confirmed by the server.
        waitFor("the tag") { tags()!!.any { it.title == "Hot" && !it.pending } }
        val list = picker.requireView().find<RecyclerView>(R.id.shopTagRV)
        waitFor("the tag's row") { rows(list).size == 1 }
        rows(list)[0].performClick()
        picker.requireView().find<View>(R.id.shopTagDoneBT).performClick()
        idle()
        // Rows without a tagTitleTV are dropped, so only the chosen tags' titles remain.
        val chosen = rows(form.requireView().find(R.id.tags)).mapNotNull { it.findViewById<TextView>(R.id.tagTitleTV)?.text?.toString() }
        assertEquals(listOf("Hot"), chosen)
    }

    /**
     * A category added from the button, renamed from its row, then deleted.
     */
    @Test
    fun categoriesAreAddedRenamedAndDeleted() {
        openShop(989124200701L)
        val categories = live(db.categoryDao().getAllLive(peer.peerId))
        // The intent behind the group's categories shortcut.
        val screen = open<CategoriesFragment>(shortcut("SHOP_CATEGORIES"))
        screen.requireView().find<View>(R.id.shopAddCategoryFAB).performClick()
        // The add dialog's text field.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.dialogTitle)!!.setText("Fruit")
        confirm()
        waitFor("the category") { categories()!!.any { it.title == "Fruit" && !it.pending } }
        val list = screen.requireView().find<RecyclerView>(R.id.shopCategoriesRV)
        waitFor("its row") { idle(); listed(list, R.id.shopCategoryTitleTV) == listOf("Fruit") }

        // Tapping a row opens the same dialog, filled with the current title.
        rows(list)[0].performClick()
        val title = ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.dialogTitle)!!
        assertEquals("Fruit", title.text.toString())
        title.setText("Fresh fruit")
        confirm()
        waitFor("the new title") { categories()!!.single().title == "Fresh fruit" }
        waitFor("the renamed row") { idle(); listed(list, R.id.shopCategoryTitleTV) == listOf("Fresh fruit") }

        // The delete icon asks first; confirm accepts.
        rows(list)[0].find<View>(R.id.shopCategoryDeleteIV).performClick()
        confirm()
        waitFor("the category gone") { categories()!!.isEmpty() }
    }

    /**
     * Each call registers another observer, so each test calls it once and reuses the result.
     */
    private fun info(): () -> ShopInfoModel? = live(db.shopInfoDao().getLive(peer.peerId))

    /**
     * A banner image picked from the gallery, cropped and uploaded becomes the shop's banner.
     */
    @Test
    fun aBannerImageIsSaved() {
        openShop(989124200901L)
        val info = info()
        val edit = home.requireView().find<View>(R.id.shopHomeSliderEditIV)
        // The edit button is tapped only once it has become visible.
        waitFor("the banner's edit button") { idle(); edit.visibility == View.VISIBLE }
        edit.performClick()
        val screen = open<IntroSliderSettingFragment>(startedFromHome())
        // imageAdapter stays null until the screen has set up its slots.
        waitFor("the slots") { idle(); screen.imageAdapter != null }
        rows(screen.requireView().find<DragListView>(R.id.introSliderSettingFragImagesLV).recyclerView)[0]
            .find<View>(R.id.shopNewRowFL).performClick()
        pickPicture(screen.requireActivity())
        waitFor("the banner uploaded") { idle(); screen.imageAdapter!!.itemList[0].first != null }
        val banner = screen.imageAdapter!!.itemList[0].first!!.image_id
        menu(screen, R.id.next)
        // Passes only when the stored banner list is exactly the new upload and the row is no
        // longer pending.
        waitFor("the banners saved") { info()!!.bannerImages?.map { it.image_id } == listOf(banner) && !info()!!.isPending }
        // The screen closes itself after the save.
        waitFor("the screen closed") { idle(); screen.requireActivity().isFinishing }
    }

    /**
     * A switch is refused until the terms are accepted; then closing the chat is saved, and
     * the rows open the banner images' and the currencies' screens.
     */
    @Test
    fun generalSettingsAreSaved() {
        // The terms are left unaccepted, so the switch starts out refused.
        openShop(989124201001L, accepted = false)
        val screen = open<GeneralSettingFragment>(shortcut("SHOP_GENERAL_SETTINGS"))
        val view = screen.requireView()
        val chat = view.find<SwitchCompat>(R.id.generalSettingFragCloseChatSC)
        // Half alpha is taken as the sign that the shop's info has been read while its terms are
        // still pending.
        waitFor("the shop's info read") { idle(); chat.alpha == 0.5f }
        view.find<View>(R.id.generalSettingFragCloseChatLL).performClick()
        assertEquals(string(R.string.shop_error_accept_term), snackbar(screen.requireActivity()))

        val info = info()
        // The terms are accepted through the module, not through the screen.
        await(module.acceptTerm(peer))
        waitFor("the switch enabled") { idle(); chat.isEnabled }
        view.find<View>(R.id.generalSettingFragCloseChatLL).performClick()
        waitFor("the chat closed") { info()!!.isChatDisabled && !info()!!.isPending }
        // The switch reflects the saved value only after the stored info comes back.
        waitFor("the switch on") { idle(); chat.isChecked && chat.isEnabled }

        view.find<View>(R.id.generalSettingFragSliderTV).performClick()
        // The slider row starts a screen whose FRAGMENT_ID extra names the banner settings.
        assertEquals(ShopIntents.FRAG_SETTINGS_INTRO_SLIDER, started(screen.requireActivity()).getIntExtra("FRAGMENT_ID", 0))
        view.find<View>(R.id.generalSettingFragCurrencyTV).performClick()
        // The currency row's intent must host a ShopCurrencySettingFragment.
        open<ShopCurrencySettingFragment>(started(screen.requireActivity()))
    }

    /**
     * The provinces and townships come from the country divisions; a courier without its
     * cost is refused, then the place, the courier and its cost are saved.
     */
    @Test
    fun deliverySettingsAreSaved() {
        openShop(989124201101L)
        // A three-level chain in collection 1: 103 at type 1 with parent 0, 1001 at type 2 under
        // 103, and 2001 at type 3 under 1001.
        server.setCollectionData(1, listOf(
            ApiCollectionData(103, "{\"parentId\":0,\"type\":1,\"title\":\"Iran\"}"),
            ApiCollectionData(1001, "{\"parentId\":103,\"type\":2,\"title\":\"Tehran\"}"),
            ApiCollectionData(2001, "{\"parentId\":1001,\"type\":3,\"title\":\"Shemiran\"}")))
        val info = info()
        val screen = open<ShopDeliverySettingFragment>(shortcut("SHOP_DELIVERY"))
        val view = screen.requireView()
        val province = view.find<Spinner>(R.id.shopProvinceSP)
        // Two entries once loaded; the single province, Tehran, sits at position 1.
        waitFor("the provinces") { idle(); province.isEnabled && province.adapter?.count == 2 }
        assertEquals("Tehran", province.adapter.getItem(1))
        // The listener is called directly to pick position 1.
        province.onItemSelectedListener!!.onItemSelected(province, null, 1, 1L)
        val city = view.find<Spinner>(R.id.shopCitySP)
        // Townships load only after a province is chosen, and Shemiran takes position 1.
        waitFor("the townships") { idle(); city.adapter?.count == 2 }
        city.onItemSelectedListener!!.onItemSelected(city, null, 1, 1L)

        // Turning on the courier without a cost must make Next fail with a snackbar.
        view.find<View>(R.id.shopCourierDeliveryContainerCL).performClick()
        menu(screen, R.id.next)
        assertEquals(string(R.string.shop_error_no_courier_price), snackbar(screen.requireActivity()))
        view.find<DecimalEditText>(R.id.shopCourierShippingCostDET).value = BigDecimal(30000)

        view.find<View>(R.id.shopPostDeliveryContainerCL).performClick()
        // This icon opens the post price sheet as a child fragment.
        view.find<View>(R.id.shopPostShippingCostIV).performClick()
        idle()
        val prices = screen.childFragmentManager.findFragmentByTag("EditPostPriceService") as EditPostPriceServiceFragment
        val sheet = prices.requireView()
        sheet.find<EditText>(R.id.shopEditPostPriceTitleET).setText("Express")
        // One entry: "Express", with 1000 in the "to" field and a price of 50000. Add puts it in
        // the sheet's list, and done closes the sheet.
        sheet.find<DecimalEditText>(R.id.shopEditPostPriceToDET).value = BigDecimal(1000)
        sheet.find<DecimalEditText>(R.id.shopEditPostPriceDET).value = BigDecimal(50000)
        sheet.find<View>(R.id.shopEditPostPriceAddIV).performClick()
        sheet.find<View>(R.id.shopEditPostPriceDoneIV).performClick()
        idle()
        // The entry appears in the screen's own shipping cost list.
        assertEquals(listOf("Express"), listed(view.find(R.id.shopShippingCostRV), R.id.shopPostPriceTitleTV))

        menu(screen, R.id.next)
        // Positions map to ids: township position 1 saves 2001, and province position 1 saves
        // 1001, Tehran's id.
        waitFor("the delivery saved") { info()!!.city == 2001 && !info()!!.isPending }
        assertEquals(1001, info()!!.province)
        assertTrue(info()!!.isCourierEnabled && info()!!.isPostEnabled)
        assertEquals(30000L, info()!!.courierPrice)
        // The entry as entered, with 0 for the value the sheet was not given.
        assertEquals(listOf(PostPriceService("Express", 0, 1000, 50000L)), info()!!.postPriceServices)
    }
}
