package im.actor.core.modules.meeting.entity

import im.actor.core.modules.common.EntityModel

/**
 * A tag of the group's meetings; color is "#rrggbb" (or with alpha), date when it was made.
 */
class Tag(
        val title: String,
        val color: String,
        val date: Long,
        // for ordering
        var sort_key: Long = date
) : EntityModel {

    companion object {
        const val DATA_TYPE = "admin_tag"
    }
}
