package im.actor.sdk.util.persian.datepicker.internal

import com.ibm.icu.util.ULocale

/**
 * A moment in the Persian (solar hijri) calendar, through ICU4J's; the month counts from 1.
 */
class PersianCalendar(timeInMillis: Long) {

    private val calendar = com.ibm.icu.util.PersianCalendar(ULocale("fa_IR@calendar=persian")).also {
        it.timeInMillis = timeInMillis
    }

    val persianYear: Int get() = calendar.get(com.ibm.icu.util.Calendar.YEAR)

    val persianMonth: Int get() = calendar.get(com.ibm.icu.util.Calendar.MONTH) + 1

    val persianDay: Int get() = calendar.get(com.ibm.icu.util.Calendar.DAY_OF_MONTH)

    /**
     * The day, the month's name, the year and the time, in Persian: "۲۵ آذر ۱۴۰۵، ۱۴:۰۵".
     */
    val persianLongDateAndTime: String
        get() = com.ibm.icu.text.SimpleDateFormat("d MMMM y، HH:mm", ULocale("fa_IR@calendar=persian"))
            .also { it.calendar = calendar }.format(calendar.time)
}
