/*
 * Drives the survey module's screens under Robolectric; each test first opens a SURVEY group
 * through openSurvey, which also sets survey. Some tests click through fragments and then read the
 * module's state (tempQuestions, getSchema). Others fill the module directly with setSchema,
 * submit or addExt, then open a results screen by its intent and read the rows its RecyclerView
 * shows. Saves and loads finish later, so each check after an action polls with waitFor and runs
 * idle() inside the loop so queued main-looper work goes on.
 */
package im.actor.core.modules.survey

import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import im.actor.Waiting.await
import im.actor.core.api.ApiStringValue
import im.actor.core.modules.survey.controller.settings.EntryInformationFragment
import im.actor.Waiting.waitFor
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.survey.controller.settings.DescriptiveQuestionResultFragment
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Question
import im.actor.core.util.RandomUtils
import kotlinx.coroutines.runBlocking
import im.actor.core.modules.survey.controller.settings.EditChoiceFragment
import im.actor.core.modules.survey.controller.settings.EditQuestionFragment
import im.actor.core.modules.survey.controller.settings.SettingsFragment
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The survey builder from the program's start: a signed-in user opens a SURVEY group from the main
 * screen, against the stand-in server on the build's endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class SurveyTest : SurveyScreens() {

    /**
     * The add button opens the question editor; a choice question is refused until it
     * has a choice, made in the choice editor; the question then shows in the list and the save
     * writes it to the group's survey.
     */
    @Test
    fun aChoiceQuestionIsBuiltAndSaved() {
        // Each test passes its own phone to openSurvey, so each signs in as a different user with
        // its own group.
        val home = openSurvey(989121000201L)
        home.requireView().find<android.view.View>(R.id.surveyQuestionAddItemFAB).performClick()
        // The add button starts an activity instead of swapping a fragment, so the editor is
        // opened from the intent that started(survey) returns after the click.
        val question = open<EditQuestionFragment>(started(survey))
        question.requireView().find<EditText>(R.id.surveyQuestionTitleET).setText("Best color?")
        // Spinner position 1 goes with the q_type of 1 that the saved question is asserted to have
        // at the end.
        question.requireView().find<Spinner>(R.id.surveyQuestionTypesSP).setSelection(1)
        menu(question, R.id.next)
        idle()
        // With no choice yet, next is refused: tempQuestions stays empty and the editor's activity
        // is not finishing, and both are checked together.
        assertTrue(module.tempQuestions.isEmpty() && !question.requireActivity().isFinishing)

        question.requireView().find<android.view.View>(R.id.surveyQuestionAddChoiceIV).performClick()
        val choice = open<EditChoiceFragment>(started(question.requireActivity()))
        choice.requireView().find<EditText>(R.id.surveyChoiceTitleET).setText("Blue")
        menu(choice, R.id.next)
        // The order matters: next on the choice editor hands the choice back first, and only then
        // does next on the question editor accept the question.
        menu(question, R.id.next)
        assertEquals(listOf("Blue"), module.tempQuestions.single().choices!!.map { it.title })

        // The home fragment is resumed by hand before its list is read, so it shows the question
        // just put in tempQuestions.
        home.onResume()
        assertEquals(listOf("Best color?"), listed(home.requireView().find<com.woxthebox.draglistview.DragListView>(R.id.surveyQuestionsDLV).recyclerView, R.id.surveyQuestionItemTitleTV))
        menu(home, R.id.formMenuSaveIT)
        // The save finishes later, so the schema is polled until it has a question instead of
        // being read at once.
        waitFor("the saved survey") { idle(); module.getSchema(peer).questions.isNotEmpty() }
        val saved = module.getSchema(peer).questions.single()
        assertEquals("Best color?" to 1, saved.title to saved.q_type)
        assertEquals(listOf("Blue"), saved.choices!!.map { it.title })
    }

    /**
     * The settings' limit, duration and open state are written to the group's survey.
     */
    @Test
    fun settingsAreSaved() {
        openSurvey(989121000202L)
        val settings = open<SettingsFragment>(shortcut("SURVEY_SETTINGS"))
        settings.requireView().find<EditText>(R.id.surveySettingSubmissionLimits).setText("3")
        // The duration button keeps its value in its tag, so setting the tag to 90 skips its
        // picker; the same 90 is read back as duration_limit.
        settings.requireView().find<android.view.View>(R.id.surveySettingDurationBT).tag = 90
        // The wait below polls for schema.disabled to become true after this box is unchecked, so
        // the box and the flag are opposites.
        settings.requireView().find<CheckBox>(R.id.surveySettingDisabledCB).isChecked = false
        menu(settings, R.id.next)
        waitFor("the saved settings") { idle(); module.getSchema(peer).disabled }
        val schema = module.getSchema(peer)
        assertEquals(listOf(3, 90), listOf(schema.submission_limit, schema.duration_limit))
        // The shortcut reaches the settings screen through its FRAGMENT_ID extra, which must equal
        // FRAG_SETTINGS; the fallback of 0 would make a missing extra fail.
        assertEquals(SurveyIntents.FRAG_SETTINGS, shortcut("SURVEY_SETTINGS").getIntExtra("FRAGMENT_ID", 0))
    }

    /**
     * The group's submission messages land in the storage, and the free-text answers screen
     * lists the question's answers of finished submissions only.
     */
    @Test
    fun freeTextAnswersOfFinishedSubmissionsAreListed() {
        openSurvey(989121000203L)
        val schema = module.getSchema(peer)
        // One question with id q1; the results screen below is opened by this same id.
        schema.questions = arrayListOf(Question("q1", "Mood?", null, null, 3, null, 1L))
        await(module.setSchema(peer, schema))
        // The finished setSchema future does not mean getQuestion already returns q1, so the
        // question is polled for.
        waitFor("the question") { module.getQuestion(peer, "q1") != null }
        // The two submissions differ in the end-time and flag arguments (2000 and 1, then null and
        // 0), and only Calm is expected. Those arguments therefore decide which submission counts
        // as finished.
        module.submit(peer, RandomUtils.nextRid(), 1000L, 2000L, 1, listOf(Answer("q1", text = "Calm")), null, false)
        module.submit(peer, RandomUtils.nextRid(), 3000L, null, 0, listOf(Answer("q1", text = "Busy")), null, false)
        // getSubmissions suspends, so runBlocking calls it inside the poll.
        waitFor("the submissions") { runBlocking { module.getSubmissions(peer) }.size == 2 }

        val screen = open<DescriptiveQuestionResultFragment>(SurveyIntents.openDescriptiveQuestionResult(survey, "q1"))
        val list = screen.requireView().find<RecyclerView>(R.id.surveyQuestionResultsRV)
        // The adapter is set only once loading ends, so its presence shows the rows are ready to
        // read.
        waitFor("the answers") { idle(); list.adapter != null }
        assertEquals(listOf("Calm"), listed(list, R.id.textviewInfo))
    }

    /**
     * A respondent's info-page values are shown against the group's info-page form.
     */
    @Test
    fun infoPageAnswersAreShown() {
        openSurvey(989121000204L)
        // The info form is a group extension under survey-info-schema: a JSON array of fields with
        // tag, type and title. The submission's info JSON below refers to it by the same tag,
        // name.
        await(module.addExt(peer, "survey-info-schema", ApiStringValue("""[{"tag":"name","type":1,"title":"Name"}]""")))
        waitFor("the info form") { module.getExt(peer, "survey-info-schema") != null }
        val rid = RandomUtils.nextRid()
        // The submission has no answers, only info values. The screen matches each value to its
        // field by tag and shows the field's title, Name, which is what is asserted.
        module.submit(peer, rid, 1000L, 2000L, 1, emptyList(), """[{"tag":"name","value":"Sara"}]""", false)
        waitFor("the submission") { runBlocking { module.getSubmissions(peer) }.size == 1 }

        // The screen is opened by the submission's rid, so the rid passed to submit must be kept.
        val screen = open<EntryInformationFragment>(SurveyIntents.openEntryInformation(survey, rid))
        val list = screen.requireView().find<RecyclerView>(R.id.collection)
        waitFor("the fields") { idle(); list.adapter != null }
        assertEquals(listOf("Name"), listed(list, R.id.formEntryDetailTitleTV))
    }
}
