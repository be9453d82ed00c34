/*
 * Exercises the showcase editor screens under Robolectric. Each test signs in with its own phone,
 * creates a SHOWCASE group that the module must report as its showcasePeer, and opens the main
 * screen. Rows and items are seeded through the module or built by tapping the editor, then read
 * back from ShowcaseStorage's DAOs, with waits until isPending clears for each change. Screens
 * opened from intents are recorded and torn down after each test with the main screen; the group
 * is then deleted so the next test's group becomes the showcase.
 */
package im.actor.core.modules.showcase

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.woxthebox.draglistview.DragListView
import com.yalantis.ucrop.UCropActivity
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.ModuleScreens
import im.actor.core.modules.messaging.history.DialogsHistoryActor
import im.actor.core.modules.showcase.controller.settings.BannerItemEditFragment
import im.actor.core.modules.showcase.controller.settings.PickUsernameFragment
import im.actor.core.modules.showcase.controller.settings.ShowcaseEditFragment
import im.actor.core.modules.showcase.controller.settings.ShowcaseListEditFragment
import im.actor.core.modules.showcase.controller.settings.ShowcasePickRolesFragment
import im.actor.core.modules.showcase.controller.settings.SliderPageEditFragment
import im.actor.core.modules.showcase.entity.Row
import im.actor.core.modules.showcase.entity.Showcase
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.storage.ShowcaseStorage
import im.actor.core.modules.showcase.util.ShowcaseConstants
import im.actor.core.modules.showcase.util.ShowcaseConstants.Companion.RowType
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowAdapter
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.ChatActivity
import im.actor.sdk.controllers.group.GroupInfoFragment
import im.actor.sdk.controllers.root.RootActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The showcase editor from the program's start (a SHOWCASE group, the brand's showcase, on the
 * main screen): the layout's rows, a banner item, a username picked, a slider's pages; and the
 * rule that media uploaded for an item and not kept is taken off the showcase.
 */
@RunWith(RobolectricTestRunner::class)
class ShowcaseEditTest : ModuleScreens() {

    /**
     * A getter rather than a stored value, so it follows the messenger of the current test.
     */
    private val module: ShowcaseModule get() = messenger.showcaseModule
    /**
     * Points the inherited db at the showcase storage's database.
     */
    override val db get() = ShowcaseStorage.database
    /**
     * Set by openShowcaseGroup; reading it before that throws.
     */
    private lateinit var root: RootActivity
    /**
     * Null until openShowcaseGroup builds the main screen; deleteShowcase uses it to decide
     * whether there is a screen to close and a group to delete.
     */
    private var screen: ActivityController<RootActivity>? = null
    /**
     * Every controller built by opened, and the chat screen, so deleteShowcase can close them.
     */
    private val screens = ArrayList<ActivityController<out FragmentActivity>>()

    /**
     * The screen the intent opens, once its fragment stands (closed after the test).
     */
    private inline fun <reified F : Fragment> opened(intent: Intent): F {
        // The intent must name an explicit component; asSubclass fails unless that class is a
        // FragmentActivity.
        val cls = Class.forName(intent.component!!.className).asSubclass(FragmentActivity::class.java)
        // setup runs the activity through its launch lifecycle before the controller is recorded
        // for teardown.
        val controller = Robolectric.buildActivity(cls, intent).setup()
        screens.add(controller)
        val activity = controller.get()
        // The fragment may attach after setup returns, so content_frame is polled until it holds
        // an F, which the reified type parameter allows checking.
        waitFor("the screen") { idle(); activity.supportFragmentManager.findFragmentById(R.id.content_frame) is F }
        return activity.supportFragmentManager.findFragmentById(R.id.content_frame) as F
    }

    /**
     * The showcase is the first SHOWCASE dialog: a test's group goes with it, after the main screen.
     */
    @After
    fun deleteShowcase() {
        // Opened screens are closed first, skipping any already destroyed, then the main screen.
        screens.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        screen?.pause()?.stop()?.destroy()
        if (screen != null) {
            // Deleting the group and waiting until showcasePeer is null keeps this group from
            // being the showcase the next test finds.
            await(messenger.deleteGroup(peer.peerId))
            waitFor("the showcase's dialog gone") { module.showcasePeer == null }
        }
    }

    /**
     * Signs in as phone, makes a SHOWCASE group and opens the main screen, whose showcase it is.
     */
    private fun openShowcaseGroup(phone: Long) {
        signIn(phone)
        // The new group's id becomes peer, which every helper below reads.
        peer = Peer.group(await(messenger.createGroup("Showcase $phone", null, IntArray(0),
            GroupType.SHOWCASE.apiGroupType, null, null, null)))
        // Waits for the stored flag that marks the dialogs' history loaded before brand config is
        // loaded and the main screen is built.
        waitFor("the dialogs' history") { messenger.preferences.getBool(DialogsHistoryActor.KEY_LOADED, false) }
        await(messenger.loadBrandConfig())
        screen = Robolectric.buildActivity(RootActivity::class.java).setup()
        root = screen!!.get()
        groupActivity = root
        // Returns only once the module reports this group as the showcase peer.
        waitFor("the showcase group") { idle(); module.showcasePeer == peer }
    }

    /**
     * A root showcase with a row of type and grid, its items made by the module; the row, once the
     * server has it.
     */
    private fun addRow(type: RowType, grid: String?): RowModel {
        // Separate random ids for the showcase and the row, so the row can be read back by rowRid.
        val showcaseRid = RandomUtils.nextRid()
        module.addShowcase(peer, Showcase(null, null), showcaseRid)
        val rowRid = RandomUtils.nextRid()
        // The last argument is true only when a grid is given; a list row passes a null grid and
        // false.
        module.addRow(peer, Row(showcaseRid, type.name, null, null, grid, true), rowRid, grid != null)
        // isPending == false is also false while the row is absent, so the wait covers both its
        // arrival and its confirmation.
        waitFor("the row") { row(rowRid)?.isPending == false }
        return row(rowRid)!!
    }

    /**
     * The layout editor opened from the group's shortcut, and its row (laid out) that holds a view
     * of id marker.
     */
    private fun editorRow(marker: Int): Pair<ShowcaseEditFragment, View> {
        val edit = opened<ShowcaseEditFragment>(shortcut("SHOWCASE_SETTINGS_EDIT"))
        val drag = edit.requireView().find<DragListView>(R.id.showcaseEditDragLV).recyclerView
        var found: View? = null
        waitFor("the editor's row") {
            // The list is measured and laid out at 1000 by 3000 on each try so its rows exist as
            // child views before they are searched.
            idle(); drag.measure(0, 0); drag.layout(0, 0, 1000, 3000)
            // The first child holding a view with id marker is taken; any later match is ignored.
            found = (0 until drag.childCount).map { drag.getChildAt(it) }.firstOrNull { it.findViewById<View>(marker) != null }
            found != null
        }
        return edit to found!!
    }

    /**
     * runBlocking makes the DAO read complete on the test thread; the result is null when the row
     * is not stored.
     */
    private fun row(rid: Long): RowModel? = runBlocking { db.rowDao().get(peer.peerId, rid) }

    /**
     * All items the DAO holds for the row in this group.
     */
    private fun items(rowRid: Long): List<RowItemModel> = runBlocking { db.rowItemDao().getRowItems(peer.peerId, rowRid) }

    /**
     * Taps the item at position of the menu sheet last shown.
     */
    private fun sheetItem(position: Int) {
        // Searches the view tree depth-first and returns the first AdapterView found, or null.
        fun find(v: View): AdapterView<*>? = v as? AdapterView<*>
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Clicks by position with no item view and the position as the id; fails if no dialog or
        // no AdapterView is shown.
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performItemClick(null, position, position.toLong())
        idle()
    }

    /**
     * Presses the positive button of the latest dialog, which must be an appcompat AlertDialog.
     */
    private fun positive() =
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /**
     * The editor as its admin reaches it: the group's row on the main screen opens the group's
     * chat, whose title bar opens the group info, whose "Edit showcase" opens the editor.
     */
    private fun editorFromTheGroupRow(title: String): ShowcaseEditFragment {
        // The group's row on the main screen must start ChatActivity; tapHomeRow returns the
        // intent it started.
        val opened = tapHomeRow(root, title)
        assertEquals(ChatActivity::class.java.name, opened.component!!.className)
        val chat = Robolectric.buildActivity(ChatActivity::class.java, opened).setup()
        screens.add(chat)
        // The action bar's custom view appears after setup, so its title container is polled.
        waitFor("the title bar") { idle(); chat.get().supportActionBar?.customView?.findViewById<View>(R.id.titleContainer) != null }
        chat.get().supportActionBar!!.customView!!.find<View>(R.id.titleContainer).performClick()
        val info = opened<GroupInfoFragment>(started(chat.get()))
        val shortcuts = info.requireView().find<ViewGroup>(R.id.groupInfoShortcutContainerLL)
        (0 until shortcuts.childCount).map { shortcuts.getChildAt(it) }
            .single { it.find<TextView>(R.id.shortcutTitle).text.toString() == string(R.string.showcase_edit_showcase) }
            .performClick()
        // The shortcut's click starts the editor from the group info's activity.
        return opened(started(info.requireActivity()))
    }

    /**
     * From the group info that the group's row leads to, the editor makes the root showcase,
     * adds a list and a banner row (its grid's cells made with it), moves the banner up, shows the
     * list and deletes the banner.
     */
    @Test
    fun theLayoutIsEdited() {
        openShowcaseGroup(989123200501L)
        val edit = editorFromTheGroupRow("Showcase 989123200501")
        val drag = edit.requireView().find<DragListView>(R.id.showcaseEditDragLV)
        // The drag list is polled until visible, which is how the root showcase being present is
        // detected.
        waitFor("the root showcase") { idle(); drag.visibility == View.VISIBLE }
        // Non-null once the list is visible; its randomId scopes the rows read below.
        val showcase = edit.showcaseModel!!.randomId
        fun rows(): List<RowModel> = runBlocking { db.rowDao().getRows(peer.peerId, showcase) }
        fun laidOut(): List<View> {
            val list = drag.recyclerView
            list.measure(0, 0)
            // Laid out at 1000 by 5000 so every row and the trailing add element are bound as
            // children.
            list.layout(0, 0, 1000, 5000)
            return (0 until list.childCount).map { list.getChildAt(it) }
        }
        fun add(vararg choices: Int) {
            // The last child holds the add element; each choice then taps one item of the sheet
            // shown next.
            laidOut().last().find<View>(R.id.showcaseNewRowFL).performClick()
            idle()
            choices.forEach { sheetItem(it) }
        }

        add(2) // a list
        // The wait needs the single row stored and confirmed before the next row is added.
        waitFor("the list row") { rows().singleOrNull()?.isPending == false }
        add(1, ShowcaseConstants.Companion.BannerGridType.TWO.ordinal) // a banner of two cells
        waitFor("the banner row") { rows().size == 2 && rows().none { it.isPending } }
        // Destructured in stored order, list then banner, which the next assertion checks by type.
        val (list, banner) = rows()
        assertEquals(listOf(RowType.ROW_TYPE_LIST.name, RowType.ROW_TYPE_BANNER.name), rows().map { it.type })
        // The banner of grid TWO gets two items, one per cell, created with the row.
        waitFor("the banner's cells") { items(banner.randomId).size == 2 }

        val adapter = drag.adapter as EditRowAdapter
        // Three adapter items: the two rows and the add element.
        waitFor("the rows listed") { idle(); adapter.itemCount == 3 }
        // A drag from position 1 to 0 is reproduced by moving the item and then ending the drag,
        // which leads to the stored order awaited next.
        adapter.changeItemPosition(1, 0)
        adapter.onItemDragEnded(1, 0)
        // The wait also requires no pending row, so the order checked is the confirmed one.
        waitFor("the banner first") { rows().map { it.randomId } == listOf(banner.randomId, list.randomId) && rows().none { it.isPending } }

        waitFor("the rows shown") { idle(); laidOut().size == 3 }
        // The list row's enabled toggle asks for confirmation before anything is stored.
        laidOut().single { it.findViewById<View>(R.id.showcaseListTitleTV) != null }.find<View>(R.id.showcaseRowEnabledFL).performClick()
        positive()
        waitFor("the list shown") { row(list.randomId)!!.let { it.isEnabled && !it.isPending } }

        laidOut().single { it.findViewById<View>(R.id.showcaseBannerTitleTV) != null }.find<View>(R.id.showcaseDeleteRowIB).performClick()
        positive()
        // Only the list row remains once the banner is deleted.
        waitFor("the banner deleted") { idle(); rows().map { it.randomId } == listOf(list.randomId) }
    }

    /**
     * A list row's page (from the editor's row): a group picked is listed, the title saved,
     * and the item deleted.
     */
    @Test
    fun aListIsEdited() {
        openShowcaseGroup(989123200502L)
        // A second, ordinary group that the list will point to.
        val cafe = Peer.group(await(messenger.createGroup("Cafe", null, IntArray(0), GroupType.GROUP.apiGroupType,
            null, null, null)))
        val row = addRow(RowType.ROW_TYPE_LIST, null)
        val edit = opened<ShowcaseEditFragment>(shortcut("SHOWCASE_SETTINGS_EDIT"))
        val drag = edit.requireView().find<DragListView>(R.id.showcaseEditDragLV).recyclerView
        waitFor("the list row") {
            idle(); drag.measure(0, 0); drag.layout(0, 0, 1000, 3000)
            // Two children: the list row and the add element.
            drag.childCount == 2
        }
        drag.getChildAt(0).find<View>(R.id.showcaseListTitleIB).performClick()
        val page = opened<ShowcaseListEditFragment>(started(edit.requireActivity()))
        val activity = page.requireActivity()
        page.requireView().find<View>(R.id.showcaseListEditAddBT).performClick()
        // The add button starts a picker for a result; its FRAGMENT_ID is asserted as given.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(103, pick.intent.getIntExtra("FRAGMENT_ID", 0))
        // The picker's answer is handed back as cafe's uniqueId under the result extra.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra("result", cafe.uniqueId))
        // The new item must carry that uniqueId as uid and be confirmed.
        waitFor("the group listed") { items(row.randomId).singleOrNull()?.let { it.uid == cafe.uniqueId && !it.isPending } == true }
        val listed = page.requireView().find<RecyclerView>(R.id.showcaseListEditRV)
        waitFor("the group shown") { idle(); listed(listed, R.id.showcaseListItemTV) == listOf("Cafe") }

        page.requireView().find<EditText>(R.id.showcaseTitleET).setText("Places")
        // The next menu item saves the title typed into the page.
        menu(page, R.id.next)
        waitFor("the title saved") { row(row.randomId)!!.let { it.title == "Places" && !it.isPending } }
        // Deleting the first shown item removes the row's only item.
        listed.getChildAt(0).find<View>(R.id.showcaseListItemDeleteIB).performClick()
        waitFor("the group deleted") { items(row.randomId).isEmpty() }
    }

    /**
     * From the editor's banner row, the banner item's image comes from the gallery through the crop screen and is uploaded;
     * a link and a role are chosen and saved with it.
     */
    @Test
    fun aBannerItemIsEdited() {
        openShowcaseGroup(989123200601L)
        // One user role, r1 named Buyers, stored as a group ext before the editor opens; it is the
        // role chosen later.
        await(module.addExt(peer, "admin__user_roles", ApiStringValue("""[{"id":"r1","name":"Buyers"}]""")))
        // Grid ONE gives the banner a single item.
        val row = addRow(RowType.ROW_TYPE_BANNER, "ONE")
        waitFor("the banner's cell") { items(row.randomId).singleOrNull()?.isPending == false }
        val item = items(row.randomId).single()
        val (editor, banner) = editorRow(R.id.showcaseRowItemDragLV)
        val cells = banner.find<DragListView>(R.id.showcaseRowItemDragLV).recyclerView
        waitFor("the banner's cell shown") { idle(); cells.measure(0, 0); cells.layout(0, 0, 1000, 1000); cells.childCount == 1 }
        cells.getChildAt(0).find<View>(R.id.showcaseBannerEditIB).performClick()
        val edit = opened<BannerItemEditFragment>(started(editor.requireActivity()))
        val activity = edit.requireActivity()
        val view = edit.requireView()
        // The edit screen receives the item's randomId as PARAM_1.
        assertEquals(item.randomId, activity.intent.getLongExtra("PARAM_1", 0))

        // Permission is granted before the image is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        view.find<View>(R.id.showcaseImageFL).performClick()
        idle()
        sheetItem(1) // the gallery
        val picture = File.createTempFile("banner", ".png")
        // A real 60 by 20 PNG is written so the picked URI points to a decodable image file.
        ImageIO.write(BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB), "png", picture)
        val pick = shadowOf(activity).nextStartedActivityForResult
        // The gallery's answer is the temp file's URI; the fragment then starts the crop screen
        // for a result.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val crop = shadowOf(activity).nextStartedActivityForResult
        // The crop screen is built from that intent and run as an activity.
        val cropper = Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get()
        idle()
        val bar = (cropper.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        bar.getChildAt(2).performClick() // done
        // The cropper's result code and intent are passed back to the editor unchanged.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        // The delete button's visibility marks the finished upload.
        waitFor("the image uploaded") { idle(); view.find<View>(R.id.showcaseDeleteIB).visibility == View.VISIBLE }

        view.find<View>(R.id.showcaseFreeRB).performClick()
        view.find<EditText>(R.id.showcaseFreeET).setText("https://shop.test/offers")
        // The position selector opens the role picker as a child fragment tagged RolePicker.
        view.find<View>(R.id.showcasePositionSelectIV).performClick()
        idle()
        val roles = edit.childFragmentManager.findFragmentByTag("RolePicker") as ShowcasePickRolesFragment
        val list = roles.requireView().find<RecyclerView>(R.id.projectListRV)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        // Selecting the first role and pressing done leaves one chip in the selected roles.
        list.getChildAt(0).performClick()
        roles.requireView().find<View>(R.id.projectListDoneBT).performClick()
        idle()
        assertEquals(1, view.find<FlexboxLayout>(R.id.showcaseSelectedPositionFL).childCount)

        menu(edit, R.id.next)
        // Saving asks for confirmation; the activity finishing marks the save.
        positive()
        waitFor("the item saved") { idle(); activity.isFinishing }
        // The item is read only after its url is set and confirmed.
        waitFor("the item on the server") { items(row.randomId).single().let { it.url != null && !it.isPending } }
        val saved = items(row.randomId).single()
        assertEquals("https://shop.test/offers", saved.url)
        assertEquals(listOf("r1"), saved.roleIds)
        assertNotNull(saved.imageId)
        assertNotNull(saved.accessHash)
        // A banner item saved with an image and a link holds no uid.
        assertNull(saved.uid)
    }

    /**
     * An unknown username is refused once; a group found by its name is confirmed and handed
     * back as the picker's result.
     */
    @Test
    fun aUsernameIsPicked() {
        openShowcaseGroup(989123200701L)
        val services = Peer.group(await(messenger.createGroup("Cafe Services", null, IntArray(0),
            GroupType.GROUP.apiGroupType, null, null, null)))
        // The picker is opened straight from its intent, not through the editor.
        val pick = opened<PickUsernameFragment>(ShowcaseIntents.openSettingsPickUsername(peer, root))
        val field = pick.requireView().find<EditText>(R.id.showcaseCategoryItemUsernameET)

        field.setText("nobody_here")
        menu(pick, R.id.next)
        // A name matching no group brings the not-found snackbar.
        waitFor("the unknown name refused") { snackbar(pick.requireActivity()) == string(R.string.showcase_not_found) }

        // Typed in lower case; the confirmation question that follows names the group as Cafe
        // Services.
        field.setText("cafe services")
        menu(pick, R.id.next)
        val question = RuntimeEnvironment.getApplication().getString(R.string.showcase_username_ask, "Cafe Services")
        waitFor("the question") {
            idle()
            ShadowDialog.getLatestDialog()?.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)
                ?.text?.toString() == question
        }
        val activity = pick.requireActivity()
        positive()
        idle()
        // Confirming sets RESULT_OK with the group's uniqueId under the result extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(services.uniqueId, shadowOf(activity).resultIntent.getLongExtra("result", 0))
    }

    /**
     * From the editor's slider row, the slider page editor adds a page to a slider (one empty item per cell of its grid)
     * and saves the slider's title.
     */
    @Test
    fun aSliderGetsAPage() {
        openShowcaseGroup(989123200801L)
        // Grid TWO makes a first page of two items.
        val row = addRow(RowType.ROW_TYPE_SLIDER, "TWO")
        waitFor("the slider's first page") { items(row.randomId).size == 2 }
        val (editor, slider) = editorRow(R.id.showcaseSliderEditRowRV)
        slider.find<View>(R.id.showcaseBannerEditIB).performClick()
        val edit = opened<SliderPageEditFragment>(started(editor.requireActivity()))
        val pages = edit.requireView().find<DragListView>(R.id.showcaseEditSliderPageDragLV).recyclerView
        waitFor("the pages") {
            idle(); pages.measure(0, 0); pages.layout(0, 0, 1000, 3000)
            // Two children: the first page and the add element.
            pages.childCount == 2
        }
        // The add element adds a page, two more items, one per cell, four in all.
        pages.getChildAt(1).find<View>(R.id.showcaseNewRowFL).performClick()
        waitFor("the new page") { items(row.randomId).size == 4 }
        waitFor("the pages shown") {
            idle(); pages.measure(0, 0); pages.layout(0, 0, 1000, 3000)
            pages.childCount == 3
        }

        edit.requireView().find<EditText>(R.id.showcaseTitleET).setText("Offers")
        menu(edit, R.id.next)
        // The activity finishing marks the save; the stored title is awaited after it.
        waitFor("the slider saved") { idle(); edit.requireActivity().isFinishing }
        waitFor("the title on the server") { row(row.randomId)!!.let { it.title == "Offers" && !it.isPending } }
    }

    /**
     * A file uploaded for an item is kept with it only while the item links to it: saved as a text
     * instead, the item drops the file's message from the showcase.
     */
    @Test
    fun mediaNotKeptIsRemoved() {
        openShowcaseGroup(989123200901L)
        val row = addRow(RowType.ROW_TYPE_BANNER, "ONE")
        waitFor("the banner's cell") { items(row.randomId).singleOrNull()?.isPending == false }
        val item = items(row.randomId).single()
        // The banner edit screen is opened straight from its intent for this item.
        val edit = opened<BannerItemEditFragment>(ShowcaseIntents.openEditBannerItem(peer, root, item.randomId, 1.0 / 3.0))
        val activity = edit.requireActivity()
        val view = edit.requireView()
        // Returns the rids of messages that are children of the item in the group's conversation
        // engine, as delivered to the callback by the time getChildren returns.
        fun uploads(): List<Long> {
            var rids: List<Long> = emptyList()
            messenger.moduleContext.messagesModule.getConversationEngine(peer)
                .getChildren(item.randomId) { list, _, _ -> rids = list.map { it.rid } }
            return rids
        }

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        view.find<View>(R.id.showcaseFileRB).performClick()
        view.find<View>(R.id.showcaseFileIB).performClick()
        // A non-empty text file is picked as the item's file.
        val notes = File.createTempFile("notes", ".txt").apply { writeText("Opening hours: 9 to 5") }
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(notes)))
        // One child message appears once the file is uploaded.
        waitFor("the file uploaded") { idle(); uploads().size == 1 }

        // Switching the item to text before saving leaves the uploaded file unlinked.
        view.find<View>(R.id.showcaseTextRB).performClick()
        view.find<EditText>(R.id.showcaseTextET).setText("Open 9 to 5")
        menu(edit, R.id.next)
        positive()
        waitFor("the item saved") { idle(); activity.isFinishing }
        // Right after the save, the uploaded file's message is gone from the item's children.
        assertEquals(emptyList<Long>(), uploads())
        waitFor("the item on the server") { items(row.randomId).single().let { it.text != null && !it.isPending } }
        // The stored item keeps its text and no media.
        assertNull(items(row.randomId).single().media)
    }
}
