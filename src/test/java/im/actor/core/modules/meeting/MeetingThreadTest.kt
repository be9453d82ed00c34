/*
 * Drives a meeting's thread screen and its PDF export page, opened by MeetingIntents after
 * openMeeting. Helpers send meetings and messages, then poll storage or the conversation engine
 * until the server has confirmed them. children filters the group's conversation by parentId to
 * get one meeting's thread. shown runs idle, measures and lays out the thread's RecyclerView at a
 * fixed size, and maps each adapter item to its text. The tests cover an attachment and a typed
 * message, the option for service notices, seen reporting scoped to one meeting, the export page's
 * layout and hidden sections, and closing the page for a missing meeting.
 */
package im.actor.core.modules.meeting

import android.Manifest
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.api.ApiServiceMessage
import im.actor.core.api.rpc.RequestSendMessage
import im.actor.core.entity.Message
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ServiceContent
import im.actor.core.entity.content.TextContent
import im.actor.core.modules.meeting.controller.MeetingChatFragment
import im.actor.core.modules.meeting.controller.MeetingExportPDF
import im.actor.core.modules.meeting.entity.Agenda
import im.actor.core.modules.meeting.entity.Decision
import im.actor.core.modules.meeting.entity.Location
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.attach.AttachTest
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.sdk.util.ActorSDKMessenger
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
import java.io.File
import kotlin.concurrent.thread
import kotlin.random.Random

/**
 * The meeting's thread and its PDF export, from the program's start: a signed-in
 * user opens a MEETING group from the main screen, against the stand-in server on the build's
 * endpoint, and opens a meeting's screens through the intents its read-only screen uses.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingThreadTest : MeetingScreens() {

    /**
     * Sends the meeting and waits until the server has it; its id.
     */
    private fun addMeeting(meeting: Meeting): Long {
        // await returns when the send finishes, but the id is known only once the stored row is no
        // longer pending, hence the poll.
        await(module.addMeeting(peer, meeting))
        var id = 0L
        waitFor("the meeting ${meeting.title}") {
            thread {
                // The row is matched by title and pending = 0, and the first match is taken, so
                // titles must differ within a test. The query runs on a joined thread each poll,
                // and 0 means not yet confirmed.
                id = db.query("select randomId from meeting_meetings where title = ? and pending = 0", arrayOf(meeting.title))
                    .use { if (it.moveToNext()) it.getLong(0) else 0L }
            }.join()
            id != 0L
        }
        return id
    }

    /**
     * Only a title and a fresh sort key are set. The empty-sections export test relies on every
     * other field being null.
     */
    private fun meeting(title: String) = Meeting(title, null, null, null, null, null, null, null,
        JavaUtil.getSortKey(null), null, null, null)

    /**
     * Keeps the conversation engine's items for this group whose parentId is meetingId, which
     * makes up that meeting's thread.
     */
    private fun children(meetingId: Long): List<Message> =
        messenger.moduleContext.messagesModule.getConversationEngine(peer).items.filter { it.parentId == meetingId }

    /**
     * Posts a text under the meeting, or a service notice as the server would post one; the
     * message once the server has it.
     */
    private fun post(meetingId: Long, text: String, service: Boolean = false): Message {
        // The service path calls the API directly with RequestSendMessage, a random rid and
        // meetingId as parent. The text path goes through sendMessage with the same parent.
        if (service) {
            await(messenger.moduleContext.api(RequestSendMessage(messenger.moduleContext.messagesModule.getApiOutPeer(peer),
                Random.nextLong(), ApiServiceMessage(text, null), meetingId)))
        } else {
            await(messenger.sendMessage(peer, text, null, meetingId))
        }
        // Waits for isOnServer. first then picks the matching message, so posting the same text
        // twice in one thread would return the earlier one.
        waitFor("the message $text") { children(meetingId).any { it.isOnServer && textOf(it) == text } }
        return children(meetingId).first { textOf(it) == text }
    }

    /**
     * Service content is turned back into its API form to read the text; documents and any other
     * content give null.
     */
    private fun textOf(m: Message) = when (val c = m.content) {
        is TextContent -> c.text
        is ServiceContent -> c.toApiMessage().let { (it as ApiServiceMessage).text }
        else -> null
    }

    /**
     * The texts the thread's list shows, once laid out.
     */
    private fun shown(chat: MeetingChatFragment): List<String?> {
        idle()
        val list = chat.requireView().find<RecyclerView>(R.id.collection)
        // Measures and lays out the list at an exact 1080 by 1920 before its adapter items are
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Items are read in adapter position order; in the assertions below, index 0 is the newest
        // message.
        return (0 until list.adapter!!.itemCount).map { textOf((list.adapter as BindedListAdapter<*, *>).getItem(it) as Message) }
    }

    /**
     * The meeting's thread, titled with the meeting, takes a device file from the attach
     * sheet and a typed message, both posted under the meeting, and lists them.
     */
    @Test
    fun theThreadPostsAnAttachmentAndAMessageUnderTheMeeting() {
        openMeeting(989122700101L)
        val meetingId = addMeeting(meeting("Kickoff"))
        val app = RuntimeEnvironment.getApplication()
        // Writes 3000 bytes to a real file under the app's external files directory, so the attach
        // sheet has something to list.
        val report = File(app.getExternalFilesDir(null), "minutes.pdf").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        // The provider's file list is shared between tests, so it is cleared before adding this
        // test's single file. It is registered under MediaStore.AUTHORITY so that media queries
        // reach it.
        AttachTest.MediaStoreProvider.files.clear()
        AttachTest.MediaStoreProvider.files.add(report)
        Robolectric.setupContentProvider(AttachTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)

        val chat = open<MeetingChatFragment>(MeetingIntents.openMeetingChat(meeting, meetingId))
        val screen = chat.requireActivity()
        // The title arrives asynchronously once the meeting loads, so each poll runs idle.
        waitFor("the meeting's title") { idle(); chat.title == "Kickoff" }

        chat.requireView().find<View>(R.id.attachBtn).performClick()
        screen.find<TextView>(R.id.fileTab).performClick()
        val files = screen.find<RecyclerView>(R.id.attachFileRV)
        waitFor("the device file") {
            // Each poll measures and lays out the file list; the click below needs the holder at
            // adapter position 1 to exist.
            idle(); files.measure(0, 0); files.layout(0, 0, 720, 1280)
            files.findViewHolderForAdapterPosition(1) != null
        }
        files.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor("the attachment") { children(meetingId).any { it.content is DocumentContent && it.isOnServer } }
        // The document's name comes from the picked file's name.
        assertEquals("minutes.pdf", (children(meetingId).first { it.content is DocumentContent }.content as DocumentContent).name)

        chat.requireView().find<EditText>(R.id.messageET).setText("Agreed")
        chat.requireView().find<View>(R.id.sendBtn).performClick()
        waitFor("the message") { children(meetingId).any { textOf(it) == "Agreed" && it.isOnServer } }
        waitFor("both in the thread") { shown(chat).size == 2 }
        // The typed message sits at index 0, ahead of the attachment, so the thread lists newest
        // first.
        assertEquals("Agreed", shown(chat)[0])
    }

    /**
     * Service notices under the meeting are left out of its thread until the option shows them,
     * and out again once it is unchecked; a notice arriving while they are shown stays.
     */
    @Test
    fun serviceMessagesHiddenAsTheOptionSays() {
        openMeeting(989122700102L)
        val meetingId = addMeeting(meeting("Review"))
        post(meetingId, "First point")
        post(meetingId, "Reza joined", service = true)
        val chat = open<MeetingChatFragment>(MeetingIntents.openMeetingChat(meeting, meetingId))
        // The notice posted before opening is hidden at first, leaving only the text message.
        waitFor("the thread") { shown(chat) == listOf("First point") }

        // A fresh RoboMenuItem is unchecked, so selecting it turns notices on.
        // onOptionsItemSelected must return true to show the item was handled.
        assertTrue(chat.onOptionsItemSelected(RoboMenuItem(R.id.show_service_messages)))
        waitFor("the notice shown") { shown(chat) == listOf("Reza joined", "First point") }
        post(meetingId, "Sara joined", service = true)
        waitFor("the new notice shown") { shown(chat) == listOf("Sara joined", "Reza joined", "First point") }

        // Passing an item that is already checked turns the option off again.
        chat.onOptionsItemSelected(RoboMenuItem(R.id.show_service_messages).apply { isChecked = true })
        waitFor("the notices hidden") { shown(chat) == listOf("First point") }
        post(meetingId, "Ali joined", service = true)
        post(meetingId, "Second point")
        // Waiting on the later text message shows that the notice posted while hidden stayed out
        // of the list.
        waitFor("the next message") { shown(chat) == listOf("Second point", "First point") }
    }

    /**
     * Opening the thread reports its messages as seen, and only those under this meeting.
     */
    @Test
    fun theThreadReportsItsMessagesSeen() {
        openMeeting(989122700103L)
        val meetingId = addMeeting(meeting("Board"))
        val otherId = addMeeting(meeting("Lunch"))
        val here = post(meetingId, "Budget first")
        val there = post(otherId, "Pizza")
        // Checked before the thread opens, so the later seen state can only come from opening it.
        assertFalse(here.isSeenByMe)
        open<MeetingChatFragment>(MeetingIntents.openMeetingChat(meeting, meetingId))
        val engine = messenger.moduleContext.messagesModule.getConversationEngine(peer)
        // Polls the engine until the message under this meeting is seen. The other meeting's
        // message must still be unseen afterwards.
        waitFor("the seen message") { engine.getValue(here.rid).isSeenByMe }
        assertFalse(engine.getValue(there.rid).isSeenByMe)
    }

    /**
     * The export page lays out the meeting (title, date, status, duration, place, attendees,
     * description, agenda and decisions) and prints that layout to a PDF; cancel closes it.
     */
    @Test
    fun exportAMeetingToPdf() {
        openMeeting(989122700104L)
        val me = messenger.myUid()
        val date = System.currentTimeMillis()
        // Status HELD, an address, a link, a description and a member list holding the user's own
        // uid give each export section data to check below.
        val meetingId = addMeeting(Meeting("Planning", date, Meeting.Status.HELD.value, 135, "Room 4", null,
            "https://meet.example/planning", "Next quarter", JavaUtil.getSortKey(null), null, listOf(me), null))
        await(module.addAgenda(peer, Agenda(meetingId, "Budget", null, 30, JavaUtil.getSortKey(null), null, null)))
        var agendaId = 0L
        waitFor("the agenda") { thread { agendaId = db.agendaDao().getByMeeting(peer.peerId.toLong(), meetingId).firstOrNull()?.randomId ?: 0L }.join(); agendaId != 0L }
        await(module.addDecision(peer, Decision(agendaId, "Approve", null, Decision.Status.DONE.value, null, null, null, JavaUtil.getSortKey(null))))
        // Counts the meeting's decisions through the DAO on a worker thread each poll, until the
        // one just added is stored.
        waitFor("the decision") { var n = 0; thread { n = db.decisionDao().getByMeeting(peer.peerId, meetingId).size }.join(); n == 1 }

        val export = open<MeetingExportPDF>(MeetingIntents.openExportPdf(meeting, meetingId))
        val view = export.requireView()
        fun text(id: Int) = view.find<TextView>(id).text.toString()
        waitFor("the meeting laid out") { idle(); text(R.id.meetingExportPdfTitleTV) == "Planning" }
        // The date text must equal the messenger formatter's date-and-time output for the same
        // millis.
        assertEquals(messenger.formatter.formatGenericDateAndTime(date), text(R.id.meetingExportPdfDateTV))
        assertEquals("Held", text(R.id.meetingExportPdfStatusTV))
        assertTrue(text(R.id.meetingExportPdfDurationTV).isNotEmpty())
        assertEquals("Room 4", text(R.id.meetingExportPdfLocationAddressTV))
        assertEquals("https://meet.example/planning", text(R.id.meetingExportPdfLocationLinkTV))
        // The member line shows the user's complete name, read from the users collection by uid.
        assertEquals(ActorSDKMessenger.users()[me.toLong()].completeName.get(), text(R.id.meetingExportPdfMembersTV))
        assertEquals("Next quarter", text(R.id.meetingExportPdfDescriptionTV))
        // Agenda and decision titles are read from the export's two lists through the same row
        // text id.
        assertEquals(listOf("Budget"), listed(view.find(R.id.meetingExportPdfAgendasRV), R.id.textView))
        assertEquals(listOf("Approve"), listed(view.find(R.id.meetingExportPdfDecisionsRV), R.id.textView))

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
        export.requireActivity().window.decorView.run {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        // Robolectric's PdfDocument holds no native document, so it refuses the page that makePdf
        // starts; it gets there only with the permission and the meeting's layout measured
        assertEquals("document is closed!",
            runCatching { view.find<View>(R.id.meetingExportPdfPrintBTN).performClick() }.exceptionOrNull()?.message)

        view.find<View>(R.id.meetingExportPdfCancelBTN).performClick()
        // Cancel finishes the export activity.
        assertTrue(export.requireActivity().isFinishing)
    }

    /**
     * A meeting's sections without data stay hidden on the export page; a meeting that is not
     * there closes the page.
     */
    @Test
    fun exportHidesEmptySectionsAndClosesForAnUnknownMeeting() {
        openMeeting(989122700105L)
        val meetingId = addMeeting(meeting("Standup"))
        val export = open<MeetingExportPDF>(MeetingIntents.openExportPdf(meeting, meetingId))
        val view = export.requireView()
        waitFor("the meeting laid out") { idle(); view.find<TextView>(R.id.meetingExportPdfTitleTV).text.toString() == "Standup" }
        // A meeting with only a title must leave all five optional sections gone.
        for (id in listOf(R.id.meetingExportPdfLocationContainerLL, R.id.meetingExportPdfMembersContainerLL,
                R.id.meetingExportPdfDescriptionContainerLL, R.id.meetingExportPdfAgendasContainerLL,
                R.id.meetingExportPdfDecisionContainerLL)) {
            assertEquals(View.GONE, view.find<View>(id).visibility)
        }

        // meetingId + 1 is not the stored meeting's id. The page finishes itself once the load
        // finds nothing, so the wait polls isFinishing.
        val unknown = open<MeetingExportPDF>(MeetingIntents.openExportPdf(meeting, meetingId + 1))
        waitFor("the page closed") { idle(); unknown.requireActivity().isFinishing }
    }
}
