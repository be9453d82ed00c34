package im.actor.core.modules.project.entity

import im.actor.core.modules.common.EntityModel

/**
 * A list (a column of the board) of a project group; tasks name it by its message's random id.
 */
class TaskList(
    val title: String,
    // for ordering
    val sort_key: Long
) : EntityModel {

    companion object {
        const val DATA_TYPE = "task_list"
    }
}
