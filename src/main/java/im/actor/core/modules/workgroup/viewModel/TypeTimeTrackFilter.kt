package im.actor.core.modules.workgroup.viewModel

/**
 * The period a time-track report covers: the current day, week, month or year, or the days
 * picked (SELECTIVE).
 */
enum class TypeTimeTrackFilter {
    DAILY,
    WEEKLY,
    MONTHLY,
    YEARLY,
    SELECTIVE
}
