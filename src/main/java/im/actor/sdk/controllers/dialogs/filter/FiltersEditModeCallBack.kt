package im.actor.sdk.controllers.dialogs.filter

/**
 * Told by the dialog list when its filters go into or out of edit mode.
 */
interface FiltersEditModeCallBack {
    fun onGoToEditMode()
    fun onExitFromEditMode()
}
