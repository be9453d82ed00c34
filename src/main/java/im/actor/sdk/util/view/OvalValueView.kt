/*
 * A rounded horizontal row that shows either a formatted date, with the time optionally added, or
 * plain text, followed by a small cross button. Every constructor calls initView, which builds
 * both children. setEnabled later shows or hides the cross and rebuilds the label's margins. Taps
 * on either child reach the EventCallBack only while the relevant enabled check passes. The text,
 * date and isTimeEnable setters chain into each other, so the order of assignments matters.
 */
package im.actor.sdk.util.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class OvalValueView : LinearLayout {

    private lateinit var dateDisplay: AppCompatTextView
    private lateinit var removeButton: AppCompatImageView

    private var callBack: EventCallBack? = null

    /**
     * The callback may stay unset, in which case clicks are swallowed by the safe calls below.
     */
    fun setCallBack(callBack: EventCallBack) {
        this.callBack = callBack
    }

    var isTimeEnable: Boolean = true
        set(value) {
            field = value
            // Reassigning date to itself reruns its setter, so the label is reformatted at once
            // under the new flag.
            date = date
        }

    var date: Long = 0
        set(value) {
            field = value
            if (isTimeEnable) {
                // Date and time are joined by two spaces; the formatter is asked twice for the
                // same timestamp.
                dateDisplay.setText(messenger().formatter.formatDate(date) + "  " + messenger().formatter.formatTime(date))
            } else {
                dateDisplay.setText(messenger().formatter.formatDate(date))
            }
        }

    // Showing plain text turns off the date/time display
    var text: String = ""
        set(value) {
            field = value
            // Turning the flag off itself rewrites the label through the date setter, and so does
            // the next line.
            isTimeEnable = false
            date = 0
            // This must stay last, because both assignments above overwrite the label with a
            // formatted date first.
            dateDisplay.text = text
        }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Enabled shows the cross and gives the label 12dp before it and 8dp after it, leaving less
     * gap before the button. Disabled hides the cross and uses 12dp on both sides.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            removeButton.visible()
        } else {
            removeButton.gone()
        }
        val dateParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Screen.dp(32f))
        dateParams.gravity = Gravity.CENTER_VERTICAL
        if (enabled) {
            LayoutUtil.setMargin(dateParams, Screen.dp(12f), 0, Screen.dp(8f), 0)
        } else {
            dateParams.setMargins(Screen.dp(12f), 0, Screen.dp(12f), 0)
        }
        dateDisplay.layoutParams = dateParams
    }

    private fun initView() {
        orientation = HORIZONTAL
        background = AppCompatResources.getDrawable(context, R.drawable.date_view_bg)
        val dateParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Screen.dp(32f))
        dateParams.gravity = Gravity.CENTER_VERTICAL
        // Right after super() the view is enabled by default, so the first branch is the usual
        // one. Its RTL case swaps the 8dp and 12dp sides.
        if (isEnabled) {
            if (LayoutUtil.isRTL()) {
                dateParams.setMargins(Screen.dp(8f), 0, Screen.dp(12f), 0)
            } else {
                dateParams.setMargins(Screen.dp(12f), 0, Screen.dp(8f), 0)
            }
        } else {
            dateParams.setMargins(Screen.dp(12f), 0, Screen.dp(12f), 0)
        }
        dateDisplay = AppCompatTextView(context)
        dateDisplay.gravity = Gravity.CENTER_VERTICAL
        dateDisplay.typeface = Fonts.bold()
        dateDisplay.setTextColor(ContextCompat.getColor(dateDisplay.context, R.color.material_primary))
        // The label tap is ignored while this view is disabled.
        dateDisplay.setOnClickListener {
            if (isEnabled) {
                callBack?.onContentClick()
            }
        }
        addView(dateDisplay, dateParams)

        removeButton = AppCompatImageView(context)
        removeButton.setPadding(Screen.dp(4f), Screen.dp(4f), Screen.dp(4f), Screen.dp(4f))
        removeButton.setImageDrawable(AppCompatResources.getDrawable(removeButton.context, R.drawable.ic_cross))
        ImageViewCompat.setImageTintList(removeButton, ColorStateList.valueOf(ContextCompat.getColor(removeButton.context, R.color.grey_border)))
        // This resolves the theme's borderless ripple for the cross. The TypedArray is recycled
        // right after the id is read.
        removeButton.getContext().obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackgroundBorderless)).apply {
            removeButton.setBackgroundResource(getResourceId(0, 0))
            recycle()
        }
        // This reads the cross's own enabled flag, not this layout's.
        if (removeButton.isEnabled) {
            removeButton.visible()
        } else {
            removeButton.gone()
        }
        removeButton.setOnClickListener {
            if (removeButton.isEnabled) {
                callBack?.onRemoveClick()
            }
        }
        // A 32dp square matches the label's 32dp height, so both stay centred on one line.
        val removeParams = LayoutParams(Screen.dp(32f), Screen.dp(32f))
        removeParams.gravity = Gravity.CENTER_VERTICAL
        addView(removeButton, removeParams)
    }

    interface EventCallBack {

        fun onContentClick()

        fun onRemoveClick()
    }
}
