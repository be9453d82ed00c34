/*
 * Loads the users referenced by the peer's showcase row items, then calls onComplete whether that
 * load succeeds or fails.
 */
package im.actor.core.modules.showcase

import im.actor.core.entity.Peer
import im.actor.core.modules.showcase.util.ShowcaseLoadCallback

class LoadCompletion(module: ShowcaseModule, peer: Peer, callback: ShowcaseLoadCallback) {
    init {
        module.loadRequiredPeers(peer).then {
            callback.onComplete()
        }
            .failure {
                callback.onComplete()
            }
    }
}
