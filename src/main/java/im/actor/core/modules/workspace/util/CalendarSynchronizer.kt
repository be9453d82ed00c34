/*
 * Mirrors app events into the device calendar provider. It keeps one calendar per event type for
 * the current user under a fixed account. Each event's peer id, random id and type id go into its
 * sync columns so the event can be found again. addOrUpdateEvent and removeEvent run only when
 * calendar sync is enabled and both calendar permissions are granted, while addUserReminder and
 * removeAllEvents need only the permissions. Calendar ids are found or created lazily and cached
 * per type in calendarIds, and every added or updated event gets alerts at its start and 15
 * minutes before.
 */
package im.actor.core.modules.workspace.util

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import im.actor.core.modules.workspace.storage.EventModel
import im.actor.core.modules.workspace.storage.EventType
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import java.util.Calendar
import java.util.EnumMap

class CalendarSynchronizer(private val context: Context) {

    private val accountName = "Tasklane"
    private val accountType = GlobalUtils.getCalendarAccountType()
    /**
     * Computed on every access from the current user's uid, so calendar lookups and new calendars
     * follow whoever is signed in at the time of the call.
     */
    private val ownerAccount: String
        get() = ActorSDKMessenger.messenger().myUid().toString()
    /**
     * Calendar ids cached by event type. Only non-null ids are stored, so a failed lookup or
     * creation is tried again on the next call.
     */
    private val calendarIds = EnumMap<EventType, Long>(EventType::class.java)

    fun addOrUpdateEvent(event: EventModel): Long? {
        var eventId: Long? = null
        if (canSync()) {
            // The event is matched by calendar, peer id, random id and type, so calling this again
            // for the same event updates it instead of inserting a duplicate.
            eventId = getExistingEventId(event.peerUniqueId, event.randomId, event.type)
            if (eventId == null) {
                eventId = addEvent(event)
            } else {
                // updateEvent reads eventId with a non-null assertion, so it must be set before
                // that call.
                event.eventId = eventId
                // updateEvent also deletes the event's old reminders, which is why both are added
                // again below without piling up duplicates.
                eventId = updateEvent(event)
            }
            if (eventId != null) {
                // For an event starting at 10:00, these alert at 10:00 and 09:45.
                addReminder(eventId, 0)
                addReminder(eventId, 15)
            }
        }
        return eventId
    }

    /**
     * A reminder the user adds: an event of its own (keyed by its start) in the Others calendar,
     * alerting at its start and 15 minutes before. Null without the calendar permissions or when
     * the provider takes no event; the sync setting doesn't gate it.
     */
    fun addUserReminder(title: String, start: Long): Long? {
        if (!hasPermission()) return null
        val eventId = addEvent(EventModel(0, start, EventType.CUSTOM, title, null, start, null)) ?: return null
        addReminder(eventId, 0)
        addReminder(eventId, 15)
        return eventId
    }

    private fun addEvent(event: EventModel): Long? {
        // Null when the type's calendar can neither be found nor created, and then nothing is
        // inserted.
        val calId = getOrCreateCalendar(event.type) ?: return null
        val values = ContentValues().apply {

            // These sync columns carry the keys that getExistingEventId searches on. Only a sync
            // adapter may write them, hence the sync-adapter uri below.
            put(CalendarContract.Events.SYNC_DATA1, event.peerUniqueId)
            put(CalendarContract.Events.SYNC_DATA2, event.randomId)
            put(CalendarContract.Events.SYNC_DATA3, event.type.id)

            put(CalendarContract.Events.TITLE, event.title)
            put(CalendarContract.Events.DESCRIPTION, event.description)

            put(CalendarContract.Events.CALENDAR_ID, calId)
            put(CalendarContract.Events.EVENT_TIMEZONE, Calendar.getInstance().timeZone.id)
            put(CalendarContract.Events.ORGANIZER, accountName)

            val startDate = event.startDate
            put(CalendarContract.Events.DTSTART, startDate)
            val endDate = event.endDate
            // Without an end date the event ends at its start, giving a zero-length event rather
            // than a missing DTEND.
            put(CalendarContract.Events.DTEND, endDate ?: startDate)
        }

        // Inserting as the sync adapter needs the account name and type on the uri, and they must
        // match the calendar's account.
        val uri = values.run {
            CalendarContract.Events.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build()
        }

        // The provider returns the new row's uri, whose last segment is the event id; the result
        // is null if the insert was refused.
        return context.contentResolver.insert(uri, values)?.lastPathSegment?.toLong()
    }


    private fun getExistingEventId(peerUniqueId: Long, randomId: Long, type: EventType): Long? {
        var eventId: Long? = null
        getOrCreateCalendar(type)?.let {
            val query = "((${CalendarContract.Events.CALENDAR_ID} = ?)" +
                    " AND (${CalendarContract.Events.SYNC_DATA1} = ?)" +
                    " AND (${CalendarContract.Events.SYNC_DATA2} = ?)" +
                    " AND (${CalendarContract.Events.SYNC_DATA3} = ?))"

            val selectionArgs = arrayOf(it.toString(), peerUniqueId.toString(), randomId.toString(), type.id.toString())
            val cursor: Cursor? = context.contentResolver.query(CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events._ID), query, selectionArgs, null)
            cursor?.run {
                // If several rows match, the last one read wins.
                while (moveToNext()) {
                    eventId = getLong(0)
                }
                close()
            }
        }
        return eventId
    }

    /**
     * Rewrites only the title, description and times; the calendar and the sync keys set at insert
     * stay as they were. The returned id comes from the uri built from model.eventId, not from the
     * update's row count.
     */
    private fun updateEvent(model: EventModel): Long? {

        val values = ContentValues().apply {
            put(CalendarContract.Events.TITLE, model.title)
            put(CalendarContract.Events.DESCRIPTION, model.description)
            val startDate = model.startDate
            put(CalendarContract.Events.DTSTART, startDate)
            val endDate = model.endDate
            put(CalendarContract.Events.DTEND, endDate ?: startDate)
        }

        val uri: Uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, model.eventId!!)
        val id = uri.lastPathSegment?.toLong()
        context.contentResolver.update(uri, values, null, null)

        // Clears all of the event's reminders so the caller can add a fresh set.
        removeReminder(model.eventId!!)
        return id
    }

    fun removeEvent(peerUniqueId: Long, randomId: Long, type: EventType): Boolean {
        var deleted = false
        if (canSync()) {
            getExistingEventId(peerUniqueId, randomId, type)?.let {
                // Reminders are deleted first, while the event id is still at hand. The result is
                // true only when the provider reports at least one event row deleted.
                removeReminder(it)
                val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, it)
                if (context.contentResolver.delete(uri, null, null) > 0) {
                    deleted = true
                }
            }
        }
        return deleted
    }

    /**
     * Uses queryCalendar rather than getOrCreateCalendar, so no calendar is created just to be
     * deleted. It ignores the sync setting and needs only the permissions.
     */
    fun removeAllEvents() {
        if (!hasPermission()) return
        EventType.values().forEach { type ->
            queryCalendar(type)?.let { calendarId ->
                val eventCursor: Cursor? = context.contentResolver.query(CalendarContract.Events.CONTENT_URI, arrayOf(CalendarContract.Events._ID), "${CalendarContract.Events.CALENDAR_ID} = ?", arrayOf(calendarId.toString()), null)
                eventCursor?.run {
                    while (moveToNext()) {
                        // Each event's reminders are deleted before the events themselves.
                        removeReminder(getLong(0))
                    }
                    close()
                }
                context.contentResolver.delete(CalendarContract.Events.CONTENT_URI, "${CalendarContract.Events.CALENDAR_ID} = ?", arrayOf(calendarId.toString()))

                val uri = ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, calendarId)
                context.contentResolver.delete(uri, null, null)

                // Dropping the cache entry makes the next getOrCreateCalendar look up or create
                // the calendar again instead of reusing the deleted id.
                calendarIds.remove(type)
            }
        }
    }

    // Adds an alert reminder the given number of minutes before the event.
    private fun addReminder(eventId: Long, minutesBefore: Int) {
        val reminderValues = ContentValues().apply {
            put(CalendarContract.Reminders.MINUTES, minutesBefore)
            put(CalendarContract.Reminders.EVENT_ID, eventId)
            put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        }
        context.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues)
    }

    /**
     * Deletes every reminder of the event, not only those from addReminder, and returns true if
     * any row went.
     */
    private fun removeReminder(eventId: Long): Boolean {
        val selectionReminder = "(${CalendarContract.Reminders.EVENT_ID} = ?)"
        val selectionArgsReminders = arrayOf(eventId.toString())
        return context.contentResolver.delete(CalendarContract.Reminders.CONTENT_URI, selectionReminder, selectionArgsReminders) > 0
    }

    private fun getOrCreateCalendar(type: EventType): Long? {
        // The cache holds only non-null ids, so a hit always yields an id.
        return if (calendarIds.containsKey(type)) {
            calendarIds[type]
        } else {
            (queryCalendar(type) ?: createCalendar(type))?.also {
                calendarIds[type] = it
            }
        }
    }

    private fun queryCalendar(type: EventType): Long? {
        var calId: Long? = null
        // A calendar counts as this code's own only when account name, account type, owner uid and
        // the type's display name all match, so each user gets a separate set of calendars per
        // event type.
        val query = "((${CalendarContract.Calendars.ACCOUNT_NAME} = ?) AND (${CalendarContract.Calendars.ACCOUNT_TYPE} = ?) AND (${CalendarContract.Calendars.OWNER_ACCOUNT} = ?) AND (${CalendarContract.Calendars.CALENDAR_DISPLAY_NAME} = ?))"
        val selectionArgs = arrayOf(accountName, accountType, ownerAccount, type.calendarDisplayName)
        val cursor: Cursor? = context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), query, selectionArgs, null)
        cursor?.run {
            while (moveToNext()) calId = getLong(0)
            close()
        }
        return calId
    }

    /**
     * Registers a visible, owner-access calendar for the type under the fixed account and current
     * uid. It uses the same fields that queryCalendar matches on, so later lookups find it.
     * Returns null when the insert fails or yields a non-numeric id.
     */
    private fun createCalendar(type: EventType): Long? {
        val values = ContentValues()
        val uri = values.run {
            put(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
            put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
            put(CalendarContract.Calendars.NAME, accountName)
            put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, type.calendarDisplayName)
            put(CalendarContract.Calendars.CALENDAR_COLOR, type.getColor(context))
            put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER)
            put(CalendarContract.Calendars.OWNER_ACCOUNT, ownerAccount)
            put(CalendarContract.Calendars.SYNC_EVENTS, 1)
            put(CalendarContract.Calendars.VISIBLE, 1)
            put(CalendarContract.Calendars.IS_PRIMARY, 1)

            CalendarContract.Calendars.CONTENT_URI.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                    .build()
        }

        return context.contentResolver.insert(uri, values)?.lastPathSegment?.toLongOrNull()
    }

    /**
     * Requires both the user's sync setting and the permissions; if either is missing,
     * addOrUpdateEvent returns null and removeEvent returns false without touching the provider.
     */
    private fun canSync() = ActorSDKMessenger.messenger().isCalendarSyncEnabled && hasPermission()

    /**
     * Reading and writing are both needed, since events are looked up before they are written.
     */
    private fun hasPermission() = (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED)

}
