/*
 * Adapts the messages module's history-load callback to a showcase load callback. Progress,
 * cancellation and failure are forwarded directly, with progress wrapped in a LoadProgress.
 * Completion first loads the users referenced by the peer's stored row items, then calls
 * onComplete whether or not that load succeeds, so the caller is told once either way.
 */
package im.actor.core.modules.showcase

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.messaging.MessagesModule
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory
import im.actor.core.modules.showcase.util.ShowcaseLoadCallback

class LoadCompletionCallBack(
    private val callBack: ShowcaseLoadCallback,
    private val module: ShowcaseModule
) :
    MessagesModule.LoadCallBack {
    override fun onProgress(peer: Peer, loadHistory: MessageLoadHistory) {
        callBack.onProgress(loadHistory.messageCount, loadHistory.loadedCount, LoadProgress(module, peer, loadHistory))
    }

    override fun onComplete(
        peer: Peer,
        loadHistory: MessageLoadHistory,
        hotLoadedMessages: List<Message>?,
        loadFull: Boolean
    ) {
        module.loadRequiredPeers(peer).then {
            callBack.onComplete()
        }
            .failure {
                callBack.onComplete()
            }

    }

    override fun onCanceled(peer: Peer, loadHistory: MessageLoadHistory) {
        callBack.onCancelled()
    }

    override fun onFailed(peer: Peer, loadHistory: MessageLoadHistory) {
        callBack.onFailed()
    }

}
