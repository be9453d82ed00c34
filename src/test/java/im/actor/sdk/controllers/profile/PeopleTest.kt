package im.actor.sdk.controllers.profile

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.AndroidMessenger
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.messaging.history.DialogsHistoryActor
import im.actor.core.modules.project.controller.OnMemberPicked
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.BuildConfig
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.contacts.ContactsActivity
import im.actor.sdk.controllers.conversation.ChatActivity
import im.actor.sdk.controllers.root.RootActivity
import im.actor.sdk.controllers.search.SearchActivity
import im.actor.sdk.controllers.settings.SettingsActivity
import im.actor.sdk.core.PhoneBookImportTest
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.picker.PickGroupMembersFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import java.net.URI

/**
 * People from the program's start, against the stand-in server on the build's endpoint: the group
 * member picker, a user's profile (another's, one's own, the /u/<id> link), the main screen's
 * search, the contacts list; then the rules those rest on.
 */
@RunWith(RobolectricTestRunner::class)
class PeopleTest {

    companion object {
        private lateinit var server: StandInServer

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
     * The fragment that opens the member picker, as a module's edit screen does; it keeps what
     * the picker hands back.
     */
    class PickerHost : Fragment(), OnMemberPicked {
        var picked: List<Int>? = null

        override fun onPicked(selectedUser: List<Int>?) {
            picked = selectedUser
        }
    }

    private val messenger: AndroidMessenger get() = ActorSDKMessenger.messenger()

    private fun signIn(phone: Long): Int =
        await(messenger.validateCode(await(messenger.requestStartPhoneAuth(phone)), "1"))

    private fun group(title: String, members: IntArray): Int =
        await(messenger.createGroup(title, null, members, GroupType.GROUP.apiGroupType, null, null, null))

    private fun openMainScreen(): RootActivity {
        waitFor("the dialogs' history") { messenger.preferences.getBool(DialogsHistoryActor.KEY_LOADED, false) }
        await(messenger.loadBrandConfig())
        val root = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        while (shadowOf(root).nextStartedActivity != null) {
            // the main screen's own requests (permissions)
        }
        return root
    }

    /**
     * The list's rows once laid out on a phone-sized screen.
     */
    private fun rows(list: RecyclerView): List<View> {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openPicker(host: Fragment, gid: Int, selected: ArrayList<Int>): View {
        val picker = PickGroupMembersFragment.create(gid, selected)
        picker.show(host.childFragmentManager, "PickGroupMembersFragment")
        shadowOf(Looper.getMainLooper()).idle()
        return picker.requireView()
    }

    private fun groupWith(title: String, phones: List<Long>, me: Long): Pair<Int, List<Int>> {
        val uids = phones.map { signIn(it) }
        val myUid = signIn(me)
        val gid = group(title, IntArray(0))
        uids.forEach { server.addMember(gid, it) }
        return gid to uids + myUid
    }

    /**
     * The picker opened by its host over a group of three, with the user preselected: a member
     * ticked by hand and next hands both back; select all then hands back all three.
     */
    @Test
    fun pickGroupMembers() {
        val (gid, uids) = groupWith("Pickers", listOf(989120005001L, 989120005002L), 989120005003L)
        val (sara, ali, me) = uids
        val host = PickerHost()
        openMainScreen().supportFragmentManager.beginTransaction().add(host, "host").commitNow()

        var picker = openPicker(host, gid, arrayListOf(me))
        var list = picker.findViewById<RecyclerView>(R.id.memberList)!!
        waitFor("the members") { rows(list).size == 3 }
        rows(list).single { texts(it).contains("+989120005001") }.performClick()
        assertEquals("2", picker.findViewById<TextView>(R.id.selectedCounter)!!.text.toString())
        picker.findViewById<View>(R.id.nextBtn)!!.performClick()
        assertEquals(setOf(me, sara), host.picked!!.toSet())

        picker = openPicker(host, gid, arrayListOf())
        list = picker.findViewById<RecyclerView>(R.id.memberList)!!
        waitFor("the members") { rows(list).size == 3 }
        picker.findViewById<CheckBox>(R.id.topSelectAll)!!.performClick()
        picker.findViewById<View>(R.id.topNextBtn)!!.performClick()
        assertEquals(setOf(me, sara, ali), host.picked!!.toSet())
    }

    /**
     * A picker asked for a group this device does not know closes without building its list.
     */
    @Test
    fun pickerForUnknownGroupCloses() {
        signIn(989120005201L)
        val host = PickerHost()
        openMainScreen().supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        PickGroupMembersFragment.create(987654, arrayListOf()).show(host.childFragmentManager, "PickGroupMembersFragment")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(host.childFragmentManager.findFragmentByTag("PickGroupMembersFragment"))
    }

    /**
     * A group larger than a page (20): the next page is asked for as the rows near the end show;
     * select all then selects every member.
     */
    @Test
    fun selectAllOverPages() {
        val (gid, uids) = groupWith("Big", (1..24L).map { 989120005100L + it }, 989120005100L)
        val host = PickerHost()
        openMainScreen().supportFragmentManager.beginTransaction().add(host, "host").commitNow()
        val picker = openPicker(host, gid, arrayListOf())
        val all = picker.findViewById<CheckBox>(R.id.topSelectAll)!!
        val list = picker.findViewById<RecyclerView>(R.id.memberList)!!
        waitFor("the later page, asked for as the first page's rows show") {
            rows(list)
            list.adapter!!.itemCount == 25 && all.isEnabled
        }
        all.performClick()
        val counter = picker.findViewById<TextView>(R.id.selectedCounter)!!
        waitFor("every member selected") { counter.text.toString() == "25" }
        picker.findViewById<View>(R.id.nextBtn)!!.performClick()
        assertEquals(uids.toSet(), host.picked!!.toSet())
    }

    /**
     * Another user's profile shows the user and opens the private chat; one's own opens the
     * settings instead.
     */
    @Test
    fun profileOfAnotherAndOfOneself() {
        val sara = signIn(989120005011L)
        val me = signIn(989120005012L)
        await(messenger.sendMessage(Peer.user(sara), "Hi", null, null))
        val root = openMainScreen()

        ActorSDKLauncher.startProfileActivity(root, sara)
        val intent = shadowOf(root).nextStartedActivity
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        val fragment = profile.supportFragmentManager.findFragmentById(R.id.content_frame) as ProfileFragment
        val view = fragment.requireView()
        assertEquals("+989120005011", view.findViewById<TextView>(R.id.profileNameTV)!!.text.toString())
        view.findViewById<View>(R.id.profileNewMessageLL)!!.performClick()
        val chat = shadowOf(profile).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals(Peer.user(sara).uniqueId, chat.getLongExtra(Intents.EXTRA_CHAT_PEER, 0))

        ActorSDKLauncher.startProfileActivity(root, me)
        val own = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(root).nextStartedActivity).setup().get()
        assertTrue(own.isFinishing)
        assertEquals(SettingsActivity::class.java.name, shadowOf(own).nextStartedActivity.component!!.className)
    }

    /**
     * The link https://chatwork.example/u/<id> is the profile's in the manifest and opens that
     * user's profile; a link without a number says the user can't be found and closes.
     */
    @Test
    fun deepLinkOpensProfile() {
        val sara = signIn(989120005021L)
        signIn(989120005022L)
        await(messenger.sendMessage(Peer.user(sara), "Hi", null, null))
        val root = openMainScreen()

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://chatwork.example/u/$sara"))
        val handlers = root.packageManager.queryIntentActivities(link, 0)
        assertEquals(listOf(ProfileActivity::class.java.name), handlers.map { it.activityInfo.name })
        link.setClassName(root, handlers[0].activityInfo.name)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, link).setup().get()
        val fragment = profile.supportFragmentManager.findFragmentById(R.id.content_frame) as ProfileFragment
        assertEquals("+989120005021", fragment.requireView().findViewById<TextView>(R.id.profileNameTV)!!.text.toString())

        val bad = Intent(Intent.ACTION_VIEW, Uri.parse("https://chatwork.example/u/sara"))
            .setClassName(root, ProfileActivity::class.java.name)
        assertTrue(Robolectric.buildActivity(ProfileActivity::class.java, bad).setup().get().isFinishing)
        assertEquals(root.getString(R.string.profile_cant_find_user), ShadowToast.getTextOfLatestToast())
    }

    /**
     * The main screen's search action opens the search, which finds a group by a part of its
     * title, coloured in the row; a tap opens the group's chat.
     */
    @Test
    fun searchFindsGroupByTitle() {
        signIn(989120005031L)
        val gid = group("Garden club", IntArray(0))
        group("Chess", IntArray(0))
        val root = openMainScreen()
        val toolbar = root.findViewById<Toolbar>(R.id.toolbar)!!
        assertTrue(toolbar.menu.findItem(R.id.root_search).isVisible)
        root.onMenuItemSelected(0, RoboMenuItem(R.id.root_search))
        val intent = shadowOf(root).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, intent.component!!.className)

        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        search.findViewById<EditText>(R.id.searchInput)!!.setText("garden")
        val list = search.findViewById<RecyclerView>(R.id.collection)!!
        waitFor("the found group") { rows(list).isNotEmpty() }
        val row = rows(list).single()
        val title = row.findViewById<TextView>(R.id.searchHolderTitleTV)!!
        assertEquals("Garden club", title.text.toString())
        val text = title.text as Spanned
        val coloured = text.getSpans(0, text.length, ForegroundColorSpan::class.java).map { text.getSpanStart(it) to text.getSpanEnd(it) }
        assertEquals(listOf(0 to 6), coloured)
        row.performClick()
        val chat = shadowOf(search).nextStartedActivity
        assertEquals(Peer.group(gid).uniqueId, chat.getLongExtra(Intents.EXTRA_CHAT_PEER, 0))
    }

    /**
     * The contacts from the phone book, imported once the main screen opens with contacts allowed,
     * by name under their letter (only a letter's first row shows it); a tap opens the private chat.
     */
    @Test
    fun contactsList() {
        Robolectric.setupContentProvider(PhoneBookImportTest.PhoneBook::class.java, ContactsContract.AUTHORITY)
        val sara = signIn(989120000002L)
        signIn(989120000009L)
        signIn(989120005041L)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        openMainScreen()
        val contacts = Robolectric.buildActivity(ContactsActivity::class.java).setup().get()
        val list = contacts.findViewById<RecyclerView>(R.id.collection)!!
        waitFor("the two contacts") { rows(list).size == 2 }
        val shown = rows(list).map { texts(it) }
        assertEquals(listOf("#", "+989120000002"), shown[0].take(2))
        assertEquals(listOf("", "+989120000009"), shown[1].take(2))
        rows(list)[0].performClick()
        val chat = shadowOf(contacts).nextStartedActivity
        assertEquals(Peer.user(sara).uniqueId, chat.getLongExtra(Intents.EXTRA_CHAT_PEER, 0))
    }
}
