package im.actor.core.modules.workspace.storage

/**
 * eventId is mutable and takes part in equals and hashCode.
 */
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
