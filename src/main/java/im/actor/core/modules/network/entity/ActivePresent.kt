package im.actor.core.modules.network.entity

/**
 * The one present (check-in) that runs now: the network it runs in and when it started.
 */
data class ActivePresent(val peer_id: Int, val date: Long)
