/*
 * Shows one showcase row as a horizontal strip of banners with an optional title above it. Each
 * bind creates a new ViewBannerAdapter for the row, unless a row with the same randomId is already
 * bound. Before an adapter is swapped out, the old adapter's live list observers are removed. The
 * title shows only when the row's title is not blank and the adapter's live item list is not
 * empty.
 */
package im.actor.core.modules.showcase.view.adapter.view.banner

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Banner
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.view.adapter.view.ViewRowViewHolder
import im.actor.sdk.databinding.ShowcaseBannerViewRowBinding
import im.actor.sdk.util.Screen

class ViewBannerViewHolder(val fragment: BaseShowcaseFragment<*>, private val binding: ShowcaseBannerViewRowBinding) :
    ViewRowViewHolder(binding.root) {

    /**
     * Holds the row bound last. Its randomId decides whether a bind can keep the current adapter.
     */
    private var rowModel : RowModel?= null

    init {
        binding.showcaseBannerViewRowRV.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        binding.showcaseBannerViewRowRV.isNestedScrollingEnabled = false
        binding.showcaseBannerViewRowRV.setHasFixedSize(true)
    }

    override fun bind(rowModel: RowModel) {

        binding.showcaseBannerTitleTV.text = rowModel.title
        binding.showcaseBannerTitleTV.visibility = if (rowModel.title.isNullOrBlank()) View.GONE else View.VISIBLE

        if (this.rowModel != null && rowModel.randomId == this.rowModel!!.randomId) {
            if ((binding.showcaseBannerViewRowRV.adapter as? ViewBannerAdapter)?.mItemListLive?.value?.isEmpty() == true) {
                binding.showcaseBannerTitleTV.visibility = View.GONE
            }
            return
        }

        (binding.showcaseBannerViewRowRV.adapter as? ViewBannerAdapter)?.mItemListLive
            ?.removeObservers(fragment.viewLifecycleOwner)

        val adapter =
            ViewBannerAdapter(fragment, rowModel, Screen.dp(8f))

        // Sets the off-screen view cache to the row's banner count, so scrolled-away banners are
        // cached instead of bound again.
        binding.showcaseBannerViewRowRV.setItemViewCacheSize(Banner(rowModel).itemCount)
        binding.showcaseBannerViewRowRV.adapter = adapter
        this.rowModel = rowModel

        // Runs on each list update while the fragment's view is alive, and hides the title
        // whenever the list turns empty.
        adapter.mItemListLive.observe(fragment.viewLifecycleOwner) {
            binding.showcaseBannerTitleTV.visibility =
                if (it.isEmpty() || this.rowModel?.title.isNullOrBlank()) View.GONE else View.VISIBLE
        }

    }

}
