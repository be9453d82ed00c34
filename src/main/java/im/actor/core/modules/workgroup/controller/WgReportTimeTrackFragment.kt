/*
 * Shows time-track report totals for one chat peer and lets the user pick the reporting period.
 * The peer id comes from the host activity's intent. The view model loads the track list, holds
 * the filter type and date range, and publishes the totals, errors and current filter as LiveData
 * that the fragment only renders. A dialog chooses daily, weekly, monthly, yearly or a selective
 * range. Radio clicks and date picks push state to the view model right away; OK then calls
 * calculateReport, while cancelling clears the range.
 */
package im.actor.core.modules.workgroup.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import im.actor.core.entity.Peer
import im.actor.core.modules.workgroup.viewModel.TypeTimeTrackFilter
import im.actor.core.modules.workgroup.viewModel.WgReportTimeTrackViewModel
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.storage.CalendarType
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.DialogTimeTrackSelectPeriodReportBinding
import im.actor.sdk.databinding.FragmentWgReportTimeTrackBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DatePicker
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.persian.calendar.core.models.CivilDate

class WgReportTimeTrackFragment : BaseViewBindingFragment<FragmentWgReportTimeTrackBinding>() {

    private lateinit var peer: Peer
    private lateinit var viewModel: WgReportTimeTrackViewModel

    init {
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.wg_report_time_track)
        // A missing "chat_peer" extra falls back to 0L. This must run in onCreate, which comes
        // before onViewCreated, because init() passes the lateinit peer to the view model and
        // would throw if it were unset.
        peer = Peer.fromUniqueId(requireActivity().intent.getLongExtra("chat_peer", 0L))
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentWgReportTimeTrackBinding {
        return FragmentWgReportTimeTrackBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // Scoping the view model to this fragment keeps its state across configuration changes. It
        // must be assigned before the observer subscriptions below, since they all read it.
        viewModel = ViewModelProvider(this)[WgReportTimeTrackViewModel::class.java]

        setDefaultDateValue()
        binding.selectPeriodContainer.setOnClickListener { showPeriodReportDialog() }
        // Each subscription uses viewLifecycleOwner, so observers detach when the view is
        // destroyed and a recreated view gets fresh ones in onViewCreated.
        subscribeObserverTotalHourTimeTrack()
        subscribeObserverTotalHourNetTimeTrack()
        subscribeObserverTotalHourMiscellaneousWork()
        subscribeObserverValidationError()
        subscribeObserverCurrentFilterType()
    }

    private fun setDefaultDateValue() {
        // This only requests the peer's time-track list. The totals appear later through the
        // LiveData observers, not from a return value.
        viewModel.getTimeTrackList(peer)
    }

    private fun showPeriodReportDialog() {
        val bindingDialog = DialogTimeTrackSelectPeriodReportBinding.inflate(layoutInflater)

        val dialog = AlertDialog.Builder(requireContext())
            .setView(bindingDialog.root)
            .setCancelable(true)
            .show()

        //init UI Dialog
        when (viewModel.currentTypeFilterReport.value) {
            // The dialog mirrors the current filter. Only SELECTIVE reveals the date fields and
            // fills them with the view model's stored dates. A null filter leaves every radio
            // button unchecked.
            TypeTimeTrackFilter.DAILY -> {
                bindingDialog.dailyRadioButton.isChecked = true
            }

            TypeTimeTrackFilter.WEEKLY -> {
                bindingDialog.weeklyRadioButton.isChecked = true
            }

            TypeTimeTrackFilter.MONTHLY -> {
                bindingDialog.monthlyRadioButton.isChecked = true
            }

            TypeTimeTrackFilter.YEARLY -> {
                bindingDialog.yearlyRadioButton.isChecked = true
            }

            TypeTimeTrackFilter.SELECTIVE -> {
                bindingDialog.optionalRadioButton.isChecked = true
                bindingDialog.layoutSelectDate.visibility = View.VISIBLE
                bindingDialog.startDateText.text =
                    ActorSDKMessenger.messenger().formatter.formatDateGeneric(viewModel.dateToShowStartDate)
                bindingDialog.endDateText.text =
                    ActorSDKMessenger.messenger().formatter.formatDateGeneric(viewModel.dateToShowEndDate)
            }

            else -> {}
        }

        bindingDialog.let {
            // Clearing the range here drops any dates picked in this dialog session. Calling
            // dismiss() does not fire the cancel listener, so this call is needed alongside it.
            it.cancelButton.setOnClickListener {
                viewModel.clearDateRange()
                dialog.dismiss()
            }

            it.okButton.setOnClickListener {
                // The filter and dates were already stored by the radio and date-picker handlers,
                // so OK only triggers the calculation. The page label has already changed before
                // OK is pressed.
                viewModel.calculateReport()
                dialog.dismiss()
            }

            // Because the dialog is cancelable, back presses and outside taps land here and clear
            // the range, the same as the cancel button.
            dialog.setOnCancelListener {
                viewModel.clearDateRange()
            }

            it.dailyRadioButton.setOnClickListener {
                viewModel.setCurrentTypeFilterReport(TypeTimeTrackFilter.DAILY)
                bindingDialog.layoutSelectDate.visibility = View.GONE
            }

            it.weeklyRadioButton.setOnClickListener {
                viewModel.setCurrentTypeFilterReport(TypeTimeTrackFilter.WEEKLY)
                bindingDialog.layoutSelectDate.visibility = View.GONE
            }

            it.monthlyRadioButton.setOnClickListener {
                viewModel.setCurrentTypeFilterReport(TypeTimeTrackFilter.MONTHLY)
                bindingDialog.layoutSelectDate.visibility = View.GONE
            }

            it.yearlyRadioButton.setOnClickListener {
                viewModel.setCurrentTypeFilterReport(TypeTimeTrackFilter.YEARLY)
                bindingDialog.layoutSelectDate.visibility = View.GONE
            }

            // Unlike the other options, this does not set SELECTIVE. The filter switches only when
            // a start or end date is actually picked in showDatePicker.
            it.optionalRadioButton.setOnClickListener {
                bindingDialog.layoutSelectDate.visibility = View.VISIBLE
            }

            it.startDateContainer.setOnClickListener {
                showDatePicker(TYPE_START_DATE, bindingDialog)
            }

            it.endDateContainer.setOnClickListener {
                showDatePicker(TYPE_END_DATE, bindingDialog)
            }
        }
    }

    private fun showDatePicker(type: Int, bindingDialog: DialogTimeTrackSelectPeriodReportBinding) {
        // The picker opens on whichever stored bound is being edited.
        val initialDate = if (type == TYPE_START_DATE) viewModel.dateToShowStartDate else viewModel.dateToShowEndDate
        val currentFocus = activity?.currentFocus
        if (currentFocus != null) {
            KeyboardHelper.setImeVisibility(currentFocus, false)
        }

        // The stored millis are split into Gregorian year, month and day. The Calendar is
        // converted to Persian only when the app uses that calendar, so the picker's year bounds
        // match the calendar the user sees.
        val date = CivilDate()
        date.setTimeInMillis(initialDate)
        val calendar = Calendar()
        calendar.setUpGregorian(date.year, date.month, date.dayOfMonth)
        if (ActorSDKApplication.getCalendarType() == CalendarType.PERSIAN) {
            calendar.convertToPersian()
        }

        val picker = DatePicker(requireContext())
        picker.isTimeEnable = false
        // The bounds are relative to the initial year. For example, year 1402 gives a range of
        // 1302 to 1502.
        picker.minYear = calendar.year - 100
        picker.maxYear = calendar.year + 100
        picker.show(date.timeInMillis) {
            if (type == TYPE_START_DATE) {
                // Named arguments send only the edited bound, leaving the other to the view
                // model's defaults. Each pick both marks the filter SELECTIVE and refreshes the
                // matching dialog text.
                viewModel.setCurrentTypeFilterReport(
                    TypeTimeTrackFilter.SELECTIVE,
                    dateToStartShow = picker.time
                )
                bindingDialog.startDateText.text =
                    ActorSDKMessenger.messenger().formatter.formatDateGeneric(picker.time)
            } else {
                viewModel.setCurrentTypeFilterReport(
                    TypeTimeTrackFilter.SELECTIVE,
                    dateToEndShow = picker.time
                )
                bindingDialog.endDateText.text =
                    ActorSDKMessenger.messenger().formatter.formatDateGeneric(picker.time)
            }
        }
    }

    private fun subscribeObserverCurrentFilterType(){
        viewModel.currentTypeFilterReport.observe(viewLifecycleOwner) { typeFilter ->
            typeFilter?.let {
                // Each filter type maps to a fixed period label on the main page. A null emission
                // is ignored, so the previous label stays.
                when(it){
                    TypeTimeTrackFilter.DAILY -> {
                        binding.periodTimeText.text = getString(R.string.wg_report_time_track_filter_day)
                    }

                    TypeTimeTrackFilter.WEEKLY -> {
                        binding.periodTimeText.text = getString(R.string.wg_report_time_track_filter_week)
                    }

                    TypeTimeTrackFilter.MONTHLY -> {
                        binding.periodTimeText.text = getString(R.string.wg_report_time_track_filter_month)
                    }

                    TypeTimeTrackFilter.YEARLY -> {
                        binding.periodTimeText.text = getString(R.string.wg_report_time_track_filter_year)
                    }

                    TypeTimeTrackFilter.SELECTIVE -> {
                        binding.periodTimeText.text =getString(R.string.wg_report_time_track_filter_selective)
                    }

                    else -> {}
                }
            }
        }
    }

    private fun subscribeObserverTotalHourTimeTrack() {
        // The totals arrive as ready-formatted strings. A null value leaves the previous text in
        // place.
        viewModel.totalHourTimeTrack.observe(viewLifecycleOwner) { time ->
            time?.let {
                binding.totalHourTimeTrackText.text = it
            }
        }
    }

    private fun subscribeObserverTotalHourNetTimeTrack() {
        viewModel.totalHourNetTimeTrack.observe(viewLifecycleOwner) { time ->
            time?.let {
                binding.totalHourNetTimeTrackText.text = it
            }
        }
    }

    private fun subscribeObserverTotalHourMiscellaneousWork() {
        viewModel.totalHourMiscellaneousWork.observe(viewLifecycleOwner) { time ->
            time?.let {
                binding.totalHourMiscellaneousText.text = it
            }
        }
    }

    private fun subscribeObserverValidationError() {
        // Every non-null value from the view model is shown as a toast.
        viewModel.validationErrorMessage.observe(viewLifecycleOwner) { messageRes ->
            messageRes?.let { toast(it) }
        }
    }

    companion object {
        /**
         * These constants tell showDatePicker which bound to edit. Any value other than
         * TYPE_START_DATE is treated as the end date.
         */
        private const val TYPE_START_DATE = 1
        private const val TYPE_END_DATE = 2
    }
}
