package im.actor.core.modules.network.controller

import im.actor.core.entity.Dialog
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.dialogs.BaseDialogFragment
import im.actor.sdk.controllers.dialogs.DialogsSource

/**
 * The dialogs of a network ("group_id"): its chats and sub-systems; a tap opens the dialog's screen.
 */
class NetworkFragment : BaseDialogFragment(DialogsSource.Network) {

    override fun onItemClick(dialog: Dialog) {
        activity?.let {
            startActivity(Intents.openDialog(dialog.peer, false, it))
        }
    }
}
