/*
 * Builds tabs over a pager in code. The options come from the fragment's arguments, and the
 * adapter, tab listener and badge flag come from plain fields. The fields are read only in
 * onCreateView, so they must be set before the view is made, and they are not kept across
 * recreation.
 */
package im.actor.sdk.controllers.fragment.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import im.actor.sdk.R

/**
 * Tabs over pages: a TabLayout (scrollable or fixed, above or below the pages) and a ViewPager
 * showing the adapter's fragments, keeping offscreenPageLimit pages on each side alive.
 */
class TabsFragment : Fragment() {

    companion object {
        private const val ARG_SCROLLABLE = "scrollable"
        private const val ARG_TABS_ON_TOP = "tabs_on_top"
        private const val ARG_PAGE_LIMIT = "page_limit"

        /**
         * Options go into arguments so the framework keeps them if the fragment is recreated.
         */
        fun create(scrollable: Boolean, tabsOnTop: Boolean, offscreenPageLimit: Int = 1) = TabsFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_SCROLLABLE, scrollable)
                putBoolean(ARG_TABS_ON_TOP, tabsOnTop)
                putInt(ARG_PAGE_LIMIT, offscreenPageLimit)
            }
        }
    }

    private var adapter: TabAdapter? = null
    private var tabListener: TabLayout.OnTabSelectedListener? = null
    private var withBadge = false

    /**
     * Each tab gets a badge, hidden until a page sets its number.
     */
    private var pager: ViewPager? = null

    /**
     * The position of the tab shown; 0 before the tabs are made.
     */
    val currentPosition: Int get() = pager?.currentItem ?: 0

    fun setWithBadge(withBadge: Boolean) {
        this.withBadge = withBadge
    }

    fun setAdapter(adapter: TabAdapter) {
        this.adapter = adapter
    }

    fun onTabSelected(listener: TabLayout.OnTabSelectedListener) {
        tabListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val tabs = TabLayout(requireContext()).apply {
            tabMode = if (args.getBoolean(ARG_SCROLLABLE)) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED
        }
        val pager = ViewPager(requireContext()).apply {
            // FragmentPagerAdapter tags page fragments with the pager's id, so the pager needs
            // one.
            id = R.id.tabsPager
            // ViewPager raises a limit below 1 to 1.
            offscreenPageLimit = args.getInt(ARG_PAGE_LIMIT)
            adapter = this@TabsFragment.adapter
        }
        this.pager = pager
        // The tabs are made from the adapter's page titles here, so the badge loop must come
        // after.
        tabs.setupWithViewPager(pager)
        if (withBadge) {
            // Badges are made hidden, for pages to show later.
            for (i in 0 until tabs.tabCount) tabs.getTabAt(i)?.orCreateBadge?.isVisible = false
        }
        tabListener?.let { tabs.addOnTabSelectedListener(it) }
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // Height 0 with weight 1 gives the pager all the height the tabs leave.
            val pagerParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
            if (args.getBoolean(ARG_TABS_ON_TOP)) {
                addView(tabs)
                addView(pager, pagerParams)
            } else {
                addView(pager, pagerParams)
                addView(tabs)
            }
        }
    }
}
