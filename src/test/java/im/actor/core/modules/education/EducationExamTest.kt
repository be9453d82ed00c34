/*
 * Robolectric tests that take a course's timed exam through its screens, check what the screens
 * show and what ends up in the Room tables, and check the remaining-time rule on its own. Each
 * test signs in with its own phone number through openEducation, builds the exam through the
 * module with exam(), and waits until the server has confirmed it. It then walks the screens in a
 * fixed order. home() or pageEditor() opens a screen from the course row, start() opens the answer
 * host from the home, and page() waits until a pager page is fully loaded before anything on it is
 * touched. Database reads go through read(), so the test thread blocks until the worker thread has
 * the rows.
 */
package im.actor.core.modules.education

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.woxthebox.draglistview.DragListView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.entity.Message
import im.actor.core.entity.content.DocumentContent
import im.actor.core.modules.education.controller.ItemManagementFragment
import im.actor.core.modules.education.controller.exam.ExamAnswerFragment
import im.actor.core.modules.education.controller.exam.ExamAnswerItemFragment
import im.actor.core.modules.education.controller.exam.ExamHomeFragment
import im.actor.core.modules.education.controller.exam.ExamPageFragment
import im.actor.core.modules.education.controller.exam.FinishPageFragment
import im.actor.core.modules.education.entity.Exam
import im.actor.core.modules.education.entity.exam.EduExamAnswer
import im.actor.core.modules.education.entity.exam.EduExamChoice
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.util.EducationIntents
import im.actor.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration
import kotlin.concurrent.thread

/**
 * Taking a course's timed exam from its home and its start and finish pages, from the
 * program's start; then the rule they rest on: the time a submission has left.
 */
@RunWith(RobolectricTestRunner::class)
class EducationExamTest : EducationScreens() {

    /**
     * What query gives, read off the main thread as Room asks.
     */
    private fun <T> read(query: () -> T): T {
        // The value is nullable and assigned inside the lambda because the query runs on another
        // thread; join() makes that write visible before it is returned.
        var result: T? = null
        // join() blocks the test thread until the query has finished, so the caller never sees a
        // half-done read.
        thread { result = query() }.join()
        // The cast is unchecked because T is erased; a query that returns null gives null back
        // when T is nullable.
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * single() throws when the course has no exam or more than one, so each test that calls this
     * makes exactly one exam.
     */
    private fun exam(): ItemModel = read { db.itemDao().getByType(peer.peerId, "exam").single() }

    /**
     * An exam of the course with these questions and settings, once the group has them all.
     */
    private fun exam(ext: Exam.Ext, vararg questions: EduExamQuestionModel): Long {
        // await only waits for the add to resolve; the row may still be pending, which is why the
        // next line polls.
        await(module.addExam(peer, Exam("Midterm", null, null, null)))
        // The exam is read only after a row that is no longer pending exists, so the randomId
        // taken below is the confirmed one.
        waitFor("the exam") { read { db.itemDao().getByType(peer.peerId, "exam") }.any { !it.pending } }
        val exam = exam()
        // The settings need the stored ItemModel, so they are written only after the exam exists.
        await(module.updateExamExt(peer, exam, ext))
        // Questions are added one at a time, in argument order, each awaited before the next.
        questions.forEach { await(module.addExamQuestion(peer, exam.randomId, it)) }
        waitFor("the questions and settings") {
            // The wait ends only when the stored ext string equals Gson's JSON for ext and the
            // count of non-pending questions matches. With no questions, a count of zero satisfies
            // it.
            exam().ext == Gson().toJson(ext) && read { db.examDao().getQuestions(peer.peerId, exam.randomId) }.count { !it.isPending } == questions.size
        }
        // The exam's randomId is the key that the question and submission queries take.
        return exam.randomId
    }

    /**
     * Builds an unsaved question; type and sortKey are stored exactly as passed.
     */
    private fun question(title: String, type: Int, sortKey: Long, vararg choices: EduExamChoice) = EduExamQuestionModel().also {
        it.title = title
        it.q_type = type
        it.sort_key = sortKey
        // A question without choices keeps null rather than an empty list.
        it.choices = if (choices.isEmpty()) null else arrayListOf(*choices)
        // Each question is worth 1, so the second test's result counts follow from how many
        // choices were right.
        it.score = 1
    }

    /**
     * Only the signed-in user's submissions to this exam are returned.
     */
    private fun mine(examId: Long): List<EduExamSubmissionModel> =
        read { db.examDao().getUserSubmissions(peer.peerId, examId, messenger.myUid()) }

    /**
     * The exam's home, opened from its row in the course.
     */
    private fun home(): ExamHomeFragment {
        // Waits for exactly one row, which holds because these courses contain only the exam.
        rows(course, 1)
        tap(course, "Midterm")
        // started() takes the intent that the tap fired, and open() builds the fragment from it.
        return open(started(education))
    }

    /**
     * The exam's start page editor (its finish page's when finish), opened from the exam's
     * management, which its row's manage button opens.
     */
    private fun pageEditor(finish: Boolean): ExamPageFragment {
        rows(course, 1)
        // The rows are views of the DragListView's inner RecyclerView.
        val list = course.requireView().find<DragListView>(R.id.lessonsItemsLV).recyclerView
        // The exam is the only row, so child 0 is its row.
        list.getChildAt(0).find<View>(R.id.eduHomeItemManageIV).performClick()
        val manage = open<ItemManagementFragment>(started(education))
        val settings = manage.requireView().find<RecyclerView>(R.id.educationManagementRV)
        // The array entry at 3 is used for the finish page and 2 for the start page. The row is
        // then matched by that text, not by position.
        val title = manage.resources.getStringArray(R.array.education_exam_management_list)[if (finish) 3 else 2]
        // The settings list fills asynchronously; idle() runs the pending main-looper work on each
        // pass.
        waitFor("the exam's settings") { idle(); title in listed(settings, R.id.educationSettingItemTitleTV) }
        (0 until settings.childCount).map { settings.getChildAt(it) }
            .single { it.find<TextView>(R.id.educationSettingItemTitleTV).text == title }.performClick()
        // The settings row starts its activity from the management's host activity, so the intent
        // is taken from there.
        return open(started(manage.requireActivity()))
    }

    /**
     * The home's start button, and the answer screen it opens.
     */
    private fun start(home: ExamHomeFragment): ExamAnswerFragment {
        // The label reading exam_start means the home has loaded with no submission under way.
        // Later, in the first test, the label reads exam_continue instead.
        waitFor("the start button") { idle(); home.requireView().find<TextView>(R.id.eduExamHomeStartBT).text == home.getString(R.string.exam_start) }
        home.requireView().find<View>(R.id.eduExamHomeStartBT).performClick()
        // peekNextStartedActivity leaves the intent in place so that started() can take it.
        waitFor("the answer screen") { idle(); shadowOf(home.requireActivity()).peekNextStartedActivity() != null }
        return open(started(home.requireActivity()))
    }

    /**
     * The question page on screen, once its question and my submission are loaded.
     */
    private fun page(host: ExamAnswerFragment, position: Int, title: String): View {
        // Every page belongs to this ViewPager2, whose current item is checked on each pass.
        val pager = host.requireView().find<ViewPager2>(R.id.eduExamAnswerVP)
        waitFor("page ${position + 1}") {
            // Each pass moves the main looper clock 150 ms, letting the pager's delayed work and
            // page changes run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150))
            // ViewPager2's fragment adapter tags its fragments "f" plus the item id, and with
            // default ids the item id equals the position.
            val page = host.childFragmentManager.findFragmentByTag("f$position")
            // A page counts as ready only when it is current, resumed, showing the title, the
            // previous button is enabled, and its private submission field, read by reflection, is
            // set.
            pager.currentItem == position && page?.isResumed == true &&
                page.requireView().find<TextView>(R.id.eduExamAnswerQuestionTV).text.toString() == title &&
                host.requireView().find<View>(R.id.eduExamAnswerPreviousQuestionBT).isEnabled &&
                ExamAnswerItemFragment::class.java.getDeclaredField("submission").apply { isAccessible = true }.get(page) != null
        }
        // This lookup repeats the one the wait just saw succeed.
        return host.childFragmentManager.findFragmentByTag("f$position")!!.requireView()
    }

    /**
     * Clicks a view of the answer host by id.
     */
    private fun click(host: ExamAnswerFragment, id: Int) = host.requireView().find<View>(id).performClick()

    /**
     * Presses the positive button of the most recent dialog, which is assumed to be an
     * AlertDialog.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // idle() runs whatever the button posted before the caller checks anything.
        idle()
    }

    /**
     * The home starts a timed submission; a text and a choice are answered page by page; left
     * and gone on with from the home, it shows them again; a file is uploaded under the
     * submission; finishing stores the answers and shows the finish page.
     */
    @Test
    fun anExamIsAnsweredPageByPageItsAnswersKeptToTheFinishPage() {
        // Each test uses its own phone number, so the users and groups of different tests stay
        // apart.
        openEducation(989121001601L)
        // duration_limit makes the submission timed, which the timer check below relies on.
        // finish_page is stored as a JSON string nested inside ext.
        val examId = exam(Exam.Ext(duration_limit = 30, finish_page = Gson().toJson(Exam.ExamPage("Well done", null))),
            question("Name a colour", 0, 1), question("Pick one", 1, 2, EduExamChoice("c1", "A", null), EduExamChoice("c2", "B", null)),
            question("Your essay", 3, 3))
        val home = home()
        val first = start(home)
        // Typing into the first page's answer field; no save is pressed before moving on.
        page(first, 0, "Name a colour").find<TextView>(R.id.eduExamAnswerET).text = "Blue"
        // The timer shows because the exam has a duration limit.
        assertEquals(View.VISIBLE, first.requireView().find<View>(R.id.eduExamAnswerTimerRootCV).visibility)
        click(first, R.id.eduExamAnswerNextQuestionBT)
        val choices = page(first, 1, "Pick one").find<RecyclerView>(R.id.eduExamAnswerChoicesRV)
        assertEquals(listOf("A", "B"), listed(choices, R.id.eduExamChoiceItemTitleTV))
        // Child 1 is "B", whose id c2 is expected in the stored answers.
        choices.getChildAt(1).performClick()
        click(first, R.id.eduExamAnswerNextQuestionBT)
        page(first, 2, "Your essay")
        // Closing the answer activity leaves the submission open, so the home should then offer to
        // continue it.
        first.requireActivity().finish()

        // The label changes to exam_continue once the home sees the unfinished submission.
        waitFor("the exam under way") { idle(); home.requireView().find<TextView>(R.id.eduExamHomeStartBT).text == home.getString(R.string.exam_continue) }
        home.requireView().find<View>(R.id.eduExamHomeStartBT).performClick()
        waitFor("the answer screen again") { idle(); shadowOf(home.requireActivity()).peekNextStartedActivity() != null }
        val host = open<ExamAnswerFragment>(started(home.requireActivity()))
        // The reopened host reloads the saved submission and shows the typed answer again.
        assertEquals("Blue", page(host, 0, "Name a colour").find<TextView>(R.id.eduExamAnswerET).text.toString())
        click(host, R.id.eduExamAnswerNextQuestionBT)
        val again = page(host, 1, "Pick one").find<RecyclerView>(R.id.eduExamAnswerChoicesRV)
        // listed() is called only to get the choice rows laid out before child 1's radio button is
        // read.
        listed(again, R.id.eduExamChoiceItemTitleTV)
        assertTrue(again.getChildAt(1).find<RadioButton>(R.id.eduExamChoiceItemRB).isChecked)
        click(host, R.id.eduExamAnswerNextQuestionBT)

        val app = RuntimeEnvironment.getApplication()
        // The write permission is granted up front so that the file picker path is not stopped by
        // a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A small text file in the cache directory is used as the picked file.
        val essay = File(app.cacheDir, "essay.txt").apply { writeText("My essay") }
        // The third page's answer button opens a content picker.
        page(host, 2, "Your essay").find<View>(R.id.eduExamAnswerBT).performClick()
        // This consumes the picker intent from the started-activity queue.
        val pick = shadowOf(host.requireActivity()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The picker's result hands back the file's Uri as though it had been chosen.
        shadowOf(host.requireActivity()).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(essay)))
        // Once the upload is set, the answer button shows the file's name.
        assertEquals("essay.txt", page(host, 2, "Your essay").find<TextView>(R.id.eduExamAnswerBT).text.toString())
        click(host, R.id.eduExamAnswerFinishBT)
        // Finishing asks for confirmation, and the answers are stored only after the positive
        // button is pressed.
        confirm()

        // Status 1 with pending cleared means the server has the finished submission.
        waitFor("the finished submission") { idle(); mine(examId).any { it.status == 1 && !it.pending } }
        // single() also checks that leaving and continuing did not create a second submission.
        val done = mine(examId).single()
        // Sorting by sort_key puts the questions in their added order, so index 0 is the text
        // question and 1 is the choice question.
        val questions = read { db.examDao().getQuestions(peer.peerId, examId) }.sortedBy { it.sort_key }
        // Only the first two answers are compared; the third holds a file reference, checked
        // below.
        assertEquals(listOf(EduExamAnswer(questions[0].randomId, "Blue"), EduExamAnswer(questions[1].randomId, c_id = "c2")),
            done.answers.take(2))
        // The file answer's f_id is the randomId of a message in the group's conversation.
        val file = messenger.moduleContext.messagesModule.getConversationEngine(peer).getValue(done.answers[2].f_id!!) as Message
        // The uploaded file message hangs under the submission through its parentId.
        assertEquals(done.randomId, file.parentId)
        // the finish page's intent, past the file picker's
        var opened: Intent? = null
        waitFor("the finish page") {
            // generateSequence drains every started activity until the queue is empty. The elvis
            // keeps an intent found on an earlier pass, because drained intents are gone.
            idle(); opened = generateSequence { shadowOf(host.requireActivity()).nextStartedActivity }
                .firstOrNull { it.getIntExtra("FRAGMENT_ID", 0) == EducationIntents.FRAG_EXAM_FINISH_PAGE } ?: opened
            opened != null
        }
        // The finish page is built from the intent that the host started after the confirmation.
        val finish = open<FinishPageFragment>(opened!!)
        waitFor("its text") { idle(); finish.requireView().find<TextView>(R.id.eduExamHomeDescTV).text.toString() == "Well done" }
        // The answer screen closes itself once it has opened the finish page.
        assertTrue(host.requireActivity().isFinishing)
    }

    /**
     * When the submission's time runs out, the choice on screen is saved, the submission is
     * finished, and once told so, the result is shown (the exam allows it, all its questions being
     * choices) before the screen closes.
     */
    @Test
    fun timeRunningOutFinishesTheSubmissionAndShowsTheResult() {
        // Uses a fresh user and group, separate from the other tests.
        openEducation(989121001602L)
        val choices = arrayOf(EduExamChoice("c1", "A", null), EduExamChoice("c2", "B", null))
        // duration_limit 1 is one minute, matching the 61 seconds idled below. deny_finish_result
        // false allows the result to be shown.
        val examId = exam(Exam.Ext(duration_limit = 1, deny_finish_result = false),
            question("Pick one", 1, 1, *choices).also { it.correct_ids = arrayListOf("c1") },
            question("And another", 1, 2, *choices).also { it.correct_ids = arrayListOf("c2") })
        val host = start(home())
        val list = page(host, 0, "Pick one").find<RecyclerView>(R.id.eduExamAnswerChoicesRV)
        listed(list, R.id.eduExamChoiceItemTitleTV)
        // Taps A on the first page and leaves the second question unanswered.
        list.getChildAt(0).performClick()
        // Moving the main looper clock 61 seconds passes the one-minute limit, and the timer's
        // work runs during that move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        waitFor("the finished submission") { idle(); mine(examId).any { it.status == 1 && !it.pending } }
        // Only the answer actually given, c1, is stored.
        assertEquals(listOf("c1"), mine(examId).single().answers.map { it.c_id })
        // This dialog tells the user that the time has run out; the result comes only after it is
        // confirmed.
        val told = ShadowDialog.getLatestDialog()
        confirm()
        // A different latest dialog means the result has opened.
        waitFor("the result") { idle(); ShadowDialog.getLatestDialog() !== told }
        // With one of two right and each question worth 1, the expected arguments are 1 and 2,
        // twice.
        assertEquals(host.getString(R.string.education_exam_my_result, "1", "2", "1", "2"),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        confirm()
        // Confirming the result closes the answer screen.
        waitFor("the screen closed") { idle(); host.requireActivity().isFinishing }
    }

    /**
     * The start page written in its editor (from the exam's management) shows on the exam's
     * home; the finish page, with a picture uploaded to the group, on the finish page; a blank
     * page is cleared.
     */
    @Test
    fun theStartAndFinishPagesAreWrittenAndShown() {
        openEducation(989121001603L)
        // An exam with default settings, so no start or finish page exists yet.
        val examId = exam(Exam.Ext())
        // Parses the stored ext afresh on each call, so every wait sees the newest value.
        fun ext() = Gson().fromJson(exam().ext, Exam.Ext::class.java)
        val editor = pageEditor(false)
        editor.requireView().find<TextView>(R.id.eduExamPageDescB).text = "Read each question twice"
        // The editor's next menu item saves the page into the exam's ext.
        menu(editor, R.id.next)
        // The save counts as done only when start_page is set and the exam is no longer pending.
        waitFor("the start page") { idle(); ext().start_page != null && !exam().pending }
        val home = home()
        // This same view is read again at the end, when the start page has been cleared.
        val homeText = home.requireView().find<TextView>(R.id.eduExamHomeDescTV)
        waitFor("the home's text") { idle(); homeText.text.toString() == "Read each question twice" }

        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A tiny 8 by 8 PNG is written so that the picker has a real picture to upload.
        val picture = File(app.cacheDir, "luck.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val finish = pageEditor(true)
        finish.requireView().find<TextView>(R.id.eduExamPageDescB).text = "Good luck"
        // The file button opens a picker, whose result is fed back on the next lines.
        finish.requireView().find<View>(R.id.eduExamPageFileB).performClick()
        val pick = shadowOf(finish.requireActivity()).nextStartedActivityForResult
        shadowOf(finish.requireActivity()).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        menu(finish, R.id.next)
        // The finish page is stored as nested JSON in ext, the same as in the first test.
        waitFor("the finish page") { idle(); ext().finish_page != null && !exam().pending }
        val page = Gson().fromJson(ext().finish_page, Exam.ExamPage::class.java)
        assertEquals("Good luck", page.desc)
        // The picture's f_id points at a group message that carries DocumentContent.
        val file = messenger.moduleContext.messagesModule.getConversationEngine(peer).getValue(page.f_id!!) as Message
        assertTrue(file.content is DocumentContent)
        // The finish page is opened directly by its intent, not by taking the exam.
        val shown = open<FinishPageFragment>(EducationIntents.openFinishPage(education, examId))
        waitFor("the finish page shown") { idle(); shown.requireView().find<TextView>(R.id.eduExamHomeDescTV).text.toString() == "Good luck" }
        // The file view shows because the finish page has a file.
        assertEquals(View.VISIBLE, shown.requireView().find<View>(R.id.eduExamHomeFV).visibility)

        val start = pageEditor(false)
        // Reopening the editor loads the saved start page text.
        waitFor("the saved text") { idle(); start.requireView().find<TextView>(R.id.eduExamPageDescB).text.toString() == "Read each question twice" }
        // A text of just a space counts as blank, so saving clears the page rather than storing
        // the space.
        start.requireView().find<TextView>(R.id.eduExamPageDescB).text = " "
        menu(start, R.id.next)
        waitFor("the start page cleared") { idle(); ext().start_page == null }
        // With no start page, the home shows the empty-page string.
        waitFor("the home's empty page") { idle(); homeText.text.toString() == string(R.string.exam_start_page_empty) }
    }

    /**
     * The time a submission has left: none without limits; the duration from its start, cut at
     * the exam's end; nothing once over; negative before the exam starts, when the answer screen
     * closes at once; a try past the submission limit refused at the home.
     */
    @Test
    fun theTimeLeftFollowsTheDurationTheEndAndTheStart() {
        openEducation(989121001604L)
        // now is taken once, and each call reads its own clock, so the asserted ranges allow for
        // the milliseconds that pass.
        val now = System.currentTimeMillis()
        val submission = EduExamSubmissionModel().also { it.startTime = now }
        // An exam with neither a duration nor an end gives null rather than a time.
        assertNull(module.getExamRemainingTimeForSubmission(Exam.Ext(), submission))
        // duration_limit counts minutes: a 10-minute limit just started leaves between 9 and 10
        // minutes.
        assertTrue(module.getExamRemainingTimeForSubmission(Exam.Ext(duration_limit = 10), submission)!! in 9 * 60_000L..10 * 60_000L)
        submission.startTime = now - 11 * 60_000L
        // Started 11 minutes into a 10-minute limit gives 0, not a negative value.
        assertEquals(0L, module.getExamRemainingTimeForSubmission(Exam.Ext(duration_limit = 10), submission))
        submission.startTime = now
        // An end 2 minutes away cuts the 10-minute duration down to at most 2 minutes.
        assertTrue(module.getExamRemainingTimeForSubmission(Exam.Ext(duration_limit = 10, end_time = now + 2 * 60_000L), submission)!!
            in 60_000L..2 * 60_000L)
        // An exam starting in an hour gives a negative time.
        assertTrue(module.getExamRemainingTimeForSubmission(Exam.Ext(start_time = now + 60 * 60_000L), submission)!! < 0)

        // This exam starts in an hour and allows a single submission.
        val examId = exam(Exam.Ext(start_time = now + 60 * 60_000L, submission_limit = 1), question("Name a colour", 0, 1))
        val host = start(home())
        // Even so, a submission row is made, which the next line reads.
        waitFor("the answer screen closed") { idle(); host.requireActivity().isFinishing }
        // The submission is marked finished locally and then pushed through the module.
        val first = mine(examId).single().also { it.status = 1 }
        await(module.updateExamSubmissionPromise(peer, first, true))
        waitFor("the try finished") { mine(examId).single().let { it.status == 1 && !it.pending } }
        val home = home()
        // The label still reads exam_start, yet pressing it is refused below.
        waitFor("the button") { idle(); home.requireView().find<TextView>(R.id.eduExamHomeStartBT).text == home.getString(R.string.exam_start) }
        home.requireView().find<View>(R.id.eduExamHomeStartBT).performClick()
        assertEquals(home.getString(R.string.exam_submission_limit_error), snackbar(home.requireActivity()))
        // The refused try adds no second submission.
        assertEquals(1, mine(examId).size)
    }
}
