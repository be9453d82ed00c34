/*
 * Shows a service notice as a single centred line across the list. It is built full-size, so its
 * content takes the list's width. It sets no tap listeners, state, time or colors.
 */
package im.actor.sdk.controllers.conversation.messages.content

import android.view.View
import android.widget.TextView
import im.actor.core.api.ApiServiceMessage
import im.actor.core.entity.Message
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData

/**
 * A service notice (a member joined, the title changed, ...), centred across the list.
 */
class ServiceHolder(adapter: MessagesAdapter, itemView: View) : MessageHolder(adapter, true, itemView) {

    private val serviceText: TextView = itemView.requireViewById(R.id.serviceText)

    init {
        // This runs in init because isFullSize is true here: the row's first child is widened to
        // the list's width once, when the holder is made.
        onConfigureViewHolder()
    }

    override fun bindData(
        message: Message,
        readDate: Long,
        receiveDate: Long,
        isUpdated: Boolean,
        preprocessedData: PreprocessedData,
        messageBadge: View?
    ) {
        // Only the content's text is used; the other arguments are ignored. The cast relies on the
        // adapter sending only ServiceContent here.
        serviceText.text = (message.content.toApiMessage() as ApiServiceMessage).text
    }
}
