package im.actor.sdk.controllers.group

import android.os.Bundle
import android.widget.Toast
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * A group's administration (extra group_id): hosts GroupAdminFragment, named, as it waits for the
 * wallet's group accounts to come into the build; until then the screen says it is not available.
 */
class GroupAdminActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!Intents.isInBuild(ADMIN_FRAGMENT)) {
            Toast.makeText(this, R.string.start_not_available, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, ADMIN_FRAGMENT)
            fragment.arguments = Bundle().apply { putInt("groupId", intent.getIntExtra("group_id", 0)) }
            showFragment(fragment, false)
        }
    }

    companion object {
        private const val ADMIN_FRAGMENT = "im.actor.sdk.controllers.group.GroupAdminFragment"
    }
}
