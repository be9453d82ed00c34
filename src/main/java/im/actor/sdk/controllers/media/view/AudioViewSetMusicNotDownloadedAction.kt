/*
 * Resets an audio row to its default look, then shows a download icon that starts fetching the
 * source's file reference when tapped. A download starts only if write-external-storage permission
 * is already granted. Otherwise a long toast reports the missing permission and nothing is
 * requested. Because invoke is declared suspend, it must run inside a coroutine.
 */
package im.actor.sdk.controllers.media.view

import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.FileSource
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

internal class AudioViewSetMusicNotDownloadedAction
constructor(
    private val view: AudioView,
    private val doc: DocumentContent,
    private val pickMode : Boolean,
    private val source: FileSource
)
{
    suspend operator fun invoke() {
        // This runs first, so the download icon and listeners set below are applied after the
        // default UI.
        view.setDefaultUi(doc)
        view.binding.musicActionIV.setImageResource(R.drawable.ic_download)
        view.binding.musicActionIV.visibility = View.VISIBLE
        view.binding.musicActionIV.setOnClickListener {
            // Permission is checked at tap time, not at setup, so a grant made after the row
            // appears takes effect on the next tap.
            if (ContextCompat.checkSelfPermission(it.context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
                ActorSDKMessenger.messenger().startDownloading((source as FileRemoteSource).fileReference)
            } else {
                Toast.makeText(it.context, R.string.no_storage_permission, Toast.LENGTH_LONG).show()
            }
        }
        if (!pickMode) {
            // Outside pick mode, a tap anywhere on the row repeats the icon's check-then-download
            // logic.
            view.setOnClickListener {
                if (ContextCompat.checkSelfPermission(it.context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                    ActorSDKMessenger.messenger().startDownloading((source as FileRemoteSource).fileReference)
                } else {
                    Toast.makeText(it.context, R.string.no_storage_permission, Toast.LENGTH_LONG).show()
                }
            }
        }

    }
}
