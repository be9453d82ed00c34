/*
 * Room row in the events table, keyed by the peer unique id and random id together; eventId
 * defaults to null.
 */
package im.actor.core.modules.workspace.storage

import androidx.room.Entity

@Entity(tableName = "events", primaryKeys = ["peerUniqueId", "randomId"])
data class EventModel(
    val peerUniqueId: Long,
    val randomId: Long,
    val type: EventType,
    val title: String,
    val description: String?,
    val startDate: Long,
    val endDate: Long?,
    var eventId: Long? = null
)
