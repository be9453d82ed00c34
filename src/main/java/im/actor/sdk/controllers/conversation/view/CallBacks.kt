package im.actor.sdk.controllers.conversation.view

import im.actor.core.entity.Message
import im.actor.core.entity.Peer

/**
 * Told of taps on a ChatHeaderView: on its content and on its close button.
 */
interface CallBacks {
    fun onContentClick(peer: Peer, message: Message)

    fun onCloseClicked(peer: Peer, message: Message)
}
