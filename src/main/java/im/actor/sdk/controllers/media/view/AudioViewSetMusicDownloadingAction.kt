/*
 * Puts an audio row into its downloading state. It shows the progress bar at the given fraction
 * and swaps the action icon for a cross. A tap on the icon cancels the download by the source's
 * file id.
 */
package im.actor.sdk.controllers.media.view

import android.view.View
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.FileSource
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

internal class AudioViewSetMusicDownloadingAction
constructor(
    private val view: AudioView,
    private val progress: Float,
    private val pickMode: Boolean,
    private val source: FileSource,
)
{
    operator fun invoke() {
        view.binding.musicProgressBar.visibility = View.VISIBLE
        // Progress runs 0..1: 0.5 gives 50, and 0 gives 0.
        view.binding.musicProgressBar.value = (100 * progress).toInt()
        view.binding.musicActionIV.setImageResource(R.drawable.ic_cross)
        view.binding.musicActionIV.visibility = View.VISIBLE
        view.binding.musicActionIV.setOnClickListener {
            // The cast to FileRemoteSource runs only when the icon is tapped, so source must be
            // remote by then. Cancellation uses the file id alone.
            ActorSDKMessenger.messenger().cancelDownloading((source as FileRemoteSource).fileReference.fileId)
        }
        // In pick mode the row's own click handler is left untouched, so only the icon cancels.
        if (!pickMode) {
            view.setOnClickListener {
                ActorSDKMessenger.messenger().cancelDownloading((source as FileRemoteSource).fileReference.fileId)
            }
        }

    }
}
