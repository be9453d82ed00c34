package im.actor.core.modules.project.view.entity

import im.actor.core.entity.content.system.TaskStatus

/**
 * A status as the status pickers list it.
 */
class TaskStatusVM(val status: TaskStatus, val title: String, val iconRes: Int)
