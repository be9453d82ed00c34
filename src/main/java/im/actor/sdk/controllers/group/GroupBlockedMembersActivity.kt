/*
 * Titles the screen for blocked members and shows a MemberFragment made with no arguments.
 */
package im.actor.sdk.controllers.group

import android.os.Bundle
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.media.controller.MemberFragment

/**
 * The blocked members of a group (extras group_id, show_blocked): hosts MemberFragment.
 */
class GroupBlockedMembersActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.group_blocked_members_title)
        // Only on first creation; after recreation the fragment manager restores the one shown
        // before.
        if (savedInstanceState == null) {
            showFragment(MemberFragment(), false)
        }
    }
}
