/*
 * Shows a full-height bottom sheet where the user picks wallet transaction filters: receive and
 * withdraw types, one date option (today, recent week, recent month or a custom period with start
 * and end dates) and a voucher number. Each control forwards its changes to a
 * FilterTransactionViewModel. LiveData from that view model drives the period container's
 * visibility, the two date labels and the validation toasts. When the sheet is opened with an
 * existing filter, the view model is seeded with it and the matching controls are checked again.
 * Confirming asks the view model to build the filter; if it returns one, the sheet publishes it as
 * a fragment result to the parent and hides.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.wallet.view.viewmodel.DateFilterType
import im.actor.core.modules.wallet.view.viewmodel.FilterTransactionField
import im.actor.core.modules.wallet.view.viewmodel.FilterTransactionViewModel
import im.actor.core.modules.wallet.view.viewmodel.TransactionType
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.storage.CalendarType
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentTransactionFilterBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DatePicker
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.persian.calendar.core.models.CivilDate
import im.actor.sdk.view.FullBottomSheetFragment
import java.util.Date

class TransactionFilterFragment : FullBottomSheetFragment<FragmentTransactionFilterBinding>() {

    companion object {
        /**
         * A given filter is copied into the arguments under PARAM_1. With no filter, no arguments
         * bundle is set, so onCreate reads null and init starts the view model from initialValue
         * instead.
         */
        fun create(filterTransactionField: FilterTransactionField? = null): TransactionFilterFragment {
            val f = TransactionFilterFragment()
            filterTransactionField?.let {
                val bundle = Bundle()
                bundle.putParcelable(PARAM_1, it.copy())
                f.arguments = bundle
            }
            return f
        }

        const val PARAM_1 = "PARAM_1"

    }

    /**
     * These point the FullBottomSheetFragment base at this layout's sheet, cancel view and top and
     * bottom toolbars.
     */
    override var bottomSheetId: Int = R.id.bottomSheet
    override var sheetCancelId: Int = R.id.sheetCancel
    override var toolbarTopId: Int = R.id.toolbarTop
    override var toolbarBottomId: Int = R.id.toolbar

    private lateinit var viewModel: FilterTransactionViewModel

    /**
     * Each flag is set by a touch on its date checkbox and cleared by that box's checked listener,
     * so only a change that follows a touch reaches the view model.
     */
    private var isTouchToday = false
    private var isTouchWeek = false
    private var isTouchMonth = false
    private var isTouchPeriod = false

    /**
     * This is non-null only when create received a filter. It decides between restoring and
     * initial values, and it is passed to selectPeriod as a flag.
     */
    private var passedFilterField: FilterTransactionField? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        passedFilterField = arguments?.getParcelable(PARAM_1)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentTransactionFilterBinding {
        return FragmentTransactionFilterBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        binding.transactionFilterTopDoneBT.setOnClickListener { next() }
        binding.transactionFilterDoneBT.setOnClickListener { next() }
        binding.transactionFilterTopCancelBT.setOnClickListener { forceHide() }
        binding.transactionFilterCancelBT.setOnClickListener { forceHide() }

        binding.transactionFilterTopTitleTV.setTypeface(Fonts.bold())
        binding.transactionFilterTitleTV.setTypeface(Fonts.bold())

        binding.filterTransactionTypeLabelTV.setTypeface(Fonts.bold())
        binding.filterTransactionDateLabelTV.setTypeface(Fonts.bold())
        binding.filterTransactionRelatedToVoucherLabelTV.setTypeface(Fonts.bold())

        // The view model is scoped to this fragment, so its state lives with this sheet and is not
        // shared with the parent.
        viewModel = ViewModelProvider(this)[FilterTransactionViewModel::class.java]

        // The filter-field observer is registered only on the restore path. LiveData delivers to a
        // viewLifecycleOwner observer only once the view is started, which happens after the
        // checked listeners below are attached, so restoring the boxes runs those listeners.
        passedFilterField?.let {
            viewModel.setFilterField(it)
            subscribeObserverFilterField()
        } ?: viewModel.initialValue()

        // There is no touch guard here, so every change is forwarded, including one made while
        // restoring a passed filter.
        binding.filterTransactionReceiveCB.setOnCheckedChangeListener { _, isChecked ->
            viewModel.selectReceiveType(isChecked)
        }

        binding.filterTransactionWithdrawCB.setOnCheckedChangeListener { _, isChecked ->
            viewModel.selectWithdrawType(isChecked)
        }

        binding.filterTransactionContainerStartDateLL.setOnClickListener {
            showDatePickerFromDate()
        }

        binding.filterTransactionContainerEndDateLL.setOnClickListener {
            showDatePickerToDate()
        }

        // Touch flags tell user changes apart from programmatic ones in the checked listeners
        binding.filterTransactionTodayCB.setOnTouchListener { _, _ ->
            isTouchToday = true
            // Returning false leaves the touch unconsumed, so the checkbox still toggles itself as
            // usual.
            false
        }
        binding.filterTransactionRecentWeekCB.setOnTouchListener { _, _ ->
            isTouchWeek = true
            false
        }

        binding.filterTransactionRecentMonthCB.setOnTouchListener { _, _ ->
            isTouchMonth = true
            false
        }

        binding.filterTransactionPeriodCB.setOnTouchListener { _, _ ->
            isTouchPeriod = true
            false
        }

        // Checking one date box unchecks the other three, so the group acts like radio buttons.
        // Those programmatic unchecks fire their own listeners with false, but their touch flags
        // are unset, so the view model hears only about the touched box. For example, with Today
        // checked, tapping Week silently unchecks Today and then calls selectRecentWeek(true).
        binding.filterTransactionTodayCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.filterTransactionRecentWeekCB.isChecked = false
                binding.filterTransactionRecentMonthCB.isChecked = false
                binding.filterTransactionPeriodCB.isChecked = false
            }

            if (isTouchToday) {
                viewModel.selectToday(isChecked)
                isTouchToday = false
            }
        }

        binding.filterTransactionRecentWeekCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.filterTransactionTodayCB.isChecked = false
                binding.filterTransactionRecentMonthCB.isChecked = false
                binding.filterTransactionPeriodCB.isChecked = false
            }
            if (isTouchWeek) {
                viewModel.selectRecentWeek(isChecked)
                isTouchWeek = false
            }
        }

        binding.filterTransactionRecentMonthCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.filterTransactionTodayCB.isChecked = false
                binding.filterTransactionRecentWeekCB.isChecked = false
                binding.filterTransactionPeriodCB.isChecked = false
            }
            if (isTouchMonth) {
                viewModel.selectRecentMonth(isChecked)
                isTouchMonth = false
            }
        }

        binding.filterTransactionPeriodCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.filterTransactionTodayCB.isChecked = false
                binding.filterTransactionRecentWeekCB.isChecked = false
                binding.filterTransactionRecentMonthCB.isChecked = false
            }
            if (isTouchPeriod) {
                // The second argument tells the view model whether the sheet was opened with an
                // existing filter.
                viewModel.selectPeriod(isChecked, passedFilterField != null)
                isTouchPeriod = false
            }
        }

        subscribeObserverIsVisiblePeriodContainer()
        subscribeObserverValidationError()
        subscribeObserverStartDate()
        subscribeObserverEndDate()
    }

    /**
     * The voucher text is trimmed before use. A null result sends nothing and leaves the sheet
     * open. Otherwise the filter is posted under fixed request and bundle keys, which the parent's
     * listener must use too.
     */
    private fun next() {
        viewModel.applyFilter(
            binding.filterTransactionVoucherNumberET.text.toString().trim()
        )?.let {
            val bundle = Bundle().apply {
                putParcelable("KEY_FILTER_FIELD", it)
            }
            parentFragmentManager.setFragmentResult("TRANSACTION_FILTER_REQUEST_CODE", bundle)
            forceHide()
        }
    }

    private fun subscribeObserverIsVisiblePeriodContainer() {
        viewModel.isVisiblePeriodContainer().observe(viewLifecycleOwner) {
            // A null value is ignored, so the container keeps its current visibility.
            it?.let {
                binding.filterTransactionContainerPeriodCL.isVisible = it
            }
        }
    }

    private fun subscribeObserverValidationError() {
        // Each non-null error value is shown as a toast.
        viewModel.getValidationError().observe(viewLifecycleOwner) {
            it?.let {
                toast(it)
            }
        }
    }

    private fun subscribeObserverFilterField() {
        viewModel.getFilterField().observe(viewLifecycleOwner) {
            // A missing duration model or date type falls into the empty else branch, leaving
            // every date box unchecked.
            when (it.durationFilterModel?.dateFilterType) {
                DateFilterType.TODAY -> binding.filterTransactionTodayCB.isChecked = true
                DateFilterType.RECENT_WEEK -> binding.filterTransactionRecentWeekCB.isChecked = true
                DateFilterType.RECENT_MONTH -> binding.filterTransactionRecentMonthCB.isChecked =
                    true
                DateFilterType.PERIOD -> {
                    // Setting the flag first makes the period box's listener treat this restore
                    // like a tap and call selectPeriod(true, true). This observer runs only when a
                    // filter was passed, so the second argument is always true here. The other
                    // date types get no such call.
                    isTouchPeriod = true
                    binding.filterTransactionPeriodCB.isChecked = true
                    // The labels are filled only when both dates exist; if either is missing, both
                    // keep whatever the date observers last set.
                    if (it.durationFilterModel?.startDate != null && it.durationFilterModel?.endDate != null) {
                        binding.filterTransactionStartDateTV.text =
                            ActorSDKMessenger.messenger().formatter.formatDateGeneric(it.durationFilterModel?.startDate!!)
                        binding.filterTransactionEndDateTV.text =
                            ActorSDKMessenger.messenger().formatter.formatDateGeneric(it.durationFilterModel?.endDate!!)
                    }
                }
                else -> {

                }
            }

            // Type boxes are only ever checked here, never unchecked, and their listeners forward
            // each check to the view model.
            if (!it.transactionTypes.isNullOrEmpty()) {
                it.transactionTypes?.let { types ->
                    for (item in types) {
                        if (item == TransactionType.RECEIVE) {
                            binding.filterTransactionReceiveCB.isChecked = true
                        } else if (item == TransactionType.WITHDRAW) {
                            binding.filterTransactionWithdrawCB.isChecked = true
                        }
                    }
                }
            }

            // An empty or null voucher number leaves the field's current text in place.
            if (!it.voucherNumber.isNullOrEmpty()) {
                binding.filterTransactionVoucherNumberET.setText(it.voucherNumber)
            }
        }
    }

    private fun subscribeObserverStartDate() {
        viewModel.getDisplayStartDate().observe(viewLifecycleOwner) {
            // A null date clears the label instead of keeping the previous text.
            if (it != null) {
                binding.filterTransactionStartDateTV.text =
                    ActorSDKMessenger.messenger().formatter.formatDateGeneric(it)
            } else {
                binding.filterTransactionStartDateTV.text = null
            }
        }
    }

    private fun subscribeObserverEndDate() {
        viewModel.getDisplayEndDate().observe(viewLifecycleOwner) {
            if (it != null) {
                binding.filterTransactionEndDateTV.text =
                    ActorSDKMessenger.messenger().formatter.formatDateGeneric(it)
            } else {
                binding.filterTransactionEndDateTV.text = null
            }
        }
    }

    private fun showDatePickerFromDate() {
        // The view model's start date is in epoch milliseconds; the current time is used when it
        // has none.
        val date = viewModel.getDateToShowFromDate() ?: Date().time

        // This hides the soft keyboard of the focused view, such as the voucher field, before the
        // picker opens.
        activity?.currentFocus?.let { KeyboardHelper.setImeVisibility(it, false) }
        val civilDate = CivilDate()
        civilDate.setTimeInMillis(date)
        val calendar = Calendar()
        // The Gregorian date is converted when the app uses the Persian calendar, so the year
        // bounds below are in the calendar the picker shows.
        calendar.setUpGregorian(civilDate.year, civilDate.month, civilDate.dayOfMonth)
        if (ActorSDKApplication.getCalendarType() == CalendarType.PERSIAN) {
            calendar.convertToPersian()
        }
        val datePickerSelector = DatePicker(requireContext())
        datePickerSelector.setTimeEnable(false)
        // The picker allows a century either side of the shown year; for example, a shown year of
        // 1400 gives 1300 to 1500.
        datePickerSelector.setMinYear(calendar.year - 100)
        datePickerSelector.setMaxYear(calendar.year + 100)
        // The confirm callback stores the picked time as the start date, which returns through the
        // getDisplayStartDate observer to update the label.
        datePickerSelector.show(civilDate.timeInMillis) {
            viewModel.setStartDate(datePickerSelector.time)
        }
    }

    private fun showDatePickerToDate() {
        // This mirrors showDatePickerFromDate but reads and writes the end date, so any change to
        // the picker setup must be made in both.
        val date = viewModel.getDateToShowToDate() ?: Date().time

        activity?.currentFocus?.let { KeyboardHelper.setImeVisibility(it, false) }
        val civilDate = CivilDate()
        civilDate.setTimeInMillis(date)
        val calendar = Calendar()
        calendar.setUpGregorian(civilDate.year, civilDate.month, civilDate.dayOfMonth)
        if (ActorSDKApplication.getCalendarType() == CalendarType.PERSIAN) {
            calendar.convertToPersian()
        }
        val datePickerSelector = DatePicker(requireContext())
        datePickerSelector.setTimeEnable(false)
        datePickerSelector.setMinYear(calendar.year - 100)
        datePickerSelector.setMaxYear(calendar.year + 100)
        datePickerSelector.show(civilDate.timeInMillis) {
            // The picked time becomes the end date and reaches the label through the
            // getDisplayEndDate observer.
            viewModel.setEndDate(datePickerSelector.time)
        }
    }


}
