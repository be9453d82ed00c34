package im.actor.core.modules

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomDatabase
import androidx.viewpager2.widget.ViewPager2
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.AndroidMessenger
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.messaging.history.DialogsHistoryActor
import im.actor.core.modules.workspace.storage.WorkspaceStorage
import im.actor.core.utils.loadhistory.storage.LoadHistoryStorage
import im.actor.sdk.BuildConfig
import im.actor.sdk.R
import im.actor.sdk.controllers.dialogs.HomeDialogsFragment
import im.actor.sdk.controllers.root.RootActivity
import im.actor.sdk.controllers.root.RootFragment
import im.actor.sdk.util.ActorSDKMessenger
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.server.StandInServer
import java.net.URI
import kotlin.concurrent.thread

/**
 * What the module tests share: the stand-in server on the build's endpoint, a signed-in user who
 * opens a module's group from the main screen's home list, and the screens its intents open.
 */
abstract class ModuleScreens {

    companion object {
        lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer()
            server.start(URI(BuildConfig.ENDPOINTS[0]).port)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    /**
     * The module's storage, the record of loaded histories and the workspace's events (made from
     * any module's messages) outlive a test (and the stand-in's ids restart with each class), so
     * no rows are kept from one test to the next.
     */
    @Before
    @After
    fun clearStorage() {
        thread {
            db.clearAllTables()
            LoadHistoryStorage.database.clearAllTables()
            WorkspaceStorage.getDatabase().clearAllTables()
        }.join()
    }

    protected abstract val db: RoomDatabase
    protected val messenger: AndroidMessenger get() = ActorSDKMessenger.messenger()
    protected lateinit var peer: Peer

    /**
     * The module's activity that openGroup opened: the shortcuts are asked from it.
     */
    protected lateinit var groupActivity: FragmentActivity

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    protected fun signIn(phone: Long): Int =
        await(messenger.validateCode(await(messenger.requestStartPhoneAuth(phone)), "1"))

    /**
     * Signs in as phone, makes a group of type titled title (then runs made), taps its row on the
     * main screen and waits for the module's activity, of class activity, to show its home H.
     */
    protected inline fun <reified H : Fragment> openGroup(phone: Long, type: GroupType, title: String,
                                                          activity: Class<out FragmentActivity>, noinline made: () -> Unit = {}): H {
        val opened = openGroupRow(phone, type, title, activity, made)
        groupActivity = opened
        waitFor("the module's home") { idle(); opened.supportFragmentManager.findFragmentById(R.id.content_frame) is H }
        return opened.supportFragmentManager.findFragmentById(R.id.content_frame) as H
    }

    fun openGroupRow(phone: Long, type: GroupType, title: String, activity: Class<out FragmentActivity>,
                     made: () -> Unit): FragmentActivity {
        // The device is online (the modules check it before an edit)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        signIn(phone)
        peer = Peer.group(await(messenger.createGroup(title, null, IntArray(0), type.apiGroupType,
            null, null, null)))
        made()
        waitFor("the dialogs' history") { messenger.preferences.getBool(DialogsHistoryActor.KEY_LOADED, false) }
        await(messenger.loadBrandConfig())
        val root = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        idle()
        val intent = tapHomeRow(root, title)
        assertEquals(activity.name, intent.component!!.className)
        return Robolectric.buildActivity(activity, intent).setup().get()
    }

    /**
     * Taps the row titled title on the main screen's home tab; the intent it starts.
     */
    fun tapHomeRow(root: FragmentActivity, title: String): Intent {
        root.findViewById<ViewPager2>(R.id.rootPager)!!.setCurrentItem(0, false)
        val tabs = root.supportFragmentManager.findFragmentById(R.id.root) as RootFragment
        val list = tabs.childFragmentManager.fragments.filterIsInstance<HomeDialogsFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.collection)!!
        waitFor("the group's row") { row(list, title) != null }
        while (shadowOf(root).nextStartedActivity != null) {
            // the main screen's own requests (permissions)
        }
        row(list, title)!!.performClick()
        return shadowOf(root).nextStartedActivity
    }

    private fun row(list: RecyclerView, title: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.title)?.text?.toString() == title }

    protected fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!
    protected fun <T : View> Activity.find(id: Int): T = findViewById<T>(id)!!

    /**
     * The screen the intent opens, once its fragment stands.
     */
    protected inline fun <reified F : Fragment> open(intent: Intent): F {
        val cls = Class.forName(intent.component!!.className).asSubclass(FragmentActivity::class.java)
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        waitFor("the screen") { idle(); activity.supportFragmentManager.findFragmentById(R.id.content_frame) is F }
        return activity.supportFragmentManager.findFragmentById(R.id.content_frame) as F
    }

    protected fun started(from: Activity): Intent = shadowOf(from).nextStartedActivity

    /**
     * The intent of the module's shortcut key on the group's info screen.
     */
    protected fun shortcut(key: String): Intent =
        messenger.groupShortcuts.getShortcuts(groupActivity, ActorSDKMessenger.groups()[peer.peerId.toLong()], "GROUP_INFO")
            .single { it.key == key }.intent

    protected fun menu(fragment: Fragment, id: Int) = fragment.onOptionsItemSelected(RoboMenuItem(id))

    /**
     * The rows of a list, laid out, as the texts of their id views.
     */
    protected fun listed(list: RecyclerView, id: Int): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
    }

    protected fun string(id: Int): String = RuntimeEnvironment.getApplication().getString(id)

    /**
     * The text of the message bar last shown over the activity; the bars found are taken off, so
     * the next call sees only newer ones.
     */
    protected fun snackbar(activity: Activity): String? {
        idle()
        val found = ArrayList<TextView>()
        fun walk(v: View) {
            if (v.id == com.google.android.material.R.id.snackbar_text) found.add(v as TextView)
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        found.forEach { bar -> (bar.parent.parent as View).let { (it.parent as ViewGroup).removeView(it) } }
        return found.lastOrNull()?.text?.toString()
    }
}
