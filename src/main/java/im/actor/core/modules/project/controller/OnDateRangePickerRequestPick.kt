package im.actor.core.modules.project.controller

/**
 * What a date range dialog asks of its host: to pick its start or its end date (the dialog is
 * closed meanwhile), or to take the range submitted (0 for a bound left open).
 */
interface OnDateRangePickerRequestPick {
    fun onPickFromDate()
    fun onPickUntilDate()
    fun onDateSubmitted(from: Long, until: Long)
}
