/*
 * Switches a voice message view into its not-downloaded state: default UI from setDefaultUi, a
 * visible download icon on the action button, and click handlers that start the download. Both
 * handlers check for write-external-storage permission first and show a toast instead of
 * downloading when it is not granted.
 */
package im.actor.sdk.controllers.media.view

import android.Manifest
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.FileSource
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.visible

internal fun VoiceView.setVoiceOnNotDownloaded(voice: VoiceContent, pickMode: Boolean, source: FileSource) {
    setDefaultUi(voice)
    binding.voiceActionBTN.setImageResource(R.drawable.ic_download)
    binding.voiceActionBTN.visible()
    binding.voiceActionBTN.setOnClickListener { v ->
        if (ContextCompat.checkSelfPermission(v.context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The cast runs when the button is clicked, not when this function is called, so
            // source must be a FileRemoteSource by then.
            ActorSDKMessenger.messenger().startDownloading((source as FileRemoteSource).fileReference)
        } else {
            Toast.makeText(v.context, R.string.no_storage_permission, Toast.LENGTH_LONG).show()
        }
    }
    // In pick mode only the button starts a download, and this function sets no click handler on
    // the whole view.
    if (!pickMode) {
        setOnClickListener { v ->
            if (ContextCompat.checkSelfPermission(v.context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                ActorSDKMessenger.messenger().startDownloading((source as FileRemoteSource).fileReference)
            } else {
                Toast.makeText(v.context, R.string.no_storage_permission, Toast.LENGTH_LONG).show()
            }
        }
    }
}
