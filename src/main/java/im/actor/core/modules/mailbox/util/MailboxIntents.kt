package im.actor.core.modules.mailbox.util

import android.app.Activity
import android.content.Intent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.mailbox.controller.MailboxComposeSelectReceiverActivity
import im.actor.core.modules.mailbox.controller.RouterActivity
import im.actor.core.modules.mailbox.entity.Mail

object MailboxIntents : EntityIntents() {
    const val FRAG_COMPOSE = 1
    const val FRAG_VIEWER = 2
    const val FRAG_ID_FORMAT = 3

    private fun route(activity: Activity?, fragmentId: Int): Intent =
        createIntent(activity, RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)

    /**
     * The compose screen: a new mail, the draft rid, or (with type) a reply to or a forward of
     * the mail rid.
     */
    fun compose(activity: Activity?, rid: Long? = null, type: Mail.Type? = null): Intent {
        val intent = route(activity, FRAG_COMPOSE)
        rid?.let { intent.putExtra("PARAM_1", it) }
        type?.let { intent.putExtra("PARAM_2", it.name) }
        return intent
    }

    fun openViewer(activity: Activity?, rid: Long, readOnly: Boolean): Intent =
        route(activity, FRAG_VIEWER).putExtra("PARAM_1", rid).putExtra("PARAM_2", readOnly)

    fun openIdFormat(activity: Activity?): Intent = route(activity, FRAG_ID_FORMAT)

    /**
     * The receivers' picker, with users (PARAM_1) selected already: among the contacts, or by
     * network positions.
     */
    fun selectReceivers(activity: Activity?, users: ArrayList<Int>, positions: Boolean): Intent =
        createIntent(activity, MailboxComposeSelectReceiverActivity::class.java)
            .putIntegerArrayListExtra("PARAM_1", users).putExtra("PARAM_2", positions)
}
