/*
 * Draws a message as text in a bubble, with everything MessageHolder's helpers add around it.
 * bindData aligns the bubble to its side, shows the sender's name for others' group messages, and
 * sets the text from the overridable text(). It then adds state, time, reactions and the forward
 * or reply line. Last, it colors the bubble and picks text colors that stay readable on it.
 */
package im.actor.sdk.controllers.conversation.messages.content

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import im.actor.core.entity.Message
import im.actor.core.entity.PeerType
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData
import im.actor.sdk.controllers.conversation.quote.QuoteView
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * A message shown as text in a bubble: the user's own at the end, others' at the start with the
 * sender's name in a group. Subclasses give other contents their text and tap.
 */
open class TextHolder(adapter: MessagesAdapter, itemView: View) : MessageHolder(adapter, false, itemView) {

    /**
     * Every id below must exist in the inflated layout, or requireViewById throws while the holder
     * is being built.
     */
    private val bubble: ViewGroup = itemView.requireViewById(R.id.fl_bubble)
    private val senderName: TextView = itemView.requireViewById(R.id.senderName)
    private val forwardLine: AppCompatImageView = itemView.requireViewById(R.id.forwardLine)
    private val forwardTv: TextView = itemView.requireViewById(R.id.forwardTv)
    private val quote: QuoteView = itemView.requireViewById(R.id.quote)
    /**
     * Protected so subclasses can hide or restyle it, as DocumentHolder does with an empty
     * caption.
     */
    protected val text: TextView = itemView.requireViewById(R.id.text)
    private val reactions: TextView = itemView.requireViewById(R.id.reactions)
    private val time: TextView = itemView.requireViewById(R.id.time)
    private val stateIcon: AppCompatImageView = itemView.requireViewById(R.id.stateIcon)

    init {
        // Taps and long presses pass through MessageHolder, so a subclass only overrides onClick.
        // A long press is always consumed.
        bubble.setOnClickListener { commonClick(bubble) }
        bubble.setOnLongClickListener { commonLongClick(bubble) }
        // isFullSize is false here, so the row takes the list's width while the bubble keeps its
        // own width.
        onConfigureViewHolder()
    }

    /**
     * The message's text: a text message's own, else the line that stands for its content.
     */
    open fun text(message: Message): CharSequence = QuoteView.contentText(message.content)

    override fun bindData(
        message: Message,
        readDate: Long,
        receiveDate: Long,
        isUpdated: Boolean,
        preprocessedData: PreprocessedData,
        messageBadge: View?
    ) {
        // The 48dp gap on the far side keeps a bubble from spanning the whole row. The cast
        // requires the bubble's parent to be a FrameLayout.
        val gap = Screen.dp(48f)
        (bubble.layoutParams as FrameLayout.LayoutParams).apply {
            // For example, the user's own message sits at END with 48dp before it; another's sits
            // at START with 48dp after it.
            gravity = if (isOut) Gravity.END else Gravity.START
            marginStart = if (isOut) gap else 0
            marginEnd = if (isOut) 0 else gap
        }
        // The name is needed only where several people write, so it is hidden for own messages and
        // private chats.
        if (!isOut && peer?.peerType == PeerType.GROUP) {
            // An unknown sender gives null, which leaves the name empty.
            senderName.text = ActorSDKMessenger.users().getOrNull(message.senderId.toLong())?.completeName?.get()
            senderName.visible()
        } else {
            senderName.gone()
        }
        // This calls the overridable text(), so each subclass supplies its own line here.
        text.text = text(message)
        updateState(stateIcon, readDate)
        setTimeAndReactionsAndEditedLabel(time, reactions)
        manageForwardAndReply(quote, forwardLine, forwardTv, message.quote)
        val color = getMessageColor()
        setBubble(bubble, color)
        // A dark bubble (usually the brand color of own messages) gets white text with 70% white
        // for secondary lines. The white bubble of others gets dark blue text with grey secondary
        // lines.
        val dark = ActorStyle.isColorDark(color)
        val textColor = if (dark) Color.WHITE else ContextCompat.getColor(context, R.color.material_night_dark_blue)
        val secondary = ContextCompat.getColor(context, if (dark) R.color.white_70_alpha else R.color.dark_grey_dash)
        text.setTextColor(textColor)
        forwardTv.setTextColor(secondary)
        time.setTextColor(secondary)
        reactions.setTextColor(textColor)
        quote.setSenderTextColor(textColor)
        quote.setBodyTextColor(secondary)
    }
}
