/*
 * Holds the two fixed chips in front, with the categories and filterable tags behind them, each
 * cached separately. appendCategories and appendTags each rebuild the whole list from both caches,
 * so they can arrive in either order without losing the other. The drag checks keep the fixed
 * chips at positions 0 and 1. When a drag ends, only the moved chip's sort key changes, and that
 * same object goes to onFilterChanged. A tap stores the chip as currentFilter, which is the one
 * drawn highlighted.
 */
package im.actor.core.modules.shop.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.shop.entity.ShopFilterVM
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.modules.shop.util.ShopConstants.ShopFilterType
import im.actor.core.modules.shop.util.sortKeyBetween
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopFilterItemBinding
import im.actor.sdk.util.Fonts

/**
 * The filter chips of the shop's home, in a row: the showcase and all products first, then the
 * categories and the filterable tags by their sort keys. A chip moved by drag gets the sort key
 * between its new neighbours' and is handed to onFilterChanged; a tap picks the filter.
 */
class ShopFilterAdapter(
    private var currentFilter: ShopFilterVM,
    private val onFilterClicked: (ShopFilterVM) -> Unit,
    private val onFilterChanged: (ShopFilterVM) -> Unit,
    private val onMessage: (Int) -> Unit
) : DragItemAdapter<ShopFilterVM, ShopFilterAdapter.VH>(), DragListView.DragListListener, DragListView.DragListCallback {

    /**
     * Its size, 2, is the index where movable chips begin; the drag checks compare positions
     * against it.
     */
    private val fixed = listOf(ShopFilterVM.createShowcase(), ShopFilterVM.createAll())
    private var categories = listOf<ShopFilterVM>()
    private var tags = listOf<ShopFilterVM>()

    init {
        // Stable ids come from each chip's id through getUniqueItemId.
        setHasStableIds(true)
        itemList = ArrayList(fixed)
    }

    fun appendCategories(list: List<CategoryModel>) {
        categories = list.map { ShopFilterVM(it.randomId, ShopFilterType.CATEGORY, it.title, it.sortKey) }
        // Categories and tags share one ordering: a tag with key 5 and a category with key 10 give
        // Showcase, All, tag, category.
        itemList = ArrayList(fixed + (categories + tags).sortedBy { it.sortKey })
    }

    fun appendTags(list: List<TagModel>) {
        tags = list.filter { it.isFilterable }.map { ShopFilterVM(it.randomId, ShopFilterType.TAG, it.title, it.sortKey) }
        itemList = ArrayList(fixed + (categories + tags).sortedBy { it.sortKey })
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // the chips stand in a row
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun getUniqueItemId(position: Int): Long = mItemList[position].id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ShopFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(mItemList[position])
    }

    inner class VH(private val binding: ShopFilterItemBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.shopFilterItemTitle, true) {

        private var filter: ShopFilterVM? = null

        fun bind(filter: ShopFilterVM) {
            this.filter = filter
            binding.shopFilterItemTitle.text = when (filter.type) {
                ShopFilterType.SHOWCASE -> itemView.context.getString(R.string.shop_filter_showcase)
                ShopFilterType.ALL -> itemView.context.getString(R.string.shop_filter_all)
                else -> filter.title
            }
            // A chip is highlighted only when both its type and its id match the current filter.
            if (filter.type == currentFilter.type && filter.id == currentFilter.id) {
                binding.shopFilterItemTitle.setTextColor(ActorStyle.getTextPrimaryColor(itemView.context))
                binding.shopFilterItemTitle.typeface = Fonts.medium()
            } else {
                binding.shopFilterItemTitle.setTextColor(ContextCompat.getColor(itemView.context, R.color.grey_600))
                binding.shopFilterItemTitle.typeface = Fonts.light()
            }
        }

        override fun onItemClicked(view: View) {
            filter?.let {
                currentFilter = it
                // Redrawing every row moves the highlight off the chip picked before.
                notifyDataSetChanged()
                onFilterClicked(it)
            }
        }
    }

    // The showcase and all products stay in front

    override fun canDragItemAtPosition(dragPosition: Int): Boolean {
        if (dragPosition < fixed.size) {
            onMessage(R.string.shop_error_filter_fixed)
            return false
        }
        return true
    }

    override fun canDropItemAtPosition(dropPosition: Int): Boolean = dropPosition >= fixed.size

    override fun onItemDragStarted(position: Int) {}

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) return
        val moved = mItemList[toPosition]
        // A fixed chip in front does not count as a neighbour, so a chip dropped at index 2 takes
        // its key from the next chip alone.
        val prev = mItemList.getOrNull(toPosition - 1)?.takeIf { toPosition - 1 >= fixed.size }
        // Dropped between keys 10 and 30 it gets 20. With only a next chip of key 10 it gets 9,
        // and placed last behind key 30 it gets 31.
        moved.sortKey = sortKeyBetween(prev?.sortKey, mItemList.getOrNull(toPosition + 1)?.sortKey, moved.sortKey)
        onFilterChanged(moved)
    }
}
