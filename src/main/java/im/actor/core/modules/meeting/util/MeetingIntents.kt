package im.actor.core.modules.meeting.util

import android.app.Activity
import android.content.Intent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.meeting.controller.RouterActivity

/**
 * The meeting's screens, all through RouterActivity, whose FRAGMENT_ID picks the screen; PARAM_1
 * is the meeting (or tag) the screen opens, 0 for a new one.
 */
object MeetingIntents : EntityIntents() {

    const val FRAG_READ_ONLY = 101
    const val FRAG_CHAT = 102
    const val FRAG_EDIT = 103
    const val FRAG_EXPORT_PDF = 104
    const val FRAG_SETTINGS_TAGS = 203
    const val FRAG_SETTINGS_ADD_TAG = 204

    private fun route(activity: Activity?, fragmentId: Int): Intent {
        return createIntent(activity, RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)
    }

    fun newMeeting(activity: Activity) = route(activity, FRAG_EDIT)

    fun openMeetingDetail(activity: Activity, meetingId: Long) = route(activity, FRAG_READ_ONLY).putExtra("PARAM_1", meetingId)

    /**
     * The meeting, then its thread scrolled to the message messageId.
     */
    fun openMeetingDetailAndScroll(activity: Activity, meetingId: Long?, messageId: Long) =
        openMeetingDetail(activity, meetingId ?: 0L).putExtra("message_id_to_scroll", messageId)

    fun openMeetingDetailEdit(activity: Activity, meetingId: Long) = route(activity, FRAG_EDIT).putExtra("PARAM_1", meetingId)

    /**
     * The meeting's thread: the messages posted under it.
     */
    fun openMeetingChat(activity: Activity, meetingId: Long) = route(activity, FRAG_CHAT).putExtra("parent_id", meetingId)

    fun openMeetingChatAndScroll(activity: Activity, meetingId: Long, messageId: Long) =
        openMeetingChat(activity, meetingId).putExtra("message_id_to_scroll", messageId)

    fun openExportPdf(activity: Activity, meetingId: Long) = route(activity, FRAG_EXPORT_PDF).putExtra("PARAM_1", meetingId)

    fun openSettingsTags(activity: Activity) = route(activity, FRAG_SETTINGS_TAGS)

    /**
     * The tag editor: the tag tagId, or a new tag when 0.
     */
    fun openSettingsAddTag(activity: Activity, tagId: Long = 0L) = route(activity, FRAG_SETTINGS_ADD_TAG).putExtra("PARAM_1", tagId)
}
