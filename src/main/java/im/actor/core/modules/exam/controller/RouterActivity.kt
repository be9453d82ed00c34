/*
 * Acts as the single host activity for the exam's secondary screens. ExamIntents puts a
 * FRAGMENT_ID extra into the intent, and onCreate maps that id to a new fragment, shown without
 * adding to the back stack. Further extras, such as PARAM_1, stay on the intent for the fragment
 * to read. Activity results received here are passed on to whatever fragment currently fills the
 * content frame.
 */
package im.actor.core.modules.exam.controller

import android.content.Intent
import android.os.Bundle
import im.actor.core.modules.exam.controller.settings.EditInformationFragment
import im.actor.core.modules.exam.controller.settings.EntryInformationFragment
import im.actor.core.modules.exam.controller.settings.ExportFragment
import im.actor.core.modules.exam.controller.settings.PageFragment
import im.actor.core.modules.exam.controller.settings.SettingsFragment
import im.actor.core.modules.exam.controller.settings.SubmissionsFragment
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Opens the exam screen that the intent's FRAGMENT_ID names (see ExamIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing FRAGMENT_ID reads as 0, and any id not listed here shows no fragment.
        when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            ExamIntents.FRAG_SUBMISSIONS -> showFragment(SubmissionsFragment(), false)
            ExamIntents.FRAG_SUBMISSION -> showFragment(SubmissionFragment(), false)
            ExamIntents.FRAG_ENTRY_INFORMATION -> showFragment(EntryInformationFragment(), false)
            ExamIntents.FRAG_PAGE -> showFragment(PageFragment(), false)
            ExamIntents.FRAG_SETTINGS -> showFragment(SettingsFragment(), false)
            // FRAG_INFO_PAGE opens the settings editor for the info page, while
            // FRAG_PARTICIPANT_INFO opens the participant's own form.
            ExamIntents.FRAG_INFO_PAGE -> showFragment(EditInformationFragment(), false)
            ExamIntents.FRAG_EXPORT -> showFragment(ExportFragment(), false)
            ExamIntents.FRAG_ANSWER -> showFragment(AnswerFragment(), false)
            ExamIntents.FRAG_FINISH_PAGE -> showFragment(FinishPageFragment(), false)
            ExamIntents.FRAG_PARTICIPANT_INFO -> showFragment(InfoFragment(), false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to the fragment in content_frame; if the frame is empty, the result is
        // dropped.
        supportFragmentManager.findFragmentById(im.actor.sdk.R.id.content_frame)
            ?.onActivityResult(requestCode, resultCode, data)
    }
}
