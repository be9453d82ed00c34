/*
 * Shows GroupAdminFragment for the group id in the extra, 0 when missing.
 */
package im.actor.sdk.controllers.group

import android.os.Bundle
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * A group's administration (extra group_id): hosts GroupAdminFragment.
 */
class GroupAdminActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the restored fragment is kept, not added twice.
        if (savedInstanceState == null) {
            showFragment(GroupAdminFragment.create(intent.getIntExtra("group_id", 0)), false)
        }
    }
}
