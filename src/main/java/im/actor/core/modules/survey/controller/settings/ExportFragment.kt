/*
 * Exports the survey results of the current peer to a CSV file and an XLS workbook in the public
 * Downloads folder, and offers to open or share a file that is already there. onViewCreated builds
 * both paths, shows an open button only for a file that exists, and wires up the two export
 * buttons. Each export first checks storage permissions, then shows a ProgressDialog and runs in
 * lifecycleScope on Dispatchers.IO. It tallies every question's answers into a sorted map of
 * option to count and writes one CSV row, or a two-row XLS block, per question, updating progress
 * on the main thread after each. Cancelling the dialog cancels the job; errors are printed,
 * recorded in Crashlytics and reported through the dialog.
 */
package im.actor.core.modules.survey.controller.settings

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.common.util.EntityUtils
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.databinding.SettingsExportFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.FileUtil
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.ProgressDialog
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
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import java.util.TreeMap

/**
 * The survey module and peer come from EntityFragment, and every read below goes through them.
 * Both exports and the open buttons work on files named after the peer, so the paths built in
 * onViewCreated are the single source for each file name.
 */
class ExportFragment : EntityFragment<SurveyModule, SettingsExportFragmentBinding>(ActorSDKMessenger.messenger().surveyModule, true) {

    init {
        setTitle(R.string.settings_export)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SettingsExportFragmentBinding {
        return SettingsExportFragmentBinding.inflate(inflater, container, false)
    }

    /**
     * Paths take the form Downloads/<English app name>_<sanitized group name>_<peerId>.xls or
     * .csv. For a fixed peer, the XLS and CSV paths differ only in extension.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The group name is read with getOrNull and a safe call, so a missing group passes null to
        // replaceIllegalFileName rather than throwing here.
        val dir: String = "${
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        }/${
            LayoutUtil.getEnglishString(context, R.string.app_name)
        }_${
            FileUtil.replaceIllegalFileName(ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get())
        }_${
            peer.peerId
        }.xls"

        val file = File(dir)

        val csvDir: String = "${
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString()
        }/${
            LayoutUtil.getEnglishString(context, R.string.app_name)
        }_${
            FileUtil.replaceIllegalFileName(ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get())
        }_${
            peer.peerId
        }.csv"

        val csvFile = File(csvDir)

        //рисование кнопок для excel и csv

        binding.openExcelFile.text = dir
        binding.openCSVFile.text = csvDir
        binding.openExcelFile.setOnClickListener { openFile(dir) }
        binding.openCSVFile.setOnClickListener { openFile(csvDir) }
        // File existence is checked only here, when the view is created, so it reflects the state
        // at that moment.
        binding.openExcelFile.visibility = if (file.exists()) View.VISIBLE else View.GONE
        binding.openCSVFile.visibility = if (csvFile.exists()) View.VISIBLE else View.GONE

        // Each export is given the same path that the matching open button shows, so a finished
        // export writes exactly the file that button opens.
        binding.exportExcel.setOnClickListener {
            exportToExcel(dir)
        }

        binding.exportCSV.setOnClickListener {
            exportToCSV(csvDir)
        }
    }

    /**
     * Shows a bottom-sheet menu with Open and Share for an already exported file. The path is
     * passed to Intents as given.
     */
    private fun openFile(filename: String) {
        val file = File(filename)

        val menu = ContextMenu(requireContext())
        // Each item's tag is the Action's name, which the click handler turns back into the enum
        // with valueOf.
        menu.addItem(R.string.open, R.drawable.ic_file, Action.OPEN.name)
        menu.addItem(R.string.messages_action_share, R.drawable.ic_share, Action.SHARE.name)
        menu.showBottomSheet(AdapterView.OnItemClickListener { _, _, _, id ->
            menu.btmSheetDlg.dismiss()
            // The id from the click listener is used as the item's index in the menu.
            val clickedTag = menu.getItem(id.toInt()).tag
            val action = Action.valueOf(clickedTag)
            when (action) {
                Action.OPEN -> {
                    try {
                        // Opening goes through try/catch, so when the intent cannot be started the
                        // error is printed and a toast is shown instead of a crash.
                        startActivity(Intents.openDoc(context, filename, filename))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        toast(R.string.toast_unable_open)
                    }
                }
                // Sharing uses the file's absolute path and, unlike Open, has no catch around it.
                Action.SHARE -> requireActivity().startActivity(Intents.shareDoc(context, filename, file.absolutePath))
            }
        })
    }

    /**
     * Writes one CSV line of headers and then one line per question. Each line holds the question
     * title followed by an option, percent and count field for every map entry. Every field is
     * followed by a comma from next(), including the last one on a line.
     */
    private fun exportToCSV(filename: String){
        // Without both storage permissions, the disclosure screen is started and nothing is
        // exported this time; the button has to be tapped again.
        if (!hasPermissions()) {
            return
        }

        //Окно загрузки
        var exportJob: Job? = null

        // The cancel callback reads exportJob, which is declared before the dialog and assigned
        // after launch, so the lambda cancels whatever job is current when the user cancels.
        val dialog = ProgressDialog(requireContext()) {
            exportJob?.cancel()
            it.dismiss()
        }

        exportJob = lifecycleScope.launch(Dispatchers.IO) {
            // The output is written as UTF-8 and starts with a U+FEFF byte order mark, which lets
            // spreadsheet tools detect the encoding of non-Latin text.
            try {
                //Фиксит русские буквы в excel блокноте
                val out = BufferedWriter(
                    OutputStreamWriter(
                        FileOutputStream(filename), "UTF-8"
                    )
                )

                //кирилица
                out.write("\uFEFF")

                // Counts finished questions and is passed as the done value to carriageUpdate,
                // with the question count as the total.
                val progress = Ref.IntRef()
                val questions = module.getQuestions(peer)

                //Печать ответов и все заголовки
                val questionsCount = questions.map { it.choices?.size ?: 0 }.maxOrNull() ?: 0

                // The header has one question column, then three columns (option, percent, count)
                // repeated for the largest choices size over all questions. Questions with null
                // choices count as 0 in that size.
                out.safeWrite(getString(R.string.survey_export_question_title)).next()
                for (i in 0 until questionsCount) {
                    out.safeWrite(getString(R.string.survey_export_choice_title)).next()
                    out.safeWrite(getString(R.string.survey_export_percent)).next()
                    out.safeWrite(getString(R.string.survey_export_count)).next()
                }

                out.newLine()

                val questionList = module.getQuestions(peer)
                for (q in questionList) {
                    out.safeWrite(q.title).next()

                    // Submissions are reloaded and flattened for every question, then filtered by
                    // q_id, so each question's tally scans all answers.
                    val submissions = module.getSubmissions(peer)

                    val answers = arrayListOf<Answer>()
                    for (submit in submissions) {
                        answers.addAll(submit.answersList)
                    }

                    val qAnswers = answers.filter { it.q_id == q.id }
                    // TreeMap keeps options sorted by their string key. For example, rate keys
                    // come out as 0.0 through 5.0, and choice ids come out in string order, not in
                    // the order of q.choices.
                    val map = TreeMap<String, Int>()
                    // total counts only answers whose field for this type is non-null, and it is
                    // the base of every percentage.
                    var total = 0
                    when (q.q_type) {
                        // Type 0 counts rate values. It then adds every key from "0.0" to "5.0"
                        // that is missing with a count of 0, so all six appear even when nobody
                        // picked them.
                        0 -> {
                            qAnswers.forEach { it.rate?.let { ans -> total++; map[ans] = (map[ans] ?: 0) + 1 } }
                            for (i in 0..5) {
                                if (!map.containsKey(i.toDouble().toString())) {
                                    map[i.toDouble().toString()] = 0
                                }
                            }
                        }
                        1 -> {
                            // Type 1 counts c_id values and adds every choice id with no answers
                            // at 0. The !! throws when choices is null, which ends the export
                            // through the catch below.
                            qAnswers.forEach { it.c_id?.let { ans -> total++; map[ans] = (map[ans] ?: 0) + 1 } }
                            q.choices!!.forEach { ch ->
                                if (!map.containsKey(ch.id)) {
                                    map[ch.id] = 0
                                }
                            }
                        }
                        2 -> {
                            val yes = getString(R.string.dialog_yes)
                            val no = getString(R.string.dialog_no)
                            // Type 2 counts is_yes under the localized yes or no labels. Only the
                            // exact string "true" counts as yes; any other non-null value counts
                            // as no.
                            qAnswers.forEach { it.is_yes?.let { ans -> total++; if (ans == "true") map[yes] = (map[yes] ?: 0) + 1 else map[no] = (map[no] ?: 0) + 1 } }
                            if (!map.containsKey(yes)) {
                                map[yes] = 0
                            }
                            if (!map.containsKey(no)) {
                                map[no] = 0
                            }
                        }
                        3 -> {
                            // Type 3 counts free-text answers after trimming, so " ok" and "ok"
                            // fall under one key. No zero rows are added. Any other q_type leaves
                            // the map empty, so the line has only the title.
                            qAnswers.forEach { it.text?.let { t -> val ans = t.trim(); total++; map[ans] = (map[ans] ?: 0) + 1 } }
                        }
                    }

                    for (p in map.entries) {
                        val text = when (q.q_type) {
                            // Choice ids are shown as their titles. An id with no matching choice
                            // is written as the raw id.
                            1 -> q.choices?.firstOrNull { it.id == p.key }?.title ?: p.key
                            else -> p.key
                        }
                        out.safeWrite(text).next()
                        // With no counted answers, every percentage is 0.0, so EntityUtils.percent
                        // is never called with a zero total.
                        val percentage = when {
                            total == 0 -> 0.0
                            else -> EntityUtils.percent(total, p.value)
                        }
                        // A fraction above 0.001 keeps three decimals with a leading percent sign,
                        // and anything else is truncated to an integer. For example, 33.3333
                        // becomes "%33.333", while 50.0 and 12.0004 become "%50" and "%12".
                        val percent = if ((percentage.rem(1)) != 0.0 && percentage.rem(1) > 1.0 / (10.0.pow(3.0))) "%%%.3f".format(percentage) else "%${percentage.toInt()}"
                        out.safeWrite(LayoutUtil.formatNumber(percent)).next()
                        out.safeWrite(LayoutUtil.formatNumber(p.value)).next()
                    }

                    out.newLine()
                    // The counter is raised after each question's line is written, and the dialog
                    // is updated on the main thread, which also gives cancellation a point to take
                    // effect between questions.
                    progress.element++
                    withContext(Dispatchers.Main) {
                        dialog.carriageUpdate(questionList.size, progress.element)
                    }
                }
                // The writer is closed only on the success path. After that, the dialog is told
                // the export completed.
                out.close()
                withContext(Dispatchers.Main) {
                    dialog.complete(this@ExportFragment)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                withContext(Dispatchers.Main) {
                    dialog.error(this@ExportFragment)
                }
            }
        }
    }

    /**
     * Writes the CSV field separator and returns the writer, so calls can chain as
     * safeWrite(x).next().
     */
    fun Writer.next(): Writer {
        this.append(',')
        return this
    }

    /**
     * Non-empty values are wrapped in double quotes, with each quote inside doubled, so commas and
     * quotes inside the text stay in one field. Empty values give an empty field. formatNumber is
     * applied to every value, text included.
     */
    private fun convert(value: String): String {
        return if (!StringUtil.isNullOrEmpty(value)) "\"${LayoutUtil.formatNumber(value).replace("\"", "\"\"")}\"" else ""
    }

    /**
     * Every CSV field goes through convert, so quoting and number formatting are applied in one
     * place.
     */
    fun Writer.safeWrite(str: String): Writer {
        this.write(convert(str))
        return this
    }


    /**
     * Builds one sheet. Rows 0 and 1 are headers, and question n (counting from 0) uses rows 2n+2
     * and 2n+3. Columns 0 and 1 hold the question number and title, merged down both rows. Each
     * option i then takes columns 2+2i and 3+2i: its label is merged across both in the first row,
     * and its percent and count sit side by side in the second.
     */
    private fun exportToExcel(filename: String) {
        if (!hasPermissions()) {
            return
        }

        //Окно загрузки
        var exportJob: Job? = null

        val dialog = ProgressDialog(requireContext()) {
            exportJob?.cancel()
            it.dismiss()
        }

        exportJob = lifecycleScope.launch(Dispatchers.IO) {
            try {
                val excelFile = File(filename)

                //Удаление старого файла
                if (excelFile.exists()) {
                    // Any old file is deleted before createWorkbook creates the new workbook at
                    // the same path.
                    excelFile.delete()
                }

                //Создание рабочей эксел книги
                val book: WritableWorkbook = Workbook.createWorkbook(File(filename))
                // The sheet is named after the group, or after the survey string when the group or
                // its name is missing.
                val sheet: WritableSheet = book.createSheet(
                    (ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get()
                        ?: getString(R.string.survey)), 0
                )

                //Форматы
                val formats = Formats()
                val progress = Ref.IntRef()

                //Печать заголовка таблицы
                sheet.addCell(Label(0, 0, getString(R.string.survey_export_row), formats.titleFormat))
                // Columns 0 and 1 of the header are each merged across rows 0 and 1. The option
                // header pairs from column 2 on are added only after all questions are processed,
                // because their number is known only then.
                sheet.mergeCells(0, 0, 0, 1)
                sheet.setColumnView(0, 20)
                sheet.addCell(Label(1, 0, getString(R.string.survey_export_question_title), formats.titleFormat))
                sheet.mergeCells(1, 0, 1, 1)
                sheet.setColumnView(1, 40)

                // Largest number of answer variants over all questions
                val maxColumns = Ref.IntRef()

                // Freezing two rows keeps both header rows visible while the question rows scroll.
                sheet.settings.verticalFreeze = 2
                sheet.setRowView(0, 600)
                sheet.setRowView(1, 600)

                val questions = module.getQuestions(peer)
                val questionsCount = questions.size

                // Example: the question at index 1 fills rows 4 and 5 and is labelled 2, since the
                // shown number is index + 1.
                questions.forEachIndexed { index, q ->
                    val row = index * 2 + 2

                    //Создание первого блока
                    sheet.addCell(Label(0, row, LayoutUtil.formatNumber(index + 1), formats.format))
                    sheet.mergeCells(0, row, 0, row + 1)
                    sheet.addCell(Label(1, row, LayoutUtil.formatNumber(q.title), formats.format))
                    sheet.mergeCells(1, row, 1, row + 1)

                    // As in the CSV export, submissions are reloaded for every question and
                    // filtered by q_id. The tallying below follows the same rules per q_type.
                    val submissions = module.getSubmissions(peer)

                    val answers = arrayListOf<Answer>()
                    for (submit in submissions) {
                        answers.addAll(submit.answersList)
                    }

                    //Сопоставление
                    val qAnswers = answers.filter { it.q_id == q.id }
                    val map = TreeMap<String, Int>()
                    var total = 0
                    when (q.q_type) {
                        0 -> {
                            qAnswers.forEach { it.rate?.let { ans -> total++; map[ans] = (map[ans] ?: 0) + 1 } }
                            for (i in 0..5) {
                                if (!map.containsKey(i.toDouble().toString())) {
                                    map[i.toDouble().toString()] = 0
                                }
                            }
                        }
                        1 -> {
                            qAnswers.forEach { it.c_id?.let { ans -> total++; map[ans] = (map[ans] ?: 0) + 1 } }
                            q.choices!!.forEach { ch ->
                                if (!map.containsKey(ch.id)) {
                                    map[ch.id] = 0
                                }
                            }
                        }
                        2 -> {
                            val yes = getString(R.string.dialog_yes)
                            val no = getString(R.string.dialog_no)
                            qAnswers.forEach { it.is_yes?.let { ans -> total++; if (ans == "true") map[yes] = (map[yes] ?: 0) + 1 else map[no] = (map[no] ?: 0) + 1 } }
                            if (!map.containsKey(yes)) {
                                map[yes] = 0
                            }
                            if (!map.containsKey(no)) {
                                map[no] = 0
                            }
                        }
                        3 -> {
                            qAnswers.forEach { it.text?.let { t -> val ans = t.trim(); total++; map[ans] = (map[ans] ?: 0) + 1 } }
                        }
                    }
                    // Tracks the widest map over all questions. For example, a rate question with
                    // 6 keys and a choice question with 3 choices give 6 header pairs.
                    maxColumns.element = max(maxColumns.element, map.size)

                    var i = 0
                    for (p in map.entries) {
                        val text = when (q.q_type) {
                            1 -> q.choices?.firstOrNull { it.id == p.key }?.title ?: p.key
                            else -> p.key
                        }
                        // Option i's label goes in the first row of its block, merged across its
                        // pair of columns. For example, i = 2 uses columns 6 and 7.
                        sheet.addCell(Label(2 + i * 2, row, LayoutUtil.formatNumber(text), formats.format))
                        sheet.mergeCells(2 + i * 2, row, 3 + i * 2, row)
                        val percentage = when {
                            total == 0 -> 0.0
                            else -> EntityUtils.percent(total, p.value)
                        }
                        val percent = if ((percentage.rem(1)) != 0.0 && percentage.rem(1) > 1.0 / (10.0.pow(3.0))) "%%%.3f".format(percentage) else "%${percentage.toInt()}"
                        // The percent uses the same three-decimal rule as the CSV export and goes
                        // under the left column of the pair, with the count under the right.
                        sheet.addCell(Label(2 + i * 2, row + 1, LayoutUtil.formatNumber(percent), formats.format))
                        sheet.addCell(Label(3 + i * 2, row + 1, LayoutUtil.formatNumber(p.value), formats.format))
                        i++
                    }

                    // After the loop, i is the number of options, so i*2+1 is the last column
                    // used. For example, 3 options end at column 7, and an empty map frames only
                    // columns 0 and 1.
                    sheet.drawBorder(0, row, i * 2 + 1, row + 1)
                    sheet.setRowView(row, 1200)
                    sheet.setRowView(row + 1, 600)

                    progress.element++
                    withContext(Dispatchers.Main) {
                        dialog.carriageUpdate(questionsCount, progress.element)
                    }
                }

                //Создание таких заголовков "можно добалять ответы и тогда он пойдет дальше вправо"
                for (i in 0 until maxColumns.element) {
                    // Header pair i starts at column 2+2i, matching the option columns used in the
                    // question rows.
                    val col = i * 2 + 2
                    sheet.setColumnView(col, 20)
                    sheet.setColumnView(col + 1, 20)
                    sheet.addCell(Label(col, 0, getString(R.string.survey_export_choice_title), formats.tagHeaderFormat))
                    sheet.mergeCells(col, 0, col + 1, 0)
                    sheet.addCell(Label(col, 1, getString(R.string.survey_export_percent), formats.tagTitleFormat))
                    sheet.addCell(Label(col + 1, 1, getString(R.string.survey_export_count), formats.tagTitleFormat))
                }

                // The workbook is built in memory and only reaches the file when write is called;
                // close runs after it.
                book.write()
                book.close()
                withContext(Dispatchers.Main) {
                    dialog.complete(this@ExportFragment)
                }

            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                withContext(Dispatchers.Main) {
                    dialog.error(this@ExportFragment)
                }
            }
        }
    }

    private fun WritableSheet.drawBorder(leftCol: Int, topRow: Int, rightCol: Int, bottomRow: Int) {
        // Replaces the format of every cell in the rectangle with a fresh one from getFormat.
        // Cells on each edge get a medium border on that side, and corner cells get both of their
        // sides. A single-row rectangle gets top and bottom borders on every cell, plus left and
        // right borders at its ends. The export always passes two rows, so the second branch runs
        // there, and its middle-row loop runs zero times.
        if (topRow == bottomRow) {
            //Горизонтальная таблица (в 1 ряд)
            val left = getFormat().apply { setBorder(Border.LEFT, BorderLineStyle.MEDIUM) }.apply { setBorder(Border.TOP, BorderLineStyle.MEDIUM) }.apply { setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM) }
            val right = getFormat().apply { setBorder(Border.RIGHT, BorderLineStyle.MEDIUM) }.apply { setBorder(Border.TOP, BorderLineStyle.MEDIUM) }.apply { setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM) }
            val middle = getFormat().apply { setBorder(Border.TOP, BorderLineStyle.MEDIUM) }.apply { setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM) }
            setCellFormat(leftCol, topRow, left)
            setCellFormat(rightCol, topRow, right)
            for (i in leftCol + 1 until rightCol) {
                setCellFormat(i, topRow, middle)
            }
        } else {
            //Обычная таблица
            val topLeft = getFormat().apply { setBorder(Border.LEFT, BorderLineStyle.MEDIUM) }.apply { setBorder(Border.TOP, BorderLineStyle.MEDIUM) }
            val top = getFormat().apply { setBorder(Border.TOP, BorderLineStyle.MEDIUM) }
            val topRight = getFormat().apply { setBorder(Border.RIGHT, BorderLineStyle.MEDIUM) }.apply { setBorder(Border.TOP, BorderLineStyle.MEDIUM) }
            setCellFormat(leftCol, topRow, topLeft)
            setCellFormat(rightCol, topRow, topRight)
            for (i in leftCol + 1 until rightCol) {
                setCellFormat(i, topRow, top)
            }

            val left = getFormat().apply { setBorder(Border.LEFT, BorderLineStyle.MEDIUM) }
            val right = getFormat().apply { setBorder(Border.RIGHT, BorderLineStyle.MEDIUM) }
            val inner = getFormat()
            // Only rows strictly between the top and bottom rows are visited here, so a two-row
            // block skips this loop.
            for (row in topRow + 1 until bottomRow) {
                setCellFormat(leftCol, row, left)
                setCellFormat(rightCol, row, right)
                for (i in leftCol + 1 until rightCol) {
                    setCellFormat(i, row, inner)
                }
            }

            val bottomLeft = getFormat().apply { setBorder(Border.LEFT, BorderLineStyle.MEDIUM) }.apply { setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM) }
            val bottom = getFormat().apply { setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM) }
            val bottomRight = getFormat().apply { setBorder(Border.RIGHT, BorderLineStyle.MEDIUM) }.apply { setBorder(Border.BOTTOM, BorderLineStyle.MEDIUM) }
            setCellFormat(leftCol, bottomRow, bottomLeft)
            setCellFormat(rightCol, bottomRow, bottomRight)
            for (i in leftCol + 1 until rightCol) {
                setCellFormat(i, bottomRow, bottom)
            }
        }
    }

    /**
     * Each call builds a new format with the same font and centring as Formats.format, so the
     * borders added to one cell's format do not change any other cell's.
     */
    private fun getFormat(): WritableCellFormat {
        val font = WritableFont(CustomFontName("Segoe UI Semilight"), 10)
        val format = WritableCellFormat(font).thinBorder()
        format.setAlignment(Alignment.CENTRE)
        format.setVerticalAlignment(VerticalAlignment.CENTRE)
        return format
    }

    enum class Action {
        OPEN, SHARE
    }

    /**
     * Holds the shared formats, created once per export. format is used for data cells,
     * titleFormat for the first two header columns (white font on blue), tagHeaderFormat for the
     * option headers (white font on sea green), and tagTitleFormat for the percent and count
     * headers (black font on grey).
     */
    inner class Formats {
        val format: WritableCellFormat
        val titleFormat: WritableCellFormat
        val tagHeaderFormat: WritableCellFormat
        val tagTitleFormat: WritableCellFormat

        init {
            val font = WritableFont(CustomFontName("Segoe UI Semilight"), 10)
            val fontInverted = CustomWritableFont(CustomFontName("Segoe UI Semilight"), 10, true, false, false, Colour.BLACK)
            val fontInverted2 = CustomWritableFont(CustomFontName("Segoe UI Semilight"), 10, true, false, false, Colour.WHITE)
            format = WritableCellFormat(font).thinBorder()
            titleFormat = WritableCellFormat(fontInverted2).thinBorder()
            tagHeaderFormat = WritableCellFormat(fontInverted2).thinBorder()
            tagTitleFormat = WritableCellFormat(fontInverted).thinBorder()

            format.setAlignment(Alignment.CENTRE)
            format.setVerticalAlignment(VerticalAlignment.CENTRE)
            tagHeaderFormat.setAlignment(Alignment.CENTRE)
            tagHeaderFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
            tagTitleFormat.setAlignment(Alignment.CENTRE)
            tagTitleFormat.setVerticalAlignment(VerticalAlignment.CENTRE)
            titleFormat.setAlignment(Alignment.CENTRE)
            titleFormat.setVerticalAlignment(VerticalAlignment.CENTRE)

            titleFormat.setBackground(Colour.BLUE)
            tagHeaderFormat.setBackground(Colour.SEA_GREEN)
            tagTitleFormat.setBackground(Colour.GREY_25_PERCENT)
        }
    }

    /**
     * Returns true only when both external-storage permissions are granted. Otherwise it starts
     * PermissionDisclosureActivity with both permissions and returns false, so the caller stops.
     */
    private fun hasPermissions(): Boolean {
        if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            || ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            val permissions = arrayOf(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            )
            startActivity(PermissionDisclosureActivity.launch(requireContext(), permissions,permissions,permissions))
            return false
        }
        return true

    }
}
