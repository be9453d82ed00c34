/*
 * Builds the wheel dialog anew on each show call and uses ICU calendars so the Persian and
 * Gregorian calendars share one code path. The calendar type is read once, in the constructor, and
 * fixes the default year range and every calendar made later. timeEnable and the year range are
 * read only while show builds the dialog, so they must be set before it; the picked moment is then
 * read through getTime, for example from onPicked.
 */
package im.actor.sdk.util;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.ibm.icu.text.DateFormatSymbols;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.GregorianCalendar;
import com.ibm.icu.util.PersianCalendar;
import com.ibm.icu.util.ULocale;

import im.actor.core.modules.workspace.storage.CalendarType;
import im.actor.sdk.ActorSDKApplication;

/**
 * A dialog with wheels for the year, month and day (and the hour and minute when time is
 * enabled), in the calendar the user chose. The years run from minYear to maxYear of that
 * calendar. On OK, time holds the picked moment and the callback runs.
 */
public class DatePicker {

    private final Context context;
    private final boolean isPersian;
    private boolean timeEnable = true;
    private int minYear;
    private int maxYear;
    /**
     * 0 until show is first called; show sets it to the opening moment, and only OK changes it
     * after that.
     */
    private long time;

    public DatePicker(Context context) {
        this.context = context;
        this.isPersian = ActorSDKApplication.getCalendarType() == CalendarType.PERSIAN;
        int year = newCalendar().get(Calendar.EXTENDED_YEAR);
        this.minYear = year - 100;
        this.maxYear = year + 100;
    }

    public boolean isTimeEnable() {
        return timeEnable;
    }

    // Kotlin callers read and set it as timeEnable too
    public boolean getTimeEnable() {
        return timeEnable;
    }

    public void setTimeEnable(boolean timeEnable) {
        this.timeEnable = timeEnable;
    }

    public int getMinYear() {
        return minYear;
    }

    public void setMinYear(int minYear) {
        this.minYear = minYear;
    }

    public int getMaxYear() {
        return maxYear;
    }

    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;
    }

    /**
     * The picked moment, or the one shown until OK.
     */
    public long getTime() {
        return time;
    }

    /**
     * Opens on the moment time.
     */
    public void show(long time, Runnable onPicked) {
        this.time = time;
        final Calendar calendar = newCalendar();
        calendar.setTimeInMillis(time);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(Screen.dp(16), Screen.dp(16), Screen.dp(16), 0);

        // The opening year is clamped into minYear..maxYear; for example a moment whose year is
        // above maxYear opens with the wheel on maxYear.
        final NumberPicker year = picker(layout, minYear, maxYear,
                Math.max(minYear, Math.min(maxYear, calendar.get(Calendar.EXTENDED_YEAR))));
        // MONTH counts from 0, so the wheel shows 1 to 12 and the OK handler subtracts 1 again;
        // the month names replacing the numbers must number 12 to fit that range.
        final NumberPicker month = picker(layout, 1, 12, calendar.get(Calendar.MONTH) + 1);
        month.setDisplayedValues(new DateFormatSymbols(calendar, locale()).getMonths());
        final NumberPicker day = picker(layout, 1, 31, calendar.get(Calendar.DAY_OF_MONTH));
        final NumberPicker hour = timeEnable ? picker(layout, 0, 23, calendar.get(Calendar.HOUR_OF_DAY)) : null;
        final NumberPicker minute = timeEnable ? picker(layout, 0, 59, calendar.get(Calendar.MINUTE)) : null;

        final Runnable fitDays = () -> {
            Calendar c = newCalendar();
            c.clear();
            c.set(year.getValue(), month.getValue() - 1, 1);
            // Example: Gregorian month 2 of a non-leap year gives 28; if the day wheel stood on
            // 31, NumberPicker moves it down to the new maximum.
            day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        };
        fitDays.run();
        // Year changes count too, since a leap year changes one month's length (February in
        // Gregorian, the twelfth month in Persian).
        year.setOnValueChangedListener((picker, oldVal, newVal) -> fitDays.run());
        month.setOnValueChangedListener((picker, oldVal, newVal) -> fitDays.run());

        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Set on the calendar that still holds the opening moment, so seconds and
                    // milliseconds, and hour and minute when time is disabled, keep their opening
                    // values.
                    calendar.set(Calendar.EXTENDED_YEAR, year.getValue());
                    calendar.set(Calendar.MONTH, month.getValue() - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, day.getValue());
                    if (hour != null) {
                        calendar.set(Calendar.HOUR_OF_DAY, hour.getValue());
                        calendar.set(Calendar.MINUTE, minute.getValue());
                    }
                    this.time = calendar.getTimeInMillis();
                    if (onPicked != null) {
                        onPicked.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private NumberPicker picker(LinearLayout layout, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private Calendar newCalendar() {
        return isPersian ? new PersianCalendar(locale()) : new GregorianCalendar(locale());
    }

    private ULocale locale() {
        String language = LayoutUtil.isFA() ? "fa" : java.util.Locale.getDefault().getLanguage();
        // For the Persian calendar the ICU keyword @calendar=persian is added, so
        // DateFormatSymbols gives Persian month names; with isFA true this yields
        // fa@calendar=persian.
        return new ULocale(isPersian ? language + "@calendar=persian" : language);
    }
}
