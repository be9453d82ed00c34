package im.actor.core.modules.meeting.controller

/**
 * The host of MeetingMemberPickerFragment hears the picked members' ids and guests' ids.
 */
interface OnMeetingMemberPicked {
    fun onMemberPicked(users: List<Int>, guestUsers: List<Long>)
}
