/*
 * Hosts an organ settings screen, chosen by the intent's FRAGMENT_ID and shown without a
 * back-stack entry.
 */
package im.actor.core.modules.organ.controller

import android.os.Bundle
import im.actor.core.modules.organ.controller.settings.IdFormatFragment
import im.actor.core.modules.organ.util.OrganIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Opens the organ screen that the intent's FRAGMENT_ID names (see OrganIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only FRAG_ID_FORMAT shows a fragment. Any other id, or a missing one (read as 0), leaves
        // the activity empty.
        when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            OrganIntents.FRAG_ID_FORMAT -> showFragment(IdFormatFragment(), false)
        }
    }
}
