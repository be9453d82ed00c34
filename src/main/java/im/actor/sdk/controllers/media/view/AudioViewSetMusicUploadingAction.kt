/*
 * Puts an audio row into its uploading state. It shows progress as a percentage and sets a cross
 * icon. A tap on the icon or on the row asks for confirmation before stopping this message's
 * upload in this peer. Unlike the download states, the row listener is set regardless of pick
 * mode, and the icon's visibility is not changed here.
 */
package im.actor.sdk.controllers.media.view

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.showSafe

internal class AudioViewSetMusicUploadingAction
constructor(
    private val view: AudioView,
    private val progress: Float,
    private val peer: Peer,
    private val message: Message,
)
{
    operator fun invoke() {
        view.binding.musicProgressBar.visibility = View.VISIBLE
        // 0.25 gives 25.
        view.binding.musicProgressBar.value = (100 * progress).toInt()
        view.binding.musicActionIV.setImageResource(R.drawable.ic_cross)
        view.binding.musicActionIV.setOnClickListener {
            // OK calls stopUpload with the peer and the message's rid. Cancel has no listener and
            // only dismisses the dialog.
            val builder = AlertDialog.Builder(it.context)
                .setTitle(it.context.getString(R.string.alert_cancel_upload))
                .setPositiveButton(R.string.dialog_ok, DialogInterface.OnClickListener { dialog, which ->
                    ActorSDKMessenger.messenger().stopUpload(peer, message.rid)
                })
                .setNegativeButton(R.string.dialog_cancel, null)
            builder.showSafe()
        }
        view.setOnClickListener {
            // This uses view.context instead of the click argument, which for this listener is the
            // same view.
            val builder = AlertDialog.Builder(view.context)
                .setTitle(view.context.getString(R.string.alert_cancel_upload))
                .setPositiveButton(R.string.dialog_ok, DialogInterface.OnClickListener { dialog, which ->
                    ActorSDKMessenger.messenger().stopUpload(peer, message.rid)
                })
                .setNegativeButton(R.string.dialog_cancel, null)
            builder.showSafe()
        }
    }
}
