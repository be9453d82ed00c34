package im.actor.core.modules.workspace.calendar.entity

import im.actor.sdk.util.persian.calendar.core.models.CivilDate
import im.actor.sdk.util.persian.calendar.core.models.PersianDate
import im.actor.sdk.util.persian.calendar.helpers.DateConverter

/**
 * One day of the calendar widget, in the Gregorian or the Persian calendar (month 1-12), with the
 * marks drawn on it: the colour schemes of its events and its occasion. toString() is the day's
 * key in the scheme and occasion maps.
 */
class Calendar {
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0

    var isWeekend: Boolean = false
    var isCurrentDay: Boolean = false

    /**
     * True when year/month/day count in the Persian calendar.
     */
    var isPersian: Boolean = false
        private set

    var schemes: MutableList<Scheme>? = null
    var occasion: Occasion? = null

    /**
     * The day at the current time of day.
     */
    val timeInMillis: Long
        get() = if (isPersian) DateConverter.persianToCivil(PersianDate(year, month, day)).timeInMillis
        else CivilDate(year, month, day).timeInMillis

    fun setUpPersian(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
        isPersian = true
    }

    fun setUpGregorian(year: Int, month: Int, day: Int) {
        this.year = year
        this.month = month
        this.day = day
        isPersian = false
    }

    /**
     * Turns a Gregorian day into the same day of the Persian calendar.
     */
    fun convertToPersian() {
        if (isPersian) return
        val persian = DateConverter.civilToPersian(CivilDate(year, month, day))
        setUpPersian(persian.year, persian.month, persian.dayOfMonth)
    }

    fun addScheme(type: Int, color: Int) {
        val list = schemes ?: ArrayList<Scheme>().also { schemes = it }
        list.add(Scheme(type, color))
    }

    fun setOccasion(isHoliday: Boolean, calendarType: Int, persianDescription: String, englishDescription: String) {
        occasion = Occasion(isHoliday, calendarType, persianDescription, englishDescription)
    }

    override fun toString(): String {
        return String.format(java.util.Locale.US, "%04d%02d%02d", year, month, day)
    }

    /**
     * An event type on the day: its id and its colour resource.
     */
    class Scheme(val type: Int, val color: Int)

    class Occasion(
        var isHoliday: Boolean,
        val calendarType: Int,
        var persianDescription: String,
        var englishDescription: String
    )
}
