/*
 * Adapter that shows a list of ExplorerItem objects in a RecyclerView. HeaderItem entries get the
 * header layout and their own binding, and every other entry gets a file row. Click and long-click
 * events reach the callbacks only for enabled items.
 */
package im.actor.sdk.controllers.pickers.file

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import im.actor.sdk.controllers.pickers.file.items.ExplorerItem
import im.actor.sdk.controllers.pickers.file.items.HeaderItem
import im.actor.sdk.databinding.PickerItemFileBinding
import im.actor.sdk.databinding.PickerItemHeaderBinding

import java.util.ArrayList

class ExplorerAdapter(
    private val items: ArrayList<ExplorerItem>,
    private val onClick: (item: ExplorerItem) -> Unit,
    private val onLongClick: ((item: ExplorerItem) -> Boolean)? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    enum class ViewType {
        HEADER, ITEM
    }

    /**
     * The enum ordinal serves as the integer view type. onCreateViewHolder and onBindViewHolder
     * compare against the same ordinals.
     */
    override fun getItemViewType(position: Int) =
        when (getItem(position)) {
            is HeaderItem -> ViewType.HEADER.ordinal
            else -> ViewType.ITEM.ordinal
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.HEADER.ordinal) {
            ExploredHeaderViewHolder(PickerItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            ExploreItemViewHolder(PickerItemFileBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }


    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // Listeners are set again on every bind, so a recycled view always acts on the item it
        // currently shows.
        holder.itemView.setOnClickListener {
            if (item.isEnabled) {
                onClick(item)
            }
        }

        holder.itemView.setOnLongClickListener {
            return@setOnLongClickListener if (item.isEnabled) {
                // Without a long-click callback this returns false, which leaves the event
                // unconsumed.
                onLongClick?.invoke(item) ?: false
            } else {
                false
            }
        }

        // The holder casts work only because getItemViewType chose the holder class in
        // onCreateViewHolder.
        if (getItemViewType(position) == ViewType.HEADER.ordinal) {
            (getItem(position) as HeaderItem).bindHeader(holder as ExploredHeaderViewHolder)
        } else {
            getItem(position).bindData(holder as ExploreItemViewHolder)
        }
    }

    private fun getItem(position: Int): ExplorerItem {
        return items[position]
    }
}
