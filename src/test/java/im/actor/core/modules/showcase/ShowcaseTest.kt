/*
 * Tests of the showcase tab built on ShowcaseScreens. Each test signs in through openShowcase and
 * adds rows and items to the root showcase inside its lambda. It then waits until the tab's
 * ViewRowAdapter reflects them and drives the views by tapping cells and reading the intents the
 * main screen starts. The rules checked are these: rows sort by key, disabled rows are dropped,
 * slider items are paged, and items with roles are filtered per viewer. The shared teardown
 * deletes the test's group, so each test signs in with its own phone.
 */
package im.actor.core.modules.showcase

import android.content.Intent
import android.widget.GridView
import android.widget.TextView
import im.actor.Waiting.waitFor
import im.actor.core.entity.Peer
import im.actor.core.modules.messaging.history.DialogsHistoryActor
import im.actor.core.modules.showcase.controller.ListDetailFragment
import im.actor.core.modules.showcase.controller.RowItemDetailTextFragment
import im.actor.core.modules.showcase.controller.ShowcaseViewFragment
import im.actor.core.modules.showcase.entity.Showcase
import im.actor.core.modules.showcase.util.ShowcaseConstants.Companion.RowType
import im.actor.core.modules.showcase.view.adapter.view.ViewRowAdapter
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ProgressDialog
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The showcase tab, acting on its items, a list's detail and an item's text, a nested showcase,
 * and the rules they rest on: rows in sort key order, items by role.
 */
@RunWith(RobolectricTestRunner::class)
class ShowcaseTest : ShowcaseScreens() {

    /**
     * The tab shows the enabled rows by their sort keys: a banner, a list and a slider, with
     * their items.
     */
    @Test
    fun browse() {
        // The lambda gets the root showcase's rid. Rows are created in an order that differs from
        // their sort keys (2, 1, 0, 3), so the expected titles prove the tab sorts by key and not
        // by creation.
        openShowcase(989125000001L) { root ->
            val list = addRow(root, RowType.ROW_TYPE_LIST, "Services", 2)
            // The list item points at the signed-in user through the user peer's uniqueId.
            addItem(list, 1, uid = Peer.user(ActorSDKMessenger.myUid()).uniqueId)
            val banner = addRow(root, RowType.ROW_TYPE_BANNER, "Offers", 1, "ONE")
            addItem(banner, 1, url = "https://127.0.0.1/offers")
            // Sort key 0 would put this row first, but enabled = false keeps it out, so the
            // expected titles start with Offers.
            addRow(root, RowType.ROW_TYPE_BANNER, "Hidden", 0, "ONE", enabled = false)
            // The slider gets four items, sort keys 1 to 4, each with only a text.
            val slider = addRow(root, RowType.ROW_TYPE_SLIDER, "Slides", 3, "THREE")
            (1L..4L).forEach { addItem(slider, it, text = "Slide $it") }
        }
        // Keys 1, 2 and 3 give Offers, Services, Slides; Hidden (key 0, disabled) is absent.
        waitFor("the rows") { idle(); rowTitles() == listOf("Offers", "Services", "Slides") }
        // The rows are measured only after the load's ProgressDialog is dismissed.
        waitFor("the load's progress gone") {
            idle(); ShadowDialog.getShownDialogs().none { it is ProgressDialog && it.isShowing }
        }
        // The banner at position 0 holds its single url item as one cell.
        assertEquals(1, cells(0)!!.adapter!!.itemCount)
        val users = rowView(1)!!.find<RecyclerView>(R.id.categoryItemsRecyclerView)
        // Position 1 is the Services list; its inner RecyclerView shows the one user item.
        waitFor("the list's items") { idle(); users.adapter!!.itemCount == 1 }
        // four slides on pages of three
        assertEquals(2, rowView(2)!!.find<RecyclerView>(R.id.showcaseSliderViewRowRV).adapter!!.itemCount)
    }

    /**
     * A cell opens its url, its text, or its nested showcase; a list's title opens
     * all its items, and an item its user.
     */
    @Test
    fun actOnItems() {
        // These are vars because the lambda assigns them and they must be visible outside it.
        var nested = 0L
        var list = 0L
        openShowcase(989125000002L) { root ->
            val cells = addRow(root, RowType.ROW_TYPE_BANNER, "More", 1, "THREE")
            addItem(cells, 1, url = "https://127.0.0.1/news")
            addItem(cells, 2, text = "Open from 9 to 17")
            // The nested item's rid becomes the parent of the internal showcase added just below.
            nested = addItem(cells, 3, nested = true)
            val inner = RandomUtils.nextRid()
            module.addInternalShowcase(peer, Showcase(nested, null, "Branches"), inner, nested)
            // The inner showcase gets one row, so the nested screen is expected to list only
            // "Branches".
            addRow(inner, RowType.ROW_TYPE_LIST, "Branches", 1)
            list = addRow(root, RowType.ROW_TYPE_LIST, "Services", 2)
            addItem(list, 1, uid = Peer.user(ActorSDKMessenger.myUid()).uniqueId)
        }
        // The banner's three cells appear in sort key order: url, text, nested.
        waitFor("the cells") { idle(); cells(0)?.adapter?.itemCount == 3 }
        tapCell(0, 0)
        // The url cell starts an activity whose data is the url itself.
        assertEquals("https://127.0.0.1/news", started(main).dataString)

        tapCell(0, 1)
        // route(109) skips other started intents until the one whose FRAGMENT_ID extra is 109. It
        // is opened as a RowItemDetailTextFragment.
        val text = open<RowItemDetailTextFragment>(route(109))
        waitFor("the item's text") {
            idle(); text.requireView().find<TextView>(R.id.showcaseItemDetailTextTV).text.toString() == "Open from 9 to 17"
        }

        tapCell(0, 2)
        // The nested cell's intent carries FRAGMENT_ID 108 and opens a ShowcaseViewFragment for
        // the inner showcase.
        val inner = open<ShowcaseViewFragment>(route(108))
        val innerRows = inner.requireView().find<RecyclerView>(R.id.showcaseViewRV)
        waitFor("the nested showcase's rows") {
            idle(); (innerRows.adapter as? ViewRowAdapter)?.itemList?.map { it.title } == listOf("Branches")
        }

        // Position 1 is Services (sort key 2, after More at 1). Clicking its root layout opens the
        // list's detail under FRAGMENT_ID 101.
        rowView(1)!!.find<android.view.View>(R.id.showcaseCategoryRootLL).performClick()
        val detail = open<ListDetailFragment>(route(101))
        val items = detail.requireView().find<GridView>(R.id.showcaseCategoryItems)
        waitFor("the list's items") { idle(); items.adapter?.count == 1 }
        // The description comes from addRow, which always sets it to "About " plus the title.
        assertEquals("About Services", detail.requireView().find<TextView>(R.id.showcaseCategoryDescriptionTV).text.toString())
        // getView builds the first item's view. Clicking it starts a chat whose chat_peer extra is
        // the user peer's uniqueId.
        items.adapter.getView(0, null, items).performClick()
        assertEquals(Peer.user(ActorSDKMessenger.myUid()).uniqueId,
            shadowOf(detail.requireActivity()).nextStartedActivity.getLongExtra("chat_peer", 0))
    }

    /**
     * A link that signs on asks the SSO bot for a token and opens with it, and the token is
     * kept for the link.
     */
    @Test
    fun aSignOnLinkOpensWithItsToken() {
        openShowcase(989125000006L) { root ->
            addItem(addRow(root, RowType.ROW_TYPE_BANNER, "Portal", 1, "ONE"), 1, url = "https://127.0.0.1/portal", sso = true)
        }
        waitFor("the cell") { idle(); cells(0)?.adapter?.itemCount == 1 }
        // Tapping the sso cell does not start the link at once; the intent is polled for below.
        tapCell(0, 0)
        var opened: Intent? = null
        // nextStartedActivity consumes the intent, so the lambda keeps it in opened for the
        // assertion.
        waitFor("the link with its token") { idle(); opened = shadowOf(main).nextStartedActivity; opened != null }
        // The token is read from the SSO table keyed by the url after the link opened. The
        // expected data is the url plus "?authentication=" plus that token.
        val token = runBlocking { db.ssoDao().get("https://127.0.0.1/portal") }!!.token
        assertEquals("https://127.0.0.1/portal?authentication=$token", opened!!.dataString)
    }

    /**
     * Rows follow their sort keys as they change, and a disabled row leaves the tab.
     */
    @Test
    fun rowOrder() {
        var first = 0L
        openShowcase(989125000003L) { root ->
            first = addRow(root, RowType.ROW_TYPE_LIST, "First", 1)
            addRow(root, RowType.ROW_TYPE_LIST, "Second", 2)
            addRow(root, RowType.ROW_TYPE_LIST, "Third", 3)
        }
        waitFor("the rows") { idle(); rowTitles() == listOf("First", "Second", "Third") }
        // The stored row is read by group id and rid, then changed in place and sent back through
        // updateRow.
        val row = runBlocking { db.rowDao().get(peer.peerId, first) }!!
        // Key 5 is above Second (2) and Third (3), so First moves last.
        row.sortKey = 5
        module.updateRow(peer, row)
        waitFor("the row moved last") { idle(); rowTitles() == listOf("Second", "Third", "First") }
        // The same row object still carries key 5; only its enabled flag changes.
        row.isEnabled = false
        module.updateRow(peer, row)
        waitFor("the row gone") { idle(); rowTitles() == listOf("Second", "Third") }
    }

    /**
     * A user sees the cells for everyone and those of a role the user holds; the showcase's admin
     * sees them all.
     */
    @Test
    fun itemsByRole() {
        // This local owner shadows the inherited field, which stays true, so teardown deletes the
        // group rather than leaving it.
        val owner = 989125000004L
        val viewerPhone = 989125000005L
        // The viewer signs in first so the user exists and can be added to the group later; the
        // owner is then signed in by openShowcase.
        val viewer = signIn(viewerPhone)
        openShowcase(owner) { root ->
            val cells = addRow(root, RowType.ROW_TYPE_BANNER, "Cells", 1, "THREE")
            addItem(cells, 1, text = "Everyone")
            addItem(cells, 2, text = "Staff", roles = listOf("staff"))
            addItem(cells, 3, text = "Chefs", roles = listOf("chef"))
        }
        // The admin sees all three cells, including the two limited to roles.
        waitFor("the admin's cells") { idle(); cells(0)?.adapter?.itemCount == 3 }

        // The viewer is made a member holding only the staff role.
        server.addMember(peer.peerId, viewer)
        server.setUserRoles(viewer, """[{"id":"staff","name":"Staff"}]""")
        // Resetting KEY_LOADED makes showTab wait for the viewer's own dialogs history rather than
        // pass on the owner's flag.
        messenger.preferences.putBool(DialogsHistoryActor.KEY_LOADED, false)
        signIn(viewerPhone)
        val group = ActorSDKMessenger.groups()[peer.peerId.toLong()]
        // The viewer must have been loaded as a non-admin before the tab is read, or it would show
        // every cell.
        waitFor("the viewer's rights") { group.isCanEditInfo.get() == false }
        showTab()
        // Two cells: Everyone, and Staff for the role held; Chefs stays hidden.
        waitFor("the viewer's cells") { idle(); cells(0)?.adapter?.itemCount == 2 }
        // Signing back in as the owner lets the teardown's deleteGroup run with the group owner.
        signIn(owner)
    }
}
