package im.actor.core.modules.showcase

import androidx.recyclerview.widget.RecyclerView
import im.actor.Waiting.waitFor
import im.actor.core.entity.Peer
import im.actor.core.modules.showcase.controller.ShowcaseViewFragment
import im.actor.core.modules.showcase.view.adapter.view.ViewRowAdapter
import im.actor.sdk.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The showcase the brand's admin set, as a new user finds it from the start.
 */
@RunWith(RobolectricTestRunner::class)
class ShowcaseStartTest : ShowcaseScreens() {

    /**
     * A new user's showcase tab loads the admin's showcase with its rows and cells from the
     * server, and a cell's nested showcase when it is opened.
     */
    @Test
    fun brandShowcase() {
        peer = Peer.group(server.addBrandShowcase())
        made = true
        owner = false
        online()
        signIn(989125000010L)
        showTab()
        waitFor("the admin's rows") { idle(); rowTitles() == listOf("Welcome", "Ask us", "More") }
        waitFor("the cells") { idle(); cells(2)?.adapter?.itemCount == 3 }
        tapCell(2, 1)
        val inner = open<ShowcaseViewFragment>(route(108))
        val rows = inner.requireView().find<RecyclerView>(R.id.showcaseViewRV)
        waitFor("the nested showcase") { idle(); (rows.adapter as? ViewRowAdapter)?.itemList?.map { it.title } == listOf("Branches") }
    }
}
