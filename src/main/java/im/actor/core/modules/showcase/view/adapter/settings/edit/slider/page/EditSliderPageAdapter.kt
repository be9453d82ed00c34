/*
 * Lists a slider's pages for editing, followed by one trailing null entry that adds a page. The
 * list is rebuilt from the row's live items: a Slider is made from them and split into pages with
 * getPage. Pages are reordered by dragging, which rewrites their items' sort keys and saves them
 * through the module. Each page shows its items in a horizontal EditPageAdapter and can be deleted
 * with all its items at once.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.slider.page

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Slider
import im.actor.core.modules.showcase.entity.SliderPage
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowViewHolder
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseNewRowBinding
import im.actor.sdk.databinding.ShowcaseSliderPageEditItemBinding
import im.actor.sdk.util.Screen

/**
 * The pages of a slider in the slider page editor, reorderable by drag, each with its items; the
 * trailing null entry adds a page (one empty item per cell of the slider's grid).
 */
class EditSliderPageAdapter(
    private val fragment: BaseShowcaseFragment<*>,
    private var slider: Slider
) : DragItemAdapter<SliderPage?, EditRowViewHolder>(), DragListView.DragListListener {

    init {
        // Until the live items arrive, only the add-page entry is shown.
        itemList = mutableListOf<SliderPage?>(null)
        fragment.viewModel.getRowItemsLive(fragment.requirePeer(), slider.rowModel.randomId)
            .observe(fragment.viewLifecycleOwner) { items ->
                if (items != null) {
                    // The slider is replaced on each emission, so the add-page click and later
                    // rebuilds use the current items.
                    slider = Slider(slider.rowModel, items)
                    itemList = (0 until slider.pageCount).map<Int, SliderPage?> { slider.getPage(it) }
                        .toMutableList().apply { add(null) }
                }
            }
    }

    override fun onItemDragStarted(position: Int) {
    }

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {
    }

    /**
     * The moved page's items get keys spread between the last item of the page before it and the
     * first item of the page after it.
     */
    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) return
        // The moved page is read at toPosition, so this relies on itemList already holding the new
        // order. The null add-page entry ends the handling.
        val page = itemList[toPosition] ?: return
        val prev = if (toPosition > 0) itemList[toPosition - 1]?.rowItemModels?.lastOrNull()?.sortKey else null
        val next = itemList.getOrNull(toPosition + 1)?.rowItemModels?.firstOrNull()?.sortKey
        // With no page before, the low bound is 0. With no page after, the high bound comes from
        // JavaUtil.getSortKey(0L).
        val low = prev ?: 0L
        val high = next ?: JavaUtil.getSortKey(0L)
        // Integer division spreads the keys evenly. For example, low 100, high 400 and 2 items
        // give step 300 / 3 = 100 and keys 200 and 300.
        val step = (high - low) / (page.rowItemModels.size + 1)
        page.rowItemModels.forEachIndexed { i, item ->
            item.sortKey = low + step * (i + 1)
            // Each item is saved on its own. Any new emission of the row's items rebuilds the list
            // through the observer in init.
            fragment.module.updateRowItem(fragment.requirePeer(), item)
        }
    }

    /**
     * A page is identified by its first item's randomId. The add entry and an empty page both map
     * to 0.
     */
    override fun getUniqueItemId(position: Int): Long = itemList[position]?.rowItemModels?.firstOrNull()?.randomId ?: 0L

    override fun getItemViewType(position: Int): Int = if (itemList[position] == null) ADD_PAGE_VIEW_TYPE else PAGE_VIEW_TYPE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditRowViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == ADD_PAGE_VIEW_TYPE) {
            AddPageViewHolder(ShowcaseNewRowBinding.inflate(inflater, parent, false))
        } else {
            PageViewHolder(ShowcaseSliderPageEditItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: EditRowViewHolder, position: Int) {
        // The super call runs the drag library's own binding first. The cast holds because only
        // non-null entries get PAGE_VIEW_TYPE and so a PageViewHolder.
        super.onBindViewHolder(holder, position)
        itemList[position]?.let { (holder as PageViewHolder).bind(position, it) }
    }

    inner class PageViewHolder(private val binding: ShowcaseSliderPageEditItemBinding) : EditRowViewHolder(binding.root) {

        private var page: SliderPage? = null

        init {
            // The page's items sit in one horizontal row with scrolling turned off.
            binding.showcasePageDragLV.setLayoutManager(
                LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            )
            binding.showcasePageDragLV.setScrollingEnabled(false)
            binding.showcasePageDeleteIB.setOnClickListener {
                val page = page ?: return@setOnClickListener
                // Confirming deletes every item of the page in one deleteMessages call, using all
                // their randomIds.
                AlertDialog.Builder(fragment.requireActivity())
                    .setTitle(R.string.showcase_alert_delete_row)
                    .setPositiveButton(R.string.dialog_delete) { _, _ ->
                        fragment.module.deleteMessages(
                            fragment.requirePeer(),
                            page.rowItemModels.map { it.randomId }.toLongArray()
                        )
                    }
                    .setNegativeButton(R.string.dialog_no, null)
                    .show()
            }
        }

        fun bind(position: Int, page: SliderPage) {
            this.page = page
            // Page numbers are 1-based: position 0 is shown as page 1.
            binding.showcasePageTV.text = binding.root.context.getString(R.string.showcase_slider_page, position + 1)
            // A new EditPageAdapter with a 24dp margin is set on every bind, so the inner list
            // always matches the bound page.
            binding.showcasePageDragLV.setAdapter(EditPageAdapter(fragment, page, Screen.dp(24f)), false)
        }
    }

    inner class AddPageViewHolder(binding: ShowcaseNewRowBinding) : EditRowViewHolder(binding.root) {
        init {
            binding.showcaseNewRowFL.setOnClickListener {
                // addSliderPage receives the slider's row. The slider is read at click time, so it
                // is the latest one set by the observer.
                fragment.module.addSliderPage(fragment.requirePeer(), slider.rowModel)
            }
            // The button forwards to the frame's click, so both start the same add-page action.
            binding.showcaseAddNewRowIB.setOnClickListener { binding.showcaseNewRowFL.callOnClick() }
        }
    }

    companion object {
        /**
         * The view type marks the trailing null entry as the add-page cell. Every other entry is a
         * page.
         */
        const val ADD_PAGE_VIEW_TYPE = 0
        const val PAGE_VIEW_TYPE = 1
    }
}
