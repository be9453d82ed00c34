/*
 * Shows a forwarded form entry as text; a tap starts the activity that opens the entry.
 */
package im.actor.sdk.controllers.conversation.messages.content

import android.view.View
import im.actor.core.entity.Message
import im.actor.core.entity.content.AbsContent
import im.actor.core.modules.form.util.FormIntents
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter

/**
 * A form entry forwarded into the chat; a tap opens it (ForwardedFormFragment).
 */
class ForwardedFormHolder(adapter: MessagesAdapter, itemView: View) : TextHolder(adapter, itemView) {

    override fun onClick(currentMessage: Message) {
        // A fragment not attached to an activity has no activity, and the tap then does nothing.
        val activity = adapter.messagesFragment.activity ?: return
        // The content is serialized so it can travel inside the intent; the opened screen gets it
        // back from there.
        activity.startActivity(FormIntents.openForwardedForm(activity, AbsContent.serialize(currentMessage.content)))
    }
}
