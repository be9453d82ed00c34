package im.actor.sdk.controllers.activity.longpost

import android.content.Context
import android.content.Intent
import android.os.Bundle
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Hosts LongPostEditFragment, which reads the intent's extras: PARAM_1 the conversation's peer
 * (its unique id), PARAM_2 the post to edit (0: a new post), PARAM_3 whether the post is made
 * public, PARAM_4 the user it is meant for (0: none), PARAM_5 the message it goes under (0:
 * none) and msg_quote the message it replies to. A new post that is sent ends with RESULT_OK.
 */
class LongPostEditActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            showFragment(LongPostEditFragment(), false)
        }
    }

    companion object {

        /**
         * The editor for a new long post in the peer's conversation, or, with msgId, for the
         * peer's long post msgId.
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            peer: Peer,
            msgId: Long = 0,
            isForcePublic: Boolean = false,
            receiverUserId: Int = 0,
            parentId: Long = 0,
            quote: MessageQuote? = null
        ): Intent = Intent(context, LongPostEditActivity::class.java)
            .putExtra("PARAM_1", peer.uniqueId)
            .putExtra("PARAM_2", msgId)
            .putExtra("PARAM_3", isForcePublic)
            .putExtra("PARAM_4", receiverUserId)
            .putExtra("PARAM_5", parentId)
            .apply { quote?.let { putExtra("msg_quote", it.toByteArray()) } }
    }
}
