package im.actor.sdk.controllers.media.controller

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.DocumentContent
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Screen

/**
 * A tab of a chat's shared content: the messages of the chat (the activity's "chat_peer" extra,
 * else the group of its "group_id") whose content the tab accepts, newest first, by file name.
 * A tap selects a row or drops it from the selection.
 */
abstract class SharedContentFragment : Fragment() {

    private val selected = LinkedHashSet<Long>()

    /**
     * Whether the tab lists a message with this content.
     */
    protected abstract fun accepts(content: AbsContent): Boolean

    /**
     * The rids of the selected messages, in the order they were picked.
     */
    fun getSelectedIds(): List<Long> = selected.toList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val intent = requireActivity().intent
        val peer = if (intent.hasExtra("chat_peer")) Peer.fromUniqueId(intent.getLongExtra("chat_peer", 0))
        else Peer.group(intent.getIntExtra("group_id", 0))
        val messages = messenger().getConversationEngine(peer).items
            .filter { accepts(it.content) }
            .sortedByDescending { it.date }
        val root = FrameLayout(requireContext())
        if (messages.isEmpty()) {
            root.addView(TextView(requireContext()).apply {
                setText(R.string.shared_content_empty)
                setPadding(Screen.dp(16f), Screen.dp(16f), Screen.dp(16f), Screen.dp(16f))
            })
        } else {
            root.addView(RecyclerView(requireContext()).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = RowsAdapter(messages)
            })
        }
        return root
    }

    private inner class RowsAdapter(val messages: List<Message>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Screen.dp(48f))
                gravity = android.view.Gravity.CENTER_VERTICAL
                setPadding(Screen.dp(16f), 0, Screen.dp(16f), 0)
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val message = messages[position]
            val view = holder.itemView as TextView
            view.text = (message.content as DocumentContent).name
            view.setBackgroundColor(if (selected.contains(message.rid)) Color.LTGRAY else Color.TRANSPARENT)
            view.setOnClickListener {
                if (!selected.remove(message.rid)) {
                    selected.add(message.rid)
                }
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        }

        override fun getItemCount(): Int = messages.size
    }

    companion object {
        private val AUDIO_EXTENSIONS = setOf("mp3", "m4a", "aac", "ogg", "oga", "wav", "flac", "opus")

        /**
         * A document of a music or sound file (not a voice message).
         */
        fun isAudio(content: AbsContent): Boolean =
            content is DocumentContent && content !is im.actor.core.entity.content.VoiceContent && AUDIO_EXTENSIONS.contains(content.ext?.lowercase())
    }
}
