package im.actor.sdk.controllers.conversation.messages.content

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import im.actor.core.entity.Message
import im.actor.core.entity.content.DocumentContent
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData
import im.actor.sdk.util.Screen
import im.actor.sdk.view.FileView

/**
 * A message whose content is a file, shown by a view of its kind above its caption in the text
 * bubble: a document in a FileView (MediaHolder and VoiceHolder show the others). The view is
 * bound to the message in bindMedia.
 */
open class DocumentHolder(adapter: MessagesAdapter, itemView: View, protected val media: View) :
    TextHolder(adapter, itemView) {

    constructor(adapter: MessagesAdapter, itemView: View) : this(adapter, itemView, FileView(itemView.context))

    init {
        val bubble: ViewGroup = itemView.requireViewById(R.id.fl_bubble)
        bubble.addView(media, bubble.indexOfChild(text),
            LinearLayout.LayoutParams(Screen.dp(240f), ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * The caption alone: the view shows the file.
     */
    override fun text(message: Message): CharSequence = (message.content as? DocumentContent)?.caption?.text ?: ""

    override fun bindData(
        message: Message,
        readDate: Long,
        receiveDate: Long,
        isUpdated: Boolean,
        preprocessedData: PreprocessedData,
        messageBadge: View?
    ) {
        super.bindData(message, readDate, receiveDate, isUpdated, preprocessedData, messageBadge)
        text.visibility = if (text.text.isEmpty()) View.GONE else View.VISIBLE
        bindMedia(message)
    }

    protected open fun bindMedia(message: Message) {
        (media as FileView).setDocument(peer!!, message.rid, isOut)
    }
}
