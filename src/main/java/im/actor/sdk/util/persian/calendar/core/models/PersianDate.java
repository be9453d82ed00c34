package im.actor.sdk.util.persian.calendar.core.models;

/**
 * A day of the Persian (solar hijri) calendar.
 */
public class PersianDate extends AbstractDate {

    public PersianDate(int year, int month, int dayOfMonth) {
        super(year, month, dayOfMonth);
    }
}
