/*
 * Shows the dialogs of the Organs source, and a tap opens the tapped organ's conversation.
 */
package im.actor.core.modules.organ.controller

import im.actor.core.entity.Dialog
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.dialogs.BaseDialogFragment
import im.actor.sdk.controllers.dialogs.DialogsSource

/**
 * The user's organs (messenger().getOrgansDialogsDisplayList()); a tap opens the organ.
 */
class OrgansFragment : BaseDialogFragment(DialogsSource.Organs) {

    override fun onItemClick(dialog: Dialog) {
        // When the fragment has no activity, the tap is dropped.
        activity?.let {
            startActivity(Intents.openDialog(dialog.peer, false, it))
        }
    }
}
