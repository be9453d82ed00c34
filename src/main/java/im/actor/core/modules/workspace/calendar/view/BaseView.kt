/*
 * Lays out a list of days in rows of seven cells, 48 dp high, and turns a tap into a day click on
 * the owning CalendarView. setUp must come first: until then onDraw draws nothing. Each draw reads
 * the scheme and occasion maps and the selection from that CalendarView, so update() only needs to
 * redraw. Subclasses supply the three drawing steps, and MonthView also marks days outside its
 * month.
 */
package im.actor.core.modules.workspace.calendar.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.sdk.util.Screen

/**
 * Rows of seven day cells. Subclasses draw each cell; a tap on a cell selects its day.
 */
abstract class BaseView(context: Context) : View(context) {

    protected var calendarView: CalendarView? = null
    protected var items: List<Calendar> = emptyList()

    protected val itemHeight = Screen.dp(48f)
    protected var itemWidth = 0

    protected val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = Screen.dp(15f).toFloat()
    }
    protected val markPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Rounds up: 42 items give 6 rows, 7 give 1, and an empty list gives 0, so the measured height
     * is 0.
     */
    private val rows get() = (items.size + 6) / 7

    internal fun setUp(calendarView: CalendarView, items: List<Calendar>) {
        this.calendarView = calendarView
        this.items = items
        // A new list can change the row count and so the height; that is why layout is requested
        // as well as a redraw.
        requestLayout()
        invalidate()
    }

    /**
     * Takes the marks of the calendar view's maps again.
     */
    internal fun update() {
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Screen.getWidth()
        else MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, rows * itemHeight)
    }

    override fun onDraw(canvas: Canvas) {
        val view = calendarView ?: return
        // itemWidth is only set here, so a tap before the first draw is refused. Integer division
        // leaves the remainder unused at the edge: a width of 1080 gives 154, with 2 px spare.
        itemWidth = width / 7
        val rtl = layoutDirection == LAYOUT_DIRECTION_RTL
        items.forEachIndexed { index, calendar ->
            val column = if (rtl) 6 - index % 7 else index % 7
            val x = column * itemWidth
            val y = index / 7 * itemHeight
            val key = calendar.toString()
            // The marks are overwritten on every draw, so a key missing from a map clears the
            // day's old marks.
            calendar.schemes = view.schemeOf(key)?.schemes
            calendar.occasion = view.occasionOf(key)?.occasion
            val isSelected = view.isSelected(calendar)
            // The order keeps the text on top: selection background first, then the marks, then
            // the text.
            if (isSelected) onDrawSelected(canvas, calendar, x, y)
            if (!calendar.schemes.isNullOrEmpty() || calendar.occasion != null) onDrawScheme(canvas, calendar, x, y)
            onDrawText(canvas, calendar, x, y, isInRange(calendar), isSelected)
        }
    }

    /**
     * Whether the day belongs to what this view shows (the month of a month view).
     */
    protected open fun isInRange(calendar: Calendar) = true

    protected abstract fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int)

    protected abstract fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int)

    protected abstract fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, isInRange: Boolean, isSelected: Boolean)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Claiming the down is what makes the matching up arrive here.
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_UP -> {
                if (itemWidth == 0) return false
                // A tap in the spare edge pixels is clamped to column 6: x=1079 with a width of
                // 154 gives 7, which becomes 6.
                var column = (event.x / itemWidth).toInt().coerceIn(0, 6)
                if (layoutDirection == LAYOUT_DIRECTION_RTL) column = 6 - column
                val index = (event.y / itemHeight).toInt() * 7 + column
                // A tap below the last row gives an index past the list, so nothing is clicked.
                val calendar = items.getOrNull(index) ?: return false
                calendarView?.onDayClicked(calendar)
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}

/**
 * A month: six weeks, the days of other months drawn faint.
 */
abstract class MonthView(context: Context) : BaseView(context) {
    var year = 0
        private set
    var month = 0
        private set

    internal fun setUpMonth(calendarView: CalendarView, year: Int, month: Int) {
        this.year = year
        this.month = month
        // monthCells returns six full weeks, 42 days, some from the months around this one.
        setUp(calendarView, CalendarUtil.monthCells(calendarView.isPersianType, year, month))
    }

    override fun isInRange(calendar: Calendar) = calendar.year == year && calendar.month == month
}

/**
 * One week.
 */
abstract class WeekView(context: Context) : BaseView(context)
