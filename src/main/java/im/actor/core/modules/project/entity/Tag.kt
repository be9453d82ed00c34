package im.actor.core.modules.project.entity

import im.actor.core.modules.common.EntityModel

/**
 * A tag of a project's tasks; color is "#rrggbb", or null for none.
 */
class Tag(
    val title: String,
    val color: String?
) : EntityModel {

    companion object {
        const val DATA_TYPE = "tag"
    }
}
