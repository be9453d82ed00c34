package im.actor.core.modules.survey

import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import im.actor.Waiting.waitFor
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
 * screen (S1, S2, S3, S5), against the stand-in server on the build's endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class SurveyTest : SurveyScreens() {

    /**
     * S1, S2, S3: the add button opens the question editor; a choice question is refused until it
     * has a choice, made in the choice editor; the question then shows in the list and the save
     * writes it to the group's survey.
     */
    @Test
    fun aChoiceQuestionIsBuiltAndSaved() {
        val home = openSurvey(989121000201L)
        home.requireView().find<android.view.View>(R.id.surveyQuestionAddItemFAB).performClick()
        val question = open<EditQuestionFragment>(started(survey))
        question.requireView().find<EditText>(R.id.surveyQuestionTitleET).setText("Best color?")
        question.requireView().find<Spinner>(R.id.surveyQuestionTypesSP).setSelection(1)
        menu(question, R.id.next)
        idle()
        assertTrue(module.tempQuestions.isEmpty() && !question.requireActivity().isFinishing)

        question.requireView().find<android.view.View>(R.id.surveyQuestionAddChoiceIV).performClick()
        val choice = open<EditChoiceFragment>(started(question.requireActivity()))
        choice.requireView().find<EditText>(R.id.surveyChoiceTitleET).setText("Blue")
        menu(choice, R.id.next)
        menu(question, R.id.next)
        assertEquals(listOf("Blue"), module.tempQuestions.single().choices!!.map { it.title })

        home.onResume()
        assertEquals(listOf("Best color?"), listed(home.requireView().find<com.woxthebox.draglistview.DragListView>(R.id.surveyQuestionsDLV).recyclerView, R.id.surveyQuestionItemTitleTV))
        menu(home, R.id.formMenuSaveIT)
        waitFor("the saved survey") { idle(); module.getSchema(peer).questions.isNotEmpty() }
        val saved = module.getSchema(peer).questions.single()
        assertEquals("Best color?" to 1, saved.title to saved.q_type)
        assertEquals(listOf("Blue"), saved.choices!!.map { it.title })
    }

    /**
     * S5: the settings' limit, duration and open state are written to the group's survey.
     */
    @Test
    fun settingsAreSaved() {
        openSurvey(989121000202L)
        val settings = open<SettingsFragment>(shortcut("SURVEY_SETTINGS"))
        settings.requireView().find<EditText>(R.id.surveySettingSubmissionLimits).setText("3")
        settings.requireView().find<android.view.View>(R.id.surveySettingDurationBT).tag = 90
        settings.requireView().find<CheckBox>(R.id.surveySettingDisabledCB).isChecked = false
        menu(settings, R.id.next)
        waitFor("the saved settings") { idle(); module.getSchema(peer).disabled }
        val schema = module.getSchema(peer)
        assertEquals(listOf(3, 90), listOf(schema.submission_limit, schema.duration_limit))
        assertEquals(SurveyIntents.FRAG_SETTINGS, shortcut("SURVEY_SETTINGS").getIntExtra("FRAGMENT_ID", 0))
    }
}
