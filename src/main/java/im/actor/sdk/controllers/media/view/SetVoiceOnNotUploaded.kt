/*
 * Puts a voice view into the not-uploaded state: the progress bar is hidden, the upload icon is
 * shown, and one NotUploadedListener is shared by the button and, outside pick mode, the whole
 * view.
 */
package im.actor.sdk.controllers.media.view

import im.actor.core.entity.Peer
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.R
import im.actor.sdk.util.gone

internal fun VoiceView.setVoiceOnNotUploaded(pickMode: Boolean, peer: Peer,
                                              fileId: Long?, voice: VoiceContent) {
    binding.voiceProgressBar.gone()
    val listener = NotUploadedListener(this, peer, fileId, pickMode, voice)
    binding.voiceActionBTN.setImageResource(R.drawable.conv_media_upload)
    binding.voiceActionBTN.setOnClickListener(listener)
    if (!pickMode) {
        setOnClickListener(listener)
    }
}
