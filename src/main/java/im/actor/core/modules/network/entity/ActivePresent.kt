package im.actor.core.modules.network.entity

/**
 * The one present (check-in) that runs now: the network it runs in, when it started and its
 * message's rid.
 */
data class ActivePresent(val peer_id: Int, val date: Long, val random_id: Long)
