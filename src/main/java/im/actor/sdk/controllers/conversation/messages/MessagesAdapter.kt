/*
 * Turns each message of a bound display list into one row of the chat. getItemViewType scans the
 * holder table for the first content class that the message's content is an instance of and
 * returns that entry's index as the view type. onCreateViewHolder runs the factory at that same
 * index, so the table's order and the view type numbers always match. onBindViewHolder then hands
 * every row its message with zero dates, no update flag, a new empty PreprocessedData and no
 * badge.
 */
package im.actor.sdk.controllers.conversation.messages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.ContactContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.entity.content.LocationContent
import im.actor.core.entity.content.LongPostContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.ServiceContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.entity.content.VoiceContent
import im.actor.core.entity.content.system.TaskContent
import im.actor.core.entity.content.system.TimeTrackContent
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.ChatFragment
import im.actor.sdk.controllers.conversation.messages.content.ContactHolder
import im.actor.sdk.controllers.conversation.messages.content.DocumentHolder
import im.actor.sdk.controllers.conversation.messages.content.ForwardedFormHolder
import im.actor.sdk.controllers.conversation.messages.content.LocationHolder
import im.actor.sdk.controllers.conversation.messages.content.LongPostHolder
import im.actor.sdk.controllers.conversation.messages.content.MediaHolder
import im.actor.sdk.controllers.conversation.messages.content.MessageHolder
import im.actor.sdk.controllers.conversation.messages.content.ServiceHolder
import im.actor.sdk.controllers.conversation.messages.content.TextHolder
import im.actor.sdk.controllers.conversation.messages.content.VoiceHolder
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData
import im.actor.sdk.controllers.conversation.messages.content.system.TaskHolder
import im.actor.sdk.controllers.conversation.messages.content.system.TimeTrackHolder

/**
 * The rows of a conversation's messages in messagesFragment, one holder per kind of content.
 */
class MessagesAdapter(
    displayList: BindedDisplayList<Message>,
    val messagesFragment: ChatFragment
) : BindedListAdapter<Message, MessageHolder>(displayList) {

    /**
     * Read from the fragment on every access, so it follows the fragment's current peer. The task
     * factory passes the value it has when that row is created.
     */
    val peer: Peer get() = messagesFragment.peer

    /**
     * The holder of each kind of content, tried in order: the first whose content class the
     * message's content is an instance of makes its row (a subclass goes before its parent). The
     * last one shows any other content as one line of text.
     */
    private val holders: List<Pair<Class<out AbsContent>, (ViewGroup) -> MessageHolder>> = listOf(
        ServiceContent::class.java to { p -> ServiceHolder(this, inflate(R.layout.adapter_dialog_service, p)) },
        LocationContent::class.java to { p -> LocationHolder(this, inflate(R.layout.adapter_dialog_text, p)) },
        ContactContent::class.java to { p -> ContactHolder(this, inflate(R.layout.adapter_dialog_text, p)) },
        LongPostContent::class.java to { p -> LongPostHolder(this, inflate(R.layout.adapter_dialog_text, p)) },
        VoiceContent::class.java to { p -> VoiceHolder(this, inflate(R.layout.adapter_dialog_text, p)) },
        PhotoContent::class.java to { p -> MediaHolder(this, inflate(R.layout.adapter_dialog_text, p)) },
        VideoContent::class.java to { p -> MediaHolder(this, inflate(R.layout.adapter_dialog_text, p)) },
        DocumentContent::class.java to { p -> DocumentHolder(this, inflate(R.layout.adapter_dialog_text, p)) },
        ForwardedFormContent::class.java to { p -> ForwardedFormHolder(this, inflate(R.layout.adapter_dialog_text, p)) },
        TimeTrackContent::class.java to { p -> TimeTrackHolder(this, inflate(R.layout.adapter_dialog_text, p)) },
        TaskContent::class.java to { p -> TaskHolder(this, inflate(R.layout.adapter_dialog_task, p), peer) },
        AbsContent::class.java to { p -> TextHolder(this, inflate(R.layout.adapter_dialog_text, p)) },
    )

    /**
     * Passing false leaves the new view outside parent, so RecyclerView can attach it itself. The
     * parent only supplies the layout params. With true, inflate would return the parent rather
     * than the row.
     */
    private fun inflate(layout: Int, parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(layout, parent, false)

    override fun getItemViewType(position: Int): Int {
        // The first match wins. Photo content gives 5 (Service 0, Location 1, Contact 2, LongPost
        // 3, Voice 4, Photo 5) and video gives 6. These are separate types even though both build
        // a MediaHolder. Any other AbsContent reaches index 11.
        val kind = holders.indexOfFirst { it.first.isInstance(getItem(position).content) }
        // kind is -1 only when nothing matches, as with null content, since isInstance(null) is
        // false. Such a row falls to the last entry, TextHolder, whose contentText turns null into
        // an empty line.
        return if (kind >= 0) kind else holders.size - 1
    }

    /**
     * viewType only comes from getItemViewType, so it always indexes into holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder = holders[viewType].second(parent)

    override fun onBindViewHolder(holder: MessageHolder, index: Int, item: Message) {
        // A fresh PreprocessedData is made on every bind, so nothing worked out earlier for this
        // message reaches the holder.
        holder.bind(item, 0, 0, false, PreprocessedData(), null)
    }
}
