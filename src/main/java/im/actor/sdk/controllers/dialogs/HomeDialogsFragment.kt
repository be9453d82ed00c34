package im.actor.sdk.controllers.dialogs

/**
 * The main screen's dialog list: all of the user's dialogs.
 */
class HomeDialogsFragment : BaseDialogFragment(DialogsSource.Home)
