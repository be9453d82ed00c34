/*
 * Shows a non-cancelable dialog that holds an optional "from" and "until" date, where 0 means a
 * bound is not set. Picking an actual date is left to the `OnDateRangePickerRequestPick` callback:
 * tapping either date area closes this dialog and asks the callback to pick, and the new value
 * comes back through `setFromDate` or `setUntilDate`. `build` must run before `show`, because
 * `show` does nothing while `alert` is null. The callback is read when a click happens, so it can
 * be set before or after `build`. On OK the range is checked, widened to whole local days and
 * passed to `onDateSubmitted`.
 */
package im.actor.core.modules.project.controller.dialogs

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import im.actor.core.modules.project.controller.OnDateRangePickerRequestPick
import im.actor.sdk.R
import im.actor.sdk.databinding.EntityPickerDateRangeBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.util.view.OvalValueView
import java.util.Calendar

class DateRangePicker(
    private val context: Context,
    private val title: String,
    private var fromUntilPair: kotlin.Pair<Long, Long>
) {
    private var alert: AlertDialog? = null
    val binding = EntityPickerDateRangeBinding.inflate(LayoutInflater.from(context))

    private var callback: OnDateRangePickerRequestPick? = null

    /**
     * 0 stands for "no bound" in every check below and in the submitted values.
     */
    private var from: Long = 0
    private var until: Long = 0

    fun getFrom() = from

    fun getUntil() = until

    fun build() {
        val builder = AlertDialog.Builder(this.context)
        builder.setView(this.binding.root)
        builder.setCancelable(false)
        builder.setTitle(this.title)
        this.alert = builder.create()


        binding.dateRangePickerOkBT.setOnClickListener { v ->
            if (this.until != 0.toLong() && convertToStartOfDay(this.from) > convertToEndOfDay(this.until)) {
                val snackbar = Snackbar.make(v, R.string.date_range_picker_error_not_valid, Snackbar.LENGTH_LONG)
                val sbView = snackbar.view
                // Looks up the Snackbar's message view by the Material id to make its text white.
                // The safe call means a missing view just skips the recolor.
                val textView = sbView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                textView?.setTextColor(Color.WHITE)
                snackbar.show()
                return@setOnClickListener
            }

            this.alert?.dismiss()
            this.callback?.let {
                // Sends bounds widened to whole days, but keeps 0 for an unset bound so the
                // receiver can tell the range is open-ended on that side.
                it.onDateSubmitted(if (this.from != 0.toLong()) convertToStartOfDay(this.from) else 0,
                    if (this.until != 0.toLong()) convertToEndOfDay(this.until) else 0)
            }
        }

        binding.dateRangePickerCancelBT.setOnClickListener {
            this.alert?.dismiss()
        }

        // The dialog closes before the callback asks for a date. Nothing here shows it again.
        binding.dateRangePickerFromDateContainerLL.setOnClickListener {
            this.alert?.dismiss()
            this.callback?.onPickFromDate()
        }

        binding.dateRangePickerUntilDateContainerLL.setOnClickListener {
            this.alert?.dismiss()
            this.callback?.onPickUntilDate()
        }

        // Only non-zero initial values are applied. A zero bound keeps `from`/`until` at 0 and
        // leaves its date view as the layout defines it.
        if (fromUntilPair.first != 0.toLong()) {
            setFromDate(fromUntilPair.first)
        }

        if (fromUntilPair.second != 0.toLong()) {
            setUntilDate(fromUntilPair.second)
        }
    }

    fun show() {
        this.alert?.showSafe()
    }

    fun setCallBack(callback: OnDateRangePickerRequestPick) {
        this.callback = callback
    }

    /**
     * Can be called again after a pick to update the value. Each call replaces the view's click
     * callback. Removing a date resets only the field to 0 and hides the view, so a later OK
     * submits 0 for that bound.
     */
    fun setFromDate(date: Long) {
        this.from = date
        val dateView = binding.dateRangePickerFromDateDV
        dateView.isTimeEnable = false
        dateView.date = this.from
        if (this.from == 0.toLong()) dateView.gone() else dateView.visible()
        dateView.setCallBack(object : OvalValueView.EventCallBack {
            override fun onContentClick() {
                this@DateRangePicker.callback?.onPickFromDate()
                this@DateRangePicker.alert?.dismiss()
            }

            override fun onRemoveClick() {
                this@DateRangePicker.from = 0
                dateView.gone()
            }
        })
    }

    fun setUntilDate(date: Long) {
        this.until = date
        val dateView = binding.dateRangePickerUntilDateDV
        dateView.isTimeEnable = false
        dateView.date = this.until
        if (this.until == 0.toLong()) dateView.gone() else dateView.visible()
        dateView.setCallBack(object : OvalValueView.EventCallBack {
            override fun onContentClick() {
                this@DateRangePicker.callback?.onPickUntilDate()
                this@DateRangePicker.alert?.dismiss()
            }

            override fun onRemoveClick() {
                this@DateRangePicker.until = 0
                dateView.gone()
            }
        })
    }

    /**
     * Uses the device's default time zone and keeps the calendar date. Any time on a day maps to
     * 00:00:00.001 of that day, one millisecond after midnight.
     */
    private fun convertToStartOfDay(from: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = from
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 1)
        return calendar.timeInMillis
    }

    /**
     * Keeps the local calendar date and maps any time on it to 23:59:59.999, the last millisecond
     * of that day.
     */
    private fun convertToEndOfDay(until: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = until
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar.timeInMillis
    }
}
