/*
 * Shows form entries loaded page by page through Paging, each in an EntryItem with its date, and
 * offers the same multi-select behaviour as a plain entry list. PagingDataAdapter receives the
 * data and diffs it with COMPARATOR. Binding passes the shared selection set and mode flag to
 * EntryItem. Clicks either toggle selection and rebind the row, or go to EventListener.
 */
package im.actor.core.modules.form.view.adapter

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.view.EntryItem

class FormEntriesPagingAdapter(
    val peer: Peer,
    val isAdmin: Boolean,
    val listener: EventListener
) : PagingDataAdapter<EntryModel, FormEntriesPagingAdapter.TransactionViewHolder>(COMPARATOR) {
    companion object {
        private val COMPARATOR = object : DiffUtil.ItemCallback<EntryModel>() {
            // Rows are matched by randomId alone, so a changed entry with the same randomId is
            // rebound in place rather than replaced.
            override fun areItemsTheSame(oldItem: EntryModel, newItem: EntryModel) =
                oldItem.randomId == newItem.randomId

            override fun areContentsTheSame(oldItem: EntryModel, newItem: EntryModel) =
                oldItem == newItem
        }
    }

    /**
     * Flipping this does not redraw rows, so the caller must refresh the list.
     */
    var isInSelectionMode = false
    val selection = mutableSetOf<EntryModel>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) =
        TransactionViewHolder(EntryItem(viewGroup.context))

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        // getItem returns null for a placeholder not yet loaded, and then nothing is bound. The
        // call also tells Paging which position is being viewed, so it can load nearby pages.
        getItem(position)?.also {
            holder.bind(it)
        }
    }

    override fun onViewRecycled(holder: TransactionViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    // ViewHolder

    inner class TransactionViewHolder(val container: EntryItem) :
        RecyclerView.ViewHolder(container) {

        fun bind(model: EntryModel) {
            container.bind(
                peer = peer,
                isAdmin = isAdmin,
                model = model,
                showDate = true,
                isInSelectionMode = isInSelectionMode,
                selection = selection
            )
            container.setOnClickListener {
                if (isInSelectionMode) {
                    if (selection.contains(model)) selection.remove(model)
                    else selection.add(model)

                    notifyItemChanged(bindingAdapterPosition)
                    listener.onSelectionChanged()
                } else {
                    listener.onClick(model, model.isPending)
                }
            }
            container.setOnLongClickListener { listener.onLongClick(model) }
        }

        fun unbind() = container.unbind()
    }


    // Listener

    interface EventListener {

        fun onClick(model: EntryModel, isPending: Boolean)

        fun onLongClick(model: EntryModel): Boolean

        fun onSelectionChanged() {}
    }
}
