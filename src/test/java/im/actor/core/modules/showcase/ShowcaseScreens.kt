package im.actor.core.modules.showcase

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.ModuleScreens
import im.actor.core.modules.messaging.history.DialogsHistoryActor
import im.actor.core.modules.showcase.controller.ShowcaseFragment
import im.actor.core.modules.showcase.entity.Row
import im.actor.core.modules.showcase.entity.RowItem
import im.actor.core.modules.showcase.entity.Showcase
import im.actor.core.modules.showcase.storage.ShowcaseStorage
import im.actor.core.modules.showcase.util.ShowcaseConstants.Companion.RowType
import im.actor.core.modules.showcase.view.adapter.view.ViewRowAdapter
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.controllers.root.RootActivity
import im.actor.sdk.controllers.root.RootFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * What the showcase tests share: a signed-in user whose SHOWCASE group is the brand's showcase,
 * rows and items added through the module, and the main screen's showcase tab.
 */
abstract class ShowcaseScreens : ModuleScreens() {

    protected val module: ShowcaseModule get() = messenger.showcaseModule
    override val db get() = ShowcaseStorage.database
    protected lateinit var tab: ShowcaseFragment
    protected lateinit var main: RootActivity
    // Whether the test made or joined a showcase group, and whether the user owns it
    protected var made = false
    protected var owner = true
    private val screens = ArrayList<ActivityController<RootActivity>>()

    /**
     * The showcase is the first SHOWCASE dialog: a test's group goes with it.
     */
    @After
    fun deleteShowcase() {
        // the tab goes first: it would hear of its showcase going
        screens.forEach { it.pause().stop().destroy() }
        if (made) {
            await(if (owner) messenger.deleteGroup(peer.peerId) else messenger.leaveAndDeleteGroup(peer.peerId))
            waitFor("the showcase's dialog gone") { module.showcasePeer == null }
        }
    }

    /**
     * Signs in as phone and makes a SHOWCASE group with its root showcase (made then adds rows to
     * it), then shows the main screen's showcase tab.
     */
    protected fun openShowcase(phone: Long, made: (root: Long) -> Unit): ShowcaseFragment {
        online()
        signIn(phone)
        peer = Peer.group(await(messenger.createGroup("Showcase $phone", null, IntArray(0),
            GroupType.SHOWCASE.apiGroupType, null, null, null)))
        this.made = true
        val root = RandomUtils.nextRid()
        module.addShowcase(peer, Showcase(null, null, "Showcase $phone"), root)
        made(root)
        waitFor("the showcase sent") {
            runBlocking { db.rowItemDao().getAllThatHaveUid(peer.peerId.toLong()) }.none { it.pending }
                    && runBlocking { db.showcaseDao().getRoot(peer.peerId.toLong()) }?.pending == false
        }
        return showTab()
    }

    protected fun online() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
    }

    /**
     * The main screen on the showcase tab, once the showcase loaded.
     */
    protected fun showTab(): ShowcaseFragment {
        waitFor("the dialogs' history") { messenger.preferences.getBool(DialogsHistoryActor.KEY_LOADED, false) }
        waitFor("the showcase's dialog") { module.showcasePeer == peer }
        await(messenger.loadBrandConfig())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = Robolectric.buildActivity(RootActivity::class.java).setup()
        screens.add(screen)
        main = screen.get()
        idle()
        val tabs = (main.supportFragmentManager.findFragmentById(R.id.root) as RootFragment).childFragmentManager
        val pager = main.findViewById<ViewPager2>(R.id.rootPager)!!
        val pages = 0 until pager.adapter!!.itemCount
        waitFor("the showcase tab") { idle(); pages.any { tabs.findFragmentByTag("f$it") is ShowcaseFragment } }
        val index = pages.first { tabs.findFragmentByTag("f$it") is ShowcaseFragment }
        tab = tabs.findFragmentByTag("f$index") as ShowcaseFragment
        pager.setCurrentItem(index, false)
        waitFor("the showcase's rows") { idle(); rows().adapter is ViewRowAdapter }
        while (shadowOf(main).nextStartedActivity != null) {
            // the main screen's own requests (permissions)
        }
        return tab
    }

    /**
     * The screen that the intent of route fragmentId (started from the main screen) opens.
     */
    protected fun route(fragmentId: Int): Intent {
        var intent = started(main)
        while (intent.getIntExtra("FRAGMENT_ID", 0) != fragmentId) {
            intent = started(main)
        }
        return intent
    }

    /**
     * The number of cells of the banner row at position, and a tap on the cell at index.
     */
    protected fun cells(position: Int): RecyclerView? {
        val cells = rowView(position)?.find<RecyclerView>(R.id.showcaseBannerViewRowRV) ?: return null
        cells.measure(0, 0)
        cells.layout(0, 0, 1000, 500)
        idle()
        return cells
    }

    protected fun tapCell(position: Int, index: Int) {
        cells(position)!!.findViewHolderForAdapterPosition(index)!!.itemView.find<View>(R.id.showcaseBannerFL).performClick()
        idle()
    }

    protected fun rows(): RecyclerView = tab.requireView().find(R.id.showcaseRV)

    /**
     * The titles of the rows the tab shows, in order.
     */
    protected fun rowTitles(): List<String?> = (rows().adapter as ViewRowAdapter).itemList.map { it.title }

    /**
     * The laid out row at position.
     */
    protected fun rowView(position: Int): View? {
        rows().measure(0, 0)
        rows().layout(0, 0, 1000, 5000)
        idle()
        return rows().findViewHolderForAdapterPosition(position)?.itemView
    }

    protected fun addRow(showcase: Long, type: RowType, title: String, sortKey: Long, grid: String? = null,
                         enabled: Boolean = true): Long {
        val rid = RandomUtils.nextRid()
        module.addRow(peer, Row(showcase, type.name, title, "About $title", grid, enabled, sortKey), rid, false)
        return rid
    }

    protected fun addItem(row: Long, sortKey: Long, uid: Long? = null, url: String? = null, text: String? = null,
                          nested: Boolean? = null, roles: List<String> = emptyList()): Long {
        val rid = RandomUtils.nextRid()
        module.addRowItem(peer, RowItem(row, null, null, null, null, uid, url, null, nested, null, text, roles,
            null, sortKey), rid)
        return rid
    }
}
