package im.actor.core.modules.project.controller

/**
 * What a parent fragment hears from a date picker sheet: the picked moment, or that it was closed
 * without one.
 */
interface OnDatePickerJobDone {
    fun onDatePicked(dateInMillis: Long)
    fun onDismissed()
}
