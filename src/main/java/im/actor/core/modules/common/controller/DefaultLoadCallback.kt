/*
 * Shows a progress dialog while the messages module loads history, doing all dialog work on the
 * main thread through Runtime.postToMainThread. The first progress report creates the dialog and
 * later reports update it. Its cancel action asks the messages module to cancel that peer's load,
 * then runs the optional onCancelClicked. Completion fills and closes the dialog, while
 * cancellation or failure dismisses it.
 */
package im.actor.core.modules.common.controller

import android.content.Context

import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.messaging.MessagesModule
import im.actor.core.modules.messaging.actions.entity.LoadHistory
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ProgressDialog

open class DefaultLoadCallback(
    private val context: Context,
    title: String?,
    private val onCancelClicked: (() -> Unit)?
) : MessagesModule.LoadCallBack {

    private var progressDialog: ProgressDialog? = null
    private var title: String? = null

    init {
        // A null title falls back to the generic loading string resource.
        this.title = title ?: context.getString(R.string.progress_loading)
    }

    override fun onProgress(peer: Peer, loadHistory: MessageLoadHistory) {
        Runtime.postToMainThread {
            // The dialog is built only on the first progress report. If the load ends before any
            // progress arrives, the safe calls in the other callbacks find null and do nothing.
            if (progressDialog == null) {
                progressDialog = ProgressDialog(context) {
                    ActorSDKMessenger.messenger().moduleContext.messagesModule
                        .cancelLoadHistory(peer, loadHistory as LoadHistory)
                    onCancelClicked?.invoke()
                }
            }

            // Missing counts become a total of 1 and a loaded count of 0, so an unknown load shows
            // as 0 of 1.
            progressDialog!!.setProgress(
                loadHistory.messageCount ?: 1,
                loadHistory.loadedCount ?: 0,
                title
            )
        }
    }

    override fun onComplete(
        peer: Peer,
        loadHistory: MessageLoadHistory,
        hotLoadedMessages: MutableList<Message>?,
        loadFull: Boolean
    ) {
        Runtime.postToMainThread {
            // The dialog fills and closes.
            progressDialog?.complete()
        }
    }

    override fun onCanceled(peer: Peer, loadHistory: MessageLoadHistory) {
        Runtime.postToMainThread {
            progressDialog?.dismiss()
        }
    }

    override fun onFailed(peer: Peer, loadHistory: MessageLoadHistory) {
        Runtime.postToMainThread {
            progressDialog?.dismiss()
        }
    }
}
