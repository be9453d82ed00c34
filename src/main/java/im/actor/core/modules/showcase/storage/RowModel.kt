/*
 * Holds one showcase row in table showcase_row, keyed by peerId plus randomId and tied to its
 * showcase through showcaseId.
 */
package im.actor.core.modules.showcase.storage

import androidx.room.Entity
import androidx.room.Ignore
import im.actor.core.modules.showcase.entity.Row

/**
 * A row message of the peer, in the showcase showcaseId.
 */
@Entity(tableName = "showcase_row", primaryKeys = ["peerId", "randomId"])
data class RowModel(
    val peerId: Int,
    val randomId: Long,
    val showcaseId: Long,
    val type: String,
    var title: String?,
    var desc: String?,
    var gridType: String?,
    var isEnabled: Boolean,
    var sortKey: Long,
    var pending: Boolean
) {
    /**
     * Stores row.description as desc and copies the other row fields by name. The caller supplies
     * peerId and randomId.
     */
    constructor(peerId: Int, randomId: Long, row: Row, pending: Boolean) : this(
        peerId,
        randomId,
        row.showcase_id,
        row.type,
        row.title,
        row.description,
        row.grid_type,
        row.is_enabled,
        row.sort_key,
        pending
    )

    /**
     * This only reads pending, and Room does not store it as a column.
     */
    @get:Ignore
    val isPending: Boolean
        get() = pending
}
