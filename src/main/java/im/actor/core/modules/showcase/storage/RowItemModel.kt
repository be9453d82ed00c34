/*
 * Holds one showcase row item in table showcase_row_item, keyed by peerId plus randomId and linked
 * to its row through rowId. A RowItem entity maps in through the secondary constructor, and media
 * and roleIds are stored as JSON text through ShowcaseConverters.
 */
package im.actor.core.modules.showcase.storage

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.TypeConverters
import im.actor.core.modules.showcase.entity.Media
import im.actor.core.modules.showcase.entity.RowItem

/**
 * A row item message of the peer, in the row rowId.
 */
@Entity(tableName = "showcase_row_item", primaryKeys = ["peerId", "randomId"])
@TypeConverters(ShowcaseConverters::class)
data class RowItemModel(
    val peerId: Int,
    val randomId: Long,
    val rowId: Long,
    var imageId: Long?,
    var accessHash: Long?,
    var fileName: String?,
    var fileSize: Long?,
    var uid: Long?,
    var url: String?,
    var liveStreamUrl: String?,
    var hasInternalShowcase: Boolean?,
    var isSSOEnabled: Boolean?,
    var text: String?,
    var roleIds: List<String>?,
    var media: Media?,
    var sortKey: Long,
    var pending: Boolean
) {
    /**
     * The caller supplies peerId and randomId; each other column copies the matching item field,
     * and nulls stay null.
     */
    constructor(peerId: Int, randomId: Long, item: RowItem, pending: Boolean) : this(
        peerId,
        randomId,
        item.row_id,
        item.image_id,
        item.access_hash,
        item.file_name,
        item.file_size,
        item.uid,
        item.url,
        item.live_stream_url,
        item.has_internal_showcase,
        item.is_sso_enabled,
        item.text,
        item.role_ids,
        item.media,
        item.sort_key,
        pending
    )

    @get:Ignore
    val isPending: Boolean
        get() = pending
}
