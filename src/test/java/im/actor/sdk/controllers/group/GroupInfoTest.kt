/*
 * Drives a group's info screen and the screens it opens through Robolectric, against a
 * StandInServer started once for the whole class. Each test signs a user in by phone and creates a
 * group through the messenger. openInfo then walks from RootActivity's home list, through the chat
 * screen's title bar, to GroupInfoActivity. At each step it builds the next activity from the
 * intent the previous one started. The tests share the messenger singleton, the server and the
 * home field, and checks that depend on posted UI work call idle() inside a waitFor poll so queued
 * main-looper tasks run between checks.
 */
package im.actor.sdk.controllers.group

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import im.actor.Waiting.await
import im.actor.Waiting.awaitFailure
import im.actor.Waiting.waitFor
import im.actor.core.AndroidMessenger
import im.actor.core.entity.GroupPermissions
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.finance.controller.FinanceActivity
import im.actor.core.modules.finance.util.FinanceIntents
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.messaging.history.DialogsHistoryActor
import im.actor.core.network.RpcException
import im.actor.sdk.BuildConfig
import im.actor.sdk.R
import im.actor.sdk.controllers.compose.AvatarPickerActivity
import im.actor.sdk.controllers.conversation.ChatActivity
import im.actor.sdk.controllers.dialogs.HomeDialogsFragment
import im.actor.sdk.controllers.media.controller.MemberFragment
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.controllers.root.RootActivity
import im.actor.sdk.controllers.root.RootFragment
import im.actor.sdk.core.PhoneBookImportTest
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.brand.Brand
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import java.awt.image.BufferedImage
import java.io.File
import java.net.URI
import javax.imageio.ImageIO

/**
 * A group's info screen from the program's start: a signed-in user taps the group's row on the
 * main screen, then the title bar of the screen it opens, against the stand-in server on the
 * build's endpoint; its members, leaving, a module's shortcuts, the voice call row, the
 * blocked members picker, administration, adding a member and editing the group.
 */
@RunWith(RobolectricTestRunner::class)
class GroupInfoTest {

    /**
     * The server lives here so that one instance serves every test in the class.
     */
    companion object {
        /**
         * Set by startServer before any test runs, and read again by stopServer and by tests that
         * add members on the server side.
         */
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer()
            // The server listens on the port named in the first entry of BuildConfig.ENDPOINTS.
            server.start(URI(BuildConfig.ENDPOINTS[0]).port)
        }

        /**
         * Runs once after the last test, so the port is held for the whole class.
         */
        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    /**
     * A getter, so each use asks ActorSDKMessenger for its messenger instead of keeping one
     * reference in the test.
     */
    private val messenger: AndroidMessenger get() = ActorSDKMessenger.messenger()

    /**
     * Requests phone auth, then validates the returned transaction with the code "1". Returns the
     * awaited Int that later checks compare with ownerId and member uids. whoMayInvite calls it
     * again with an earlier phone to act as that user once more.
     */
    private fun signIn(phone: Long): Int =
        await(messenger.validateCode(await(messenger.requestStartPhoneAuth(phone)), "1"))

    /**
     * Creates a group with no initial members and nulls for the optional arguments, then wraps the
     * new id as a group Peer.
     */
    private fun group(title: String, type: GroupType): Peer =
        Peer.group(await(messenger.createGroup(title, null, IntArray(0), type.apiGroupType, null, null, null)))

    /**
     * Runs the tasks queued on the main looper that are due now; posted UI work does not appear
     * until this is called.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Nothing draws in these tests, so a RecyclerView binds no rows until it is measured and laid
     * out. This forces an exact 1080×1920 size so that childCount reflects the adapter.
     */
    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /**
     * Reads only the direct children that are currently bound and skips any child without a
     * TextView of that id. A list with no children gives an empty list.
     */
    private fun texts(list: ViewGroup, id: Int): List<String> =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    /**
     * Set by openInfo. membersAndLeave and editTitleAboutAndAvatar read it later to check the home
     * list, so it is valid only after openInfo has run in the same test.
     */
    private lateinit var home: RecyclerView

    /**
     * Taps the row titled title in the main screen's home list, then the title bar of the screen
     * it opens (of the class screen); the group's info screen.
     */
    private fun openInfo(title: String, screen: Class<out AppCompatActivity>): GroupInfoFragment {
        // Holds off building the main screen until the messenger's preference KEY_LOADED is true.
        waitFor("the dialogs' history") { messenger.preferences.getBool(DialogsHistoryActor.KEY_LOADED, false) }
        // The brand config is awaited before RootActivity is created, so it is in place when the
        // screens are built.
        await(messenger.loadBrandConfig())
        // setup() takes the activity through create, start and resume; idle() then runs what those
        // steps posted.
        val root = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        idle()
        // Selects the first page without a smooth scroll, so no animation has to finish before the
        // home fragment is used.
        root.findViewById<ViewPager2>(R.id.rootPager)!!.setCurrentItem(0, false)
        // single() throws unless exactly one HomeDialogsFragment is among RootFragment's children.
        val tabs = root.supportFragmentManager.findFragmentById(R.id.root) as RootFragment
        home = tabs.childFragmentManager.fragments.filterIsInstance<HomeDialogsFragment>().single()
            .requireView().findViewById(R.id.collection)!!
        // Polls until a bound row's title equals the group just created.
        waitFor("the row $title") { texts(home, R.id.title).contains(title) }
        // nextStartedActivity removes one intent per call, so this empty loop discards every
        // intent the main screen started by itself. After it, the next intent taken is the one
        // from the row tap.
        while (shadowOf(root).nextStartedActivity != null) {
            // the main screen's own requests (permissions)
        }
        (0 until home.childCount).map { home.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title)?.text?.toString() == title }.performClick()
        // The intent started by tapping the row. Its class depends on the group type, for example
        // ChatActivity for GROUP and FinanceActivity for FINANCE.
        val intent = shadowOf(root).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        val chat = Robolectric.buildActivity(screen, intent).setup().get()
        // The action bar's custom view appears only after posted work runs, so idle() is called in
        // every poll.
        waitFor("the title bar") { idle(); chat.supportActionBar?.customView?.findViewById<View>(R.id.titleContainer) != null }
        chat.supportActionBar!!.customView!!.findViewById<View>(R.id.titleContainer)!!.performClick()
        val info = shadowOf(chat).nextStartedActivity
        assertEquals(GroupInfoActivity::class.java.name, info.component!!.className)
        // The info activity is built from the title tap's intent, so it receives whatever extras
        // the chat screen put there.
        val activity = Robolectric.buildActivity(GroupInfoActivity::class.java, info).setup().get()
        idle()
        // The cast fails if content_frame holds anything other than a GroupInfoFragment.
        return activity.supportFragmentManager.findFragmentById(R.id.content_frame) as GroupInfoFragment
    }

    /**
     * The !! makes a missing id fail at once, not later with a null view.
     */
    private fun <T : View> GroupInfoFragment.find(id: Int): T = requireView().findViewById(id)!!

    /**
     * The info screen of a group lists its members (the server's groups start with their creator
     * alone); the user leaves it from there, and the group leaves the home list.
     */
    @Test
    fun membersAndLeave() {
        // The number becomes the member's shown name with a plus sign: 989120004001 gives
        // "+989120004001".
        signIn(989120004001L)
        // Kept so the dialogs engine can be checked for this peer after leaving.
        val peer = group("Team", GroupType.GROUP)
        val info = openInfo("Team", ChatActivity::class.java)

        // single() fails unless the info screen holds exactly one member list fragment.
        val members = info.childFragmentManager.fragments.filterIsInstance<MemberFragment>().single()
        // The list is the first child of the fragment's root view.
        val list = members.requireView().let { it as ViewGroup }.getChildAt(0) as RecyclerView
        // The group was created with no other members, so exactly one row, the creator, is
        // expected.
        waitFor("the member") { idle(); layout(list); list.childCount == 1 }
        assertEquals(listOf("+989120004001"), texts(list, R.id.name))

        // Leaving asks first; the positive button of the most recent AlertDialog confirms it.
        info.find<View>(R.id.groupInfoLeaveTV).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val dialogs = messenger.moduleContext.messagesModule.dialogsEngine
        // Leaving takes the group's dialog out of the shared dialogs engine.
        waitFor("the group's dialog gone") { idle(); dialogs.items.none { it.peer == peer } }
        // peek does not remove the intent, so the next line can still take it and check that it is
        // RootActivity.
        waitFor("the main screen") { idle(); shadowOf(info.requireActivity()).peekNextStartedActivity() != null }
        assertEquals(RootActivity::class.java.name, shadowOf(info.requireActivity()).nextStartedActivity.component!!.className)
        // The home list from openInfo is still attached; laying it out again rebinds its rows
        // without the old title.
        waitFor("the row gone") { idle(); layout(home); !texts(home, R.id.title).contains("Team") }
    }

    /**
     * A FINANCE group's info lists the module's shortcuts in their positions' order, and one opens
     * its screen.
     */
    @Test
    fun moduleShortcuts() {
        signIn(989120004003L)
        group("Books", GroupType.FINANCE)
        val info = openInfo("Books", FinanceActivity::class.java)
        // Holds one child per shortcut, each with a shortcutTitle text.
        val shortcuts = info.find<ViewGroup>(R.id.groupInfoShortcutContainerLL)
        // Expects five titles, compared after resolving each string resource.
        assertEquals(listOf(R.string.finance_settings, R.string.finance_settings_categories,
            R.string.finance_settings_sources, R.string.finance_settings_tags, R.string.settings_export)
            .map { info.getString(it) }, texts(shortcuts, R.id.shortcutTitle))

        // By the order asserted above, index 1 is the categories shortcut.
        shortcuts.getChildAt(1).performClick()
        val opened = shadowOf(info.requireActivity()).nextStartedActivity
        // Built only to compare against, not started.
        val expected = FinanceIntents.openSettingsCategories(info.requireActivity())
        assertEquals(expected.component, opened.component)
        // The defaults differ (-1 and -2), so the check fails if either intent lacks FRAGMENT_ID.
        assertEquals(expected.getIntExtra("FRAGMENT_ID", -1), opened.getIntExtra("FRAGMENT_ID", -2))
    }

    /**
     * Shortcuts are listed by their position, whatever order a module registers them in.
     */
    @Test
    fun shortcutsFollowTheirPositions() {
        signIn(989120004004L)
        val peer = group("Order", GroupType.FINANCE)
        // A bare FragmentActivity serves as the context getShortcuts needs; no info screen is
        // opened.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val shortcuts = messenger.groupShortcuts
        // Registered out of position order. X shares position 1 with B but has the location
        // "OTHER", so a GROUP_INFO query must drop it. The others sort to A(0), B(1), C(2).
        shortcuts.addShortcuts(arrayOf(Shortcut("C", 2, R.string.finance_settings_tags, Intent(), "GROUP_INFO", false),
            Shortcut("A", 0, R.string.finance_settings, Intent(), "GROUP_INFO", false),
            Shortcut("X", 1, R.string.finance_settings, Intent(), "OTHER", false),
            Shortcut("B", 1, R.string.finance_settings_sources, Intent(), "GROUP_INFO", false)), GroupType.FINANCE)
        // Asks only for the GROUP_INFO location of this group.
        val listed = shortcuts.getShortcuts(activity, messenger.getGroup(peer.peerId), "GROUP_INFO")
        assertEquals(listOf("A", "B", "C"), listed.map { it.key })
        // No icon was given to any of these shortcuts, and the assertion expects iconResId 0 for
        // each one listed.
        assertTrue(listed.all { it.iconResId == 0 })
        // groupShortcuts belongs to the shared messenger, so the FINANCE registrations made above
        // are removed again.
        shortcuts.removeShortcutGroup(GroupType.FINANCE)
    }

    /**
     * The voice call row asks for the camera and the microphone first; once they are granted it
     * starts the group's call, and a second tap says a call is active.
     */
    @Test
    fun voiceCall() {
        // Gives the active network the INTERNET capability before sign-in, so code that checks
        // connectivity through ConnectivityManager sees the device online.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        signIn(989120004005L)
        group("Call", GroupType.GROUP)
        val info = openInfo("Call", ChatActivity::class.java)
        val row = info.find<View>(R.id.groupInfoVoiceCallTV)
        assertEquals(View.VISIBLE, row.visibility)
        // Read after the info screen opens; later checks ask it whether a call is active.
        val calls = messenger.moduleContext.callsModule.callViewModels

        // With no permissions granted, the first tap starts the disclosure screen for a result
        // instead of a call.
        row.performClick()
        val asked = shadowOf(info.requireActivity()).nextStartedActivityForResult
        assertEquals(PermissionDisclosureActivity::class.java.name, asked.intent.component!!.className)
        assertFalse(calls.hasActiveCall())

        // Grants both permissions to the whole application, so the next tap can skip the
        // disclosure.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        row.performClick()
        waitFor("the call") { calls.hasActiveCall() }
        // A third tap while the call is active shows the error text. It is found by a recursive
        // search of all TextViews under the window's decor view.
        row.performClick()
        idle()
        assertTrue(info.getString(R.string.call_has_active_call_error_toast) in texts(info.requireActivity().window.decorView))
    }

    /**
     * The blocked members picker shows the group's blocked members (the server marks none) in its
     * sheet; the info screen's blocked row opens the same list.
     */
    @Test
    fun blockedMembers() {
        signIn(989120004006L)
        val peer = group("Blocked", GroupType.GROUP)
        val info = openInfo("Blocked", ChatActivity::class.java)
        // The blocked row opens GroupBlockedMembersActivity with show_blocked set.
        info.find<View>(R.id.groupInfoBlockedMembersTV).performClick()
        val intent = shadowOf(info.requireActivity()).nextStartedActivity
        assertEquals(GroupBlockedMembersActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("show_blocked", false))

        // Built from a fresh intent carrying only group_id, not the intent taken above.
        val host = Robolectric.buildActivity(GroupBlockedMembersActivity::class.java,
            Intent().putExtra("group_id", peer.peerId)).setup().get()
        val picker = GroupBlockedMemberPickerFragment.create(peer.peerId)
        // commitNow attaches the picker at once, so its view and child fragments exist before
        // show().
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, picker).commitNow()
        // The sheet needs a laid-out host window before show() can size it.
        layout(host.window.decorView)
        picker.show()
        idle()
        val members = picker.childFragmentManager.fragments.filterIsInstance<MemberFragment>().single()
        // Child 1 of the member fragment's view becomes visible when the list has no blocked
        // members, as none are marked by the server.
        waitFor("the empty list") { idle(); members.requireView().let { it as ViewGroup }.getChildAt(1).visibility == View.VISIBLE }
        // Back is expected to be consumed by the picker while its sheet is showing.
        assertTrue(picker.onBackPressed())
    }

    /**
     * Takes the next started intent, checks its class, then builds and idles that activity. Each
     * call uses up one started intent of the from activity.
     */
    private fun <T : AppCompatActivity> opened(from: android.app.Activity, screen: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get().also { idle() }
    }

    /**
     * The administration row of a group's info: the members' permissions saved, the group made
     * public under a short name, then handed on to another member, after which its old owner may
     * no longer delete it; the owner of another group deletes that one.
     */
    @Test
    fun administration() {
        // The first user is signed in only to get an id to add later; the second sign-in makes
        // 989120004008 the active user and the group's creator.
        val other = signIn(989120004007L)
        signIn(989120004008L)
        val peer = group("Admin", GroupType.GROUP)
        // Adds the member directly on the server, without going through the app.
        server.addMember(peer.peerId, other)
        val info = openInfo("Admin", ChatActivity::class.java)
        info.find<View>(R.id.groupInfoAdministrationTV).performClick()
        val admin = opened(info.requireActivity(), GroupAdminActivity::class.java)
        val screen = admin.supportFragmentManager.findFragmentById(R.id.content_frame) as GroupAdminFragment
        // Looks up a row in the admin fragment's view, failing at once if the id is missing.
        fun <T : View> row(id: Int): T = screen.requireView().findViewById(id)!!

        row<View>(R.id.permissions).performClick()
        val permissions = opened(admin, GroupPermissionsActivity::class.java)
        // The first six children of the nested container are taken as the permission checkboxes.
        val boxes = (0 until 6).map { permissions.findViewById<ViewGroup>(R.id.content_frame)!!.let { f ->
            ((f.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(it) as android.widget.CheckBox } }
        // The boxes stay disabled until the permissions load, so clicks are made only once all six
        // are enabled.
        waitFor("the permissions") { idle(); boxes.all { it.isEnabled } }
        // Toggles the third box, which the assertion below ties to isMembersCanInvite. The seventh
        // child of the boxes' container then saves.
        boxes[2].performClick()
        ((boxes[0].parent as ViewGroup).getChildAt(6)).performClick()
        // The permissions screen finishes once the save completes.
        waitFor("saved") { idle(); permissions.isFinishing }
        assertTrue(await(messenger.loadGroupPermissions(peer.peerId)).isMembersCanInvite)

        row<View>(R.id.groupTypeContainer).performClick()
        val type = opened(admin, GroupTypeActivity::class.java)
        assertEquals(Brand.JOIN_LINK, type.findViewById<TextView>(R.id.groupTypePickerPublicLinkPrefixTV)!!.text.toString())
        type.findViewById<View>(R.id.groupTypePickerPublicRadioRB)!!.performClick()
        // Public with the short name "admins"; Next submits it.
        type.findViewById<TextView>(R.id.groupTypePickerPublicLinkET)!!.text = "admins"
        type.findViewById<View>(R.id.groupTypePickerNextBtnIV)!!.performClick()
        // The admin row shows the public type only after the server accepts the short name.
        waitFor("the short name") { idle(); row<TextView>(R.id.groupTypeValue).text == admin.getString(R.string.group_type_pubic) }
        assertEquals("admins", messenger.getGroup(peer.peerId).shortName.get())
        // the info screen shows the brand's join link under the short name, and a tap copies it
        waitFor("the link") { idle(); info.find<TextView>(R.id.groupInfoShortNameLinkTV).text == Brand.JOIN_LINK + "admins" }
        // The container's tap puts the full link, JOIN_LINK followed by the short name, on the
        // clipboard.
        info.find<View>(R.id.groupInfoShortNameContainerLL).performClick()
        val clipboard = info.requireContext().getSystemService(android.content.ClipboardManager::class.java)!!
        assertEquals(Brand.JOIN_LINK + "admins", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Internal, under a parent, drops the short name; private drops the access in the parent
        await(messenger.editGroupParent(peer.peerId, group("Parent", GroupType.GROUP).peerId))
        // Opens the type picker from the admin row each time, picks a radio, submits, and waits
        // until the row shows the matching type string.
        fun typed(radio: Int, shown: Int) {
            row<View>(R.id.groupTypeContainer).performClick()
            val picker = opened(admin, GroupTypeActivity::class.java)
            picker.findViewById<View>(radio)!!.performClick()
            picker.findViewById<View>(R.id.groupTypePickerNextBtnIV)!!.performClick()
            waitFor("the type") { idle(); row<TextView>(R.id.groupTypeValue).text == admin.getString(shown) }
        }
        typed(R.id.groupTypePickerInternalRadioRB, R.string.group_type_internal)
        // Switching to internal removes the short name set above.
        assertEquals(null, messenger.getGroup(peer.peerId).shortName.get())
        typed(R.id.groupTypePickerPrivateRadioRB, R.string.group_type_private)
        // Detaching the parent goes through the messenger directly; the value model updates
        // asynchronously, hence the wait.
        await(messenger.editGroupParent(peer.peerId, null))
        waitFor("no parent") { idle(); messenger.getGroup(peer.peerId).parentId.get() == null }

        // The delete row is visible while the signed-in user owns the group.
        assertEquals(View.VISIBLE, row<View>(R.id.deleteContainer).visibility)
        row<View>(R.id.ownership).performClick()
        val picker = opened(admin, GroupOwnershipPickerActivity::class.java)
        val list = picker.supportFragmentManager.fragments.single().requireView().let { it as ViewGroup }.getChildAt(0) as RecyclerView
        // Two rows are expected: the creator and the member added on the server.
        waitFor("the members") { idle(); layout(list); list.childCount == 2 }
        (0 until 2).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.name)!!.text == "+989120004007" }.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The owner changes only after the confirmation dialog's positive button, and only once
        // the update reaches the group's value model.
        waitFor("the new owner") { idle(); messenger.getGroup(peer.peerId).ownerId.get() == other }
        // Once ownership is handed on, the old owner's admin screen hides the delete row.
        waitFor("no delete row") { idle(); row<View>(R.id.deleteContainer).visibility == View.GONE }

        // The current user still owns this new group, since only "Admin" changed hands.
        val gone = group("Gone", GroupType.GROUP)
        // Opened straight from an intent with group_id, without going through the info screen.
        val deleting = Robolectric.buildActivity(GroupAdminActivity::class.java,
            Intent().putExtra("group_id", gone.peerId)).setup().get()
        idle()
        deleting.findViewById<View>(R.id.delete)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val dialogs = messenger.moduleContext.messagesModule.dialogsEngine
        // Deleting removes the group's dialog from the dialogs engine.
        waitFor("the group deleted") { idle(); dialogs.items.none { it.peer == gone } }
    }

    /**
     * Idles and lays the list out before each read, so repeated calls inside a waitFor see rows
     * bound from the latest data.
     */
    private fun rows(list: RecyclerView): List<View> {
        idle()
        layout(list)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Depth-first search that collects the text of every TextView, including its subclasses, under
     * the view. Views that are neither TextViews nor ViewGroups contribute nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * "Add member" lists the user's contact; a tap adds them, the screen answers "success" and
     * the info screen's member list then holds both.
     */
    @Test
    fun addMember() {
        // Registers PhoneBookImportTest's provider under the contacts authority, so the import
        // reads that phone book.
        Robolectric.setupContentProvider(PhoneBookImportTest.PhoneBook::class.java, ContactsContract.AUTHORITY)
        // This user must exist on the server before the contacts import can match them.
        val sara = signIn(989120000002L)
        val me = signIn(989120006001L)
        // Runs while the second user is signed in, so the contact is imported into that user's
        // list.
        messenger.startImport()
        val gid = group("Crew", GroupType.GROUP).peerId
        val info = openInfo("Crew", ChatActivity::class.java)
        val infoActivity = info.requireActivity()
        info.requireView().findViewById<View>(R.id.groupInfoAddMemberTV)!!.performClick()
        // Started for a result, which is delivered back to the info screen below.
        val intent = shadowOf(infoActivity).nextStartedActivityForResult.intent
        assertEquals(AddMemberActivity::class.java.name, intent.component!!.className)

        val add = Robolectric.buildActivity(AddMemberActivity::class.java, intent).setup().get()
        val list = add.findViewById<RecyclerView>(R.id.collection)!!
        // Only one contact is expected in the picker.
        waitFor("the contact") { rows(list).size == 1 }
        assertTrue(texts(rows(list)[0]).contains("+989120000002"))
        rows(list)[0].performClick()
        // A tap adds the member, and the screen sets its result before finishing.
        waitFor("the screen closed") { idle(); add.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        assertEquals("success", shadowOf(add).resultIntent.getStringExtra("ADD_MEMBER_KEY"))
        // Checks the server's member list, up to 10 members, independently of the UI.
        assertEquals(setOf(me, sara), await(messenger.loadMembers(gid, 10, null, null)).members.map { it.uid }.toSet())

        // Hands the picker's result to the info screen, which refreshes its member list in
        // response.
        shadowOf(infoActivity).receiveResult(intent, Activity.RESULT_OK, shadowOf(add).resultIntent)
        val members = info.childFragmentManager.fragments.filterIsInstance<MemberFragment>().single()
        val shown = members.requireView().let { it as ViewGroup }.getChildAt(0) as RecyclerView
        waitFor("both members listed") { rows(shown).size == 2 }
    }

    /**
     * The edit menu item opens the edit screen; an empty title is refused there, then a new title,
     * about and picked avatar are saved and become the group's; the home list shows the new title.
     */
    @Test
    fun editTitleAboutAndAvatar() {
        signIn(989120006002L)
        val gid = group("Old name", GroupType.GROUP).peerId
        val info = openInfo("Old name", ChatActivity::class.java)
        val infoActivity = info.requireActivity() as AppCompatActivity
        // The edit item is taken from the toolbar's menu and selected by calling
        // onMenuItemSelected directly, not through a click.
        val item = infoActivity.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.edit)
        infoActivity.onMenuItemSelected(0, item)
        val intent = shadowOf(infoActivity).nextStartedActivity
        assertEquals(GroupEditActivity::class.java.name, intent.component!!.className)

        val edit = Robolectric.buildActivity(GroupEditActivity::class.java, intent).setup().get()
        val title = edit.findViewById<EditText>(R.id.groupEditTitleET)!!
        assertEquals("Old name", title.text.toString())
        // A title of only spaces counts as empty: a toast is shown and the screen stays open.
        title.setText("  ")
        edit.findViewById<View>(R.id.groupEditSaveBT)!!.performClick()
        assertEquals(edit.getString(R.string.title_is_empty), ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)

        // The refused save changed nothing on the group.
        assertEquals("Old name", messenger.getGroup(gid).name.get())

        val picture = File.createTempFile("avatar", ".png")
        // Writes an 8×6 RGB PNG to a temp file to serve as the picked avatar.
        ImageIO.write(BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", picture)
        edit.findViewById<View>(R.id.groupEditAvatarAV)!!.performClick()
        val picker = shadowOf(edit).nextStartedActivityForResult
        assertEquals(AvatarPickerActivity::class.java.name, picker.intent.component!!.className)
        // Returns the file's path under "image", as if AvatarPickerActivity had finished.
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("image", picture.path))
        title.setText("New name")
        edit.findViewById<EditText>(R.id.groupEditAboutET)!!.setText("Our place")
        edit.findViewById<View>(R.id.groupEditSaveBT)!!.performClick()
        waitFor("the screen closed") { idle(); edit.isFinishing }
        val group = messenger.getGroup(gid)
        // The name and about reach the group's value models asynchronously after the screen
        // closes.
        waitFor("the new title") { group.name.get() == "New name" && group.about.get() == "Our place" }
        waitFor("the new title on the home list") { idle(); layout(home); texts(home, R.id.title).contains("New name") }
        // The uploaded avatar's fileSize must equal the temp file's length in bytes.
        waitFor("the avatar") { group.avatar.get()?.fullImage?.fileReference?.fileSize == picture.length().toInt() }
    }

    /**
     * A plain member may not invite until the group's permissions let members invite; a member
     * can't be invited twice.
     */
    @Test
    fun whoMayInvite() {
        // Three users: the guest to invite, a plain member, and 989120006005, who signs in last
        // and creates the group.
        val guest = signIn(989120006003L)
        val member = signIn(989120006004L)
        signIn(989120006005L)
        val gid = group("Rules", GroupType.GROUP).peerId
        server.addMember(gid, member)
        // Signing in again as the member makes them the active user for the invite attempt.
        signIn(989120006004L)
        // The default permissions do not let a plain member invite, so the server refuses with the
        // tag FORBIDDEN.
        assertEquals("FORBIDDEN", (awaitFailure(messenger.inviteMember(gid, guest)) as RpcException).tag)

        signIn(989120006005L)
        // As the owner, turns on only the third permission flag, the one the admin screen's third
        // box also sets.
        await(messenger.saveGroupPermissions(gid, GroupPermissions(false, false, true, false, false, false)))
        signIn(989120006004L)
        await(messenger.inviteMember(gid, guest))
        // The same guest invited a second time is refused with USER_ALREADY_INVITED.
        assertEquals("USER_ALREADY_INVITED", (awaitFailure(messenger.inviteMember(gid, guest)) as RpcException).tag)
    }
}
