package im.actor.sdk.util.persian.calendar.core.models;

/**
 * A day of the Islamic (lunar hijri) calendar, as the arithmetic calendar counts it.
 */
public class IslamicDate extends AbstractDate {

    public IslamicDate(int year, int month, int dayOfMonth) {
        super(year, month, dayOfMonth);
    }
}
