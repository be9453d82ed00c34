package im.actor.core.modules.workspace.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import im.actor.core.modules.workspace.calendar.entity.Calendar

/**
 * The week of the selected day, drawn by the calendar view's week view class. It stays hidden
 * while the month is shown.
 */
class WeekViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    internal fun showWeek(calendarView: CalendarView, calendar: Calendar) {
        removeAllViews()
        val view = calendarView.weekViewClass.getConstructor(Context::class.java).newInstance(context) as WeekView
        view.setUp(calendarView, CalendarUtil.weekCells(calendarView.isPersianType, calendar))
        addView(view)
    }

    internal fun update() {
        for (i in 0 until childCount) (getChildAt(i) as? BaseView)?.update()
    }
}
