/*
 * Picks one network screen by the intent's FRAGMENT_ID and shows it as the activity's fragment.
 * The when branches over NetworkConstants values, and each branch builds a new fragment.
 */
package im.actor.core.modules.network.controller

import android.os.Bundle
import im.actor.core.modules.network.controller.calendar.NetworkCalendarFragment
import im.actor.core.modules.network.controller.notifications.NetworkNotificationsFragment
import im.actor.core.modules.network.controller.performance.NetworkPerformanceFragment
import im.actor.core.modules.network.controller.performance.PresentsFragment
import im.actor.core.modules.network.util.NetworkConstants
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Opens the network screen that the intent's FRAGMENT_ID names (see NetworkIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation, the fragment shown before is restored by the fragment manager, so showing
        // another here would add a second copy.
        if (savedInstanceState != null) {
            return
        }
        // An id that matches no branch shows nothing. A missing extra reads as 0.
        when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            NetworkConstants.FRAG_CALENDAR -> showFragment(NetworkCalendarFragment(), false)
            NetworkConstants.FRAG_PERFORMANCE -> showFragment(NetworkPerformanceFragment(), false)
            NetworkConstants.FRAG_PERFORMANCE_PRESENTS -> showFragment(PresentsFragment(), false)
            NetworkConstants.FRAG_NOTIFICATIONS -> showFragment(NetworkNotificationsFragment(), false)
            NetworkConstants.FRAG_COLOR -> showFragment(NetworkSetColorFragment(), false)
            NetworkConstants.FRAG_FEATURES -> showFragment(NetworkSetFeatures(), false)
            NetworkConstants.FRAG_INFO -> showFragment(NetworkInfoFragment(), false)
        }
    }
}
