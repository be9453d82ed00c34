/*
 * Shows a shared contact as plain text in the text bubble. Only the text changes; tap, layout and
 * colors come from TextHolder.
 */
package im.actor.sdk.controllers.conversation.messages.content

import android.view.View
import im.actor.core.api.ApiContactMessage
import im.actor.core.entity.Message
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter

/**
 * A shared contact card: the name over its phones and emails.
 */
class ContactHolder(adapter: MessagesAdapter, itemView: View) : TextHolder(adapter, itemView) {

    override fun text(message: Message): CharSequence {
        val contact = message.content.toApiMessage() as ApiContactMessage
        // Each phone and email follows the name on its own line. For example, a name with two
        // phones and no emails gives three lines.
        return (listOf(contact.name) + contact.phones + contact.emails).joinToString("\n")
    }
}
