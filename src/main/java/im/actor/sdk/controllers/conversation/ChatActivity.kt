package im.actor.sdk.controllers.conversation

import android.os.Bundle
import im.actor.core.entity.Peer
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment

/**
 * The conversation with a peer (extra chat_peer, its unique id): the peer's bar over the chat.
 */
class ChatActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val peer = Peer.fromUniqueId(intent.getLongExtra(Intents.EXTRA_CHAT_PEER, 0L))
            supportFragmentManager.beginTransaction()
                .add(ChatToolbarFragment.create(peer, 0), null)
                .commit()
            showFragment(ChatFragment(), false)
        }
    }
}
