/*
 * Exports a wallet account's transactions, optionally filtered to one voucher reference, into an
 * .xls workbook in the download directory, and lets the user open or share the file. create stores
 * the account number and reference as fragment arguments. onViewCreated reads them back, and
 * initUi shows an earlier export if one is found and wires the save button. Saving first checks
 * storage permissions. A lifecycle coroutine then pages through getWalletTransactionsEx 100 rows
 * at a time, writing each page into one jxl sheet while a progress dialog counts rows, and the
 * paging callbacks wake the coroutine through a conflated channel so it can size, write and close
 * the sheet and bind the new file to the open and share buttons.
 */
package im.actor.core.modules.wallet.controller

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import im.actor.core.entity.Peer
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.util.getDestinationText
import im.actor.core.modules.wallet.util.getSourceText
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.WalletVoucherExportPickerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.FileUtil
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog
import im.actor.sdk.view.FullBottomSheetFragment
import java.io.File
import java.math.BigDecimal
import jxl.Workbook
import jxl.format.Alignment
import jxl.format.Border
import jxl.format.BorderLineStyle
import jxl.format.Colour
import jxl.format.VerticalAlignment
import jxl.write.CustomFontName
import jxl.write.CustomWritableFont
import jxl.write.Label
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableSheet
import jxl.write.WritableWorkbook
import jxl.write.setCellFormat
import jxl.write.thinBorder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Build instances through create, because onViewCreated reads the account number and reference
 * from the arguments bundle that create fills.
 */
class WalletTransactionsListExportPickerFragment : FullBottomSheetFragment<WalletVoucherExportPickerFragmentBinding>() {

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WalletVoucherExportPickerFragmentBinding {
        return WalletVoucherExportPickerFragmentBinding.inflate(layoutInflater, container, false)
    }

    /**
     * Overrides of the base sheet's ids: both toolbar ids are 0, while the sheet and cancel ids
     * point at views in this layout.
     */
    override var toolbarBottomId = 0
    override var toolbarTopId = 0
    override var bottomSheetId = R.id.walletVoucherExportPickerBottomSheetCL
    override var sheetCancelId = R.id.walletVoucherExportPickerSheetCancelFL

    /**
     * Set from arguments in onViewCreated; a blank value makes the sheet hide itself before any UI
     * is wired.
     */
    private var accountNumber = ""
    /**
     * Empty when create got no reference; every file name built here then drops the reference
     * suffix, and the query is given an empty reference.
     */
    private var voucherReference = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Nothing to export without an account number.
        accountNumber = requireArguments().getString(ACCOUNT_NUMBER, "")
        // forceHide followed by return skips initUi, so no buttons are wired and no export can
        // start.
        if (accountNumber.isBlank()) {
            forceHide()
            return
        }

        // A missing key yields the empty default, which the blank checks in initUi and
        // exportToExcel treat as no reference.
        voucherReference = requireArguments().getString(REFERENCE, "")

        initUi()
    }

    companion object {
        /**
         * The reference is stored only when it is non-blank, so null, empty and whitespace-only
         * values all reach onViewCreated as the same missing key.
         */
        fun create(
            accountNumber: String,
            voucherReference: String? = null,
        ) = WalletTransactionsListExportPickerFragment().apply {
            arguments = Bundle().apply {
                putString(ACCOUNT_NUMBER, accountNumber)
                if (!voucherReference.isNullOrBlank()) {
                    putString(REFERENCE, voucherReference)
                }
            }
        }

        private const val ACCOUNT_NUMBER = "accountNumber"
        private const val REFERENCE = "reference"

    }

    /**
     * Shows the given path and binds both buttons to it. It is called from initUi for a file that
     * already exists and again after a new export, where it replaces the earlier listeners with
     * ones for the new path.
     */
    private fun bindExcelFile(filenameExcel: String) {
        binding.walletVoucherExportPickerPathExcelTV.text = filenameExcel

        // Open Excel button
        binding.walletVoucherExportPickerOpenExcelBT.setOnClickListener {
            openFile(filenameExcel)
        }

        // Share Excel button
        binding.walletVoucherExportPickerShareExcelBT.setOnClickListener {
            shareFile(filenameExcel)
        }
    }

    private fun initUi() {
        // Builds the base name from the English app name, the localized transactions label, the
        // account number and, when present, the reference, then passes it through
        // replaceIllegalFileName. For example, account 123 and reference ABC give a base ending in
        // _123_ABC before the .xls suffix.
        val fileName = if (voucherReference.isBlank()) {
            FileUtil.getLatestFileOrCreateIfNotFound(
                File(FileUtil.getDownloadDirectory(context)),
                FileUtil.replaceIllegalFileName(
                    "${LayoutUtil.getEnglishString(context, R.string.app_name)}_" +
                            "${getString(R.string.wallet_transactions)}_" +
                            accountNumber
                ),
                ".xls"
            )
        } else {
            FileUtil.getLatestFileOrCreateIfNotFound(
                File(FileUtil.getDownloadDirectory(context)),
                FileUtil.replaceIllegalFileName(
                    "${LayoutUtil.getEnglishString(context, R.string.app_name)}_" +
                            "${getString(R.string.wallet_transactions)}_" +
                            accountNumber + "_" +
                            voucherReference
                ),
                ".xls"
            )
        }
        val filenameExcel: String =
            fileName.absolutePath

        // Show the path and the open/share buttons only when an export already exists.
        if (fileName.exists()) {
            bindExcelFile(filenameExcel)
            binding.walletVoucherExportPickerPathExcelContainerLL.visibility = View.VISIBLE
        } else {
            binding.walletVoucherExportPickerPathExcelContainerLL.visibility = View.GONE
        }
        // The save button is wired here whether or not an earlier export was found.
        binding.walletVoucherExportPickerExcelSaveBT.setOnClickListener {
            exportToExcel()
        }
    }

    /**
     * Passes the path as both arguments to Intents.openDoc; any exception while building or
     * starting the intent is printed and reported with a toast instead of escaping.
     */
    private fun openFile(filename: String) {
        try {
            startActivity(
                Intents.openDoc(
                    context,
                    filename,
                    filename
                )
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
            toast(R.string.toast_unable_open)
        }
    }

    /**
     * Starts the share intent from the host activity, passing the path as given and the file's
     * absolute path.
     */
    private fun shareFile(filename: String) {
        val file = File(filename)
        requireActivity().startActivity(
            Intents.shareDoc(
                context,
                filename,
                file.absolutePath
            )
        )
    }

    private fun convert(value: String?): String {
        var value = value
        if (!StringUtil.isNullOrEmpty(value)) {
            value = "\"$value\""
        } else {
            value = ""
        }
        return value
    }

    private fun exportToExcel() {
        // Returns without exporting when a permission is missing; hasPermissions has already
        // opened the disclosure screen, so the user has to press save again after granting.
        if (!hasPermissions()) return

        // Declared before the dialog so that its cancel callback can capture the variable; the job
        // itself is assigned after the file name is chosen.
        var exportJob: Job? = null
        // Cancelling the dialog cancels the export job before dismissing. If cancel fires before
        // exportJob is assigned, the safe call does nothing and only the dialog closes.
        val dialog = ProgressDialog(requireContext()) { dialog ->
            exportJob?.cancel()
            dialog.dismiss()
        }
        // Uses the same base name and .xls suffix as initUi, but asks getNotExistNumericFileName
        // for the path. That String is used both to create the workbook and later to bind the
        // buttons.
        val fileName = if (voucherReference.isBlank()) {
            FileUtil.getNotExistNumericFileName(
                FileUtil.getDownloadDirectory(context) + "/" +
                        FileUtil.replaceIllegalFileName(
                            "${LayoutUtil.getEnglishString(context, R.string.app_name)}_" +
                                    "${getString(R.string.wallet_transactions)}_" +
                                    accountNumber)
                , ".xls")
        } else {
            FileUtil.getNotExistNumericFileName(
                FileUtil.getDownloadDirectory(context) + "/" +
                        FileUtil.replaceIllegalFileName(
                            "${LayoutUtil.getEnglishString(context, R.string.app_name)}_" +
                                    "${getString(R.string.wallet_transactions)}_" +
                                    accountNumber + "_" +
                                    voucherReference)
                , ".xls")
        }
        // Launched in the fragment's lifecycleScope, so the coroutine is tied to the fragment's
        // lifecycle as well as to the dialog's cancel callback.
        exportJob = lifecycleScope.launch {
            var writableWorkbook: WritableWorkbook? = null
            try {
                // Held in a nullable var so that the catch block can close a workbook that was
                // created before a failure.
                writableWorkbook = Workbook.createWorkbook(File(fileName))
                val sheet = writableWorkbook.createSheet(getString(R.string.wallet_transactions), 0)
                val formats = Formats()
                // The data loop writes fixed columns 0 to 9, so the header array must follow that
                // order: reference, voucher reference, date, time, type, status, amount, target,
                // source and description.
                val columnHeaders = resources.getStringArray(R.array.transactions_export_headers)
                var columnIndex = 0
                for (columnHeader in columnHeaders) {
                    sheet.addCell(Label(columnIndex, 0, columnHeader, formats.titleFormat))
                    // Merging rows 0 and 1 makes each header two rows tall, so data begins at row
                    // 2; the row formula below and the two-row freeze both rely on this.
                    sheet.mergeCells(columnIndex, 0, columnIndex, 1)
                    sheet.setColumnView(columnIndex, 30)
                    columnIndex++
                }
                // Shared by the paging callbacks: total keeps the server count from the latest
                // page, count holds the rows already written by earlier pages, and progress holds
                // the rows written so far for the dialog text.
                var total: Long = 0
                var count = 0
                var progress = 0
                // The dialog is shown on the main thread; count is still 0 here, so its first
                // message is 0.
                lifecycleScope.launch(Dispatchers.Main) {
                    dialog.setMessage(count.toString())
                    dialog.show()
                }
                // Conflated channel the paging callbacks use to wake the coroutine. A trySend
                // means all pages are done, while close with an exception makes the receive below
                // throw it.
                val channel = Channel<Unit>(Channel.CONFLATED)
                // Declared lateinit so the lambda can call itself from inside its own callback to
                // fetch the next page. It takes limit first, while getWalletTransactionsEx is
                // given offset first.
                lateinit var getVoucher: (Long, Long) -> Unit
                getVoucher = { limit: Long, offset: Long ->
                    ActorSDKMessenger.messenger().moduleContext.walletModule
                        .getWalletTransactionsEx(
                            offset,
                            limit,
                            accountNumber,
                            false,
                            true,
                            true,
                            true,
                            null,
                            null,
                            voucherReference,
                            emptyList(),
                        ).chain { res ->
                            // Load the users involved in the transactions before writing them out.
                            val userIds: Array<Long> = res.transactions
                                .flatMap { listOf(it.userId, it.personId) }
                                .filter { it != 0 }
                                .toSet()
                                .map { Peer.user(it).uniqueId }
                                .toTypedArray()

                            // Zero ids are dropped and duplicates across userId and personId
                            // collapse in the set before each id becomes a user peer's uniqueId.
                            // Returning this promise from chain delays the then step until loading
                            // finishes.
                            ActorSDKMessenger.messenger()
                                .moduleContext
                                .updatesModule
                                .loadRequiredPeers(userIds)
                        }.then {
                            // Any exception while writing this page closes the channel with it, so
                            // the waiting coroutine gets the error at receive.
                            try {
                            // Overwritten on every page; the value from the last page sizes the
                            // row-height loop after paging.
                            total = it.count
                            // Rows are placed at index + 2 + count. With 100-row pages, item 5 of
                            // the second page, where count is already 100, lands in row 107.
                            it.transactions.forEachIndexed { index, item ->

                                // reference
                                sheet.addCell(
                                    Label(
                                        0,
                                        index + 2 + count,
                                        item.reference,
                                        formats.format
                                    )
                                )

                                // voucher reference
                                sheet.addCell(
                                    Label(
                                        1,
                                        index + 2 + count,
                                        voucherReference,
                                        formats.format
                                    )
                                )

                                // date
                                sheet.addCell(
                                    Label(
                                        2,
                                        index + 2 + count,
                                        ActorSDKMessenger.messenger().formatter
                                            .formatDateGeneric(item.date),
                                        formats.format
                                    )
                                )

                                // time
                                sheet.addCell(
                                    Label(
                                        3,
                                        index + 2 + count,
                                        ActorSDKMessenger.messenger().formatter
                                            .formatTime(item.date),
                                        formats.format
                                    )
                                )

                                // type
                                sheet.addCell(
                                    Label(
                                        4,
                                        index + 2 + count,
                                        WalletConstants.getTransactionTypeDescription(
                                            item.typeCode,
                                            requireContext()
                                        ),
                                        formats.format
                                    )
                                )

                                // status
                                sheet.addCell(
                                    Label(
                                        5,
                                        index + 2 + count,
                                        WalletConstants.getTransactionStateDescription(
                                            item.stateCode,
                                            requireContext()
                                        ),
                                        formats.format
                                    )
                                )

                                // amount
                                sheet.addCell(
                                    Label(
                                        6,
                                        index + 2 + count,
                                        LayoutUtil.formatNumber(
                                            BigDecimal(item.amount)
                                                .toString()
                                        ),
                                        formats.format
                                    )
                                )

                                // target
                                sheet.addCell(
                                    Label(
                                        7,
                                        index + 2 + count,
                                        getDestinationText(item, requireContext()),
                                        formats.format
                                    )
                                )

                                // source
                                sheet.addCell(
                                    Label(
                                        8,
                                        index + 2 + count,
                                        getSourceText(item, requireContext()),
                                        formats.format
                                    )
                                )

                                // desc
                                sheet.addCell(
                                    Label(
                                        9,
                                        index + 2 + count,
                                        item.desc,
                                        formats.format
                                    )
                                )

                                // progress counts rows across all pages and is shown against the
                                // server total, e.g. 150 / 250, with each update posted to the
                                // main thread.
                                progress++
                                lifecycleScope.launch(Dispatchers.Main) {
                                    dialog.setMessage("$progress / ${it.count}")
                                }
                            }
                            // count advances only after the page's rows are written, so the next
                            // page's rows start right after them.
                            count += it.transactions.size
                            // A full page means more rows may follow, so the next offset is
                            // requested; a shorter or empty page ends paging. For example, 250
                            // rows arrive as pages of 100, 100 and 50 at offsets 0, 100 and 200,
                            // while exactly 200 rows need a third, empty request at offset 200.
                            if (it.transactions.size >= limit) {
                                getVoucher(limit, offset + limit)
                            } else {
                                channel.trySend(Unit)
                            }
                            } catch (e: Exception) {
                                channel.close(e)
                            }
                        }.failure { e ->
                            channel.close(e)
                        }
                }
                // Starts paging at offset 0 with 100 rows per request, then suspends until the
                // channel gets a value or is closed. Cancelling the job from the dialog also makes
                // this receive throw, which lands in the catch below.
                getVoucher(100, 0)
                channel.receive()
                // Freezes the two merged header rows so they stay in view while the data scrolls.
                sheet.settings.verticalFreeze = 2 //fix title

                //height
                for (rowIndex in 0..(total + 1).toInt()) {
                    sheet.setRowView(rowIndex, 600)
                }
                // write must come before close. The var is cleared afterwards so the catch block
                // does not close the workbook a second time.
                writableWorkbook.write()
                writableWorkbook.close()
                writableWorkbook = null
                // Back on the main thread, the dialog closes and the new path replaces whatever
                // initUi had shown.
                withContext(Dispatchers.Main) {
                    dialog.dismiss()
                    bindExcelFile(fileName)
                    binding.walletVoucherExportPickerPathExcelContainerLL.visibility = View.VISIBLE
                }
            } catch (ex: Exception) {
                // On failure the error is printed and sent to Crashlytics, the file is not bound
                // to the buttons, and runCatching keeps an error from closing the partial workbook
                // from escaping the handler.
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
                runCatching { writableWorkbook?.close() }
                withContext(Dispatchers.Main) {
                    dialog.dismiss()
                }
            }
        }
    }

    private fun drawBorder(
        sheet: WritableSheet,
        bColumn: Int,
        bRow: Int,
        eColumn: Int,
        eRow: Int
    ) {

        if (bRow == eRow) {
            getFormat().let { startFormat ->
                startFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
                startFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
                startFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
                getFormat().let { endFormat ->
                    endFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
                    endFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
                    endFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
                    getFormat().let { midFormat ->
                        midFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
                        midFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)

                        sheet.setCellFormat(bColumn, bRow, startFormat)
                        sheet.setCellFormat(eColumn, bRow, endFormat)
                        (bColumn + 1 until eColumn).forEach { column ->
                            sheet.setCellFormat(column, bRow, midFormat)
                        }
                    }
                }
            }
        } else {
            getFormat().let { startFormat ->
                startFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
                startFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
                getFormat().let { startRowFormat ->
                    startRowFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
                    getFormat().let { endFormat ->
                        endFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
                        endFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM)

                        sheet.setCellFormat(bColumn, bRow, startFormat)
                        sheet.setCellFormat(eColumn, bRow, endFormat)
                        (bColumn + 1 until eColumn).forEach { column ->
                            sheet.setCellFormat(column, bRow, startRowFormat)
                        }
                    }
                }

                getFormat().let { startFormat ->
                    startFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
                    getFormat().let { endFormat ->
                        endFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
                        getFormat().let { midFormat ->
                            (bRow + 1 until eRow).forEach { row ->

                                sheet.setCellFormat(bColumn, row, startFormat)
                                sheet.setCellFormat(eColumn, row, endFormat)
                                (bColumn + 1 until eColumn).forEach { column ->
                                    sheet.setCellFormat(column, row, midFormat)
                                }

                            }
                        }
                    }
                }

                getFormat().let { startFormat ->
                    startFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
                    startFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
                    getFormat().let { endRowFormat ->
                        endRowFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
                        getFormat().let { endFormat ->
                            endFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
                            endFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)

                            sheet.setCellFormat(bColumn, eRow, startFormat)
                            sheet.setCellFormat(eColumn, eRow, endFormat)
                            (bColumn + 1 until eColumn).forEach { column ->
                                sheet.setCellFormat(column, eRow, endRowFormat)
                            }
                        }
                    }
                }
            }
        }

    }

    private fun getFormat(): WritableCellFormat {
        val format = WritableCellFormat(WritableFont(CustomFontName("Segoe UI Semilight"), 10)).thinBorder()
        format.setAlignment(Alignment.CENTRE)
        format.setVerticalAlignment(VerticalAlignment.CENTRE)
        return format
    }

    /**
     * Created once per export. titleFormat is bold white text on a blue background for the header
     * cells, and format is regular 10-point text for data cells; both are centred horizontally and
     * vertically.
     */
    inner class Formats {
        val titleFormat: WritableCellFormat
        val format: WritableCellFormat

        init {

            CustomWritableFont(
                CustomFontName("Segoe UI Semilight"),
                10,
                true,
                false,
                false,
                Colour.BLACK
            )

            val whiteBold = CustomWritableFont(
                CustomFontName("Segoe UI Semilight"),
                10,
                true,
                false,
                false,
                Colour.WHITE
            )

            format = WritableCellFormat(WritableFont(CustomFontName("Segoe UI Semilight"), 10)).thinBorder()
            titleFormat = WritableCellFormat(whiteBold).thinBorder()

            format.setAlignment(Alignment.CENTRE)
            format.setVerticalAlignment(VerticalAlignment.CENTRE)
            titleFormat.setAlignment(Alignment.CENTRE)
            titleFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
            titleFormat.setBackground(Colour.BLUE)
        }
    }

    /**
     * Returns true only when both WRITE and READ external storage are granted. Otherwise it
     * launches PermissionDisclosureActivity with the same two-permission array in all three
     * arguments and returns false without waiting for the result.
     */
    private fun hasPermissions(): Boolean {
        val result: Int
        val result1: Int

        result = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        result1 = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        if (result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED
        ) {
            return true
        } else {
            val p = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
            )
            startActivity(
                PermissionDisclosureActivity.launch(
                    requireContext(),
                    p,
                    p,
                    p
                )
            )
        }
        return false
    }

}
