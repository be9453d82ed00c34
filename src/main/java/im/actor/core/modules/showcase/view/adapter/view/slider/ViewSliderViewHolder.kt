/*
 * Binds a slider row: it sets the row's title, builds a snapping, self-scrolling pager of
 * ViewSliderAdapter pages, and keeps that pager in step with the row's stored items through
 * LiveData. The held rowModel records which row the pager was built for, so binding the same row
 * again only refreshes the title.
 */
package im.actor.core.modules.showcase.view.adapter.view.slider

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Slider
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.AutoScrollLinearLayoutManager
import im.actor.core.modules.showcase.view.adapter.view.ViewRowViewHolder
import im.actor.sdk.databinding.ShowcaseSliderViewRowBinding

/**
 * A slider row: its title and its pages, one at a time, moving on by themselves.
 */
class ViewSliderViewHolder(val fragment: BaseShowcaseFragment<*>, private val binding: ShowcaseSliderViewRowBinding) :
    ViewRowViewHolder(binding.root) {

    /**
     * The row the pager was last built for; it stays null until the first bind.
     */
    private var rowModel: RowModel? = null

    init {
        binding.showcaseSliderViewRowRV.layoutManager =
            AutoScrollLinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // Cleared for the same reason as in the old slider: attaching PagerSnapHelper throws if a
        // fling listener is already present.
        binding.showcaseSliderViewRowRV.onFlingListener = null
        PagerSnapHelper().attachToRecyclerView(binding.showcaseSliderViewRowRV)
    }

    override fun bind(rowModel: RowModel) {
        binding.showcaseSliderTitleTV.text = rowModel.title
        binding.showcaseSliderTitleTV.visibility = if (rowModel.title.isNullOrBlank()) View.GONE else View.VISIBLE
        // The same row keeps its pages; they follow its items themselves
        if (this.rowModel?.randomId == rowModel.randomId) {
            return
        }
        this.rowModel = rowModel
        // The pager starts from Slider(rowModel) alone, before any items are read.
        val adapter = ViewSliderAdapter(fragment, Slider(rowModel))
        binding.showcaseSliderViewRowRV.adapter = adapter
        // The observer is tied to the fragment's view lifecycle, so it stops when the view is
        // destroyed.
        fragment.viewModel.getRowItemsLive(fragment.requirePeer(), rowModel.randomId)
            .observe(fragment.viewLifecycleOwner) {
                // Only a change in the item count rebuilds the slider. For example, going from 3
                // stored items to 4 rebuilds the pages, while an edit that keeps 3 items leaves
                // them as they are. A null list is ignored.
                if (it != null && it.size != adapter.slider.rowItemModels.size) {
                    adapter.slider = Slider(rowModel, it)
                    adapter.notifyDataSetChanged()
                }
            }
    }
}
