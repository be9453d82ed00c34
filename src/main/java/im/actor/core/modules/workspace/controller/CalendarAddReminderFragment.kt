/*
 * Lets the user type a title and pick a time, then adds the reminder through CalendarSynchronizer
 * on a background thread and shows the outcome in a toast. The date and time come from the
 * arguments that create sets; without them, requireArguments throws. The reminder starts on the
 * given date's day at the picked hour and minute.
 */
package im.actor.core.modules.workspace.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TimePicker
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import im.actor.core.modules.workspace.util.CalendarSynchronizer
import im.actor.runtime.Runtime
import im.actor.sdk.R

/**
 * A sheet that adds a reminder to the device calendar on the day it is given: a title and a time
 * of day (the given one, in minutes from midnight, or 9:00 for 0); the calendar alerts at that
 * time and 15 minutes before.
 */
class CalendarAddReminderFragment : BottomSheetDialogFragment() {

    companion object {
        private const val ARG_DATE = "date"
        private const val ARG_TIME = "time"

        fun create(date: Long, time: Long): CalendarAddReminderFragment = CalendarAddReminderFragment().apply {
            arguments = Bundle().apply {
                putLong(ARG_DATE, date)
                putLong(ARG_TIME, time)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.calendar_add_reminder_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = view.requireViewById<EditText>(R.id.calendarReminderTitleET)
        val timePicker = view.requireViewById<TimePicker>(R.id.calendarReminderTimeTP)
        // The time is in minutes from midnight, and 0 or less falls back to 540 (9:00). For
        // example, 630 sets the picker to 10:30.
        val time = requireArguments().getLong(ARG_TIME).takeIf { it > 0 } ?: (9 * 60L)
        timePicker.setIs24HourView(true)
        timePicker.hour = (time / 60).toInt()
        timePicker.minute = (time % 60).toInt()
        view.requireViewById<Button>(R.id.calendarReminderAddBT).setOnClickListener {
            val text = title.text.toString().trim()
            // A blank or whitespace-only title puts an error on the field and adds nothing.
            if (text.isEmpty()) {
                title.error = getString(R.string.calendar_reminder_title)
                return@setOnClickListener
            }
            // Keeps the calendar day of the given date in the default time zone and replaces its
            // time of day with the picked hour and minute, zeroing seconds and milliseconds.
            val start = java.util.Calendar.getInstance().apply {
                timeInMillis = requireArguments().getLong(ARG_DATE)
                set(java.util.Calendar.HOUR_OF_DAY, timePicker.hour)
                set(java.util.Calendar.MINUTE, timePicker.minute)
                set(java.util.Calendar.SECOND, 0)
                set(java.util.Calendar.MILLISECOND, 0)
            }.timeInMillis
            // The application context is taken so the thread and the toast don't hold the
            // fragment's own context.
            val context = requireContext().applicationContext
            Thread {
                // A null result from addUserReminder counts as a failure.
                val added = CalendarSynchronizer(context).addUserReminder(text, start) != null
                Runtime.postToMainThread {
                    Toast.makeText(context, if (added) R.string.calendar_reminder_added else R.string.calendar_reminder_failed,
                        Toast.LENGTH_SHORT).show()
                    // The result can arrive after the fragment is detached, so dismiss runs only
                    // while it is still added.
                    if (isAdded) dismiss()
                }
            }.start()
        }
    }
}
