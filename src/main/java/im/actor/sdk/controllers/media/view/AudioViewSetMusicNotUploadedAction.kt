/*
 * Shows the upload icon for an audio file that has not been uploaded, and hides the progress bar.
 */
package im.actor.sdk.controllers.media.view

import android.view.View
import im.actor.sdk.R

internal class AudioViewSetMusicNotUploadedAction
constructor(
    private val view: AudioView,
    private val pickMode : Boolean,
)
{
    operator fun invoke() {
        view.binding.musicProgressBar.visibility = View.GONE
        view.binding.musicActionIV.setImageResource(R.drawable.conv_media_upload)
        // The empty listener replaces any earlier cancel or download handler, so taps do nothing.
        view.binding.musicActionIV.setOnClickListener { }
        if (!pickMode) {
            view.setOnClickListener { }
        }
    }
}
