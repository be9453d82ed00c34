package im.actor.sdk.controllers.media.controller

/**
 * An audio file that AudioPlayerService plays: its name, its downloaded path and the message it came
 * in.
 */
data class BaseAudioModel(val fileName: String, val path: String, val messageId: Long)
