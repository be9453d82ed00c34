/*
 * Exercises a MEETING group's edit screen, read-only page and agenda and decision sheets through
 * MeetingScreens: creating a meeting, changing its status on its page, editing and deleting it,
 * adding, renaming and deleting agenda items, taking a decision on an item, and reordering items
 * by a drag. Meetings and agenda items are set up through the module, and results are checked by
 * reading the database, where a row whose pending flag has been cleared counts as acknowledged by
 * the server. Database reads go through onDb, which runs them on a separate thread and joins it.
 * UI checks are mostly polled with waitFor around idle, because lists and stored rows change some
 * time after the clicks that cause them.
 */
package im.actor.core.modules.meeting

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.woxthebox.draglistview.DragListView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.modules.meeting.controller.MeetingEditAgendaFragment
import im.actor.core.modules.meeting.controller.MeetingEditDecisionFragment
import im.actor.core.modules.meeting.controller.MeetingEditFragment
import im.actor.core.modules.meeting.controller.MeetingReadOnlyFragment
import im.actor.core.modules.meeting.controller.MeetingStatusPicker
import im.actor.core.modules.meeting.controller.MeetingsFragment
import im.actor.core.modules.meeting.entity.Agenda
import im.actor.core.modules.meeting.entity.Decision
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.storage.AgendaModel
import im.actor.core.modules.meeting.storage.DecisionModel
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.view.adapter.AgendasAdapter
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.util.view.OvalValueView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import kotlin.concurrent.thread

/**
 * The meeting's own screens from the program's start: the edit screen (new and existing), the
 * read-only page, and the agenda and decision sheets, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingEditTest : MeetingScreens() {

    /**
     * Runs job on a new thread and joins it, returning what it produced, so database queries are
     * not run on the test's own thread; result is written inside the thread and read only after
     * join.
     */
    private fun <T> onDb(job: () -> T): T {
        var result: T? = null
        thread { result = job() }.join()
        // The cast is unchecked because T is erased at runtime; a job that returns null gives null
        // back.
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * Lists every stored meeting: randomIds are read by raw SQL from meeting_meetings and each is
     * loaded through the DAO for this peer; an empty table gives an empty list, which the creation
     * test uses to see that a meeting was refused.
     */
    private fun meetings(): List<MeetingModel> = onDb {
        db.openHelper.readableDatabase.query("select randomId from meeting_meetings").use { c ->
            generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList()
        }.map { db.meetingDao().get(peer.peerId, it) }
    }

    /**
     * The agenda DAO is given the peer id as a Long, while the decision DAO below is given it as
     * it is.
     */
    private fun agendas(meetingId: Long): List<AgendaModel> = onDb { db.agendaDao().getByMeeting(peer.peerId.toLong(), meetingId) }

    private fun decisions(meetingId: Long): List<DecisionModel> = onDb { db.decisionDao().getByMeeting(peer.peerId, meetingId) }

    /**
     * A meeting added through the module, once the server has it; its id.
     */
    private fun storedMeeting(title: String): Long {
        // The meeting is set an hour (3,600,000 ms) after now, with status NOT_STARTED and the
        // sort key getSortKey gives for null.
        await(module.addMeeting(peer, Meeting(title, System.currentTimeMillis() + 3_600_000L, Meeting.Status.NOT_STARTED.value,
            60, null, null, null, null, JavaUtil.getSortKey(null), null, null, null)))
        // Polled until the row exists with pending cleared; single then requires exactly one
        // meeting with that title.
        waitFor("the meeting") { meetings().any { it.title == title && !it.pending } }
        return meetings().single { it.title == title }.randomId
    }

    private fun storedAgenda(meetingId: Long, title: String) {
        // Adds an item under meetingId with the sort key getSortKey gives for null, then polls
        // until it is stored and no longer pending.
        await(module.addAgenda(peer, Agenda(meetingId, title, null, null, JavaUtil.getSortKey(null), null, null)))
        waitFor("the agenda item") { agendas(meetingId).any { it.title == title && !it.pending } }
    }

    /**
     * The meeting's page, opened from its row in the home's meetings tab.
     */
    private fun openPage(title: String): MeetingReadOnlyFragment {
        // The home's meetings tab; its row is polled for and clicked, which starts the meeting
        // activity that open reads the page from.
        val list = tab<MeetingsFragment>().requireView().find<RecyclerView>(R.id.meetingItems)
        waitFor("the meeting's row") { idle(); listed(list, R.id.meetingItemTitleTV).contains(title) }
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.find<TextView>(R.id.meetingItemTitleTV).text == title }.performClick()
        val page = open<MeetingReadOnlyFragment>(started(meeting))
        // The page fills its title after opening, so the title is polled for.
        waitFor("the page") { idle(); page.requireView().find<TextView>(R.id.meetingReadOnlyTitleTV).text == title }
        return page
    }

    /**
     * The meeting's edit screen, from its page's edit item.
     */
    private fun openEditor(title: String): MeetingEditFragment {
        val page = openPage(title)
        // The page's edit item starts the editor, and the wait holds until its title field shows
        // the meeting's title, so the meeting has been loaded.
        menu(page, R.id.edit)
        val edit = open<MeetingEditFragment>(started(page.requireActivity()))
        waitFor("the editor") { idle(); edit.requireView().find<TextView>(R.id.meetingEditTitleET).text.toString() == title }
        return edit
    }

    /**
     * Sheets are found as child fragments of parent under tags named after their classes; idle
     * lets a pending show commit first, and the cast throws if nothing carries the tag.
     */
    private inline fun <reified F : Fragment> sheet(parent: Fragment, tag: String): F {
        idle()
        return parent.childFragmentManager.findFragmentByTag(tag) as F
    }

    /**
     * Texts of a DragListView's rows, read through its inner RecyclerView.
     */
    private fun rows(list: DragListView): List<String> = listed(list.recyclerView, R.id.textView)

    private fun row(list: DragListView, title: String): View {
        // rows is called first and its result dropped, so that listed has run on the list before
        // the child views are scanned; single throws on no row or on two rows with the same title.
        rows(list)
        return (0 until list.recyclerView.childCount).map { list.recyclerView.getChildAt(it) }
            .single { it.find<TextView>(R.id.textView).text == title }
    }

    /**
     * Presses the positive button of the most recent AlertDialog, which the tests use to confirm
     * deletions, then idles.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Picks the status titled title in the status sheet that parent opened.
     */
    private fun pickStatus(parent: Fragment, title: String) {
        // The status picker is found under parent, the fragment whose button opened it.
        val rows = sheet<MeetingStatusPicker>(parent, "MeetingStatusPicker").requireView().find<RecyclerView>(R.id.meetingStatusPickerRV)
        // Called for its effect on the list before the rows are scanned, as in row.
        listed(rows, R.id.statusTV)
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .single { it.find<TextView>(R.id.statusTV).text == title }.performClick()
        // Lets the pick reach the screen that opened the picker before the caller checks it.
        idle()
    }

    /**
     * The home's add button opens the new meeting screen; with its date removed, or with no
     * title, the meeting is refused; with both it is sent, and kept once the server has it.
     */
    @Test
    fun aNewMeetingNeedsItsTitleAndDate() {
        // Each test opens its own group, under a number no other test uses.
        openMeeting(989122000401L)
        tab<MeetingsFragment>().requireView().find<View>(R.id.meetingAdd).performClick()
        val edit = open<MeetingEditFragment>(started(meeting))
        val view = edit.requireView()
        view.find<TextView>(R.id.meetingEditTitleET).text = "Budget"
        // Clicking the date field's second child removes the date, so the first save below is
        // refused for lacking one.
        view.find<OvalValueView>(R.id.meetingEditDateOV).getChildAt(1).performClick()
        menu(edit, R.id.next)
        idle()
        // Nothing is stored when the meeting is refused.
        assertTrue(meetings().isEmpty())

        // With the date gone, the empty-date text offers a date again: the date sheet's next
        // button leads to a time dialog, and its positive button sets date and time.
        view.find<View>(R.id.meetingEditEmptyDateTV).performClick()
        sheet<DatePickerFragment>(edit, "DatePickerFragment").requireView().find<View>(R.id.nextBtn).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The date field is shown again once a date is set.
        assertEquals(View.VISIBLE, view.find<View>(R.id.meetingEditDateOV).visibility)
        // A title of one blank counts as no title, and the save is refused.
        view.find<TextView>(R.id.meetingEditTitleET).text = " "
        menu(edit, R.id.next)
        idle()
        assertTrue(meetings().isEmpty())

        view.find<TextView>(R.id.meetingEditTitleET).text = "Budget"
        menu(edit, R.id.next)
        // A valid save finishes the editor without waiting, and the stored meeting is polled for
        // until the server has it.
        assertTrue(edit.requireActivity().isFinishing)
        waitFor("the meeting") { meetings().any { !it.pending } }
        assertEquals("Budget", meetings().single().title)
        // A new meeting is stored as NOT_STARTED.
        assertEquals(Meeting.Status.NOT_STARTED.value, meetings().single().status)
    }

    /**
     * A meeting's row opens its page with its title; the admin's status button opens the
     * status sheet, and the status picked is sent and shown.
     */
    @Test
    fun theAdminChangesAMeetingsStatusOnItsPage() {
        openMeeting(989122000402L)
        val id = storedMeeting("Review")
        val page = openPage("Review")
        // The status button shows the status's title, "Not started" for NOT_STARTED.
        val status = page.requireView().find<TextView>(R.id.meetingReadOnlyStatusBT)
        assertEquals("Not started", status.text.toString())
        status.performClick()
        // The page opened the status sheet, so pickStatus finds it under the page.
        pickStatus(page, "Held")
        assertEquals("Held", status.text.toString())
        // The stored row is polled until its status is HELD and it is no longer pending.
        waitFor("the status") { onDb { db.meetingDao().get(peer.peerId, id) }.let { it.status == Meeting.Status.HELD.value && !it.pending } }
    }

    /**
     * The page's edit item opens the editor on the meeting, whose change is sent; the
     * editor's delete removes it.
     */
    @Test
    fun aMeetingIsEditedThenDeleted() {
        openMeeting(989122000403L)
        val id = storedMeeting("Plan")
        val edit = openEditor("Plan")
        // The description and the title are both changed before next saves them together.
        edit.requireView().find<TextView>(R.id.meetingEditDescriptionET).text = "The year's plan"
        edit.requireView().find<TextView>(R.id.meetingEditTitleET).text = "Plan 2027"
        menu(edit, R.id.next)
        // The meeting is read by id, since the title it was stored under has changed.
        waitFor("the change") { idle(); onDb { db.meetingDao().get(peer.peerId, id) }.let { it.title == "Plan 2027" && !it.pending } }
        assertEquals("The year's plan", onDb { db.meetingDao().get(peer.peerId, id) }.description)

        // The editor is reached again from the page under the new title; its delete asks for
        // confirmation, which confirm accepts.
        val again = openEditor("Plan 2027")
        menu(again, R.id.delete)
        confirm()
        // meetings() empties once the deletion reaches the database.
        waitFor("the deletion") { meetings().isEmpty() }
    }

    /**
     * The editor's agenda list: an item added through its sheet, then opened from its row,
     * renamed, and deleted.
     */
    @Test
    fun agendaItemsAreAddedEditedAndDeleted() {
        openMeeting(989122000404L)
        val id = storedMeeting("Board")
        val edit = openEditor("Board")
        val list = edit.requireView().find<DragListView>(R.id.meetingEditAgendasDLV)
        // The add icon opens the agenda sheet with no item in it; isViewBounded is polled before
        // its binding is used.
        edit.requireView().find<View>(R.id.meetingEditAddAgendaIV).performClick()
        val add = sheet<MeetingEditAgendaFragment>(edit, "MeetingEditAgendaFragment")
        waitFor("the sheet") { idle(); add.isViewBounded }
        add.binding.editAgendaTitleET.setText("Opening")
        add.binding.editAgendaDoneIV.performClick()
        // Waits for both the stored item and the editor's list to show it.
        waitFor("the agenda item") { idle(); agendas(id).any { !it.pending } && rows(list) == listOf("Opening") }

        // Clicking the row opens the same kind of sheet filled with the item; its title is polled
        // to know that the item has loaded.
        row(list, "Opening").performClick()
        val change = sheet<MeetingEditAgendaFragment>(edit, "MeetingEditAgendaFragment")
        waitFor("the item") { idle(); change.isViewBounded && change.binding.editAgendaTitleET.text.toString() == "Opening" }
        change.binding.editAgendaTitleET.setText("Opening words")
        change.binding.editAgendaDoneIV.performClick()
        // single checks that the rename changed the one item rather than adding another.
        waitFor("the change") { idle(); rows(list) == listOf("Opening words") && agendas(id).single().let { !it.pending && it.title == "Opening words" } }

        row(list, "Opening words").performClick()
        val delete = sheet<MeetingEditAgendaFragment>(edit, "MeetingEditAgendaFragment")
        // The delete icon is shown for an existing item and is polled until visible before it is
        // clicked.
        waitFor("the item") { idle(); delete.isViewBounded && delete.binding.editAgendaDeleteIV.visibility == View.VISIBLE }
        delete.binding.editAgendaDeleteIV.performClick()
        confirm()
        // The stored item is gone once confirmed.
        waitFor("the deletion") { idle(); agendas(id).isEmpty() }
    }

    /**
     * The editor's decisions: a decision is refused until the meeting has an agenda item; then it is
     * taken on that item with the status picked in its sheet, and listed under the meeting.
     */
    @Test
    fun aDecisionIsTakenOnAnAgendaItem() {
        openMeeting(989122000405L)
        val id = storedMeeting("Council")
        val edit = openEditor("Council")
        // The decision sheet is opened while the meeting has no agenda items.
        edit.requireView().find<View>(R.id.meetingEditAddDecisionIV).performClick()
        val refused = sheet<MeetingEditDecisionFragment>(edit, "MeetingEditDecisionFragment")
        waitFor("the sheet") { idle(); refused.isViewBounded }
        refused.binding.editDecisionTitleET.setText("Approve")
        // Done with a title but no agenda item is pressed here.
        refused.binding.editDecisionDoneIV.performClick()
        idle()
        // Nothing is stored for the refused decision.
        assertTrue(decisions(id).isEmpty())
        // The refused sheet is closed before another is opened under the same tag.
        refused.forceHide()

        storedAgenda(id, "Budget")
        edit.requireView().find<View>(R.id.meetingEditAddDecisionIV).performClick()
        val add = sheet<MeetingEditDecisionFragment>(edit, "MeetingEditDecisionFragment")
        // The agenda selector is polled until it counts one entry, the item just stored, before
        // the decision is filled in.
        waitFor("the agenda items") { idle(); add.isViewBounded && add.binding.editDecisionAgendaSelectorSP.count == 1 }
        add.binding.editDecisionTitleET.setText("Approve")
        add.binding.editDecisionStatusBT.performClick()
        // The decision sheet opened the status sheet, so it is looked up under add.
        pickStatus(add, "Done")
        add.binding.editDecisionDoneIV.performClick()
        waitFor("the decision") { idle(); decisions(id).any { !it.pending } }
        val decision = decisions(id).single()
        // The stored decision carries the typed title, the DONE status and the only agenda item's
        // randomId.
        assertEquals(listOf("Approve", Decision.Status.DONE.value, agendas(id).single().randomId),
            listOf(decision.title, decision.status, decision.agendaId))
        val list = edit.requireView().find<DragListView>(R.id.meetingEditDecisionsDLV)
        // The editor's decisions list shows the new decision.
        waitFor("the row") { idle(); rows(list) == listOf("Approve") }
    }

    /**
     * The agenda's order: items are listed by their sort keys, in the order they were added; one
     * dragged to the top of the editor's list gets a key before the others, and the page lists the
     * new order.
     */
    @Test
    fun agendaItemsKeepTheOrderTheyAreDraggedTo() {
        openMeeting(989122000406L)
        val id = storedMeeting("Retreat")
        // The three items are stored one after another, and the lists show them in that order.
        for (title in listOf("Welcome", "Talks", "Lunch")) storedAgenda(id, title)
        val edit = openEditor("Retreat")
        val list = edit.requireView().find<DragListView>(R.id.meetingEditAgendasDLV)
        waitFor("the items") { idle(); rows(list) == listOf("Welcome", "Talks", "Lunch") }

        val adapter = list.adapter as AgendasAdapter
        // changeItemPosition moves the adapter's entry from position 2 to 0 as a drag would, and
        // onItemDragEnded is then called as at the end of a drag; the stored order follows from
        // that.
        adapter.changeItemPosition(2, 0)
        adapter.onItemDragEnded(2, 0)
        // Lunch, added last, now comes first in the stored order, with every item acknowledged.
        waitFor("the new order") { idle(); agendas(id).let { a -> a.map { it.title } == listOf("Lunch", "Welcome", "Talks") && a.none { it.pending } } }
        // The editor is finished so that the page can be opened again from the meeting's row.
        edit.requireActivity().finish()

        val page = openPage("Retreat")
        val pageList = page.requireView().find<DragListView>(R.id.meetingReadOnlyAgendasDLV)
        waitFor("the page's items") { idle(); rows(pageList) == listOf("Lunch", "Welcome", "Talks") }
        // The page's list shows the new order but has dragging turned off.
        assertFalse(page.requireView().find<DragListView>(R.id.meetingReadOnlyAgendasDLV).isDragEnabled)
    }
}
