/*
 * Exports one form's entries to a file in the public Downloads folder, as an Excel .xls sheet, a
 * UTF-8 CSV or a PDF with one rendered page per entry. An optional start and end bound is kept in
 * sd and ed, where 0 means unset. The bounds are picked through two OvalValueView chips and a
 * child DatePickerFragment, whose result is routed through onDatePicked to the one pending
 * callback. Each export runs checkDate and hasPermissions, builds a file name from the app name,
 * group name, peer id and set bounds, then loads schema and entries in a lifecycleScope coroutine.
 * Progress shows in a ProgressDialog that cancels the job when dismissed, and on success the path
 * goes to onXExported. The Excel path must set font and format before createFormat or drawBorder
 * run.
 */
package im.actor.core.modules.form.controller.settings

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.FlexboxLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.Picasso
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementCascadeComboBox
import im.actor.core.modules.form.builder.model.FormElementPickerDate
import im.actor.core.modules.form.builder.model.FormElementPickerTime
import im.actor.core.modules.form.entity.CascadeData
import im.actor.core.modules.form.entity.CascadeLevel
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.adapter.EntryDetailsAdapter
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.core.modules.workspace.storage.CalendarType
import im.actor.core.util.StringUtil
import im.actor.runtime.Log
import im.actor.runtime.android.storage.divisionsStorage.DivisionModel
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.runtime.json.JSONArray
import im.actor.runtime.json.JSONObject
import im.actor.sdk.ActorSDKApplication
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.FormEntryDetailsBinding
import im.actor.sdk.databinding.SettingsExportFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog
import im.actor.sdk.util.SDKFeatures
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.persian.datepicker.internal.PersianCalendar
import im.actor.sdk.util.replaceIllegalFileName
import im.actor.sdk.util.view.OvalValueView
import im.actor.sdk.util.visible
import jxl.Workbook
import jxl.format.Alignment
import jxl.format.Border
import jxl.format.BorderLineStyle
import jxl.format.VerticalAlignment
import jxl.write.CustomWritableFont
import jxl.write.Label
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableSheet
import jxl.write.WritableWorkbook
import jxl.write.setCellFormat
import jxl.write.thinBorder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Implements OnDatePickerJobDone so a date picked in the child DatePickerFragment reaches this
 * fragment, which passes it on to the chip that opened the picker.
 */
class ExportFragment : EntityFragment<FormModule, SettingsExportFragmentBinding>(ActorSDKMessenger.messenger().formModule, true),
    OnDatePickerJobDone {

    /**
     * Chip that shows the chosen start bound; it stays hidden while no start date is set.
     */
    private var startDate: OvalValueView? = null
    /**
     * Start bound in milliseconds, 0 when unset; passed to getEntriesDateFilter and put into the
     * export file name.
     */
    var sd: Long = 0

    /**
     * Chip that shows the chosen end bound; it stays hidden while no end date is set.
     */
    private var endDate: OvalValueView? = null
    /**
     * End bound in milliseconds, 0 when unset; used like sd for the filter and the file name.
     */
    var ed: Long = 0

    init {
        setTitle(R.string.settings_export)
    }

    /**
     * The constant names serve as menu item tags in openFile and are turned back into constants
     * with valueOf when an item is tapped.
     */
    enum class Action {
        OPEN, SHARE
    }

    /**
     * Assigned at the start of each Excel export; createFormat reads it, so every format helper
     * must run after that assignment or the lateinit access throws.
     */
    lateinit var font: WritableFont
    lateinit var boldFont: CustomWritableFont
    lateinit var whiteBoldFont: CustomWritableFont
    /**
     * Shared centred, thin-bordered cell format used for every Label the Excel export writes; it
     * is rebuilt on each export.
     */
    lateinit var format: WritableCellFormat
    /**
     * Show the absolute path of the newest earlier export of each kind and open the file menu when
     * tapped; they are bound in onViewCreated.
     */
    lateinit var openFileExcel: TextView
    lateinit var openFileCSV: TextView
    lateinit var openFilePDF: TextView

    /**
     * Handler for the picker that is open now; showDatePicker replaces it, and onDatePicked and
     * onDismissed clear it after passing the result on, so only one chip gets each result.
     */
    private var currentDatePickerCallback: OnDatePickerJobDone? = null

    /**
     * Returns true only when both external storage permissions are granted. Otherwise it opens
     * PermissionDisclosureActivity with the same two permission names as intents and titles and
     * returns false. The calling export then stops, and the user has to tap export again once
     * access is granted.
     */
    private fun hasPermissions(): Boolean {
        val hasWriteExternalStoragePermission: Boolean =
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

        val hasReadExternalStoragePermission: Boolean =
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

        if (hasWriteExternalStoragePermission && hasReadExternalStoragePermission) {
            return true
        } else {
            Log.d("Permissions", "WRITE_READ_EXTERNAL_STORAGE - no permission :c")
            val intents = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)

            val titles = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)

            startActivity(PermissionDisclosureActivity.launch(requireContext(), intents, titles, null))
            return false
        }
    }

    /**
     * Inflates the layout without attaching it to the container; the fragment machinery adds the
     * root view itself.
     */
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SettingsExportFragmentBinding {
        return SettingsExportFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Finds earlier exports, wires the export buttons, and sets up the optional date range row
     * with its two chips and empty placeholders.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each lookup picks the newest file in Downloads whose name starts with "<English app
        // name>_<cleaned group name>_<peerId>" and ends in the given suffix. Exports put any
        // _start_ and _end_ parts after the peer id, so files from every date filter match the
        // same prefix.
        val excelDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString())
        val groupNameForExcel = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get()
        val latestExcelFile = getLatestFile(
            excelDir,
            "${LayoutUtil.getEnglishString(context, R.string.app_name)}_${groupNameForExcel.replaceIllegalFileName()}_${peer.peerId}",
            ".xls"
        )

        val csvDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString())
        val groupNameForCSV = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get()
        val latestCSVFile = getLatestFile(
            csvDir,
            "${LayoutUtil.getEnglishString(context, R.string.app_name)}_${groupNameForCSV.replaceIllegalFileName()}_${peer.peerId}",
            ".csv"
        )

        val pdfDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString())
        val groupNameForPDF = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get()
        val latestPDFFile = getLatestFile(
            pdfDir,
            "${LayoutUtil.getEnglishString(context, R.string.app_name)}_${groupNameForPDF.replaceIllegalFileName()}_${peer.peerId}",
            ".pdf"
        )

        openFileExcel = binding.openExcelFile
        openFileCSV = binding.openCSVFile
        openFilePDF = binding.openPDFFile

        // The text stays null when no matching file was found.
        openFileExcel.text = latestExcelFile?.absolutePath
        openFileCSV.text = latestCSVFile?.absolutePath
        openFilePDF.text = latestPDFFile?.absolutePath

        // When no earlier file exists the click does nothing, because the path is null.
        openFileExcel.setOnClickListener { latestExcelFile?.absolutePath?.let { openFile(it) } }
        openFileCSV.setOnClickListener { latestCSVFile?.absolutePath?.let { openFile(it) } }
        openFilePDF.setOnClickListener { latestPDFFile?.absolutePath?.let { openFile(it) } }

        // A row is shown only when a file was found and still exists on disk.
        openFileExcel.visibility = if (latestExcelFile != null && latestExcelFile.exists()) View.VISIBLE else View.GONE
        openFileCSV.visibility = if (latestCSVFile != null && latestCSVFile.exists()) View.VISIBLE else View.GONE
        openFilePDF.visibility = if (latestPDFFile != null && latestPDFFile.exists()) View.VISIBLE else View.GONE

        binding.exportExcel.setOnClickListener { exportToExcel() }
        binding.exportCSV.setOnClickListener { exportToCSV() }
        binding.exportPDF.setOnClickListener { exportToPDF() }

        binding.exportDateCB.visible()
        // Checking only reveals the two date rows. Unchecking resets both bounds to 0, hides the
        // chips and gives each empty placeholder flexGrow 1 again so it fills the row. A later
        // export is then unfiltered, and checking the box again starts from empty.
        binding.exportDateCB.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.exportStartDateLL.visible()
                binding.exportEndDateLL.visible()
            } else {
                startDate?.let {
                    it.date = 0
                    sd = 0
                    it.gone()
                    binding.emptyStartDate.isEnabled = true
                    binding.emptyStartDate.apply {
                        (layoutParams as FlexboxLayout.LayoutParams).flexGrow = 1f
                        requestLayout()
                    }
                }
                endDate?.let {
                    it.date = 0
                    ed = 0
                    it.gone()
                    binding.emptyEndDate.isEnabled = true
                    binding.emptyEndDate.apply {
                        (layoutParams as FlexboxLayout.LayoutParams).flexGrow = 1f
                        requestLayout()
                    }
                }

                binding.exportStartDateLL.gone()
                binding.exportEndDateLL.gone()
            }
        }

        // Start chip setup: dates only, hidden until a date is picked, and its placeholder
        // stretches across the free width in the meantime.
        startDate = binding.startDate.apply {
            isTimeEnable = false
            gone()
            binding.emptyStartDate.apply {
                (layoutParams as FlexboxLayout.LayoutParams).flexGrow = 1f
                requestLayout()
            }

            setCallBack(object : OvalValueView.EventCallBack {
                override fun onContentClick() {
                    // Reopens the picker on the chip's current date and writes the new choice back
                    // into sd.
                    showDatePicker(sd, this@apply, binding.emptyStartDate) { sd = it }
                }

                // Clears this bound the same way unchecking the box does: the chip shows 0, sd
                // becomes 0, and the placeholder takes the row again.
                override fun onRemoveClick() {
                    this@apply.date = 0
                    sd = 0
                    gone()
                    binding.emptyStartDate.isEnabled = true
                    binding.emptyStartDate.apply {
                        (layoutParams as FlexboxLayout.LayoutParams).flexGrow = 1f
                        requestLayout()
                    }
                }
            })
        }

        // Tapping the empty placeholder opens the same picker; with no date set yet it opens on
        // the current time.
        binding.emptyStartDate.setOnClickListener {
            startDate?.let { showDatePicker(sd, it, binding.emptyStartDate) { millis -> sd = millis } }
        }

        // End chip setup, the same as the start chip but bound to ed and emptyEndDate.
        endDate = binding.endDate.apply {
            isTimeEnable = false
            gone()
            binding.emptyEndDate.apply {
                (layoutParams as FlexboxLayout.LayoutParams).flexGrow = 1f
                requestLayout()
            }

            setCallBack(object : OvalValueView.EventCallBack {
                override fun onContentClick() {
                    showDatePicker(ed, this@apply, binding.emptyEndDate) { ed = it }
                }

                override fun onRemoveClick() {
                    this@apply.date = 0
                    ed = 0
                    gone()
                    binding.emptyEndDate.isEnabled = true
                    binding.emptyEndDate.apply {
                        (layoutParams as FlexboxLayout.LayoutParams).flexGrow = 1f
                        requestLayout()
                    }
                }
            })
        }

        binding.emptyEndDate.setOnClickListener {
            endDate?.let { showDatePicker(ed, it, binding.emptyEndDate) { millis -> ed = millis } }
        }
    }

    /**
     * The picker opens on the chip's own date if it has one, else on lastDate, else on now. For
     * example, with view.date 0 and lastDate 0 it opens on System.currentTimeMillis(). The
     * keyboard is hidden first so it does not cover the dialog.
     */
    private fun showDatePicker(lastDate: Long, view: OvalValueView, emptyView: View, onDatePicked: (Long) -> Unit) {
        var lastDateMillis = lastDate
        if (view.date != 0L) {
            lastDateMillis = view.date
        } else if (lastDateMillis == 0L) {
            lastDateMillis = System.currentTimeMillis()
        }

        activity?.currentFocus?.let {
            KeyboardHelper.setImeVisibility(it, false)
        }

        // On a pick the chip shows the date and the placeholder is disabled with flexGrow 0, so
        // the chip takes the space. Only after that does the caller's lambda store the millis in
        // sd or ed.
        currentDatePickerCallback = object : OnDatePickerJobDone {
            override fun onDatePicked(dateInMillis: Long) {
                view.date = dateInMillis
                view.visible()
                emptyView.isEnabled = false
                (emptyView.layoutParams as FlexboxLayout.LayoutParams).flexGrow = 0f
                emptyView.requestLayout()
                onDatePicked.invoke(dateInMillis)
            }

            override fun onDismissed() {
            }
        }
        // Shown through childFragmentManager; the result comes back through this fragment's
        // onDatePicked and onDismissed overrides.
        DatePickerFragment.create(lastDateMillis, false).show(childFragmentManager, "DatePickerFragment")
    }

    /**
     * Shows a bottom sheet with Open and Share for the given path. A failure to start the open
     * intent is caught and shown as a toast. Share is started on the activity without a try block.
     */
    internal fun openFile(filename: String) {
        val file = File(filename)
        val menu = ContextMenu(requireContext())

        menu.addItem(R.string.open, R.drawable.ic_file, Action.OPEN.name)
        menu.addItem(R.string.messages_action_share, R.drawable.ic_share, Action.SHARE.name)

        menu.showBottomSheet { _, _, _, l ->
            menu.btmSheetDlg.dismiss()
            // The listener's last argument is the tapped item's position; its tag is the Action
            // name that addItem stored.
            when (Action.valueOf(menu.getItem(l.toInt()).tag)) {
                Action.OPEN -> {
                    try {
                        startActivity(
                            Intents.openDoc(
                                context,
                                filename,
                                filename
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        toast(R.string.toast_unable_open)
                    }
                }

                Action.SHARE -> requireActivity().startActivity(
                    Intents.shareDoc(
                        context,
                        filename,
                        file.absolutePath
                    )
                )

                else -> {}
            }
        }
    }

    /**
     * Renders each entry into the entry details layout, draws it as a PDF page, and writes the
     * finished document to Downloads.
     */
    private fun exportToPDF() {
        if (!checkDate()) {
            return
        }

        val groupName = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get()
        // The name is "<Downloads>/<app>_<group>_<peerId>", plus "_start_<date>" only when sd is
        // not 0, plus "_end_<date>" only when ed is not 0, plus ".pdf".
        val filename =
            "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()}/${
                LayoutUtil.getEnglishString(context, R.string.app_name)
            }_${groupName.replaceIllegalFileName()}_${peer.peerId}${if (sd != 0L) "_start_${formatDate(sd)}" else ""}${if (ed != 0L) "_end_${formatDate(ed)}" else ""}.pdf"
        if (!hasPermissions()) {
            return
        }
        // exportJob is declared before the dialog so the dialog's dismiss lambda can cancel the
        // job that is assigned just below.
        var exportJob: Job? = null
        val progressDialog = ProgressDialog(requireContext()) { dialog ->
            exportJob?.cancel()
            dialog.dismiss()
        }

        // lifecycleScope runs on the main thread by default and is cancelled with the fragment's
        // lifecycle, so leaving the screen also stops the export.
        exportJob = lifecycleScope.launch {
            try {
                val schema = module.getSchema(peer)
                val entries = module.getEntriesDateFilter(peer, sd, ed)

                // One inflated layout is reused for every entry: each page rebinds the same views
                // with the next entry's data before drawing.
                var binding = FormEntryDetailsBinding.inflate(LayoutInflater.from(context))
                binding.root.layoutDirection = requireView().layoutDirection
                binding.formEntityContentLL.setBackgroundColor(ActorStyle.getBackgroundColor(context))
                binding.avatar.init(Screen.dp(40f), 18f)
                binding.owner.setTextColor(ActorStyle.getAccentColor(requireContext()))
                binding.date.typeface = Fonts.light()
                // An IntRef lets the inner launched job and this loop share one counter; the
                // progress text shows index + 1 of entries.size.
                val index = Ref.IntRef()
                val pdfDocument = PdfDocument()
                // The dialog is shown on the first entry only, so an empty result never shows it
                // and goes straight to writing the empty document.
                entries.forEach { entry ->
                    withContext(Dispatchers.Main) {
                        if (!progressDialog.isShowing) {
                            progressDialog.show()
                        }
                        progressDialog.setMessage("${index.element + 1}/${entries.size}")
                    }

                    // The entry's answers are merged into the schema, so each extracted element
                    // carries both its definition and its value.
                    val schemaFormElements = FormBuilder.extractElementFromJson(Formatter.mergeJson(schema, entry.data))
                    val mFields = ArrayList<BaseFormElement<*>>()
                    val imageMap = mutableMapOf<Int, Bitmap>()

                    schemaFormElements.forEach {
                        // Fields marked for admins are kept only when the user can edit admins;
                        // every other field is always kept.
                        if (groupVM.isCanEditAdmins.get() || !it.forAdmin()) {
                            // The bitmap is keyed by mFields.size before the add, which is the
                            // index this field will have in the adapter's list.
                            if (it.type == 12) {
                                // location fields are rendered as a static map image
                                imageMap[mFields.size] = Picasso.get()
                                    .load("https://maps.googleapis.com/maps/api/staticmap?center=${it.value}&zoom=15&size=400x200&scale=2&maptype=roadmap&markers=color:red%7C${it.value}&key=${SDKFeatures.apiKey}")
                                    .get()
                            }

                            mFields.add(it)
                        }
                    }

                    // Header of the page: sender name, avatar and full send date of this entry.
                    val sender = ActorSDKMessenger.users().get(entry.senderId)
                    binding.owner.text = sender.completeName.get()
                    binding.avatar.bind(sender)
                    binding.date.text = ActorSDKMessenger.messenger().formatter.formatDateFull(entry.date)

                    var adapter = EntryDetailsAdapter(
                        peer,
                        false,
                        entry,
                        mFields,
                        imageMap
                    )
                    binding.collection.adapter = adapter

                    val job = lifecycleScope.launch(Dispatchers.Main) {
                        // lay out the entry view off screen and draw it as one page, numbered
                        // from 1; index only increases inside this job.
                        measureAndDrawPdfPage(binding, index, pdfDocument)
                        index.element++
                    }
                    // join waits until this page is drawn and the counter has moved on, so pages
                    // stay in entry order and the binding is not rebound mid-draw.
                    job.join()
                }

                // The document is written once, after all pages are added, then closed to release
                // the page data.
                FileOutputStream(filename).use { pdfDocument.writeTo(it) }
                pdfDocument.close()

                withContext(Dispatchers.Main) {
                    onPdfExported(progressDialog, filename)
                }
            } catch (e: Exception) {
                // Cancellation from the dialog is rethrown so the coroutine ends as cancelled; any
                // other error is logged and reported to Crashlytics, and the dialog is closed.
                if (e is CancellationException) throw e
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                }
            }
        }
    }

    /**
     * Writes one header line and one line per entry, newest first, with each cell quoted by
     * convert.
     */
    private fun exportToCSV() {
        if (!checkDate()) {
            return
        }
        if (!hasPermissions()) {
            return
        }
        val groupName = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get()
        val filename =
            "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()}/${
                LayoutUtil.getEnglishString(context, R.string.app_name)
            }_${groupName.replaceIllegalFileName()}_${peer.peerId}${if (sd != 0L) "_start_${formatDate(sd)}" else ""}${if (ed != 0L) "_end_${formatDate(ed)}" else ""}.csv"
        var exportJob: Job? = null

        val progressDialog = ProgressDialog(requireContext()) { dialog ->
            exportJob?.cancel()
            dialog.dismiss()
        }

        exportJob = lifecycleScope.launch {
            try {
                val schema = module.getSchema(peer)
                val fields = FormBuilder.extractElementFromJson(schema)
                val entries = module.getEntriesDateFilter(peer, sd, ed)

                // The file is written as UTF-8, and the byte order mark written first lets
                // spreadsheet programs read it as UTF-8.
                val bufferedWriterCSV = BufferedWriter(OutputStreamWriter(FileOutputStream(filename), "UTF-8"))

                bufferedWriterCSV.use { it.run {
                    write("\ufeff")
                    // Header: sender, send date, then the columns of each supported field. Every
                    // field block ends with a comma, so each line ends in a trailing comma before
                    // the newline.
                    write(getString(R.string.form_entry_sender))

                    append(',')

                    write(getString(R.string.form_entry_send_date))

                    append(',')

                    fields.forEach { baseFormElement ->
                        if (isSupported(baseFormElement.type)) {
                            when (baseFormElement.type) {
                                20 -> { //  Table

                                    // A table header is one cell: the title, a newline, then the
                                    // supported sub-field titles joined as "[A|B]". convert quotes
                                    // it, so the newline stays inside the cell.
                                    val str = StringBuilder(baseFormElement.title).append("\n")

                                    val s = FormBuilder.extractElementFromJson(baseFormElement.getSchema())
                                    val ff = s.filter { isSupported(it.type) }
                                    val l = ff.joinToString("|", prefix = "[", postfix = "]") {
                                        it.title
                                    }
                                    str.append(l)

                                    append(convert(str.toString()))
                                }

                                21 -> { //  Division

                                    // A division field always takes four header columns, in the
                                    // order province, township, city or district, village.
                                    append(convert(getString(R.string.form_elm_province)))
                                    append(',')
                                    append(convert(getString(R.string.form_elm_township)))
                                    append(',')
                                    append(convert(getString(R.string.form_city_or_district)))
                                    append(',')
                                    append(convert(getString(R.string.form_elm_village)))
                                }

                                22 -> { //  Cascade

                                    // A cascade field takes one column per level listed in the
                                    // "cascadeLevels" JSON of ext. If that key is missing, !!
                                    // throws and the export ends in the catch block.
                                    val formElementCascadeComboBox =
                                        baseFormElement as FormElementCascadeComboBox
                                    val levels: List<CascadeLevel> =
                                        Gson().fromJson(
                                            formElementCascadeComboBox.ext["cascadeLevels"]!! as String,
                                            object : TypeToken<List<CascadeLevel>>() {}.type
                                        )
                                    levels.forEachIndexed { index, cascadeLevel ->
                                        append(convert(cascadeLevel.name))
                                        if (index != levels.lastIndex) {
                                            append(',')
                                        }
                                    }
                                }

                                else -> {
                                    append(convert(baseFormElement.title))
                                }
                            }
                            append(',')
                        }
                    }

                    append('\n')
                    var index = 0
                    // Rows are sorted newest first. The destructuring takes the third, fourth and
                    // fifth components of each entry as sender id, data JSON and date.
                    entries.sortedByDescending { it.date }.forEach { (_, _, senderId, data, date) ->
                        write(convert(ActorSDKMessenger.users().get(senderId).completeName.get()))

                        append(',')

                        write(convert(ActorSDKMessenger.messenger().formatter.formatDateFull(date)))

                        append(',')

                        fields.forEach { baseFormElement ->
                            if (isSupported(baseFormElement.type)) {
                                // The entry's data is parsed anew for each field and searched by
                                // tag; a missing answer gives null and goes to the placeholder
                                // branch.
                                val field =
                                    Formatter.findFieldByTag(
                                        JSONArray(data),
                                        baseFormElement.tag
                                    )

                                if (field != null) {
                                    var value = field.optString("value")
                                    when (baseFormElement.type) {
                                        // Stored date and time values are shown through the picker
                                        // elements' representation, not their raw stored form.
                                        7 -> {
                                            val datePicker = FormElementPickerDate.createInstance()
                                            datePicker.setValue(value)
                                            value = datePicker.representation
                                        }

                                        8 -> {
                                            val timePicker = FormElementPickerTime.createInstance()
                                            timePicker.setValue(value)
                                            value = timePicker.representation
                                        }

                                        // A blank value for type 11 is written as the localized
                                        // "no" text; any other value is kept as it is.
                                        11 -> if (value.isBlank()) {
                                            value = getString(R.string.dialog_no)
                                        }

                                        // A table answer becomes one multi-line cell; see
                                        // getTableRecords.
                                        20 -> value = getTableRecords(value, baseFormElement.getSchema())

                                        21 -> {
                                            // The division lookup runs on the IO dispatcher. Types
                                            // 2, 3, 4 or 5, and 6 fill the four columns in header
                                            // order, and a missing level gives an empty cell
                                            // because convert(null) returns "". The last column
                                            // goes through value to the shared append below.
                                            val divisions = withContext(Dispatchers.IO) {
                                                DivisionsStorage.getDatabase().getDivisionsExport(value)
                                            }
                                            append(convert(divisions.firstOrNull { it.type == 2 }?.title))
                                            append(',')
                                            append(convert(divisions.firstOrNull { it.type == 3 }?.title))
                                            append(',')
                                            append(convert(divisions.firstOrNull { it.type == 4 || it.type == 5 }?.title))
                                            append(',')
                                            value = divisions.firstOrNull { it.type == 6 }?.title
                                        }

                                        22 -> {
                                            val box = baseFormElement as FormElementCascadeComboBox
                                            val levels: List<CascadeLevel> =
                                                Gson().fromJson(
                                                    box.ext["cascadeLevels"]!! as String,
                                                    object : TypeToken<List<CascadeLevel>>() {}.type
                                                )
                                            // The picked ids, "[id, -, id]", name one
                                            // selection a level. Padded to one slot per level,
                                            // so the output always has levels.size columns;
                                            // picks beyond the last level are dropped. Levels
                                            // with no pick give an empty cell.
                                            val picked = Ref.ObjectRef<ArrayList<CascadeData?>>().apply { element = ArrayList() }
                                            loadCascadeSelections(box, Ref.ObjectRef<String>().apply { element = value }, picked)
                                            val selections = ArrayList(picked.element.take(levels.size))
                                            while (selections.size < levels.size) selections.add(null)
                                            selections.forEachIndexed { selectionIndex, cascadeData ->
                                                append(convert(cascadeData?.name))
                                                if (selectionIndex != selections.lastIndex) {
                                                    append(',')
                                                }
                                            }
                                            // The levels' columns are written: the shared
                                            // append below adds nothing more to the last one.
                                            value = ""
                                        }
                                    }
                                    // Non-empty values come out wrapped in double quotes; empty or
                                    // null ones come out as nothing between the commas.
                                    append(convert(value))
                                } else {
                                    // For a missing answer, empty cells are written so later
                                    // columns stay under their headers: four for a division, one
                                    // per level for a cascade. Any other type writes nothing here,
                                    // and the comma below leaves one empty cell.
                                    when (baseFormElement.type) {
                                        21 -> {
                                            append("")
                                            append(',')
                                            append("")
                                            append(',')
                                            append("")
                                            append(',')
                                            append("")
                                        }

                                        22 -> {
                                            val box = baseFormElement as FormElementCascadeComboBox
                                            val levels: List<CascadeLevel> =
                                                Gson().fromJson(
                                                    box.ext["cascadeLevels"]!! as String,
                                                    object : TypeToken<List<CascadeLevel>>() {}.type
                                                )
                                            levels.forEachIndexed { levelIndex, _ ->
                                                append("")
                                                if (levelIndex != levels.lastIndex) {
                                                    append(',')
                                                }
                                            }
                                        }
                                    }
                                }
                                append(',')
                            }
                        }
                        // After each line the count goes up and the dialog shows "count/total";
                        // the dialog appears lazily on the first entry.
                        append('\n')
                        index++
                        withContext(Dispatchers.Main) {
                            if (!progressDialog.isShowing) {
                                progressDialog.show()
                            }
                            progressDialog.setMessage("$index/${entries.size}")
                        }
                    }
                    close()
                } }
                withContext(Dispatchers.Main) {
                    onCsvExported(progressDialog, filename)
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                }
            }
        }
    }

    /**
     * value is a JSON array of rows, and each row is an array of {tag, value} objects. Each row
     * becomes "[v1|v2]", and rows are joined by newlines, so two rows give "[a|1]\n[b|2]". Any
     * failure, such as bad JSON or a row tag missing from the schema, returns "" for the whole
     * cell and is reported.
     */
    private suspend fun getTableRecords(value: String, schema: String): String {
        val builder = StringBuilder("")

        try {
            val array = JSONArray(value)
            val fields = FormBuilder.extractElementFromJson(schema)

            for (i in 0 until array.length()) {
                val rowValue = array.get(i)
                val fieldWithValues = extractTagValues(rowValue.toString())
                builder.append("[")
                fieldWithValues.forEachIndexed { index, it ->
                    val formatterField = fields.firstOrNull { f -> f.tag == it.first }!!

                    if (isSupported(formatterField.type)) {
                        when (formatterField.type) {
                            7 -> {
                                val date = FormElementPickerDate.createInstance()
                                date.setValue(it.second)
                                builder.append(date.representation)
                            }

                            8 -> {
                                val time = FormElementPickerTime.createInstance()
                                time.setValue(it.second)
                                builder.append(time.representation)
                            }

                            21 -> {
                                // Division values inside a table are looked up on IO and written
                                // as their titles joined with ", ".
                                val divisions = withContext(Dispatchers.IO) {
                                    DivisionsStorage.getDatabase().getDivisionsExport(it.second)
                                }
                                builder.append(StringUtil.joinString(", ", divisions.map { division -> division.title }))
                            }

                            else -> {
                                builder.append(it.second)
                            }
                        }
                        // A "|" is added only if some later pair in this row is of a supported
                        // type, so a row never ends with a separator. fields.first throws for an
                        // unknown tag, which is caught below.
                        if (fieldWithValues.drop(index + 1).any { p -> isSupported(fields.first { f -> f.tag == p.first }.type) }) {
                            builder.append("|")
                        }
                    }
                }
                builder.append("]")
                if (i != array.length() - 1) {
                    builder.append("\n")
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(exception)
            return ""
        }

        return builder.toString()
    }

    /**
     * Null or empty input gives "" with no quotes. Text starting with =, +, -, @, tab or carriage
     * return gets a leading apostrophe unless it parses as a number, so "-5" stays as it is but
     * "=A1" becomes "'=A1" and is not read as a formula. Inner quotes are doubled and the whole is
     * wrapped, so a"b becomes "a""b".
     */
    private fun convert(value: String?): String {
        if (value == null || StringUtil.isNullOrEmpty(value)) {
            return ""
        }
        var text: String = value
        if (text.first() in setOf('=', '+', '-', '@', '\t', '\r') && text.toDoubleOrNull() == null) {
            text = "'$text"
        }
        return "\"" + text.replace("\"", "\"\"") + "\""
    }

    /**
     * Reads a JSON array of objects into (tag, value) pairs. An element that is not an object, or
     * lacks either key, is skipped and reported on its own. An unparsable array gives an empty
     * list.
     */
    private fun extractTagValues(json: String): List<Pair<String, String>> {
        val list = mutableListOf<Pair<String, String>>()
        try {
            val array = JSONArray(json)

            for (index in 0 until array.length()) {
                try {
                    val obj = array.get(index) as JSONObject
                    list.add(Pair(obj.getString("tag"), obj.getString("value")))
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        return list
    }

    /**
     * Builds an .xls workbook with one sheet: a header row, then one bordered block per entry,
     * which can span several rows when a table field has many rows.
     */
    private fun exportToExcel() {
        if (!checkDate()) {
            return
        }
        if (!hasPermissions()) {
            return
        }
        val groupName = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get()
        val filename =
            "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()}/${LayoutUtil.getEnglishString(context, R.string.app_name)}_${groupName.replaceIllegalFileName()}_${peer.peerId}${if (sd != 0L) "_start_${formatDate(sd)}" else ""}${if (ed != 0L) "_end_${formatDate(ed)}" else ""}.xls"

        var exportJob: Job? = null
        val progressDialog = ProgressDialog(requireContext()) { dialog ->
            exportJob?.cancel()
            dialog.dismiss()
        }

        exportJob = lifecycleScope.launch {
            var openWorkbook: WritableWorkbook? = null
            try {
                val schema = module.getSchema(peer)
                // Unsupported types are filtered out here once, so every later loop over fields
                // only sees columns that exist in the header.
                val fields = FormBuilder.extractElementFromJson(schema).filter { isSupported(it.type) }
                val entries = module.getEntriesDateFilter(peer, sd, ed)

                // font has to be assigned before createFormat, which every Label format and
                // drawBorder use.
                font = WritableFont(WritableFont.ARIAL, 10)
                format = createFormat()

                // The workbook is also kept in openWorkbook so the catch block can close it if
                // writing fails halfway.
                val workbook = Workbook.createWorkbook(File(filename))
                openWorkbook = workbook
                val sheet = workbook.createSheet(getString(R.string.settings_export), 0)

                // header row
                var col = 0
                sheet.addCell(Label(col++, 0, getString(R.string.form_entry_sender), format))
                sheet.addCell(Label(col++, 0, getString(R.string.form_entry_send_date), format))
                fields.forEach { field ->
                    when (field.type) {
                        20 -> FormBuilder.extractElementFromJson(field.getSchema())
                            .filter { isSupported(it.type) }
                            .forEach { sheet.addCell(Label(col++, 0, it.title, format)) }

                        21 -> listOf(
                            R.string.form_elm_province,
                            R.string.form_elm_township,
                            R.string.form_city_or_district,
                            R.string.form_elm_village
                        ).forEach { sheet.addCell(Label(col++, 0, getString(it), format)) }

                        22 -> Gson().fromJson<List<CascadeLevel>>(
                            (field as FormElementCascadeComboBox).ext["cascadeLevels"]!! as String,
                            object : TypeToken<List<CascadeLevel>>() {}.type
                        ).forEach { sheet.addCell(Label(col++, 0, it.name, format)) }

                        else -> sheet.addCell(Label(col++, 0, field.title, format))
                    }
                }
                // lastCol is the index of the last header column; every entry's border box spans
                // columns 0 to lastCol.
                val lastCol = col - 1
                drawBorder(sheet, 0, 0, lastCol, 0)

                var row = 1
                var index = 0
                // Entries are written in the order the module returns them and are not sorted,
                // unlike the CSV export.
                for (entry in entries) {
                    index++
                    withContext(Dispatchers.Main) {
                        if (!progressDialog.isShowing) {
                            progressDialog.show()
                        }
                        progressDialog.setMessage("$index/${entries.size}")
                    }

                    // a table field may span several rows
                    var rowCount = 1
                    col = 0
                    sheet.addCell(Label(col++, row, ActorSDKMessenger.users().get(entry.senderId).completeName.get(), format))
                    sheet.addCell(Label(col++, row, ActorSDKMessenger.messenger().formatter.formatDateFull(entry.date), format))
                    // The entry's data is parsed once here and searched by tag for each field.
                    val data = JSONArray(entry.data)
                    for (field in fields) {
                        val value = Formatter.findFieldByTag(data, field.tag)?.optString("value")
                        when (field.type) {
                            20 -> {
                                val tableFields = FormBuilder.extractElementFromJson(field.getSchema())
                                    .filter { isSupported(it.type) }
                                if (value != null) {
                                    rowCount = maxOf(rowCount, writeTableToSheet(sheet, col, row, value, tableFields))
                                }
                                // col always moves by the table's width, even with no answer, so
                                // later fields stay under their headers.
                                col += tableFields.size
                            }

                            21 -> {
                                if (value != null) {
                                    val divisions = withContext(Dispatchers.IO) {
                                        DivisionsStorage.getDatabase().getDivisionsExport(value)
                                    }
                                    writeCountryDivisionToSheet(sheet, col, row, divisions)
                                }
                                // A division always takes four columns, whether it is answered or
                                // not.
                                col += 4
                            }

                            22 -> {
                                val levels: List<CascadeLevel> = Gson().fromJson(
                                    (field as FormElementCascadeComboBox).ext["cascadeLevels"]!! as String,
                                    object : TypeToken<List<CascadeLevel>>() {}.type
                                )
                                if (value != null) {
                                    // The picked list is cut to the level count and padded with
                                    // null, so writeCascadeToSheet can index selections for every
                                    // level.
                                    val picked = Ref.ObjectRef<ArrayList<CascadeData?>>().apply { element = ArrayList() }
                                    loadCascadeSelections(field, Ref.ObjectRef<String>().apply { element = value }, picked)
                                    val selections = ArrayList(picked.element.take(levels.size))
                                    while (selections.size < levels.size) selections.add(null)
                                    writeCascadeToSheet(sheet, col, row, levels, selections)
                                }
                                col += levels.size
                            }

                            else -> {
                                if (value != null) {
                                    val text = when (field.type) {
                                        7 -> {
                                            val date = FormElementPickerDate.createInstance()
                                            date.setValue(value)
                                            date.representation
                                        }

                                        8 -> {
                                            val time = FormElementPickerTime.createInstance()
                                            time.setValue(value)
                                            time.representation
                                        }

                                        11 -> if (value.isBlank()) getString(R.string.dialog_no) else value

                                        else -> value
                                    }
                                    sheet.addCell(Label(col, row, text, format))
                                }
                                col++
                            }
                        }
                    }
                    // Draws the box for this entry, then moves row past it. For example, an entry
                    // at row 5 with a three-row table is boxed over rows 5 to 7, and the next
                    // entry starts at row 8. An empty table array keeps rowCount at 1 through
                    // maxOf.
                    drawBorder(sheet, 0, row, lastCol, row + rowCount - 1)
                    row += rowCount
                }

                // write must come before close for the cells to reach the file. openWorkbook is
                // cleared afterwards so the catch block does not close the workbook a second time.
                workbook.write()
                workbook.close()
                openWorkbook = null

                withContext(Dispatchers.Main) {
                    onExcelExported(progressDialog, filename)
                }
            } catch (e: Exception) {
                // Closing in the error path is wrapped in runCatching so a second failure cannot
                // hide the original exception.
                runCatching { openWorkbook?.close() }
                if (e is CancellationException) throw e
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                withContext(Dispatchers.Main) {
                    progressDialog.dismiss()
                }
            }
        }
    }

    /**
     * Puts table row i at sheet row row + i and sub-field number index at col + index. Sub-fields
     * missing from a row leave their cell empty. It returns the number of JSON rows, or 0 if the
     * value does not parse, and the caller uses that count to size the entry's block.
     */
    internal fun writeTableToSheet(sheet: WritableSheet, col: Int, row: Int, value: String, tableFields: List<BaseFormElement<*>>): Int {
        var count = 0
        try {
            val array = JSONArray(value)

            count = array.length()

            for (i in 0 until array.length()) {
                val rowValue = array.get(i)
                val fieldWithValues = extractTagValues(rowValue.toString())
                tableFields.forEachIndexed { index, it ->
                    val matchingPair = fieldWithValues.firstOrNull { pair -> pair.first == it.tag }

                    if (matchingPair != null) {
                        val value = when (it.type) {
                            7 -> {
                                val date = FormElementPickerDate.createInstance()
                                date.setValue(matchingPair.second)
                                date.representation
                            }

                            8 -> {
                                val time = FormElementPickerTime.createInstance()
                                time.setValue(matchingPair.second)
                                time.representation
                            }

                            // The division titles are joined with ", " into a single cell; this
                            // lookup runs on the calling thread.
                            21 -> StringUtil.joinString(
                                ", ",
                                DivisionsStorage.getDatabase().getDivisionsExport(matchingPair.second).map { division -> division.title }
                            )
                            11 -> {
                                if (matchingPair.second.isBlank()) {
                                    getString(R.string.dialog_no)
                                } else {
                                    matchingPair.second
                                }
                            }

                            else -> matchingPair.second
                        }
                        sheet.addCell(Label(col + index, row + i, value, format))
                    }
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
        return count
    }

    /**
     * Places each division title in one of four columns: type 2 at col, 3 at col + 1, 4 or 5 at
     * col + 2, 6 at col + 3. Type 1 is skipped. For example, a type 3 item at col 10 lands in
     * column 11.
     */
    internal fun writeCountryDivisionToSheet(sheet: WritableSheet, col: Int, row: Int, value: ArrayList<DivisionModel>) {
        value.filter { d: DivisionModel -> d.type != 1 }
            .forEach { division ->
                val type = when (division.type) {
                    2 -> 0
                    3 -> 1
                    4, 5 -> 2
                    6 -> 3
                    else -> 0
                }
                val columnIndex = col + type

                sheet.addCell(Label(columnIndex, row, division.title, format))
            }
    }

    /**
     * Writes one cell per level at col + index. selections must have at least as many items as
     * value, which the caller ensures by padding with null, and a null selection gives an empty
     * cell.
     */
    internal fun writeCascadeToSheet(sheet: WritableSheet, col: Int, row: Int, value: List<CascadeLevel>, selections: ArrayList<CascadeData?>) {
        value.forEachIndexed { index, _ ->
            val selected = selections[index]?.name ?: ""
            sheet.addCell(Label(col + index, row, selected, format))
        }
    }

    /**
     * Draws a medium outer border around the rectangle by giving each edge cell a format with the
     * right sides set, while inner cells keep the thin border from createFormat. A single row
     * takes the first branch, where every cell needs both a top and a bottom edge.
     */
    internal fun drawBorder(sheet: WritableSheet, leftCol: Int, topRow: Int, rightCol: Int, bottomRow: Int) {
        if (topRow == bottomRow) {
            val leftTopBorder = createFormat().apply {
                setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
                setBorder(Border.TOP, BorderLineStyle.MEDIUM)
                setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }

            val rightTopBorder = createFormat().apply {
                setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
                setBorder(Border.TOP, BorderLineStyle.MEDIUM)
                setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }

            val horizontalTopBorder = createFormat().apply {
                setBorder(Border.TOP, BorderLineStyle.MEDIUM)
                setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }

            sheet.setCellFormat(leftCol, topRow, leftTopBorder)
            sheet.setCellFormat(rightCol, topRow, rightTopBorder)
            for (i in leftCol + 1 until rightCol) {
                sheet.setCellFormat(i, topRow, horizontalTopBorder)
            }
        } else {
            val leftCellFormat = createFormat().apply {
                setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
                setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            }
            val topCellFormat = createFormat().apply {
                setBorder(Border.TOP, BorderLineStyle.MEDIUM)

            }
            val rightEdgeFormat = createFormat().apply {
                setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
                setBorder(Border.TOP, BorderLineStyle.MEDIUM)
            }
            sheet.setCellFormat(leftCol, topRow, leftCellFormat)
            sheet.setCellFormat(rightCol, topRow, rightEdgeFormat)
            for (i in leftCol + 1 until rightCol) {
                sheet.setCellFormat(i, topRow, topCellFormat)
            }
            val leftEdgeFormat = createFormat().apply {
                setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
            }
            val rightEdgeFormat2 = createFormat().apply {
                setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
            }
            // Inner cells of a multi-row block are reset to the base format, so they keep only the
            // thin grid border.
            val middleCellFormat = createFormat()
            for (i in topRow + 1 until bottomRow) {
                sheet.setCellFormat(leftCol, i, leftEdgeFormat)
                sheet.setCellFormat(rightCol, i, rightEdgeFormat2)
                for (j in leftCol + 1 until rightCol) {
                    sheet.setCellFormat(j, i, middleCellFormat)
                }
            }
            val leftBottomFormat = createFormat().apply {
                setBorder(Border.LEFT, BorderLineStyle.MEDIUM)
                setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }
            val bottomRowFormat = createFormat().apply {
                setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)

            }
            val rightBottomFormat = createFormat().apply {
                setBorder(Border.RIGHT, BorderLineStyle.MEDIUM)
                setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM)
            }
            sheet.setCellFormat(leftCol, bottomRow, leftBottomFormat)
            sheet.setCellFormat(rightCol, bottomRow, rightBottomFormat)
            for (i in leftCol + 1 until rightCol) {
                sheet.setCellFormat(i, bottomRow, bottomRowFormat)
            }
        }
    }

    /**
     * Makes a new format on the shared font with a thin border and centred text on both axes; it
     * needs font assigned first.
     */
    private fun createFormat(): WritableCellFormat {
        return WritableCellFormat(font).thinBorder().apply {
            setAlignment(Alignment.CENTRE)
            setVerticalAlignment(VerticalAlignment.CENTRE)
        }
    }

    /**
     * listFiles returns null when the folder is missing or cannot be read; that case becomes an
     * empty array, so the result is null. Otherwise the file with the latest modification time
     * wins.
     */
    private fun getLatestFile(dir: File, prefix: String, suffix: String): File? {
        val files = dir.listFiles { _, name ->
            name.startsWith(prefix) && name.endsWith(suffix)
        } ?: arrayOf()
        return files.maxByOrNull { it.lastModified() }
    }

    /**
     * Formats a bound for the file name as year-month-day. In the Persian calendar the year is
     * padded to four digits and month and day to two, so DecimalFormat("00") turns 5 into "05".
     * Otherwise SimpleDateFormat gives yyyy-MM-dd in the default locale.
     */
    private fun formatDate(date: Long): String {
        return when (ActorSDKApplication.getCalendarType()) {
            CalendarType.PERSIAN -> {
                val persianCalendar = PersianCalendar(date)
                "${DecimalFormat("0000").format(persianCalendar.persianYear)}-${
                    DecimalFormat("00").format(
                        persianCalendar.persianMonth
                    )
                }-${DecimalFormat("00").format(persianCalendar.persianDay)}"
            }

            else -> {
                val calendar: Calendar = Calendar.getInstance().apply {
                    timeInMillis = date
                }
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(calendar.time)
            }
        }
    }

    /**
     * With both bounds set, start must be at most end and not in the future. With only a start, it
     * must not be in the future. With only an end, or no bounds, anything passes. For example, sd
     * greater than ed shows the invalid-date toast and returns false.
     */
    private fun checkDate(): Boolean {
        val isValidDate = when {
            (sd != 0L) && (ed != 0L) -> sd <= ed && sd <= System.currentTimeMillis()
            sd != 0L && ed == 0L -> sd <= System.currentTimeMillis()
            else -> true
        }

        if (!isValidDate) {
            toast(R.string.form_export_invalid_date)
        }

        return isValidDate
    }

    /**
     * Passes the pick to the pending chip handler, then clears it, so a repeated result reaches no
     * chip.
     */
    override fun onDatePicked(dateInMillis: Long) {
        currentDatePickerCallback?.onDatePicked(dateInMillis)
        currentDatePickerCallback = null
    }

    override fun onDismissed() {
        currentDatePickerCallback?.onDismissed()
        currentDatePickerCallback = null
    }

    /**
     * Types 0, 13, 14, 15 and 17 get no header column and no cells in any export; every other type
     * is treated as exportable.
     */
    internal fun isSupported(type: Int): Boolean {
        return type != 0 && type != 15 && type != 13 && type != 14 && type != 17
    }
}
