package im.actor.sdk.controllers.introSlider

import android.app.Activity
import android.content.Context
import im.actor.sdk.R

/**
 * The slider of a brand with its own pages (Brand.hasCustomIntroSlider): the brand's two pages.
 */
class CustomIntroSliderAdapter(activity: Activity?) : IntroSliderAdapter(activity) {

    override fun setData(context: Context) {
        setPages(
            context,
            intArrayOf(R.string.start_intro_title_1, R.string.start_intro_title_2),
            intArrayOf(R.string.start_intro_text_1, R.string.start_intro_text_2),
            intArrayOf(R.drawable.start_intro_page_1, R.drawable.start_intro_page_2)
        )
    }
}
