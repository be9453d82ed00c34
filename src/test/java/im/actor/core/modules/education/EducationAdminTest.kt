package im.actor.core.modules.education

import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.woxthebox.draglistview.DragListView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.modules.education.controller.EduExamSettingActivity
import im.actor.core.modules.education.controller.EducationActivity
import im.actor.core.modules.education.controller.ItemManagementFragment
import im.actor.core.modules.education.controller.exam.ExamQuestionFragment
import im.actor.core.modules.education.controller.exam.ExamQuestionsFragment
import im.actor.core.modules.education.controller.exam.ExamSettingsFragment
import im.actor.core.modules.education.controller.exam.ExamSubmissionFragment
import im.actor.core.modules.education.controller.exam.ExamSubmissionsFragment
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.entity.exam.EduExamAnswer
import im.actor.core.modules.education.entity.exam.EduExamChoice
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.util.EducationConstants.EducationItemType
import im.actor.core.modules.education.util.EducationIntents
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import kotlin.concurrent.thread

/**
 * The course admin's exam screens, from an EDUCATION group opened on the main screen: an exam's
 * menu, its questions and choices, its submissions and their correction, its settings, against
 * the stand-in server on the build's endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class EducationAdminTest : EducationScreens() {

    private fun <T> read(query: () -> T): T {
        var value: T? = null
        thread { value = query() }.join()
        return value as T
    }

    /**
     * Adds the exam title to the course and gives it once the group has it.
     */
    private fun addExam(title: String): ItemModel {
        await(module.addExam(peer, Exam(title, null, null, null)))
        var exam: ItemModel? = null
        waitFor("the exam") { exam = read { db.itemDao().getByType(peer.peerId, "exam") }.singleOrNull { it.title == title && !it.pending }; exam != null }
        return exam!!
    }

    private fun questions(examId: Long) = read { db.examDao().getQuestions(peer.peerId, examId) }

    private fun addChoice(editor: ExamQuestionFragment, title: String) {
        editor.requireView().find<View>(R.id.eduExamQuestionAddChoiceIV).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.dialogTitle)!!.setText(title)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * The list's add button opens the question editor; a choice question with two choices
     * is refused until its right choice is picked, then it is sent to the group and listed; its row
     * opens it again, where the right choice dragged above the other stays right, and a choice is deleted.
     */
    @Test
    fun aChoiceQuestionIsBuilt() {
        openEducation(989121001201L)
        val exam = addExam("Geography")
        val list = open<ExamQuestionsFragment>(EducationIntents.openExamQuestions(education, exam.randomId))
        list.requireView().find<View>(R.id.eduExamQuestionsAddFAB).performClick()
        val editor = open<ExamQuestionFragment>(started(list.requireActivity()))
        val view = editor.requireView()
        view.find<EditText>(R.id.eduExamQuestionTitleET).setText("Capital of Italy?")
        view.find<Spinner>(R.id.eduExamQuestionTypeSP).setSelection(1)
        view.find<EditText>(R.id.eduExamQuestionScoreET).setText("2")
        addChoice(editor, "Oslo")
        addChoice(editor, "Rome")
        menu(editor, R.id.next)
        assertEquals(string(R.string.edu_exam_correct_choice_empty), snackbar(editor.requireActivity()))
        view.find<Spinner>(R.id.eduExamQuestionCorrectSP).setSelection(2)
        menu(editor, R.id.next)
        waitFor("the question") { idle(); questions(exam.randomId).any { !it.isPending } }
        val saved = questions(exam.randomId).single()
        assertEquals(listOf("Capital of Italy?", 1, 2), listOf(saved.title, saved.q_type, saved.score))
        assertEquals(listOf(EduExamChoice("c1", "Oslo"), EduExamChoice("c2", "Rome")), saved.choices)
        assertEquals(listOf("c2"), saved.correct_ids)
        val rows = list.requireView().find<DragListView>(R.id.eduExamQuestionsDLV).recyclerView
        waitFor("the listed question") { idle(); listed(rows, R.id.examQuestionItemTitleTV) == listOf("Capital of Italy?") }

        // its row opens it again: the right choice dragged first stays right, a choice deleted keeps it
        rows.getChildAt(0).performClick()
        val again = open<ExamQuestionFragment>(started(list.requireActivity()))
        val drag = again.requireView().find<DragListView>(R.id.eduExamQuestionChoicesDLV)
        val choices = drag.recyclerView
        waitFor("the choices") { idle(); listed(choices, R.id.examChoiceItemTitleTV) == listOf("Oslo", "Rome") }
        val listener = DragListView::class.java.getDeclaredField("mDragListListener").apply { isAccessible = true }
            .get(drag) as DragListView.DragListListener
        listener.onItemDragStarted(1)
        drag.adapter.changeItemPosition(1, 0)
        listener.onItemDragEnded(1, 0)
        assertEquals("Rome", again.requireView().find<Spinner>(R.id.eduExamQuestionCorrectSP).selectedItem)
        waitFor("the dragged choices") { idle(); listed(choices, R.id.examChoiceItemTitleTV) == listOf("Rome", "Oslo") }
        choices.getChildAt(1).find<View>(R.id.examChoiceItemDeleteBT).performClick()
        menu(again, R.id.next)
        waitFor("the edited question") { idle(); questions(exam.randomId).single().choices!!.size == 1 }
        assertEquals(listOf("c2"), questions(exam.randomId).single().correct_ids)
    }

    /**
     * A text question of score 5 on the exam, and a submission of mine answering it "Rome" whose
     * status is status; gives the submission once the group has it.
     */
    private fun submit(exam: ItemModel, status: Int): EduExamSubmissionModel {
        await(module.addExamQuestion(peer, exam.randomId, EduExamQuestionModel().apply { title = "Capital of Italy?"; score = 5 }))
        val rid = await(module.startExamSubmission(peer, exam.randomId))
        var submission: EduExamSubmissionModel? = null
        waitFor("the submission") {
            submission = read { db.examDao().getSubmission(peer.peerId, rid) }?.takeIf { !it.pending }
            submission != null && questions(exam.randomId).isNotEmpty()
        }
        submission!!.answers = arrayListOf(EduExamAnswer(questions(exam.randomId).single().randomId, "Rome"))
        submission!!.status = status
        await(module.updateExamSubmissionPromise(peer, submission!!, true))
        return submission!!
    }

    /**
     * The exam's submissions list mine; its row opens the submission, whose text answer the
     * admin corrects: a score over the question's is refused, then the score and comment are sent
     * with the submission corrected, and its total shows the score given.
     */
    @Test
    fun aSubmissionIsListedAndCorrected() {
        openEducation(989121001202L)
        val exam = addExam("History")
        val rid = submit(exam, 1).randomId
        val list = open<ExamSubmissionsFragment>(EducationIntents.openExamSubmissions(education, exam.randomId, 0))
        val rows = list.requireView().find<RecyclerView>(R.id.eduExamSubmissionsRV)
        waitFor("the row") { idle(); listed(rows, R.id.examSubmissionItemStatusTV) == listOf(string(R.string.exam_status_finish)) }
        rows.getChildAt(0).performClick()
        val screen = open<ExamSubmissionFragment>(started(list.requireActivity()))
        val answers = screen.requireView().find<RecyclerView>(R.id.eduExamSubmissionAnswersRV)
        waitFor("the answers") { idle(); listed(answers, R.id.eduExamAnswerTV) == listOf("Rome") }

        fun correct(score: String) {
            answers.getChildAt(0).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.eduExamCorrectionScoreET)!!.setText(score)
            dialog.findViewById<EditText>(R.id.eduExamCorrectionCommentET)!!.setText("Right")
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        correct("6")
        assertTrue(snackbar(screen.requireActivity())!!.startsWith("The score must be"))
        correct("4.5")
        waitFor("the correction") { idle(); read { db.examDao().getSubmission(peer.peerId, rid) }.status == 2 }
        val corrected = read { db.examDao().getSubmission(peer.peerId, rid) }
        assertEquals(4.5, corrected.score!!, 0.0)
        assertEquals(listOf(4.5, "Right"), corrected.answers.map { listOf(it.admin_score, it.admin_comment) }.single())
        // the total shown is the corrected one
        val result = screen.requireView().find<TextView>(R.id.eduExamSubmissionResultTV)
        waitFor("the corrected total") { idle(); result.text.toString() == screen.getString(R.string.education_exam_my_result, "0", "1", "4.5", "5") }
    }

    /**
     * The submissions' rule: my own unfinished submission opens only once its time is over: not
     * while time is left, nor before the exam starts (its start time is told).
     */
    @Test
    fun myUnfinishedSubmissionWaitsForItsTime() {
        openEducation(989121001203L)
        val exam = addExam("Physics")
        await(module.updateExamExt(peer, exam, Exam.Ext(duration_limit = 30)))
        submit(exam, 0)
        val list = open<ExamSubmissionsFragment>(EducationIntents.openExamSubmissions(education, exam.randomId, ActorSDKMessenger.myUid()))
        val rows = list.requireView().find<RecyclerView>(R.id.eduExamSubmissionsRV)
        waitFor("the row") { idle(); listed(rows, R.id.examSubmissionItemStatusTV).size == 1 }
        rows.getChildAt(0).performClick()
        assertEquals(string(R.string.exam_view_submission_error), snackbar(list.requireActivity()))

        val start = System.currentTimeMillis() + 3600_000L
        await(module.updateExamExt(peer, exam, Exam.Ext(start_time = start)))
        waitFor("the start time") { idle(); read { db.itemDao().get(peer.peerId, exam.randomId) }.ext!!.contains("start_time") }
        val refusal = string(R.string.error) + "; " + list.getString(R.string.exam_error_start_time, messenger.formatter.formatDateAndTimeFull(start))
        // the screen hears of the new start time a moment after the storage has it
        waitFor("the start time refused") { rows.getChildAt(0).performClick(); snackbar(list.requireActivity()) == refusal }
        assertNull(shadowOf(list.requireActivity()).nextStartedActivity)
    }

    /**
     * The settings screen of the exam, once it stands.
     */
    private fun openSettings(examId: Long): ExamSettingsFragment {
        val intent = EducationIntents.openExamSettings(education, examId)
        assertEquals(EduExamSettingActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(EduExamSettingActivity::class.java, intent).setup().get()
        waitFor("the settings") {
            idle(); (activity.supportFragmentManager.findFragmentById(R.id.content) as? ExamSettingsFragment)
                ?.view?.find<View>(R.id.eduExamSettingDurationBT)?.tag != null
        }
        return activity.supportFragmentManager.findFragmentById(R.id.content) as ExamSettingsFragment
    }

    private fun pick(settings: ExamSettingsFragment, button: Int, date: Long) {
        settings.requireView().find<View>(button).performClick()
        idle()
        settings.onDatePicked(date)
    }

    private fun ext(examId: Long) = Gson().fromJson(read { db.itemDao().get(peer.peerId, examId) }.ext, Exam.Ext::class.java)

    /**
     * The limit, the start and end (from the date picker), the duration (from its dialog) and
     * the finish result are written to the exam's settings.
     */
    @Test
    fun examSettingsAreSaved() {
        openEducation(989121001204L)
        val exam = addExam("Chemistry")
        val settings = openSettings(exam.randomId)
        val view = settings.requireView()
        view.find<EditText>(R.id.eduExamSettingSubmissionLimitET).setText("2")
        val start = System.currentTimeMillis() + 24 * 3600_000L
        view.find<CheckBox>(R.id.eduExamSettingStartTimeCB).isChecked = true
        pick(settings, R.id.eduExamSettingStartDateBTN, start)
        view.find<CheckBox>(R.id.eduExamSettingEndTimeCB).isChecked = true
        pick(settings, R.id.eduExamSettingEndDateBTN, start + 3 * 3600_000L)
        view.find<View>(R.id.eduExamSettingDurationBT).performClick()
        val duration = ShadowDialog.getLatestDialog() as AlertDialog
        duration.findViewById<NumberPicker>(R.id.durationHourNP)!!.value = 1
        duration.findViewById<NumberPicker>(R.id.durationMinuteNP)!!.value = 30
        duration.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        view.find<CheckBox>(R.id.eduExamSettingShowResultCB).isChecked = false
        menu(settings, R.id.next)
        waitFor("the saved settings") { idle(); ext(exam.randomId).submission_limit != null }
        assertEquals(Exam.Ext(null, null, true, start, start + 3 * 3600_000L, 90, 2), ext(exam.randomId))
    }

    /**
     * The settings' rules: an end before the start is refused, so is a duration longer than the time
     * from the start to the end; nothing is saved.
     */
    @Test
    fun anEndBeforeTheStartOrATooLongDurationIsRefused() {
        openEducation(989121001205L)
        val exam = addExam("Biology")
        val settings = openSettings(exam.randomId)
        val view = settings.requireView()
        val start = System.currentTimeMillis() + 24 * 3600_000L
        view.find<CheckBox>(R.id.eduExamSettingStartTimeCB).isChecked = true
        pick(settings, R.id.eduExamSettingStartDateBTN, start)
        view.find<CheckBox>(R.id.eduExamSettingEndTimeCB).isChecked = true
        pick(settings, R.id.eduExamSettingEndDateBTN, start - 3600_000L)
        menu(settings, R.id.next)
        assertEquals(string(R.string.exam_error_date_range), snackbar(settings.requireActivity()))

        pick(settings, R.id.eduExamSettingEndDateBTN, start + 3600_000L)
        view.find<View>(R.id.eduExamSettingDurationBT).tag = 61
        menu(settings, R.id.next)
        assertEquals(string(R.string.exam_error_duration_longer_than_start_and_end), snackbar(settings.requireActivity()))
        assertTrue(!settings.requireActivity().isFinishing && ext(exam.randomId) == Exam.Ext())
    }

    /**
     * The exam's manage button on the course opens its menu: its rows open the exam's
     * questions and settings; delete, once confirmed, deletes the exam and brings back the course.
     */
    @Test
    fun anExamIsManagedFromItsMenu() {
        val home = openEducation(989121001208L)
        val exam = addExam("Music")
        rows(home, 1)
        while (shadowOf(education).nextStartedActivity != null) {
            // what the course started before
        }
        home.requireView().find<DragListView>(R.id.lessonsItemsLV).recyclerView.getChildAt(0).find<View>(R.id.eduHomeItemManageIV).performClick()
        val manage = open<ItemManagementFragment>(started(education))
        val menu = manage.requireView().find<RecyclerView>(R.id.educationManagementRV)
        val titles = manage.resources.getStringArray(R.array.education_exam_management_list).toList()
        waitFor("the menu") { idle(); listed(menu, R.id.educationSettingItemTitleTV) == titles }
        menu.getChildAt(1).performClick()
        assertEquals(EducationIntents.FRAG_EXAM_QUESTIONS, started(manage.requireActivity()).getIntExtra("FRAGMENT_ID", 0))
        menu.getChildAt(5).performClick()
        assertEquals(EduExamSettingActivity::class.java.name, started(manage.requireActivity()).component!!.className)
        menu.getChildAt(6).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(EducationActivity::class.java.name, started(manage.requireActivity()).component!!.className)
        waitFor("the exam deleted") { idle(); read { db.itemDao().get(peer.peerId, exam.randomId) } == null }
    }

    /**
     * Signs in as phone; the course is then seen as that user sees it.
     */
    private fun become(phone: Long, owner: Long) {
        signIn(phone)
        await(messenger.findPeers("Course $owner"))
        waitFor("the course as $phone sees it") { ActorSDKMessenger.groups()[peer.peerId.toLong()].isCanEditAdmins.get() == (phone == owner) }
    }

    /**
     * The submissions' rule: a student's submission that I haven't seen is new, and counted on the
     * exam menu's submissions row; mine is not.
     */
    @Test
    fun aStudentsUnseenSubmissionIsNew() {
        val owner = 989121001206L
        val student = signIn(989121001207L)
        openEducation(owner)
        await(messenger.inviteMember(peer.peerId, student))
        val exam = addExam("Art")
        become(989121001207L, owner)
        val rid = await(module.startExamSubmission(peer, exam.randomId))
        become(owner, owner)
        await(module.startExamSubmission(peer, exam.randomId))
        val engine = messenger.moduleContext.messagesModule.getConversationEngine(peer)
        waitFor("both submissions") { engine.getValue(rid) != null && engine.items.count { it.parentId == exam.randomId } == 2 }
        val manage = open<ItemManagementFragment>(EducationIntents.openItemManagement(education, exam.randomId, EducationItemType.EXAM.ordinal))
        val menu = manage.requireView().find<RecyclerView>(R.id.educationManagementRV)
        waitFor("the badge") { idle(); listed(menu, R.id.educationSettingItemBadgeTV).firstOrNull() == "1" }
        val list = open<ExamSubmissionsFragment>(EducationIntents.openExamSubmissions(education, exam.randomId, 0))
        val rows = list.requireView().find<RecyclerView>(R.id.eduExamSubmissionsRV)
        waitFor("the rows") { idle(); listed(rows, R.id.examSubmissionItemTitleTV).size == 2 }
        list.requireView().find<View>(R.id.eduExamSubmissionsFilterNewTV).performClick()
        waitFor("the new one") { idle(); listed(rows, R.id.examSubmissionItemTitleTV).size == 1 }
        assertEquals(ActorSDKMessenger.users()[student.toLong()].completeName.get(), listed(rows, R.id.examSubmissionItemTitleTV).single())
    }
}
