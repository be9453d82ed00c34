package im.actor.sdk.util.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.TextContent
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.util.Screen
import im.actor.sdk.view.FileView

/**
 * The messages posted under an item (a meeting's or a task's thread), one row each: a file in a
 * FileView, any other message as its text. A tap on a row hands its message to onClick.
 * holderKey names the list the rows are shown in.
 */
class AttachmentAdapter(
    private val peer: Peer,
    displayList: BindedDisplayList<Message>,
    val holderKey: String,
    private val onClick: (Message) -> Unit
) : BindedListAdapter<Message, AttachmentAdapter.ViewHolder>(displayList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(Screen.dp(8f), Screen.dp(4f), Screen.dp(8f), Screen.dp(4f))
        }
        val file = FileView(parent.context)
        val text = TextView(parent.context)
        row.addView(file, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        row.addView(text)
        return ViewHolder(row, file, text)
    }

    override fun onBindViewHolder(holder: ViewHolder, index: Int, item: Message) {
        val content = item.content
        if (content is DocumentContent) {
            holder.file.visibility = View.VISIBLE
            holder.file.setDocument(peer, item.rid, false)
            holder.text.visibility = View.GONE
        } else {
            holder.file.visibility = View.GONE
            holder.text.text = (content as? TextContent)?.text ?: ""
            holder.text.visibility = View.VISIBLE
        }
        holder.itemView.setOnClickListener { onClick(item) }
    }

    class ViewHolder(itemView: View, val file: FileView, val text: TextView) : RecyclerView.ViewHolder(itemView)
}
