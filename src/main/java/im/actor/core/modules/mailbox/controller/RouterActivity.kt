/*
 * Hosts the mailbox screens in a single activity, choosing the fragment from FRAGMENT_ID and
 * passing activity results on to it.
 */
package im.actor.core.modules.mailbox.controller

import android.content.Intent
import android.os.Bundle
import im.actor.core.modules.mailbox.controller.settings.IdFormatFragment
import im.actor.core.modules.mailbox.util.MailboxIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Opens the mailbox screen that the intent's FRAGMENT_ID names (see MailboxIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An id matching none of the three cases, including the default 0, shows no fragment.
        when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            MailboxIntents.FRAG_COMPOSE -> showFragment(MailComposeFragment(), false)
            MailboxIntents.FRAG_VIEWER -> showFragment(MailHistoryFragment(), false)
            MailboxIntents.FRAG_ID_FORMAT -> showFragment(IdFormatFragment(), false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment in content_frame is handed each result, so the compose screen receives its
        // picked receivers.
        supportFragmentManager.findFragmentById(im.actor.sdk.R.id.content_frame)
            ?.onActivityResult(requestCode, resultCode, data)
    }
}
