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
     * The long date with the time, as a Persian reader writes it.
     */
    val persianLongDateAndTime: String
        get() = com.ibm.icu.text.DateFormat.getDateTimeInstance(calendar, com.ibm.icu.text.DateFormat.LONG,
            com.ibm.icu.text.DateFormat.SHORT, ULocale("fa_IR@calendar=persian")).format(calendar.time)
}
