package im.actor.sdk.util

import com.ibm.icu.util.Calendar
import com.ibm.icu.util.GregorianCalendar
import com.ibm.icu.util.PersianCalendar
import com.ibm.icu.util.ULocale
import java.util.Locale

/**
 * Periods around a moment: its day, week, month or year, from the first to the last millisecond,
 * in the device's time zone. Weeks, months and years follow the calendar the app shows: the
 * Persian one (weeks from Saturday) when the app is in Persian, else the Gregorian one with the
 * device locale's first day of the week.
 */
object DateUtils {

    data class DateRange(val startDate: Long, val endDate: Long)

    fun getDay(timeInMillis: Long) = rangeOf(Calendar.DATE, timeInMillis)

    fun getWeek(timeInMillis: Long) = rangeOf(Calendar.WEEK_OF_YEAR, timeInMillis)

    fun getMonth(timeInMillis: Long) = rangeOf(Calendar.MONTH, timeInMillis)

    fun getYear(timeInMillis: Long) = rangeOf(Calendar.YEAR, timeInMillis)

    /**
     * The period of calendarField (Calendar.DATE, WEEK_OF_YEAR, MONTH or YEAR) after the one
     * holding timeInMillis.
     */
    fun getNext(calendarField: Int, timeInMillis: Long) = step(calendarField, timeInMillis, 1)

    fun getPrev(calendarField: Int, timeInMillis: Long) = step(calendarField, timeInMillis, -1)

    /**
     * Compares the two moments by their day alone: below 0 when a's day comes first, 0 on the
     * same day, above 0 when it comes later.
     */
    fun compareYearMonthDay(a: Long, b: Long): Int {
        val first = java.util.Calendar.getInstance().apply { timeInMillis = a }
        val second = java.util.Calendar.getInstance().apply { timeInMillis = b }
        for (field in intArrayOf(java.util.Calendar.YEAR, java.util.Calendar.DAY_OF_YEAR)) {
            val compared = first.get(field).compareTo(second.get(field))
            if (compared != 0) return compared
        }
        return 0
    }

    private fun step(calendarField: Int, timeInMillis: Long, amount: Int): DateRange {
        val calendar = newCalendar()
        calendar.timeInMillis = rangeOf(calendarField, timeInMillis).startDate
        calendar.add(calendarField, amount)
        return rangeOf(calendarField, calendar.timeInMillis)
    }

    private fun rangeOf(calendarField: Int, timeInMillis: Long): DateRange {
        val calendar = newCalendar()
        calendar.timeInMillis = timeInMillis
        when (calendarField) {
            Calendar.WEEK_OF_YEAR -> {
                val back = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.firstDayOfWeek + 7) % 7
                calendar.add(Calendar.DATE, -back)
            }
            Calendar.MONTH -> calendar.set(Calendar.DAY_OF_MONTH, 1)
            Calendar.YEAR -> calendar.set(Calendar.DAY_OF_YEAR, 1)
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val start = calendar.timeInMillis
        calendar.add(if (calendarField == Calendar.WEEK_OF_YEAR) Calendar.DATE else calendarField,
            if (calendarField == Calendar.WEEK_OF_YEAR) 7 else 1)
        return DateRange(start, calendar.timeInMillis - 1)
    }

    private fun newCalendar(): Calendar =
        if (LayoutUtil.isFA()) PersianCalendar(ULocale("fa_IR@calendar=persian"))
        else GregorianCalendar(ULocale.forLocale(Locale.getDefault()))
}
