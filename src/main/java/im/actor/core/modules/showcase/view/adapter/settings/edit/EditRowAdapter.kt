/*
 * Drives an editable, drag-reorderable list of the rows in one showcase category, always ending
 * with a null placeholder that shows the add-row item. Rows come from the view model's live data
 * observed in init, are filtered to grid types the view model knows, and are pushed into the list
 * only when they differ from what is shown. Dragging a row recomputes its sort key from its
 * neighbours and saves it through the module. The add methods create rows through the module
 * without touching the list themselves, and view types map row type names to the edit view
 * holders.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit

import android.view.LayoutInflater
import android.view.ViewGroup

import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView

import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Row
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.modules.showcase.util.ShowcaseConstants.Companion.BannerGridType
import im.actor.core.modules.showcase.util.ShowcaseConstants.Companion.RowType
import im.actor.core.modules.showcase.view.adapter.settings.edit.add.EditAddRowViewHolder
import im.actor.core.modules.showcase.view.adapter.settings.edit.banner.EditBannerViewHolder
import im.actor.core.modules.showcase.view.adapter.settings.edit.list.EditListViewHolder
import im.actor.core.modules.showcase.view.adapter.settings.edit.slider.EditSliderViewHolder
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.sdk.databinding.ShowcaseBannerEditRowBinding
import im.actor.sdk.databinding.ShowcaseListEditRowBinding
import im.actor.sdk.databinding.ShowcaseNewRowBinding
import im.actor.sdk.databinding.ShowcaseSliderEditRowBinding

class EditRowAdapter(
    val fragment: BaseShowcaseFragment<*>,
    private val showcaseModel: ShowcaseModel
) : DragItemAdapter<RowModel, DragItemAdapter.ViewHolder>(), DragListView.DragListListener {

    init {
        // The trailing null entry is the "add row" item
        itemList = mutableListOf<RowModel?>(null)

        // The observer is tied to the fragment's view lifecycle, so the adapter must be created
        // after the fragment view exists.
        fragment.viewModel.getRowsLive(
            peer = fragment.requirePeer(),
            categoryRid = showcaseModel.randomId
        ).observe(fragment.viewLifecycleOwner) { list ->
            synchronized(this) {
                if (list != null) {
                    val ll = list.filter {
                        // Rows with no grid type pass; rows whose grid type is not among
                        // bannerGridNames are kept out of the editor.
                        it.gridType.isNullOrBlank() || it.gridType!! in fragment.viewModel.bannerGridNames
                    }
                    // The comparison leaves out the trailing placeholder; equal content means
                    // nothing is resubmitted.
                    if (itemList.subList(0, itemCount - 1) != ll) {
                        submitNewRows(ll)
                    }
                }
            }
        }
    }

    override fun onItemDragStarted(position: Int) {

    }

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {

    }

    /**
     * Example: dropping a row between neighbours with sort keys 100 and 300 gives it 200. At the
     * top the lower bound is 0, and in the last real slot (itemCount - 2) the upper bound comes
     * from JavaUtil.getSortKey(0L) instead of the placeholder.
     */
    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        val list = itemList

        val changedItem = list[toPosition]

        val prevItem = if (toPosition > 0) {
            list[toPosition - 1]
        } else {
            null
        }

        val nextItem = if (toPosition < itemCount - 2) {
            list[toPosition + 1]
        } else {
            null
        }

        val prevSortKey = prevItem?.sortKey ?: 0L
        val nextSortKey = nextItem?.sortKey ?: JavaUtil.getSortKey(0L)

        // Place the moved row halfway between its new neighbours
        val newSortKey = (prevSortKey + nextSortKey) / 2

        // The module is called only when the computed key differs from the stored one.
        if (changedItem?.sortKey != newSortKey) {
            changedItem?.sortKey = newSortKey
            changedItem?.let {
                fragment.module.updateRow(fragment.requirePeer(), it)
            }
        }
    }

    /**
     * When exactly one row was appended after the rows already shown, it is inserted just before
     * the placeholder; any other change replaces the list. Example: shown rows A and B plus the
     * placeholder give itemCount 3; a new list A, B, C has size 3 and a matching prefix, so C goes
     * in at position 2.
     */
    private fun submitNewRows(newList: List<RowModel>) {
        if (newList.size == itemCount &&
            newList.subList(0, newList.size - 1) == itemList.subList(0, itemCount - 1)
        ) {
            addItem(newList.size - 1, newList.last())
        } else {
            // The backing field is replaced with a copy of the new rows plus the placeholder, then
            // the whole list is redrawn.
            mItemList = newList.toMutableList<RowModel?>().apply {
                add(null)
            }
            notifyDataSetChanged()
        }
    }

    /**
     * A new banner row belongs to this category, carries the chosen grid type name and gets a
     * fresh random id; the list shows it only once the observed rows change.
     */
    fun addBanner(bannerGridType: BannerGridType) {
        val banner = Row(
            showcaseModel.randomId,
            RowType.ROW_TYPE_BANNER.name,
            null,
            null,
            bannerGridType.name,
            false
        )
        val newRid = RandomUtils.nextRid()

        fragment.module.addRow(
            peer = fragment.requirePeer(),
            row = banner,
            rid = newRid,
            isTypeSettingBanner = true
        )
    }

    /**
     * Same as addBanner but with the slider row type; the module call is also flagged
     * isTypeSettingBanner.
     */
    fun addSlider(sliderGridType: BannerGridType) {
        val slider = Row(
            showcaseModel.randomId,
            RowType.ROW_TYPE_SLIDER.name,
            null,
            null,
            sliderGridType.name,
            false
        )
        val newRid = RandomUtils.nextRid()

        fragment.module.addRow(
            peer = fragment.requirePeer(),
            row = slider,
            rid = newRid,
            isTypeSettingBanner = true
        )
    }

    /**
     * List rows carry no grid type and are added with isTypeSettingBanner false.
     */
    fun addList() {
        val list = Row(
            showcaseModel.randomId,
            RowType.ROW_TYPE_LIST.name,
            null,
            null,
            null,
            false
        )
        val newRid = RandomUtils.nextRid()

        fragment.module.addRow(
            peer = fragment.requirePeer(),
            row = list,
            rid = newRid,
            isTypeSettingBanner = false
        )
    }

    /**
     * The placeholder reports 0 as its id.
     */
    override fun getUniqueItemId(position: Int): Long {
        return itemList[position]?.randomId ?: 0L
    }

    override fun getItemViewType(position: Int): Int {
        // A null entry is the placeholder; a row whose type name matches none of the three row
        // types throws.
        val item = itemList[position] ?: return ADD_ROW_VIEW_TYPE
        return when (item.type) {
            RowType.ROW_TYPE_BANNER.name -> BANNER_ROW_VIEW_TYPE
            RowType.ROW_TYPE_SLIDER.name -> SLIDER_ROW_VIEW_TYPE
            RowType.ROW_TYPE_LIST.name -> LIST_ROW_VIEW_TYPE
            else -> throw Exception("Wrong position in ${javaClass.canonicalName}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditRowViewHolder {
        return when (viewType) {
            BANNER_ROW_VIEW_TYPE -> {
                EditBannerViewHolder(
                    fragment = fragment,
                    binding = ShowcaseBannerEditRowBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            SLIDER_ROW_VIEW_TYPE -> {
                EditSliderViewHolder(
                    fragment = fragment,
                    viewBinder = ShowcaseSliderEditRowBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            LIST_ROW_VIEW_TYPE -> {
                EditListViewHolder(
                    fragment = fragment,
                    binding = ShowcaseListEditRowBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            // Only the add-row holder receives the adapter itself.
            ADD_ROW_VIEW_TYPE -> {
                EditAddRowViewHolder(
                    editRowAdapter = this,
                    binding = ShowcaseNewRowBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }

            else -> throw Exception("Unsupported viewType = $viewType in ${javaClass.canonicalName}")
        }
    }

    override fun onBindViewHolder(holder: DragItemAdapter.ViewHolder, position: Int) {
        // The drag library's own binding runs first, then the row content is bound; the
        // placeholder needs no data.
        super.onBindViewHolder(holder, position)
        when (getItemViewType(position)) {
            LIST_ROW_VIEW_TYPE -> {
                (holder as EditListViewHolder).bind(itemList[position]!!)
            }

            SLIDER_ROW_VIEW_TYPE -> {
                (holder as EditSliderViewHolder).bind(itemList[position]!!)
            }

            BANNER_ROW_VIEW_TYPE -> {
                (holder as EditBannerViewHolder).bind(itemList[position]!!)
            }

            ADD_ROW_VIEW_TYPE -> {

            }

            else -> throw Exception("Unsupported viewType = ${getItemViewType(position)} in ${javaClass.canonicalName}")
        }
    }

    /**
     * View type codes returned by getItemViewType and consumed by onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object {
        const val ADD_ROW_VIEW_TYPE = 0
        const val BANNER_ROW_VIEW_TYPE = 1
        const val SLIDER_ROW_VIEW_TYPE = 2
        const val LIST_ROW_VIEW_TYPE = 3
    }
}
