/*
 * Builds a report of every exam submission for the current group `peer` and writes it either as a
 * UTF-8 CSV or as a jxl `.xls` workbook in the public Downloads folder. Then it offers to open or
 * share the file. `init` derives one base path shared by both formats, shows an open link only for
 * files that already exist, and wires the export buttons. Each export checks storage permission,
 * then runs a coroutine on `Dispatchers.IO` bound to the view lifecycle. It loads questions from
 * `module` and submissions from `ExamViewModel`, writes one row per submission with three columns
 * per question, updates a cancellable progress dialog, and calls `init` again on success. Both
 * formats share the status mapping and `getTotalScoreEarned`.
 */
package im.actor.core.modules.exam.controller.settings

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.entity.Answer
import im.actor.core.modules.exam.entity.Choice
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.exam.util.Formatter
import im.actor.core.modules.exam.view.viewmodel.ExamViewModel
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementPickerDate
import im.actor.core.modules.form.builder.model.FormElementPickerTime
import im.actor.core.util.StringUtil
import im.actor.runtime.android.storage.divisionsStorage.DivisionModel
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.SettingsExportFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FileUtil
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import java.math.BigDecimal
import jxl.Workbook
import jxl.format.Alignment
import jxl.format.Colour
import jxl.format.VerticalAlignment
import jxl.write.CustomFontName
import jxl.write.CustomWritableFont
import jxl.write.Label
import jxl.write.WritableCellFormat
import jxl.write.WritableFont
import jxl.write.WritableWorkbook
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The `peer` and `module` used throughout come from the `EntityFragment` base class; `module` is
 * the exam module passed to its constructor here.
 */
class ExportFragment :
        EntityFragment<ExamModule, SettingsExportFragmentBinding>(
                ActorSDKMessenger.messenger().examModule, true) {
    /**
     * Links to the exported files, assigned in `init`; each is visible only while its file exists
     * on disk.
     */
    private lateinit var openFileExcel: TextView
    private lateinit var openFileCSV: TextView

    /**
     * Set at construction, so the title is in place before any view is created.
     */
    init {
        setTitle(R.string.settings_export)
    }

    override fun onCreateViewBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): SettingsExportFragmentBinding {
        return SettingsExportFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * The base path is `<Downloads>/<English app name>_<cleaned group name>_<peerId>`, and only
     * the extension differs between `.xls` and `.csv`. Each export re-runs this after a successful
     * write, which rebuilds the listeners and refreshes link visibility.
     */
    private fun init() {
        val folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() +
                "/" + LayoutUtil.getEnglishString(context, R.string.app_name) +
                "_" + FileUtil.replaceIllegalFileName(ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get()) +
                "_" + peer.peerId

        val file = File("$folder.xls")
        val folders = File("$folder.csv")
        openFileExcel = binding.openExcelFile
        openFileCSV = binding.openCSVFile
        openFileExcel.text = "$folder.xls"
        openFileCSV.text = "$folder.csv"
        openFileExcel.setOnClickListener {
            openFile("$folder.xls")
        }
        openFileCSV.setOnClickListener { openFile("$folder.csv") }
        // Visibility is computed once per call, so a file created later only shows its link after
        // `init` runs again.
        openFileExcel.visibility = if (file.exists()) View.VISIBLE else View.GONE
        openFileCSV.visibility = if (folders.exists()) View.VISIBLE else View.GONE

        binding.exportExcel.setOnClickListener { exportToExcel("$folder.xls") }
        binding.exportCSV.setOnClickListener { exportToCSV("$folder.csv") }
    }

    /**
     * The enum names double as the menu item tags, so `openFile` can map a tapped item back with
     * `Action.valueOf`.
     */
    enum class Action {
        OPEN,
        SHARE
    }

    /**
     * Shows a bottom sheet with Open and Share entries for the given path; the tapped item's tag
     * selects the action after the sheet is dismissed.
     */
    private fun openFile(filename: String) {
        val file = File(filename)
        val menu = ContextMenu(requireContext())
        menu.addItem(R.string.open, R.drawable.ic_file, Action.OPEN.name)
        menu.addItem(R.string.messages_action_share, R.drawable.ic_share, Action.SHARE.name)
        menu.showBottomSheet { _, _, _, id ->
            menu.btmSheetDlg.dismiss()
            when (Action.valueOf(menu.getItem(id.toInt()).tag)) {
                // An open failure, for example when no app handles the document, is caught and
                // turned into a toast instead of crashing the fragment.
                Action.OPEN -> try {
                    startActivity(
                            Intents.openDoc(context, filename, filename)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    toast(R.string.toast_unable_open)
                }
                Action.SHARE -> {
                    requireActivity().startActivity(
                            Intents.shareDoc(context, filename, file.absolutePath)
                    )
                }
            }
        }
    }

    /**
     * Writes one header line followed by one line per submission. Every cell is quoted through
     * `safeWrite` and followed by a comma from `next`, so each line ends with a trailing
     * separator.
     */
    private fun exportToCSV(filename: String) {
        if (!hasPermissions()) {
            return
        }

        // The job variable is declared before the dialog so the dialog's cancel callback can
        // capture it and cancel the running export.
        var exportJob: Job? = null
        val progress = ProgressDialog(requireContext()) {
            exportJob?.cancel()
            it.dismiss()
        }
        // Launched in the view lifecycle scope, so the export is cancelled if the fragment's view
        // is destroyed mid-write.
        exportJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                // `FileOutputStream` truncates any earlier file, and `use` closes the writer on
                // both success and failure.
                BufferedWriter(
                        OutputStreamWriter(FileOutputStream(filename), "UTF-8")
                ).use { printWriter ->

                // Byte order mark so the file is read as UTF-8
                printWriter.write("\ufeff")

                // Counts finished submission rows; it drives the progress percentage.
                var index = 0

                val questions = module.getQuestions(peer)
                var score = BigDecimal.valueOf(0)
                // The maximum score is summed as `BigDecimal` built from the score's text, so for
                // example 0.1 + 0.2 adds up to exactly 0.3.
                for (question in questions) score = score.add(BigDecimal(question.score.toString()))

                // Header
                val headerList = resources.getStringArray(R.array.exam_export_titles)
                // The title at index 5 is a format string that receives the maximum score; with
                // question scores 2 and 3.5 it is filled with "5.5".
                for ((i, header) in headerList.withIndex())
                    printWriter.safeWrite(
                            if (i == 5) header.format(LayoutUtil.formatNumber(score.toString()))
                            else header
                    ).next()

                // Question content
                for (question in questions) {
                    // The question columns continue the same header line, three per question:
                    // title, score hint and comment hint.
                    printWriter.safeWrite(question.title).next()
                    printWriter.safeWrite(getString(R.string.exam_question_score_from_hint)
                            .format(LayoutUtil.formatNumber(question.score.toString()))).next()
                    printWriter.safeWrite(getString(R.string.exam_question_comment_hint)).next()
                }
                // Ends the single CSV header line; the Excel path uses two header rows instead.
                printWriter.newLine()

                // `ViewModelProvider` must be accessed on the main thread, and using the fragment
                // as owner returns the same `ExamViewModel` instance the fragment's UI would get.
                val viewModel = withContext(Dispatchers.Main) { ViewModelProvider(this@ExportFragment)[ExamViewModel::class.java] }
                val submissions = viewModel.getSubmissionsSuspend(peer)
                // Used only inside the loop as the progress divisor, so an empty submission list
                // never divides by zero.
                val size = submissions.size

                for ((i, submission) in submissions.withIndex()) {
                    // The row number is 1-based, so the first submission is numbered 1.
                    printWriter.safeWrite(LayoutUtil.formatNumber(i + 1)).next()

                    // Sender
                    printWriter.safeWrite(ActorSDKMessenger.users().getOrNull(submission.senderId)?.completeName?.get()
                            ?: "").next()

                    // Start
                    printWriter.safeWrite(ActorSDKMessenger.messenger().formatter.formatDateFull(submission.startTime)).next()

                    // Total time
                    if (submission.endTime != null)
                        // An unfinished submission still writes an empty cell through `next()`,
                        // which keeps later columns aligned.
                        printWriter.safeWrite(Formatter.formatDuration(requireContext(), submission.endTime!! - submission.startTime)).next()
                    else printWriter.next()

                    // Status
                    val statusNames = listOf(
                            getString(R.string.exam_status_doing),
                            getString(R.string.exam_status_finish),
                            getString(R.string.exam_status_success),
                            getString(R.string.exam_status_failure)
                    )
                    // Status indexes 0 to 3 map to doing, finish, success and failure. A status of
                    // 2 with `passed == false` is shown as failure, and `passed == null` keeps
                    // success. Any status outside 0..3 throws and ends up in the catch below.
                    val status =
                            if (submission.status == 2 && submission.passed == false) statusNames[3]
                            else statusNames[submission.status]
                    printWriter.safeWrite(status).next()

                    // Score
                    printWriter.safeWrite(LayoutUtil.formatNumber(getTotalScoreEarned(submission, questions).toString())).next()

                    // Each question looks up the first answer with a matching `q_id`; when none
                    // exists, its three cells are written empty.
                    val answers: List<Answer> = submission.answersList
                    // For each question
                    for (question in questions) {
                        // Get answer
                        val answer = answers.find { answer: Answer -> answer.q_id == question.id }

                        // Content
                        var content = answer?.text ?: ""

                        // Score
                        var score = LayoutUtil.formatNumber(answer?.admin_score?.toString() ?: "")

                        // For choice questions (`q_type` 1) with a picked choice, the written text
                        // is the choice title, and the score is all-or-nothing against the first
                        // correct id. For example, with a question score of 2, `correct_ids` [7]
                        // and `c_id` 7 the cell is "2"; any other choice gives "0".
                        if (question.q_type == 1 && answer != null) {
                            // A non-null choice id means a choice was picked
                            val choiceId = answer.c_id
                            if (choiceId != null) {
                                // Find the choice
                                val choice =
                                        question.choices?.find { choice: Choice -> choice.id == choiceId }
                                content = choice?.title ?: ""
                                score = if (choiceId == question.correct_ids?.get(0))
                                    LayoutUtil.formatNumber(question.score.toString())
                                else LayoutUtil.formatNumber(0)
                            }
                        }
                        printWriter.safeWrite(content).next()
                        printWriter.safeWrite(score).next()
                        printWriter.safeWrite(answer?.admin_comment ?: "").next()
                    }
                    // Ends this submission's line after all question triples have been written.
                    printWriter.newLine()

                    // The progress is an integer percentage, so 3 of 4 rows gives 75.
                    index++
                    withContext(Dispatchers.Main) { progress.setProgress(index * 100 / size) }
                }

                }
                // This runs after `use` has closed the writer, so the file is complete before
                // `init` makes its open link visible.
                withContext(Dispatchers.Main) {
                    progress.dismiss()
                    init()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A partial file is deleted on any failure, including cancellation.
                File(filename).delete()
                // Cancellation is rethrown so the coroutine ends as cancelled, skipping the crash
                // report and the toast.
                if (e is CancellationException) throw e
                FirebaseCrashlytics.getInstance().recordException(e)
                withContext(Dispatchers.Main) {
                    progress.dismiss()
                    toast(R.string.toast_unable_open)
                }
            }
        }
    }

    companion object {
        /**
         * Adds every answer's `admin_score` to the full question score of each answer whose `c_id`
         * equals the first entry of that question's `correct_ids`. For example, one text answer
         * with `admin_score` 1.5 plus one correct choice on a question worth 2 gives 3.5. A choice
         * answer that also carries an `admin_score` contributes both amounts.
         */
        fun getTotalScoreEarned(
                model: SubmissionModel,
                questions: ArrayList<Question>,
        ): BigDecimal {
            var earnedWithoutChoiceOfCorrect = BigDecimal.valueOf(0)
            for (answer in model.answersList)
                earnedWithoutChoiceOfCorrect =
                        earnedWithoutChoiceOfCorrect.add(
                                if (answer.admin_score != null) BigDecimal(answer.admin_score.toString()) else BigDecimal.ZERO
                        )

            // Blank or null choice ids are dropped here, so text answers never earn a question
            // score.
            val answersWithChoice =
                    model.answersList.filter { answer -> !answer.c_id.isNullOrBlank() }
            val answersCorrect = answersWithChoice.filter { answer ->
                val question = questions.find { question: Question -> question.id == answer.q_id }
                // An answer whose question is missing gets a null `correctId`, which never equals
                // a non-blank `c_id`, so that answer is excluded.
                val correctId = question?.correct_ids?.first()
                answer.c_id == correctId
            }
            var earned = BigDecimal.valueOf(0)
            for (answer in answersCorrect) {
                val question = questions.find { question1 ->
                    question1.id == answer.q_id
                }
                earned = earned.add(if (question != null) BigDecimal(question.score.toString()) else BigDecimal.ZERO)
            }
            return earned.add(earnedWithoutChoiceOfCorrect)
        }
    }

    /**
     * Returns the receiver so calls chain as `safeWrite(x).next()`; the text is quoted and escaped
     * by `convert`.
     */
    fun Writer.safeWrite(str: String): Writer {
        write(convert(str))
        return this
    }

    /**
     * Appends the cell separator; calling it without `safeWrite` produces an empty cell.
     */
    fun Writer.next(): Writer {
        append(',')
        return this
    }

    /**
     * Empty input gives an unquoted empty cell. Otherwise the value goes through
     * `LayoutUtil.formatNumber` and is wrapped in double quotes, with embedded quotes doubled, so
     * `a"b` becomes `"a""b"`.
     */
    private fun convert(value: String): String {
        if (StringUtil.isNullOrEmpty(value)) return ""
        var text: String = LayoutUtil.formatNumber(value)
        // Text that starts with `=`, `+`, `-`, `@`, a tab or a carriage return and does not parse
        // as a number gets a leading apostrophe, so spreadsheet apps do not evaluate it as a
        // formula. `=SUM(A1)` becomes `'=SUM(A1)`, while `-5` is left as it is.
        if (text.isNotEmpty() && text[0] in "=+-@\t\r" && value.toBigDecimalOrNull() == null)
            text = "'$text"
        return "\"${text.replace("\"", "\"\"")}\""
    }

    /**
     * Builds a sheet with two header rows: fixed titles, then custom info fields, then three
     * columns per question. Submission rows start at row 2, and nothing reaches disk until
     * `book.write()`.
     */
    private fun exportToExcel(filename: String) {
        if (!hasPermissions()) {
            return
        }

        var exportJob: Job? = null
        val progress = ProgressDialog(requireContext()) {
            exportJob?.cancel()
            it.dismiss()
        }
        exportJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Declared outside `try` so the catch block can close a workbook that failed partway
            // through.
            var book: WritableWorkbook? = null
            try {
                // Delete old file if exists
                val file = File(filename)
                if (file.exists())
                    file.delete()

                // Create workbook
                book = Workbook.createWorkbook(File(filename))
                val sheetName = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get() ?: getString(R.string.exam)
                val sheet = book.createSheet(
                        sheetName, 0
                )
                // Freezes the two header rows so they stay visible while scrolling.
                sheet.settings.verticalFreeze = 2

                // Cell format
                val f = Formats()
                var index = 0

                // Add row title
                val questions = module.getQuestions(peer)
                var score = BigDecimal.valueOf(0)
                for (question in questions) score = score.add(BigDecimal(question.score.toString()))

                val headerList = resources.getStringArray(R.array.exam_export_titles)
                for ((i, title: String) in headerList.withIndex()) {
                    // Each fixed title is merged over rows 0 and 1, so it spans both header rows.
                    if (i == 5) {
                        sheet.addCell(Label(i, 0, String.format(title, LayoutUtil.formatNumber(score.toString())), f.titleFormat))
                    } else sheet.addCell(Label(i, 0, title, f.titleFormat))
                    sheet.mergeCells(i, 0, i, 1)
                }

                // Custom field
                val schema = module.getInfoPageSchema(peer)
                        .filter { elm -> isSupported(elm.type) }
                // The filtered schema is serialized once and merged with each submission's `info`
                // JSON to rebuild the filled-in field values.
                val schemaJson = Gson().toJson(schema)

                // Custom field columns come right after the fixed titles; their headers are merged
                // vertically like the fixed ones.
                for ((i, field) in schema.withIndex()) {
                    val col = headerList.size + i
                    sheet.addCell(
                            Label(
                                    col,
                                    0,
                                    field.title,
                                    f.titleFormat
                            )
                    )
                    sheet.mergeCells(col, 0, col, 1)
                    sheet.setColumnView(col, 20)
                }

                sheet.setColumnView(0, 10)
                sheet.setColumnView(1, 30)
                sheet.setColumnView(2, 20)
                sheet.setColumnView(3, 20)
                sheet.setColumnView(4, 20)
                sheet.setColumnView(5, 15)

                val customFieldSize = schema.size
                // Question header
                for ((i, question) in questions.withIndex()) {
                    // Question `i` occupies three columns starting after the fixed titles and
                    // custom fields. With 6 titles and 2 fields, question index 1 starts at column
                    // 11 and uses columns 11 to 13.
                    val col = headerList.size + customFieldSize + i * 3
                    sheet.addCell(
                            Label(
                                    col, 0,
                                    getString(R.string.exam_question_num)
                                            .format(LayoutUtil.formatNumber(i + 1)),
                                    f.tagHeaderFormat
                            )
                    )
                    // Row 0 holds the question number merged across its three columns; row 1 holds
                    // the title, the score hint and the examiner comment label.
                    sheet.mergeCells(col, 0, col + 2, 0)

                    sheet.addCell(
                            Label(
                                    col, 1,
                                    question.title,
                                    f.tagTitleFormat
                            )
                    )
                    sheet.addCell(
                            Label(
                                    col + 1, 1,
                                    getString(R.string.exam_question_score_from_hint)
                                            .format(LayoutUtil.formatNumber(question.score.toString())),
                                    f.tagTitleFormat
                            )
                    )
                    sheet.addCell(
                            Label(
                                    col + 2, 1,
                                    getString(R.string.exam_examiner_comment),
                                    f.tagTitleFormat
                            )
                    )

                    sheet.setColumnView(col, 40)
                    sheet.setColumnView(col + 1, 15)
                    sheet.setColumnView(col + 2, 30)
                }

                sheet.setRowView(0, 600)
                sheet.setRowView(1, 600)

                val viewModel = withContext(Dispatchers.Main) { ViewModelProvider(this@ExportFragment)[ExamViewModel::class.java] }
                val submissions = viewModel.getSubmissionsSuspend(peer)
                val size = submissions.size

                // Built once here rather than per row as in the CSV path; the index mapping is the
                // same.
                val statusNames = listOf(
                        getString(R.string.exam_status_doing),
                        getString(R.string.exam_status_finish),
                        getString(R.string.exam_status_success),
                        getString(R.string.exam_status_failure)
                )

                for ((i, submission) in submissions.withIndex()) {
                    // The first two rows hold the headers
                    val row = i + 2
                    // Column 0 holds the 1-based row number, and the next five columns follow the
                    // same order as the CSV cells.
                    sheet.addCell(Label(0, row, LayoutUtil.formatNumber(i + 1), f.format))

                    // Name
                    val sender = ActorSDKMessenger.users().getOrNull(submission.senderId)
                    sheet.addCell(Label(1, row, sender?.completeName?.get() ?: "", f.format))

                    // Start
                    sheet.addCell(Label(2, row, ActorSDKMessenger.messenger().formatter.formatDateFull(submission.startTime), f.format))

                    // Duration
                    sheet.addCell(
                            Label(
                                    3, row, if (submission.endTime != null)
                                Formatter.formatDuration(
                                        requireContext(),
                                        submission.endTime!! - submission.startTime
                                ) else "", f.format
                            )
                    )

                    // Status
                    val status =
                            if (submission.status == 2 && submission.passed == false) statusNames[3]
                            else statusNames[submission.status]

                    sheet.addCell(Label(4, row, status, f.format))
                    sheet.addCell(Label(5, row, LayoutUtil.formatNumber(getTotalScoreEarned(submission, questions).toString()), f.format))

                    // The extracted elements are placed by position, so the i-th element lands
                    // under the i-th custom field header.
                    FormBuilder.extractElementFromJson(
                            im.actor.core.modules.form.util.Formatter.mergeJson(schemaJson, submission.info))
                            .forEachIndexed { i, field ->
                                val col = headerList.size + i

                                sheet.addCell(
                                        Label(
                                                col,
                                                row,
                                                LayoutUtil.formatNumber(getFieldValue(field)),
                                                f.format
                                        )
                                )
                            }

                    val answers: List<Answer> = submission.answersList
                    // For each question
                    for ((j, question) in questions.withIndex()) {
                        // Get answer
                        val answer = answers.find { answer -> answer.q_id == question.id }

                        // Content
                        var content = answer?.text ?: ""

                        // Score
                        var score = LayoutUtil.formatNumber(answer?.admin_score?.toString() ?: "")

                        if (question.q_type == 1 && answer != null) {
                            // A non-null choice id means a choice was picked
                            val choiceId = answer.c_id
                            if (choiceId != null) {
                                // Find the choice
                                val choice =
                                        question.choices?.find { choice: Choice -> choice.id == choiceId }
                                content = choice?.title ?: ""
                                score = if (choiceId == question.correct_ids?.get(0))
                                    LayoutUtil.formatNumber(question.score.toString())
                                else LayoutUtil.formatNumber(0)
                            }
                        }
                        // Uses the same column formula as the question headers, so answers line up
                        // under their question.
                        val col = headerList.size + customFieldSize + j * 3
                        sheet.addCell(Label(col, row, content, f.format))
                        sheet.addCell(Label(col + 1, row, score, f.format))
                        sheet.addCell(
                                Label(
                                        col + 2,
                                        row,
                                        answer?.admin_comment ?: "",
                                        f.format
                                )
                        )
                    }

                    sheet.setRowView(row, 600)
                    index++
                    withContext(Dispatchers.Main) { progress.setProgress(index * 100 / size) }
                }

                // `write` must run before `close`; this is the only point where the workbook is
                // written to the file.
                book.write()
                book.close()
                withContext(Dispatchers.Main) {
                    progress.dismiss()
                    init()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Closing is attempted but its own failure is swallowed, so it cannot mask the
                // original exception.
                runCatching { book?.close() }
                if (e is CancellationException) throw e
                FirebaseCrashlytics.getInstance().recordException(e)
                withContext(Dispatchers.Main) {
                    progress.dismiss()
                    toast(R.string.toast_unable_open)
                }
            }
        }
    }

    /**
     * Turns a form element's stored value into display text. Types 7 and 8 go through a date or
     * time picker element's `representation`, and a blank type 11 becomes the "no" string. Type 21
     * resolves division ids to their titles joined with ", ", and all other types return the raw
     * value.
     */
    fun getFieldValue(field: BaseFormElement<*>): String {
        var value: String = field.value
        when (field.type) {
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

            11 -> {
                if (value.isBlank()) value =
                        getString(R.string.dialog_no)
            }

            21 -> {
                val divisionModelList: List<DivisionModel> =
                        DivisionsStorage.getDatabase()
                                .getDivisionsExport(value)
                value = StringUtil.joinString(", ",
                        divisionModelList.map { model -> model.title })
            }

        }
        return value
    }

    /**
     * Returns true only when both storage permissions are granted. Otherwise it opens the
     * permission disclosure screen and returns false, so the user must tap export again after
     * granting.
     */
    private fun hasPermissions(): Boolean {
        // Check for storage permissions
        if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        val requestCode = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        )
        startActivity(
                PermissionDisclosureActivity.launch(
                        requireContext(),
                        requestCode,
                        requestCode,
                        requestCode
                )
        )
        return false
    }

    /**
     * Element types 0, 13, 14, 15 and 17 get no custom field column; every other type is exported.
     */
    fun isSupported(type: Int): Boolean {
        return type != 0 &&
                type != 15 &&
                type != 13 &&
                type != 14 &&
                type != 17
    }

    /**
     * All four formats use the same font family at size 10 and are centred both ways. Fixed and
     * custom headers use white bold on blue, the question number uses white bold on sea green,
     * question subheaders use black bold on 25% grey, and data cells are plain.
     */
    internal inner class Formats {
        val format: WritableCellFormat
        val titleFormat: WritableCellFormat
        val tagHeaderFormat: WritableCellFormat
        val tagTitleFormat: WritableCellFormat

        init {
            val font = WritableFont(CustomFontName("Segoe UI Semilight"), 10)
            val fontBold =
                    CustomWritableFont(
                            CustomFontName("Segoe UI Semilight"),
                            10, true, false, false, Colour.BLACK
                    )
            val fontTitle: WritableFont =
                    CustomWritableFont(
                            CustomFontName("Segoe UI Semilight"),
                            10, true, false, false, Colour.WHITE
                    )
            // `format` is used for every data cell in submission rows.
            format = WritableCellFormat(font)
            titleFormat = WritableCellFormat(fontTitle)
            tagHeaderFormat = WritableCellFormat(fontTitle)
            tagTitleFormat = WritableCellFormat(fontBold)
            format.alignment = Alignment.CENTRE
            format.verticalAlignment = VerticalAlignment.CENTRE
            tagHeaderFormat.alignment = Alignment.CENTRE
            tagHeaderFormat.verticalAlignment = VerticalAlignment.CENTRE
            tagTitleFormat.alignment = Alignment.CENTRE
            tagTitleFormat.verticalAlignment = VerticalAlignment.CENTRE
            titleFormat.alignment = Alignment.CENTRE
            titleFormat.verticalAlignment = VerticalAlignment.CENTRE
            titleFormat.setBackground(Colour.BLUE)
            tagHeaderFormat.setBackground(Colour.SEA_GREEN)
            tagTitleFormat.setBackground(Colour.GREY_25_PERCENT)
        }
    }
}
