package im.actor.core.modules.showcase.entity

import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.util.JavaUtil

/**
 * A row of a showcase: a banner, a slider or a list (ShowcaseConstants.RowType), its cells laid out
 * by grid_type (ShowcaseConstants.BannerGridType).
 */
data class Row(
    val showcase_id: Long,
    val type: String,
    val title: String?,
    val description: String?,
    val grid_type: String?,
    val is_enabled: Boolean,
    val sort_key: Long = JavaUtil.getSortKey(0L)
) {
    constructor(model: RowModel) : this(
        model.showcaseId,
        model.type,
        model.title,
        model.desc,
        model.gridType,
        model.isEnabled,
        model.sortKey
    )
}
