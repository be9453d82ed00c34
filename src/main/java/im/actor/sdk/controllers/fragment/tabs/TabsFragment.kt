package im.actor.sdk.controllers.fragment.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout

/**
 * A tab strip over a pager of the adapter's pages (set before the fragment shows).
 */
class TabsFragment : Fragment() {

    private var adapter: TabAdapter? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    fun setAdapter(adapter: TabAdapter) {
        this.adapter = adapter
    }

    fun onTabSelected(listener: TabLayout.OnTabSelectedListener) {
        this.tabSelectedListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = requireContext()
        val tabs = TabLayout(context)
        tabs.tabMode = if (args.getBoolean(ARG_SCROLLABLE)) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED
        tabs.tabGravity = if (args.getBoolean(ARG_FILL)) TabLayout.GRAVITY_FILL else TabLayout.GRAVITY_CENTER
        val pager = ViewPager(context)
        pager.id = View.generateViewId()
        pager.offscreenPageLimit = args.getInt(ARG_OFFSCREEN)
        pager.adapter = adapter
        tabs.setupWithViewPager(pager)
        tabSelectedListener?.let { tabs.addOnTabSelectedListener(it) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(pager, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    companion object {
        private const val ARG_SCROLLABLE = "scrollable"
        private const val ARG_FILL = "fill"
        private const val ARG_OFFSCREEN = "offscreen"

        /**
         * scrollable: the strip scrolls instead of fitting the tabs; fill: the tabs share the
         * strip's width; offscreenPages: the pages kept beside the shown one.
         */
        @JvmStatic
        @JvmOverloads
        fun create(scrollable: Boolean, fill: Boolean, offscreenPages: Int = 1): TabsFragment {
            val fragment = TabsFragment()
            fragment.arguments = Bundle().apply {
                putBoolean(ARG_SCROLLABLE, scrollable)
                putBoolean(ARG_FILL, fill)
                putInt(ARG_OFFSCREEN, offscreenPages)
            }
            return fragment
        }
    }
}
