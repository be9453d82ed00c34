/*
 * Feeds the pages of a Slider to a horizontal pager. Each page is a nested horizontal RecyclerView
 * whose ViewBannerAdapter gets the slider and the page's index. The slider is a var so that the
 * owning holder can swap it and then call notifyDataSetChanged when the row's items change.
 */
package im.actor.core.modules.showcase.view.adapter.view.slider

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Slider
import im.actor.core.modules.showcase.view.adapter.view.banner.ViewBannerAdapter
import im.actor.sdk.databinding.ShowcaseBannerViewRowBinding
import im.actor.sdk.util.Screen

/**
 * The pages of a slider, each laid out as a banner row of the slider's grid.
 */
class ViewSliderAdapter(private val fragment: BaseShowcaseFragment<*>, var slider: Slider) :
    RecyclerView.Adapter<ViewSliderAdapter.PageViewHolder>() {

    inner class PageViewHolder(val binding: ShowcaseBannerViewRowBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.showcaseBannerViewRowRV.layoutManager =
                LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            // Nested scrolling is turned off for the inner banner list, so its scrolls are not
            // dispatched to the parent pager as nested scrolls.
            binding.showcaseBannerViewRowRV.isNestedScrollingEnabled = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = ShowcaseBannerViewRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The width is forced to MATCH_PARENT after inflating, so each page fills the pager and
        // the snap helper shows exactly one page at a time.
        binding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        return PageViewHolder(binding)
    }

    /**
     * The page count comes from the slider; a slider with no pages leaves the pager empty.
     */
    override fun getItemCount(): Int = slider.pageCount

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // A new banner adapter is created on every bind, so a recycled page holder never keeps the
        // banners of the page it showed before.
        holder.binding.showcaseBannerViewRowRV.adapter =
            ViewBannerAdapter(fragment, slider, position, Screen.dp(8f), false)
    }
}
