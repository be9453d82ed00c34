package im.actor.core.modules.showcase.entity

import im.actor.core.modules.showcase.storage.RowItemModel

/**
 * A cell of a row: its image, and what a tap opens (a peer by unique id, a url, a live stream, a
 * nested showcase, a media file or a text). Only users holding one of role_ids see it, when set.
 */
data class RowItem(
    val row_id: Long,
    val image_id: Long?,
    val access_hash: Long?,
    val file_name: String?,
    val file_size: Long?,
    val uid: Long?,
    val url: String?,
    val live_stream_url: String?,
    val has_internal_showcase: Boolean?,
    val is_sso_enabled: Boolean?,
    val text: String?,
    val role_ids: List<String>?,
    val media: Media?,
    val sort_key: Long
) {
    constructor(model: RowItemModel) : this(
        model.rowId,
        model.imageId,
        model.accessHash,
        model.fileName,
        model.fileSize,
        model.uid,
        model.url,
        model.liveStreamUrl,
        model.hasInternalShowcase,
        model.isSSOEnabled,
        model.text,
        model.roleIds,
        model.media,
        model.sortKey
    )
}
