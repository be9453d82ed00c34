package im.actor.sdk.controllers.conversation.messages.content.system

import android.view.View
import im.actor.core.entity.Message
import im.actor.core.entity.content.system.TimeTrackContent
import im.actor.core.modules.workgroup.util.WorkgroupIntents
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter
import im.actor.sdk.controllers.conversation.messages.content.TextHolder

/**
 * A work group's time-track entry in a chat, shown as its line of text; a tap opens the entry
 * (editable by its sender, read-only for the others).
 */
class TimeTrackHolder(adapter: MessagesAdapter, itemView: View) : TextHolder(adapter, itemView) {

    override fun onClick(currentMessage: Message) {
        val activity = adapter.messagesFragment.activity ?: return
        activity.startActivity(WorkgroupIntents.openTimeTrack(activity, currentMessage.rid,
            (currentMessage.content as TimeTrackContent).rawJson))
    }
}
