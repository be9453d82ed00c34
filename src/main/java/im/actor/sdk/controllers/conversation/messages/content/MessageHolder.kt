package im.actor.sdk.controllers.conversation.messages.content

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Message
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData
import im.actor.sdk.controllers.conversation.quote.QuoteView
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * A row of the messages list. The adapter binds it through bind, which keeps the message and
 * hands it to bindData; the subclass calls commonClick and commonLongClick from its bubble's
 * listeners: a tap comes to onClick, a long press opens the message's menu in the chat. The
 * helpers below draw what every kind of row shows: the sending state, the time with the edited
 * label and the reactions, the reply quote or forward line, a badge and the bubble's color.
 */
abstract class MessageHolder(
    adapter: MessagesAdapter?,
    private val isFullSize: Boolean,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val adapter: MessagesAdapter = adapter!!
    val peer: Peer? = adapter?.peer
    val context: Context get() = itemView.context

    var currentMessage: Message? = null
        private set

    /**
     * Whether the message is the user's own.
     */
    val isOut: Boolean get() = currentMessage?.senderId == ActorSDKMessenger.myUid()

    fun bind(
        message: Message,
        readDate: Long,
        receiveDate: Long,
        isUpdated: Boolean,
        preprocessedData: PreprocessedData,
        messageBadge: View?
    ) {
        currentMessage = message
        bindData(message, readDate, receiveDate, isUpdated, preprocessedData, messageBadge)
    }

    abstract fun bindData(
        message: Message,
        readDate: Long,
        receiveDate: Long,
        isUpdated: Boolean,
        preprocessedData: PreprocessedData,
        messageBadge: View?
    )

    /**
     * A full-size row takes the list's whole width; others wrap their bubble.
     */
    open fun onConfigureViewHolder() {
        itemView.layoutParams = RecyclerView.LayoutParams(
            if (isFullSize) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    fun commonClick(view: View) {
        currentMessage?.let { onClick(it) }
    }

    fun commonLongClick(view: View): Boolean {
        currentMessage?.let { adapter.messagesFragment.onMessageLongClick(it, view) }
        return true
    }

    open fun onClick(currentMessage: Message) {

    }

    /**
     * The user's own message shows a clock while it waits for the server and a check once the
     * server has it; the messages of others show no state.
     */
    fun updateState(stateIcon: ImageView, readDate: Long) {
        val message = currentMessage ?: return
        if (!isOut) {
            stateIcon.gone()
            return
        }
        stateIcon.setImageResource(if (message.isOnServer) R.drawable.ic_check else R.drawable.ic_clock_small)
        stateIcon.visible()
    }

    /**
     * The time, after the edited label of an edited message. The reactions (each code with its
     * count) go to reactions, or before the time when there is no such view; a tap on them lists
     * who reacted.
     */
    fun setTimeAndReactionsAndEditedLabel(time: TextView, reactions: TextView?) {
        val message = currentMessage ?: return
        var text = ActorSDKMessenger.messenger().formatter.formatTime(message.date)
        if (message.isEdited) {
            text = context.getString(R.string.chat_edited, text)
        }
        val summary = message.reactions.filter { it.users.isNotEmpty() }
            .joinToString("  ") { it.code + " " + LayoutUtil.formatNumber(it.users.size) }
        val target = reactions ?: time
        if (reactions != null) {
            reactions.text = summary
            if (summary.isEmpty()) reactions.gone() else reactions.visible()
        } else if (summary.isNotEmpty()) {
            text = "$summary  $text"
        }
        target.setOnClickListener(if (summary.isEmpty()) null else View.OnClickListener {
            adapter.messagesFragment.showReactions(message)
        })
        time.text = text
    }

    /**
     * A forwarded message names its source in forwardTv beside forwardLine; a reply shows the
     * quoted message in quote; else neither shows.
     */
    fun manageForwardAndReply(quote: QuoteView, forwardLine: View, forwardTv: TextView, messageQuote: MessageQuote?) {
        if (messageQuote != null && messageQuote.isForward) {
            quote.gone()
            forwardLine.visible()
            forwardTv.visible()
            val name = messageQuote.senderName
                ?: ActorSDKMessenger.users().getOrNull(messageQuote.senderUserId.toLong())?.completeName?.get()
            forwardTv.text = context.getString(R.string.chat_forwarded_from, name ?: "")
        } else if (messageQuote != null && messageQuote.messageId != 0L) {
            forwardLine.gone()
            forwardTv.gone()
            quote.bind(messageQuote)
            quote.visible()
        } else {
            quote.gone()
            forwardLine.gone()
            forwardTv.gone()
        }
    }

    /**
     * Shows the badge alone in container (at its end, or its start), or hides container without
     * one.
     */
    fun addBadge(container: ViewGroup, messageBadge: View?, atEnd: Boolean) {
        container.removeAllViews()
        if (messageBadge == null) {
            container.gone()
            return
        }
        (messageBadge.parent as? ViewGroup)?.removeView(messageBadge)
        if (atEnd) container.addView(messageBadge) else container.addView(messageBadge, 0)
        container.visible()
    }

    /**
     * The bubble's color: the brand's for the user's own messages, white for others'.
     */
    fun getMessageColor(): Int =
        if (isOut) ContextCompat.getColor(context, R.color.material_primary) else Color.WHITE

    fun setBubble(bubble: View, color: Int) {
        ViewCompat.setBackgroundTintList(bubble, ColorStateList.valueOf(color))
    }

    /**
     * Marks the bubble as the message another refers to (the one a reply was tapped for).
     */
    fun setMessageSelectedAsRef(bubble: View) {
        setBubble(bubble, ContextCompat.getColor(context, R.color.chat_bubble_selected))
    }
}
