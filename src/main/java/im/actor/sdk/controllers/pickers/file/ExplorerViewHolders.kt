/*
 * The two row kinds of the explorer list: a file or folder row, which ExplorerItem fills, and the
 * path header.
 */
package im.actor.sdk.controllers.pickers.file

import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.controllers.pickers.file.items.ExplorerItem
import im.actor.sdk.databinding.PickerItemFileBinding
import im.actor.sdk.databinding.PickerItemHeaderBinding

/**
 * ExplorerItem.rebind compares item with itself to tell whether this recycled holder still shows
 * it.
 */
class ExploreItemViewHolder(val binding: PickerItemFileBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The item the row shows now (rows are recycled).
     */
    var item: ExplorerItem? = null
}

class ExploredHeaderViewHolder(val binding: PickerItemHeaderBinding) : RecyclerView.ViewHolder(binding.root)
