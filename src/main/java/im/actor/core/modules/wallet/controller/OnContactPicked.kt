package im.actor.core.modules.wallet.controller

import im.actor.core.entity.Contact

/**
 * Told of the contact picked in the wallet's contact picker.
 */
interface OnContactPicked {
    fun onPicked(contact: Contact)
}
