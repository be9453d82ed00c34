/*
 * Shows a slider row's pages as items of an outer RecyclerView, where each page holds its own
 * horizontal RecyclerView driven by a ViewBannerAdapter. The row's items arrive from a live list,
 * and each emission is compared with the current item ids. If the ids match, the new items are
 * swapped into the existing Slider; if they differ, the Slider is rebuilt and the whole list is
 * refreshed. The page count is read from the Slider. The observer is registered at construction
 * and on attach, and removed on detach.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.slider

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Slider
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.view.adapter.view.banner.ViewBannerAdapter
import im.actor.sdk.databinding.ShowcaseBannerViewRowBinding
import im.actor.sdk.util.Screen

class EditSliderAdapter(private val fragment: BaseShowcaseFragment<*>, val rowModel: RowModel) :
    RecyclerView.Adapter<EditSliderAdapter.ViewSliderPagerViewHolder>() {

    var mItemList: List<RowItemModel> = ArrayList()
    var slider = Slider(rowModel, mItemList)

    /**
     * Live list of this row's items, looked up by the fragment's peer and the row's randomId.
     */
    private val mListLive = fragment.viewModel.getRowItemsLive(fragment.requirePeer(), rowModel.randomId)
    private val mItemsObserver = Observer<List<RowItemModel>?> { mItemList ->
            if (mItemList != null) {
                // Same items in the same order: refresh contents only, otherwise rebuild the pages
                val ids1 = this.mItemList.map { it.randomId }
                val ids2 = mItemList.map { it.randomId }
                // List equality compares the ids element by element and in order, so [1,2,3]
                // against [1,2,3] only refreshes contents, while [1,2] against [2,1] or [1,2,3]
                // rebuilds; null emissions are ignored entirely.
                if (ids1.equals(ids2)) {
                    // No notifyDataSetChanged here, so the page count and bound page adapters stay
                    // as they are and only the Slider's items change.
                    this.slider.rowItemModels = mItemList
                } else {
                    this.mItemList = mItemList
                    // A new Slider instance also fails the identity check in bind, so every page
                    // gets a fresh banner adapter on the rebind that follows.
                    this.slider = Slider(rowModel, mItemList)
                    notifyDataSetChanged()
                }
            }
        }

    init {
        mListLive.observe(fragment.viewLifecycleOwner, mItemsObserver)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Re-registers after onDetachedFromRecyclerView removed the observer, so an adapter that
        // is detached and then attached again receives updates again.
        mListLive.observe(fragment.viewLifecycleOwner, mItemsObserver)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        mListLive.removeObserver(mItemsObserver)
    }

    inner class ViewSliderPagerViewHolder(private val viewBinder: ShowcaseBannerViewRowBinding) :
        RecyclerView.ViewHolder(viewBinder.getRoot()) {

        var position: Int? = null
        /**
         * Kept with position so that bind can tell a repeat bind from a change of page or of
         * Slider.
         */
        private var boundSlider: Slider? = null

        init {
            viewBinder.showcaseBannerViewRowRV.setLayoutManager(LinearLayoutManager(viewBinder.root.context, RecyclerView.HORIZONTAL, false))
            viewBinder.showcaseBannerViewRowRV.setNestedScrollingEnabled(false)
        }

        fun bind(position: Int) {
            // A repeat bind at the same position with the same Slider keeps the existing banner adapter.
            if (this.position == position && boundSlider === slider) return

            // Each page's banner adapter is given the current Slider and this page's index, so one
            // Slider feeds every page.
            val adapter = ViewBannerAdapter(fragment, slider, position, Screen.dp(32f), true)
            viewBinder.showcaseBannerViewRowRV.setAdapter(adapter)
            this.position = position
            boundSlider = slider
        }
    }

    /**
     * Pages come from the Slider rather than from mItemList directly, so the count changes only
     * when a rebuild replaces the Slider.
     */
    override fun getItemCount(): Int = slider.pageCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewSliderPagerViewHolder {
        var layoutInflater = LayoutInflater.from(parent.context)
        return ViewSliderPagerViewHolder(
            ShowcaseBannerViewRowBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewSliderPagerViewHolder, position: Int) {
        holder.bind(position)
    }

}
