package im.actor.sdk.controllers.conversation.messages.content

import android.view.View
import im.actor.core.entity.Message
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter
import im.actor.sdk.controllers.media.view.MediaView

/**
 * A photo or a video, in a MediaView; once downloaded, a tap opens it.
 */
class MediaHolder(adapter: MessagesAdapter, itemView: View) :
    DocumentHolder(adapter, itemView, MediaView(itemView.context)) {

    override fun bindMedia(message: Message) {
        (media as MediaView).setPhoto(peer!!, message.rid, false) {
            Intents.openMedia(context, peer, it, false, true, isOut)
        }
    }
}
