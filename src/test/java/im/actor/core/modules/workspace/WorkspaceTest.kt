/*
 * Robolectric tests drive the workspace calendar through a messenger signed in by the
 * ModuleScreens base. They create groups, add tasks or post raw JSON messages, then read the
 * results from three places: the workspace storage's database (db), the calendar fragment's
 * RecyclerView rows and a fake calendar content provider. project, task and at build the inputs;
 * workspace hosts the calendar fragment in a bare activity; events reads the stored events on a
 * worker thread. Each test signs in, directly or through project, before its first messenger call.
 * deviceCalendar must run before any reminder or sync code inserts, since it empties the shared
 * record and registers the provider.
 */
package im.actor.core.modules.workspace

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.ModuleScreens
import im.actor.core.modules.project.controller.ProjectActivity
import im.actor.core.modules.project.entity.Task
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.project.storage.ProjectStorage
import im.actor.core.modules.workspace.controller.CalendarAddReminderFragment
import im.actor.core.modules.workspace.controller.WorkspaceCalendarFragment
import im.actor.core.modules.workspace.controller.WorkspaceFragment
import im.actor.core.modules.workspace.entity.CalendarItem
import im.actor.core.modules.workspace.entity.CalendarItemType
import im.actor.core.modules.workspace.storage.CalendarType
import im.actor.core.modules.workspace.storage.WorkspaceStorage
import im.actor.core.modules.workspace.view.viewmodel.WorkspaceViewModel
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import kotlin.concurrent.thread

/**
 * The workspace (the main screen's tab in the official brands) shows the events of the tasks of
 * the user's groups on their days, a row opens the task, the button adds a reminder once the
 * calendar is allowed, the sync mirrors the events into the device calendar; then the rules:
 * which messages make events and the days' ranges.
 */
@RunWith(RobolectricTestRunner::class)
class WorkspaceTest : ModuleScreens() {

    /**
     * A getter, not a stored value, so each read asks WorkspaceStorage for the database again;
     * events() runs its SQL against it.
     */
    override val db get() = WorkspaceStorage.getDatabase()

    /**
     * Set by workspace() and read by started(root) and shadowOf(root), so those calls are
     * meaningful only after workspace() has run in the same test.
     */
    private lateinit var root: AppCompatActivity

    /**
     * Signs in as the given phone, then blocks on creating a PROJECT-type group with no invited
     * members, and returns that group as a peer for the project module's calls.
     */
    private fun project(phone: Long): Peer {
        signIn(phone)
        return Peer.group(await(messenger.createGroup("Project $phone", null, IntArray(0),
            GroupType.PROJECT.apiGroupType, null, null, null)))
    }

    /**
     * A not-started task whose due date is set after construction; a null due date gives an
     * undated task, which the tests expect to produce no event.
     */
    private fun task(title: String, due: Long?) = Task(title, null, TaskStatus.NOT_STARTED, 0, null, null, 1, null)
        .apply { set_due_date(due) }

    /**
     * Local-time millis for a day offset and a clock time, with seconds and millis zeroed so they
     * compare exactly with stored times. For example, at(1, 0, 30) is tomorrow at 00:30; adding to
     * DAY_OF_YEAR carries over month and year ends.
     */
    private fun at(daysFromToday: Int, hour: Int, minute: Int = 0): Long = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, daysFromToday)
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /**
     * The workspace as the main screen's tab holds it: this build's brand (Brand.hasWorkSpace: the
     * official brands only) shows no such tab, so a bare activity holds it, made active as the
     * tab's page is.
     */
    private fun workspace(): WorkspaceCalendarFragment {
        // setup() takes the activity through create, start and resume, so fragments can be added
        // to it at once.
        root = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val tab = WorkspaceFragment()
        // commitNow attaches the tab synchronously, so its child fragments exist before active()
        // is called on it.
        root.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        tab.active()
        idle()
        // single() fails the test unless exactly one calendar fragment is among the tab's
        // children.
        return tab.childFragmentManager.fragments.filterIsInstance<WorkspaceCalendarFragment>().single()
    }

    private fun rows(fragment: WorkspaceCalendarFragment): RecyclerView =
        fragment.requireView().find(R.id.calendarItemListRV)

    @Test
    fun aTaskWithADueDateShowsOnItsDayAndItsRowOpensIt() {
        // One dated and one undated task in the same project group: only the dated one is expected
        // on the calendar.
        val peer = project(989100000201)
        await(messenger.projectModule.addTask(peer, task("Send the report", at(0, 12))))
        await(messenger.projectModule.addTask(peer, task("Someday", null)))
        val calendar = workspace()
        // the agenda, from today on
        waitFor("the task in the agenda") { idle(); "Send the report" in listed(rows(calendar), R.id.calendarItemTitleTV) }
        // Checked after the wait above, so the list has already loaded and the absence is real.
        assertFalse("Someday" in listed(rows(calendar), R.id.calendarItemTitleTV))
        // today's list, then tomorrow's
        val view = calendar.requireView().find<im.actor.core.modules.workspace.calendar.view.CalendarView>(R.id.calendarView)
        view.scrollToCurrent()
        waitFor("today's list") { idle(); listed(rows(calendar), R.id.calendarItemTitleTV) == listOf("Send the report") }
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }
        // The target day is built in the view's own calendar system. When the view is Persian,
        // tomorrow's millis are converted to a Persian date. Otherwise the Gregorian month is
        // shifted by one because java.util.Calendar counts months from 0: January is 0 and is
        // passed as 1.
        val day = im.actor.core.modules.workspace.calendar.entity.Calendar().apply {
            if (view.isPersianType) {
                val p = im.actor.sdk.util.persian.calendar.helpers.DateConverter.civilToPersian(
                    im.actor.sdk.util.persian.calendar.core.models.CivilDate().setTimeInMillis(tomorrow.timeInMillis))
                setUpPersian(p.year, p.month, p.dayOfMonth)
            } else setUpGregorian(tomorrow[Calendar.YEAR], tomorrow[Calendar.MONTH] + 1, tomorrow[Calendar.DAY_OF_MONTH])
        }
        view.scrollToCalendar(day.year, day.month, day.day, false, true)
        // Tomorrow has no task, so moving there shows the empty-list container instead of rows.
        waitFor("tomorrow's empty list") { idle(); calendar.requireView().find<View>(R.id.calendarLoadDataEmptyContainerLL).isShown }
        view.scrollToCurrent()
        waitFor("today's list again") { idle(); listed(rows(calendar), R.id.calendarItemTitleTV).isNotEmpty() }
        // the row opens the project at the task
        rows(calendar).getChildAt(1).performClick()
        val opened = started(root)
        assertEquals(ProjectActivity::class.java.name, opened.component!!.className)
        var rid = 0L
        // The DAO lookup runs on its own thread, and join() makes rid set before the assertion
        // reads it; single() fails unless the search finds exactly one task.
        thread { rid = ProjectStorage.getDatabase().taskDao().search(peer.peerId, "report").single().randomId }.join()
        assertEquals(rid, opened.getLongExtra("AUTO_OPEN_TASK_ID", 0))
    }

    /**
     * The device's calendar: what is inserted into it, by table.
     */
    class DeviceCalendar : ContentProvider() {
        /**
         * A content provider that accepts inserts and answers nothing else. Every query returns
         * null, and every delete and update reports zero rows.
         */
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        /**
         * Records the table, as the URI's first path segment (such as "events" or "reminders"),
         * with a copy of the values. It returns an id equal to the count of rows recorded so far,
         * so the first insert gets 1 and the second 2.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            synchronized(inserted) { inserted.add(uri.pathSegments[0] to ContentValues(values)) }
            return ContentUris.withAppendedId(uri, inserted.size.toLong())
        }
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

        companion object {
            /**
             * Lives in the companion object, so one list serves every provider instance and
             * outlasts a single test until deviceCalendar() clears it.
             */
            val inserted = ArrayList<Pair<String, ContentValues>>()
            fun events() = synchronized(inserted) { inserted.filter { it.first == "events" }.map { it.second } }
        }
    }

    private fun deviceCalendar() {
        // Cleared first because the list is static and would otherwise carry inserts from an
        // earlier test.
        DeviceCalendar.inserted.clear()
        // Registers the fake under the calendar provider's authority, so the app's content
        // resolver calls to calendar URIs land in insert() above.
        Robolectric.setupContentProvider(DeviceCalendar::class.java, CalendarContract.AUTHORITY)
    }

    @Test
    fun theButtonAsksForTheCalendarThenAddsAReminder() {
        deviceCalendar()
        project(989100000202)
        val calendar = workspace()
        val fab = calendar.requireView().find<View>(R.id.workspaceCalendarFabFB)
        // the button stands over a day's list, not over the agenda
        waitFor("the agenda") { idle(); !fab.isShown }
        calendar.requireView().find<im.actor.core.modules.workspace.calendar.view.CalendarView>(R.id.calendarView).scrollToCurrent()
        waitFor("the button") { idle(); fab.isShown }
        // Empties the queue of started intents, so the next started(root) returns the intent
        // launched by the button's click.
        while (shadowOf(root).nextStartedActivity != null) {
            // the main screen's own requests (permissions)
        }
        fab.performClick()
        // Without calendar permissions, the first click opens the permission disclosure screen
        // instead of the reminder sheet.
        assertEquals(PermissionDisclosureActivity::class.java.name, started(root).component!!.className)
        // With both permissions granted, the second click opens the reminder sheet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        fab.performClick()
        idle()
        // The cast fails the test if the sheet is missing from the calendar fragment's child
        // manager under that tag.
        val sheet = calendar.childFragmentManager.findFragmentByTag("CalendarAddReminderFragment") as CalendarAddReminderFragment
        val dialog = sheet.requireDialog()
        // a reminder needs its title
        dialog.findViewById<Button>(R.id.calendarReminderAddBT)!!.performClick()
        // With an empty title the add button sets an error on the field, and no event reaches the
        // provider.
        assertTrue(dialog.findViewById<EditText>(R.id.calendarReminderTitleET)!!.error != null)
        dialog.findViewById<EditText>(R.id.calendarReminderTitleET)!!.setText("Dentist")
        dialog.findViewById<Button>(R.id.calendarReminderAddBT)!!.performClick()
        waitFor("the reminder in the device calendar") { idle(); DeviceCalendar.events().isNotEmpty() }
        val event = DeviceCalendar.events().single()
        assertEquals("Dentist", event.getAsString(CalendarContract.Events.TITLE))
        // The reminder is expected to start today at 09:00 sharp on the local clock.
        assertEquals(at(0, 9), event.getAsLong(CalendarContract.Events.DTSTART))
        // the zone goes in by its id, as the provider reads it
        assertEquals(java.util.TimeZone.getDefault().id, event.getAsString(CalendarContract.Events.EVENT_TIMEZONE))
        // One event is inserted, together with two rows in the reminders table.
        assertEquals(2, DeviceCalendar.inserted.count { it.first == "reminders" })
    }

    @Test
    fun theSyncMirrorsTheTasksEventsIntoTheDeviceCalendar() {
        deviceCalendar()
        val peer = project(989100000203)
        // Permissions are granted up front, so only the sync setting decides whether events reach
        // the device calendar.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // off: nothing goes there
        messenger.setIsCalendarSyncEnabled(false)
        await(messenger.projectModule.addTask(peer, task("Unsynced", at(1, 10))))
        // Waits until the local event exists, so the first task is fully handled while sync is
        // still off and cannot be mirrored after sync is switched on.
        waitFor("the unsynced task's event") { events().containsKey("Unsynced") }
        messenger.setIsCalendarSyncEnabled(true)
        await(messenger.projectModule.addTask(peer, task("Synced", at(1, 11))))
        waitFor("the task's event there") { DeviceCalendar.events().any { it.getAsString(CalendarContract.Events.TITLE) == "Synced" } }
        // Compares as a set of titles: the device calendar must hold the synced task's event and
        // nothing from the unsynced one.
        assertEquals(setOf("Synced"), DeviceCalendar.events().map { it.getAsString(CalendarContract.Events.TITLE) }.toSet())
        messenger.setIsCalendarSyncEnabled(false)
    }

    /**
     * The stored events, by title: start and end.
     */
    private fun events(): Map<String, Pair<Long, Long?>> {
        // Keyed by title, so two events with the same title would keep only the last row read. End
        // dates are read through isNull because getLong gives 0 for a null column.
        val found = HashMap<String, Pair<Long, Long?>>()
        thread {
            db.query("select title, startDate, endDate from events", null).use {
                while (it.moveToNext()) found[it.getString(0)] = it.getLong(1) to (if (it.isNull(2)) null else it.getLong(2))
            }
        }.join()
        return found
    }

    /**
     * Creates a group titled after the enum's name and returns its raw group id, which server.post
     * takes as the target.
     */
    private fun group(type: GroupType): Int =
        await(messenger.createGroup(type.name, null, IntArray(0), type.apiGroupType, null, null, null))

    @Test
    fun eventsComeFromDatedTasksMeetingsAndExamsAndDaysRunMidnightToMidnight() {
        signIn(989100000204)
        val project = group(GroupType.PROJECT)
        val meeting = group(GroupType.MEETING)
        val course = group(GroupType.EDUCATION)
        val late = at(0, 23, 59)
        // The value post returns is handed to updateJson below to edit this same message.
        val task = server.post(project, """{"dataType":"task","data":{"_title":"Late task","_status":0,"_due_date":$late}}""")
        server.post(project, """{"dataType":"task","data":{"_title":"Undated","_status":0}}""")
        // A 90-minute meeting starting tomorrow at 00:30 is expected to end at 02:00, which is
        // at(1, 2) in the assertion below.
        server.post(meeting, """{"dataType":"admin_meeting","data":{"title":"Board","date":${at(1, 0, 30)},"duration":90}}""")
        // The exam's start and end sit inside ext as an escaped JSON string, not as fields of
        // data.
        server.post(course, """{"dataType":"exam","data":{"title":"Final","ext":"{\"start_time\":${at(2, 8)},\"end_time\":${at(2, 10)}}"}}""")
        // Four messages but three events: the undated task is expected to make none.
        waitFor("the events") { events().size == 3 }
        // A task event carries its due date as its start and no end.
        assertEquals(mapOf("Late task" to (late to null), "Board" to (at(1, 0, 30) to at(1, 2)),
            "Final" to (at(2, 8) to at(2, 10))), events())
        // a day's list runs from its midnight to the next: the late task is today's, the meeting tomorrow's
        ActorSDKApplication.setCalendarType(RuntimeEnvironment.getApplication(), CalendarType.GEORGIAN)
        val model = WorkspaceViewModel()
        fun day(days: Int): List<String> {
            val c = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, days) }
            val day = im.actor.core.modules.workspace.calendar.entity.Calendar()
                .apply { setUpGregorian(c[Calendar.YEAR], c[Calendar.MONTH] + 1, c[Calendar.DAY_OF_MONTH]) }
            var items: List<CalendarItem>? = null
            val live = model.getSelectedDayEvents(day, { false })
            // items is set on the first value the LiveData emits; the wait below idles the looper
            // until that happens.
            live.observeForever { items = it }
            waitFor("the day's list") { idle(); items != null }
            // Only rows of type ITEM are kept, which drops the list's other row types, and only
            // their titles are compared.
            return items!!.filter { it.type == CalendarItemType.ITEM }.map { it.title!! }
        }
        // 23:59 today falls in today's list and 00:30 tomorrow in tomorrow's, so each day's bounds
        // are its own midnight and the next one.
        assertEquals(listOf("Late task"), day(0))
        assertEquals(listOf("Board"), day(1))
        // the task's due date cleared: its event goes
        await(messenger.projectModule.updateJson(Peer.group(project),
            """{"dataType":"task","data":{"_title":"Late task","_status":0}}""", task))
        // The message is rewritten without _due_date, and its stored event is expected to be
        // removed.
        waitFor("the cleared task's event gone") { !events().containsKey("Late task") }
    }
}
