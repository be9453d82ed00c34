/*
 * Shows a month/week calendar with a list under it that holds either the agenda or the selected
 * day's items, and keeps both fed from WorkspaceViewModel LiveData. onViewCreated wires the
 * calendar listeners, the menus and the FAB, but data observers are only registered when the host
 * calls active(). Switching between agenda and day mode swaps the single observed list source in
 * calendarItemsLive, so only one stream drives the shared adapter at a time. The FAB opens the
 * reminder sheet directly when calendar permissions are held, and otherwise goes through a
 * disclosure activity whose result reopens that path.
 */
package im.actor.core.modules.workspace.controller

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.entity.Peer
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.calendar.view.CalendarView
import im.actor.core.modules.workspace.calendar.view.WorkspaceMonthView
import im.actor.core.modules.workspace.calendar.view.WorkspaceWeekView
import im.actor.core.modules.workspace.entity.CalendarItem
import im.actor.core.modules.workspace.storage.EventType
import im.actor.core.modules.workspace.view.adapter.CalendarItemAdapter
import im.actor.core.modules.workspace.view.viewmodel.WorkspaceViewModel
import im.actor.runtime.Runtime
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.WorkspaceCalendarFragmentBinding
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.tour.Tour
import im.actor.sdk.util.visible
import java.util.ArrayList

/**
 * Fragment that also serves as the calendar's select and year-change listener, so calendar taps
 * land in onCalendarSelect and onYearChange below.
 */
class WorkspaceCalendarFragment : BaseViewBindingFragment<WorkspaceCalendarFragmentBinding>(),
    CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {

    private lateinit var workspaceViewModel: WorkspaceViewModel
    /**
     * Year handed to the year selector; it starts from the calendar's current year and follows
     * every selected day.
     */
    private var mYear = 0
    /**
     * Guards loadCalendarData so repeated active() calls don't stack duplicate observers on the
     * same view.
     */
    private var dataIsLoaded = false
    /**
     * The one list source the adapter currently listens to; it is replaced, after removing its
     * observers, whenever the mode switches between agenda and a selected day.
     */
    private var calendarItemsLive: LiveData<List<CalendarItem>>? = null
    /**
     * Occasion source for the selected day's header, swapped the same way as calendarItemsLive on
     * each new selection.
     */
    private var selectedDayCalendarLive: LiveData<Calendar>? = null
    private var occasionHolidayColor = 0
    private var occasionColor = 0
    /**
     * Item clicks dispatch on event type; CUSTOM items and items with a null type end in an
     * exception instead of opening anything.
     */
    private val adapter = CalendarItemAdapter { calendarItem ->
        when (calendarItem.eventType) {
            EventType.PROJECT_TASK -> openTask(calendarItem)
            EventType.MEETING -> openMeeting(calendarItem)
            EventType.EXAM -> openExam(calendarItem)
            EventType.CUSTOM -> throw NotImplementedError("EventType.CUSTOM is not implemented.")
            null -> throw NullPointerException()
        }
    }

    /**
     * Registered as a field initializer because registerForActivityResult must run before the
     * fragment is created; the disclosure activity reports granted permissions back here.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data = result?.data
        val permissions = if (result?.resultCode == Activity.RESULT_OK && data != null) {
            data.getStringArrayExtra("GRANTED_PERMISSIONS")
        } else {
            null
        }
        // Only emptiness is checked: a cancelled result or missing data gives null and nothing
        // happens, while any non-empty array, whatever it holds, opens the reminder sheet at the
        // calendar's current time.
        if (permissions?.isNotEmpty() == true) {
            CalendarAddReminderFragment.create(binding.calendarView.currentCalendarTimeMillis, 0)
                .show(childFragmentManager, "CalendarAddReminderFragment")
            binding.calendarLayoutCL.shrink()
        }
    }
    /**
     * Limits the tour to once per fragment instance, which retainInstance keeps alive across
     * configuration changes.
     */
    private var isTourShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, with its adapter and flags, across configuration changes while the
        // view itself is still rebuilt.
        retainInstance = true
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WorkspaceCalendarFragmentBinding {
        return WorkspaceCalendarFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same view model instance serves each recreated view.
        workspaceViewModel = ViewModelProvider(this)[WorkspaceViewModel::class.java]
        // Observers are bound to the view lifecycle, so a new view needs them registered again.
        dataIsLoaded = false
        occasionHolidayColor = requireContext().getColorCompat(R.color.material_primary_red)
        occasionColor = requireContext().getColorCompat(R.color.material_primary_green)
        if (Brand.isOfficial()) {
            binding.calendarLoadDataEmptyImageIV.visible()
            context?.let { binding.calendarLoadDataEmptyImageIV.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.official_empty_workspace)) }
        } else {
            binding.calendarLoadDataEmptyImageIV.gone()
        }
        // While the year selector is open, the button closes it; otherwise it offers a bottom
        // sheet with agenda and year entries.
        binding.calendarGoToYearIV.setOnClickListener {
            val menu = ContextMenu(context)
            if (binding.calendarView.isShowYearSelectedLayout) {
                binding.calendarView.closeYearSelectLayout()
            } else {
                menu.addItem(R.string.calendar_menu_agenda)
                menu.addItem(R.string.calendar_menu_year)
                menu.showBottomSheet { dialog, _, which, data ->
                    when (data) {
                        // The handler maps data 0L to the agenda entry and 1L to the year entry.
                        0L -> {
                            initAgenda()
                            binding.calendarLayoutCL.shrink()
                            menu.btmSheetDlg.dismiss()
                        }
                        1L -> {
                            if (!binding.calendarView.isShowYearSelectedLayout) {
                                binding.calendarView.showYearSelectLayout(mYear)
                                // While the year grid is open, the header shows the bare year,
                                // formatted through LayoutUtil.
                                binding.calendarCurrentDateTV.text = LayoutUtil.formatNumber(mYear.toString())
                            }
                            menu.btmSheetDlg.dismiss()
                        }
                    }
                    // Dismissed again after the when, so the sheet also closes for any other data
                    // value.
                    menu.btmSheetDlg.dismiss()
                }
            }
        }
        binding.calendarGoToTodayIV.setOnClickListener { binding.calendarView.scrollToCurrent() }

        //Set month & week View holder
        binding.calendarView.setMonthView(WorkspaceMonthView::class.java)
        binding.calendarView.setWeekView(WorkspaceWeekView::class.java)

        binding.calendarView.setOnYearChangeListener(this)
        binding.calendarView.setOnCalendarSelectListener(this)
        mYear = binding.calendarView.curYear
        // The layout is collapsed after a 100 ms delay; isViewBounded skips it if the view was
        // destroyed in the meantime.
        Runtime.postDelayedToMainThread({
            if (isViewBounded()) {
                binding.calendarLayoutCL.shrink()
            }
        }, 100L)
        binding.calendarCurrentDateTV.text = binding.calendarView.currentDateString
        binding.calendarView.setupSelectedDayCalendar()
        binding.workspaceCalendarFabFB.setOnClickListener {
            // Both WRITE_CALENDAR and READ_CALENDAR must be granted; if either is missing, the
            // disclosure flow runs and its result comes back through permissionLauncher.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                CalendarAddReminderFragment.create(binding.calendarView.currentCalendarTimeMillis, 0)
                    .show(childFragmentManager, "CalendarAddReminderFragment")
                binding.calendarLayoutCL.shrink()
            } else {
                val permissions = arrayOf(
                    Manifest.permission.WRITE_CALENDAR,
                    Manifest.permission.READ_CALENDAR
                )
                val intent = PermissionDisclosureActivity.launch(
                    requireContext(),
                    permissions,
                    permissions,
                    permissions
                )
                permissionLauncher.launch(intent)
            }
        }
        setUpRecyclerView()
    }

    /**
     * Entry point for the host; it needs the view to exist because it reads binding. It loads data
     * once per view and shows the FAB only when the calendar is not painting agenda mode.
     */
    fun active() {
        loadCalendarData()
        if (binding.calendarView.isSelectedDayPaintAgenda) showFab(
        ) else hideFab()
    }

    /**
     * Switches the list to agenda mode: it scrolls to today, marks agenda painting, and drops the
     * old day observers before observing agenda events so a late day result can't overwrite the
     * agenda.
     */
    private fun initAgenda() {
        binding.calendarLoadDataPB.visible()
        binding.calendarView.scrollToCurrent()
        binding.calendarView.setSelectedDayPaintAgenda()
        calendarItemsLive?.removeObservers(viewLifecycleOwner)
        // The calendar's weekend check is passed into the view model, so weekend rules stay with
        // the calendar view.
        calendarItemsLive = workspaceViewModel.getAgendaEvents({ binding.calendarView.checkDateIsWeekend(it) })
        calendarItemsLive?.observe(viewLifecycleOwner) { agendaItems: List<CalendarItem> ->
            setAgendaItems(agendaItems)
            hideFab()
        }
    }

    /**
     * Registers the month scheme, loading state and occasions observers, then starts in agenda
     * mode; the flag is reset in onViewCreated so a new view gets fresh observers.
     */
    private fun loadCalendarData() {
        if (!dataIsLoaded) {
            workspaceViewModel.getMonthSchemeLive().observe(viewLifecycleOwner) { calendarSchemeMap: Map<String, Calendar> ->
                binding.calendarView.setSchemeDate(calendarSchemeMap)
            }

            workspaceViewModel.isLoading().observe(viewLifecycleOwner) { isLoading: Boolean ->
                binding.calendarLoadOccasionsPB.visibility = if (isLoading) View.VISIBLE else View.GONE
                // The progress bar and the separator both follow isLoading, visible while loading
                // and gone otherwise.
                binding.calendarLoadOccasionsSP.visibility = if (!isLoading) View.GONE else View.VISIBLE
            }
            workspaceViewModel.getOccasions().observe(viewLifecycleOwner) { occasions: Map<String, Calendar> ->
                binding.calendarView.setOccasionDate(occasions)
            }
            initAgenda()
            dataIsLoaded = true
        }
    }

    override fun onCalendarOutOfRange(calendar: Calendar) {}

    /**
     * Runs when the selected day changed, or when agenda mode is painted. Reselecting the same day
     * while the agenda shows therefore still switches back to that day's list.
     */
    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean, changed: Boolean) {
        if (changed || binding.calendarView.isSelectedDayPaintAgenda) {
            binding.calendarCurrentDateTV.visible()
            binding.calendarCurrentDateTV.text = binding.calendarView.getCurrentDateString(calendar)
            initDailyListHeader(calendar)

            binding.calendarView.setupSelectedDayCalendar(calendar)
            binding.calendarView.setSelectedDayPaintNormal()
            // Stored so that the year selector later opens at the selected day's year.
            mYear = calendar.year
            binding.calendarLoadDataPB.visible()
            // Detaching the previous source first keeps the agenda or an earlier day from writing
            // into the list after this switch.
            calendarItemsLive?.removeObservers(viewLifecycleOwner)
            calendarItemsLive = workspaceViewModel.getSelectedDayEvents(calendar, { checkDate ->
                binding.calendarView.checkDateIsWeekend(
                    checkDate
                )
            })
            calendarItemsLive?.observe(viewLifecycleOwner) { dayItems: List<CalendarItem> ->
                setCurrentDayItems(dayItems)
                // The FAB is shown in day mode because a new reminder is created for the selected
                // date.
                showFab()
            }
        }
    }

    /**
     * Sets the day title, colours it (red on weekends, accent otherwise), then fills the occasion
     * line from the selected day's occasion data.
     */
    private fun initDailyListHeader(calendar: Calendar) {
        binding.calendarDayTitleTV.text = binding.calendarView.getCurrentDateString(calendar)

        if (calendar.isWeekend) {
            binding.calendarDayOccasionDescTV.setTextColor(ActorStyle.getAccentColor(requireContext()))
            binding.calendarDayTitleTV.setTextColor(requireContext().getColorCompat(R.color.material_red_primary))
        } else {
            binding.calendarDayOccasionDescTV.setTextColor(ActorStyle.getAccentColor(requireContext()))
            binding.calendarDayTitleTV.setTextColor(ActorStyle.getAccentColor(requireContext()))
        }

        // Without removing the old observer, a previous day's occasion could overwrite this day's
        // header.
        selectedDayCalendarLive?.removeObservers(viewLifecycleOwner)
        selectedDayCalendarLive =
            workspaceViewModel.getOccasionCalendarLive(calendar.toString())
        selectedDayCalendarLive?.observe(viewLifecycleOwner) { calendarItem ->
            if (calendarItem != null) {
                if (LayoutUtil.isFA()) {
                    // Persian locale always uses the Persian description; other locales use the
                    // English one and fall back to Persian when English is empty.
                    binding.calendarDayOccasionDescTV.text = calendarItem.occasion!!.persianDescription
                } else {
                    if (calendarItem.occasion!!.englishDescription.isNotEmpty()) {
                        binding.calendarDayOccasionDescTV.text = calendarItem.occasion!!.englishDescription
                    } else {
                        binding.calendarDayOccasionDescTV.text = calendarItem.occasion!!.persianDescription
                    }
                }

                // Holidays turn both the description and the title red, overriding the weekday
                // accent set above.
                if (calendarItem.occasion!!.isHoliday) {
                    binding.calendarDayOccasionDescTV.setTextColor(requireContext().getColorCompat(R.color.material_red_primary))
                    binding.calendarDayTitleTV.setTextColor(requireContext().getColorCompat(R.color.material_red_primary))
                }
            } else {
                binding.calendarDayOccasionDescTV.text = ""
            }
            // The line is hidden whenever the resulting text is empty, including when no occasion
            // exists for the day.
            binding.calendarDayOccasionDescTV.visibility =
                if (binding.calendarDayOccasionDescTV.text.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun hideFab() {
        binding.workspaceCalendarFabFB.hide()
    }

    private fun showFab() {
        binding.workspaceCalendarFabFB.show()
    }

    override fun onYearChange(year: Int) {
        binding.calendarCurrentDateTV.text =
            LayoutUtil.formatNumber(year.toString())
    }

    /**
     * Opens the item's conversation and passes the task id so it opens on arrival; a null
     * peerUniqueId throws at the !!.
     */
    private fun openTask(calendarItem: CalendarItem) {
        val openIntent =
            Intents.openDialog(Peer.fromUniqueId(calendarItem.peerUniqueId!!), false, activity)
        openIntent.putExtra("AUTO_OPEN_TASK_ID", calendarItem.randomId)
        requireActivity().startActivity(openIntent)
    }

    private fun openMeeting(calendarItem: CalendarItem) {
        val openIntent =
            Intents.openDialog(Peer.fromUniqueId(calendarItem.peerUniqueId!!), false, activity)
        openIntent.putExtra("AUTO_OPEN_MEETING_ID", calendarItem.randomId)
        requireActivity().startActivity(openIntent)
    }

    private fun openExam(calendarItem: CalendarItem) {
        val openIntent =
            Intents.openDialog(Peer.fromUniqueId(calendarItem.peerUniqueId!!), false, activity)
        // The exam id is only attached when it is neither null nor 0, so such items open just the
        // conversation.
        if (calendarItem.randomId != null && calendarItem.randomId != 0L) openIntent.putExtra(
            "AUTO_OPEN_EXAM_ID",
            calendarItem.randomId
        )
        requireActivity().startActivity(openIntent)
    }

    /**
     * Starts with an empty list, so the empty state shows until the first LiveData value arrives.
     */
    private fun setUpRecyclerView() {
        setCurrentDayItems(ArrayList())
        binding.calendarItemListRV.adapter = adapter
        binding.calendarItemListRV.layoutManager = LinearLayoutManager(context)
        changeElevationDuringScroll(binding.calendarItemListRV)
    }

    /**
     * An empty day list shows the empty-day message in place of the list; either way the loading
     * bar is hidden because data has arrived.
     */
    private fun setCurrentDayItems(currentDayItems: List<CalendarItem>) {
        adapter.setItems(currentDayItems)
        if (currentDayItems.isEmpty()) {
            binding.calendarLoadDataEmptyTV.text =
                resources.getString(R.string.calendar_empty_day_list)
            binding.calendarCurrentDateDescLL.visible()
            binding.calendarItemListRV.gone()
            binding.calendarLoadDataEmptyContainerLL.visible()
        } else {
            binding.calendarLoadDataEmptyContainerLL.gone()
            binding.calendarCurrentDateDescLL.gone()
            binding.calendarItemListRV.visible()
        }
        binding.calendarLoadDataPB.gone()
    }

    private fun setAgendaItems(agendaItems: List<CalendarItem>) {
        // The same adapter is reused for the agenda, with true passed, unlike the day list.
        adapter.setItems(agendaItems, true)

        if (agendaItems.isEmpty()) {
            binding.calendarLoadDataEmptyTV.text = resources.getString(R.string.calendar_empty_agenda)
            binding.calendarCurrentDateDescLL.visible()
            binding.calendarItemListRV.gone()
            binding.calendarLoadDataEmptyContainerLL.visible()
        } else {
            binding.calendarLoadDataEmptyContainerLL.gone()
            binding.calendarCurrentDateDescLL.gone()
            binding.calendarItemListRV.visible()
        }

        binding.calendarLoadDataPB.gone()
        // The tour is started once, after the first non-empty agenda, 400 ms later; activity?.let
        // skips it if the fragment has detached by then.
        if (agendaItems.isNotEmpty() && !isTourShown) {
            isTourShown = true
            Runtime.postDelayedToMainThread({
                activity?.let { Tour.show(it, "tour.root.work_space_tab", null) }
            }, 400)
        }
    }
}
