/*
 * Shows the calendar view's years as a horizontal pager with twelve month pages per year. When a
 * page is selected, it tells the calendar view which month is shown. setUp must run first, because
 * the position maths, the adapter and the listener all read the calendar view it stores. yearOf,
 * monthOf and positionOf convert between page positions and year/month pairs, with months numbered
 * 1 to 12.
 */
package im.actor.core.modules.workspace.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import im.actor.sdk.util.Screen

/**
 * One page per month, from the first month of the calendar view's first year to the last month
 * of its last year. Swiping moves to the previous or next month.
 */
class MonthViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private lateinit var calendarView: CalendarView

    internal fun setUp(calendarView: CalendarView) {
        this.calendarView = calendarView
        adapter = MonthAdapter()
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                calendarView.onMonthShown(yearOf(position), monthOf(position))
            }
        })
    }

    /**
     * With minYear 2020, position 25 gives year 2020 + 25 / 12 = 2022, and monthOf gives 25 % 12 +
     * 1 = 2. positionOf(2022, 2) gives 2 * 12 + 2 - 1 = 25 back.
     */
    private fun yearOf(position: Int) = calendarView.minYear + position / 12

    private fun monthOf(position: Int) = position % 12 + 1

    internal fun positionOf(year: Int, month: Int) = (year - calendarView.minYear) * 12 + month - 1

    /**
     * Builds the pages again, as with a new month view class.
     */
    internal fun rebuild() {
        // getItemPosition returns POSITION_NONE, so this call makes the pager destroy and
        // re-create every live page.
        adapter?.notifyDataSetChanged()
    }

    internal fun update() {
        for (i in 0 until childCount) (getChildAt(i) as? BaseView)?.update()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An unspecified width falls back to the screen width. The height is always six 48dp rows.
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Screen.getWidth()
        else MeasureSpec.getSize(widthMeasureSpec)
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(6 * Screen.dp(48f), MeasureSpec.EXACTLY))
    }

    private inner class MonthAdapter : PagerAdapter() {
        /**
         * With minYear 2020 and maxYear 2021 this gives 24 pages.
         */
        override fun getCount() = (calendarView.maxYear - calendarView.minYear + 1) * 12

        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun getItemPosition(obj: Any) = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The month view class needs a constructor that takes only a Context and must produce
            // a MonthView; otherwise the reflection or the cast throws.
            val view = calendarView.monthViewClass.getConstructor(Context::class.java).newInstance(context) as MonthView
            view.setUpMonth(calendarView, yearOf(position), monthOf(position))
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
