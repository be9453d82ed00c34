package im.actor.core.modules.survey.util

import android.app.Activity
import android.content.Intent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.survey.controller.RouterActivity

/**
 * The survey's screens, opened through RouterActivity, whose FRAGMENT_ID picks the screen; PARAM_1
 * is what that screen reads.
 */
object SurveyIntents : EntityIntents() {

    const val FRAG_QUESTIONS = 301
    const val FRAG_EDIT_QUESTION = 302
    const val FRAG_EDIT_CHOICE = 303
    const val FRAG_SETTINGS = 304
    const val FRAG_DESCRIPTIVE_QUESTION_RESULT = 305
    const val FRAG_ENTRY_INFORMATION = 306

    private fun route(activity: Activity?, fragmentId: Int): Intent {
        return createIntent(activity, RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)
    }

    fun openQuestions(activity: Activity) = route(activity, FRAG_QUESTIONS)

    /**
     * The temp question questionId, or a new one.
     */
    fun openEditQuestion(activity: Activity, questionId: String? = null): Intent =
        route(activity, FRAG_EDIT_QUESTION).putExtra("PARAM_1", questionId)

    /**
     * The temp choice choiceId, or a new one.
     */
    fun openEditChoice(activity: Activity, choiceId: String? = null): Intent =
        route(activity, FRAG_EDIT_CHOICE).putExtra("PARAM_1", choiceId)

    fun openSettings(activity: Activity) = route(activity, FRAG_SETTINGS)

    /**
     * The free-text answers to question questionId.
     */
    fun openDescriptiveQuestionResult(activity: Activity, questionId: String): Intent =
        route(activity, FRAG_DESCRIPTIVE_QUESTION_RESULT).putExtra("PARAM_1", questionId)

    /**
     * The info-page answers of the submission randomId.
     */
    fun openEntryInformation(activity: Activity, randomId: Long): Intent =
        route(activity, FRAG_ENTRY_INFORMATION).putExtra("PARAM_1", randomId)

    const val FRAG_RESULTS = 310
    const val FRAG_QUESTION_RESULT = 311
    const val FRAG_PAGE = 312
    const val FRAG_EXPORT = 313

    fun openResults(activity: Activity) = route(activity, FRAG_RESULTS)

    /**
     * The chart of the answers to question questionId.
     */
    fun openQuestionResult(activity: Activity, questionId: String): Intent =
        route(activity, FRAG_QUESTION_RESULT).putExtra("PARAM_1", questionId)

    /**
     * The start page, or with isFinish the finish page.
     */
    fun openPage(activity: Activity, isFinish: Boolean): Intent =
        route(activity, FRAG_PAGE).putExtra("PARAM_1", isFinish)

    fun openExport(activity: Activity) = route(activity, FRAG_EXPORT)

    // Answering and submissions

    const val FRAG_ANSWER = 321
    const val FRAG_FINISH_PAGE = 322
    const val FRAG_SUBMISSIONS = 323
    const val FRAG_SUBMISSION = 324

    /**
     * The questions of the submission submissionId, one page each, for its sender to answer.
     */
    fun openAnswer(activity: Activity, submissionId: Long): Intent =
        route(activity, FRAG_ANSWER).putExtra("PARAM_1", submissionId)

    fun openFinishPage(activity: Activity) = route(activity, FRAG_FINISH_PAGE)

    fun openSubmissions(activity: Activity) = route(activity, FRAG_SUBMISSIONS)

    /**
     * The answers of the submission randomId.
     */
    fun openSubmission(activity: Activity, randomId: Long): Intent =
        route(activity, FRAG_SUBMISSION).putExtra("PARAM_1", randomId)
}
