/*
 * Builds and shows an AlertDialog where the user picks a finance report period: daily, weekly,
 * monthly, yearly or a custom from/to range. On OK it opens the report activity with the resolved
 * start and end dates. Every choice is written into one mutable FinanceReportModel held in a
 * MutableLiveData. After each change refresh() reassigns that same object, so the observer
 * re-renders the range container and the date labels. Date results that reach this class's
 * OnDatePickerJobDone methods are forwarded to the handler stored by the latest pickDate call.
 */
package im.actor.core.modules.finance.controller.dialogs

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import im.actor.core.modules.finance.controller.ReportFragment
import im.actor.core.modules.finance.controller.ReportFragment.FinanceReportPeriodType
import im.actor.core.modules.finance.util.FinanceIntents
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.databinding.DialogFinanceSelectPeriodBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DateUtils
import im.actor.sdk.util.Fonts
import java.util.Date

class FinanceReportSelectPeriodDialog(val fragment: BaseFragment) : OnDatePickerJobDone {

    private lateinit var dialog: AlertDialog
    private lateinit var binding: DialogFinanceSelectPeriodBinding
    /**
     * One model instance is mutated in place. Mutating it does not notify observers, so every
     * change is followed by refresh().
     */
    private val currentFilter = MutableLiveData(ReportFragment.FinanceReportModel())

    fun show() {
        // The view and its listeners are built once. Later calls reopen the same dialog, keeping
        // the previous selections in currentFilter.
        if (!this::dialog.isInitialized) {
            initView()
        }

        dialog.show()
    }

    // region Private Func
    private fun initView() {
        binding = DialogFinanceSelectPeriodBinding.inflate(fragment.layoutInflater, null, false)
        binding.financeSelectPeriodDialogTitleTV.typeface = Fonts.bold()

        // The observer is tied to the fragment's lifecycle. It renders the current model as soon
        // as the fragment is active.
        subscribeToFilterField()

        binding.financeSelectPeriodDialogPeriodRG.setOnCheckedChangeListener { _ , i ->
            currentFilter.value?.type = when (i) {
                R.id.financeSelectPeriodDialogDailyRB -> FinanceReportPeriodType.DAILY
                R.id.financeSelectPeriodDialogWeeklyRB -> FinanceReportPeriodType.WEEKLY
                R.id.financeSelectPeriodDialogMonthlyRB -> FinanceReportPeriodType.MONTHLY
                R.id.financeSelectPeriodDialogYearlyRB -> FinanceReportPeriodType.YEARLY
                R.id.financeSelectPeriodDialogSelectiveRB -> FinanceReportPeriodType.SELECTIVE
                else -> FinanceReportPeriodType.DAILY
            }

            refresh()
        }

        binding.financeSelectPeriodDialogFromDateTV.setOnClickListener {
            // The picker opens at the previously chosen date, or at now if none was chosen. The
            // picked millis then replace fromDate.
            pickDate(currentFilter.value?.fromDate) {
                currentFilter.value?.fromDate = it
                refresh()
            }
        }
        binding.financeSelectPeriodDialogToDateTV.setOnClickListener {
            pickDate(currentFilter.value?.toDate) {
                currentFilter.value?.toDate = it
                refresh()
            }
        }

        binding.financeSelectPeriodDialogOkBTN.setOnClickListener {
            // A null result means validation failed and a toast was shown. In that case the dialog
            // stays open.
            applyFilter()?.let { report ->
                fragment.startActivity(FinanceIntents.openReport(fragment.requireActivity(), report))

                dialog.dismiss()
            }
        }
        binding.financeSelectPeriodDialogCancelBTN.setOnClickListener { dialog.dismiss() }

        dialog = AlertDialog.Builder(fragment.requireContext()).setView(binding.root).create()
    }

    private fun applyFilter(): ReportFragment.FinanceReportModel? {
        if (!validateFilter()) {
            return null
        }

        // Preset types compute their range from the current moment and ignore any from/to dates
        // already set. Only SELECTIVE uses them, and validateFilter has already ensured both are
        // non-null.
        val dateRange = when(currentFilter.value!!.type) {
            FinanceReportPeriodType.DAILY -> DateUtils.getDay(Date().time)
            FinanceReportPeriodType.WEEKLY -> DateUtils.getWeek(Date().time)
            FinanceReportPeriodType.MONTHLY -> DateUtils.getMonth(Date().time)
            FinanceReportPeriodType.YEARLY -> DateUtils.getYear(Date().time)
            FinanceReportPeriodType.SELECTIVE -> DateUtils.DateRange(currentFilter.value!!.fromDate!!, currentFilter.value!!.toDate!!)
        }

        // Returns a new model that carries only the type and the resolved range, rather than the
        // live filter object.
        return ReportFragment.FinanceReportModel(currentFilter.value!!.type, dateRange.startDate, dateRange.endDate)
    }

    private fun validateFilter(): Boolean {
        if (currentFilter.value == null) {
            toast(R.string.error)
            return false
        }

        if (currentFilter.value!!.type == FinanceReportPeriodType.SELECTIVE) {
            if (currentFilter.value!!.fromDate == null) {
                toast(R.string.finance_report_error_from_date_required)
                return false
            }

            if (currentFilter.value!!.toDate == null) {
                toast(R.string.finance_report_error_to_date_required)
                return false
            }

            if (!validateRange()) {
                toast(R.string.finance_report_error_from_date_greater_to_date)
                return false
            }
        }

        return true
    }

    /**
     * The parameters default to the current filter. A missing date counts as valid. Otherwise the
     * range is rejected only when compareYearMonthDay returns a positive value, i.e. when fromDate
     * comes after toDate.
     */
    private fun validateRange(fromDate: Long? = currentFilter.value?.fromDate, toDate: Long? = currentFilter.value?.toDate): Boolean
    {
        return if (fromDate == null || toDate == null) {
            true
        } else if (DateUtils.compareYearMonthDay(fromDate, toDate) > 0) {
            false
        } else {
            true
        }
    }
    //endregion Private Func

    //region Base Func
    fun toast(text: Int) {
        fragment.toast(text, binding.root)
    }
    //endregion

    //region Data Picker
    private fun subscribeToFilterField() {
        currentFilter.observe(fragment) {
            binding.financeSelectPeriodDialogSelectiveContainerLL.visibility =
                if (it.type == FinanceReportPeriodType.SELECTIVE) View.VISIBLE else View.GONE

            // Each label shows its caption followed by the formatted date when a date is set, and
            // the bare caption otherwise.
            binding.financeSelectPeriodDialogFromDateTV.text =
                if (it.fromDate != null) {
                    fragment.getText(R.string.finance_report_from_date).toString() + ": " + ActorSDKMessenger.messenger().formatter.formatDateGeneric(it.fromDate!!)
                }
                else {
                    fragment.getText(R.string.finance_report_from_date)
                }

            binding.financeSelectPeriodDialogToDateTV.text =
                if (it.toDate != null) {
                    fragment.getText(R.string.finance_report_to_date).toString() + ": " + ActorSDKMessenger.messenger().formatter.formatDateGeneric(it.toDate!!)
                }
                else {
                    fragment.getText(R.string.finance_report_to_date)
                }
        }
    }

    /**
     * Handler for the picker opened last. pickDate sets it, and it is cleared when that picker is
     * dismissed.
     */
    private var currentDatePickerJobDone: OnDatePickerJobDone? = null
    private fun pickDate(date: Long?, onDatePicked: (Long) -> Unit) {
        val dialog = DatePickerFragment.create(date ?: Date().time, false)
        dialog.show(fragment.childFragmentManager, "DatePickerFragment")

        // The handler is stored after show(). Later results arriving through this class's
        // onDatePicked and onDismissed are forwarded to it.
        currentDatePickerJobDone = object : OnDatePickerJobDone {
            override fun onDatePicked(dateInMillis: Long) {
                onDatePicked.invoke(dateInMillis)
            }

            override fun onDismissed() {
                currentDatePickerJobDone = null
            }
        }
    }

    fun refresh() {
        // LiveData's setValue dispatches even when given the same object, so this re-runs the
        // observer against the mutated model.
        currentFilter.value = currentFilter.value
    }

    override fun onDatePicked(dateInMillis: Long) {
        // If no handler is stored, for example after a dismiss, the picked date is dropped.
        currentDatePickerJobDone?.onDatePicked(dateInMillis)
    }

    override fun onDismissed() {
        currentDatePickerJobDone?.onDismissed()
    }
    //endregion Data Picker
}
