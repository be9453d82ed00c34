package im.actor.sdk.controllers.media.controller

import android.app.Activity

/**
 * Screens of the media player.
 */
class MediaIntents {
    companion object {
        /**
         * Opens the audio player's sheet over activity for the track playing. The app has no
         * audio player yet, so no track plays and there is no sheet to open.
         */
        fun openAudioPlayerBottomSheet(activity: Activity) {
        }
    }
}
