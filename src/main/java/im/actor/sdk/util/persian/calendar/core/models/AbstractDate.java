package im.actor.sdk.util.persian.calendar.core.models;

/**
 * A day in one of the calendars: year, month (1-12) and day of the month, counted in that
 * calendar.
 */
public abstract class AbstractDate {

    private int year;
    private int month;
    private int dayOfMonth;

    public AbstractDate(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    protected void setDate(int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
    }
}
