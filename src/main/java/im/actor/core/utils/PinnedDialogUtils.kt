package im.actor.core.utils

import im.actor.sdk.controllers.dialogs.PinnedDialogModel

/**
 * The peers pinned in the filter filterId, the first pin first.
 */
fun List<PinnedDialogModel>.mapPinnedDialogModelToLongArray(filterId: Long): LongArray {
    return filter { it.parentFilterId == filterId }
        .sortedByDescending { it.sortKey }
        .map { it.peerUniqueId }
        .toLongArray()
}
