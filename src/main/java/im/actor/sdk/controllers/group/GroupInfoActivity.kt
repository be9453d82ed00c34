package im.actor.sdk.controllers.group

import android.os.Bundle
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * A group's info screen (extra group_id), opened from the title bar of its conversation or of its
 * module's screen: hosts GroupInfoFragment.
 */
class GroupInfoActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(GroupInfoFragment(), false)
        }
    }
}
