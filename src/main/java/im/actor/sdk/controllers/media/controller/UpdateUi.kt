package im.actor.sdk.controllers.media.controller

/**
 * Called when AudioPlayerService's playing changes, so that the screen that started it redraws.
 */
fun interface UpdateUi {
    fun update()
}
