package im.actor.sdk.util.persian.calendar.core.models;

import java.util.Calendar;

/**
 * A day of the Gregorian calendar at a moment of it, in the device's time zone. A new one is now;
 * one made from a date keeps the time of day of now.
 */
public class CivilDate extends AbstractDate {

    private final Calendar calendar = Calendar.getInstance();

    public CivilDate() {
        super(0, 0, 0);
        readDate();
    }

    public CivilDate(int year, int month, int dayOfMonth) {
        super(year, month, dayOfMonth);
        calendar.set(year, month - 1, dayOfMonth);
    }

    public long getTimeInMillis() {
        return calendar.getTimeInMillis();
    }

    public CivilDate setTimeInMillis(long timeInMillis) {
        calendar.setTimeInMillis(timeInMillis);
        readDate();
        return this;
    }

    private void readDate() {
        setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }
}
