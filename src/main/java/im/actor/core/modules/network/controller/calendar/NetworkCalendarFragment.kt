/*
 * Shows a network peer's calendar: a month/week calendar widget on top and, below it, one list
 * that holds either the agenda or the events of the selected day, with a header for that day and
 * any occasion on it. onViewCreated wires the widget and the list, then loadCalendarData
 * subscribes to the WorkspaceViewModel's month scheme, loading flag and occasions and starts in
 * agenda mode. Selecting a day, or choosing agenda from the bottom-sheet menu, swaps the single
 * calendarItemsLive source after removing the old observers, so one mode at a time feeds the
 * shared adapter. Tapping an item opens the peer's dialog with an extra that names the task,
 * meeting or exam to open.
 */
package im.actor.core.modules.network.controller.calendar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.entity.Peer
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.network.NetworkModule
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.calendar.view.CalendarView
import im.actor.core.modules.workspace.calendar.view.WorkspaceMonthView
import im.actor.core.modules.workspace.calendar.view.WorkspaceWeekView
import im.actor.core.modules.workspace.entity.CalendarItem
import im.actor.core.modules.workspace.storage.EventType
import im.actor.core.modules.workspace.view.adapter.CalendarItemAdapter
import im.actor.core.modules.workspace.view.viewmodel.WorkspaceViewModel
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.databinding.WorkspaceCalendarFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.visible

/**
 * The fragment implements both calendar listener interfaces so the widget reports day selection
 * and year changes straight to it; it registers itself in onViewCreated.
 */
class NetworkCalendarFragment :
    EntityFragment<NetworkModule, WorkspaceCalendarFragmentBinding>(
        ActorSDKMessenger.messenger().networkModule, true),
    CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {
    private var dataIsLoaded = false
    /**
     * Holds the current item source, agenda or selected day. It is replaced on each mode switch
     * after its observers are removed, so at most one item stream writes to the adapter.
     */
    private var calendarItemsLive: LiveData<List<CalendarItem>>? = null
    /**
     * The occasion lookup for the day shown in the header, swapped the same way in
     * initDailyListHeader.
     */
    private var selectedDayCalendarLive: LiveData<Calendar>? = null
    /**
     * The year the fragment last knew of. It is seeded from the widget's current year and updated
     * on each accepted day selection, and the year picker opens at it.
     */
    private var mYear = 0
    private lateinit var workspaceViewModel: WorkspaceViewModel
    private var isAlive = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the fragment and its fields across configuration changes while the view is
        // rebuilt, which is why per-view state is reset in onDestroyView.
        retainInstance = true
    }
    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): WorkspaceCalendarFragmentBinding {
        return WorkspaceCalendarFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        workspaceViewModel = ViewModelProvider(this)[WorkspaceViewModel::class.java]

        // The empty-state image is shown only for the official brand and hidden otherwise.
        if (Brand.isOfficial()) {
            binding.calendarLoadDataEmptyImageIV.visible()
            binding.calendarLoadDataEmptyImageIV.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.official_empty_workspace
                )
            )
        } else {
            binding.calendarLoadDataEmptyImageIV.gone()
        }

        // If the year picker is open, a tap closes it; otherwise the tap offers the agenda/year
        // bottom sheet.
        binding.calendarGoToYearIV.setOnClickListener { _ ->
            val menu = ContextMenu(context)
            if (binding.calendarView.isShowYearSelectedLayout) {
                binding.calendarView.closeYearSelectLayout()
            } else {
                menu.addItem(R.string.calendar_menu_agenda)
                menu.addItem(R.string.calendar_menu_year)
                // Item ids follow the order above: 0 = agenda, 1 = year
                menu.showBottomSheet { _, _, _, menuId ->
                    when (menuId.toInt()) {
                        0 -> {
                            // Agenda reloads the agenda list and collapses the calendar layout.
                            initAgenda()
                            binding.calendarLayoutCL.shrink()
                            menu.btmSheetDlg.dismiss()
                        }
                        1 -> {
                            // Opens the year picker at mYear and shows that year, formatted by
                            // LayoutUtil.formatNumber, in the date title.
                            if (!binding.calendarView.isShowYearSelectedLayout) {
                                binding.calendarView.showYearSelectLayout(mYear)
                                binding.calendarCurrentDateTV.text =
                                    LayoutUtil.formatNumber(mYear.toString())
                            }
                            menu.btmSheetDlg.dismiss()
                        }
                    }
                    menu.btmSheetDlg.dismiss()
                }
            }
        }
        binding.calendarGoToTodayIV.setOnClickListener { _ ->
            binding.calendarView.scrollToCurrent()
        }

        // The month and week view classes and both listeners are set before the first scheme or
        // occasion data can arrive from the observers in loadCalendarData.
        binding.calendarView.setMonthView(WorkspaceMonthView::class.java)
        binding.calendarView.setWeekView(WorkspaceWeekView::class.java)
        binding.calendarView.setOnYearChangeListener(this)
        binding.calendarView.setOnCalendarSelectListener(this)
        mYear = binding.calendarView.curYear

        Runtime.postDelayedToMainThread({
            binding.calendarLayoutCL.shrink()
        }, 100L)
        binding.calendarCurrentDateTV.text = binding.calendarView.currentDateString
        binding.calendarView.setupSelectedDayCalendar()
        // The list starts empty, so the empty-day message shows until the agenda stream delivers
        // its first value.
        setUpRecyclerView()

        loadCalendarData()
    }

    private fun loadCalendarData() {
        // Observers are registered at most once per view. The flag is cleared in onDestroyView, so
        // a recreated view of the retained instance registers them again.
        if (!dataIsLoaded) {
            // Month scheme data is keyed by the peer id and handed to the widget unchanged.
            workspaceViewModel.getMonthSchemeLive(peer.peerId).observe(viewLifecycleOwner) { calendarSchemeData ->
                binding.calendarView.setSchemeDate(calendarSchemeData)
            }
            // Both loading views follow the view model's loading flag together.
            workspaceViewModel.isLoading().observe(viewLifecycleOwner) { isLoadingBool ->
                when (isLoadingBool) {
                    true -> {
                        binding.calendarLoadOccasionsPB.visibility = View.VISIBLE
                        binding.calendarLoadOccasionsSP.visibility = View.VISIBLE
                    }
                    false -> {
                        binding.calendarLoadOccasionsPB.visibility = View.GONE
                        binding.calendarLoadOccasionsSP.visibility = View.GONE
                    }
                }
            }
            workspaceViewModel.getOccasions().observe(viewLifecycleOwner) { list ->
                binding.calendarView.setOccasionDate(list)
            }
            // The fragment opens in agenda mode, and only after all three observers are attached.
            initAgenda()
            dataIsLoaded = true
        }
    }

    /**
     * Selections outside the widget's range are ignored.
     */
    override fun onCalendarOutOfRange(calendar: Calendar) {}

    /**
     * Reacts only when the selection changed, or when the widget is still painted for agenda mode.
     * Example: in agenda mode today is selected; tapping today gives isSelectionChanged false but
     * isSelectedDayPaintAgenda true, so the day list replaces the agenda.
     */
    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean, isSelectionChanged: Boolean) {
        if (isSelectionChanged || binding.calendarView.isSelectedDayPaintAgenda) {
            binding.calendarCurrentDateTV.visible()
            binding.calendarCurrentDateTV.text =
                binding.calendarView.getCurrentDateString(calendar)
            initDailyListHeader(calendar)
            binding.calendarView.setupSelectedDayCalendar(calendar)
            // Leaves agenda painting, so the next tap on the same day is ignored by the check
            // above.
            binding.calendarView.setSelectedDayPaintNormal()
            mYear = calendar.year
            binding.calendarLoadDataPB.visible()
            // The previous source's observers are removed before reassignment, so a late agenda or
            // other-day emission cannot overwrite this day's list.
            calendarItemsLive?.removeObservers(viewLifecycleOwner)
            // The view model gets the widget's weekend check as a callback and the peer id to
            // filter events.
            calendarItemsLive = workspaceViewModel.getSelectedDayEvents(
                calendar,
                { day -> binding.calendarView.checkDateIsWeekend(day) },
                peer.peerId
            )
            calendarItemsLive?.observe(viewLifecycleOwner) { list ->
                setCurrentDayItems(list)
            }
        }
    }

    /**
     * Scrolls to today, marks the selected day with agenda painting, and points the shared item
     * source at the agenda events.
     */
    private fun initAgenda() {
        binding.calendarLoadDataPB.visible()
        binding.calendarView.scrollToCurrent()
        binding.calendarView.setSelectedDayPaintAgenda()
        calendarItemsLive?.removeObservers(viewLifecycleOwner)
        calendarItemsLive = workspaceViewModel.getAgendaEvents({ day ->
            binding.calendarView.checkDateIsWeekend(day)
        }, peer.peerId)
        calendarItemsLive?.observe(viewLifecycleOwner) { agendaList ->
            setAgendaItems(agendaList)
        }
    }

    /**
     * Sets the header title and colors for the given day, then observes its occasion to fill and
     * possibly recolor the description.
     */
    private fun initDailyListHeader(calendarData: Calendar) {
        binding.calendarDayTitleTV.text =
            binding.calendarView.getCurrentDateString(calendarData)
        // Colors are set on both branches because the views are reused across selections; a
        // weekend day gets a red title, and a holiday seen below turns both texts red.
        if (calendarData.isWeekend) {
            binding.calendarDayOccasionDescTV.setTextColor(requireContext().getColorCompat(R.color.material_primary))
            binding.calendarDayTitleTV.setTextColor(requireContext().getColorCompat(R.color.material_red_primary))
        } else {
            binding.calendarDayOccasionDescTV.setTextColor(requireContext().getColorCompat(R.color.material_primary))
            binding.calendarDayTitleTV.setTextColor(requireContext().getColorCompat(R.color.material_primary))
        }
        selectedDayCalendarLive?.removeObservers(viewLifecycleOwner)
        // The occasion lookup is keyed by the day's toString value.
        selectedDayCalendarLive = workspaceViewModel.getOccasionCalendarLive(calendarData.toString())
        selectedDayCalendarLive?.observe(viewLifecycleOwner) { fetchCalendar: Calendar? ->
            if (fetchCalendar != null) {
                // Persian layouts show the Persian description; others show the English one,
                // falling back to Persian when English is empty.
                if (LayoutUtil.isFA()) {
                    binding.calendarDayOccasionDescTV.text = fetchCalendar.occasion!!.persianDescription
                } else {
                    binding.calendarDayOccasionDescTV.text = if (fetchCalendar.occasion!!.englishDescription.isNotEmpty()) {
                        fetchCalendar.occasion!!.englishDescription
                    } else {
                        fetchCalendar.occasion!!.persianDescription
                    }
                }
                if (fetchCalendar.occasion!!.isHoliday) {
                    binding.calendarDayOccasionDescTV.setTextColor(requireContext().getColorCompat(R.color.material_red_primary))
                    binding.calendarDayTitleTV.setTextColor(requireContext().getColorCompat(R.color.material_red_primary))
                }
            } else {
                // With no occasion the text is cleared, and the check below then hides the view,
                // so an empty description takes no space.
                binding.calendarDayOccasionDescTV.text = ""
            }
            binding.calendarDayOccasionDescTV.visibility =
                if (binding.calendarDayOccasionDescTV.text.isNotEmpty()) View.VISIBLE
                else View.GONE
        }
    }

    /**
     * A year change only updates the title text; mYear is left as it is.
     */
    override fun onYearChange(year: Int) {
        binding.calendarCurrentDateTV.text = LayoutUtil.formatNumber(year.toString())
    }

    /**
     * Opens the item's peer dialog, built from peerUniqueId, with the task id passed under
     * AUTO_OPEN_TASK_ID.
     */
    private fun openTask(item: CalendarItem) {
        val intent = Intents.openDialog(
            Peer.fromUniqueId(item.peerUniqueId!!),
            false,
            activity as Context
        )
        intent.putExtra("AUTO_OPEN_TASK_ID", item.randomId)
        requireActivity().startActivity(intent)

    }

    /**
     * Same as openTask, but the id goes under AUTO_OPEN_MEETING_ID.
     */
    private fun openMeeting(item: CalendarItem) {
        val intent = Intents.openDialog(
            Peer.fromUniqueId(item.peerUniqueId!!),
            false,
            activity as Context
        )
        intent.putExtra("AUTO_OPEN_MEETING_ID", item.randomId)
        requireActivity().startActivity(intent)
    }

    private fun openExam(item: CalendarItem) {
        val intent = Intents.openDialog(
            Peer.fromUniqueId(item.peerUniqueId!!),
            false,
            activity as Context
        )
        // A zero randomId opens the dialog without the exam extra.
        if (item.randomId != 0L) {
            intent.putExtra("AUTO_OPEN_EXAM_ID", item.randomId)
        }
        requireActivity().startActivity(intent)
    }

    /**
     * The adapter is created once with the fragment, so it outlives view recreation of the
     * retained instance and is reattached to each new RecyclerView in setUpRecyclerView.
     */
    private val adapter = CalendarItemAdapter(
        this::onCalendarItemTap
    )

    private fun setUpRecyclerView() {
        setCurrentDayItems(arrayListOf())
        binding.calendarItemListRV.adapter = adapter
        binding.calendarItemListRV.layoutManager = LinearLayoutManager(context)
        changeElevationDuringScroll(binding.calendarItemListRV)
    }

    /**
     * An empty list shows the empty-day message and hides the RecyclerView; either way the loading
     * bar shown by the caller is hidden at the end.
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
        // Mirrors setCurrentDayItems, but passes true to the adapter and uses the agenda's empty
        // message.
        adapter.setItems(agendaItems, true)
        if (agendaItems.isEmpty()) {
            binding.calendarLoadDataEmptyTV.text =
                resources.getString(R.string.calendar_empty_agenda)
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

    /**
     * PROJECT_TASK, MEETING and EXAM each open the dialog with their own auto-open extra; any
     * other event type throws instead of opening anything.
     */
    private fun onCalendarItemTap(calendarItem: CalendarItem){
        when (calendarItem.eventType) {
            EventType.PROJECT_TASK -> {
                openTask(calendarItem)
            }
            EventType.MEETING -> {
                openMeeting(calendarItem)
            }
            EventType.EXAM -> {
                openExam(calendarItem)
            }
            EventType.CUSTOM -> {
                throw NotImplementedError("EventType.CUSTOM is not implemented.")
            }
            else -> throw java.lang.NullPointerException()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The observers were bound to viewLifecycleOwner and end with the view, so the flag must
        // be cleared for the next view to subscribe again.
        dataIsLoaded = false
    }

    override fun onDestroy() {
        super.onDestroy()
        isAlive = false
    }
}
