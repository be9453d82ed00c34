package im.actor.sdk.controllers.dialogs

import im.actor.core.entity.Dialog
import im.actor.sdk.controllers.Intents

/**
 * The main screen's dialog list: all of the user's dialogs; a tap opens the dialog's screen.
 */
class HomeDialogsFragment : BaseDialogFragment(DialogsSource.Home) {

    override fun onItemClick(dialog: Dialog) {
        activity?.let {
            startActivity(Intents.openDialog(dialog.peer, false, it))
        }
    }
}
