/*
 * Acts as a single host activity for the survey's secondary screens. It reads the FRAGMENT_ID int
 * extra and shows a new instance of the fragment mapped to that SurveyIntents constant, always
 * passing false to showFragment. The fragments take no constructor arguments and read their own
 * parameters from this activity's intent, as SubmissionFragment and QuestionResultFragment do with
 * PARAM_1.
 */
package im.actor.core.modules.survey.controller

import android.os.Bundle
import im.actor.core.modules.survey.controller.settings.DescriptiveQuestionResultFragment
import im.actor.core.modules.survey.controller.settings.EditChoiceFragment
import im.actor.core.modules.survey.controller.settings.EditQuestionFragment
import im.actor.core.modules.survey.controller.settings.EntryInformationFragment
import im.actor.core.modules.survey.controller.settings.ExportFragment
import im.actor.core.modules.survey.controller.settings.PageFragment
import im.actor.core.modules.survey.controller.settings.QuestionResultFragment
import im.actor.core.modules.survey.controller.settings.QuestionsFragment
import im.actor.core.modules.survey.controller.settings.ResultsFragment
import im.actor.core.modules.survey.controller.settings.SettingsFragment
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Opens the survey screen that the intent's FRAGMENT_ID names (see SurveyIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base activity is set up before any fragment is shown into it.
        super.onCreate(savedInstanceState)

        // A missing extra reads as 0; the when has no else branch, so an id that matches no
        // constant leaves the activity without a fragment.
        when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            SurveyIntents.FRAG_QUESTIONS -> showFragment(QuestionsFragment(), false)
            SurveyIntents.FRAG_EDIT_QUESTION -> showFragment(EditQuestionFragment(), false)
            SurveyIntents.FRAG_EDIT_CHOICE -> showFragment(EditChoiceFragment(), false)
            SurveyIntents.FRAG_SETTINGS -> showFragment(SettingsFragment(), false)
            SurveyIntents.FRAG_DESCRIPTIVE_QUESTION_RESULT -> showFragment(DescriptiveQuestionResultFragment(), false)
            SurveyIntents.FRAG_ENTRY_INFORMATION -> showFragment(EntryInformationFragment(), false)
            SurveyIntents.FRAG_RESULTS -> showFragment(ResultsFragment(), false)
            SurveyIntents.FRAG_QUESTION_RESULT -> showFragment(QuestionResultFragment(), false)
            SurveyIntents.FRAG_PAGE -> showFragment(PageFragment(), false)
            SurveyIntents.FRAG_EXPORT -> showFragment(ExportFragment(), false)
            SurveyIntents.FRAG_ANSWER -> showFragment(AnswerFragment(), false)
            // The only route built through a factory: it sets the "finish" argument that turns
            // AnswerPageFragment into the finish page.
            SurveyIntents.FRAG_FINISH_PAGE -> showFragment(AnswerPageFragment.finishPage(), false)
            SurveyIntents.FRAG_SUBMISSIONS -> showFragment(SubmissionsFragment(), false)
            // SubmissionFragment reads the submission's randomId from PARAM_1 of this activity's
            // intent.
            SurveyIntents.FRAG_SUBMISSION -> showFragment(SubmissionFragment(), false)
        }
    }
}
