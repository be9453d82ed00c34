/*
 * Renders a date form field whose value is a string of epoch milliseconds. It shows either the
 * formatted date or a calendar button when the value is blank or unparsable. Taps on the title,
 * the button or the value open a date picker seeded from the stored value or the current time.
 * Both the picked date and the remove action go out through the reload listener by the element's
 * tag, so the holder never writes the value itself and shows changes only after a rebind.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.ValueItem
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.storage.CalendarType
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DatePicker
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.persian.calendar.core.models.CivilDate

import java.util.Date

class FormElementPickerDateViewHolder(v: View, private val pickListener: PickListener?, private val mReloadListener: ReloadListener?, validateListener: ValidateListener?) :
    BaseViewHolder(v, validateListener) {

    private val mTextViewTitle: TextView
    private val valueDate: ValueItem
    private val hint: TextView
    private val addBtn: ImageView

    /**
     * All four views must exist in the layout; the non-null asserts make a missing id fail when
     * the holder is created rather than later at bind.
     */
    init {
        mTextViewTitle = itemView.findViewById(R.id.formElementTitle)!!
        valueDate = itemView.findViewById(R.id.formElementValue)!!
        hint = itemView.findViewById(R.id.formElementHint)!!
        addBtn = itemView.findViewById(R.id.formElementAdd)!!

        addBtn.setImageDrawable(AppCompatResources.getDrawable(v.context, R.drawable.ic_calendar))

        mTextViewTitle.typeface = Fonts.bold()
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)

        mTextViewTitle.text = formElement.title

        if (formElement.hint.isEmpty()) {
            gone(hint)
        } else {
            visible(hint)
            hint.text = formElement.hint
        }

        // A value such as "1700000000000" is formatted as a date; anything toLong rejects, such as
        // "abc", falls to the catch and is shown like an empty value.
        if (formElement.value.isBlank()) {
            gone(valueDate)
            visible(addBtn)
        } else {
            try {
                valueDate.text = ActorSDKMessenger.messenger().formatter.formatDateOnlyFull(formElement.value.toLong())
                visible(valueDate)
                gone(addBtn)
            } catch (e: Exception) {
                gone(valueDate)
                visible(addBtn)
            }
        }
        valueDate.isEnabled = isEnable

        mTextViewTitle.isFocusableInTouchMode = false
        addBtn.isFocusableInTouchMode = false

        // Listeners are reassigned on every bind so a recycled holder always acts on the element
        // it currently shows.
        mTextViewTitle.setOnClickListener { openDatePicker(formElement) }
        addBtn.setOnClickListener { openDatePicker(formElement) }

        valueDate.setCallBack(object : ValueItem.EventCallBack {
            override fun onContentClick() {
                openDatePicker(formElement)
            }

            override fun onRemoveClick() {
                // Only an already set value is cleared, so removing an empty field sends no
                // update.
                if (formElement.value != "") {
                    mReloadListener?.updateValue(formElement.tag, "")
                }
            }
        })

    }

    private fun openDatePicker(formElement: BaseFormElement<*>) {
        val calendar = CivilDate()

        // Blank or unparsable values start the picker at the current moment.
        val date = try {
            if (formElement.value.isBlank()) {
                Date().time
            } else {
                formElement.value.toLong()
            }
        } catch (e: Exception) {
            Date().time
        }
        calendar.timeInMillis = date

        val cal = Calendar()
        // The year bounds come from cal, so when the app calendar is Persian the picker allows 100
        // years either side of the converted year, not the Gregorian one.
        cal.setUpGregorian(calendar.year, calendar.month, calendar.dayOfMonth)

        if (ActorSDKApplication.getCalendarType() === CalendarType.PERSIAN) {
            cal.convertToPersian()
        }

        val datePicker = DatePicker(itemView.context)
        datePicker.setTimeEnable(false)
        datePicker.setMinYear(cal.year - 100)
        datePicker.setMaxYear(cal.year + 100)
        // The picker opens at the stored instant and sends back a millisecond string, the same
        // form bind parses.
        datePicker.show(calendar.timeInMillis) { mReloadListener?.updateValue(formElement.tag, datePicker.time.toString()) }
    }
}
