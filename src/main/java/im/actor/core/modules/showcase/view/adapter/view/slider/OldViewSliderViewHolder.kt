/*
 * Shows a flat list of slides as a horizontal pager that snaps to one page at a time and scrolls
 * by itself. It does this by wrapping the slides in a slider row built on the spot and handing
 * that row to ViewSliderAdapter. The init block sets up the layout manager and the snapping once
 * for each holder; bind only swaps the adapter.
 */
package im.actor.core.modules.showcase.view.adapter.view.slider

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Row
import im.actor.core.modules.showcase.entity.Slider
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.AutoScrollLinearLayoutManager
import im.actor.core.modules.showcase.util.ShowcaseConstants
import im.actor.core.modules.showcase.view.adapter.view.ViewRowViewHolder
import im.actor.sdk.databinding.ShowcaseOldViewSliderRowBinding

/**
 * The slides of a showcase kept in the old form (the items of row 1), one full-width slide a page,
 * moving on by themselves.
 */
class OldViewSliderViewHolder(val fragment: BaseShowcaseFragment<*>, private val binding: ShowcaseOldViewSliderRowBinding) :
    ViewRowViewHolder(binding.root) {

    init {
        binding.showcaseOldSliderRV.layoutManager =
            AutoScrollLinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        // The fling listener is cleared first because PagerSnapHelper.attachToRecyclerView throws
        // IllegalStateException when an OnFlingListener is already set.
        binding.showcaseOldSliderRV.onFlingListener = null
        PagerSnapHelper().attachToRecyclerView(binding.showcaseOldSliderRV)
    }

    fun bind(slides: List<RowItemModel>) {
        // This row is built here rather than read from storage: it has the slider type and the ONE
        // banner grid, and its other arguments are fixed values.
        val row = Row(0, ShowcaseConstants.Companion.RowType.ROW_TYPE_SLIDER.name, null, null,
            ShowcaseConstants.Companion.BannerGridType.ONE.name, true, 0)
        // The RowModel takes the fragment's peer and 1 as its second value. Each bind sets a
        // brand-new adapter.
        val slider = Slider(RowModel(fragment.requirePeer().peerId, 1, row, false), slides)
        binding.showcaseOldSliderRV.adapter = ViewSliderAdapter(fragment, slider)
    }
}
