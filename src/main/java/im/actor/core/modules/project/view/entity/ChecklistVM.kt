package im.actor.core.modules.project.view.entity

/**
 * An item of a task's checklist, as the checklist's JSON keeps it.
 */
class ChecklistVM(var title: String, var checked: Boolean = false)
