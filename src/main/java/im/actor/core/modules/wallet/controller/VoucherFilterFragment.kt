/*
 * Shows a bottom-sheet form for filtering vouchers by a date option (today, recent week, recent
 * month or a custom period with start and end pickers) plus name and reference text, and returns
 * the chosen filter to the parent fragment as a fragment result. An optional incoming filter
 * travels through the arguments and is handed to FilterVoucherViewModel, whose LiveData is then
 * drawn back onto the checkboxes and text fields. Checked-change listeners keep the four date
 * checkboxes mutually exclusive on screen, while touch flags make sure only user-made changes
 * reach the view model. Picked dates go into the view model, and its display-date LiveData updates
 * the labels.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.wallet.view.viewmodel.DateFilterType
import im.actor.core.modules.wallet.view.viewmodel.FilterVoucherField
import im.actor.core.modules.wallet.view.viewmodel.FilterVoucherViewModel
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.storage.CalendarType
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentVoucherFilterBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DatePicker
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.persian.calendar.core.models.CivilDate
import im.actor.sdk.view.FullBottomSheetFragment
import java.util.Date

class VoucherFilterFragment : FullBottomSheetFragment<FragmentVoucherFilterBinding>() {

    override var bottomSheetId = R.id.bottomSheet
    override var sheetCancelId = R.id.sheetCancel
    override var toolbarTopId = R.id.toolbarTop
    override var toolbarBottomId = R.id.toolbar

    private lateinit var viewModel: FilterVoucherViewModel
    /**
     * Each touch flag is set by an onTouch listener before the matching checked-change event and
     * cleared once used, so changes made in code (unchecking the other boxes, restoring a passed
     * filter) don't call the view model's select methods.
     */
    private var isTouchToday = false
    private var isTouchWeek = false
    private var isTouchMonth = false
    private var isTouchPeriod = false
    /**
     * Filter read from the arguments; whether it is null is also passed to selectPeriod and
     * decides whether the restoring observer is attached.
     */
    private var passedFilterField: FilterVoucherField? = null

    companion object {
        fun create(filterVoucherField: FilterVoucherField? = null): VoucherFilterFragment =
            VoucherFilterFragment().apply {
                // When no filter is given, no arguments bundle is set, so onCreate reads null; the
                // "PARAM_1" key must match the one read there.
                filterVoucherField?.copy()?.let {
                    arguments = bundleOf(
                        "PARAM_1" to it
                    )
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here so it is ready before init runs from onViewCreated.
        passedFilterField = arguments?.getParcelable("PARAM_1")
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentVoucherFilterBinding {
        return FragmentVoucherFilterBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        binding.voucherFilterTopDoneBT.setOnClickListener {
            next()
        }
        binding.voucherFilterDoneBT.setOnClickListener {
            next()
        }

        binding.voucherFilterTopCancelBT.setOnClickListener {
            forceHide()
        }
        binding.voucherFilterCancelBT.setOnClickListener {
            forceHide()
        }
        binding.voucherFilterTopTitleTV.typeface = Fonts.bold()
        binding.voucherFilterTitleTV.typeface = Fonts.bold()
        binding.filterVoucherDateLabelTV.typeface = Fonts.bold()
        binding.filterVoucherNameLabelTV.typeface = Fonts.bold()
        binding.filterVoucherReferenceLabelTV.typeface = Fonts.bold()

        // ViewModelProvider(this) scopes the view model to this fragment; a passed filter is
        // loaded into it and rendered by the observer, otherwise the view model sets its initial
        // values.
        viewModel = ViewModelProvider(this)[FilterVoucherViewModel::class.java]
        val filterField = passedFilterField
        if (filterField != null) {
            viewModel.setFilterField(filterField)
            subscribeObserverFilterField()
        } else {
            viewModel.initialValue()
        }

        binding.filterVoucherContainerStartDateLL.setOnClickListener {
            showDatePickerFromDate()
        }
        binding.filterVoucherContainerEndDateLL.setOnClickListener {
            showDatePickerToDate()
        }

        // Returning false lets the touch continue to the checkbox, so it still toggles normally.
        binding.filterVoucherTodayCB.setOnTouchListener { _, _ ->
            isTouchToday = true
            false
        }
        binding.filterVoucherRecentWeekCB.setOnTouchListener { _, _ ->
            isTouchWeek = true
            false
        }
        binding.filterVoucherRecentMonthCB.setOnTouchListener { _, _ ->
            isTouchMonth = true
            false
        }
        binding.filterVoucherPeriodCB.setOnTouchListener { _, _ ->
            isTouchPeriod = true
            false
        }

        // Checking one box unchecks the other three; those unchecks fire their own listeners with
        // isChecked false, but since their touch flags are false the view model is not told.
        // Example: Today is checked and the user taps Week, so isTouchWeek becomes true, the Week
        // listener unchecks Today (no view model call), then calls selectRecentWeek(true) and
        // clears the flag.
        binding.filterVoucherTodayCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.filterVoucherRecentWeekCB.isChecked = false
                binding.filterVoucherRecentMonthCB.isChecked = false
                binding.filterVoucherPeriodCB.isChecked = false
            }

            if (isTouchToday) {
                viewModel.selectToday(isChecked)
                isTouchToday = false
            }
        }
        binding.filterVoucherRecentWeekCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.filterVoucherTodayCB.isChecked = false
                binding.filterVoucherRecentMonthCB.isChecked = false
                binding.filterVoucherPeriodCB.isChecked = false
            }
            if (isTouchWeek) {
                viewModel.selectRecentWeek(isChecked)
                isTouchWeek = false
            }
        }
        binding.filterVoucherRecentMonthCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.filterVoucherTodayCB.isChecked = false
                binding.filterVoucherRecentWeekCB.isChecked = false
                binding.filterVoucherPeriodCB.isChecked = false
            }
            if (isTouchMonth) {
                viewModel.selectRecentMonth(isChecked)
                isTouchMonth = false
            }
        }
        binding.filterVoucherPeriodCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.filterVoucherTodayCB.isChecked = false
                binding.filterVoucherRecentWeekCB.isChecked = false
                binding.filterVoucherRecentMonthCB.isChecked = false
            }
            if (isTouchPeriod) {
                // The second argument tells the view model whether the sheet was opened with an
                // existing filter.
                viewModel.selectPeriod(isChecked, (passedFilterField != null))
                isTouchPeriod = false
            }

        }

        // Subscribe
        subscribeObserverIsVisiblePeriodContainer()
        subscribeObserverValidationError()
        subscribeObserverStartDate()
        subscribeObserverEndDate()
    }

    /**
     * Both text fields are trimmed before applyFilter; when it returns null nothing is sent and
     * the sheet stays open.
     */
    private fun next() {
        val filterField = viewModel.applyFilter(
            binding.filterVoucherNameET.text.toString().trim(),
            binding.filterVoucherReferenceET.text.toString().trim()
        )
        filterField?.let {
            // The parent must listen on "VOUCHER_FILTER_REQUEST_CODE" and read the filter from
            // "KEY_FILTER_FIELD".
            parentFragmentManager.setFragmentResult(
                "VOUCHER_FILTER_REQUEST_CODE",
                bundleOf(
                    "KEY_FILTER_FIELD" to it
                )
            )
            forceHide()
        }
    }

    private fun subscribeObserverIsVisiblePeriodContainer() {
        viewModel.isVisiblePeriodContainer().observe(viewLifecycleOwner) {
            // Null values are ignored, leaving the period container's visibility as it was.
            it?.let {
                binding.filterVoucherContainerPeriodCL.isVisible = it
            }
        }
    }

    private fun subscribeObserverValidationError() {
        viewModel.getValidationError().observe(viewLifecycleOwner) {
            it?.let { stringResource ->
                toast(stringResource)
            }
        }
    }

    private fun subscribeObserverFilterField() {
        viewModel.getFilterField().observe(viewLifecycleOwner) {
            // Restores the passed filter onto the form. For TODAY, RECENT_WEEK and RECENT_MONTH
            // the touch flags are false, so checking the box only unchecks the others; for PERIOD
            // the flag is set first so the checked change also reaches selectPeriod(true, true).
            when (it.durationFilterModel?.dateFilterType) {
                DateFilterType.TODAY -> {
                    binding.filterVoucherTodayCB.isChecked = true
                }

                DateFilterType.RECENT_WEEK -> {
                    binding.filterVoucherRecentWeekCB.isChecked = true
                }

                DateFilterType.RECENT_MONTH -> {
                    binding.filterVoucherRecentMonthCB.isChecked = true
                }

                DateFilterType.PERIOD -> {
                    isTouchPeriod = true
                    binding.filterVoucherPeriodCB.isChecked = true

                    // The dates are written only when both are present, which is what the non-null
                    // assertions below depend on.
                    if (it.durationFilterModel?.startDate != null && it.durationFilterModel?.endDate != null) {
                        binding.filterVoucherStartDateTV.text =
                            ActorSDKMessenger.messenger()
                                .formatter
                                .formatDateGeneric(it.durationFilterModel?.startDate!!)

                        binding.filterVoucherEndDateTV.text =
                            ActorSDKMessenger.messenger()
                                .formatter
                                .formatDateGeneric(it.durationFilterModel?.endDate!!)
                    }
                }

                else -> {}
            }

            // A null or empty name leaves the field untouched rather than clearing it; the same
            // holds for the reference below.
            if (!it.name.isNullOrEmpty())
                binding.filterVoucherNameET.setText(it.name)

            if (!it.reference.isNullOrEmpty())
                binding.filterVoucherReferenceET.setText(it.reference)

        }
    }

    private fun subscribeObserverStartDate() {
        viewModel.getDisplayStartDate().observe(viewLifecycleOwner) {
            // A null start date clears the label.
            if (it != null)
                binding.filterVoucherStartDateTV.text =
                    ActorSDKMessenger.messenger().formatter.formatDateGeneric(it)
            else binding.filterVoucherStartDateTV.text = null
        }
    }

    private fun subscribeObserverEndDate() {
        viewModel.getDisplayEndDate().observe(viewLifecycleOwner) {
            // A null end date clears the label.
            if (it != null)
                binding.filterVoucherEndDateTV.text =
                    ActorSDKMessenger.messenger().formatter.formatDateGeneric(it)
            else binding.filterVoucherEndDateTV.text = null
        }
    }

    private fun showDatePickerFromDate() {
        // Uses the view model's start date, or the current time when it has none, as the picker's
        // initial value.
        val date = viewModel.getDateToShowFromDate() ?: Date().time

        // Hides the keyboard of whichever view has focus so it does not stay open over the picker.
        activity?.currentFocus?.let { v ->
            KeyboardHelper.setImeVisibility(v, false)
        }

        // The millis are split into Gregorian year, month and day, then converted to Persian when
        // the app uses that calendar, so the year bounds below are in the same calendar system the
        // picker shows.
        val civilDate = CivilDate()
        civilDate.timeInMillis = date
        val selectedAt = Calendar()
        selectedAt.setUpGregorian(
            civilDate.year, civilDate.month, civilDate.dayOfMonth
        )
        if (ActorSDKApplication.getCalendarType() == CalendarType.PERSIAN) {
            selectedAt.convertToPersian()
        }
        val datePicker = DatePicker(requireContext())
        datePicker.setTimeEnable(false)
        // The picker's range spans 100 years either side of the initial year; for year Y it runs
        // from Y - 100 to Y + 100.
        datePicker.setMinYear(selectedAt.year - 100)
        datePicker.setMaxYear(selectedAt.year + 100)
        // The callback reads the chosen time back from the picker and stores it as the start date;
        // the start-date observer then updates the label.
        datePicker.show(civilDate.timeInMillis) {
            viewModel.setStartDate(datePicker.getTime())
        }
    }

    private fun showDatePickerToDate() {
        // Same steps as for the start date, but it starts from the view model's end date and
        // stores the picked time through setEndDate.
        val date = viewModel.getDateToShowToDate() ?: Date().time

        activity?.currentFocus?.let { v ->
            KeyboardHelper.setImeVisibility(v, false)
        }

        val civilDate = CivilDate()
        civilDate.timeInMillis = date
        val selectedAt = Calendar()
        selectedAt.setUpGregorian(
            civilDate.year, civilDate.month, civilDate.dayOfMonth
        )
        if (ActorSDKApplication.getCalendarType() == CalendarType.PERSIAN) {
            selectedAt.convertToPersian()
        }
        val datePicker = DatePicker(requireContext())
        datePicker.setTimeEnable(false)
        datePicker.setMinYear(selectedAt.year - 100)
        datePicker.setMaxYear(selectedAt.year + 100)
        datePicker.show(civilDate.timeInMillis) {
            viewModel.setEndDate(datePicker.getTime())
        }
    }
}
