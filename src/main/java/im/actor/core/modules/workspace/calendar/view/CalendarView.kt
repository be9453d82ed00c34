package im.actor.core.modules.workspace.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.ibm.icu.text.DateFormatSymbols
import com.ibm.icu.text.SimpleDateFormat
import com.ibm.icu.util.ULocale
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.storage.CalendarType
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.ActorStyle
import im.actor.sdk.databinding.CvLayoutCalendarViewBinding
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.util.Locale

/**
 * A month calendar in the calendar the user chose (Persian or Gregorian): a row of weekday names,
 * the month pages (swipe for the previous or next month) and, on demand, the list of years. A tap
 * on a day selects it; the listeners hear of the selected day and of a change of year. Days are
 * marked from the scheme and occasion maps, keyed by Calendar.toString().
 */
class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnCalendarSelectListener {
        fun onCalendarOutOfRange(calendar: Calendar)
        fun onCalendarSelect(calendar: Calendar, isClick: Boolean, changed: Boolean)
    }

    interface OnYearChangeListener {
        fun onYearChange(year: Int)
    }

    val isPersianType: Boolean = ActorSDKApplication.getCalendarType() == CalendarType.PERSIAN

    private val today: Calendar = CalendarUtil.today(isPersianType)

    /**
     * This year, in the calendar shown.
     */
    val curYear: Int = today.year

    internal val minYear = curYear - 100
    internal val maxYear = curYear + 100

    internal var monthViewClass: Class<*> = WorkspaceMonthView::class.java
        private set
    internal var weekViewClass: Class<*> = WorkspaceWeekView::class.java
        private set

    private var selectedCalendar: Calendar = today
    private var shownYear = curYear
    private var notifyPageChange = true

    private var schemeDate: Map<String, Calendar> = emptyMap()
    private var occasionDate: Map<String, Calendar> = emptyMap()

    private var onCalendarSelectListener: OnCalendarSelectListener? = null
    private var onYearChangeListener: OnYearChangeListener? = null

    private val binding = CvLayoutCalendarViewBinding.inflate(LayoutInflater.from(context), this)

    var isShowYearSelectedLayout = false
        private set

    /**
     * Whether the list under the calendar is the agenda: the selected day is then not marked.
     */
    var isSelectedDayPaintAgenda = false
        private set

    /**
     * Whether only the selected day's week shows (CalendarLayout.shrink), instead of its month.
     */
    internal var isWeekMode = false
        private set

    init {
        val barHeight = Screen.dp(32f)
        val pageHeight = 6 * Screen.dp(48f)
        binding.frameContent.addView(weekBar(barHeight))
        binding.vpMonth.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, pageHeight).apply { topMargin = barHeight }
        binding.selectLayout.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, pageHeight).apply { topMargin = barHeight }
        binding.vpWeek.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply { topMargin = barHeight }
        binding.vpMonth.setUp(this)
        binding.selectLayout.setUp(this)
        binding.selectLayout.gone()
        binding.vpWeek.gone()
        scrollToMonth(today.year, today.month, false)
    }

    /**
     * Takes the whole width it is offered, whichever of the month and the year list shows.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST)
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY) else widthMeasureSpec
        super.onMeasure(width, heightMeasureSpec)
    }

    fun setMonthView(cls: Class<*>) {
        monthViewClass = cls
        binding.vpMonth.rebuild()
    }

    fun setWeekView(cls: Class<*>) {
        weekViewClass = cls
        binding.vpWeek.showWeek(this, selectedCalendar)
    }

    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener?) {
        onCalendarSelectListener = listener
    }

    fun setOnYearChangeListener(listener: OnYearChangeListener?) {
        onYearChangeListener = listener
    }

    /**
     * Makes the day the selected one, with its weekend, today and mark fields filled, and returns
     * the calendar the view now holds for it.
     */
    fun setupSelectedDayCalendar(calendar: Calendar = selectedCalendar): Calendar {
        val selected = Calendar()
        if (isPersianType) selected.setUpPersian(calendar.year, calendar.month, calendar.day)
        else selected.setUpGregorian(calendar.year, calendar.month, calendar.day)
        selected.isWeekend = checkDateIsWeekend(selected)
        selected.isCurrentDay = selected.toString() == today.toString()
        selected.schemes = schemeOf(selected.toString())?.schemes
        selected.occasion = occasionOf(selected.toString())?.occasion
        selectedCalendar = selected
        update()
        return selected
    }

    /**
     * Draws the selected day again with the selection paint.
     */
    fun setSelectedDayPaintNormal() {
        isSelectedDayPaintAgenda = false
        update()
    }

    /**
     * Leaves the selected day unmarked while the agenda shows.
     */
    fun setSelectedDayPaintAgenda() {
        isSelectedDayPaintAgenda = true
        update()
    }

    /**
     * The selected day's week alone (week) or its whole month.
     */
    internal fun setWeekMode(week: Boolean) {
        isWeekMode = week
        if (isShowYearSelectedLayout) return
        if (week) binding.vpMonth.gone() else binding.vpMonth.visible()
        if (week) binding.vpWeek.visible() else binding.vpWeek.gone()
    }

    val currentCalendarTimeMillis: Long
        get() = selectedCalendar.timeInMillis

    /**
     * The selected day, as getCurrentDateString writes it.
     */
    val currentDateString: String
        get() = getCurrentDateString(selectedCalendar)

    fun scrollToCurrent() {
        scrollToCalendar(today.year, today.month, today.day, true, true)
    }

    /**
     * Shows the month of the day and selects it; with invokeListener the select listener hears of
     * it. A day out of the years shown goes to onCalendarOutOfRange instead.
     */
    fun scrollToCalendar(year: Int, month: Int, day: Int, smoothScroll: Boolean, invokeListener: Boolean) {
        val calendar = Calendar()
        if (isPersianType) calendar.setUpPersian(year, month, day) else calendar.setUpGregorian(year, month, day)
        if (year < minYear || year > maxYear) {
            onCalendarSelectListener?.onCalendarOutOfRange(calendar)
            return
        }
        select(calendar, false, invokeListener)
        scrollToMonth(year, month, smoothScroll)
    }

    fun showYearSelectLayout(year: Int) {
        isShowYearSelectedLayout = true
        binding.selectLayout.scrollToYear(year)
        binding.vpMonth.gone()
        binding.vpWeek.gone()
        binding.selectLayout.visible()
    }

    fun closeYearSelectLayout() {
        isShowYearSelectedLayout = false
        binding.selectLayout.gone()
        setWeekMode(isWeekMode)
    }

    fun setSchemeDate(schemeDate: Map<String, Calendar>) {
        this.schemeDate = schemeDate
        update()
    }

    fun setOccasionDate(occasionDate: Map<String, Calendar>) {
        this.occasionDate = occasionDate
        update()
    }

    fun checkDateIsWeekend(calendar: Calendar): Boolean = CalendarUtil.isWeekend(isPersianType, calendar)

    /**
     * The day as the weekday, day, month name and year, in the calendar shown and the app's
     * language.
     */
    fun getCurrentDateString(calendar: Calendar): String {
        val icu = CalendarUtil.icuCalendarOf(isPersianType, calendar.year, calendar.month, calendar.day)
        val format = SimpleDateFormat("EEEE d MMMM y", locale())
        format.calendar = icu
        return format.format(icu.time)
    }

    internal fun schemeOf(key: String) = schemeDate[key]

    internal fun occasionOf(key: String) = occasionDate[key]

    internal fun isSelected(calendar: Calendar) = !isSelectedDayPaintAgenda && calendar.toString() == selectedCalendar.toString()

    internal fun onDayClicked(calendar: Calendar) {
        if (calendar.year < minYear || calendar.year > maxYear) {
            onCalendarSelectListener?.onCalendarOutOfRange(calendar)
            return
        }
        select(calendar, true, true)
        scrollToMonth(calendar.year, calendar.month, true)
    }

    /**
     * A swipe to another month selects its day of the selected day's number.
     */
    internal fun onMonthShown(year: Int, month: Int) {
        if (year != shownYear) {
            shownYear = year
            onYearChangeListener?.onYearChange(year)
        }
        if (!notifyPageChange || (selectedCalendar.year == year && selectedCalendar.month == month)) return
        val day = minOf(selectedCalendar.day, CalendarUtil.daysInMonth(isPersianType, year, month))
        val calendar = Calendar()
        if (isPersianType) calendar.setUpPersian(year, month, day) else calendar.setUpGregorian(year, month, day)
        select(calendar, false, true)
    }

    internal fun onYearPicked(year: Int) {
        onYearChangeListener?.onYearChange(year)
        closeYearSelectLayout()
        scrollToMonth(year, selectedCalendar.month, false)
    }

    private fun select(calendar: Calendar, isClick: Boolean, invokeListener: Boolean) {
        val changed = calendar.toString() != selectedCalendar.toString()
        val selected = setupSelectedDayCalendar(calendar)
        binding.vpWeek.showWeek(this, selected)
        if (invokeListener) onCalendarSelectListener?.onCalendarSelect(selected, isClick, changed)
    }

    private fun scrollToMonth(year: Int, month: Int, smoothScroll: Boolean) {
        val position = binding.vpMonth.positionOf(year, month)
        if (binding.vpMonth.currentItem == position) return
        notifyPageChange = false
        binding.vpMonth.setCurrentItem(position, smoothScroll)
        notifyPageChange = true
        shownYear = year
    }

    private fun update() {
        binding.vpMonth.update()
        binding.vpWeek.update()
    }

    private fun locale(): ULocale {
        val language = if (LayoutUtil.isFA()) "fa" else Locale.getDefault().language
        return if (isPersianType) ULocale("$language@calendar=persian") else ULocale(language)
    }

    /**
     * The weekday names, from the first day of the week on.
     */
    private fun weekBar(height: Int) = LinearLayout(context).apply {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, height)
        val names = DateFormatSymbols(locale()).getWeekdays(DateFormatSymbols.FORMAT, DateFormatSymbols.SHORT)
        val first = CalendarUtil.firstDayOfWeek(isPersianType)
        for (i in 0 until 7) {
            addView(TextView(context).apply {
                text = names[(first - 1 + i) % 7 + 1]
                gravity = Gravity.CENTER
                setTextColor(ActorStyle.getTextSecondaryColor(context))
            }, LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
    }
}
