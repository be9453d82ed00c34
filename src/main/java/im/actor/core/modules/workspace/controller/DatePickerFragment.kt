/*
 * Shows a bottom sheet with a month/week calendar so the user can pick a date, and optionally a
 * time, then reports the result to the parent fragment through OnDatePickerJobDone. The start date
 * comes from the arguments set by create() and is applied through setDateToShow(), which selects
 * that day and routes it through onCalendarSelect(). Each selected day refreshes the header texts,
 * the occasion line and the day's item list from WorkspaceViewModel LiveData; the previous day's
 * LiveData is detached first. next() sends the final timestamp and sets isTimePicked before
 * hiding, so onDismiss() reports a plain dismissal only when nothing was picked.
 */
package im.actor.core.modules.workspace.controller

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.calendar.view.CalendarView
import im.actor.core.modules.workspace.calendar.view.WorkspaceMonthView
import im.actor.core.modules.workspace.calendar.view.WorkspaceWeekView
import im.actor.core.modules.workspace.entity.CalendarItem
import im.actor.core.modules.workspace.view.adapter.CalendarItemAdapter
import im.actor.core.modules.workspace.view.viewmodel.WorkspaceViewModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.DatePickerFragmentBinding
import im.actor.sdk.util.DatePicker
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.persian.calendar.core.models.CivilDate
import im.actor.sdk.view.FullBottomSheetFragment

class DatePickerFragment: FullBottomSheetFragment<DatePickerFragmentBinding>(),
    CalendarView.OnCalendarSelectListener,
    CalendarView.OnYearChangeListener {

    /**
     * Epoch milliseconds of the day to open on, taken from the arguments and replaced when the
     * user picks a date in the picker dialog.
     */
    private var dateToShow: Long = 0
    private var isGetTimeEnabled: Boolean = false
    /**
     * Set just before a successful hide, so onDismiss() can tell a pick from a cancel.
     */
    private var isTimePicked: Boolean = false
    private lateinit var workspaceViewModel: WorkspaceViewModel
    /**
     * Guards loadCalendarData() so the month scheme and occasion observers are attached at most
     * once per fragment instance.
     */
    private var calendarDataIsLoaded: Boolean = false
    /**
     * Kept so the previous day's observer can be removed when another day is selected; otherwise
     * several days' lists would keep writing into the same adapter.
     */
    private var selectedDayItemsLive: LiveData<List<CalendarItem>>? = null
    private var selectedDayCalendarLive: LiveData<Calendar>? = null

    companion object {
        /**
         * The argument keys must match the ones read in onCreate(), which uses requireArguments()
         * and so fails if the fragment was built without them.
         */
        fun create(dateToShow: Long, isTimeEnabled: Boolean = false): DatePickerFragment {
            val frm = DatePickerFragment()
            val bundle = Bundle()
            bundle.putLong("dateToShow", dateToShow)
            bundle.putBoolean("isTimeEnabled", isTimeEnabled)
            frm.arguments = bundle
            return frm
        }
    }

    private val adapter = CalendarItemAdapter()

    override var bottomSheetId: Int = R.id.bottomSheet
    override var sheetCancelId: Int = R.id.sheetCancel
    override var toolbarTopId: Int = R.id.toolbarTop
    override var toolbarBottomId: Int = R.id.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dateToShow = requireArguments().getLong("dateToShow")
        isGetTimeEnabled = requireArguments().getBoolean("isTimeEnabled")
    }
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DatePickerFragmentBinding {
        return DatePickerFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must be assigned before setDateToShow() runs below, because that call reaches
        // onCalendarSelect(), which queries the view model.
        workspaceViewModel = ViewModelProvider(this).get(WorkspaceViewModel::class.java)

        binding.apply {
            topNextBtn.setOnClickListener { next() }
            nextBtn.setOnClickListener { next() }
            topCancelBtn.setOnClickListener { forceHide() }
            cancelBtn.setOnClickListener { forceHide() }
            datePickerCurDateTopTV.setOnClickListener {
                showPickerDialog()
            }

            datePickerCurDateTV.setOnClickListener {
                showPickerDialog()
            }
            // This runs before the calendar listeners are registered, so it calls
            // onCalendarSelect() itself instead of relying on a callback.
            setDateToShow()
        }
        binding.datePickerCalendarView.setMonthView(WorkspaceMonthView::class.java)
        binding.datePickerCalendarView.setWeekView(WorkspaceWeekView::class.java)
        binding.datePickerCalendarView.setOnYearChangeListener(this)
        binding.datePickerCalendarView.setOnCalendarSelectListener(this)
        // The year is captured once here, so both year buttons always open the year list at the
        // year current when the view was created.
        val curYear = binding.datePickerCalendarView.curYear
        binding.datePickerCalendarView.setupSelectedDayCalendar()

        binding.datePickerCalendarGoToTodayTopIV.setOnClickListener {
            binding.datePickerCalendarView.scrollToCurrent()
        }
        binding.datePickerCalendarGoToYearTopIV.setOnClickListener {
            // Acts as a toggle: a second tap closes the year list instead of reopening it.
            if (binding.datePickerCalendarView.isShowYearSelectedLayout) {
                binding.datePickerCalendarView.closeYearSelectLayout()
                return@setOnClickListener
            }
            binding.datePickerCalendarView.showYearSelectLayout(curYear)
            binding.datePickerCurDateTopTV.text = LayoutUtil.formatNumber(curYear.toString())
            binding.datePickerCurDateTV.text = LayoutUtil.formatNumber(curYear.toString())
        }


        binding.datePickerCalendarGoToTodayIV.setOnClickListener {
            binding.datePickerCalendarView.scrollToCurrent()
        }
        binding.datePickerCalendarGoToYearIV.setOnClickListener {
            if (binding.datePickerCalendarView.isShowYearSelectedLayout) {
                binding.datePickerCalendarView.closeYearSelectLayout()
                return@setOnClickListener
            }
            binding.datePickerCalendarView.showYearSelectLayout(curYear)
            binding.datePickerCurDateTopTV.text = LayoutUtil.formatNumber(curYear.toString())
            binding.datePickerCurDateTV.text = LayoutUtil.formatNumber(curYear.toString())
        }

        setUpRecyclerView()
        loadCalendarData()
    }

    override fun getPeekHeight(): Int {
        // Peek height is 80% of the screen, truncated; for example a 2000 px tall screen gives
        // 1600.
        return (Screen.getHeight() * 0.8).toInt()
    }

    private fun loadCalendarData() {
        if (!calendarDataIsLoaded) {
            workspaceViewModel.getMonthSchemeLive().observe(viewLifecycleOwner) {
                binding.datePickerCalendarView.setSchemeDate(it)
            }
            workspaceViewModel.isLoading().observe(viewLifecycleOwner) { progressBar: Boolean ->
            }
            workspaceViewModel.getOccasions().observe(viewLifecycleOwner) {
                binding.datePickerCalendarView.setOccasionDate(it)
            }
            calendarDataIsLoaded = true
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A successful pick sets isTimePicked before forceHide(), so the parent gets
        // onDatePicked() or onDismissed(), never both.
        if (!isTimePicked) {
            (parentFragment as? OnDatePickerJobDone)?.onDismissed()
        }
    }

    private fun next() {
        val cal = java.util.Calendar.getInstance()
        // The date part always comes from the day currently shown by the calendar view; only the
        // hour and minute are changed below.
        cal.timeInMillis = binding.datePickerCalendarView.currentCalendarTimeMillis
        if (isGetTimeEnabled) {
            val initialCal = java.util.Calendar.getInstance()
            // The time dialog opens at the hour and minute of the original dateToShow, not of the
            // selected day; for example 14:30 stays 14:30 even after moving to another day.
            initialCal.timeInMillis = dateToShow
            TimePickerDialog(context, R.style.timePickerTheme,{timePicker, hourOfDay, min->
                cal.set(java.util.Calendar.HOUR_OF_DAY, hourOfDay)
                cal.set(java.util.Calendar.MINUTE, min)
                (parentFragment as? OnDatePickerJobDone)?.onDatePicked(
                    cal.timeInMillis
                )
                // This flag must be set before forceHide(), because hiding triggers onDismiss(),
                // which reads it.
                isTimePicked = true
                forceHide()
            }, initialCal.get(java.util.Calendar.HOUR_OF_DAY),initialCal.get(java.util.Calendar.MINUTE), true).show()
        } else {
            // Without a time picker, snap the hour to a fixed slot
            when (cal.get(java.util.Calendar.HOUR_OF_DAY)) {
                in 0 .. 9-> cal.set(java.util.Calendar.HOUR_OF_DAY, 9)
                in 10 .. 12-> cal.set(java.util.Calendar.HOUR_OF_DAY, 12)
                in 13 .. 15-> cal.set(java.util.Calendar.HOUR_OF_DAY, 15)
                in 16 .. 18-> cal.set(java.util.Calendar.HOUR_OF_DAY, 18)
                else-> cal.set(java.util.Calendar.HOUR_OF_DAY, 21)
            }
            // Examples of the snapping above: 07:40 becomes 09:00, 14:37 becomes 15:00, 18:59
            // becomes 18:00 and 22:10 becomes 21:00.
            cal.set(java.util.Calendar.MINUTE, 0)
            (parentFragment as? OnDatePickerJobDone)?.onDatePicked(
                cal.timeInMillis
            )
            isTimePicked = true
            forceHide()
        }

    }

    override fun onCalendarOutOfRange(calendar: Calendar) {
    }

    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean, changed: Boolean) {
        // Work is done only when the selection changed, so a repeated callback for the same day
        // does not re-query the view model.
        if (changed) {
            initDailyListHeader(calendar)
            // The selected-day state is set up before the day's events are requested, and the
            // weekend check passed to the view model is delegated to the calendar view.
            binding.datePickerCalendarView.setupSelectedDayCalendar(calendar)
            binding.datePickerCalendarView.setSelectedDayPaintNormal()
            selectedDayItemsLive?.removeObservers(viewLifecycleOwner)
            selectedDayItemsLive = workspaceViewModel.getSelectedDayEvents(calendar, {
                binding.datePickerCalendarView.checkDateIsWeekend(it)
            })
            selectedDayItemsLive?.observe(viewLifecycleOwner) {
                setCurrentDayItems(it)
            }
        }
    }

    private fun initDailyListHeader(calendar: Calendar){
        setHeaderTexts(binding.datePickerCalendarView.getCurrentDateString(calendar))
        // On a weekend the day title turns red while the occasion line keeps the accent colour; a
        // holiday found below turns both red.
        if (calendar.isWeekend) {
            binding.datePickerCalendarDayOccasionDescTV.setTextColor(ActorStyle.getAccentColor(requireContext()))
            binding.datePickerCalendarDayTitleTV.setTextColor(requireContext().getColorCompat(R.color.material_red_primary))
        } else {
            binding.datePickerCalendarDayOccasionDescTV.setTextColor(ActorStyle.getAccentColor(requireContext()))
            binding.datePickerCalendarDayTitleTV.setTextColor(ActorStyle.getAccentColor(requireContext()))
        }

        // As with the item list, the old occasion observer is removed so that a late result for a
        // previously selected day cannot overwrite this day's header.
        selectedDayCalendarLive?.removeObservers(viewLifecycleOwner)
        // The occasion lookup is keyed by the calendar's string form, so it only matches if the
        // view model stores occasions under the same format.
        selectedDayCalendarLive = workspaceViewModel.getOccasionCalendarLive(calendar.toString())
        selectedDayCalendarLive?.observe(viewLifecycleOwner) {
            if (it != null) {
                if (LayoutUtil.isFA()) {
                    binding.datePickerCalendarDayOccasionDescTV.text = it.occasion!!.persianDescription
                } else {
                    // In non-Persian layouts an empty English description falls back to the
                    // Persian one, so an occasion is never shown blank just for lack of a
                    // translation.
                    if (it.occasion!!.englishDescription.isNotEmpty()) {
                        binding.datePickerCalendarDayOccasionDescTV.text = it.occasion!!.englishDescription
                    } else {
                        binding.datePickerCalendarDayOccasionDescTV.text = it.occasion!!.persianDescription
                    }
                }
                if (it.occasion!!.isHoliday) {
                    binding.datePickerCalendarDayOccasionDescTV.setTextColor(requireContext().getColorCompat(R.color.material_red_primary))
                    binding.datePickerCalendarDayTitleTV.setTextColor(requireContext().getColorCompat(R.color.material_red_primary))
                }
            } else {
                binding.datePickerCalendarDayOccasionDescTV.text = ""
            }
            // Visibility follows the text that was set, so a day with no occasion, or with an
            // empty description, hides the line.
            binding.datePickerCalendarDayOccasionDescTV.visibility = if (binding.datePickerCalendarDayOccasionDescTV.text.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onYearChange(year: Int) {
        // Year changes only rewrite the header while the year list is open; otherwise the header
        // keeps the selected day's date string.
        if (binding.datePickerCalendarView.isShowYearSelectedLayout) {
            binding.datePickerCurDateTopTV.text = LayoutUtil.formatNumber(year.toString())
            binding.datePickerCurDateTV.text = LayoutUtil.formatNumber(year.toString())
        }
    }
    private fun setUpRecyclerView() {
        // Starting with an empty list shows the empty-day message until the first day's items
        // arrive.
        setCurrentDayItems(ArrayList())
        binding.datePickerCalendarItemListRV.adapter = adapter
        binding.datePickerCalendarItemListRV.layoutManager = LinearLayoutManager(context)
    }

    private fun setCurrentDayItems(currentDayItems: List<CalendarItem>) {
        adapter.setItems(currentDayItems)
        // An empty list shows the empty message and the date description block; a non-empty one
        // shows the list and hides both.
        if (currentDayItems.isEmpty()) {
            binding.datePickerCalendarLoadDataEmptyTV.visible()
            binding.datePickerCalendarLoadDataEmptyTV.text = resources.getString(R.string.calendar_empty_day_list)
            binding.datePickerCalendarCurrentDateDescLL.visible()
        } else {
            binding.datePickerCalendarItemListRV.visible()
            binding.datePickerCalendarLoadDataEmptyTV.gone()
            binding.datePickerCalendarCurrentDateDescLL.gone()
        }
    }

    private fun setHeaderTexts(curDateString: String) {
        // The same text goes to the top and bottom headers and to the day title.
        binding.datePickerCurDateTopTV.text = curDateString
        binding.datePickerCurDateTV.text = curDateString
        binding.datePickerCalendarDayTitleTV.text = curDateString

    }

    private fun setDateToShow() {
        val civil = CivilDate()
        // The millis are turned into a civil date, rebuilt as a Gregorian calendar, then converted
        // to Persian only when the view is in Persian mode, so the day matches the view's own
        // system.
        civil.timeInMillis = dateToShow

        var calendar = Calendar()
        calendar.setUpGregorian(
            civil.year,
            civil.month,
            civil.dayOfMonth
        )
        if (binding.datePickerCalendarView.isPersianType) {
            calendar.convertToPersian()
        }
        // The calendar returned by the view replaces the local one, and its year, month and day
        // drive the scroll that follows.
        calendar = binding.datePickerCalendarView.setupSelectedDayCalendar(calendar)
        binding.datePickerCalendarView.scrollToCalendar(calendar.year, calendar.month, calendar.day, true, false)
        // changed = true forces the header, occasion and item list to refresh even though no click
        // happened.
        onCalendarSelect(calendar, isClick = false, changed = true)
    }

    private fun showPickerDialog() {
        val civil = CivilDate()
        // The dialog starts from the day the calendar view currently shows, converted the same way
        // as in setDateToShow().
        civil.timeInMillis = binding.datePickerCalendarView.currentCalendarTimeMillis

        var calendar = Calendar()
        calendar.setUpGregorian(
            civil.year,
            civil.month,
            civil.dayOfMonth
        )
        if (binding.datePickerCalendarView.isPersianType) {
            calendar.convertToPersian()
        }

        val datePicker = DatePicker(requireContext())
        datePicker.setTimeEnable(false)
        // The allowed range is 100 years either side of the shown year in the view's calendar
        // system; for example 1402 gives 1302 to 1502.
        datePicker.minYear = calendar.year - 100
        datePicker.maxYear = calendar.year + 100
        // A Long stored in the top header's tag takes priority as the start time; without one, the
        // shown day's millis are used.
        datePicker.show(binding.datePickerCurDateTopTV.tag as Long? ?: civil.timeInMillis) {
            val tempCivil = CivilDate()
            tempCivil.timeInMillis = datePicker.time
            val tempCalendar = Calendar()
            tempCalendar.setUpGregorian(
                tempCivil.year,
                tempCivil.month,
                tempCivil.dayOfMonth
            )
            setHeaderTexts(binding.datePickerCalendarView.getCurrentDateString(tempCalendar))
            dateToShow = datePicker.time
            // Updating dateToShow and calling setDateToShow() moves the calendar to the chosen day
            // and rewrites the header again through onCalendarSelect().
            setDateToShow()
            if (binding.datePickerCalendarView.isShowYearSelectedLayout) {
                binding.datePickerCalendarView.closeYearSelectLayout()
            }
        }
    }
}
