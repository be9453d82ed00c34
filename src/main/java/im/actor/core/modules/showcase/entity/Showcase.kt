package im.actor.core.modules.showcase.entity

import im.actor.core.modules.showcase.storage.ShowcaseModel

/**
 * A showcase page: the root one has no parent, a nested one is opened from the row item parent_id. The
 * title names the page that shows it.
 */
data class Showcase(
    val parent_id: Long?,
    val of_order: Int?,
    val title: String? = null
) {
    constructor(model: ShowcaseModel) : this(
        if (model.parentId == 0L) null else model.parentId,
        model.ofOrder,
        model.title
    )
}
