/*
 * Builds day-list rows through two factories. event copies an event's start date, title,
 * description, type and ids into an ITEM. header makes a HEADER that carries the date and the
 * holiday and weekend flags, leaving the event fields null.
 */
package im.actor.core.modules.workspace.entity

import im.actor.core.modules.workspace.storage.EventModel
import im.actor.core.modules.workspace.storage.EventType

/**
 * A row of a day list: a day's HEADER (its date, occasion and flags) or an event ITEM.
 */
class CalendarItem(
    val type: CalendarItemType,
    val date: Long,
    val title: String?,
    var desc: String?,
    val eventType: EventType? = null,
    val peerUniqueId: Long? = null,
    val randomId: Long? = null,
    var occasionHoliday: Boolean? = null,
    var weekend: Boolean? = null
) {
    companion object {
        fun event(event: EventModel) = CalendarItem(CalendarItemType.ITEM, event.startDate, event.title,
            event.description, event.type, event.peerUniqueId, event.randomId)

        fun header(title: String, desc: String?, date: Long, occasionHoliday: Boolean?, weekend: Boolean?) =
            CalendarItem(CalendarItemType.HEADER, date, title, desc, occasionHoliday = occasionHoliday, weekend = weekend)
    }
}
