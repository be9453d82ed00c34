/*
 * A text chip whose remove cross is its end compound drawable. updateRemoveIcon adds the cross
 * only while the chip is enabled. onTouchEvent splits each finger-up between the cross and the
 * rest of the chip by its x position, and it handles right-to-left layouts. Results go to the
 * callback given to setCallBack; with no callback, taps are still consumed but reported nowhere.
 */
package im.actor.core.modules.form.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import im.actor.sdk.R
import im.actor.sdk.util.Screen

/**
 * The value of a picked form field as a chip: a tap on the text picks again, a tap on the cross
 * at its end clears the value. Disabled, it shows no cross and reports nothing.
 */
class ValueItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    interface EventCallBack {
        fun onContentClick()
        fun onRemoveClick()
    }

    private var callBack: EventCallBack? = null

    init {
        val padding = Screen.dp(8f)
        setPadding(padding, padding / 2, padding, padding / 2)
        // The gap between the text and the cross equals the horizontal padding.
        compoundDrawablePadding = padding
        setBackgroundResource(R.drawable.form_value_item_bg)
        updateRemoveIcon()
    }

    fun setCallBack(callBack: EventCallBack?) {
        this.callBack = callBack
    }

    /**
     * Overridden so that turning the chip on or off also adds or removes the cross right away.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateRemoveIcon()
    }

    private fun updateRemoveIcon() {
        val icon = if (isEnabled) AppCompatResources.getDrawable(context, R.drawable.ic_close) else null
        // The bounds must be set by hand because setCompoundDrawablesRelative draws with the
        // bounds the drawable already has. onTouchEvent also reads this 16dp width to size the hit
        // area.
        icon?.setBounds(0, 0, Screen.dp(16f), Screen.dp(16f))
        setCompoundDrawablesRelative(null, null, icon, null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        if (event.action == MotionEvent.ACTION_UP) {
            // In relative order the drawables are start, top, end, bottom, so index 2 is the
            // cross, or null when the chip is disabled.
            val icon = compoundDrawablesRelative[2]
            // In RTL the end drawable sits on the left, so the hit area runs from 0 to paddingLeft
            // plus the icon width. In LTR it is the last paddingRight plus icon width. Example:
            // width 200px, paddingRight 16, icon 32 means an up at x ≥ 152 counts as remove.
            val iconStart = if (layoutDirection == LAYOUT_DIRECTION_RTL) {
                paddingLeft + (icon?.bounds?.width() ?: 0) >= event.x
            } else {
                width - paddingRight - (icon?.bounds?.width() ?: 0) <= event.x
            }
            if (icon != null && iconStart) callBack?.onRemoveClick() else callBack?.onContentClick()
        }
        // Every event is claimed while the chip is enabled, so the gesture stays with this view
        // and its up event arrives here.
        return true
    }
}
