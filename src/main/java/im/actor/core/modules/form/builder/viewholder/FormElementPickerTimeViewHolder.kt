/*
 * Renders a time form field whose value is a count of minutes as a string, split into hours and
 * minutes for display and for seeding a 24-hour TimePickerDialog. bind stores the current element
 * in mFormElement because the time-set listener is a field created once per holder and must read
 * whichever element is bound when the dialog reports. A picked time is pushed through the reload
 * listener and then validated, and the prior value is pushed back if validation fails; removing
 * sends an empty string. bind must run before any click reaches selectDate or the listener, since
 * both dereference mFormElement with !!.
 */
package im.actor.core.modules.form.builder.viewholder

import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.ValueItem
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import java.util.Calendar

class FormElementPickerTimeViewHolder(
    v: View,
    private val mReloadListener: ReloadListener?,
    validateListener: ValidateListener?
) :
    BaseViewHolder(v, validateListener) {
    private val mTextViewTitle: TextView
    private val valueTime: ValueItem
    private val hint: TextView
    private val addBtn: ImageView

    init {
        mTextViewTitle = itemView.findViewById(R.id.formElementTitle)!!
        valueTime = itemView.findViewById(R.id.formElementValue)!!
        hint = itemView.findViewById(R.id.formElementHint)!!
        addBtn = itemView.findViewById(R.id.formElementAdd)!!

        addBtn.setImageDrawable(AppCompatResources.getDrawable(v.context, R.drawable.ic_clock))

        mTextViewTitle.typeface = Fonts.bold()
    }

    /**
     * Null until the first bind, then replaced on each bind so dialogs and callbacks act on the
     * latest element.
     */
    private var mFormElement: BaseFormElement<*>? = null


    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)

        mFormElement = formElement

        mTextViewTitle.text = formElement.title

        if (StringUtil.isNullOrEmpty(formElement.hint)) {
            gone(hint)
        } else {
            visible(hint)
            hint.text = formElement.hint
        }

        if (mFormElement!!.value.isBlank()) {
            gone(valueTime)
            visible(addBtn)
        } else {
            try {
                // For "615", h = 10 and m = 15; a non-numeric value throws and the field shows the
                // clock button instead.
                val value = mFormElement!!.value.toInt()
                val h = value / 60
                val m = value % 60
                valueTime.text = ActorSDKMessenger.messenger().formatter.formatTime(h, m)
                visible(valueTime)
                gone(addBtn)
            } catch (e: Exception) {
                gone(valueTime)
                visible(addBtn)
            }
        }
        valueTime.isEnabled = isEnable

        mTextViewTitle.isFocusableInTouchMode = false
        addBtn.isFocusableInTouchMode = false

        mTextViewTitle.setOnClickListener {
            selectDate(context)
        }
        addBtn.setOnClickListener {
            selectDate(context)
        }
        valueTime.setCallBack(object : ValueItem.EventCallBack {
            override fun onContentClick() {
                selectDate(context)
            }

            override fun onRemoveClick() {
                // Only an already set value is cleared, so removing an empty field sends no
                // update.
                if (mFormElement!!.value != "") {
                    mReloadListener?.updateValue(formElement.tag, "")
                }
            }
        })
    }

    // The value is stored as minutes since midnight; reverts to the previous value if validation fails
    private val time = TimePickerDialog.OnTimeSetListener { timePicker, hourOfDay, minute ->
        val value = mFormElement!!.value
        // Picking the stored time again sends no update, but validation below still runs.
        if (value != (hourOfDay * 60 + minute).toString()) {
            mReloadListener?.updateValue(mFormElement!!.tag, (hourOfDay * 60 + minute).toString())
        }
        // value holds the pre-pick string, so on failure the field returns to it, which is an
        // empty string if nothing was set before.
        onValidate(mFormElement).failure {
            mReloadListener?.updateValue(mFormElement!!.tag, value)
        }
    }

    private fun selectDate(context: Context) {
        var h: Int
        var m: Int
        // A blank value makes toInt throw, so an unset field opens at the device's current hour
        // and minute.
        try {
            val value: Int = mFormElement!!.value.toInt()
            h = value / 60
            m = value % 60
        } catch (e: Exception) {
            val calendar: Calendar = Calendar.getInstance()
            h = calendar.get(Calendar.HOUR_OF_DAY)
            m = calendar.get(Calendar.MINUTE)
        }
        // The final true selects the 24-hour view, matching hours 0 to 23 derived from the stored
        // minutes.
        val mTimePicker = TimePickerDialog(context, R.style.timePickerTheme, time, h, m, true)
        // The dialog is its own click listener, so relabelling the buttons keeps its standard
        // handling, where the positive button delivers the chosen time to time.
        mTimePicker.setButton(DialogInterface.BUTTON_POSITIVE, context.getText(R.string.dialog_ok), mTimePicker)
        mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.dialog_cancel), mTimePicker)
        mTimePicker.show()
    }
}
