package im.actor.sdk.controllers.activity.about

import android.os.Bundle
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * About the app, opened from the drawer: hosts AboutTabFragment.
 */
class AboutActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(AboutTabFragment(), false)
        }
    }
}
