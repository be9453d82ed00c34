/*
 * Shows a list of finance transactions for one peer, either limited to a date period or, when the
 * activity passes no report model, matched against a typed search query. onCreate reads the report
 * model and so picks the mode. onViewCreated wires the buttons, adapter, LiveData observer and
 * filter-result listener. Every path that changes the data, query, period or filter ends in
 * bind(), which rebuilds the visible list from the cached transactions. Date pickers report back
 * through the fragment's own OnDatePickerJobDone methods, which pass each result to a one-shot
 * listener stored just before the picker is shown.
 */
package im.actor.core.modules.finance.controller

import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.FinanceModule
import im.actor.core.modules.finance.storage.RichTransactionModel
import im.actor.core.modules.finance.util.FinanceIntents
import im.actor.core.modules.finance.view.adapter.ReportAdapter
import im.actor.core.modules.finance.view.viewmodel.FinanceViewModel
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.sdk.R
import im.actor.sdk.databinding.FinanceReportFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.DateUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.invisible
import kotlinx.parcelize.Parcelize
import java.util.Calendar
import java.util.Date

class ReportFragment :
    EntityFragment<FinanceModule, FinanceReportFragmentBinding>(
        ActorSDKMessenger.messenger().financeModule, true
    ),
    OnDatePickerJobDone {

    private var viewModel: FinanceViewModel? = null
    /**
     * Period and bounds for the report, in epoch millis; null puts the fragment in search mode.
     * The navigation handlers change it in place.
     */
    private var reportModel: FinanceReportModel? = null
    private var isSearch: Boolean = false
    /**
     * One-shot receiver for the next date picker result; the handler that opens the picker sets
     * it, and it is usually reset to null on a pick or dismiss.
     */
    private var datePickerListener: OnDatePickerJobDone? = null
    private var reportAdapter:ReportAdapter? = null
    /**
     * Category, source and tag filter. bind() applies it after the date or search step; the filter
     * dialog replaces it and the remove action clears it.
     */
    private var currentFilterModel: FinanceFilterFragment.FinanceFilterModel = FinanceFilterFragment.FinanceFilterModel()
    /**
     * Latest full transaction list for the peer from the LiveData observer; bind() only filters
     * this cache and never queries again.
     */
    private var allTransactions:List<RichTransactionModel> = emptyList()



    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // A missing "PARAM_1" extra leaves reportModel null, and that alone selects search mode
        // for the rest of the fragment.
        reportModel =  requireActivity().intent.getParcelableExtra("PARAM_1")
        isSearch = reportModel == null
        setTitle(
            if (isSearch){
                getString(R.string.main_menu_search)
            }
            else{
                when(reportModel!!.type){
                    FinanceReportPeriodType.DAILY -> getString(R.string.finance_report_day)
                    FinanceReportPeriodType.WEEKLY -> getString(R.string.finance_report_week)
                    FinanceReportPeriodType.MONTHLY -> getString(R.string.finance_report_month)
                    FinanceReportPeriodType.YEARLY -> getString(R.string.finance_report_year)
                    FinanceReportPeriodType.SELECTIVE -> getString(R.string.finance_report)
                }
            }
        )
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FinanceReportFragmentBinding {
        return FinanceReportFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(FinanceViewModel::class.java)

        binding.date.setOnClickListener { onDateClicked() }
        binding.next.setOnClickListener { onNextClicked() }
        binding.prev.setOnClickListener { onPrevClicked() }
        binding.searchInput.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // In period mode the search field is hidden by setState, so typing only refilters
                // in search mode.
                if (isSearch){
                    bind()
                }
            }
        })


        reportAdapter = ReportAdapter(
            peer,
            false,
            R.string.empty,
            false,
            object :ReportAdapter.TransactionEventListener{
                override fun onTransactionClick(item: RichTransactionModel) {
                    // The sender, or a user whose group view model allows editing admins, gets an
                    // edit/delete menu; anyone else goes straight to the transaction screen.
                    if (item.transaction.senderUserId == ActorSDKMessenger.myUid() || groupVM.isCanEditAdmins.get()){
                        var mMenu = ContextMenu(context).apply {
                            addItem(R.string.messages_action_edit, R.drawable.ic_edit)
                            addItem(R.string.messages_action_delete, R.drawable.ic_delete)
                        }
                        mMenu.showBottomSheet { menu, v, p, i ->
                            mMenu.btmSheetDlg.dismiss()
                            // The index follows the order of addItem calls above: 0 is edit and 1
                            // is delete.
                            when(i.toInt()){
                                0 -> startActivity(
                                    FinanceIntents.openEditTransaction(
                                        activity = activity,
                                        transactionId = item.transaction.randomId
                                    )
                                )
                                1 -> AlertDialog.Builder(requireContext())
                                    .setMessage(getString(R.string.finance_alert_delete_trans))
                                    .setNegativeButton(R.string.dialog_cancel,null)
                                    .setPositiveButton(R.string.dialog_delete) { dialog, which ->
                                        module.deleteMessages(peer, longArrayOf(item.transaction.randomId))
                                    }
                                    .show()
                            }
                        }
                    }
                    else{
                        startActivity(
                            FinanceIntents.openEditTransaction(
                                activity = activity,
                                transactionId = item.transaction.randomId
                            )
                        )
                    }
                }
                // Returns true so the long press counts as handled and has no other effect.
                override fun onTransactionLongClick(item: RichTransactionModel): Boolean { return true }
            }
        )
        binding.collection.layoutManager = LinearLayoutManager(binding.collection.context)
        binding.collection.adapter = reportAdapter

        // setState uses isSearch and reportModel, so it runs after onCreate has set both.
        setState()

        viewModel?.apply {
            // Each emission replaces the cache and rebinds. The first bind happens here, not
            // directly in onViewCreated.
            getAllRichTransactionsLive(peer)?.observe(viewLifecycleOwner) {
                allTransactions = it
                bind()
            }
        }

        childFragmentManager.setFragmentResultListener("CURRENT_FILTER_KEY",this){
            _, bundle ->

            val incomingFilterModel = bundle.getParcelable<FinanceFilterFragment.FinanceFilterModel>("CURRENT_FILTER_KEY")!!
            // An equal filter model changes nothing, so the menu refresh and rebind are skipped.
            if (incomingFilterModel != currentFilterModel){
                // Requests a menu rebuild so onPrepareOptionsMenu can update the remove-filter
                // item and the filter icon.
                activity?.invalidateOptionsMenu()
                currentFilterModel = incomingFilterModel
                bind()
            }
        }
    }



    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.finance_report_fragment, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The remove-filter action shows only while a filter is active, and the filter icon shows
        // that state too.
        menu.findItem(R.id.financeReportRemoveFilter).isVisible = currentFilterModel.hasActiveFilter
        menu.findItem(R.id.financeReportFilter).setIcon(
            if (currentFilterModel.hasActiveFilter){
                R.drawable.ic_filter_active
            }else{
                R.drawable.ic_filter
            }
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.financeReportChooseFilter ->{
                FinanceFilterFragment.create(peer, currentFilterModel).apply {
                    show(this@ReportFragment.childFragmentManager,"FinanceFilterFragment")
                }
            }
            R.id.financeReportRemoveFilter -> {
                // Clears the current filter model in place instead of replacing it.
                currentFilterModel.apply {
                    categories.clear()
                    sources.clear()
                    tags.clear()
                }
                activity?.invalidateOptionsMenu()
                bind()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }



    /**
     * Shows the search bar or the date navigation bar, never both. For period types it labels
     * prev/next with the step size. For SELECTIVE it hides and disables the centre date, because
     * prev and next then act as the to-date and from-date pickers.
     */
    private fun setState() {
        binding.searchToolbar.visibility = if (isSearch) View.VISIBLE else View.GONE
        binding.dateToolbar.visibility = if (isSearch) View.GONE else View.VISIBLE
        binding.divider.visibility = if (!isSearch) View.VISIBLE else View.GONE
        if (isSearch){
            binding.searchInput.requestFocus()
            KeyboardHelper.setImeVisibility(binding.searchInput, true)
        }else{
            // A non-search state means reportModel was found in onCreate, so the !! holds here.
            when (reportModel!!.type) {
                FinanceReportPeriodType.DAILY -> {
                    binding.next.setText(R.string.finance_nav_next_day)
                    binding.prev.setText(R.string.finance_nav_prev_day)
                }
                FinanceReportPeriodType.WEEKLY -> {
                    binding.next.setText(R.string.finance_nav_next_week)
                    binding.prev.setText(R.string.finance_nav_prev_week)
                }
                FinanceReportPeriodType.MONTHLY -> {
                    binding.next.setText(R.string.finance_nav_next_month)
                    binding.prev.setText(R.string.finance_nav_prev_month)
                }
                FinanceReportPeriodType.YEARLY -> {
                    binding.next.setText(R.string.finance_nav_next_year)
                    binding.prev.setText(R.string.finance_nav_prev_year)
                }
                FinanceReportPeriodType.SELECTIVE -> {
                    binding.date.invisible()
                    binding.date.isEnabled = false
                }
            }
        }
    }

    /**
     * Picks any day and widens it to the whole period that contains it, e.g. a MONTHLY report and
     * a pick of 14 March gives the DateUtils range for March. The date view is disabled for
     * SELECTIVE, so the throwing branch is not expected to run. The picker opens at the current
     * fromDate, which must be set for period reports.
     */
    private fun onDateClicked() {
        datePickerListener = object : OnDatePickerJobDone {
            override fun onDatePicked(dateInMillis: Long) {
                datePickerListener = null
                val dateRange = when(reportModel!!.type){
                    FinanceReportPeriodType.DAILY -> DateUtils.getDay(dateInMillis)
                    FinanceReportPeriodType.WEEKLY -> DateUtils.getWeek(dateInMillis)
                    FinanceReportPeriodType.MONTHLY -> DateUtils.getMonth(dateInMillis)
                    FinanceReportPeriodType.YEARLY -> DateUtils.getYear(dateInMillis)
                    FinanceReportPeriodType.SELECTIVE -> throw Exception()
                }
                reportModel!!.apply {
                    fromDate = dateRange.startDate
                    toDate = dateRange.endDate
                }
                // The date label is refreshed inside bind(), so the new period shows only after
                // this call.
                bind()
            }
            override fun onDismissed() { datePickerListener = null }
        }
        DatePickerFragment.create(reportModel!!.fromDate!!, false).apply {
            show(childFragmentManager, "DatePickerFragment")
        }
    }

    private fun onNextClicked() {
        // In SELECTIVE mode the "next" button edits the lower bound. Other types step one period
        // forward from fromDate.
        if (reportModel!!.type == FinanceReportPeriodType.SELECTIVE) {
            datePickerListener = object : OnDatePickerJobDone {
                override fun onDatePicked(dateInMillis: Long) {
                    datePickerListener = null
                    // validateRange is given only the new fromDate, so it is compared with the
                    // stored toDate, and that default needs toDate to be non-null.
                    if (validateRange(fromDate = dateInMillis)) {
                        reportModel!!.apply {
                            fromDate = dateInMillis
                        }
                        bind()
                    }
                    else toast(R.string.finance_report_error_from_date_greater_to_date)
                }
                override fun onDismissed() { datePickerListener = null }
            }
            // With no fromDate stored yet, the picker opens at the current time.
            DatePickerFragment.create(reportModel!!.fromDate ?: Date().time, false).apply {
                show(childFragmentManager, "DatePickerFragment")
            }
        } else {
            // Steps from fromDate, not toDate. DateUtils is given the Calendar field to step, e.g.
            // Calendar.WEEK_OF_YEAR for a weekly report.
            val nextRange = when (reportModel!!.type) {
                FinanceReportPeriodType.DAILY -> DateUtils.getNext(Calendar.DATE, reportModel!!.fromDate!!)
                FinanceReportPeriodType.WEEKLY -> DateUtils.getNext(Calendar.WEEK_OF_YEAR, reportModel!!.fromDate!!)
                FinanceReportPeriodType.MONTHLY -> DateUtils.getNext(Calendar.MONTH, reportModel!!.fromDate!!)
                FinanceReportPeriodType.YEARLY -> DateUtils.getNext(Calendar.YEAR, reportModel!!.fromDate!!)
                FinanceReportPeriodType.SELECTIVE -> throw Exception()
            }
            reportModel!!.apply {
                fromDate = nextRange.startDate
                toDate = nextRange.endDate
            }
            bind()
        }
    }

    private fun onPrevClicked() {
        // In SELECTIVE mode the "prev" button edits the upper bound. Other types step one period
        // back.
        if (reportModel!!.type == FinanceReportPeriodType.SELECTIVE) {
            datePickerListener = object : OnDatePickerJobDone {
                override fun onDatePicked(dateInMillis: Long) {
                    // Here the listener is cleared only on a valid pick, after the new toDate has
                    // been checked against the stored fromDate.
                    if (validateRange(toDate = dateInMillis)) {
                        datePickerListener = null
                        reportModel!!.apply {
                            toDate = dateInMillis
                        }
                        bind()
                    }
                    else toast(R.string.finance_report_error_from_date_greater_to_date)
                }
                override fun onDismissed() { datePickerListener = null }
            }
            DatePickerFragment.create(reportModel!!.toDate ?: Date().time, false).apply {
                show(childFragmentManager, "DatePickerFragment")
            }
        } else {
            val prevRange = when (reportModel!!.type) {
                FinanceReportPeriodType.DAILY -> DateUtils.getPrev(Calendar.DATE, reportModel!!.fromDate!!)
                FinanceReportPeriodType.WEEKLY -> DateUtils.getPrev(Calendar.WEEK_OF_YEAR, reportModel!!.fromDate!!)
                FinanceReportPeriodType.MONTHLY -> DateUtils.getPrev(Calendar.MONTH, reportModel!!.fromDate!!)
                FinanceReportPeriodType.YEARLY -> DateUtils.getPrev(Calendar.YEAR, reportModel!!.fromDate!!)
                FinanceReportPeriodType.SELECTIVE -> throw Exception()
            }
            reportModel!!.apply {
                fromDate = prevRange.startDate
                toDate = prevRange.endDate
            }
            bind()
        }
    }

    /**
     * Both defaults read the stored bounds with !!, so a caller that leaves one out needs that
     * stored value set. Comparison is by calendar day only: from 5 March 23:00 and to 5 March
     * 08:00 compare as equal, so the range is accepted.
     */
    private fun validateRange(fromDate: Long = reportModel!!.fromDate!!, toDate: Long = reportModel!!.toDate!!): Boolean {
        return DateUtils.compareYearMonthDay(fromDate,toDate) <= 0
    }

    /**
     * Builds the visible list in two stages: first a mode filter (search text, or the period
     * bounds) on allTransactions, then the category/source/tag filter, and hands the result to the
     * adapter.
     */
    private fun bind() {
        val dateFiltered =
            if (isSearch){
                val query  = binding.searchInput.text.toString()
                // An empty query shows nothing, not every transaction. A match is a case-sensitive
                // substring of the transaction, source or category title.
                if (query.isNotEmpty()){
                    allTransactions.filter {
                        it.transaction.title?.contains(query) == true
                                || it.sourceModel?.title?.contains(query) == true
                                || it.categoryModel?.title?.contains(query) == true
                    }
                }else emptyList()
            }
            else{
                if (
                    reportModel!!.type == FinanceReportPeriodType.SELECTIVE
                ){
                    // In SELECTIVE mode the bounds are shown on the buttons that edit them: "prev"
                    // holds the to-date and "next" the from-date.
                    binding.prev.text = "${getString(R.string.finance_report_to_date)}: ${ActorSDKMessenger.messenger().formatter.formatDateGeneric(reportModel!!.toDate!!)}"
                    binding.next.text = "${getString(R.string.finance_report_from_date)}: ${ActorSDKMessenger.messenger().formatter.formatDateGeneric(reportModel!!.fromDate!!)}"
                }
                else{
                    binding.date.text = ActorSDKMessenger.messenger().formatter.formatDateGeneric(reportModel!!.fromDate!!)
                }

                // Both bounds are exclusive. With fromDate 1000 and toDate 2000, transactions
                // dated 1000 or 2000 are left out and 1500 is kept.
                allTransactions.filter {
                    it.transaction.transactionDate > reportModel!!.fromDate!!
                            &&
                            it.transaction.transactionDate < reportModel!!.toDate!!
                }
            }

        val filteredData =
            if (currentFilterModel.hasActiveFilter){
                dateFiltered.filter {
                    // Dimensions are ANDed, and an empty dimension puts no limit on it. Tags match
                    // when at least one tag is shared. Example: categories {A}, no sources, tags
                    // {x, y}: a transaction in category A tagged {y} passes, while one in category
                    // B fails.
                    val isIn =
                        (currentFilterModel.categories.isEmpty() || currentFilterModel.categories.contains(it.categoryModel))
                        &&
                        (currentFilterModel.sources.isEmpty() || currentFilterModel.sources.contains(it.sourceModel))
                        &&
                        (currentFilterModel.tags.isEmpty() || currentFilterModel.tags.intersect(it.tagModels.toSet()).isNotEmpty())
                    isIn
                }
            }else{
                dateFiltered
            }

        reportAdapter!!.updateDataSet(filteredData)
    }



    /**
     * The fragment is the OnDatePickerJobDone that picker events reach. It forwards them to the
     * listener set by the handler that opened the picker, and with none stored the event is
     * dropped.
     */
    override fun onDatePicked(dateInMillis: Long) {
        datePickerListener?.onDatePicked(dateInMillis)
    }

    override fun onDismissed() {
        datePickerListener?.onDismissed()
    }

    /**
     * Parcelable so it can travel as the "PARAM_1" intent extra. Its fields are vars because the
     * navigation handlers move the period in place.
     */
    @Parcelize
    data class FinanceReportModel(
        var type:FinanceReportPeriodType = FinanceReportPeriodType.DAILY,
        var fromDate: Long? = null,
        var toDate: Long? = null,
    ):Parcelable

    /**
     * DAILY to YEARLY are fixed periods that the date picker and prev/next move as a whole.
     * SELECTIVE has two bounds that the user sets one at a time.
     */
    enum class FinanceReportPeriodType {
        DAILY,
        WEEKLY,
        MONTHLY,
        YEARLY,
        SELECTIVE
    }
}
