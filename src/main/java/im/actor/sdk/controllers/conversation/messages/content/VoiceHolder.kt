package im.actor.sdk.controllers.conversation.messages.content

import android.view.View
import im.actor.core.entity.Message
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter
import im.actor.sdk.controllers.media.view.VoiceView

/**
 * A voice message, in a VoiceView that downloads and plays it.
 */
class VoiceHolder(adapter: MessagesAdapter, itemView: View) :
    DocumentHolder(adapter, itemView, VoiceView(itemView.context)) {

    override fun bindMedia(message: Message) {
        (media as VoiceView).setVoice(peer!!, message.rid, false)
    }
}
