/*
 * Hosts the organs list under the nav_organs title.
 */
package im.actor.core.modules.organ.controller

import android.os.Bundle
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * The organs list, opened from the drawer: hosts OrgansFragment.
 */
class OrgansActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.nav_organs)
        // The fragment is added only on first creation; after recreation it is restored, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            showFragment(OrgansFragment(), false)
        }
    }
}
