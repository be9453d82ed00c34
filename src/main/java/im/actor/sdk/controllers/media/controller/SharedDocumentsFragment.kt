/*
 * Reads the chat from the "chat_peer" extra and keeps its conversation engine. The fragment is
 * subscribed to the engine only while resumed. Every engine callback posts a full reload to the UI
 * thread, and the reload filters all engine items again with isShown. A tap goes by the activity's
 * DOC_PICKER_MODE extra: with no extra nothing happens, "multi" toggles the message's rid in the
 * selection, and any other value returns that single rid and closes the picker. Subclasses supply
 * isShown and icon.
 */
package im.actor.sdk.controllers.media.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.DocumentContent
import im.actor.runtime.storage.ListEngine
import im.actor.sdk.controllers.pickers.document.DocumentPickerActivity
import im.actor.sdk.databinding.PickerItemFileBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * The documents of the chat that the activity shows ("chat_peer"), newest first, that isShown
 * keeps. In the document picker a tap picks one ("single") or adds it to the selection ("multi").
 */
abstract class SharedDocumentsFragment : Fragment(), ListEngine.Listener<Message> {

    /**
     * Keeps the order in which messages were picked and holds each rid at most once.
     */
    private val selected = LinkedHashSet<Long>()
    /**
     * Only reload rebuilds this list. The adapter reads it directly.
     */
    private val rows = ArrayList<Message>()
    /**
     * Set in onCreateView, which always runs before onResume and onPause use it.
     */
    private var engine: ListEngine<Message>? = null
    private var list: RecyclerView? = null

    protected abstract fun isShown(content: AbsContent): Boolean

    protected abstract fun icon(content: DocumentContent): Int

    /**
     * The picked messages' ids (rids), in the order they were picked.
     */
    fun getSelectedIds(): List<Long>? = selected.toList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val peer = Peer.fromUniqueId(requireActivity().intent.getLongExtra("chat_peer", 0))
        engine = ActorSDKMessenger.messenger().getConversationEngine(peer)
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = RowsAdapter()
            list = this
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading right after subscribing picks up any changes made while the fragment was
        // paused.
        engine!!.subscribe(this)
        reload()
    }

    override fun onPause() {
        super.onPause()
        engine!!.unsubscribe(this)
    }

    private fun reload() {
        // Each callback's own items and ids are ignored: the rows come from the engine's full list
        // every time.
        val items = engine!!.items.filter { isShown(it.content) }
        rows.clear()
        rows.addAll(items)
        list?.adapter?.notifyDataSetChanged()
    }

    private fun post() {
        // Callbacks may arrive off the main thread. The isResumed check drops a queued reload that
        // lands after onPause.
        activity?.runOnUiThread { if (isResumed) reload() }
    }

    override fun onItemsAddedOrUpdated(items: List<Message>) = post()

    override fun onItemsRemoved(ids: LongArray) = post()

    override fun onCleared() = post()

    private fun onRowClicked(message: Message) {
        val activity = requireActivity()
        // With no mode the list is view-only, so a tap returns before the redraw.
        when (activity.intent.getStringExtra(DocumentPickerActivity.DOC_PICKER_MODE)) {
            null -> return
            "multi" -> if (!selected.remove(message.rid)) selected.add(message.rid)
            else -> {
                // RESULT carries a one-element long array holding the tapped message's rid.
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("RESULT", longArrayOf(message.rid)))
                activity.finish()
            }
        }
        // Every row is redrawn so the checkboxes show the new selection.
        list?.adapter?.notifyDataSetChanged()
    }

    private inner class RowsAdapter : RecyclerView.Adapter<RowsAdapter.Holder>() {

        inner class Holder(val binding: PickerItemFileBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(PickerItemFileBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = rows.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val message = rows[position]
            // isShown must keep only DocumentContent, or this cast throws while the row is bound.
            val content = message.content as DocumentContent
            holder.binding.pickerItemFileIconIV.setImageResource(icon(content))
            holder.binding.pickerItemFileNameTV.text = content.name
            holder.binding.pickerItemFileSubtitleTV.text =
                ActorSDKMessenger.messenger().formatter.formatFileSize(content.source.size.toLong())
            // The checkbox mirrors the selection set, so recycled rows always show the right
            // state.
            holder.binding.pickerItemFileSelectedCB.isChecked = selected.contains(message.rid)
            holder.itemView.setOnClickListener { onRowClicked(message) }
        }
    }
}
