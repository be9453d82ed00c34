/*
 * Reads the integer extra FRAGMENT_ID and shows the one fragment whose EducationIntents constant
 * matches it, without adding it to the back stack. Each fragment then reads its own parameters
 * from this activity's intent. Activity results that arrive here are passed on to whatever
 * fragment sits in content_frame.
 */
package im.actor.core.modules.education.controller

import android.content.Intent
import android.os.Bundle
import im.actor.core.modules.education.controller.exam.ExamQuestionFragment
import im.actor.core.modules.education.controller.exam.ExamQuestionsFragment
import im.actor.core.modules.education.controller.exam.ExamSubmissionFragment
import im.actor.core.modules.education.controller.exam.ExamSubmissionsFragment
import im.actor.core.modules.education.util.EducationIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Opens the course screen that the intent's FRAGMENT_ID names (see EducationIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra reads as 0. An id that matches no branch shows no fragment, and the
        // activity stays open but empty.
        when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            EducationIntents.FRAG_SECTION -> showFragment(LessonsFragment(), false)
            EducationIntents.FRAG_MEMBERS -> showFragment(EducationMembersFragment(), false)
            EducationIntents.FRAG_PROFILE_INFO -> showFragment(EducationProfileInfoFragment(), false)
            EducationIntents.FRAG_EXAM_SUBMISSIONS -> showFragment(ExamSubmissionsFragment(), false)
            EducationIntents.FRAG_EXAM_SUBMISSION -> showFragment(ExamSubmissionFragment(), false)
            EducationIntents.FRAG_EXAM_QUESTIONS -> showFragment(ExamQuestionsFragment(), false)
            EducationIntents.FRAG_EXAM_QUESTION -> showFragment(ExamQuestionFragment(), false)
            EducationIntents.FRAG_ITEM_MANAGEMENT -> showFragment(ItemManagementFragment(), false)
            EducationIntents.FRAG_EXAM_HOME -> showFragment(im.actor.core.modules.education.controller.exam.ExamHomeFragment(), false)
            EducationIntents.FRAG_EXAM_ANSWER -> showFragment(im.actor.core.modules.education.controller.exam.ExamAnswerFragment(), false)
            EducationIntents.FRAG_EXAM_FINISH_PAGE -> showFragment(im.actor.core.modules.education.controller.exam.FinishPageFragment(), false)
            EducationIntents.FRAG_PAGE_SETTING -> showFragment(im.actor.core.modules.education.controller.exam.ExamPageFragment(), false)
        }
    }

    /**
     * Results for requests that the activity itself started land here first, so the fragment in
     * content_frame gets them too. If that frame is empty, the result goes nowhere.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(im.actor.sdk.R.id.content_frame)
            ?.onActivityResult(requestCode, resultCode, data)
    }
}
