package im.actor.core.modules.education.util

import android.app.Activity
import android.content.Intent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.education.controller.EduExamSettingActivity
import im.actor.core.modules.education.controller.EducationActivity
import im.actor.core.modules.education.controller.LessonActivity
import im.actor.core.modules.education.controller.RouterActivity

/**
 * The course's screens, most through RouterActivity, whose FRAGMENT_ID picks the screen; the
 * PARAM_n keys mean what that screen reads.
 */
object EducationIntents : EntityIntents() {

    const val FRAG_SECTION = 101
    const val FRAG_EXAM_HOME = 102
    const val FRAG_EXAM_ANSWER = 103
    const val FRAG_EXAM_FINISH_PAGE = 104
    const val FRAG_EXAM_SUBMISSIONS = 105
    const val FRAG_EXAM_SUBMISSION = 106
    const val FRAG_EXAM_QUESTIONS = 107
    const val FRAG_EXAM_QUESTION = 108
    const val FRAG_PAGE_SETTING = 109
    const val FRAG_ITEM_MANAGEMENT = 110
    const val FRAG_MEMBERS = 111
    const val FRAG_PROFILE_INFO = 112

    private fun route(activity: Activity?, fragmentId: Int): Intent {
        return createIntent(activity, RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)
    }

    /**
     * The items of section rid (0: the course's root), in edit mode when isEdit.
     */
    fun openSection(activity: Activity, rid: Long, isEdit: Boolean) =
        route(activity, FRAG_SECTION).putExtra("PARAM_3", rid).putExtra("PARAM_2", isEdit)

    fun openExamHome(activity: Activity, examId: Long) = route(activity, FRAG_EXAM_HOME).putExtra("PARAM_1", examId)

    /**
     * Answering my submission submissionId to exam examId, question by question.
     */
    fun openExamAnswer(activity: Activity, submissionId: Long, examId: Long) =
        route(activity, FRAG_EXAM_ANSWER).putExtra("PARAM_1", submissionId).putExtra("PARAM_2", examId)

    fun openFinishPage(activity: Activity, examId: Long) = route(activity, FRAG_EXAM_FINISH_PAGE).putExtra("PARAM_1", examId)

    /**
     * The exam's submissions of user uid (0: everyone's).
     */
    fun openExamSubmissions(activity: Activity, examId: Long, uid: Int) =
        route(activity, FRAG_EXAM_SUBMISSIONS).putExtra("PARAM_2", examId).putExtra("PARAM_1", uid)

    fun openExamSubmission(activity: Activity, submissionId: Long) = route(activity, FRAG_EXAM_SUBMISSION).putExtra("PARAM_1", submissionId)

    fun openExamQuestions(activity: Activity, examId: Long) = route(activity, FRAG_EXAM_QUESTIONS).putExtra("PARAM_1", examId)

    /**
     * One question of the exam to edit (questionId 0: a new one).
     */
    fun openExamQuestion(activity: Activity, examId: Long, questionId: Long) =
        route(activity, FRAG_EXAM_QUESTION).putExtra("PARAM_1", examId).putExtra("PARAM_2", questionId)

    /**
     * The exam's finish page when isFinish, else its start page, to edit.
     */
    fun openPageSetting(activity: Activity, isFinish: Boolean, examId: Long) =
        route(activity, FRAG_PAGE_SETTING).putExtra("PARAM_1", isFinish).putExtra("PARAM_2", examId)

    /**
     * The admin's menu of item itemId of type (an EducationItemType ordinal).
     */
    fun openItemManagement(activity: Activity, itemId: Long, type: Int) =
        route(activity, FRAG_ITEM_MANAGEMENT).putExtra("PARAM_1", itemId).putExtra("PARAM_2", type)

    fun openMembers(activity: Activity) = route(activity, FRAG_MEMBERS)

    fun openProfileInfo(activity: Activity, uid: Int) = route(activity, FRAG_PROFILE_INFO).putExtra("PARAM_1", uid)

    /**
     * The lesson's chat, for user userId's progress when not 0; isAdmin when I manage the course.
     */
    fun openLesson(activity: Activity, lessonId: Long, userId: Int, isAdmin: Boolean): Intent =
        createIntent(activity, LessonActivity::class.java).putExtra("parent_id", lessonId)
            .putExtra("rec_user_id", userId).putExtra("is_admin", isAdmin)

    /**
     * The course's root, the EducationActivity below, brought back with the screens over it
     * closed.
     */
    fun openRoot(activity: Activity): Intent =
        createIntent(activity, EducationActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

    /**
     * The settings of exam examId: its time window, duration, submission limit and finish result.
     */
    fun openExamSettings(activity: Activity, examId: Long): Intent =
        createIntent(activity, EduExamSettingActivity::class.java).putExtra("PARAM_1", examId)
}
