/*
 * Puts a VoiceView into its downloading state: the progress ring shows how much has arrived, and
 * the action button becomes a cross that cancels the download of this file.
 */
package im.actor.sdk.controllers.media.view

import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.FileSource
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.visible

internal fun VoiceView.setVoiceOnDownloading(progress: Float, pickMode: Boolean, source: FileSource) {
    binding.voiceProgressBar.visible()
    // Maps progress 0..1 to 0..100. For example, 0.5 gives 50.
    binding.voiceProgressBar.value = (progress * 100).toInt()
    binding.voiceActionBTN.setImageResource(R.drawable.ic_cross)
    binding.voiceActionBTN.visible()
    binding.voiceActionBTN.setOnClickListener {
        // Throws ClassCastException unless the source is a FileRemoteSource.
        ActorSDKMessenger.messenger().cancelDownloading((source as FileRemoteSource).fileReference.fileId)
    }
    // In pick mode the view's own click listener is left as it was before this state.
    if (!pickMode) {
        setOnClickListener(null)
    }
}
