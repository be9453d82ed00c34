/*
 * Tests of answering a survey built on SurveyScreens. startAnswering opens the survey group and
 * sets a schema. It then uses reopen to rebuild SurveyActivity from its own intent to reach the
 * AnswerPageFragment start page, taps start and opens the AnswerFragment that page launches.
 * Results are read from storage: finished waits for the single submission to reach status 1. The
 * limit tests insert submissions directly through module.submit and read the start page's refusal
 * from its snackbar.
 */
package im.actor.core.modules.survey

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.modules.survey.controller.AnswerFragment
import im.actor.core.modules.survey.controller.AnswerItemFragment
import im.actor.core.modules.survey.controller.AnswerPageFragment
import im.actor.core.modules.survey.controller.SubmissionFragment
import im.actor.core.modules.survey.controller.SubmissionsFragment
import im.actor.core.modules.survey.controller.SurveyActivity
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Choice
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.entity.Schema
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Answering a survey from the group's start page and browsing its submissions, with
 * the schema's time limit and submission limit.
 */
@RunWith(RobolectricTestRunner::class)
class SurveyAnswerTest : SurveyScreens() {

    /**
     * A required choice question: type 1 with choices c1 Blue and c2 Red.
     */
    private val color = Question("q1", "Best color?", null,
        arrayListOf(Choice("c1", "Blue", null, null), Choice("c2", "Red", null, null)), 1, null, 1L, isRequired = true)
    /**
     * An optional free-text question of type 3, answered in an EditText.
     */
    private val why = Question("q2", "Why?", null, null, 3, null, 2L)

    /**
     * The start button begins a submission; a required question is answered before going on,
     * the last page's finish sends the answers and opens the finish page.
     */
    @Test
    fun aSurveyIsAnsweredFromItsStartPage() {
        val answer = startAnswering(989121000221L, Schema(arrayListOf(color, why)))
        val pager = answer.requireView().find<ViewPager2>(R.id.surveyAnswerVP)
        // Next with q1 unanswered shows the required message and leaves the pager on page 0.
        answer.requireView().find<View>(R.id.surveyAnswerNextQuestionBT).performClick()
        assertEquals(string(R.string.survey_answer_required), snackbar(answer.requireActivity()))
        assertEquals(0, pager.currentItem)

        // Child 1 is the second choice, Red, so the stored answer is expected to be q1 with c_id
        // c2.
        page(answer, "q1").requireView().find<RecyclerView>(R.id.surveyAnswerChoicesRV).let { listed(it, R.id.surveyChoiceItemTitleTV); it.getChildAt(1).performClick() }
        answer.requireView().find<View>(R.id.surveyAnswerNextQuestionBT).performClick()
        waitFor("the second question") { idle(); pager.currentItem == 1 }
        page(answer, "q2").requireView().find<EditText>(R.id.surveyAnswerET).setText("Warm")
        answer.requireView().find<View>(R.id.surveyAnswerFinishBT).performClick()

        // peek leaves the intent queued so started can take it on the next line.
        waitFor("the finish page") { idle(); shadowOf(answer.requireActivity()).peekNextStartedActivity() != null }
        val page = open<AnswerPageFragment>(started(answer.requireActivity()))
        // The schema has no finish page, so the page shows its empty-page text.
        assertEquals(string(R.string.survey_answer_finish_page_empty), page.requireView().find<TextView>(R.id.surveyAnswerPageDescTV).text.toString())
        val sent = finished()
        // Answers are stored in question order, with only the field each question type uses
        // filled.
        assertEquals(listOf(Answer("q1", c_id = "c2"), Answer("q2", text = "Warm")), sent.answersList)
    }

    /**
     * An admin's start page counts the answers and opens them; a submission's row opens its
     * answers.
     */
    @Test
    fun submissionsAreListedAndOneOpened() {
        openSurvey(989121000222L)
        await(module.setSchema(peer, Schema(arrayListOf(color, why))))
        waitFor("the questions") { module.getSchema(peer).questions.size == 2 }
        // Start 1000 and end 121000 differ by 120000 ms, which the list shows as "2 minutes". Only
        // q1 is answered, with c1.
        module.submit(peer, RandomUtils.nextRid(), 1000L, 121000L, 1, listOf(Answer("q1", c_id = "c1")), null, false)
        waitFor("the submission") { runBlocking { module.getSubmissions(peer) }.size == 1 }
        // A fresh start page is built so it reads the submission just stored.
        val start = reopen()
        val button = start.requireView().find<TextView>(R.id.surveyAnswerPageSubmissionsBT)
        waitFor("the count") { idle(); button.text.toString() == "Answers: 1" }
        button.performClick()
        val list = open<SubmissionsFragment>(started(survey)).requireView().find<RecyclerView>(R.id.surveySubmissionsRV)
        waitFor("the row") { idle(); listed(list, R.id.surveySubmissionItemDurationTV) == listOf("2 minutes") }
        list.getChildAt(0).performClick()
        // The submission screen is started from the list's own activity, not from survey.
        val submission = open<SubmissionFragment>(started(list.context as Activity))
        val answers = submission.requireView().find<RecyclerView>(R.id.surveySubmissionAnswersRV)
        waitFor("the answers") { idle(); answers.adapter != null }
        // q1's c1 shows as "Blue"; the unanswered q2 shows as "-".
        assertEquals(listOf("Blue", "-"), listed(answers, R.id.surveyAnswerTV))
    }

    /**
     * The duration limit, counted from the start, ends the answering with the answers given.
     */
    @Test
    fun theTimeLimitEndsTheAnswering() {
        // duration_limit = 1, and the looper is idled for one minute below, so the limit is
        // reached with q2 half answered.
        val answer = startAnswering(989121000223L, Schema(arrayListOf(why), duration_limit = 1))
        page(answer, "q2").requireView().find<EditText>(R.id.surveyAnswerET).setText("Half")
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        waitFor("the finish page") { idle(); shadowOf(answer.requireActivity()).peekNextStartedActivity() != null }
        // The forced finish keeps the text typed before the limit.
        assertEquals(listOf(Answer("q2", text = "Half")), finished().answersList)
    }

    /**
     * A closed survey refuses a start, and so does one I answered as many times as it allows.
     */
    @Test
    fun aClosedOrUsedUpSurveyRefusesAStart() {
        openSurvey(989121000224L)
        // The survey is both closed and used up: limit 1, with one submission added below.
        await(module.setSchema(peer, Schema(arrayListOf(why), submission_limit = 1, disabled = true)))
        waitFor("the closed schema") { module.getSchema(peer).disabled }
        module.submit(peer, RandomUtils.nextRid(), 1000L, 2000L, 1, emptyList(), null, false)
        waitFor("the submission") { runBlocking { module.getSubmissions(peer) }.size == 1 }
        val startButton = reopen().requireView().find<View>(R.id.surveyAnswerPageStartBT)
        startButton.performClick()
        // The disabled message comes first, so a closed survey is refused before the limit is
        // counted.
        assertEquals(string(R.string.survey_answer_disabled), refusal())
        // Reopening keeps limit 1 while one submission exists, so the next start hits the limit.
        await(module.setSchema(peer, Schema(arrayListOf(why), submission_limit = 1)))
        waitFor("the open schema") { !module.getSchema(peer).disabled }
        startButton.performClick()
        assertEquals(string(R.string.survey_answer_submission_limit), refusal())
        // Neither refusal started an answering screen or added a submission.
        assertNull(shadowOf(survey).nextStartedActivity)
        assertEquals(1, runBlocking { module.getSubmissions(peer) }.size)
    }

    /**
     * Signs in, makes the survey, comes back to the group (its start page) and starts answering.
     */
    private fun startAnswering(phone: Long, schema: Schema): AnswerFragment {
        openSurvey(phone)
        await(module.setSchema(peer, schema))
        // The questions are counted before going on, so the start page reads the new schema.
        waitFor("the questions") { module.getSchema(peer).questions.size == schema.questions.size }
        reopen().requireView().find<View>(R.id.surveyAnswerPageStartBT).performClick()
        // peek keeps the intent for started below.
        waitFor("the new submission") { idle(); shadowOf(survey).peekNextStartedActivity() != null }
        val answer = open<AnswerFragment>(started(survey))
        // The first question page must be resumed before the caller finds its views.
        waitFor("the first question") { idle(); answer.childFragmentManager.fragments.any { it is AnswerItemFragment && it.isResumed } }
        return answer
    }

    private fun reopen(): AnswerPageFragment {
        // The survey field is replaced by the new activity, so later lookups and started(survey)
        // use it.
        survey = Robolectric.buildActivity(SurveyActivity::class.java, survey.intent).setup().get()
        waitFor("the start page") { idle(); survey.supportFragmentManager.findFragmentById(R.id.content_frame) is AnswerPageFragment }
        return survey.supportFragmentManager.findFragmentById(R.id.content_frame) as AnswerPageFragment
    }

    /**
     * The page whose PARAM_3 argument is the question id; single throws if none or several match.
     */
    private fun page(answer: AnswerFragment, questionId: String): AnswerItemFragment =
        answer.childFragmentManager.fragments.filterIsInstance<AnswerItemFragment>().single { it.arguments?.getString("PARAM_3") == questionId }

    private fun finished(): SubmissionModel {
        // singleOrNull gives null for zero or several submissions, so this waits for exactly one
        // with status 1.
        waitFor("the finished submission") { runBlocking { module.getSubmissions(peer) }.singleOrNull()?.status == 1 }
        return runBlocking { module.getSubmissions(peer) }.single()
    }

    /**
     * The message that the start page shows once it has read the submissions.
     */
    private fun refusal(): String {
        var text: String? = null
        // snackbar gives null until the message appears, so the wait repeats until it shows.
        waitFor("the refusal") { text = snackbar(survey); text != null }
        return text!!
    }
}
