/*
 * Shows a long post as one styled text: a bold title, then its HTML body turned into spans.
 */
package im.actor.sdk.controllers.conversation.messages.content

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.graphics.Typeface
import android.view.View
import androidx.core.text.HtmlCompat
import im.actor.core.entity.Message
import im.actor.core.entity.content.LongPostContent
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter

/**
 * A long post: its title in bold over its text.
 */
class LongPostHolder(adapter: MessagesAdapter, itemView: View) : TextHolder(adapter, itemView) {

    override fun text(message: Message): CharSequence {
        val post = message.content as LongPostContent
        val res = SpannableStringBuilder(post.title ?: "")
        // The span is set before the body is appended, and it is exclusive at both ends, so the
        // appended text stays unbolded. An empty title gives a zero-length span.
        res.setSpan(StyleSpan(Typeface.BOLD), 0, res.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A missing body counts as empty. trim drops the blank lines that the HTML conversion
        // leaves at the ends.
        val body = HtmlCompat.fromHtml(post.body ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
        // An empty body leaves the title alone, with no trailing newline.
        if (body.isNotEmpty()) {
            res.append("\n").append(body)
        }
        return res
    }
}
