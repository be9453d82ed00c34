/*
 * Drives the network module's screens under Robolectric and checks what the clicks leave behind.
 * Every test calls openNetwork with its own phone, which lands on the NETWORK group's
 * HomeFragment, and then walks the screens with clicks. It checks the module's state, the
 * messenger's engines and the intents that get started. The helpers popup, pick and confirm share
 * one flow: let the main looper idle, click the bar's more-options view, find the ListView inside
 * the latest popup window, click an entry by its position, and press the positive button of the
 * latest dialog. routed reads started intents until one carries the requested FRAGMENT_ID. The
 * @After hook ends any present still running, so no test inherits one.
 */
package im.actor.core.modules.network

import android.content.DialogInterface
import android.os.SystemClock
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.modules.ModuleScreens
import im.actor.core.modules.meeting.storage.MeetingStorage
import im.actor.core.modules.network.controller.HomeFragment
import im.actor.core.modules.network.controller.NetworkActivity
import im.actor.core.modules.network.controller.NetworkFragment
import im.actor.core.modules.network.controller.NetworkInfoFragment
import im.actor.core.modules.network.controller.NetworkSetColorFragment
import im.actor.core.modules.network.controller.NetworkSetFeatures
import im.actor.core.modules.network.controller.notifications.NetworkNotificationsFragment
import im.actor.core.modules.network.controller.performance.NetworkPerformanceFragment
import im.actor.core.modules.network.controller.performance.PresentsFragment
import im.actor.core.modules.network.util.NetworkConstants
import im.actor.core.modules.network.controller.calendar.NetworkCalendarFragment
import im.actor.core.modules.project.entity.Task
import im.actor.core.entity.content.system.TaskStatus
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.compose.CreateGroupActivity
import im.actor.sdk.controllers.compose.GroupNameFragment
import im.actor.sdk.controllers.root.RootActivity
import im.actor.sdk.databinding.FragmentCreateGroupNameBinding
import im.actor.sdk.util.ActorSDKMessenger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/**
 * The network module from the program's start: a signed-in user opens a NETWORK group from the
 * main screen's home list, against the stand-in server on the build's endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkTest : ModuleScreens() {

    /**
     * The network keeps nothing in Room (its presents are its group's messages); the base clears a
     * storage between tests, here one that a network never fills.
     */
    override val db get() = MeetingStorage.getDatabase()

    /**
     * A getter rather than a stored value, so every use reads the networkModule of the messenger
     * as it is at that moment.
     */
    private val module get() = messenger.networkModule

    @After
    fun endPresent() {
        // startAndDeleteAPresent passes false and then confirms a dialog. Here true is passed and
        // nothing is confirmed, and only when a present is still active.
        if (module.activePresent != null) module.endNetworkActivePresent(groupActivity, true)
    }

    /**
     * The group is titled "Network " followed by the phone number, and the home fragment that
     * openGroup yields is returned as the network's HomeFragment.
     */
    private fun openNetwork(phone: Long): HomeFragment =
        openGroup(phone, GroupType.NETWORK, "Network $phone", NetworkActivity::class.java)

    /**
     * The ids of the entries that the home's more-options popup, opened from the network's bar,
     * shows, and its list.
     */
    private fun popup(activity: AppCompatActivity): Pair<List<Int>, ListView> {
        // idle() runs before the click and again after it, so the bar's custom view exists when it
        // is searched and the popup is shown before its list is read.
        idle()
        activity.supportActionBar!!.customView.findViewById<View>(R.id.networkMoreOptionsFL)!!.performClick()
        idle()
        // A depth-first search that returns the first ListView under v, or null when the tree
        // holds none; a null then fails at the !! below.
        fun list(v: View): ListView? = v as? ListView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        // Robolectric's record of the last PopupWindow the application showed; its contentView
        // holds the popup's list.
        val list = list(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        // Each adapter item is cast to MenuItem and its itemId is kept in display order, so an
        // id's index is also its click position. For example, with ids [a, b, c], picking b clicks
        // position 1.
        return (0 until list.adapter.count).map { (list.adapter.getItem(it) as MenuItem).itemId } to list
    }

    /**
     * Opens the popup afresh on every call, so the click always lands on the popup currently on
     * screen.
     */
    private fun pick(activity: AppCompatActivity, id: Int) {
        val (ids, list) = popup(activity)
        // The clicked view is null and the id is 0; only the position selects the entry.
        list.performItemClick(null, ids.indexOf(id), 0)
        idle()
    }

    /**
     * The latest dialog must be an AlertDialog, or the cast throws ClassCastException.
     */
    private fun confirm() {
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * generateSequence stops at the first null from started, so first throws
     * NoSuchElementException when no started intent carries the id. A missing extra reads as 0.
     */
    private fun routed(id: Int) = generateSequence { started(groupActivity) }
        .first { it.getIntExtra("FRAGMENT_ID", 0) == id }

    /**
     * The network's admin composes a group in it through the compose button's sheet
     * and the compose screen; the group is made under the network and shows in the network's list.
     * The admin then leaves the network.
     */
    @Test
    fun composeAGroupInTheNetwork() {
        // The home fragment is kept so the network's group list can be read from its child
        // fragments later.
        val home = openNetwork(989124000101L)
        // The compose button sits in a child fragment hosted in R.id.fab, and its clickable view
        // is fabButton.
        val fab = home.childFragmentManager.findFragmentById(R.id.fab)!!
        fab.requireView().findViewById<View>(R.id.fabButton)!!.performClick()
        idle()
        // The bottom sheet the button opens is read as the latest dialog.
        val sheet = ShadowDialog.getLatestDialog()
        val list = sheet.findViewById<RecyclerView>(R.id.newDialogsGeneral)!!
        // A RecyclerView creates its rows only during layout, so measuring and laying it out at
        // 1000 by 3000 is what gives the sheet's list any children to search.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 3000)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }
            .first { it.text.toString() == string(R.string.group) }.performClick()
        // The sheet's group entry must start the compose screen, carrying the network's id as
        // group_id, so the new group is made under the network.
        val intent = started(groupActivity)
        assertEquals(CreateGroupActivity::class.java.name, intent.component!!.className)
        assertEquals(peer.peerId, intent.getIntExtra("group_id", 0))
        // setup() drives the compose activity through create, start and resume, so its
        // GroupNameFragment has a view to bind.
        val compose = Robolectric.buildActivity(CreateGroupActivity::class.java, intent).setup().get()
        val name = compose.supportFragmentManager.findFragmentById(R.id.content_frame) as GroupNameFragment
        FragmentCreateGroupNameBinding.bind(name.requireView()).createGroupTitleTIET.setText("Branch")
        // The next menu item submits the name and creates the group.
        name.onOptionsItemSelected(RoboMenuItem(R.id.next))
        // single() requires exactly one NetworkFragment among the home's child fragments.
        val chats = home.childFragmentManager.fragments.filterIsInstance<NetworkFragment>().single()
            .requireView().findViewById<RecyclerView>(R.id.collection)!!
        // The check is retried, idling the looper each time, until the row titled Branch shows in
        // the network's list.
        waitFor("the group in the network's list") { idle(); "Branch" in listed(chats, R.id.title) }
        // The group engine must hold exactly one group whose parent is the network, and it must be
        // a plain GROUP named Branch.
        val branch = ActorSDKMessenger.groups().engine.getValuesWithParentId(peer.peerId.toLong()).single()
        assertEquals("Branch", branch.title)
        assertEquals(GroupType.GROUP, branch.groupType)

        // The popup's leave, confirmed, leaves the network and goes back to the main screen
        pick(groupActivity as AppCompatActivity, R.id.network_leave)
        // Confirms the leave dialog the popup entry opened.
        confirm()
        // Leaving must start RootActivity from the network's activity.
        waitFor("the main screen") { idle(); started(groupActivity)?.component?.className == RootActivity::class.java.name }
        // The network's dialog, keyed by the peer's uniqueId, must vanish from the dialogs engine.
        waitFor("the network's dialog gone") { messenger.moduleContext.messagesModule.dialogsEngine.getValue(peer.uniqueId) == null }
    }

    /**
     * The popup opens the notifications, which say coming soon, and the performance,
     * where a present started there counts in the member's row and runs (a second start is
     * refused); the row opens the member's presents, where the present, ended as the main screen
     * ends it, shows its exit and is deleted.
     */
    @Test
    fun startAndDeleteAPresent() {
        openNetwork(989124000102L)
        val activity = groupActivity as AppCompatActivity
        // The notifications entry must be among the popup's ids before it is picked.
        assertTrue(R.id.network_notifications in popup(activity).first)
        pick(activity, R.id.network_notifications)
        // The pick must route to the notifications screen, which is then opened from that intent.
        val soon = open<NetworkNotificationsFragment>(routed(NetworkConstants.FRAG_NOTIFICATIONS))
        assertEquals(string(R.string.net_coming_soon),
            soon.requireView().findViewById<TextView>(R.id.messageEmptyTV)!!.text.toString())

        pick(activity, R.id.network_performance)
        val performance = open<NetworkPerformanceFragment>(routed(NetworkConstants.FRAG_PERFORMANCE))
        val view = performance.requireView()
        // The empty-list view shows while no present exists.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.netPerformanceEmptyListLL)!!.visibility)
        // The performance screen's button asks first; confirm accepts, and a present starts on the
        // network.
        view.findViewById<View>(R.id.fab)!!.performClick()
        confirm()
        assertEquals(peer.peerId, module.activePresent!!.peer_id)
        val rows = view.findViewById<RecyclerView>(R.id.collection)!!
        // One row is expected: the signed-in member's.
        waitFor("the member's row") { idle(); listed(rows, R.id.title).size == 1 }
        assertEquals(View.GONE, view.findViewById<View>(R.id.netPerformanceEmptyListLL)!!.visibility)
        // The row's subtitle counts the member's presents, and it begins with 1.
        assertTrue(listed(rows, R.id.subtitle).single().startsWith("1 presents"))
        // A second start while one runs shows a snackbar rather than starting another present.
        view.findViewById<View>(R.id.fab)!!.performClick()
        assertTrue(snackbar(performance.requireActivity())!!.startsWith("A present runs here since"))

        // Clicking the member's row routes to FRAG_PERFORMANCE_PRESENTS, read from the performance
        // activity's next started intent.
        rows.getChildAt(0).performClick()
        val intent = shadowOf(performance.requireActivity()).nextStartedActivity
        assertEquals(NetworkConstants.FRAG_PERFORMANCE_PRESENTS, intent.getIntExtra("FRAGMENT_ID", 0))
        val presents = open<PresentsFragment>(intent)
        val list = presents.requireView().findViewById<RecyclerView>(R.id.collection)!!
        waitFor("the present") { idle(); listed(list, R.id.title).size == 1 }
        // A running present has no exit yet, so its subtitle is empty.
        assertEquals("", listed(list, R.id.subtitle).single())
        // Called the way the main screen calls it, with false, and then confirmed; afterwards no
        // present is active.
        module.endNetworkActivePresent(activity, false)
        confirm()
        assertEquals(null, module.activePresent)
        // Once ended, the present's subtitle shows its exit and is no longer empty.
        waitFor("the present's exit") { idle(); listed(list, R.id.subtitle).single().isNotEmpty() }
        // Clicking the present and confirming deletes it.
        list.getChildAt(0).performClick()
        confirm()
        waitFor("the present deleted") { idle(); listed(list, R.id.title).isEmpty() }
        // The performance list, still attached, must drop the member's row once the member's only
        // present is gone.
        waitFor("the member's row gone") { idle(); listed(rows, R.id.title).isEmpty() }
    }

    /**
     * The admin's shortcuts on the network's info set its colour and switch the calendar
     * off; the home's popup then hides the calendar's entry and keeps the others.
     */
    @Test
    fun featureSwitchedOffHidesItsEntry() {
        openNetwork(989124000103L)
        // The calendar entry is in the popup before the feature is switched off, so its absence
        // later comes from the saved features.
        assertTrue(R.id.network_calendar in popup(groupActivity as AppCompatActivity).first)

        // the bar's title opens the network's info, whose shortcuts open the colour and features
        (groupActivity as AppCompatActivity).supportActionBar!!.customView.findViewById<View>(R.id.titleContainer)!!.performClick()
        // Tapping the bar's title starts the info screen, which is opened from that intent.
        val info = open<NetworkInfoFragment>(started(groupActivity))
        val shortcuts = info.requireView().findViewById<ViewGroup>(R.id.netInfoShortcutContainerLL)!!
        // Finds the shortcut whose title equals the string, clicks it, and discards click's
        // Boolean through let, returning the intent the info activity then started.
        fun shortcut(title: Int) = (0 until shortcuts.childCount).map { shortcuts.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.shortcutTitle)!!.text.toString() == string(title) }
            .performClick().let { started(info.requireActivity()) }
        val color = open<NetworkSetColorFragment>(shortcut(R.string.messages_action_color))
        val palette = color.requireView().findViewById<View>(R.id.color)!!
        // The width is exactly 1000 pixels, and a height spec of 0 is UNSPECIFIED mode, so the
        // palette takes its natural height before the layout below.
        palette.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        palette.layout(0, 0, 1000, palette.measuredHeight)
        // The touch position is a density-scaled pixel x; the y is 10 pixels.
        val x = palette.resources.displayMetrics.density * 68
        // A DOWN followed by an UP at the same point and time makes one tap on the palette.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            palette.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), it, x, 10f, 0))
        }
        // Saving through the next menu item finishes the activity, and the wait below keys on
        // that.
        color.onOptionsItemSelected(RoboMenuItem(R.id.next))
        waitFor("the colour saved") { idle(); color.requireActivity().isFinishing }
        // The tap is expected to have picked the BLUE theme, read back from the module.
        assertEquals(ActorStyle.Theme.BLUE, module.getNetworkColor(peer))

        val features = open<NetworkSetFeatures>(shortcut(R.string.net_settings_features))
        val calendar = features.requireView().findViewById<CheckBox>(R.id.settingsFeatureCalendarCB)!!
        // The calendar starts switched on.
        assertTrue(calendar.isChecked)
        calendar.isChecked = false
        features.onOptionsItemSelected(RoboMenuItem(R.id.next))
        waitFor("the features saved") { idle(); features.requireActivity().isFinishing }
        // The saved features are kept as a comma-separated ApiStringValue, and CALENDAR is absent
        // once its box is cleared.
        assertEquals("PERFORMANCE,NOTIFICATIONS", (module.getExt(peer, "features") as ApiStringValue).text)

        // A new NetworkActivity, built from the same intent, makes the home read the features
        // again.
        val again = Robolectric.buildActivity(NetworkActivity::class.java, groupActivity.intent).setup().get()
        // The check is retried until the content frame holds the home fragment, before its popup
        // is opened.
        waitFor("the home") { idle(); again.supportFragmentManager.findFragmentById(R.id.content_frame) is HomeFragment }
        val entries = popup(again).first
        assertFalse(R.id.network_calendar in entries)
        assertTrue(R.id.network_performance in entries)
    }

    /**
     * The popup's calendar shows the dated tasks of the projects under the network, and not
     * those of a project outside it.
     */
    @Test
    fun theCalendarShowsTheNetworksTasks() {
        openNetwork(989124000104L)
        // Today at hour 12 in the default time zone; the minutes, seconds and milliseconds keep
        // the current clock's values.
        val noon = java.util.Calendar.getInstance().apply { set(java.util.Calendar.HOUR_OF_DAY, 12) }.timeInMillis
        // One project has the network as its parent, and one has no parent.
        for ((title, parent) in listOf("Inside" to peer.peerId, "Outside" to null)) {
            // createGroup's awaited result is the new group's id, wrapped into a group Peer.
            val project = im.actor.core.entity.Peer.group(await(messenger.createGroup(title, null, IntArray(0),
                GroupType.PROJECT.apiGroupType, parent, null, null)))
            // Each project gets one task, titled after it and due at noon today.
            await(messenger.projectModule.addTask(project, Task("$title task", null, TaskStatus.NOT_STARTED, 0, null,
                null, 1, null).apply { set_due_date(noon) }))
        }
        pick(groupActivity as AppCompatActivity, R.id.network_calendar)
        val calendar = open<NetworkCalendarFragment>(routed(NetworkConstants.FRAG_CALENDAR))
        val rows = calendar.requireView().findViewById<RecyclerView>(R.id.calendarItemListRV)!!
        // The calendar must list the task of the project inside the network, and never the one
        // outside it.
        waitFor("the network's task") { idle(); "Inside task" in listed(rows, R.id.calendarItemTitleTV) }
        assertFalse("Outside task" in listed(rows, R.id.calendarItemTitleTV))
    }
}
