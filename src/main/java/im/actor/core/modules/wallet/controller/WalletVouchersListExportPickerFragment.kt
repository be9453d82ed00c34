/*
 * Exports an account's wallet vouchers into an .xls workbook in the download directory, and lets
 * the user open or share the newest export from a bottom sheet. onViewCreated reads the account
 * number and the optional filter that create stored in the arguments, and initUi wires the save
 * button to exportToExcel. The export runs in a lifecycle coroutine: it writes a two-row header,
 * then fetches pages of 100 vouchers through the wallet module and appends one row per voucher
 * from the response callbacks. A conflated channel holds the coroutine until the last page arrives
 * or a failure occurs. After that the workbook is written and the result goes to exportFinished or
 * exportFailed on the main thread, while the progress dialog's cancel action cancels the job and
 * any partial file is deleted.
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
import im.actor.core.api.rpc.ResponseVouchers

import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.FilterVoucherField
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
import jxl.write.WriteException
import jxl.write.setCellFormat
import jxl.write.thinBorder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WalletVouchersListExportPickerFragment: FullBottomSheetFragment<WalletVoucherExportPickerFragmentBinding>() {

    override var bottomSheetId = R.id.walletVoucherExportPickerBottomSheetCL
    override var sheetCancelId = R.id.walletVoucherExportPickerSheetCancelFL
    override var toolbarBottomId = 0
    override var toolbarTopId = 0
    /**
     * Filled from the arguments in onViewCreated, where a blank value closes the sheet before any
     * UI is set up; it also goes into both export file names and every getVouchers call.
     */
    var accountNumber = ""
    /**
     * When null, or when it has no duration model, getVouchers receives null start and end dates.
     */
    var filter: FilterVoucherField? = null

    companion object {
        /**
         * The bundle keys must match the ones onViewCreated reads; the filter key is written only
         * for a non-null filter, so reading it back yields null.
         */
        fun create(accountNumber: String, filter: FilterVoucherField? = null): WalletVouchersListExportPickerFragment {
            val frag = WalletVouchersListExportPickerFragment()
            val b = Bundle()
            b.putString("accountNumber", accountNumber)
            if (filter != null)
                b.putParcelable("filterVoucherField", filter)
            frag.arguments = b
            return frag
        }
    }

    /**
     * Wraps a non-empty value in double quotes, e.g. abc becomes "abc"; a null-or-empty value
     * gives an empty string instead of a pair of quotes.
     */
    private fun convert(value: String): String {
        return if (!StringUtil.isNullOrEmpty(value)) "\"" + value + "\"" else ""
    }

    private fun exportToExcel() {
        // When a permission is missing, hasPermissions has already launched the disclosure screen,
        // so nothing is exported and the user must tap save again.
        if (!hasPermissions())
            return
        // Declared before the dialog so the dialog's cancel lambda can capture it; it is assigned
        // only when launch returns below.
        var job: Job? = null
        val dialog = ProgressDialog(requireContext()) {
            job?.cancel()
            it.dismiss()
        }
        // The path is computed on the calling thread before the coroutine starts; the finally
        // block reuses it to delete an unfinished file.
        val fileName = FileUtil.getNotExistNumericFileName(
            FileUtil.getDownloadDirectory(context) + "/" +
                    FileUtil.replaceIllegalFileName("${LayoutUtil.getEnglishString(context, R.string.app_name)}_${getString(im.actor.sdk.R.string.wallet_vouchers)}_${accountNumber}"), ".xls")
        job = lifecycleScope.launch {
            // These two values drive the cleanup in finally: the workbook is closed and the file
            // deleted unless the write completed.
            var openedWorkbook: WritableWorkbook? = null
            var written = false
            try {
                // count holds the server's total from the latest page, qCounter the rows written
                // so far, and nCi the data-row offset, where data rows begin at sheet row 2.
                var count = 0L
                var qCounter = 0
                var nCi = 0
                val workbook: WritableWorkbook = Workbook.createWorkbook(File(fileName))
                openedWorkbook = workbook
                var colIndex = 0
                val formats = Formats()
                val title = im.actor.sdk.R.string.wallet_vouchers.let { getString(it) }
                val sheet = workbook.createSheet(title, 0)
                val headerArray =
                    resources.getStringArray(im.actor.sdk.R.array.vouchers_export_headers)
                // Each header spans rows 0 and 1 through a merge; colIndex has already advanced,
                // so the third header is placed, merged and widened at column 2.
                headerArray.forEach {
                    sheet.addCell(Label(colIndex++, 0, it, formats.titleFormat))
                    sheet.mergeCells(colIndex - 1, 0, colIndex - 1, 1)
                    sheet.setColumnView(colIndex - 1, 30)
                }
                // Launched without waiting, so the dialog appears showing 0 while the first page
                // is still loading.
                lifecycleScope.launch(Dispatchers.Main) {
                    showExportProgress(dialog, qCounter, this@WalletVouchersListExportPickerFragment)
                }

                // The response callback signals with trySend, which never suspends. receive below
                // then suspends the coroutine until the last page signals, or rethrows the error
                // passed to close.
                val channel = Channel<Unit>(Channel.CONFLATED)

                // Loads vouchers page by page and signals the channel after the last page
                fun getVoucher(limit: Long, offset: Long) {
                    ActorSDKMessenger.messenger().moduleContext.walletModule.getVouchers(
                        offset, limit, null, null, filter?.durationFilterModel?.startDate, filter?.durationFilterModel?.endDate, accountNumber
                    ).then { response ->
                      try {
                        // Overwritten on every page with the server's reported total; the
                        // row-height loop uses the value from the last page.
                        count = response.count
                        response.vouchers.forEach {
                            // Columns are written left to right by advancing ci: name, reference,
                            // date, time, status, pay-off sum, target sum, consumption count,
                            // maximum usage, description.
                            var ci = 0
                            sheet.addCell(Label(ci++, nCi + 2, it.name, formats.format))
                            sheet.addCell(Label(ci++, nCi + 2, it.reference, formats.format))
                            sheet.addCell(
                                Label(
                                    ci++,
                                    nCi + 2,
                                    ActorSDKMessenger.messenger().formatter.formatDateGeneric(
                                        it.createDate
                                    ), formats.format
                                )
                            )
                            sheet.addCell(
                                Label(
                                    ci++,
                                    nCi + 2,
                                    ActorSDKMessenger.messenger().formatter.formatTime(it.createDate),
                                    formats.format
                                )
                            )
                            // Compared with the enum constant's name; PENDING and DONE both get
                            // the PENDING label, and any other status writes no cell and does not
                            // advance ci.
                            if (it.statusType == WalletConstants.Companion.VoucherTypes.ACTIVE.name) {
                                val statusText =
                                    getString(im.actor.sdk.R.string.wallet_voucher_state_ACTIVE)
                                sheet.addCell(
                                    Label(
                                        ci++,
                                        nCi + 2,
                                        statusText,
                                        formats.format
                                    )
                                )
                            } else if (it.statusType == WalletConstants.Companion.VoucherTypes.PENDING.name
                                || it.statusType == WalletConstants.Companion.VoucherTypes.DONE.name
                            ) {
                                val statusText =
                                    getString(im.actor.sdk.R.string.wallet_voucher_state_PENDING)
                                sheet.addCell(
                                    Label(
                                        ci++,
                                        nCi + 2,
                                        statusText,
                                        formats.format
                                    )
                                )
                            }
                            // Each number is turned into a BigDecimal string before
                            // LayoutUtil.formatNumber formats it.
                            sheet.addCell(
                                Label(
                                    ci++,
                                    nCi + 2,
                                    LayoutUtil.formatNumber(BigDecimal(it.payOffSumAmount).toString()),
                                    formats.format
                                )
                            )
                            // A null target is written as 0; maximum usage below is handled the
                            // same way.
                            sheet.addCell(
                                Label(
                                    ci++,
                                    nCi + 2,
                                    LayoutUtil.formatNumber(
                                        BigDecimal(
                                            it.sumAmountTarget ?: 0L).toString()
                                    ),
                                    formats.format
                                )
                            )
                            sheet.addCell(
                                Label(
                                    ci++,
                                    nCi + 2,
                                    LayoutUtil.formatNumber(BigDecimal(it.consumptionCount).toString()),
                                    formats.format
                                )
                            )
                            sheet.addCell(
                                Label(
                                    ci++,
                                    nCi + 2,
                                    LayoutUtil.formatNumber(
                                        BigDecimal(
                                            it.maximumUsage ?: 0L).toString()
                                    ),
                                    formats.format
                                )
                            )
                            sheet.addCell(Label(ci++, nCi + 2, it.description, formats.format))
                            // The running total feeds the progress message, which is posted to the
                            // main thread for each row.
                            qCounter++
                            lifecycleScope.launch(Dispatchers.Main) {
                                showVoucherProgress(dialog, response, qCounter,  this@WalletVouchersListExportPickerFragment)
                            }
                            nCi++
                        }
                        // nCi and qCounter both grow once per voucher, so this keeps them aligned:
                        // after a first page of 100, the next page starts at sheet row 102.
                        nCi = qCounter
                        // A full page asks for the next one at offset plus limit. With 250
                        // vouchers, pages are fetched at offsets 0, 100 and 200, and the 50-row
                        // page signals. With exactly 200, an empty page at offset 200 signals.
                        if (response.vouchers.size >= limit)
                            getVoucher(limit, offset + limit)
                        else
                            channel.trySend(Unit)
                      } catch (e: Exception) {
                        // Closing with the exception makes channel.receive throw it in the
                        // coroutine, so sheet errors and failed requests both reach the outer
                        // catch.
                        channel.close(e)
                      }
                    }.failure { channel.close(it) }
                }

                // Starts paging at offset 0 with 100 vouchers per request.
                getVoucher(100, 0)

                channel.receive()
                // Freezes the two merged header rows so they stay visible while scrolling.
                sheet.settings.verticalFreeze = 2

                // The inclusive range covers the two header rows plus count data rows; with count
                // 3 it sets rows 0 through 4.
                for (i in 0..count + 1) {
                    sheet.setRowView(i.toInt(), 600);
                }

                // written is set only after write and close both succeed, so finally leaves a
                // completed file in place.
                workbook.write()
                workbook.close()
                written = true
                withContext(Dispatchers.Main) {
                    exportFinished(dialog, this@WalletVouchersListExportPickerFragment, fileName)                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ex)
                withContext(Dispatchers.Main) {
                    exportFailed(dialog, this@WalletVouchersListExportPickerFragment)
                }
            } finally {
                // An error thrown by close is printed and ignored so the partial file is still
                // deleted.
                if (!written) {
                    try {
                        openedWorkbook?.close()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    File(fileName).delete()
                }
            }
        }
    }


    /**
     * Returns true only when both storage permissions are granted; otherwise it opens
     * PermissionDisclosureActivity, passing the same array for all three arguments, and returns
     * false.
     */
    private fun hasPermissions(): Boolean {
        return if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val permissions = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            startActivity(
                PermissionDisclosureActivity.launch(
                    requireContext(),
                    permissions,
                    permissions,
                    permissions
                )
            )
            false
        } else true
    }

    // Draws a medium border around the given cell range
    @Throws(WriteException::class)
    private fun drawBorder(
        sheet: WritableSheet,
        startCol: Int,
        startRow: Int,
        endCol: Int,
        endRow: Int
    ) {
        // Every read of format builds a new WritableCellFormat, so the borders set on one variable
        // here never carry over to another.
        val r = startRow
        val c1 = startCol
        val c2 = endCol
        // Single-row case: for columns 1 to 4, column 1 is drawn with left, top and bottom sides,
        // column 4 with right, top and bottom sides, and columns 2 and 3 with top and bottom only.
        // When startCol equals endCol, the right format replaces the left one on that cell.
        if (startRow == endRow) {
            val leftFormat = format
            leftFormat.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            leftFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            leftFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            val rightFormat = format
            rightFormat.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            rightFormat.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            rightFormat.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            val plain = format
            plain.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            plain.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            setCellFormat(sheet, c1, r, leftFormat)
            setCellFormat(sheet, c2, r, rightFormat)
            for (c in c1 + 1 until c2) setCellFormat(sheet, c, r, plain)
        } else {
            // Multi-row case: the first row gets top edges, the inner rows get left and right
            // sides only, and endRow gets bottom edges, with corners combining two sides.
            val r1 = endRow
            val topLeft = format
            topLeft.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            topLeft.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            val top = format
            top.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            val topRight = format
            topRight.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            topRight.setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            setCellFormat(sheet, c1, r, topLeft)
            setCellFormat(sheet, c2, r, topRight)
            for (c in c1 + 1 until c2) setCellFormat(sheet, c, r, top)
            val left = format
            left.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            val right = format
            right.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            // Middle cells keep only what the format getter applies, with no medium side added.
            val plainMiddle = format
            for (rr in r + 1 until r1) {
                setCellFormat(sheet, c1, rr, left)
                setCellFormat(sheet, c2, rr, right)
                for (c in c1 + 1 until c2) setCellFormat(sheet, c, rr, plainMiddle)
            }
            val bottomLeft = format
            bottomLeft.setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            bottomLeft.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            val bottom = format
            bottom.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            val bottomRight = format
            bottomRight.setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            bottomRight.setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            setCellFormat(sheet, c1, r1, bottomLeft)
            setCellFormat(sheet, c2, r1, bottomRight)
            for (c in c1 + 1 until c2) setCellFormat(sheet, c, r1, bottom)
        }
    }

    /**
     * A custom getter, so each access builds a fresh format: 10-point Segoe UI Semilight, passed
     * through thinBorder and centred both horizontally and vertically.
     */
    private val format: WritableCellFormat
        @Throws(WriteException::class)
        get() {

            val wf = WritableFont(CustomFontName("Segoe UI Semilight"), 10)
            val wcf = thinBorder(WritableCellFormat(wf))
            wcf.setAlignment(Alignment.CENTRE)
            wcf.setVerticalAlignment(VerticalAlignment.CENTRE)
            return wcf
        }

    /**
     * Built once per export so every data cell shares format and every header shares titleFormat.
     * The header uses the white font from boldFont on a blue background.
     */
    inner class Formats {
        val format: WritableCellFormat
        val titleFormat: WritableCellFormat

        init {
            val font = WritableFont(CustomFontName("Segoe UI Semilight"), 10)
            CustomWritableFont(
                CustomFontName("Segoe UI Semilight"),
                10,
                true,
                false,
                false,
                Colour.BLACK
            )
            val boldFont =
                CustomWritableFont(CustomFontName("Segoe UI Semilight"), 10, true, false, false, Colour.WHITE)
            format = thinBorder(WritableCellFormat(font))
            titleFormat = thinBorder(WritableCellFormat(boldFont))

            format.setAlignment(Alignment.CENTRE)
            format.setVerticalAlignment(VerticalAlignment.CENTRE)
            titleFormat.setAlignment(Alignment.CENTRE)
            titleFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
            titleFormat.setBackground(Colour.BLUE)
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WalletVoucherExportPickerFragmentBinding {
        return WalletVoucherExportPickerFragmentBinding.inflate(layoutInflater, container, false)
    }

    /**
     * A blank account number hides the sheet and returns before the filter is read or the UI is
     * set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        accountNumber = requireArguments().getString("accountNumber", "")
        if (accountNumber.isBlank()) {
            forceHide()
            return
        }
        filter = requireArguments().getParcelable("filterVoucherField")
        initUi()
    }

    /**
     * Looks in the download directory for an existing export under the same base name as
     * exportToExcel. If the returned file exists, the path row is shown with open and share
     * actions; otherwise the row is hidden.
     */
    private fun initUi() {
        val path = FileUtil.getDownloadDirectory(context)
        val exportFile = FileUtil.getLatestFileOrCreateIfNotFound(File(path)
            , FileUtil.replaceIllegalFileName("${LayoutUtil.getEnglishString(context, R.string.app_name)}_${getString(im.actor.sdk.R.string.wallet_vouchers)}_${accountNumber}"), ".xls")
        val filenameExcel = exportFile.absolutePath
        if (exportFile.exists()) {
            bindExcelFile(filenameExcel)
            binding.walletVoucherExportPickerPathExcelContainerLL.visibility = View.VISIBLE
        } else {
            binding.walletVoucherExportPickerPathExcelContainerLL.visibility = View.GONE
        }

        binding.walletVoucherExportPickerExcelSaveBT.setOnClickListener { exportToExcel() }
    }

    /**
     * Called both from initUi and after a completed export, so the open and share buttons always
     * point at the most recently bound path.
     */
    internal fun bindExcelFile(filenameExcel: String) {
        binding.walletVoucherExportPickerPathExcelTV.text = filenameExcel
        binding.walletVoucherExportPickerOpenExcelBT.setOnClickListener {
            openFile(filenameExcel)
        }

        binding.walletVoucherExportPickerShareExcelBT.setOnClickListener {
            shareFile(filenameExcel)
        }
    }

    /**
     * Any exception while building or starting the viewer intent is caught and shown as a toast
     * instead of escaping the click handler.
     */
    private fun openFile(filename: String) {
        try {
            startActivity(Intents.openDoc(context, filename, filename))
        } catch (e: Exception) {
            e.printStackTrace()
            toast(R.string.toast_unable_open)
        }
    }

    /**
     * Passes the given name and the file's absolute path to Intents.shareDoc, and starts the
     * activity from the hosting activity.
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


    /**
     * Helper that applies the imported thinBorder extension.
     */
    private fun thinBorder(format: WritableCellFormat): WritableCellFormat = format.thinBorder()

    /**
     * Helper that forwards to the imported setCellFormat extension on the sheet.
     */
    private fun setCellFormat(sheet: WritableSheet, col: Int, row: Int, format: WritableCellFormat) =
        sheet.setCellFormat(col, row, format)

    /**
     * Shows the export's dialog with the rows written so far.
     */
    private fun showExportProgress(dialog: ProgressDialog, count: Int, fragment: WalletVouchersListExportPickerFragment) {
        // Skips the dialog when the fragment is no longer attached; at the start of an export the
        // message reads 0.
        if (fragment.isAdded) {
            dialog.setMessage(count.toString())
            dialog.show()
        }
    }

    /**
     * The rows written of all the vouchers the server has.
     */
    private fun showVoucherProgress(dialog: ProgressDialog, response: ResponseVouchers, count: Int,
                                    fragment: WalletVouchersListExportPickerFragment) {
        // Skipped once the fragment is detached; after 150 of 250 vouchers are written, the
        // message reads 150 / 250.
        if (fragment.isAdded) {
            dialog.setMessage("$count / ${response.count}")
        }
    }

    /**
     * Closes the dialog and offers the written file to open or share.
     */
    private fun exportFinished(dialog: ProgressDialog, fragment: WalletVouchersListExportPickerFragment, fileName: String) {
        // The dialog is dismissed even when detached, but the binding is touched only while the
        // fragment is added.
        dialog.dismiss()
        if (fragment.isAdded) {
            bindExcelFile(fileName)
            binding.walletVoucherExportPickerPathExcelContainerLL.visibility = View.VISIBLE
        }
    }

    /**
     * Dismisses the dialog in every case and shows the error toast only while the fragment is
     * still attached.
     */
    private fun exportFailed(dialog: ProgressDialog, fragment: WalletVouchersListExportPickerFragment) {
        dialog.dismiss()
        if (fragment.isAdded) {
            toast(R.string.error)
        }
    }
}
