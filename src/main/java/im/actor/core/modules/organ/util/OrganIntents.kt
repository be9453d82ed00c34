package im.actor.core.modules.organ.util

import android.app.Activity
import android.content.Intent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.organ.controller.RouterActivity

/**
 * The organ's screens: its settings through RouterActivity, whose FRAGMENT_ID picks the screen.
 */
object OrganIntents : EntityIntents() {

    const val FRAG_ID_FORMAT = 101

    /**
     * The letter-ID formats and counters of the organ.
     */
    fun openIdFormat(activity: Activity?): Intent =
        createIntent(activity, RouterActivity::class.java).putExtra("FRAGMENT_ID", FRAG_ID_FORMAT)

    /**
     * The organ's inbox: the mailbox screen on the organ's group.
     */
    fun openMailbox(activity: Activity?): Intent {
        val intent = Intent().setClassName(activity!!, "im.actor.core.modules.mailbox.controller.MailboxActivity")
        intent.putExtra("chat_peer", activity.intent.getLongExtra("chat_peer", 0L))
        return intent.putExtra("group_id", activity.intent.getIntExtra("group_id", 0))
    }
}
