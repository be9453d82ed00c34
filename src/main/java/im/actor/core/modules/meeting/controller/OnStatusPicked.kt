package im.actor.core.modules.meeting.controller

/**
 * The host of MeetingStatusPicker hears the picked status value.
 */
interface OnStatusPicked {
    fun onStatusPicked(pickedStatusId: Int)
}
