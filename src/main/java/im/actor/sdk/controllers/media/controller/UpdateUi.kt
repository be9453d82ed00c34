package im.actor.sdk.controllers.media.controller

/**
 * Told by AudioPlayerService whenever what it plays, or whether it plays, changes.
 */
fun interface UpdateUi {
    fun update()
}
