package im.actor.core.modules.survey

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieEntry
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.modules.survey.controller.settings.ExportFragment
import im.actor.core.modules.survey.controller.settings.PageFragment
import im.actor.core.modules.survey.controller.settings.QuestionResultFragment
import im.actor.core.modules.survey.controller.settings.ResultsFragment
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Choice
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.modules.survey.util.SurveyPercentFormatter
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import jxl.Workbook
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The survey's pages, results and export from the program's start: a signed-in user opens a
 * SURVEY group from the main screen and its shortcuts, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class SurveyResultsTest : SurveyScreens() {

    /**
     * A rating, a choice, a yes/no and a descriptive question, and one submission (status, answers)
     * for each pair.
     */
    private fun survey(vararg submissions: Pair<Int, List<Answer>>) {
        val schema = module.getSchema(peer)
        schema.questions = arrayListOf(
            Question("q0", "Rate it", null, null, 0, null, 1L),
            Question("q1", "Color?", null, arrayListOf(Choice("c1", "Blue", null, null), Choice("c2", "Red", null, null)), 1, null, 2L),
            Question("q2", "Happy?", null, null, 2, null, 3L),
            Question("q3", "Why?", null, null, 3, null, 4L),
        )
        await(module.setSchema(peer, schema))
        waitFor("the questions") { module.getSchema(peer).questions.size == 4 }
        for ((status, answers) in submissions) {
            module.submit(peer, RandomUtils.nextRid(), 1000L, 2000L, status, answers, null, false)
        }
        waitFor("the submissions") { runBlocking { module.getSubmissions(peer) }.size == submissions.size }
    }

    private fun chart(questionId: String): QuestionResultFragment {
        val chart = open<QuestionResultFragment>(SurveyIntents.openQuestionResult(survey, questionId))
        waitFor("the legend") { idle(); chart.requireView().find<RecyclerView>(R.id.surveyResultLegendRV).adapter != null }
        return chart
    }

    private fun legend(chart: QuestionResultFragment) =
        listed(chart.requireView().find(R.id.surveyResultLegendRV), R.id.surveyResultLegendTV)

    /**
     * The start page's text and a picture picked on the device, uploaded to the group; the
     * picture's message id is kept in the survey's start page, and the page shows it when reopened.
     */
    @Test
    fun startPageWithAnUploadedPicture() {
        openSurvey(989121000401L)
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val page = open<PageFragment>(shortcut("SURVEY_START_PAGE"))
        page.requireView().find<EditText>(R.id.surveyPageDescB).setText("Welcome")
        page.requireView().find<View>(R.id.surveyPageFileB).performClick()
        val picker = shadowOf(page.requireActivity()).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val picture = File(page.requireContext().cacheDir, "cover.png").apply { writeText("picture") }
        shadowOf(page.requireActivity()).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        assertEquals("cover.png", page.requireView().find<Button>(R.id.surveyPageFileB).text.toString())

        menu(page, R.id.next)
        waitFor("the saved start page") { idle(); module.getSchema(peer).start_page?.f_id != null }
        val saved = module.getSchema(peer).start_page!!
        assertEquals("Welcome", saved.desc)
        waitFor("the picture in the group") { module.getDocumentContent(peer, saved.f_id!!) != null }
        waitFor("the page closed") { idle(); page.requireActivity().isFinishing }
        assertNull(module.getSchema(peer).finish_page)

        val again = open<PageFragment>(shortcut("SURVEY_START_PAGE"))
        assertEquals(saved.f_id.toString(), again.requireView().find<Button>(R.id.surveyPageFileB).text.toString())
    }

    /**
     * The results list the questions; a choice question opens its chart, whose legend counts
     * each choice in finished submissions and whose slices show their percent; a descriptive one
     * opens its free-text answers.
     */
    @Test
    fun choiceResultsAreCharted() {
        openSurvey(989121000402L)
        survey(1 to listOf(Answer("q1", c_id = "c1")), 1 to listOf(Answer("q1", c_id = "c1")),
            1 to listOf(Answer("q1", c_id = "c2")), 0 to listOf(Answer("q1", c_id = "c2")))
        val results = open<ResultsFragment>(shortcut("SURVEY_RESULTS"))
        val list = results.requireView().find<RecyclerView>(R.id.surveyResultRV)
        assertEquals(listOf("Rate it", "Color?", "Happy?", "Why?"), listed(list, R.id.surveyQuestionTitleTV))

        list.getChildAt(1).performClick()
        val chart = open<QuestionResultFragment>(started(results.requireActivity()))
        waitFor("the legend") { idle(); chart.requireView().find<RecyclerView>(R.id.surveyResultLegendRV).adapter != null }
        assertEquals("Color?", chart.requireView().find<TextView>(R.id.surveyQuestionTitleTV).text.toString())
        assertEquals(listOf("Blue (2)", "Red (1)"), legend(chart))
        val pie = chart.requireView().find<PieChart>(R.id.surveyResultPC)
        val set = pie.data.dataSet
        assertEquals(listOf(2f, 1f), set.values.map { it.value })
        assertEquals("66.7 %", set.valueFormatter.getPieLabel(200f / 3, set.getEntryForIndex(0)))

        list.getChildAt(3).performClick()
        assertEquals(SurveyIntents.FRAG_DESCRIPTIVE_QUESTION_RESULT, started(results.requireActivity()).getIntExtra("FRAGMENT_ID", 0))
    }

    /**
     * Each question's answers go to CSV and to Excel (jxl) in Downloads, read back: every
     * possible answer with its percent and count, the rates "0.0" to "5.0" included; a quote in a
     * text answer is doubled, so the answer stays one CSV field.
     */
    @Test
    fun exportToCsvAndExcel() {
        openSurvey(989121000403L)
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        survey(1 to listOf(Answer("q0", rate = "4.0"), Answer("q1", c_id = "c1"), Answer("q2", is_yes = "true"), Answer("q3", text = "Too \"dark\", sadly")),
            1 to listOf(Answer("q1", c_id = "c1"), Answer("q2", is_yes = "false")),
            1 to listOf(Answer("q1", c_id = "c2")))
        val screen = open<ExportFragment>(shortcut("SURVEY_EXPORT"))
        val view = screen.requireView()

        view.find<View>(R.id.exportCSV).performClick()
        waitFor("the CSV file") { idle(); ShadowToast.getTextOfLatestToast() == screen.getString(R.string.done) }
        val csv = File(view.find<TextView>(R.id.openCSVFile).text.toString()).readText().lines()
        assertEquals("\uFEFF\"Question\",\"Answer\",\"Percent\",\"Count\",\"Answer\",\"Percent\",\"Count\",", csv[0])
        assertEquals("\"Rate it\",\"0.0\",\"%0\",\"0\",\"1.0\",\"%0\",\"0\",\"2.0\",\"%0\",\"0\",\"3.0\",\"%0\",\"0\",\"4.0\",\"%100\",\"1\",\"5.0\",\"%0\",\"0\",", csv[1])
        assertEquals("\"Color?\",\"Blue\",\"%66.667\",\"2\",\"Red\",\"%33.333\",\"1\",", csv[2])
        assertEquals("\"Happy?\",\"No\",\"%50\",\"1\",\"Yes\",\"%50\",\"1\",", csv[3])
        assertEquals("\"Why?\",\"Too \"\"dark\"\", sadly\",\"%100\",\"1\",", csv[4])

        ShadowToast.reset()
        view.find<View>(R.id.exportExcel).performClick()
        waitFor("the Excel file") { idle(); ShadowToast.getTextOfLatestToast() == screen.getString(R.string.done) }
        val sheet = Workbook.getWorkbook(File(view.find<TextView>(R.id.openExcelFile).text.toString())).getSheet(0)
        assertEquals(listOf("2", "Color?", "Blue", "%66.667", "2"),
            listOf(sheet.getCell(0, 4), sheet.getCell(1, 4), sheet.getCell(2, 4), sheet.getCell(2, 5), sheet.getCell(3, 5)).map { it.contents })
    }

    /**
     * A yes/no chart counts "true" as yes and any other given value as no; an answer without a
     * value is not counted.
     */
    @Test
    fun yesAndNoAreCounted() {
        openSurvey(989121000404L)
        survey(1 to listOf(Answer("q2", is_yes = "true")), 1 to listOf(Answer("q2", is_yes = "false")),
            1 to listOf(Answer("q2", is_yes = "no")), 1 to listOf(Answer("q2")))
        assertEquals(listOf("Yes (1)", "No (2)"), legend(chart("q2")))
    }

    /**
     * The chart's percent labels: decimals only when the fraction shows at that precision; raw
     * values when the chart is not in percent.
     */
    @Test
    fun percentLabels() {
        val pie = PieChart(RuntimeEnvironment.getApplication())
        val formatter = SurveyPercentFormatter(pie, 1)
        assertEquals(listOf("33.3 %", "50 %", "12 %"), listOf(33.333f, 50f, 12.04f).map { formatter.getFormattedValue(it) })
        pie.setUsePercentValues(true)
        assertEquals("33.3 %", formatter.getPieLabel(33.333f, PieEntry(3f)))
        pie.setUsePercentValues(false)
        assertEquals("3", formatter.getPieLabel(3f, PieEntry(3f)))
    }
}
