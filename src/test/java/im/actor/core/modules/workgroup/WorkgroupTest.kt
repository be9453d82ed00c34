package im.actor.core.modules.workgroup

import android.app.Activity
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.ibm.icu.util.GregorianCalendar
import com.ibm.icu.util.PersianCalendar
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.entity.content.system.TimeTrackContent
import im.actor.core.modules.workgroup.controller.WgReportTimeTrackFragment
import im.actor.core.modules.workgroup.controller.WgTimeTrackFragment
import im.actor.core.modules.workgroup.controller.filter.TaskFilterFragment
import im.actor.core.modules.workgroup.controller.filter.TransFilterFragment
import im.actor.core.modules.workgroup.controller.stream.StreamFragment
import im.actor.core.modules.workgroup.util.WorkgroupIntents
import im.actor.core.modules.workspace.storage.CalendarType
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.messages.content.system.TimeTrackHolder
import im.actor.sdk.util.ActorSDKMessenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The workgroup module from the program's start: a signed-in user opens a WORKGROUP group from the
 * main screen (its chat), and its group info's shortcuts, against the stand-in server on the
 * build's endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class WorkgroupTest : WorkgroupScreens() {

    private fun entries() = messages().filter { it.content is TimeTrackContent }

    /**
     * Sets the time picker that the container opens to hour:minute, and confirms it.
     */
    private fun time(container: View, hour: Int, minute: Int) {
        container.performClick()
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        dialog.updateTime(hour, minute)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * The row of the time-track entry in the chat's list, laid out.
     */
    private fun chatEntry(chat: RecyclerView): View? {
        chat.measure(0, 0)
        chat.layout(0, 0, 1000, 5000)
        return (0 until chat.childCount).map { chat.getChildAt(it) }
            .firstOrNull { chat.getChildViewHolder(it) is TimeTrackHolder }
    }

    private fun barTitle(fragment: androidx.fragment.app.Fragment) =
        (fragment.requireActivity() as androidx.appcompat.app.AppCompatActivity).supportActionBar!!.title.toString()

    private fun text(fragment: androidx.fragment.app.Fragment, id: Int) =
        fragment.requireView().find<TextView>(id).text.toString()

    /**
     * A new entry is refused without its times; with them, the pure time is the time between
     * entrance and exit less the miscellaneous work, and the entry is posted into the group. Its
     * sender taps it in the group's chat to edit it, then deletes it.
     */
    @Test
    fun logEditAndDeleteATimeTrack() {
        val home = openWorkgroup(989123000101L)
        val new = open<WgTimeTrackFragment>(shortcut("WG_NEW_TIME_TRACK"))
        val view = new.requireView()
        menu(new, R.id.next)
        assertEquals(string(R.string.wg_time_track_error_entrance), snackbar(new.requireActivity()))
        assertFalse(new.requireActivity().isFinishing)
        time(view.find(R.id.entranceTimeContainer), 9, 0)
        time(view.find(R.id.exitTimeContainer), 17, 30)
        view.find<View>(R.id.miscellaneousWorksContainer).performClick()
        val duration = ShadowDialog.getLatestDialog() as AlertDialog
        duration.findViewById<NumberPicker>(R.id.durationHourNP)!!.value = 1
        duration.findViewById<NumberPicker>(R.id.durationMinuteNP)!!.value = 15
        duration.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("07:15", text(new, R.id.timeTrackText))
        view.find<EditText>(R.id.descriptionEditText).setText("Release")
        menu(new, R.id.next)
        assertTrue(new.requireActivity().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(new.requireActivity()).resultCode)
        waitFor("the posted entry") { entries().size == 1 }
        val posted = entries().single()
        val content = posted.content as TimeTrackContent
        assertEquals(8 * 60 + 30, ((content.exitTime - content.entranceTime) / 60000).toInt())
        assertEquals(75L, content.miscellaneousDuration)
        assertEquals("Release", content.description)

        // the entry in the group's chat opens it
        val chat = home.requireView().find<RecyclerView>(R.id.collection)
        waitFor("the entry in the chat") { idle(); chatEntry(chat) != null }
        chatEntry(chat)!!.find<View>(R.id.fl_bubble).performClick()
        val edit = open<WgTimeTrackFragment>(generateSequence { started(workgroup) }
            .first { it.getIntExtra("FRAGMENT_ID", 0) == WorkgroupIntents.FRAG_TIME_TRACK })
        assertEquals(string(R.string.wg_edit_time_track), barTitle(edit))
        assertEquals("09:00", text(edit, R.id.entranceTimeText))
        time(edit.requireView().find(R.id.exitTimeContainer), 18, 0)
        menu(edit, R.id.next)
        waitFor("the edited entry") { (entries().single().content as TimeTrackContent).exitTime == content.exitTime + 30 * 60000 }

        val again = open<WgTimeTrackFragment>(WorkgroupIntents.openTimeTrack(workgroup, posted.rid,
            (entries().single().content as TimeTrackContent).rawJson))
        menu(again, R.id.delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the entry gone") { idle(); entries().isEmpty() }
    }

    /**
     * An entry's rules: an exit not after the entrance, or more miscellaneous work than the time
     * between them, is refused and nothing is posted; another member's entry opens read-only.
     */
    @Test
    fun aWrongEntryIsRefusedAndAnothersIsReadOnly() {
        val member = signIn(989123000202L)
        openWorkgroup(989123000201L)
        val new = open<WgTimeTrackFragment>(shortcut("WG_NEW_TIME_TRACK"))
        val view = new.requireView()
        time(view.find(R.id.entranceTimeContainer), 10, 0)
        time(view.find(R.id.exitTimeContainer), 9, 0)
        assertEquals("", text(new, R.id.timeTrackText))
        menu(new, R.id.next)
        assertEquals(string(R.string.wg_time_track_error_exit_before_entrance), snackbar(new.requireActivity()))
        time(view.find(R.id.exitTimeContainer), 11, 0)
        view.find<View>(R.id.miscellaneousWorksContainer).performClick()
        val duration = ShadowDialog.getLatestDialog() as AlertDialog
        duration.findViewById<NumberPicker>(R.id.durationHourNP)!!.value = 2
        duration.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        menu(new, R.id.next)
        assertEquals(string(R.string.wg_time_track_error_miscellaneous), snackbar(new.requireActivity()))
        assertFalse(new.requireActivity().isFinishing)
        assertTrue(entries().isEmpty())

        await(messenger.inviteMember(peer.peerId, member))
        signIn(989123000202L)
        await(messenger.findPeers("Workgroup 989123000201"))
        val theirs = postTimeTrack(0, 8, 12, null)
        signIn(989123000201L)
        await(messenger.findPeers("Workgroup 989123000201"))
        waitFor("the member's entry") { entries().any { it.senderId == member } }
        val rid = entries().single { it.senderId == member }.rid
        val read = open<WgTimeTrackFragment>(WorkgroupIntents.openTimeTrack(workgroup, rid, theirs.rawJson))
        assertEquals(string(R.string.wg_time_track), barTitle(read))
        assertFalse(read.requireView().find<EditText>(R.id.descriptionEditText).isFocusable)
        val shown = ShadowDialog.getShownDialogs().size
        read.requireView().find<View>(R.id.entranceTimeContainer).performClick()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    /**
     * Picks the day yearsAgo years before today in the date picker that the container opens.
     */
    private fun day(dialog: Dialog, container: Int, yearsAgo: Int) {
        dialog.findViewById<View>(container)!!.performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        val pickers = ArrayList<NumberPicker>()
        fun walk(v: View) {
            if (v is NumberPicker) pickers.add(v)
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(picker.window!!.decorView)
        // the year in the calendar the picker shows
        val calendar = if (ActorSDKApplication.getCalendarType() == CalendarType.PERSIAN) PersianCalendar() else GregorianCalendar()
        pickers.first().value = calendar.get(com.ibm.icu.util.Calendar.EXTENDED_YEAR) - yearsAgo
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * The report of today counts only today's entries of mine: the total between entrance and
     * exit, the miscellaneous work and the net time; selected days count those within them.
     */
    @Test
    fun timeTrackReportPerPeriod() {
        openWorkgroup(989123000301L)
        postTimeTrack(0, 9, 17, 60)
        postTimeTrack(400, 10, 12, null)
        val report = open<WgReportTimeTrackFragment>(shortcut("WG_REPORT_TIME_TRACK"))
        waitFor("today's report") { idle(); text(report, R.id.totalHourTimeTrackText) == "08:00" }
        assertEquals("01:00", text(report, R.id.totalHourMiscellaneousText))
        assertEquals("07:00", text(report, R.id.totalHourNetTimeTrackText))
        assertEquals(string(R.string.wg_report_time_track_filter_day), text(report, R.id.periodTimeText))

        report.requireView().find<View>(R.id.selectPeriodContainer).performClick()
        var dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.optionalRadioButton)!!.performClick()
        day(dialog, R.id.startDateContainer, 2)
        day(dialog, R.id.endDateContainer, 0)
        dialog.findViewById<View>(R.id.okButton)!!.performClick()
        idle()
        assertEquals("10:00", text(report, R.id.totalHourTimeTrackText))
        assertEquals("09:00", text(report, R.id.totalHourNetTimeTrackText))
        assertEquals(string(R.string.wg_report_time_track_filter_selective), text(report, R.id.periodTimeText))

        // a first day after the last is refused, and the report stays; cancelling brings its period back
        report.requireView().find<View>(R.id.selectPeriodContainer).performClick()
        dialog = ShadowDialog.getLatestDialog()
        day(dialog, R.id.startDateContainer, 0)
        day(dialog, R.id.endDateContainer, 2)
        dialog.findViewById<View>(R.id.okButton)!!.performClick()
        idle()
        assertEquals(string(R.string.wg_report_time_track_error_range), snackbar(report.requireActivity()))
        assertEquals("10:00", text(report, R.id.totalHourTimeTrackText))
        dialog.findViewById<View>(R.id.dailyRadioButton)!!.performClick()
        dialog.findViewById<View>(R.id.cancelButton)!!.performClick()
        idle()
        assertEquals(string(R.string.wg_report_time_track_filter_selective), text(report, R.id.periodTimeText))
    }

    /**
     * The tasks and transactions posted in the group are listed, latest first; the
     * activity stream shows who added each, and an edit as an act of its own.
     */
    @Test
    fun streamTasksAndTransactions() {
        openWorkgroup(989123000401L)
        await(module.addJson(peer, """{"dataType":"task","data":{"_title":"Write the plan"}}"""))
        await(module.addJson(peer, """{"dataType":"transaction","data":{"type":"OUT","title":"Paper","amount":1500}}"""))
        waitFor("both messages") { messages().size >= 2 }
        val task = messages().single { it.content is im.actor.core.entity.content.system.TaskContent }
        await(module.updateJson(peer, """{"dataType":"task","data":{"_title":"Write the plan, v2"}}""", task.rid))
        waitFor("the edit") { module.getStream(peer).size == 3 }

        val tasks = open<TaskFilterFragment>(shortcut("WG_FILTER_TASK")).requireView().find<RecyclerView>(R.id.collection)
        assertEquals(listOf("Write the plan, v2"), listed(tasks, R.id.title))
        val trans = open<TransFilterFragment>(shortcut("WG_FILTER_TRANS")).requireView().find<RecyclerView>(R.id.collection)
        assertEquals(listOf("Paper"), listed(trans, R.id.title))
        assertEquals(listOf("-1500"), listed(trans, R.id.amount))

        val stream = open<StreamFragment>(shortcut("WG_STREAM")).requireView().find<RecyclerView>(R.id.collection)
        val me = ActorSDKMessenger.users()[messenger.myUid().toLong()].completeName.get()
        assertEquals(listOf(me, me, me), listed(stream, R.id.who))
        // the edit, latest, shows no text of its own
        assertEquals(listOf("", "Paper", "Write the plan"), listed(stream, R.id.what))
    }
}
