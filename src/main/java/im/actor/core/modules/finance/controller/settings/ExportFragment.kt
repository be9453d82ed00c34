/*
 * Builds two export files for one finance group and lets the user open or share them.
 * onViewCreated fixes the Excel and CSV paths once and wires the buttons, the open rows and the
 * date-range controls. The range lives in fromDate and toDate, which onDatePicked sets according
 * to isPickingFrom, and showDatePicker sets that flag first. Both formats go through export(),
 * which loads and filters the transactions, runs the format's writer on the IO dispatcher and
 * reports each row to a progress dialog. headers() and cells() give both formats the same columns
 * in the same order.
 */
package im.actor.core.modules.finance.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.FinanceModule
import im.actor.core.modules.finance.storage.RichTransactionModel
import im.actor.core.modules.finance.util.Formatter
import im.actor.core.modules.finance.view.viewmodel.FinanceViewModel
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.databinding.SettingsExportFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FileUtil
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog
import im.actor.sdk.util.gone
import im.actor.sdk.util.view.OvalValueView
import im.actor.sdk.util.visible
import jxl.Workbook
import jxl.format.Alignment
import jxl.format.Border
import jxl.format.BorderLineStyle
import jxl.format.Colour
import jxl.format.VerticalAlignment
import jxl.write.Label
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableWorkbook
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import java.util.Calendar

/**
 * Exports the group's transactions (date, type, title, amount, category, source, tags, members),
 * optionally only those between two dates, to an Excel workbook and a CSV file in the app's
 * download directory (no storage permission needed); an exported file can then be opened or
 * shared from its row.
 */
class ExportFragment : EntityFragment<FinanceModule, SettingsExportFragmentBinding>(ActorSDKMessenger.messenger().financeModule, true),
    OnDatePickerJobDone {

    /**
     * Start of the first day and end of the last day of the range, in milliseconds; 0 is no bound.
     */
    private var fromDate = 0L
    /**
     * Same rule as fromDate: 0 leaves the upper end open; otherwise onDatePicked sets it to the
     * last millisecond of the picked day.
     */
    private var toDate = 0L

    /**
     * Which bound the open date picker sets.
     */
    private var isPickingFrom = true

    init {
        setTitle(R.string.settings_export)
    }

    /**
     * Menu items carry these names as their tags, and openFile turns a tag back into an Action
     * with valueOf.
     */
    enum class Action {
        OPEN, SHARE
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SettingsExportFragmentBinding {
        return SettingsExportFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both paths are built once per view, so a group renamed later still exports to and opens
        // the old names until the view is made again.
        val excelName = fileName(".xls")
        val csvName = fileName(".csv")

        bindOpenRow(binding.openExcelFile, excelName)
        bindOpenRow(binding.openCSVFile, csvName)

        // Each button and its open row share one path, so a finished export shows the row for
        // exactly the file it wrote.
        binding.exportExcel.setOnClickListener { exportToExcel(excelName) }
        binding.exportCSV.setOnClickListener { exportToCSV(csvName) }

        // The ledger has no PDF export.
        binding.exportPDF.gone()
        binding.openPDFFile.gone()

        binding.exportDateCB.visible()
        binding.exportDateCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.exportStartDateLL.visible()
                binding.exportEndDateLL.visible()
            } else {
                // Unchecking drops both bounds, so the next export holds every transaction.
                clearDate(true)
                clearDate(false)
                binding.exportStartDateLL.gone()
                binding.exportEndDateLL.gone()
            }
        }
        binding.exportStartDateLL.gone()
        binding.exportEndDateLL.gone()

        initDateView(binding.startDate, binding.emptyStartDate, true)
        initDateView(binding.endDate, binding.emptyEndDate, false)
    }

    /**
     * <app's download directory>/<app name>_<group name>_<group id><extension>
     */
    private fun fileName(extension: String): String {
        // For a group with id 42 the name ends in _42.xls or _42.csv, so groups with the same name
        // still get separate files; the group-name part goes through replaceIllegalFileName.
        return "${
            FileUtil.getDownloadDirectory(requireContext())
        }/${
            LayoutUtil.getEnglishString(context, R.string.app_name)
        }_${
            FileUtil.replaceIllegalFileName(ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get())
        }_${
            peer.peerId
        }$extension"
    }

    /**
     * The row that opens or shares filename; shown only while that file exists.
     */
    private fun bindOpenRow(row: TextView, filename: String) {
        row.text = filename
        row.setOnClickListener { openFile(filename) }
        // The file is checked only when the row is bound, which happens at view creation and after
        // a successful export.
        row.visibility = if (File(filename).exists()) View.VISIBLE else View.GONE
    }

    private fun initDateView(dateView: OvalValueView, emptyView: View, isFrom: Boolean) {
        // Only the day is chosen, since onDatePicked drops the time of day anyway.
        dateView.isTimeEnable = false
        dateView.gone()
        dateView.setCallBack(object : OvalValueView.EventCallBack {
            override fun onContentClick() {
                showDatePicker(isFrom)
            }

            override fun onRemoveClick() {
                clearDate(isFrom)
            }
        })
        emptyView.setOnClickListener { showDatePicker(isFrom) }
    }

    private fun showDatePicker(isFrom: Boolean) {
        // onDatePicked is not told which bound was picked, so the side is recorded here before the
        // picker opens.
        isPickingFrom = isFrom
        val shown = if (isFrom) fromDate else toDate
        // The picker starts at the current bound, or at the present time when that bound is unset.
        DatePickerFragment.create(if (shown != 0L) shown else System.currentTimeMillis(), false)
            .show(childFragmentManager, "DatePickerFragment")
    }

    /**
     * Setting a bound to 0 makes loadTransactions skip it, and the empty placeholder comes back.
     */
    private fun clearDate(isFrom: Boolean) {
        if (isFrom) {
            fromDate = 0
            binding.startDate.gone()
            binding.emptyStartDate.visible()
        } else {
            toDate = 0
            binding.endDate.gone()
            binding.emptyEndDate.visible()
        }
    }

    /**
     * Example in the local time zone: picking 15 March at 14:30 as the start gives 15 March
     * 00:00:00.000; as the end it gives 16 March 00:00 minus 1 ms, that is 15 March 23:59:59.999.
     * Adding the day rolls over into the next month, so an end of 31 January becomes 1 February
     * 00:00 minus 1 ms. A start later than the end is accepted; in that case no transaction passes
     * the filter.
     */
    override fun onDatePicked(dateInMillis: Long) {
        val day = Calendar.getInstance().apply {
            timeInMillis = dateInMillis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        if (isPickingFrom) {
            fromDate = day.timeInMillis
            binding.startDate.date = fromDate
            binding.startDate.visible()
            binding.emptyStartDate.gone()
        } else {
            // The last day counts whole: the bound is the last millisecond before the next day.
            day.add(Calendar.DAY_OF_MONTH, 1)
            toDate = day.timeInMillis - 1
            binding.endDate.date = toDate
            binding.endDate.visible()
            binding.emptyEndDate.gone()
        }
    }

    override fun onDismissed() {
    }

    private fun openFile(filename: String) {
        val file = File(filename)
        val menu = ContextMenu(requireContext())
        val icon = if (filename.endsWith(".csv")) R.drawable.picker_csv else R.drawable.picker_xls
        menu.addItem(R.string.open, icon, Action.OPEN.name)
        menu.addItem(R.string.finance_export_share, R.drawable.ic_send, Action.SHARE.name)
        menu.showBottomSheet(AdapterView.OnItemClickListener { _, _, _, id ->
            menu.btmSheetDlg.dismiss()
            // The clicked id is used as the index of the menu item, and that item's tag names the
            // Action.
            when (Action.valueOf(menu.getItem(id.toInt()).tag)) {
                Action.OPEN -> {
                    // A file no app can open gives a toast instead of a crash.
                    try {
                        startActivity(Intents.openDoc(context, filename, filename))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        toast(R.string.finance_export_unable_open)
                    }
                }
                Action.SHARE -> requireActivity().startActivity(Intents.shareDoc(context, filename, file.absolutePath))
            }
        })
    }

    /**
     * The transactions to export, oldest first, within the chosen dates.
     */
    private suspend fun loadTransactions(): List<RichTransactionModel> {
        // The view model comes from this fragment's own store. Both bounds are inclusive: with
        // from 1 March 00:00 and to 31 March 23:59:59.999, every transaction dated in March
        // passes. The result is ordered by transaction date.
        return ViewModelProvider(this).get(FinanceViewModel::class.java)
            .getAllRichTransactions(peer)
            .filter {
                (fromDate == 0L || it.transaction.transactionDate >= fromDate) &&
                    (toDate == 0L || it.transaction.transactionDate <= toDate)
            }
            .sortedBy { it.transaction.transactionDate }
    }

    /**
     * The amount header carries the group's currency title, because the amount cells hold bare
     * numbers.
     */
    private fun headers(): List<String> {
        return listOf(
            getString(R.string.finance_export_date),
            getString(R.string.finance_export_type),
            getString(R.string.finance_export_title),
            "%s (%s)".format(
                getString(R.string.finance_export_amount),
                Formatter.getCurrencyTitle(module.getCurrency(peer))
            ),
            getString(R.string.finance_export_category),
            getString(R.string.finance_export_source),
            getString(R.string.finance_export_tags),
            getString(R.string.finance_export_members)
        )
    }

    /**
     * The text cells of one transaction, in the order of headers(); the amount is the plain number.
     */
    private fun cells(model: RichTransactionModel): List<String> {
        // The amount goes through BigDecimal to drop a trailing .0 and avoid exponent notation:
        // 1500.0 becomes 1500, 12.5 stays 12.5, and 1.0E7 becomes 10000000. A source with no title
        // shows its type title, and a member who is not found shows the user id.
        val transaction = model.transaction
        return listOf(
            ActorSDKMessenger.messenger().formatter.formatDateFull(transaction.transactionDate),
            Formatter.getTransactionTypeTitle(transaction.type),
            transaction.title ?: "",
            transaction.amount.toBigDecimal().stripTrailingZeros().toPlainString(),
            model.categoryModel?.title ?: "",
            model.sourceModel?.let { it.title ?: Formatter.getSourceTypeTitle(it.type) } ?: "",
            model.tagModels.joinToString(", ") { it.title },
            transaction.memberUserIds.joinToString(", ") { uid ->
                ActorSDKMessenger.users().getOrNull(uid)?.completeName?.get() ?: uid.toString()
            }
        )
    }

    /**
     * Runs one export under a progress dialog (cancelling it stops the export): write gets the
     * transactions, off the main thread, and a call that reports each row done; the file's open
     * row shows once it is complete.
     */
    private fun export(
        filename: String,
        openRow: TextView,
        write: suspend (List<RichTransactionModel>, suspend (Int) -> Unit) -> Unit
    ) {
        // Declared before the dialog so that the dialog's cancel callback can reach the job
        // launched right after it.
        var exportJob: Job? = null
        val dialog = ProgressDialog(requireContext()) {
            exportJob?.cancel()
            it.dismiss()
        }
        // Runs in the fragment's lifecycle scope, so the export is also cancelled when the
        // fragment is destroyed.
        exportJob = lifecycleScope.launch {
            try {
                val transactions = loadTransactions()
                withContext(Dispatchers.IO) {
                    // Each progress report switches to the main thread, because the dialog is a
                    // view and the writer runs on IO.
                    write(transactions) { row ->
                        withContext(Dispatchers.Main) {
                            dialog.setProgress(transactions.size, row, getString(R.string.settings_export))
                        }
                    }
                }
                // Reached only after write has returned, so the open row appears only for a file
                // written in full.
                dialog.complete()
                bindOpenRow(openRow, filename)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a cancelled export is neither toasted as a
                // failure nor recorded in Crashlytics.
                throw e
            } catch (e: Exception) {
                // Any other failure is logged and recorded, the dialog closes and a toast follows;
                // the open row is left as it was.
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                dialog.dismiss()
                toast(R.string.finance_export_failed)
            }
        }
    }

    /**
     * FileOutputStream replaces any earlier CSV, and use closes the writer even when a row throws.
     */
    private fun exportToCSV(filename: String) {
        export(filename, binding.openCSVFile) { transactions, progress ->
            BufferedWriter(OutputStreamWriter(FileOutputStream(filename), "UTF-8")).use { out ->
                // The byte order mark makes spreadsheet apps read the file as UTF-8.
                out.write("\uFEFF")
                // The header comes first. progress counts the rows written, so after the last row
                // it equals the number of transactions.
                out.writeRow(headers())
                transactions.forEachIndexed { index, model ->
                    out.writeRow(cells(model))
                    progress(index + 1)
                }
            }
        }
    }

    /**
     * One CSV line; non-empty values are quoted, with their quotes doubled.
     */
    private fun Writer.writeRow(values: List<String>) {
        // Example: He said "hi" becomes "He said ""hi""", and an empty value leaves nothing
        // between the commas; the quoting keeps commas and line breaks inside a value within one
        // field.
        write(values.joinToString(",") {
            if (!StringUtil.isNullOrEmpty(it)) "\"" + it.replace("\"", "\"\"") + "\"" else ""
        })
        write("\r\n")
    }

    private fun exportToExcel(filename: String) {
        // If the group cannot be found, the sheet takes the export title as its name instead.
        val sheetName = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get()
            ?: getString(R.string.settings_export)
        // The headers are read here, on the main thread, before the writer moves to IO.
        val headers = headers()
        export(filename, binding.openExcelFile) { transactions, progress ->
            val excelFile = File(filename)
            // The old file is removed first, so the workbook is built from scratch.
            if (excelFile.exists()) {
                excelFile.delete()
            }
            val book: WritableWorkbook = Workbook.createWorkbook(excelFile)
            // The workbook is closed in finally, so its file is released even when adding a cell
            // or writing fails.
            try {
            val sheet = book.createSheet(sheetName, 0)

            val titleFormat = WritableCellFormat(WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD)).apply {
                setBackground(Colour.GREY_25_PERCENT)
                setBorder(Border.ALL, BorderLineStyle.THIN)
                setAlignment(Alignment.CENTRE)
                setVerticalAlignment(VerticalAlignment.CENTRE)
            }
            val format = WritableCellFormat(WritableFont(WritableFont.ARIAL, 10)).apply {
                setBorder(Border.ALL, BorderLineStyle.THIN)
                setVerticalAlignment(VerticalAlignment.CENTRE)
            }

            headers.forEachIndexed { col, title ->
                sheet.addCell(Label(col, 0, title, titleFormat))
                // Title (column 2) and members (column 7) get width 40 and the other columns 20,
                // following the order of headers().
                sheet.setColumnView(col, if (col == 2 || col == 7) 40 else 20)
            }
            // Keeps the header row in view while scrolling.
            sheet.settings.verticalFreeze = 1

            // Row 0 holds the headers, so transaction i goes to row i + 1, and that number is also
            // the count reported to progress.
            transactions.forEachIndexed { index, model ->
                val row = index + 1
                cells(model).forEachIndexed { col, value ->
                    if (col == AMOUNT_COLUMN) {
                        sheet.addCell(jxl.write.Number(col, row, model.transaction.amount, format))
                    } else {
                        sheet.addCell(Label(col, row, value, format))
                    }
                }
                progress(row)
            }

            book.write()
            } finally {
                book.close()
            }
        }
    }

    companion object {
        /**
         * Must match the position of the amount in headers() and cells(): date, type and title
         * come first, then the amount.
         */
        private const val AMOUNT_COLUMN = 3
    }
}
