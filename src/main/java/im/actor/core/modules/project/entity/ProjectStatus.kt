package im.actor.core.modules.project.entity

/**
 * The status of the whole project, as its administration sets it.
 */
enum class ProjectStatus {
    NotStarted,
    InProgress,
    Completed,
    Canceled
}
