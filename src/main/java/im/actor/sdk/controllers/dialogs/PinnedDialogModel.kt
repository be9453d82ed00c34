package im.actor.sdk.controllers.dialogs

/**
 * A dialog pinned to the top of one filter's list: the peer, its place among the pins (a larger
 * sortKey comes first) and the filter it is pinned in. Kept as JSON (Gson). Two pins are the same
 * pin when peer and filter match, whatever their sortKey.
 */
class PinnedDialogModel(val peerUniqueId: Long, val sortKey: Long, val parentFilterId: Long) {

    override fun equals(other: Any?): Boolean {
        return other is PinnedDialogModel && other.peerUniqueId == peerUniqueId && other.parentFilterId == parentFilterId
    }

    override fun hashCode(): Int {
        return 31 * peerUniqueId.hashCode() + parentFilterId.hashCode()
    }
}
