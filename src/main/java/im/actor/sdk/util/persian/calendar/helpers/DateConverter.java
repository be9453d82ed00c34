/*
 * Converts a day between calendars through one shared instant. convert writes the source date's
 * fields into a cleared ICU calendar at noon UTC, and the target calendar, set to the same
 * milliseconds, reads back its own year, month and day. Each public method adds 1 to the
 * zero-based month of ICU calendars. A fresh calendar object is made on every call, so no state is
 * shared between calls.
 */
package im.actor.sdk.util.persian.calendar.helpers;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.IslamicCalendar;
import com.ibm.icu.util.PersianCalendar;
import com.ibm.icu.util.TimeZone;

import im.actor.sdk.util.persian.calendar.core.models.AbstractDate;
import im.actor.sdk.util.persian.calendar.core.models.CivilDate;
import im.actor.sdk.util.persian.calendar.core.models.IslamicDate;
import im.actor.sdk.util.persian.calendar.core.models.PersianDate;

/**
 * Moves a day between the Gregorian, Persian and Islamic calendars, through ICU's calendars.
 * The Islamic one is the arithmetic (civil) calendar. A day past a month's end runs on into the
 * next month.
 */
public class DateConverter {

    public static PersianDate civilToPersian(CivilDate civil) {
        Calendar persian = convert(civil, new GregorianCalendar(UTC), new PersianCalendar(UTC));
        return new PersianDate(persian.get(Calendar.YEAR), persian.get(Calendar.MONTH) + 1,
                persian.get(Calendar.DAY_OF_MONTH));
    }

    public static CivilDate persianToCivil(PersianDate persian) {
        Calendar civil = convert(persian, new PersianCalendar(UTC), new GregorianCalendar(UTC));
        return new CivilDate(civil.get(Calendar.YEAR), civil.get(Calendar.MONTH) + 1,
                civil.get(Calendar.DAY_OF_MONTH));
    }

    public static IslamicDate persianToIslamic(PersianDate persian) {
        Calendar islamic = convert(persian, new PersianCalendar(UTC), islamicCalendar());
        // The year is read from EXTENDED_YEAR, the same field convert sets it through.
        return new IslamicDate(islamic.get(Calendar.EXTENDED_YEAR), islamic.get(Calendar.MONTH) + 1,
                islamic.get(Calendar.DAY_OF_MONTH));
    }

    public static PersianDate islamicToPersian(IslamicDate islamic) {
        Calendar persian = convert(islamic, islamicCalendar(), new PersianCalendar(UTC));
        return new PersianDate(persian.get(Calendar.YEAR), persian.get(Calendar.MONTH) + 1,
                persian.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Both calendars use one zone, so the instant that is written and the one that is read fall on
     * the same day.
     */
    private static final TimeZone UTC = TimeZone.GMT_ZONE;

    private static IslamicCalendar islamicCalendar() {
        IslamicCalendar calendar = new IslamicCalendar(UTC);
        // The civil type counts months by fixed arithmetic rules, so a conversion does not depend
        // on observed moon sightings.
        calendar.setCalculationType(IslamicCalendar.CalculationType.ISLAMIC_CIVIL);
        return calendar;
    }

    /**
     * Sets the date on from at noon UTC and reads the same instant in to.
     */
    private static Calendar convert(AbstractDate date, Calendar from, Calendar to) {
        // Clearing drops the fields the calendar got at creation, the current time among them, so
        // only the fields set below count.
        from.clear();
        // EXTENDED_YEAR takes the year as a plain running number, without an era.
        from.set(Calendar.EXTENDED_YEAR, date.getYear());
        from.set(Calendar.MONTH, date.getMonth() - 1);
        from.set(Calendar.DAY_OF_MONTH, date.getDayOfMonth());
        // Noon keeps the instant well inside the day, away from either midnight.
        from.set(Calendar.HOUR_OF_DAY, 12);
        // Reading the milliseconds makes the calendar resolve its fields, and this is where an
        // out-of-range day runs on into the next month.
        to.setTimeInMillis(from.getTimeInMillis());
        return to;
    }
}
