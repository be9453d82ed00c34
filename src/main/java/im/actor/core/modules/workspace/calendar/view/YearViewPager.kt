/*
 * Shows every year from the calendar view's minYear to maxYear as a centred 48dp text cell in a
 * three-column grid, and passes a tapped year to the calendar view. setUp must run before
 * scrollToYear or any binding, since both read the calendar view it stores.
 */
package im.actor.core.modules.workspace.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.ActorStyle
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

/**
 * The list of the calendar view's years, three to a row; a tap picks the year.
 */
class YearViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private lateinit var calendarView: CalendarView

    internal fun setUp(calendarView: CalendarView) {
        this.calendarView = calendarView
        layoutManager = GridLayoutManager(context, 3)
        adapter = YearAdapter()
    }

    /**
     * The adapter position is the year's offset from minYear; a zero offset puts that year's row
     * at the top.
     */
    internal fun scrollToYear(year: Int) {
        (layoutManager as GridLayoutManager).scrollToPositionWithOffset(year - calendarView.minYear, 0)
    }

    private inner class YearAdapter : Adapter<ViewHolder>() {
        override fun getItemCount() = calendarView.maxYear - calendarView.minYear + 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val text = TextView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Screen.dp(48f))
                gravity = Gravity.CENTER
                setTextColor(ActorStyle.getTextPrimaryColor(parent.context))
            }
            return object : ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val year = calendarView.minYear + position
            (holder.itemView as TextView).text = LayoutUtil.formatNumber(year)
            // The listener is set on each bind, so a recycled holder reports its current year, not
            // its previous one.
            holder.itemView.setOnClickListener { calendarView.onYearPicked(year) }
        }
    }
}
