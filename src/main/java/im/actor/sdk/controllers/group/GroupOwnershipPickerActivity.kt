package im.actor.sdk.controllers.group

import android.os.Bundle
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Handing a group on to another owner (extra groupId): hosts GroupOwnershipPickerFragment.
 */
class GroupOwnershipPickerActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.group_ownership_pick)
        // The member list reads the group under "group_id"
        intent.putExtra("group_id", intent.getIntExtra("groupId", 0))
        if (savedInstanceState == null) {
            showFragment(GroupOwnershipPickerFragment(), false)
        }
    }
}
