package im.actor.sdk.controllers.conversation.quote

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.TextContent
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen

/**
 * The message a message replies to, inside its bubble: the sender's name over one line of its
 * content, beside a bar.
 */
class QuoteView : LinearLayout {

    private val sender = TextView(context)
    private val body = TextView(context)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        orientation = VERTICAL
        setPadding(Screen.dp(8f), Screen.dp(2f), Screen.dp(8f), Screen.dp(2f))
        background = ContextCompat.getDrawable(context, R.drawable.quote_bg)
        sender.typeface = Fonts.bold()
        sender.maxLines = 1
        body.maxLines = 1
        addView(sender)
        addView(body)
    }

    fun bind(quote: MessageQuote) {
        sender.text = quote.senderName
            ?: ActorSDKMessenger.users().getOrNull(quote.senderUserId.toLong())?.completeName?.get()
        body.text = contentText(quote.content)
    }

    fun setSenderTextColor(color: Int) {
        sender.setTextColor(color)
    }

    fun setBodyTextColor(color: Int) {
        body.setTextColor(color)
    }

    companion object {

        /**
         * The one line that stands for a content: a text itself, else the name of its kind.
         */
        @JvmStatic
        fun contentText(content: AbsContent?): String = when (content) {
            null -> ""
            is TextContent -> content.text
            else -> ActorSDKMessenger.messenger().formatter.formatContentText(0, content.contentType, null, 0, null)
        }
    }
}
