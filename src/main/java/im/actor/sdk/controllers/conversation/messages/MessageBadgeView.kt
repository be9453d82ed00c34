/*
 * A single-line, centered badge label that shortens overflowing text with an ellipsis and draws on
 * a rounded background. Every constructor applies the same background, padding, font and line
 * limits. After that, bind sets the text, an optional tint and text color from color resource ids,
 * and a click callback that receives the bound message.
 */
package im.actor.sdk.controllers.conversation.messages

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import im.actor.core.entity.Message
import im.actor.sdk.R
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen

class MessageBadgeView : AppCompatTextView {
    /**
     * The styling is repeated in each constructor so the badge looks the same whether it is built
     * in code or inflated from XML.
     */
    constructor(context: Context) : super(context) {
        background = AppCompatResources.getDrawable(context, R.drawable.rounded_24dp_bg)
        setPadding(Screen.dp(8f), 0, Screen.dp(8f), Screen.dp(4f))
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER
        typeface = Fonts.regular()
        maxLines = 1
        isSingleLine = true
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        background = AppCompatResources.getDrawable(context, R.drawable.rounded_24dp_bg)
        setPadding(Screen.dp(8f), 0, Screen.dp(8f), Screen.dp(4f))
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER
        typeface = Fonts.regular()
        maxLines = 1
        isSingleLine = true
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        background = AppCompatResources.getDrawable(context, R.drawable.rounded_24dp_bg)
        setPadding(Screen.dp(8f), 0, Screen.dp(8f), Screen.dp(4f))
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER
        typeface = Fonts.regular()
        maxLines = 1
        isSingleLine = true
    }

    /**
     * Zero for either color id leaves the current tint or text color in place, so a reused badge
     * keeps its old colors unless new ids are passed.
     */
    fun bind(
        title: String,
        backgroundColorRes: Int = 0,
        textColorRes: Int = 0,
        message: Message? = null,
        onClick: ((message: Message?) -> Unit)? = null
    ) {
        text = title
        if (backgroundColorRes != 0) {
            // This goes through the override below, which tints the rounded drawable instead of
            // replacing it with a flat color.
            setBackgroundColor(backgroundColorRes)
        }

        if (textColorRes != 0) {
            setTextColor(context.getColorCompat(textColorRes))
        }

        // The listener is cleared when no callback is given, so a reused view never fires a
        // handler from an earlier bind. The callback receives message, which may be null.
        if (onClick != null) {
            setOnClickListener {
                onClick.invoke(message)
            }
        }else{
            setOnClickListener(null)
        }
    }

    // Takes a color resource id and applies it as a background tint
    override fun setBackgroundColor(color: Int) {
        ViewCompat.setBackgroundTintList(
            this,
            ColorStateList.valueOf(context.getColorCompat(color))
        )
    }

}
