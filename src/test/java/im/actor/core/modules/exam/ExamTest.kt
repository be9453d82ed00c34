package im.actor.core.modules.exam

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import com.google.gson.JsonParser
import im.actor.core.modules.exam.controller.ExamHomeFragment
import im.actor.core.modules.exam.controller.SubmissionFragment
import im.actor.core.modules.exam.controller.settings.EntryInformationFragment
import im.actor.core.modules.exam.controller.settings.PageFragment
import im.actor.core.modules.exam.controller.settings.SubmissionsFragment
import im.actor.core.modules.exam.entity.Answer
import im.actor.core.modules.exam.entity.Choice
import im.actor.core.modules.exam.entity.Page
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.concurrent.thread

/**
 * The exam module from the program's start: a signed-in user opens an EXAM group from the main
 * screen, against the stand-in server on the build's endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class ExamTest : ExamScreens() {

    private fun submissions(): List<SubmissionModel> {
        var list: List<SubmissionModel> = emptyList()
        thread { list = db.submissionDao().getAll(peer.peerId) }.join()
        return list
    }

    /**
     * The statuses in my submissions, opened from the home's menu.
     */
    private fun mine(home: ExamHomeFragment): List<String> {
        menu(home, R.id.examMySubmissions)
        val list = open<SubmissionsFragment>(started(exam)).requireView().find<RecyclerView>(R.id.examAnswerSubmissionRV)
        waitFor("the row") { idle(); listed(list, R.id.examSubmissionItemStatusTV).isNotEmpty() }
        return listed(list, R.id.examSubmissionItemStatusTV)
    }

    /**
     * A member's start button starts a submission of theirs, which comes back from the group's
     * messages into the storage and is listed, under way, in their submissions (the home's menu);
     * once corrected it shows passed, or only corrected when the exam denies the result.
     */
    @Test
    fun startingTheExamListsMySubmission() {
        val home = openExamAsMember(989121000301L, 989121000306L)
        home.requireView().find<TextView>(R.id.examStartBT).performClick()
        waitFor("the submission") { idle(); submissions().any { !it.pending } }
        started(exam) // the answer screen
        assertEquals(listOf("Doing"), mine(home))

        await(module.updateSubmission(peer, submissions().single().also { it.status = 2; it.passed = true }, true))
        assertEquals(listOf("Passed"), mine(home))
        await(module.setSchema(peer, module.getSchema(peer).also { it.deny_submission_result = true }))
        waitFor("the schema") { module.getSchema(peer).deny_submission_result == true }
        assertEquals(listOf("Corrected"), mine(home))
    }

    /**
     * The results' auto-correct scores the finished submissions of an all-multiple-choice
     * exam against the minimum pass score; a score equal to the minimum passes.
     */
    @Test
    fun autoCorrectPassesTheScoresAtTheMinimum() {
        openExam(989121000302L)
        val choices = listOf(Choice("a", "A"), Choice("b", "B"))
        await(module.addQuestion(peer, Question("q1", "One", 1, 2.0, choices, listOf("a"), 1.0)))
        await(module.addQuestion(peer, Question("q2", "Two", 1, 3.0, choices, listOf("b"), 2.0)))
        await(module.setSchema(peer, module.getSchema(peer).also { it.min_pass_score = 3.0 }))
        await(module.startSubmission(peer))
        await(module.startSubmission(peer))
        waitFor("the submissions") { submissions().count { !it.pending } == 2 }
        val (first, second) = submissions()
        first.answersList = arrayListOf(Answer("q1", c_id = "a"), Answer("q2", c_id = "a"))
        second.answersList = arrayListOf(Answer("q1", c_id = "b"), Answer("q2", c_id = "b"))
        for (s in listOf(first, second)) {
            s.status = 1
            await(module.updateSubmission(peer, s, true))
        }
        waitFor("the questions") { module.isAllQuestionsMultipleChoices(peer) }

        val results = open<SubmissionsFragment>(shortcut("EXAM_RESULTS"))
        waitFor("the finished rows") { idle(); listed(results.requireView().find(R.id.examAnswerSubmissionRV), R.id.examSubmissionItemStatusTV) == listOf("Finished", "Finished") }
        results.requireView().find<TextView>(R.id.examAutoCorrectBT).performClick()
        waitFor("the correction") { idle(); submissions().all { it.status == 2 && !it.pending } }
        // the first earns 2 of the minimum 3 and fails; the second earns 3 and passes
        assertEquals(mapOf(first.randomId to false, second.randomId to true), submissions().associate { it.randomId to it.passed })
    }

    /**
     * The start page's description, saved from its editor, lands in the exam's schema.
     */
    @Test
    fun thePageEditorSavesTheStartPage() {
        openExam(989121000303L)
        val editor = open<PageFragment>(shortcut("EXAM_START_PAGE"))
        editor.requireView().find<TextView>(R.id.examPageDescB).text = "Welcome"
        menu(editor, R.id.next)
        waitFor("the start page") { idle(); module.getSchema(peer).start_page != null }
        assertEquals(Page("Welcome", null), module.getSchema(peer).start_page)
    }

    /**
     * A result row opens the submission: its score, each question with the answer given
     * and its score (a wrong choice none, an essay the examiner's); from there the participant's
     * info page answers, its values under the info page's titles.
     */
    @Test
    fun aSubmissionShowsItsAnswersAndTheParticipantsInfoAnswers() {
        openExam(989121000304L)
        await(module.setInfoPageSchema(peer, JsonParser.parseString("""[{"tag":"name","type":1,"title":"Name"}]""").asJsonArray))
        await(module.addQuestion(peer, Question("q1", "Capital of Italy?", 1, 2.0, listOf(Choice("a", "Rome"), Choice("b", "Oslo")), listOf("a"), 1.0)))
        await(module.addQuestion(peer, Question("q2", "Capital of France?", 0, 3.0, sort_key = 2.0)))
        await(module.startSubmission(peer))
        waitFor("the submission") { submissions().any { !it.pending } }
        val submission = submissions().single()
        submission.answersList = arrayListOf(Answer("q1", c_id = "b"), Answer("q2", "Paris", admin_score = 2.5))
        submission.info = """[{"tag":"name","value":"Sara"}]"""
        submission.status = 1
        submission.endTime = submission.startTime + 60_000L
        await(module.updateSubmission(peer, submission, true))
        waitFor("the info page and questions") { module.getInfoPageJsonSchema(peer) != null && module.getQuestions(peer).size == 2 }

        val results = open<SubmissionsFragment>(shortcut("EXAM_RESULTS"))
        val list = results.requireView().find<RecyclerView>(R.id.examAnswerSubmissionRV)
        waitFor("the row") { idle(); listed(list, R.id.examSubmissionItemStatusTV).isNotEmpty() }
        list.getChildAt(0).performClick()
        val opened = open<SubmissionFragment>(started(results.requireActivity()))
        val screen = opened.requireView()
        waitFor("the answers") { idle(); listed(screen.find(R.id.surveySubmissionAnswersRV), R.id.eduExamAnswerTV).size == 2 }
        assertEquals("Score: 2.5 of 5.0", screen.find<TextView>(R.id.surveySubmissionResultTV).text.toString())
        assertEquals(listOf("Oslo", "Paris"), listed(screen.find(R.id.surveySubmissionAnswersRV), R.id.eduExamAnswerTV))
        assertEquals(listOf("0.0 of 2.0", "2.5 of 3.0"), listed(screen.find(R.id.surveySubmissionAnswersRV), R.id.eduExamScoreTV))
        screen.find<View>(R.id.surveySubmissionInfoBT).performClick()
        val info = open<EntryInformationFragment>(started(opened.requireActivity()))
        val answers = info.requireView().find<RecyclerView>(R.id.collection)
        waitFor("the answers") { idle(); listed(answers, R.id.formEntryDetailTitleTV).isNotEmpty() }
        assertEquals(listOf("Name"), listed(answers, R.id.formEntryDetailTitleTV))
        assertEquals(listOf("Sara"), listed(answers, R.id.formEntryDetailValueTV))
    }
}
