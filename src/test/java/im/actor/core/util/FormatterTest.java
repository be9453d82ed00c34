/*
 * Checks the messenger's Formatter against exact strings: times relative to today's midnight,
 * Gregorian and Persian calendar dates, clock durations, byte sizes, member counts and one-line
 * message previews. Before each test, start brings up a StandInServer and an AndroidMessenger
 * pointed at its port, and takes the formatter from that messenger. After each test, stop closes
 * both again.
 */
package im.actor.core.util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import im.actor.core.AndroidMessenger;
import im.actor.core.Configuration;
import im.actor.core.entity.ContentType;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.TextContent;
import im.actor.core.modules.notifications.entity.PendingNotification;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;

/**
 * The messenger's formatter: dates near now, Persian dates, durations, sizes and message lines.
 */
@RunWith(RobolectricTestRunner.class)
public class FormatterTest {

    /**
     * Set in start, read by the tests and released in stop; JUnit makes a new instance per test,
     * so none of them carries over.
     */
    private StandInServer server;
    private AndroidMessenger messenger;
    private Formatter formatter;

    @Before
    public void start() throws IOException {
        server = new StandInServer();
        // start(0) hands back the port the server actually listens on, so the server has to be
        // running before the messenger's endpoint string can be built.
        int port = server.start(0);
        messenger = new AndroidMessenger(RuntimeEnvironment.getApplication(),
                new Configuration(new String[]{"tcp://127.0.0.1:" + port}, null));
        formatter = messenger.getFormatter();
    }

    @After
    public void stop() {
        // Teardown runs in the reverse order of setup: first the messenger, then the server it was
        // connected to.
        messenger.close();
        server.stop();
    }

    @Test
    public void datesNearNowAndPersianDates() {
        // Midnight of the current day in the default time zone. Because today and yesterday are
        // both day starts, one millisecond before each of them falls at 23:59 of the day before.
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long today = midnight.getTimeInMillis();
        midnight.add(Calendar.DAY_OF_YEAR, -1);
        long yesterday = midnight.getTimeInMillis();

        // From today's midnight on, only the clock time is shown. From yesterday's midnight up to
        // today's, the time gets a "Yesterday, " prefix.
        assertEquals("00:00", formatter.formatGenericDateAndTime(today));
        assertEquals("Yesterday, 23:59", formatter.formatGenericDateAndTime(today - 1));
        assertEquals("Yesterday, 00:00", formatter.formatGenericDateAndTime(yesterday));
        long before = yesterday - 1;
        // Older days show day and short month, and add the year only when it differs from the
        // current one. The expected pattern follows the same year check, so the assertion also
        // holds on the first days of January, when the day before yesterday lies in the previous
        // year.
        boolean thisYear = new Date(before).getYear() == new Date().getYear();
        assertEquals(new SimpleDateFormat(thisYear ? "d MMM" : "d MMM yyyy", Locale.getDefault())
                .format(new Date(before)) + ", 23:59", formatter.formatGenericDateAndTime(before));
        // A day in the previous year always carries its year, so this instant comes out as day,
        // month, year and then the time.
        long lastYear = new GregorianCalendar(midnight.get(Calendar.YEAR) - 1, Calendar.MARCH, 5, 14, 30)
                .getTimeInMillis();
        assertEquals("5 Mar " + (midnight.get(Calendar.YEAR) - 1) + ", 14:30",
                formatter.formatGenericDateAndTime(lastYear));

        // The Persian year starts at the March equinox
        long nowruz = new GregorianCalendar(2024, Calendar.MARCH, 20, 12, 0).getTimeInMillis();
        // One instant, two calendars: formatDateGeneric writes the Gregorian year/month/day, while
        // formatDateGenericPersian writes the first day of a new Persian year.
        assertEquals("2024/03/20", formatter.formatDateGeneric(nowruz));
        assertEquals("1403/01/01", formatter.formatDateGenericPersian(nowruz));
        // 24 * 3600 * 1000L is one day in milliseconds. One day back lands on the last day of the
        // previous Persian year, in its twelfth month.
        assertEquals("1402/12/29", formatter.formatDateGenericPersian(nowruz - 24 * 3600 * 1000L));
        // A mid-year date checks the month and day offsets away from the year boundary.
        assertEquals("1370/05/12", formatter.formatDateGenericPersian(
                new GregorianCalendar(1991, Calendar.AUGUST, 3).getTimeInMillis()));
    }

    @Test
    public void durationsSizesAndCounts() {
        // formatDuration takes seconds. Minutes are not padded and seconds always have two digits:
        // 65 gives 1:05 and 3599 gives 59:59. From 3600 on, an hour field is added in front, as
        // h:mm:ss.
        assertEquals("0:05", formatter.formatDuration(5));
        assertEquals("1:05", formatter.formatDuration(65));
        assertEquals("59:59", formatter.formatDuration(3599));
        assertEquals("1:00:00", formatter.formatDuration(3600));
        // formatTime pads both the hour and the minute to two digits.
        assertEquals("02:05", formatter.formatTime(2, 5));

        // Each unit is 1024 of the one below it, and 1023 is the last count shown in bytes. A
        // fraction gets one decimal only when there is one: 1536 / 1024 = 1.5 KB, and 5 * 512 MiB
        // = 2560 MiB = 2.5 GB.
        assertEquals("1023 B", formatter.formatFileSize(1023));
        assertEquals("1 KB", formatter.formatFileSize(1024));
        assertEquals("1.5 KB", formatter.formatFileSize(1536));
        assertEquals("5 MB", formatter.formatFileSize(5L * 1024 * 1024));
        assertEquals("2.5 GB", formatter.formatFileSize(5L * 512 * 1024 * 1024));

        // The singular form is used for exactly one member; 12 takes the plural.
        assertEquals("1 member", formatter.formatGroupMembers(1));
        assertEquals("12 members", formatter.formatGroupMembers(12));
    }

    @Test
    public void messageLines() {
        // Plain text comes back unchanged. The other types give their own label: a photo needs no
        // text (null), a long post puts its label before the given title, a location ignores the
        // text passed in, and a transaction shows a label chosen from its text.
        assertEquals("See you", formatter.formatContentText(0, ContentType.TEXT, "See you", 0, GroupType.GROUP));
        assertEquals("Photo", formatter.formatContentText(0, ContentType.DOCUMENT_PHOTO, null, 0, GroupType.GROUP));
        assertEquals("Long post: Plans", formatter.formatContentText(0, ContentType.LONG_POST, "Plans", 0,
                GroupType.CHANNEL));
        assertEquals("Location", formatter.formatContentText(0, ContentType.LOCATION, " ", 0, GroupType.GROUP));
        assertEquals("Transaction: Expense", formatter.formatContentText(0, ContentType.TRANSACTION, "1", 0,
                GroupType.FINANCE));
        // For a text message, the notification line is just the message's text.
        assertEquals("Hello", formatter.formatNotificationText(
                new PendingNotification(Peer.group(7), 3, 11L, new TextContent("Hello")), GroupType.GROUP));
    }
}
