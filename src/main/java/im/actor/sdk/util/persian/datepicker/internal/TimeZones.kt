package im.actor.sdk.util.persian.datepicker.internal

import java.util.TimeZone

/**
 * The time zones the calendars name.
 */
enum class TimeZones(val id: String) {
    ASIA_TEHRAN("Asia/Tehran");

    val timeZone: TimeZone get() = TimeZone.getTimeZone(id)
}
