/*
 * Shows upload progress on a voice view and lets the user cancel the upload. Both the action
 * button and the whole view open a confirmation dialog, and its OK button stops the upload for the
 * current message's rid.
 */
package im.actor.sdk.controllers.media.view

import androidx.appcompat.app.AlertDialog
import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

internal fun VoiceView.setVoiceOnUploading(progress: Float, peer: Peer) {
    binding.voiceProgressBar.visible()
    // For example, 0.25 gives 25.
    binding.voiceProgressBar.value = (progress * 100).toInt()
    binding.voiceActionBTN.setImageResource(R.drawable.ic_cross)
    binding.voiceActionBTN.setOnClickListener { v ->
        AlertDialog.Builder(v.context)
                .setTitle(v.context.getString(R.string.alert_cancel_upload))
                .setPositiveButton(R.string.dialog_ok) { dialog, which -> ActorSDKMessenger.messenger().stopUpload(peer, currentMessage!!.rid) }
                .setNegativeButton(R.string.dialog_cancel, null)
                .showSafe()
    }
    setOnClickListener { v ->
        AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.alert_cancel_upload))
                .setPositiveButton(R.string.dialog_ok) { dialog, which -> ActorSDKMessenger.messenger().stopUpload(peer, currentMessage!!.rid) }
                .setNegativeButton(R.string.dialog_cancel, null)
                .showSafe()
    }
}
