/*
 * Shows submitted entries and local drafts in one list, rendering both through EntryItem. Items
 * arrive as AbstractEntry through ListAdapter's submitList, and DiffUtil works out row changes
 * with COMPARATOR. On bind, each item is narrowed to an EntryModel or a DraftModel and routed to
 * the matching bind overload. That overload also sets a click handler that reports back through
 * EventListener with the original model type. There is no selection mode and no long-click
 * handling.
 */
package im.actor.core.modules.form.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.form.storage.AbstractEntry
import im.actor.core.modules.form.storage.DraftModel
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.view.EntryItem

class EntryAndDraftAdapter(
    val peer: Peer,
    val isAdmin: Boolean,
    val myUid: Int,
    val listener: EventListener
) : ListAdapter<AbstractEntry, EntryAndDraftAdapter.ItemViewHolder>(COMPARATOR) {
    companion object {
        private val COMPARATOR = object : DiffUtil.ItemCallback<AbstractEntry>() {
            // Two items are the same row only when they are of one kind and share a randomId. For
            // example, an entry and a draft that both have randomId 7 count as different rows, so
            // one is removed and the other inserted.
            override fun areItemsTheSame(oldItem: AbstractEntry, newItem: AbstractEntry) =
                (oldItem.isEntry && newItem.isEntry ||
                        oldItem.isDraft && newItem.isDraft) &&
                        oldItem.randomId == newItem.randomId

            // Relies on AbstractEntry equality to decide whether a kept row needs rebinding.
            override fun areContentsTheSame(oldItem: AbstractEntry, newItem: AbstractEntry) =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) =
        ItemViewHolder(EntryItem(viewGroup.context))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        getItem(position)?.also {
            if (it.isEntry) {
                holder.bind(it.toEntry())
            } else if (it.isDraft) {
                holder.bind(it.toDraft())
            } else {
                // An item that reports neither kind crashes binding rather than showing an empty
                // row.
                throw Exception("Neither an entry nor a draft")
            }
        }
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    // ViewHolder

    inner class ItemViewHolder(private val container: EntryItem) :
        RecyclerView.ViewHolder(container) {

        /**
         * Entries in this list are shown without dates and without selection state.
         */
        fun bind(model: EntryModel) {
            container.bind(
                peer = peer,
                isAdmin = isAdmin,
                model = model,
                showDate = false
            )
            container.setOnClickListener {
                listener.onEntryClick(model, model.isPending)
            }
        }

        fun bind(model: DraftModel) {
            // A draft is shown through the entry view as rid 0 by the current user. showDate
            // and the selection arguments keep EntryItem.bind's defaults.
            container.bind(
                peer = peer,
                isAdmin = isAdmin,
                model = EntryModel(
                    peerId = model.peerId,
                    rid = 0,
                    senderUid = myUid,
                    rsJson = model.data,
                    sendTime = model.date,
                    pending = false
                )
            )
            container.setOnClickListener {
                listener.onDraftClick(model)
            }
        }

        fun unbind() = container.unbind()
    }


    // Listener

    interface EventListener {
        fun onEntryClick(model: EntryModel, isPending: Boolean)

        fun onDraftClick(model: DraftModel)
    }
}
