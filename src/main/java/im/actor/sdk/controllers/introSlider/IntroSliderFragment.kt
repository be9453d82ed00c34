/*
 * Runs a paged intro slider in a ViewPager2 and then hands off to the messaging app. When the
 * fragment's view is created, it picks one of two adapters and wires the same three pieces for it:
 * a page-change callback that redraws the dot indicator and relabels the buttons, a next button
 * that advances or finishes, and a skip button that always finishes. Only the official adapter
 * path sends analytics, using passedPosition across the callback and the next button. Both finish
 * paths wait for the SDK, clear the slider flag, start the messaging app and then finish the
 * activity.
 */
package im.actor.sdk.controllers.introSlider

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentIntroSliderBinding
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IntroSliderFragment : BaseViewBindingFragment<FragmentIntroSliderBinding>() {

    // Furthest page reached so far, used for analytics
    private var passedPosition = 0

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentIntroSliderBinding.inflate(inflater, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The branch decides the whole flow, because each init method installs its own adapter,
        // callback and click listeners.
        if (Brand.hasCustomIntroSlider()) {
            initCustomAdapter()
        } else {
            initOfficialAdapter()
        }
    }

    private fun initOfficialAdapter() {
        val sliderAdapter = IntroSliderAdapter(activity)
        sliderAdapter.setData(requireContext())
        binding.introSliderVp.adapter = sliderAdapter
        binding.introSliderVp.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // The work is posted to the view lifecycle's scope and checks visibility and
                // context again, so a late selection after the view is torn down touches no
                // binding.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    if (isVisible && context != null) {
                        showDots(position, sliderAdapter.itemCount)
                        // This logs the page just left. Going from 0 to 1 sets passedPosition to 1
                        // and reports pageTitles[0]. Returning to 0 and then to 1 again reports
                        // nothing.
                        if (position > passedPosition) {
                            passedPosition = position
                            AnalyticsEvents.Help.helpSliderItemNext(
                                sliderAdapter.pageTitles[passedPosition - 1]
                            )
                        }
                        // On the last page, skip is hidden because next becomes the start action.
                        if (position == (sliderAdapter.itemCount - 1)) {
                            binding.skipBtn.invisible()
                            binding.nextBtn.text = getString(R.string.start)
                        } else {
                            binding.skipBtn.visible()
                            binding.nextBtn.text = getString(R.string.menu_next)
                        }
                    }
                }
            }
        })
        binding.nextBtn.setOnClickListener {
            // Next advances one page, except on the last page, where it finishes like skip does.
            if (binding.introSliderVp.currentItem == (sliderAdapter.itemCount - 1)) {
                val sdk = ActorSDK.sharedActor()
                // The SDK is awaited first, so the flag change and app start happen only after
                // waitForReady returns.
                sdk.waitForReady()
                sdk.setShouldStartSlider(false)
                sdk.startMessagingApp(activity)
                // The last page is never left by a swipe, so it is logged here. passedPosition
                // equals the last index by now, because selecting that page raised it.
                AnalyticsEvents.Help.helpSliderItemNext(sliderAdapter.pageTitles[passedPosition])
                AnalyticsEvents.Help.helpSliderPass("start")
                finishActivity()
            } else {
                binding.introSliderVp.setCurrentItem(binding.introSliderVp.currentItem + 1, true)
            }
        }

        binding.skipBtn.setOnClickListener {
            val sdk = ActorSDK.sharedActor()
            sdk.waitForReady()
            sdk.setShouldStartSlider(false)
            sdk.startMessagingApp(activity)
            AnalyticsEvents.Help.helpSliderPass("dismiss")
            finishActivity()
        }
    }

    /**
     * Same flow as the official adapter, but it keeps no passedPosition and sends no analytics.
     */
    private fun initCustomAdapter() {
        val customSliderAdapter = CustomIntroSliderAdapter(activity)
        customSliderAdapter.setData(requireContext())
        binding.introSliderVp.adapter = customSliderAdapter
        binding.introSliderVp.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    if (isVisible && context != null) {
                        showDots(position, customSliderAdapter.itemCount)
                        if (position == (customSliderAdapter.itemCount - 1)) {
                            binding.skipBtn.invisible()
                            binding.nextBtn.text = getString(R.string.start)
                        } else {
                            binding.skipBtn.visible()
                            binding.nextBtn.text = getString(R.string.menu_next)
                        }
                    }
                }
            }
        })
        binding.nextBtn.setOnClickListener {
            if (binding.introSliderVp.currentItem == (customSliderAdapter.itemCount - 1)) {
                val sdk = ActorSDK.sharedActor()
                sdk.waitForReady()
                sdk.setShouldStartSlider(false)
                sdk.startMessagingApp(activity)
                finishActivity()
            } else {
                binding.introSliderVp.setCurrentItem(binding.introSliderVp.currentItem + 1, true)
            }
        }

        binding.skipBtn.setOnClickListener {
            val sdk = ActorSDK.sharedActor()
            sdk.waitForReady()
            sdk.setShouldStartSlider(false)
            sdk.startMessagingApp(activity)
            finishActivity()
        }
    }

    /**
     * Rebuilds the indicator on every selection instead of recoloring existing views: it makes one
     * grey bullet per page and then colors the bullet at pageNumber with the accent color.
     * pageNumber must lie in 0 until size. For example, with 4 pages and page 2 selected, the four
     * bullets are grey, grey, accent and grey.
     */
    private fun showDots(pageNumber: Int, size: Int) {
        binding.layoutDotsLl.removeAllViews()
        val tvDots = arrayOfNulls<TextView>(size)
        for (i in tvDots.indices) {
            context?.let {
                tvDots[i] = TextView(it)
                with(tvDots[i]) {
                    this?.let { dotsView ->
                        dotsView.text = HtmlCompat.fromHtml("&#8226;", HtmlCompat.FROM_HTML_MODE_LEGACY)
                        dotsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35f)
                        dotsView.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.grey_200
                            )
                        )
                        binding.layoutDotsLl.addView(dotsView)
                    }
                }
            }
        }
        // If context was null in the loop, no views were made and tvDots[pageNumber] is null, so
        // the safe call leaves the indicator empty.
        context?.let { tvDots[pageNumber]?.setTextColor(ActorStyle.getAccentColor(it)) }
    }

}
