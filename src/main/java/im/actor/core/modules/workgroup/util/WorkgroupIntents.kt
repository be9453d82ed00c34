package im.actor.core.modules.workgroup.util

import android.app.Activity
import android.content.Intent
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.workgroup.controller.RouterActivity

/**
 * The work group's screens, all through RouterActivity, whose FRAGMENT_ID picks the screen.
 */
object WorkgroupIntents : EntityIntents() {

    const val FRAG_TIME_TRACK = 101
    const val FRAG_REPORT_TIME_TRACK = 102
    const val FRAG_STREAM = 103
    const val FRAG_FILTER_TASK = 104
    const val FRAG_FILTER_TRANS = 105

    private fun route(activity: Activity?, fragmentId: Int): Intent {
        return createIntent(activity, RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)
    }

    /**
     * A new time-track entry, replying to quote when given.
     */
    fun newTimeTrack(activity: Activity, quote: MessageQuote? = null): Intent {
        val intent = route(activity, FRAG_TIME_TRACK)
        if (quote != null) {
            intent.putExtra("msg_quote", quote.toByteArray())
        }
        return intent
    }

    /**
     * The time-track entry of the message rid, whose JSON is json: editable by its sender.
     */
    fun openTimeTrack(activity: Activity, rid: Long, json: String) =
        route(activity, FRAG_TIME_TRACK).putExtra("PARAM_1", rid).putExtra("PARAM_2", json)

    fun openReportTimeTrack(activity: Activity) = route(activity, FRAG_REPORT_TIME_TRACK)

    fun openStream(activity: Activity) = route(activity, FRAG_STREAM)

    fun openTaskFilter(activity: Activity) = route(activity, FRAG_FILTER_TASK)

    fun openTransFilter(activity: Activity) = route(activity, FRAG_FILTER_TRANS)

    /**
     * The task of the message rid, read from its JSON: shown as the project's forwarded task is,
     * in the group the activity is on.
     */
    fun openTask(activity: Activity, rid: Long, json: String): Intent =
        ProjectIntents.openForwardedTask(activity, json,
            Peer.fromUniqueId(activity.intent.getLongExtra("chat_peer", 0L)).peerId)
}
