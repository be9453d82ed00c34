/*
 * Exercises the meeting module end to end, through its screens and its storage. Each test opens a
 * MEETING group with openMeeting and adds entities through the module's add calls. It then polls
 * until the list, the pager tab or the stored rows show them. Reads of the meeting table run on a
 * new thread that is joined before use, so the test thread blocks until the query ends. Filter
 * chips are clicked as row views, and idle runs before each assertion. One test calls
 * updateMessage and deleteMessage directly to check how message state and change type set the
 * pending flag.
 */
package im.actor.core.modules.meeting

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.entity.Message
import im.actor.core.entity.MessageState
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.meeting.controller.MeetingsDecisionsFragment
import im.actor.core.modules.meeting.controller.MeetingsFragment
import im.actor.core.modules.meeting.entity.Agenda
import im.actor.core.modules.meeting.entity.Decision
import im.actor.core.modules.meeting.entity.Location
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.storage.LocationModel
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

/**
 * The meeting module from the program's start: a signed-in user opens a MEETING group from the
 * main screen, against the stand-in server on the build's endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingTest : MeetingScreens() {

    /**
     * Reads every randomId in meeting_meetings with a raw query, then loads each full model
     * through the DAO for this group's peerId. The work runs on a new thread and join waits for
     * it, so list is set before the return. An empty table gives an empty list.
     */
    private fun meetings(): List<MeetingModel> {
        var list: List<MeetingModel> = emptyList()
        thread { list = db.openHelper.readableDatabase.query("select randomId from meeting_meetings").use { c ->
            generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList()
        }.map { db.meetingDao().get(peer.peerId, it) } }.join()
        return list
    }

    /**
     * Builds a meeting from the title, the current time and the status's numeric value, plus a
     * fixed 90 in the next slot. Each call takes a fresh sort key from JavaUtil.getSortKey(null),
     * and the other fields stay null.
     */
    private fun meeting(title: String, status: Meeting.Status) = Meeting(title, System.currentTimeMillis(), status.value,
        90, null, null, null, null, JavaUtil.getSortKey(null), null, null, null)

    /**
     * Clicks the filter chip titled title in the filter list.
     */
    private fun chip(filters: RecyclerView, title: String) {
        // The single match below fails the test if no chip, or more than one chip, shows title.
        listed(filters, R.id.meetingFilterTV)
        (0 until filters.childCount).map { filters.getChildAt(it) }
            .single { it.find<android.widget.TextView>(R.id.meetingFilterTV).text == title }.performClick()
        // Lets the click's filtering run on the main looper before callers read the list.
        idle()
    }

    /**
     * The home's meetings tab lists the group's meetings; a status chip keeps those of that
     * status, "All" brings back every one; the admin's add button opens the new meeting screen.
     */
    @Test
    fun browseMeetingsByStatus() {
        openMeeting(989122000101L)
        // await blocks until each add finishes. Three distinct statuses give exactly one meeting
        // per status chip checked below.
        await(module.addMeeting(peer, meeting("Kickoff", Meeting.Status.NOT_STARTED)))
        await(module.addMeeting(peer, meeting("Review", Meeting.Status.HELD)))
        await(module.addMeeting(peer, meeting("Offsite", Meeting.Status.CANCELED)))
        val tab = tab<MeetingsFragment>()
        val view = tab.requireView()
        val list = view.find<RecyclerView>(R.id.meetingItems)
        // The list fills asynchronously, so every poll calls idle until all three titles are
        // bound.
        waitFor("the meetings") { idle(); listed(list, R.id.meetingItemTitleTV).size == 3 }
        val filters = view.find<RecyclerView>(R.id.meetingFiltersRV)
        assertEquals(View.VISIBLE, filters.visibility)
        chip(filters, "Held")
        assertEquals(listOf("Review"), listed(list, R.id.meetingItemTitleTV))
        chip(filters, "Canceled")
        assertEquals(listOf("Offsite"), listed(list, R.id.meetingItemTitleTV))
        // No meeting was added with HOLDING status, so this chip empties the list and the
        // empty-state text must be visible.
        chip(filters, "Holding")
        assertEquals(View.VISIBLE, view.find<View>(R.id.meetingEmptyTV).visibility)
        chip(filters, "All")
        // Compared as sets because the order under "All" is not asserted.
        assertEquals(setOf("Kickoff", "Review", "Offsite"), listed(list, R.id.meetingItemTitleTV).toSet())

        view.find<View>(R.id.meetingAdd).performClick()
        // The add button starts an activity; the started intent's FRAGMENT_ID extra, 0 when
        // absent, must be the edit screen's id.
        assertEquals(MeetingIntents.FRAG_EDIT, started(meeting).getIntExtra("FRAGMENT_ID", 0))
    }

    /**
     * The decisions tab filters by Decision.Status, whose values differ from a meeting's (there
     * CANCELED is 1, DONE 2).
     */
    @Test
    fun decisionsFilteredByTheirStatus() {
        openMeeting(989122000102L)
        await(module.addMeeting(peer, meeting("Board", Meeting.Status.HELD)))
        // The meeting's randomId is only usable once the server has it, so the wait polls stored
        // rows until one is no longer pending.
        waitFor("the meeting") { meetings().any { !it.pending } }
        val meetingId = meetings().single().randomId
        await(module.addAgenda(peer, Agenda(meetingId, "Budget", null, 30, JavaUtil.getSortKey(null), null, null)))
        var agendaId = 0L
        // Each poll reads the agenda's id through the DAO on a worker thread; 0 means not stored
        // yet.
        waitFor("the agenda") { thread { agendaId = db.agendaDao().getByMeeting(peer.peerId.toLong(), meetingId).firstOrNull()?.randomId ?: 0L }.join(); agendaId != 0L }
        // One decision per status, so each chip below must match exactly one title.
        for ((title, status) in listOf("Approve" to Decision.Status.DONE, "Drop" to Decision.Status.CANCELED, "Later" to Decision.Status.NOT_STARTED)) {
            await(module.addDecision(peer, Decision(agendaId, title, null, status.value, null, null, null, JavaUtil.getSortKey(null))))
        }
        // Moving the pager to index 1 creates the decisions page, which tab then finds among
        // home's child fragments.
        home.requireView().find<ViewPager>(R.id.tabsPager).currentItem = 1
        val view = tab<MeetingsDecisionsFragment>().requireView()
        val list = view.find<RecyclerView>(R.id.meetingDecisionCollectionRV)
        waitFor("the decisions") { idle(); listed(list, R.id.textView).size == 3 }
        val filters = view.find<RecyclerView>(R.id.meetingDecisionsFiltersRV)
        chip(filters, "Done")
        assertEquals(listOf("Approve"), listed(list, R.id.textView))
        chip(filters, "Canceled")
        assertEquals(listOf("Drop"), listed(list, R.id.textView))
        chip(filters, "Not started")
        assertEquals(listOf("Later"), listed(list, R.id.textView))
    }

    /**
     * A meeting sent from here is pending until the server has it; a loaded one never is; its
     * deletion drops it, and data of another kind changes nothing.
     */
    @Test
    fun pendingUntilTheServerConfirms() {
        openMeeting(989122000103L)
        // The later assertion expects this payload's status 1 to be stored as
        // Meeting.Status.HOLDING.
        val json = "{\"dataType\":\"admin_meeting\",\"data\":{\"title\":\"Local\",\"status\":1,\"sort_key\":1}}"
        // Both messages share rid 7, so the SENT update rewrites the row made by the PENDING one;
        // a second row would make single() throw.
        val sending = Message(7L, 1, 1, messenger.myUid(), MessageState.PENDING, null, null, null, null)
        thread { module.updateMessage(peer, sending, json, EntityModule.ChangeType.ADD) }.join()
        // A PENDING message from the user's own uid stores the meeting as pending.
        assertTrue(meetings().single().pending)
        val sent = Message(7L, 1, 1, messenger.myUid(), MessageState.SENT, null, null, null, null)
        thread { module.updateMessage(peer, sent, json, EntityModule.ChangeType.ADD) }.join()
        assertFalse(meetings().single().pending)
        // A LOAD leaves pending false even when the message state is PENDING.
        thread { module.updateMessage(peer, sending, json, EntityModule.ChangeType.LOAD) }.join()
        assertFalse(meetings().single().pending)
        assertEquals(Meeting.Status.HOLDING.value, meetings().single().status)
        // Deleting by the same rid removes the row, leaving the table empty.
        thread { module.deleteMessage(peer, 7L, json) }.join()
        assertTrue(meetings().isEmpty())
        // A dataType other than admin_meeting adds no meeting.
        thread { module.updateMessage(peer, sent, "{\"dataType\":\"other\",\"data\":{}}", EntityModule.ChangeType.LOAD) }.join()
        assertTrue(meetings().isEmpty())
    }

    /**
     * A meeting saved as the edit screen saves it keeps its place: the address, the point picked on
     * the map and the link come back from the server.
     */
    @Test
    fun aMeetingKeepsItsPlace() {
        openMeeting(989122000104L)
        val place = LocationModel("Hall 2", Location(35.7, 51.4), "https://meet.example/r")
        val model = MeetingModel(peer.peerId, 9L, "Placed", 1000L, 0, null, null, place, emptyList(), 1L,
            emptyList(), emptyList(), true)
        // Meeting.create turns the storage model, with its address, coordinates and link, into the
        // entity that is sent.
        await(module.addMeeting(peer, Meeting.create(model)))
        waitFor("the stored meeting") { meetings().any { !it.pending } }
        val stored = meetings().single().location!!
        // One list comparison reports all four fields in a single failure message.
        assertEquals(listOf("Hall 2", 35.7, 51.4, "https://meet.example/r"),
            listOf(stored.address, stored.location!!.latitude, stored.location!!.longitude, stored.link))
    }
}
