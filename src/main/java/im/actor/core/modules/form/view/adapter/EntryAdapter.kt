/*
 * Shows a plain list of EntryModel rows in EntryItem views, with an optional multi-select mode.
 * The caller replaces items wholesale, which redraws every row. Each bind hands the item, the
 * shared selection set and the mode flag to EntryItem, and installs click handlers that either
 * toggle selection or forward the click to EventListener. Rows unbind from EntryItem when
 * recycled.
 */
package im.actor.core.modules.form.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.view.EntryItem

class EntryAdapter(
    val peer: Peer,
    val isAdmin: Boolean,
    val listener: EventListener
) : RecyclerView.Adapter<EntryAdapter.ItemViewHolder>() {
    /**
     * Any assignment, even of an equal list, triggers a full redraw; no diffing is done.
     */
    var items: List<EntryModel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Changing this flag refreshes nothing by itself, so rows already on screen keep the old mode
     * until the caller rebinds them.
     */
    var isInSelectionMode = false
    val selection = mutableSetOf<EntryModel>()

    private fun getItem(position: Int) =
        if (position < items.size) items[position]
        else null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int) =
        ItemViewHolder(EntryItem(viewGroup.context))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        getItem(position)?.also {
            holder.bind(it)
        }
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    // ViewHolder

    inner class ItemViewHolder(private val container: EntryItem) :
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
            // The handlers capture the model of this bind, so each rebind replaces them and a tap
            // always refers to the row's current item.
            container.setOnClickListener {
                if (isInSelectionMode) {
                    if (selection.contains(model)) selection.remove(model)
                    else selection.add(model)

                    // Rebinding the tapped row lets EntryItem redraw its checked state from the
                    // updated set before the listener reacts.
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


        fun onSelectionChanged() {
        }
    }
}
