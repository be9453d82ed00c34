/*
 * Extends the default history-load callback. After the base handling of a canceled or failed load,
 * it tells the HomeFragment to run its matching archive trigger with the fragment's leave-archive
 * action.
 */
package im.actor.core.modules.project.controller

import android.content.Context
import androidx.lifecycle.lifecycleScope
import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.DefaultLoadCallback
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TriggerArchiveLoadCallback(
    private val fragment: HomeFragment,
    context: Context,
    label: String,
    onDone: () -> Unit,
) : DefaultLoadCallback(context, label, onDone) {

    /**
     * Runs the base handling first, then passes the leave-archive action to the fragment.
     */
    override fun onCanceled(peer: Peer, loadHistory: MessageLoadHistory) {
        super.onCanceled(peer, loadHistory)

        // Launched in the fragment's lifecycleScope on Main, so the fragment call runs on the main
        // thread and is dropped once that scope is cancelled.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.triggerArchiveOnCanceled(fragment.getLeaveArchiveAction())
        }
    }

    /**
     * Same pattern as onCanceled, but routes to triggerArchiveOnFailed.
     */
    override fun onFailed(peer: Peer, loadHistory: MessageLoadHistory) {
        super.onFailed(peer, loadHistory)

        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.triggerArchiveOnFailed(fragment.getLeaveArchiveAction())
        }
    }
}
