/*
 * Lets a parent fragment receive the message when the reactions sheet's back button is pressed.
 */
package im.actor.sdk.controllers.conversation.messages

import im.actor.core.entity.Message

interface OnReactionBack {
    fun onReactionBack(message: Message)
}
