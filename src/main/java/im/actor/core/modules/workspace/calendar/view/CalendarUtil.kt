package im.actor.core.modules.workspace.calendar.view

import com.ibm.icu.util.GregorianCalendar
import com.ibm.icu.util.PersianCalendar
import com.ibm.icu.util.ULocale
import im.actor.core.modules.workspace.calendar.entity.Calendar
import java.util.Locale

/**
 * The calendar arithmetic of the widget, through ICU: the Persian calendar with Iran's week
 * (Saturday first, Friday the weekend), or the Gregorian one with the device locale's week.
 */
internal object CalendarUtil {

    fun newIcuCalendar(persian: Boolean): com.ibm.icu.util.Calendar =
        if (persian) PersianCalendar(ULocale("fa_IR@calendar=persian"))
        else GregorianCalendar(ULocale.forLocale(Locale.getDefault()))

    /**
     * The ICU calendar set to the day, at noon.
     */
    fun icuCalendarOf(persian: Boolean, year: Int, month: Int, day: Int): com.ibm.icu.util.Calendar {
        val icu = newIcuCalendar(persian)
        icu.clear()
        icu.set(year, month - 1, day, 12, 0)
        return icu
    }

    fun today(persian: Boolean): Calendar = toCalendar(persian, newIcuCalendar(persian), null)

    /**
     * The days of six full weeks that hold the month, from the first day of its first week.
     */
    fun monthCells(persian: Boolean, year: Int, month: Int): List<Calendar> {
        val icu = icuCalendarOf(persian, year, month, 1)
        val leading = (icu.get(com.ibm.icu.util.Calendar.DAY_OF_WEEK) - icu.firstDayOfWeek + 7) % 7
        icu.add(com.ibm.icu.util.Calendar.DATE, -leading)
        return weekCells(persian, icu, 6)
    }

    /**
     * The seven days of the week that holds the day.
     */
    fun weekCells(persian: Boolean, calendar: Calendar): List<Calendar> {
        val icu = icuCalendarOf(persian, calendar.year, calendar.month, calendar.day)
        val leading = (icu.get(com.ibm.icu.util.Calendar.DAY_OF_WEEK) - icu.firstDayOfWeek + 7) % 7
        icu.add(com.ibm.icu.util.Calendar.DATE, -leading)
        return weekCells(persian, icu, 1)
    }

    private fun weekCells(persian: Boolean, start: com.ibm.icu.util.Calendar, weeks: Int): List<Calendar> {
        val today = today(persian).toString()
        val cells = ArrayList<Calendar>(weeks * 7)
        for (i in 0 until weeks * 7) {
            cells.add(toCalendar(persian, start, today))
            start.add(com.ibm.icu.util.Calendar.DATE, 1)
        }
        return cells
    }

    fun isWeekend(persian: Boolean, calendar: Calendar): Boolean {
        val icu = icuCalendarOf(persian, calendar.year, calendar.month, calendar.day)
        return icu.isWeekend(icu.time)
    }

    fun firstDayOfWeek(persian: Boolean) = newIcuCalendar(persian).firstDayOfWeek

    fun daysInMonth(persian: Boolean, year: Int, month: Int) =
        icuCalendarOf(persian, year, month, 1).getActualMaximum(com.ibm.icu.util.Calendar.DAY_OF_MONTH)

    private fun toCalendar(persian: Boolean, icu: com.ibm.icu.util.Calendar, today: String?): Calendar {
        val calendar = Calendar()
        val year = icu.get(com.ibm.icu.util.Calendar.EXTENDED_YEAR)
        val month = icu.get(com.ibm.icu.util.Calendar.MONTH) + 1
        val day = icu.get(com.ibm.icu.util.Calendar.DAY_OF_MONTH)
        if (persian) calendar.setUpPersian(year, month, day) else calendar.setUpGregorian(year, month, day)
        calendar.isWeekend = icu.isWeekend(icu.time)
        calendar.isCurrentDay = today == null || calendar.toString() == today
        return calendar
    }
}
