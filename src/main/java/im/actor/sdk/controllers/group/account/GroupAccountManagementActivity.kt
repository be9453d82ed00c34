package im.actor.sdk.controllers.group.account

import android.os.Bundle
import android.widget.Toast
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * A group's wallet account (extra group_id): hosts AccountManagementFragment, named, as it comes
 * into the build with the wallet; until then the screen says it is not available.
 */
class GroupAccountManagementActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!Intents.isInBuild(MANAGEMENT_FRAGMENT)) {
            Toast.makeText(this, R.string.start_not_available, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, MANAGEMENT_FRAGMENT)
            fragment.arguments = Bundle().apply { putInt("groupId", intent.getIntExtra("group_id", 0)) }
            showFragment(fragment, false)
        }
    }

    companion object {
        private const val MANAGEMENT_FRAGMENT = "im.actor.sdk.controllers.group.account.AccountManagementFragment"
    }
}
