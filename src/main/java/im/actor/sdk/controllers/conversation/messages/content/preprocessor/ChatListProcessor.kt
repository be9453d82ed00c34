package im.actor.sdk.controllers.conversation.messages.content.preprocessor

import android.content.Context
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.runtime.generic.mvvm.ListProcessor

/**
 * Works out, off the main thread after each change of a list of peer's messages, what each
 * message's row takes before it is bound (its PreprocessedData, by message id), keeping what was
 * made for a message at the previous change.
 */
class ChatListProcessor(val peer: Peer, context: Context?) : ListProcessor<Message> {

    override fun process(items: List<Message>, previous: Any?): Any {
        @Suppress("UNCHECKED_CAST")
        val before = previous as? Map<Long, PreprocessedData> ?: emptyMap()
        return items.associate { it.rid to (before[it.rid] ?: PreprocessedData()) }
    }
}
