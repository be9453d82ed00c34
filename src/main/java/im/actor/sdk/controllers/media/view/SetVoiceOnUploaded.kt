/*
 * After an upload completes, hides the progress bar, clears currentId and clickability, and
 * rebinds the view through setVoice.
 */
package im.actor.sdk.controllers.media.view

import im.actor.core.entity.Peer
import im.actor.sdk.util.gone

internal fun VoiceView.setVoiceOnUploaded(peer: Peer, fileId: Long?, pickMode: Boolean) {
    binding.voiceProgressBar.gone()
    currentId = 0
    isClickable = false
    setVoice(peer, fileId, pickMode)
}
