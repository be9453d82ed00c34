/*
 * Drives the exam's answer flow under Robolectric, through the real home, info, answer and finish
 * screens and against the module's stored submissions. Each test opens an exam group, then adds
 * questions and schema settings through the module, waiting until the module reads them back. It
 * then starts a submission from the home button or the module. After that it reads results back
 * through getMySubmissions and the screens each intent opens. The last tests call the module
 * directly for the submission limit and the remaining-time rules.
 */
package im.actor.core.modules.exam

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonParser
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.entity.Message
import im.actor.core.modules.exam.controller.AnswerFragment
import im.actor.core.modules.exam.controller.ExamHomeFragment
import im.actor.core.modules.exam.controller.FinishPageFragment
import im.actor.core.modules.exam.controller.InfoFragment
import im.actor.core.modules.exam.entity.Answer
import im.actor.core.modules.exam.entity.Choice
import im.actor.core.modules.exam.entity.Page
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.entity.Schema
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.exam.util.ExamIntents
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

/**
 * Taking the exam from its home and answering each kind of question, from the program's start;
 * then the rules they rest on: the submission limit and the time left.
 */
@RunWith(RobolectricTestRunner::class)
class ExamAnswerTest : ExamScreens() {

    /**
     * The user's submissions for the current peer; tests poll this until the module's asynchronous
     * writes land.
     */
    private fun mine(): List<SubmissionModel> = module.getMySubmissions(peer)

    /**
     * Reads the current schema, lets the caller edit it in place, saves it, then polls until the
     * stored schema equals the edited one, so later steps see the new settings.
     */
    private fun schema(change: (Schema) -> Unit) {
        val schema = module.getSchema(peer).also(change)
        await(module.setSchema(peer, schema))
        waitFor("the schema") { module.getSchema(peer) == schema }
    }

    /**
     * Adds each question in order and waits until the stored count matches; this count check only
     * holds on an exam that starts with no questions.
     */
    private fun questions(vararg questions: Question) {
        questions.forEach { await(module.addQuestion(peer, it)) }
        waitFor("the questions") { module.getQuestions(peer).size == questions.size }
    }

    /**
     * The home's start button, and the answer screen it opens.
     */
    private fun start(home: ExamHomeFragment): AnswerFragment {
        home.requireView().find<TextView>(R.id.examStartBT).performClick()
        // The click starts an activity rather than swapping a fragment, so the test waits for the
        // started intent and opens it as a fragment.
        waitFor("the answer screen") { idle(); shadowOf(exam).peekNextStartedActivity() != null }
        return open(started(exam))
    }

    /**
     * The question page on screen, once it shows its saved answer.
     */
    private fun page(host: AnswerFragment, position: Int): View {
        // Polls until the pager shows position, its page fragment is resumed and the finish button
        // is enabled, which the test takes as the saved answer being loaded.
        val pager = host.requireView().find<ViewPager2>(R.id.examAnswerVP)
        waitFor("page ${position + 1}") {
            // Nothing lays the views out for the test, so it measures and lays them out itself at
            // 1000 by 2000 so the pager can create its pages.
            host.requireView().measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            host.requireView().layout(0, 0, 1000, 2000)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, and
            // here that id is taken to equal the position.
            pager.currentItem == position && host.childFragmentManager.findFragmentByTag("f$position")?.isResumed == true &&
                host.requireView().find<View>(R.id.examAnswerFinishBT).isEnabled
        }
        return host.childFragmentManager.findFragmentByTag("f$position")!!.requireView()
    }

    /**
     * Whether a text view under root (a snackbar's, say) shows text.
     */
    private fun said(root: View, text: String): Boolean =
        (root is TextView && root.text.toString() == text) ||
            (root is android.view.ViewGroup && (0 until root.childCount).any { said(root.getChildAt(it), text) })

    private fun click(host: AnswerFragment, id: Int) = host.requireView().find<View>(id).performClick()

    /**
     * Presses the positive button of the newest dialog, such as the finish confirmation or the
     * time-up notice, then lets queued work run.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * The home starts a submission whose timer runs; a text, a choice, a number and a
     * file are answered page by page, the file uploaded under the submission; finishing stores
     * them all and shows the finish page.
     */
    @Test
    fun theHomeStartsTheExamAnsweredPageByPageToTheFinishPage() {
        val home = openExam(989121000401L)
        questions(
            Question("q1", "Name a colour", 0, sort_key = 1.0),
            Question("q2", "Pick one", 1, choices = listOf(Choice("a", "A"), Choice("b", "B")), sort_key = 2.0),
            Question("q3", "How many?", 2, sort_key = 3.0),
            Question("q4", "Your essay", 3, sort_key = 4.0)
        )
        // duration_limit is counted in minutes, as the time-left test shows, so 30 makes the timer
        // card visible.
        schema { it.duration_limit = 30; it.finish_page = Page("Thank you", null) }
        val host = start(home)
        assertEquals(View.VISIBLE, host.requireView().find<View>(R.id.examAnswerTimerRootCV).visibility)

        page(host, 0).find<TextView>(R.id.examAnswerET).text = "Blue"
        click(host, R.id.examAnswerNextQuestionBT)
        val choices = page(host, 1).find<RecyclerView>(R.id.examAnswerChoicesRV)
        assertEquals(listOf("A", "B"), listed(choices, R.id.examAnswerChoiceItemTitleTV))
        // The second child is choice "B", whose id "b" is what the stored answer is expected to
        // carry.
        choices.getChildAt(1).performClick()
        click(host, R.id.examAnswerNextQuestionBT)
        page(host, 2).find<TextView>(R.id.examAnswerET).text = "42"
        click(host, R.id.examAnswerNextQuestionBT)

        val app = RuntimeEnvironment.getApplication()
        // The file answer needs storage permission before the picker is started.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val essay = File(app.cacheDir, "essay.txt").apply { writeText("My essay") }
        page(host, 3).find<TextView>(R.id.examAnswerBT).performClick()
        val pick = shadowOf(host.requireActivity()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // Hands the picker's result back as if the user chose essay.txt, whose name should then
        // appear on the button.
        shadowOf(host.requireActivity()).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(essay)))
        assertEquals("essay.txt", page(host, 3).find<TextView>(R.id.examAnswerBT).text.toString())
        // Empties the queue of started activities so the later peek finds the finish page, not the
        // picker.
        while (shadowOf(host.requireActivity()).nextStartedActivity != null) {
            // the file picker, asked for a result
        }
        // Finishing asks for confirmation first, so the dialog is confirmed right after.
        click(host, R.id.examAnswerFinishBT)
        confirm()

        // Status 1 marks a finished submission, and pending false means the server has it.
        waitFor("the finished submission") { idle(); mine().any { it.status == 1 && it.answersList.size == 4 && !it.pending } }
        val done = mine().single()
        assertEquals(listOf(Answer("q1", "Blue"), Answer("q2", c_id = "b"), Answer("q3", "42")), done.answersList.take(3))
        // The file answer keeps only a message id; the message it names is expected to be a child
        // of the submission's message.
        val file = messenger.moduleContext.messagesModule.getConversationEngine(peer).getValue(done.answersList[3].f_id!!) as Message
        assertEquals(done.randomId, file.parentId)
        waitFor("the finish page") { idle(); shadowOf(host.requireActivity()).peekNextStartedActivity() != null }
        val finish = open<FinishPageFragment>(started(host.requireActivity()))
        assertEquals("Thank you", finish.requireView().find<TextView>(R.id.examStartDescTV).text.toString())
        // not all multiple choice: no score
        assertEquals(View.GONE, finish.requireView().find<View>(R.id.examTimerContainerLL).visibility)
    }

    /**
     * An all-multiple-choice exam that allows the result opens its finish page (though
     * it has no text) with its picture and the score: the right choice's of the questions' total.
     */
    @Test
    fun theFinishPageShowsItsPictureAndTheScore() {
        val home = openExam(989121000407L)
        val choices = listOf(Choice("a", "A"), Choice("b", "B"))
        // Positionally, each question gets a score (2.0 and 3.0), its choices, its correct ids and
        // a sort key.
        questions(Question("q1", "One", 1, 2.0, choices, listOf("a"), 1.0), Question("q2", "Two", 1, 3.0, choices, listOf("b"), 2.0))
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "cover.png")
        picture.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // 7L is the random id of the picture message, the same id the finish page points to below.
        assertTrue(messenger.sendDocument(peer, picture.path, 7L, null, null, true, null).isSuccess)
        waitFor("the picture sent") { (messenger.moduleContext.messagesModule.getConversationEngine(peer).getValue(7L) as Message?)?.isOnServer == true }
        // deny_finish_result false allows the score to be shown, and Page(null, 7L) gives a
        // picture with no text.
        schema { it.deny_finish_result = false; it.finish_page = Page(null, 7L) }
        val host = start(home)
        // The first choice "a" is right for q1; q2 is left unanswered, so the expected score is
        // q1's 2.0 out of 2.0 plus 3.0.
        page(host, 0).find<RecyclerView>(R.id.examAnswerChoicesRV).let { listed(it, R.id.examAnswerChoiceItemTitleTV); it.getChildAt(0).performClick() }
        click(host, R.id.examAnswerNextQuestionBT)
        page(host, 1)
        click(host, R.id.examAnswerFinishBT)
        confirm()
        waitFor("the finish page") { idle(); shadowOf(host.requireActivity()).peekNextStartedActivity() != null }
        val finish = open<FinishPageFragment>(started(host.requireActivity())).requireView()
        waitFor("the score") { idle(); finish.find<View>(R.id.examTimerContainerLL).visibility == View.VISIBLE }
        assertEquals("2.0 of 5.0", finish.find<TextView>(R.id.examTimerTV).text.toString())
        assertEquals(View.VISIBLE, finish.find<View>(R.id.examStartPV).visibility)
        assertEquals(View.VISIBLE, finish.find<View>(R.id.fileViewPhotoRootCL).visibility)
    }

    /**
     * With the info first, the start opens the info page, whose values the submission keeps,
     * then the questions.
     */
    @Test
    fun theInfoPageComesFirstWhenTheSchemaAsks() {
        val home = openExam(989121000406L)
        // The info form has one text field tagged "name".
        await(module.setInfoPageSchema(peer, JsonParser.parseString("""[{"tag":"name","type":1,"title":"Name"}]""").asJsonArray))
        questions(Question("q1", "Name a colour", 0, sort_key = 1.0))
        // is_info_first sends the start button to the info screen instead of the questions.
        schema { it.is_info_first = true }
        waitFor("the info page") { module.getInfoPageJsonSchema(peer) != null }
        home.requireView().find<TextView>(R.id.examStartBT).performClick()
        waitFor("the info screen") { idle(); shadowOf(exam).peekNextStartedActivity() != null }
        val info = open<InfoFragment>(started(exam))
        val form = info.requireView().find<RecyclerView>(R.id.examInformationRV)
        assertEquals(listOf("Name"), listed(form, R.id.formElementTitle))
        form.getChildAt(0).find<TextView>(R.id.formElementValue).text = "Sara"
        info.requireView().find<View>(R.id.examInformationSaveBT).performClick()
        waitFor("the answer screen") { idle(); shadowOf(info.requireActivity()).peekNextStartedActivity() != null }
        // FRAGMENT_ID in the next intent picks which exam screen opens; after saving the info it
        // must be the answer screen.
        assertEquals(ExamIntents.FRAG_ANSWER, started(info.requireActivity()).getIntExtra("FRAGMENT_ID", 0))
        // The submission keeps only each field's tag and value, not the form's title or type.
        assertEquals("""[{"tag":"name","value":"Sara"}]""", mine().single().info)
    }

    /**
     * When the submission's time runs out, the answer on screen is saved, the submission is
     * finished, and the screen closes once told.
     */
    @Test
    fun timeRunningOutFinishesTheSubmission() {
        val home = openExam(989121000402L)
        questions(Question("q1", "Name a colour", 0, sort_key = 1.0), Question("q2", "And another", 0, sort_key = 2.0))
        // A one-minute limit, so idling the main looper for 61 seconds runs the timer past it.
        schema { it.duration_limit = 1 }
        val host = start(home)
        page(host, 0).find<TextView>(R.id.examAnswerET).text = "Red"
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        waitFor("the finished submission") { idle(); mine().any { it.status == 1 && !it.pending } }
        // Only q1's text, typed before time ran out, is stored; the untouched q2 is not.
        assertEquals(listOf(Answer("q1", "Red")), mine().single().answersList)
        // The time-up dialog must be confirmed before the screen closes.
        confirm()
        waitFor("the screen closed") { idle(); host.requireActivity().isFinishing }
    }

    /**
     * A submission opened once its time is over is finished before a question is answered.
     */
    @Test
    fun aSubmissionOpenedPastItsTimeIsFinished() {
        openExam(989121000405L)
        questions(Question("q1", "Name a colour", 0, sort_key = 1.0))
        schema { it.duration_limit = 1 }
        val rid = await(module.startSubmission(peer))
        waitFor("the try") { mine().any { !it.pending } }
        // Moving the start two minutes back puts a one-minute submission past its time before its
        // screen opens.
        await(module.updateSubmission(peer, mine().single().also { it.startTime -= 2 * 60_000L }, true))
        open<AnswerFragment>(ExamIntents.openAnswer(exam, rid))
        // The screen finishes the submission on opening, with no question answered.
        waitFor("the finished submission") { idle(); mine().single().status == 1 }
        confirm()
    }

    /**
     * A try past the schema's submission limit is refused at the home's start button; with
     * no limit set, tries are not counted.
     */
    @Test
    fun aTryPastTheSubmissionLimitIsRefused() {
        val home = openExam(989121000403L)
        // With a limit of 1 and one try already started, the button must refuse another.
        schema { it.submission_limit = 1 }
        await(module.startSubmission(peer))
        waitFor("the first try") { mine().size == 1 }
        home.requireView().find<TextView>(R.id.examStartBT).performClick()
        waitFor("the refusal") { idle(); said(exam.window.decorView, home.getString(R.string.exam_submission_limit_error)) }
        // The refused click created no submission.
        assertEquals(1, mine().size)
        // A null limit means tries are not counted, so a second start succeeds.
        schema { it.submission_limit = null }
        await(module.startSubmission(peer))
        waitFor("the second try") { mine().size == 2 }
    }

    /**
     * The time left of a submission: none without limits; the duration from its start, cut at the
     * exam's end; nothing once over; negative before the exam starts.
     */
    @Test
    fun theTimeLeftFollowsTheDurationTheEndAndTheStart() {
        openExam(989121000404L)
        val now = System.currentTimeMillis()
        // A submission that starts now; the schema has no duration, start or end yet, so the time
        // left is null.
        val submission = SubmissionModel().also { it.startTime = now }
        assertNull(module.getRemainingTimeForSubmission(peer, submission))

        schema { it.duration_limit = 10 }
        // Some milliseconds pass between now and the call, so a 10-minute duration gives a value
        // just under 10 minutes.
        assertTrue(module.getRemainingTimeForSubmission(peer, submission)!! in 9 * 60_000L..10 * 60_000L)
        submission.startTime = now - 11 * 60_000L
        // Started 11 minutes ago with a 10-minute limit, the result is 0 rather than negative.
        assertEquals(0L, module.getRemainingTimeForSubmission(peer, submission))

        submission.startTime = now
        // An end two minutes away cuts the 10-minute duration to between one and two minutes.
        schema { it.end_time = now + 2 * 60_000L }
        assertTrue(module.getRemainingTimeForSubmission(peer, submission)!! in 60_000L..2 * 60_000L)

        schema { it.start_time = now + 60 * 60_000L }
        // An exam that starts in an hour gives a negative time left.
        assertTrue(module.getRemainingTimeForSubmission(peer, submission)!! < 0)
    }
}
