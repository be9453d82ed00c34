package im.actor.sdk.controllers.group

import android.os.Bundle
import android.view.View
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * A group's type: public, internal or private (extra group_id), chosen in GroupTypePickerFragment's
 * sheet, which opens with the screen.
 */
class GroupTypeActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val picker = GroupTypePickerFragment.create(intent.getIntExtra("group_id", 0))
        showFragment(picker, false)
        // The sheet's height comes from the laid out screen
        findViewById<View>(R.id.content_frame)!!.post { picker.show() }
    }

    override fun onBackPressed() {
        val picker = supportFragmentManager.findFragmentById(R.id.content_frame) as GroupTypePickerFragment?
        if (picker == null || !picker.onBackPressed()) {
            super.onBackPressed()
        }
    }
}
