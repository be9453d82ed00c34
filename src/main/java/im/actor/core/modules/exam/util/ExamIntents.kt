package im.actor.core.modules.exam.util

import android.app.Activity
import android.content.Intent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.exam.controller.RouterActivity

/**
 * The exam's screens, all through RouterActivity, whose FRAGMENT_ID picks the screen; the PARAM_n
 * keys mean what that screen reads.
 */
object ExamIntents : EntityIntents() {

    const val FRAG_SUBMISSIONS = 101
    const val FRAG_SUBMISSION = 102
    const val FRAG_ENTRY_INFORMATION = 103
    const val FRAG_SETTINGS = 201
    const val FRAG_PAGE = 202
    const val FRAG_INFO_PAGE = 203
    const val FRAG_EXPORT = 204

    private fun route(activity: Activity?, fragmentId: Int): Intent {
        return createIntent(activity, RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)
    }

    fun openSettings(activity: Activity) = route(activity, FRAG_SETTINGS)

    /**
     * The submissions, only mine when isMine.
     */
    fun openSubmissions(activity: Activity, isMine: Boolean) = route(activity, FRAG_SUBMISSIONS).putExtra("PARAM_1", isMine)

    /**
     * One submission (randomId): its questions with the answers given and their scores.
     */
    fun openSubmission(activity: Activity, randomId: Long) = route(activity, FRAG_SUBMISSION).putExtra("PARAM_1", randomId)

    /**
     * One submission (randomId): the participant's info page answers.
     */
    fun openEntryInformation(activity: Activity, randomId: Long) =
        route(activity, FRAG_ENTRY_INFORMATION).putExtra("PARAM_1", randomId)

    /**
     * The finish page when isFinish, else the start page.
     */
    fun openPage(activity: Activity, isFinish: Boolean) = route(activity, FRAG_PAGE).putExtra("PARAM_1", isFinish)

    fun openInfoPage(activity: Activity) = route(activity, FRAG_INFO_PAGE)

    fun openExport(activity: Activity) = route(activity, FRAG_EXPORT)

    // exam-answer: taking the exam (routes 110-119)
    const val FRAG_ANSWER = 110
    const val FRAG_FINISH_PAGE = 111
    const val FRAG_PARTICIPANT_INFO = 112

    /**
     * Answering my submission submissionId, question by question, against its timer.
     */
    fun openAnswer(activity: Activity, submissionId: Long) = route(activity, FRAG_ANSWER).putExtra("PARAM_1", submissionId)

    /**
     * The exam's finish page, shown once my submission submissionId is finished.
     */
    fun openFinishPage(activity: Activity, submissionId: Long) = route(activity, FRAG_FINISH_PAGE).putExtra("PARAM_1", submissionId)

    /**
     * My info page answers for my submission submissionId.
     */
    fun openParticipantInfo(activity: Activity, submissionId: Long) =
        route(activity, FRAG_PARTICIPANT_INFO).putExtra("PARAM_1", submissionId)
}
