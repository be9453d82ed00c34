/*
 * Passes the intent's group_id to AccountManagementFragment under
 * AccountEditTitleFragment.GROUP_ID_KEY. The fragment is added only on a fresh start, because a
 * recreated activity gets its fragment back on its own.
 */
package im.actor.sdk.controllers.group.account

import android.os.Bundle
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * A group's wallet account (extra group_id): hosts AccountManagementFragment.
 */
class GroupAccountManagementActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = AccountManagementFragment()
            fragment.arguments = Bundle().apply { putInt(AccountEditTitleFragment.GROUP_ID_KEY, intent.getIntExtra("group_id", 0)) }
            showFragment(fragment, false)
        }
    }
}
