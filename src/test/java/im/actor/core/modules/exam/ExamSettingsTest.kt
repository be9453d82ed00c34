package im.actor.core.modules.exam

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import com.woxthebox.draglistview.DragListView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.modules.exam.controller.settings.EditInformationFragment
import im.actor.core.modules.exam.controller.settings.ExportFragment
import im.actor.core.modules.exam.controller.settings.SettingsFragment
import im.actor.core.modules.exam.entity.Answer
import im.actor.core.modules.exam.entity.Choice
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.entity.Schema
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.form.builder.model.FormElementPickerSingle
import im.actor.sdk.R
import jxl.Workbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import kotlin.concurrent.thread

/**
 * The exam's settings, participant info form and export, each opened by its shortcut on the group
 * of an EXAM opened from the main screen, against the stand-in server on the build's endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class ExamSettingsTest : ExamScreens() {

    private val day = 24 * 3600_000L

    /**
     * Taps the date button as the user does, then hands back the date the picker gives.
     */
    private fun pick(settings: SettingsFragment, button: Int, date: Long) {
        settings.requireView().find<View>(button).performClick()
        idle()
        settings.onDatePicked(date)
    }

    /**
     * The limit, pass score, random order, finish result, info page first (from its dialog),
     * duration (from its dialog) and the start and end dates are written to the exam's schema.
     */
    @Test
    fun settingsAreSaved() {
        openExam(989121000401L)
        val settings = open<SettingsFragment>(shortcut("EXAM_SETTINGS"))
        val view = settings.requireView()
        view.find<EditText>(R.id.examSettingSubmissionLimits).setText("2")
        view.find<EditText>(R.id.examSettingAutoCorrectMinPassScore).setText("12.5")
        view.find<View>(R.id.examSettingRandomCL).performClick()
        view.find<View>(R.id.examSettingFinishResultCL).performClick()
        view.find<View>(R.id.examSettingIsInfoFirstLL).performClick()
        ShadowDialog.getLatestDialog().findViewById<RadioButton>(R.id.examDialogInfoFirstRB)!!.performClick()
        view.find<View>(R.id.examSettingDurationBT).performClick()
        val duration = ShadowDialog.getLatestDialog() as AlertDialog
        duration.findViewById<NumberPicker>(R.id.durationHourNP)!!.value = 1
        duration.findViewById<NumberPicker>(R.id.durationMinuteNP)!!.value = 30
        duration.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val start = System.currentTimeMillis() + day
        view.find<View>(R.id.examSettingStartTimeCL).performClick()
        pick(settings, R.id.examSettingStartDateBTN, start)
        view.find<View>(R.id.examSettingFinishTimeCL).performClick()
        pick(settings, R.id.examSettingFinishDateBTN, start + 2 * day)
        menu(settings, R.id.next)
        waitFor("the saved settings") { idle(); module.getSchema(peer).submission_limit != null }
        assertEquals(Schema(start, start + 2 * day, 90, 2, 12.5, true, true, true, false), module.getSchema(peer))
    }

    /**
     * The settings' rules: an end before the start is refused, so is a duration longer than the time
     * from the start to the end; nothing is saved.
     */
    @Test
    fun anEndBeforeTheStartOrATooLongDurationIsRefused() {
        openExam(989121000402L)
        val settings = open<SettingsFragment>(shortcut("EXAM_SETTINGS"))
        val view = settings.requireView()
        val start = System.currentTimeMillis() + day
        view.find<CheckBox>(R.id.examSettingStartTimeCB).isChecked = true
        pick(settings, R.id.examSettingStartDateBTN, start)
        view.find<CheckBox>(R.id.examSettingFinishTimeCB).isChecked = true
        pick(settings, R.id.examSettingFinishDateBTN, start - 3600_000L)
        menu(settings, R.id.next)
        assertEquals(string(R.string.exam_error_date_range), snackbar(settings.requireActivity()))

        pick(settings, R.id.examSettingFinishDateBTN, start + 3600_000L)
        view.find<View>(R.id.examSettingDurationBT).tag = 61
        menu(settings, R.id.next)
        assertEquals(string(R.string.exam_error_duration_longer_than_start_and_end), snackbar(settings.requireActivity()))
        assertTrue(!settings.requireActivity().isFinishing && module.getSchema(peer) == Schema())
    }

    /**
     * The settings' rules once the exam has started: its start can no longer be changed, and its end
     * may not move earlier.
     */
    @Test
    fun aStartedExamKeepsItsStartAndEnd() {
        openExam(989121000403L)
        val now = System.currentTimeMillis()
        val saved = Schema(start_time = now - 3600_000L, end_time = now + day)
        await(module.setSchema(peer, saved))
        waitFor("the schema") { module.getSchema(peer) == saved }
        val settings = open<SettingsFragment>(shortcut("EXAM_SETTINGS"))
        assertTrue(!settings.requireView().find<View>(R.id.examSettingStartDateBTN).isEnabled)
        pick(settings, R.id.examSettingFinishDateBTN, now + 3600_000L)
        menu(settings, R.id.next)
        assertEquals(string(R.string.exam_error_change_end_after_start), snackbar(settings.requireActivity()))
        assertEquals(saved, module.getSchema(peer))
    }

    /**
     * Adds a field of the editor's type index, title and options through the add menu's dialog.
     */
    private fun addField(info: EditInformationFragment, type: Int, title: String) {
        menu(info, R.id.add)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<Spinner>(R.id.elementEditTypeSP)!!.setSelection(type)
        idle()
        dialog.findViewById<EditText>(R.id.elementEditTitleET)!!.setText(title)
        dialog.findViewById<CheckBox>(R.id.elementEditRequiredCB)!!.isChecked = true
        dialog.findViewById<View>(R.id.save)!!.performClick()
    }

    /**
     * Fields added through the form builder's editor are saved as the info page's form; a
     * pick with no option is refused until its row is opened and given options (repeats dropped);
     * a saved page opened again keeps its fields' codes when saved.
     */
    @Test
    fun theInfoFormIsDesignedAndSaved() {
        openExam(989121000404L)
        val info = open<EditInformationFragment>(shortcut("EXAM_INFO_PAGE"))
        addField(info, 1, "Name")
        addField(info, 6, "Level")
        info.requireView().find<View>(R.id.examInformationSaveBT).performClick()
        assertEquals(string(R.string.form_options_required), snackbar(info.requireActivity()))
        assertNull(module.getInfoPageJsonSchema(peer))

        val rows = info.requireView().find<DragListView>(R.id.examInformationDLV).recyclerView
        assertEquals(listOf("Name", "Level"), listed(rows, R.id.formBuilderItemTitleTV))
        rows.getChildAt(1).performClick()
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.elementEditOptionsET)!!.setText("Low\nHigh\nLow")
            findViewById<View>(R.id.save)!!.performClick()
        }
        info.requireView().find<View>(R.id.examInformationSaveBT).performClick()
        waitFor("the info page") { idle(); module.getInfoPageJsonSchema(peer) != null }
        val fields = module.getInfoPageSchema(peer)
        assertEquals(listOf("Name" to 1, "Level" to 9), fields.map { it.title to it.type })
        assertTrue(fields.all { it.isRequired })
        assertEquals(listOf("Low", "High"), (fields[1] as FormElementPickerSingle).options)

        await(module.setInfoPageSchema(peer, JsonParser.parseString("""[{"tag":"name","type":1,"title":"Name","code":"N1"}]""").asJsonArray))
        waitFor("the coded page") { idle(); module.getInfoPageSchema(peer).size == 1 }
        val again = open<EditInformationFragment>(shortcut("EXAM_INFO_PAGE"))
        addField(again, 1, "Age")
        again.requireView().find<View>(R.id.examInformationSaveBT).performClick()
        waitFor("the page saved again") { idle(); module.getInfoPageSchema(peer).size == 2 }
        assertEquals("N1", module.getInfoPageSchema(peer)[0].code)
    }

    /**
     * A saved page's photo (with its gallery choice), note and video stay in it when the page is
     * opened and saved again.
     */
    @Test
    fun photoNoteAndVideoFieldsAreKeptWhenSavedAgain() {
        openExam(989121000406L)
        await(module.setInfoPageSchema(peer, JsonParser.parseString("""[{"tag":"p","type":14,"title":"Photo","canChooseFromGallery":true},
            {"tag":"n","type":15,"title":"Read this"},{"tag":"v","type":17,"title":"Clip"}]""").asJsonArray))
        waitFor("the page") { idle(); module.getInfoPageSchema(peer).size == 3 }
        val before = module.getInfoPageJsonSchema(peer)
        val info = open<EditInformationFragment>(shortcut("EXAM_INFO_PAGE"))
        info.requireView().find<View>(R.id.examInformationSaveBT).performClick()
        waitFor("the page saved again") { idle(); module.getInfoPageJsonSchema(peer) != before }
        val fields = module.getInfoPageSchema(peer)
        assertEquals(listOf("Photo" to 14, "Read this" to 15, "Clip" to 17), fields.map { it.title to it.type })
        assertTrue(fields[0].canChooseFromGallery())
    }

    /**
     * A corrected submission is exported to CSV and Excel (jxl) in Downloads with its status,
     * total score (the correct choice's score plus the examiner's), answers, scores, comment and,
     * in Excel, the participant's info answers.
     */
    @Test
    fun resultsAreExportedToCsvAndExcel() {
        openExam(989121000405L)
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val choices = listOf(Choice("a", "Rome"), Choice("b", "Oslo"))
        await(module.addQuestion(peer, Question("q1", "Capital of Italy?", 1, 2.0, choices, listOf("a"), 1.0)))
        await(module.addQuestion(peer, Question("q2", "Capital of France?", 0, 3.0, sort_key = 2.0)))
        await(module.setInfoPageSchema(peer, JsonParser.parseString("""[{"tag":"name","type":1,"title":"Name"}]""").asJsonArray))
        await(module.startSubmission(peer))
        var stored: List<SubmissionModel> = emptyList()
        waitFor("the submission") { thread { stored = db.submissionDao().getAll(peer.peerId) }.join(); stored.any { !it.pending } }
        val model = stored.single()
        model.answersList = arrayListOf(Answer("q1", c_id = "a"), Answer("q2", "Paris", admin_score = 2.5, admin_comment = "Good"))
        model.info = """[{"tag":"name","value":"Sara"}]"""
        model.status = 2
        model.passed = true
        model.endTime = model.startTime + 60_000L
        await(module.updateSubmission(peer, model, true))
        waitFor("the questions and info page") { module.getQuestions(peer).size == 2 && module.getInfoPageJsonSchema(peer) != null }

        val export = open<ExportFragment>(shortcut("EXAM_EXPORT"))
        val view = export.requireView()
        view.find<View>(R.id.exportCSV).performClick()
        waitFor("the CSV file") { idle(); view.find<View>(R.id.openCSVFile).visibility == View.VISIBLE }
        val csv = File(view.find<TextView>(R.id.openCSVFile).text.toString()).readText().lines()
        assertTrue(csv[0], csv[0].contains("\"Score (of 5.0)\",\"Capital of Italy?\",\"Score (of 2.0)\",\"Comment\",\"Capital of France?\""))
        assertTrue(csv[1], csv[1].contains("\"1 minutes\",\"Passed\",\"4.5\",\"Rome\",\"2.0\",,\"Paris\",\"2.5\",\"Good\","))

        view.find<View>(R.id.exportExcel).performClick()
        waitFor("the Excel file") { idle(); view.find<View>(R.id.openExcelFile).visibility == View.VISIBLE }
        val sheet = Workbook.getWorkbook(File(view.find<TextView>(R.id.openExcelFile).text.toString())).getSheet(0)
        assertEquals(listOf("Name", "Question 1", "Capital of Italy?"), listOf(sheet.getCell(6, 0), sheet.getCell(7, 0), sheet.getCell(7, 1)).map { it.contents })
        assertEquals(listOf("Passed", "4.5", "Sara", "Rome", "2.0", "Paris", "2.5", "Good"),
            listOf(4, 5, 6, 7, 8, 10, 11, 12).map { sheet.getCell(it, 2).contents })
    }
}
