package im.actor.core.modules.workspace.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import kotlin.math.abs

/**
 * The column that holds the calendar and the day list under it. It shrinks the calendar to the
 * selected day's week; a drag down on the calendar shows the whole month again, a drag up the week.
 */
class CalendarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var downOnCalendar = false

    init {
        orientation = VERTICAL
    }

    fun shrink() {
        calendarView()?.setWeekMode(true)
    }

    fun expand() {
        calendarView()?.setWeekMode(false)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                downOnCalendar = calendarView()?.let { event.y >= it.top && event.y < it.bottom } == true
            }
            MotionEvent.ACTION_MOVE -> if (downOnCalendar && abs(event.y - downY) > touchSlop * 4) {
                if (event.y > downY) expand() else shrink()
                downY = event.y
            }
        }
        return false
    }

    private fun calendarView(): CalendarView? =
        (0 until childCount).map { getChildAt(it) }.firstOrNull { it is CalendarView } as CalendarView?
}
