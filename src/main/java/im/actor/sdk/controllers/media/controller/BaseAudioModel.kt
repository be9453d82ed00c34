package im.actor.sdk.controllers.media.controller

/**
 * An audio file to play: its name, its path on the device and the message it came in.
 */
data class BaseAudioModel(val fileName: String?, val path: String, val messageId: Long)
