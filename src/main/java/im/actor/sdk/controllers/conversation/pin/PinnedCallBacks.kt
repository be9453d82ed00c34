package im.actor.sdk.controllers.conversation.pin

import im.actor.core.entity.Message
import im.actor.core.entity.Peer

/**
 * Told of taps on a PinnedContainer: on the pinned message and on its close button.
 */
interface PinnedCallBacks {
    fun onContentClick(peer: Peer, message: Message)

    fun onCloseClicked(peer: Peer, message: Message)
}
