/*
 * Tests the project module's info page, progress, settings and administration screens under
 * Robolectric. Most tests call project(phone), which marks the active network as having internet,
 * signs in and creates a PROJECT group as peer. Tasks are then added through module.addTask.
 * Screens are started from the intents the app builds, or from Activity intents carrying group_id
 * and chat_peer extras. launch builds whichever FragmentActivity an intent names, progressOf
 * searches nested fragments for the progress card, and popupItem reaches the window manager's
 * views by reflection to click a popup menu entry. Results are read back from the module's
 * getters, the messenger or the intents the screens start.
 */
package im.actor.core.modules.project

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.woxthebox.draglistview.DragListView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.messaging.history.DialogsHistoryActor
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.core.modules.project.controller.ProjectAdministrationActivity
import im.actor.core.modules.project.controller.ProjectAdministrationFragment
import im.actor.core.modules.project.controller.ProjectAdvancedSettingsActivity
import im.actor.core.modules.project.controller.ProjectAdvancedSettingsFragment
import im.actor.core.modules.project.controller.ProjectGeneralSettingsActivity
import im.actor.core.modules.project.controller.ProjectGeneralSettingsFragment
import im.actor.core.modules.project.controller.ProjectInfoActivity
import im.actor.core.modules.project.controller.ProjectInfoFragment
import im.actor.core.modules.project.controller.ProjectProgressFragment
import im.actor.core.modules.project.controller.settings.AdvFeaturesFragment
import im.actor.core.modules.project.controller.settings.CustomFieldsFragment
import im.actor.core.modules.project.controller.settings.ProjectSchedulingPickerFragment
import im.actor.core.modules.project.entity.ProjectStatus
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.compose.CreateGroupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * The project's info page, progress, administration and settings, against the stand-in server on
 * the build's endpoint: a signed-in user's PROJECT group, its screens opened through the intents
 * the program opens them with.
 */
@RunWith(RobolectricTestRunner::class)
class ProjectAdminTest : ProjectScreens() {

    /**
     * Signs in as phone (online) and makes the PROJECT group peer.
     */
    private fun project(phone: Long): Int {
        // Robolectric's shadows give the active network the INTERNET capability, so a lookup of
        // the active network's capabilities finds internet. This is set before the sign-in.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        signIn(phone)
        // The project is titled "Project " followed by the phone number, has no members and no
        // parent, and becomes the shared peer.
        peer = Peer.group(await(messenger.createGroup("Project $phone", null, IntArray(0), GroupType.PROJECT.apiGroupType,
            null, null, null)))
        // The group id is returned for the group_id extras the screens take.
        return peer.peerId
    }

    /**
     * accepted defaults to null, meaning neither accepted nor rejected. The fields lambda runs on
     * the Task before it is added, so it can set weight, checklist or progress.
     */
    private fun task(title: String, status: TaskStatus, accepted: Boolean? = null, fields: Task.() -> Unit = {}) {
        await(module.addTask(peer, Task(title, null, status, 0L, null, null, 0L, accepted).apply(fields)))
    }

    private fun launch(intent: Intent): FragmentActivity {
        // The class named by the intent's component is loaded; asSubclass throws
        // ClassCastException when it is not a FragmentActivity.
        val cls = Class.forName(intent.component!!.className).asSubclass(FragmentActivity::class.java)
        // setup() runs the activity through create, start and resume, and the looper is idled
        // before the activity is returned.
        return Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    /**
     * The project's info screen as a tap on its title bar opens it.
     */
    private fun info(): FragmentActivity = launch(Intents.openGroupInfo(peer.peerId, RuntimeEnvironment.getApplication()))

    private fun progressOf(activity: FragmentActivity): ProjectProgressFragment {
        // A depth-first search through each fragment and its child fragments, returning the first
        // ProjectProgressFragment.
        fun find(fm: FragmentManager): ProjectProgressFragment? =
            fm.fragments.firstNotNullOfOrNull { it as? ProjectProgressFragment ?: find(it.childFragmentManager) }
        // The check is retried until the progress fragment exists and has a view.
        waitFor("the progress") { idle(); find(activity.supportFragmentManager)?.view != null }
        return find(activity.supportFragmentManager)!!
    }

    /**
     * The progress label reads as a percent sign followed by the number, for example %33.
     */
    private fun ProjectProgressFragment.text() = requireView().find<TextView>(R.id.projectProgressText).text.toString()

    /**
     * Clicks the item titled title of the popup menu last shown.
     */
    private fun popupItem(title: String) {
        // The hidden WindowManagerGlobal singleton is read by reflection. Its mViews list holds
        // every root view added to the window manager, and the last one is the popup just shown.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        fun list(v: View): ListView? = v as? ListView ?: (v as? android.view.ViewGroup)?.let { g ->
            (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        val items = list(views.last() as View)!!
        items.measure(0, 0)
        items.layout(0, 0, 1000, 1000)
        // single() needs exactly one adapter item whose toString equals the title, and it throws
        // otherwise.
        val position = (0 until items.adapter.count).single { items.adapter.getItem(it).toString() == title }
        // The item's own view, its position and an id equal to its position are passed, as a real
        // tap would pass them.
        items.performItemClick(items.adapter.getView(position, null, items), position, position.toLong())
        idle()
    }

    private fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * The project's info screen shows the share of its done tasks (a canceled one left out);
     * its admin counts only done tasks that are accepted instead, and the choice is the project's.
     */
    @Test
    fun projectProgress() {
        // Four tasks are added. The canceled one is left out, so three count, and one of them,
        // Plan, is done: 1 of 3 is 33.3, shown as %33.
        project(989124000101L)
        task("Plan", TaskStatus.DONE)
        task("Build", TaskStatus.DOING)
        task("Skip", TaskStatus.CANCELED)
        task("Ship", TaskStatus.NOT_STARTED)
        val progress = progressOf(info())
        waitFor("a third done") { idle(); progress.text() == "%33" }
        // By default the title names the by-done rule.
        assertEquals(string(R.string.project_progress_title).format(string(R.string.progress_by_done)),
            progress.requireView().find<TextView>(R.id.projectProgressTitle).text.toString())

        // The setting opens a popup menu, and its by-confirm entry is clicked.
        progress.requireView().find<View>(R.id.progressSetting).performClick()
        popupItem(string(R.string.progress_by_confirm))
        // Plan has accepted null, so under the by-confirm rule no task counts as done: %0.
        waitFor("none accepted") { idle(); progress.text() == "%0" }
        // The choice is stored on the project under this key.
        assertEquals("projectProgressByConfirmedTask", module.getProjectProgressSetting(peer))
        // An accepted done task makes four counted tasks with one accepted: 1 of 4 is %25.
        task("Accepted", TaskStatus.DONE, true)
        waitFor("one of four") { idle(); progress.text() == "%25" }
    }

    /**
     * How tasks count: with weights, a done task counts its weight in full, an open one its
     * checklist's share (or its progress when the project prefers it), a rejected one nothing,
     * and a canceled one is left out.
     */
    @Test
    fun progressRules() {
        project(989124000102L)
        // Turning weight and checklist on makes weights and checklists count.
        await(module.setSpecialFields(peer, listOf("weight", "checklist")))
        task("Done", TaskStatus.DONE) { _weight = 2.0 }
        // The checklist has two items with one checked, so the task counts 50 percent of its
        // weight of 1. Its progress of 80 is ignored until the progress fields are turned on.
        task("Half", TaskStatus.DOING) { _weight = 1.0; _checklist = "[{\"title\":\"a\",\"checked\":true},{\"title\":\"b\"}]"; _progress = 80 }
        task("Rejected", TaskStatus.REJECTED) { _weight = 1.0 }
        task("Canceled", TaskStatus.CANCELED) { _weight = 5.0 }
        val first = info()
        // Done gives 2 × 100 = 200, Half gives 1 × 50 = 50 and Rejected gives 0; Canceled's weight
        // of 5 is left out of the divisor, which is 2 + 1 + 1 = 4. That makes 62.5, shown as %63.
        waitFor("(200 + 50) / 4") { idle(); progressOf(first).text() == "%63" }
        // The first info screen is finished before the fields change, and a new screen reads them.
        first.finish()

        await(module.setSpecialFields(peer, listOf("weight", "checklist", "progress", "preferedPercent")))
        val second = info()
        // With progress and preferedPercent on, Half counts its progress of 80 rather than its
        // checklist: 280 / 4 = 70.
        waitFor("(200 + 80) / 4") { idle(); progressOf(second).text() == "%70" }
    }

    /**
     * The project's general settings save the members' permissions; letting members edit
     * the info lets admins too, and locks that box.
     */
    @Test
    fun generalSettings() {
        val gid = project(989124000103L)
        val settings = open<ProjectGeneralSettingsFragment>(Intent(RuntimeEnvironment.getApplication(),
            ProjectGeneralSettingsActivity::class.java).putExtra("group_id", gid))
        val view = settings.requireView()
        // The scroll container turns visible once the permissions are loaded, and only then are
        // the boxes meaningful.
        waitFor("the permissions") { idle(); view.find<View>(R.id.projectGSettingsScrollContainerSV).visibility == View.VISIBLE }
        val admins = view.find<CheckBox>(R.id.projectGSettingsCanAdminsEditCheckCB)
        val members = view.find<CheckBox>(R.id.projectGSettingsCanMembersEditCheckCB)
        // The admins' box is cleared first, so its checked state afterwards comes from the
        // members' click.
        admins.isChecked = false
        // performClick toggles the box and runs its listener, which checks the admins' box and
        // disables it.
        members.performClick()
        assertTrue(admins.isChecked)
        assertFalse(admins.isEnabled)
        view.find<CheckBox>(R.id.projectGSettingsCanMembersInviteCheckCB).isChecked = true
        menu(settings, R.id.next)
        waitFor("saved") { idle(); settings.requireActivity().isFinishing }
        // The saved permissions are read from messenger, not from the screen.
        val saved = await(messenger.loadGroupPermissions(gid))
        assertTrue(saved.isMembersCanEditInfo)
        assertTrue(saved.isMembersCanInvite)
    }

    /**
     * The advanced settings save who may create, move and reorder tasks (the "only admins
     * move" box is the members' flag turned round); their task fields button opens the task fields,
     * whose percent choice shows only with both progress and checklist.
     */
    @Test
    fun taskPermissionsAndFields() {
        val gid = project(989124000104L)
        fun advanced() = open<ProjectAdvancedSettingsFragment>(Intent(RuntimeEnvironment.getApplication(),
            ProjectAdvancedSettingsActivity::class.java).putExtra("group_id", gid).putExtra("chat_peer", peer.uniqueId))
        val settings = advanced()
        val view = settings.requireView()
        waitFor("the settings") { idle(); view.find<View>(R.id.projectASettingsScrollContainerSV).visibility == View.VISIBLE }
        // Before any change, the members-can-change-list box starts unchecked.
        assertFalse(view.find<CheckBox>(R.id.projectASettingsMemberCanChangeListCheckCB).isChecked)
        view.find<CheckBox>(R.id.projectASettingsJustAdminCanCreateCheckCB).isChecked = true
        view.find<CheckBox>(R.id.projectASettingsMemberCanChangeListCheckCB).isChecked = true
        view.find<CheckBox>(R.id.projectASettingsMemberCanChangeStatusCheckCB).isChecked = false
        menu(settings, R.id.next)
        // The wait requires both the activity finishing and the module's status flag being off, so
        // the reads below see the saved values.
        waitFor("saved") { idle(); settings.requireActivity().isFinishing && !module.getMembersCanChangeStatus(peer) }
        assertTrue(module.getJustAdminCanCreateTask(peer))
        assertFalse(module.getJustAdminCanReorderTask(peer))
        assertFalse(module.getMembersCanChangeTaskList(peer))
        assertFalse(module.getMembersCanChangeStatus(peer))

        val again = advanced()
        waitFor("the settings") { idle(); again.requireView().find<View>(R.id.projectASettingsScrollContainerSV).visibility == View.VISIBLE }
        // A fresh screen shows the list box checked again, read back from the saved flags.
        assertTrue(again.requireView().find<CheckBox>(R.id.projectASettingsMemberCanChangeListCheckCB).isChecked)
        // The more-fields button replaces the content frame in the same activity with
        // AdvFeaturesFragment.
        again.requireView().find<View>(R.id.projectASettingsMoreFieldsBT).performClick()
        idle()
        val fields = again.requireActivity().supportFragmentManager.findFragmentById(R.id.content_frame) as AdvFeaturesFragment
        val box = fields.requireView()
        val percent = box.find<View>(R.id.preferredDisplayedPercentLL)
        box.find<CheckBox>(R.id.weight).isChecked = true
        box.find<CheckBox>(R.id.progress).isChecked = true
        // With weight and progress but no checklist, the percent choice stays hidden.
        assertEquals(View.GONE, percent.visibility)
        box.find<CheckBox>(R.id.checklist).isChecked = true
        assertEquals(View.VISIBLE, percent.visibility)
        val spinner = box.find<android.widget.Spinner>(R.id.preferredDisplayedPercentSp)
        spinner.setSelection(1)
        // setSelection on a Spinner that has not been laid out does not call its listener at once,
        // so the listener is called directly with position 1.
        spinner.onItemSelectedListener!!.onItemSelected(spinner as AdapterView<*>, null, 1, 1)
        menu(fields, R.id.next)
        waitFor("the fields") { idle(); module.getSpecialFields(peer).isNotEmpty() }
        // The saved fields must match this list, order included.
        assertEquals(listOf("weight", "progress", "checklist", "preferedPercent"), module.getSpecialFields(peer))
    }

    /**
     * The custom task fields (205) are added through the form's field editor and saved as
     * the project's schema, which the task editor builds its form from.
     */
    @Test
    fun customFields() {
        project(989124000105L)
        // The Activity is only built. It supplies the context and the chat_peer extra for the
        // intent that ProjectIntents builds.
        val from = Robolectric.buildActivity(Activity::class.java, Intent().putExtra("chat_peer", peer.uniqueId)).get()
        val intent = ProjectIntents.openSettingsAdvancedFeaturesCustomFields(from)
        val screen = open<CustomFieldsFragment>(intent)
        val view = screen.requireView()
        // The empty screen shows while the schema has no fields.
        assertEquals(View.VISIBLE, view.find<View>(R.id.emptyScreen).visibility)
        view.find<View>(R.id.formAddItemFAB).performClick()
        idle()
        val types = dialog().listView
        // Clicks the type at index 9 in the dialog's list; the element added below uses 9 as its
        // type too.
        types.performItemClick(types.adapter.getView(9, null, types), 9, 9)
        val activity = screen.requireActivity()
        // The field editor is started for a result, carrying FRAG_EDIT_FIELD and the project's
        // chat_peer.
        val edit = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FormIntents.FRAG_EDIT_FIELD, edit.intent.getIntExtra("FRAGMENT_ID", 0))
        assertEquals(peer.uniqueId, edit.intent.getLongExtra("chat_peer", 0))
        // the field editor's save
        val form = messenger.formModule
        // The editor is not run. Instead the element is put straight into the form module's
        // tempItemList under a tag from uniqueTag, and RESULT_OK is delivered to the screen, which
        // then reads that list.
        form.tempItemList.addItem(FormElement().apply { tag = form.tempItemList.uniqueTag(); type = 9; title = "Color"; options = arrayOf("Red", "Blue") })
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, Intent())
        idle()
        // The builder's list must show exactly the one field, Color.
        assertEquals(listOf("Color"), listed(view.find<DragListView>(R.id.formBuilderDL).recyclerView, R.id.formBuilderItemTitleTV))
        assertEquals(View.GONE, view.find<View>(R.id.emptyScreen).visibility)
        menu(screen, R.id.formMenuSaveIT)
        // Saving must write a schema that contains Color, and must finish the screen.
        waitFor("the schema") { idle(); module.getCustomFields(peer).contains("Color") }
        assertTrue(activity.isFinishing)
    }

    private fun ProjectInfoFragment.row(id: Int): View = requireView().find(id)

    private fun infoPage(activity: FragmentActivity = info()): ProjectInfoFragment {
        // Opening a PROJECT group's info through Intents.openGroupInfo must yield a
        // ProjectInfoActivity.
        assertTrue(activity is ProjectInfoActivity)
        // The check is retried until the content frame's fragment has a view.
        waitFor("the info page") { idle(); activity.supportFragmentManager.findFragmentById(R.id.content_frame)?.view != null }
        return activity.supportFragmentManager.findFragmentById(R.id.content_frame) as ProjectInfoFragment
    }

    /**
     * A project's title bar opens its own info page: its title, progress, shortcuts, and for
     * its owner the administration and settings links; the notifications row turns them off.
     */
    @Test
    fun projectInfoPage() {
        openProject(989124000106L)
        val gid = peer.peerId
        // The check is retried until the project activity's bar has its custom title view.
        waitFor("the title bar") { idle(); project.supportActionBar?.customView?.findViewById<View>(R.id.titleContainer) != null }
        project.supportActionBar!!.customView!!.findViewById<View>(R.id.titleContainer)!!.performClick()
        // Started intents are read until one opens ProjectInfoActivity; the intents before it are
        // skipped.
        val opened = generateSequence { shadowOf(project).nextStartedActivity }
            .first { it.component?.className == ProjectInfoActivity::class.java.name }
        val page = infoPage(launch(opened))
        assertEquals("Project 989124000106", (page.row(R.id.projectInfoTitleTV) as TextView).text.toString())
        progressOf(page.requireActivity())
        val shortcuts = page.row(R.id.projectInfoShortcutContainerLL) as android.view.ViewGroup
        // An owner's shortcuts are exactly task lists and tags, in that order.
        assertEquals(listOf(string(R.string.project_task_lists), string(R.string.project_tags)),
            (0 until shortcuts.childCount).map { shortcuts.getChildAt(it).find<TextView>(R.id.shortcutTitle).text.toString() })

        val activity = page.requireActivity()
        page.row(R.id.projectInfoAdministrationTV).performClick()
        // The administration link must carry the project's group_id.
        started(activity).let {
            assertEquals(ProjectAdministrationActivity::class.java.name, it.component!!.className)
            assertEquals(gid, it.getIntExtra("group_id", 0))
        }
        page.row(R.id.projectInfoGeneralSettingsTV).performClick()
        assertEquals(ProjectGeneralSettingsActivity::class.java.name, started(activity).component!!.className)
        page.row(R.id.projectInfoAdvancedSettingsTV).performClick()
        started(activity).let {
            assertEquals(ProjectAdvancedSettingsActivity::class.java.name, it.component!!.className)
            // The advanced settings link must carry chat_peer, not group_id.
            assertEquals(peer.uniqueId, it.getLongExtra("chat_peer", 0))
        }
        page.row(R.id.projectInfoListsTV).performClick()
        // The lists and tags rows route by FRAGMENT_ID.
        assertEquals(ProjectIntents.FRAG_SETTINGS_TASK_LISTS, started(activity).getIntExtra("FRAGMENT_ID", 0))
        page.row(R.id.projectInfoTagsTV).performClick()
        assertEquals(ProjectIntents.FRAG_SETTINGS_TAGS, started(activity).getIntExtra("FRAGMENT_ID", 0))

        page.row(R.id.projectInfoNotificationsContLL).performClick()
        // A click on the notifications row, which starts enabled, turns notifications off for the
        // peer.
        assertFalse(messenger.isNotificationsEnabled(peer))
    }

    /**
     * Only those who may edit admins see the administration and settings: a plain member of the
     * project sees none of them, nor the progress setting.
     */
    @Test
    fun memberSeesNoAdministration() {
        // The member signs in first so that its user id exists; project() then signs in the owner
        // and creates the project.
        val member = signIn(989124000107L)
        val gid = project(989124000108L)
        // The member is added on the server's side.
        server.addMember(gid, member)
        // the member's sign-in loads the groups again, as the member sees them
        messenger.preferences.putBool(DialogsHistoryActor.KEY_LOADED, false)
        // Signs in as the member again, after the flag above was reset.
        signIn(989124000107L)
        // The check is retried until the member's copy of the group shows no right to edit admins.
        waitFor("a member's rights") { messenger.groups().getOrNull(gid.toLong())?.isCanEditAdmins?.get() == false }
        val page = infoPage()
        for (id in listOf(R.id.projectInfoAdministrationTV, R.id.projectInfoGeneralSettingsTV, R.id.projectInfoAdvancedSettingsTV,
                R.id.projectInfoListsTV, R.id.projectInfoTagsTV)) {
            // All five owner-only rows are hidden from the member.
            assertEquals(View.GONE, page.row(id).visibility)
        }
        // The progress card's setting is hidden from the member as well.
        assertEquals(View.GONE, progressOf(page.requireActivity()).requireView().find<View>(R.id.progressSetting).visibility)
    }

    /**
     * The administration's sheets set the project's status and dates; clone opens the create
     * screen of a project copied from this one; delete removes the project.
     */
    @Test
    fun administration() {
        val gid = project(989124000109L)
        val admin = launch(Intent(RuntimeEnvironment.getApplication(), ProjectAdministrationActivity::class.java)
            .putExtra("group_id", gid).putExtra("chat_peer", peer.uniqueId))
        val screen = admin.supportFragmentManager.findFragmentById(R.id.content_frame) as ProjectAdministrationFragment
        fun row(id: Int) = screen.requireView().find<View>(id)
        // Clicks the row, then advances the main looper's clock by 300 ms so the tasks scheduled
        // within that time run and the sheet is showing.
        fun sheet(row: Int) {
            row(row).performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        }

        sheet(R.id.projectAdministrationStatusContainerLL)
        admin.find<RadioButton>(R.id.statusPickerCompletedRB).performClick()
        admin.find<View>(R.id.statusPickerNextBtn).performClick()
        // Completing the status must reach the module's stored status.
        waitFor("the status") { idle(); module.getStatus(peer) == ProjectStatus.Completed }

        sheet(R.id.projectAdministrationSchedulingContainerLL)
        // The dates sheet's fragment is looked up in its container so that its date callback can
        // be called directly.
        val dates = admin.supportFragmentManager.findFragmentById(R.id.projectSchedulingPickerFL) as ProjectSchedulingPickerFragment
        // The start-date button is clicked before its onDatePicked call, and the due-date button
        // before its own. Each pick then lands on the date whose button was clicked last.
        admin.find<View>(R.id.projectSchedulingPickerStartDateBT).performClick()
        dates.onDatePicked(1_700_000_000_000L)
        admin.find<View>(R.id.projectSchedulingPickerDueDateBT).performClick()
        dates.onDatePicked(1_710_000_000_000L)
        admin.find<View>(R.id.projectSchedulingPickerNextBtnIV).performClick()
        // The wait is on the due date, and the start date is checked after it.
        waitFor("the dates") { idle(); module.getDueDate(peer) == 1_710_000_000_000L }
        assertEquals(1_700_000_000_000L, module.getStartDate(peer))

        sheet(R.id.projectAdministrationCloneContainerLL)
        // Only the tag switch is turned on.
        admin.find<View>(R.id.projectClonePickerTagSW).performClick()
        admin.find<View>(R.id.projectClonePickerNextBtnIV).performClick()
        started(admin).let {
            assertEquals(CreateGroupActivity::class.java.name, it.component!!.className)
            assertEquals(GroupType.PROJECT.value, it.getIntExtra("type", 0))
            assertEquals(gid, it.getIntExtra("ext_peer", 0))
            assertTrue(it.getBooleanExtra("ext_tag", false))
            // getBooleanExtra defaults to true here, so the check fails when ext_task is missing
            // as well as when it is true.
            assertFalse(it.getBooleanExtra("ext_task", true))
        }
        // Cloning finishes the administration screen.
        assertTrue(admin.isFinishing)

        // A new administration screen is launched, because the previous one finished.
        val again = launch(Intent(RuntimeEnvironment.getApplication(), ProjectAdministrationActivity::class.java)
            .putExtra("group_id", gid).putExtra("chat_peer", peer.uniqueId))
        again.find<View>(R.id.projectAdministrationDeleteContainerLL).performClick()
        // Confirms the delete dialog.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val dialogs = messenger.moduleContext.messagesModule.dialogsEngine
        // The check is retried until the dialogs engine holds no entry for the project's peer.
        waitFor("the project deleted") { idle(); dialogs.items.none { it.peer == peer } }
    }
}
