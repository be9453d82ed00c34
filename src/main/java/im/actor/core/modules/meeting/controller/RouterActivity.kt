/*
 * Hosts several meeting screens in one activity, choosing which fragment to show from the
 * FRAGMENT_ID intent extra. Its layout is built in code as three full-size frames stacked in a
 * RelativeLayout: content, content_frame and overlay. Back presses and activity results are routed
 * to the fragment found in content_frame. The edit and chat fragments there can consume the back
 * press.
 */
package im.actor.core.modules.meeting.controller

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.RelativeLayout
import im.actor.core.modules.meeting.controller.settings.TagAddFragment
import im.actor.core.modules.meeting.controller.settings.TagsFragment
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

class RouterActivity : BaseFragmentActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Children added later are drawn above earlier ones, so overlay sits over content_frame,
        // which sits over content.
        val layout = RelativeLayout(this)
        val contentFrame = FrameLayout(this)
        contentFrame.id = im.actor.sdk.R.id.content
        contentFrame.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        layout.addView(contentFrame)
        val contentFrameFrame = FrameLayout(this)
        contentFrameFrame.id = im.actor.sdk.R.id.content_frame
        contentFrameFrame.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        layout.addView(contentFrameFrame)
        val overlayFrame = FrameLayout(this)
        overlayFrame.id = im.actor.sdk.R.id.overlay
        overlayFrame.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        layout.addView(overlayFrame)
        setContentView(layout)


        // Pick the screen by the fragment id passed in the intent
        val fragmentId = intent.getIntExtra("FRAGMENT_ID", 0)
        // An id matching none of these constants shows no fragment, leaving the frames empty.
        when (fragmentId) {
            MeetingIntents.FRAG_SETTINGS_TAGS -> showFragment(TagsFragment(), false )
            MeetingIntents.FRAG_SETTINGS_ADD_TAG -> showFragment(TagAddFragment(), false )
            MeetingIntents.FRAG_READ_ONLY -> showFragment(MeetingReadOnlyFragment(), false )
            MeetingIntents.FRAG_CHAT -> showFragment(MeetingChatFragment(), false )
            MeetingIntents.FRAG_EDIT -> showFragment(MeetingEditFragment(), false )
            MeetingIntents.FRAG_EXPORT_PDF -> showFragment(MeetingExportPDF(), false )
        }
    }

    /**
     * Only MeetingEditFragment and MeetingChatFragment get a say. A true return from their
     * onBackPressed means they handled it and the activity is not closed.
     */
    override fun onBackPressed() {

        // The current screen is looked up by the content_frame id, not by the content id.
        val frag = supportFragmentManager.findFragmentById(im.actor.sdk.R.id.content_frame)
        if (frag is MeetingEditFragment) {
            if (!frag.onBackPressed()){
                super.onBackPressed()
            }
        } else if (frag is MeetingChatFragment) {
            if (!frag.onBackPressed()){
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val frag = supportFragmentManager.findFragmentById(im.actor.sdk.R.id.content_frame)
        // Results reach the fragment in content_frame; if no fragment is there, the result is
        // dropped after the activity's own handling.
        frag?.onActivityResult(requestCode, resultCode, data)

    }
}
