package im.actor.core.modules.showcase

import im.actor.core.entity.Peer
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory

/**
 * The cancel function handed with showcase load progress: it cancels that history load.
 */
class LoadProgress(
    private val module: ShowcaseModule,
    private val peer: Peer,
    private val loadHistory: MessageLoadHistory
) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        module.context().messagesModule.cancelLoadHistory(peer, loadHistory)
    }
}
