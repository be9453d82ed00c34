package im.actor.sdk.controllers.conversation.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The container of a message bubble's parts, one under the other.
 */
class BubbleContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }
}
