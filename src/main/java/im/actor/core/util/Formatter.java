package im.actor.core.util;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import im.actor.core.Messenger;
import im.actor.core.api.ApiServiceMessage;
import im.actor.core.entity.ContentType;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Sex;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.ContactContent;
import im.actor.core.entity.content.DocumentContent;
import im.actor.core.entity.content.LongPostContent;
import im.actor.core.entity.content.ServiceContent;
import im.actor.core.entity.content.TextContent;
import im.actor.core.entity.content.UserContent;
import im.actor.core.entity.content.VoucherContent;
import im.actor.core.entity.content.system.AdminTaskListContent;
import im.actor.core.entity.content.system.TaskContent;
import im.actor.core.entity.content.system.TransactionContent;
import im.actor.core.modules.notifications.entity.PendingNotification;
import im.actor.core.viewmodel.UserPresence;
import im.actor.runtime.android.AndroidContext;
import im.actor.sdk.R;

/**
 * The messenger's texts for dates, times, durations, file sizes, presences, member counts and the
 * contents of messages. Dates are in milliseconds and shown in the device's time zone; words come
 * from the app's resources.
 */
public class Formatter {

    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    private final Messenger messenger;

    public Formatter(Messenger messenger) {
        this.messenger = messenger;
    }

    //
    // Dates and times
    //

    /**
     * The date as numbers, year first: 2024/03/05.
     */
    public String formatDateGeneric(long date) {
        return format("yyyy/MM/dd", Locale.US, date);
    }

    /**
     * The date as numbers in the Persian (solar hijri) calendar, year first: 1402/12/15.
     */
    public String formatDateGenericPersian(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        int[] persian = toPersian(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        return String.format(Locale.US, "%04d/%02d/%02d", persian[0], persian[1], persian[2]);
    }

    /**
     * The date and time as near as they are to now: the time alone today, "Yesterday" and the
     * time yesterday, the day and month with the time in this year, else the full date with it.
     */
    public String formatGenericDateAndTime(long date) {
        if (isSameDay(date, 0)) {
            return formatTime(date);
        } else if (isSameDay(date, -1)) {
            return getString(R.string.formatter_yesterday_time, formatTime(date));
        } else if (isThisYear(date)) {
            return format("d MMM, HH:mm", Locale.getDefault(), date);
        } else {
            return format("d MMM yyyy, HH:mm", Locale.getDefault(), date);
        }
    }

    /**
     * The date with a short month: 5 Mar 2024.
     */
    public String formatDate(long date) {
        return format("d MMM yyyy", Locale.getDefault(), date);
    }

    /**
     * The date with the month's name and the time: 5 March 2024, 14:30.
     */
    public String formatDateFull(long date) {
        return format("d MMMM yyyy, HH:mm", Locale.getDefault(), date);
    }

    /**
     * The day of the week, the date and the time: Tuesday, 5 March 2024, 14:30.
     */
    public String formatDateAndTimeFull(long date) {
        return format("EEEE, d MMMM yyyy, HH:mm", Locale.getDefault(), date);
    }

    /**
     * The day of the week and the date, without the time: Tuesday, 5 March 2024.
     */
    public String formatDateOnlyFull(long date) {
        return format("EEEE, d MMMM yyyy", Locale.getDefault(), date);
    }

    /**
     * The current date, with the time as formatDateFull gives it when withTime.
     */
    public String now(boolean withTime) {
        long date = System.currentTimeMillis();
        return withTime ? formatDateFull(date) : format("d MMMM yyyy", Locale.getDefault(), date);
    }

    /**
     * The time of day, 24 hours: 14:05.
     */
    public String formatTime(long date) {
        return format("HH:mm", Locale.US, date);
    }

    /**
     * Hours and minutes given apart, as the time of day or a span of time: 02:05, 26:40.
     */
    public String formatTime(int hours, int minutes) {
        return String.format(Locale.US, "%02d:%02d", hours, minutes);
    }

    /**
     * A duration in seconds as m:ss, or h:mm:ss from an hour on.
     */
    public String formatDuration(int duration) {
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    //
    // Sizes and counts
    //

    public String formatFileSize(int bytes) {
        return formatFileSize((long) bytes);
    }

    /**
     * Bytes in B, KB, MB or GB (of 1024), with at most one decimal: 512 B, 1.5 KB, 12 MB.
     */
    public String formatFileSize(long bytes) {
        DecimalFormat decimal = new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US));
        if (bytes < KB) {
            return getString(R.string.formatter_size_b, String.valueOf(bytes));
        } else if (bytes < MB) {
            return getString(R.string.formatter_size_kb, decimal.format(bytes / (double) KB));
        } else if (bytes < GB) {
            return getString(R.string.formatter_size_mb, decimal.format(bytes / (double) MB));
        } else {
            return getString(R.string.formatter_size_gb, decimal.format(bytes / (double) GB));
        }
    }

    /**
     * The count of a group's members: 1 member, 12 members.
     */
    public String formatGroupMembers(int count) {
        return getContext().getResources().getQuantityString(R.plurals.formatter_group_members, count, count);
    }

    //
    // Users
    //

    /**
     * The letter a name is listed under: its first character in upper case, or # when that is
     * not a letter.
     */
    public String formatFastName(String name) {
        if (name == null) {
            return "#";
        }
        String trimmed = name.trim();
        if (trimmed.isEmpty() || !Character.isLetter(trimmed.codePointAt(0))) {
            return "#";
        }
        return new String(Character.toChars(trimmed.codePointAt(0))).toUpperCase(Locale.getDefault());
    }

    /**
     * Online, or when the user was last seen: today or yesterday at a time, else on a date. An
     * unknown presence gives "". The English words are the same for each sex.
     */
    public String formatPresence(UserPresence presence, Sex sex) {
        if (presence == null || presence.getState() == UserPresence.State.UNKNOWN) {
            return "";
        }
        if (presence.getState() == UserPresence.State.ONLINE) {
            return getString(R.string.formatter_presence_online);
        }
        long lastSeen = presence.getLastSeen();
        if (lastSeen == 0) {
            return getString(R.string.formatter_presence_recently);
        } else if (isSameDay(lastSeen, 0)) {
            return getString(R.string.formatter_presence_today, formatTime(lastSeen));
        } else if (isSameDay(lastSeen, -1)) {
            return getString(R.string.formatter_presence_yesterday, formatTime(lastSeen));
        } else {
            return getString(R.string.formatter_presence_date, formatDate(lastSeen));
        }
    }

    /**
     * The name of the user who did something (sent a message); the user must be known.
     */
    public String formatPerformerName(int uid) {
        return messenger.getUsers().get(uid).getCompleteName().get();
    }

    //
    // Contents
    //

    /**
     * The one line that stands for a message: the text itself for a text or a service notice,
     * else the name of the content's kind, followed by text (a title or name) when it is not
     * blank. A transaction's text is its type's value. The sender, the user acted on and the
     * group type are taken as the callers have them; none of the kinds here is worded by them.
     */
    public String formatContentText(int senderId, ContentType contentType, String text, int relatedUid,
                                    GroupType groupType) {
        switch (contentType) {
            case TEXT:
            case SERVICE:
            case SERVICE_ACT:
                return text != null ? text : "";
            case DOCUMENT:
                return titled(R.string.formatter_content_document, text);
            case DOCUMENT_PHOTO:
                return titled(R.string.formatter_content_photo, text);
            case DOCUMENT_VIDEO:
                return titled(R.string.formatter_content_video, text);
            case DOCUMENT_AUDIO:
                return titled(R.string.formatter_content_voice, text);
            case CONTACT:
                return titled(R.string.formatter_content_contact, text);
            case USER:
                return titled(R.string.formatter_content_user, text);
            case LOCATION:
                return titled(R.string.formatter_content_location, text);
            case STICKER:
                return titled(R.string.formatter_content_sticker, text);
            case LONG_POST:
                return titled(R.string.formatter_content_long_post, text);
            case VOUCHER:
                return titled(R.string.formatter_content_voucher, text);
            case FORWARDED_FORM:
                return titled(R.string.formatter_content_form, text);
            case TASK:
                return titled(R.string.formatter_content_task, text);
            case ADMIN_LIST:
                return titled(R.string.formatter_content_task_list, text);
            case TIME_TRACK:
                return titled(R.string.formatter_content_time_track, text);
            case TRANSACTION:
                String type = null;
                if (text != null && !text.trim().isEmpty()) {
                    type = getString(TransactionContent.Type.parse(Integer.parseInt(text.trim()))
                            == TransactionContent.Type.IN
                            ? R.string.formatter_content_transaction_in
                            : R.string.formatter_content_transaction_out);
                }
                return titled(R.string.formatter_content_transaction, type);
            default:
                return getString(R.string.formatter_content_unsupported);
        }
    }

    /**
     * The text of a message waiting in a notification, as formatContentText words it from the
     * message's content.
     */
    public String formatNotificationText(PendingNotification pending, GroupType groupType) {
        AbsContent content = pending.getContent();
        return formatContentText(pending.getSender(), content.getContentType(), contentText(content), 0,
                groupType);
    }

    /**
     * The text a content carries for its line: the text, a caption or file name, a title or name.
     */
    private static String contentText(AbsContent content) {
        if (content instanceof TextContent) {
            return ((TextContent) content).getText();
        } else if (content instanceof ServiceContent) {
            return ((ApiServiceMessage) content.toApiMessage()).getText();
        } else if (content instanceof DocumentContent) {
            DocumentContent document = (DocumentContent) content;
            if (document.getCaption() != null && !StringUtil.isEmptyBlankOrNull(document.getCaption().getText())) {
                return document.getCaption().getText();
            }
            return content.getContentType() == ContentType.DOCUMENT ? document.getName() : null;
        } else if (content instanceof ContactContent) {
            return ((ContactContent) content).getName();
        } else if (content instanceof UserContent) {
            return ((UserContent) content).getCompleteName();
        } else if (content instanceof LongPostContent) {
            return ((LongPostContent) content).getTitle();
        } else if (content instanceof VoucherContent) {
            return ((VoucherContent) content).getName();
        } else if (content instanceof TaskContent) {
            return ((TaskContent) content).get_title();
        } else if (content instanceof AdminTaskListContent) {
            return ((AdminTaskListContent) content).getTitle();
        } else if (content instanceof TransactionContent) {
            return String.valueOf(((TransactionContent) content).getType().getValue());
        }
        return null;
    }

    private String titled(int kind, String text) {
        if (StringUtil.isEmptyBlankOrNull(text)) {
            return getString(kind);
        }
        return getString(R.string.formatter_content_titled, getString(kind), text.trim());
    }

    //
    // Helpers
    //

    private static String format(String pattern, Locale locale, long date) {
        return new SimpleDateFormat(pattern, locale).format(new Date(date));
    }

    /**
     * Whether date falls on the day that is dayOffset days from today (0 today, -1 yesterday).
     */
    private static boolean isSameDay(long date, int dayOffset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, dayOffset);
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(date);
        return day.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    private static boolean isThisYear(long date) {
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(date);
        return Calendar.getInstance().get(Calendar.YEAR) == other.get(Calendar.YEAR);
    }

    /**
     * A Gregorian date as the Persian year, month and day, counted from the Persian era's day
     * count in its 33-year cycles (right for the years in use here).
     */
    private static int[] toPersian(int gy, int gm, int gd) {
        int[] daysBeforeMonth = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + gd + daysBeforeMonth[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int jm;
        int jd;
        if (days < 186) {
            jm = 1 + (int) (days / 31);
            jd = 1 + (int) (days % 31);
        } else {
            jm = 7 + (int) ((days - 186) / 30);
            jd = 1 + (int) ((days - 186) % 30);
        }
        return new int[]{(int) jy, jm, jd};
    }

    private static Context getContext() {
        return AndroidContext.getContext();
    }

    private static String getString(int id, Object... args) {
        return getContext().getString(id, args);
    }
}
