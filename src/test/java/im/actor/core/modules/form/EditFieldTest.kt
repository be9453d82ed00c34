package im.actor.core.modules.form

import im.actor.Waiting.waitFor
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseElementDocument
import im.actor.core.modules.form.controller.EditConditionFragment
import im.actor.core.modules.form.controller.EditFieldFragment
import im.actor.core.modules.form.controller.EditFormulaFragment
import im.actor.core.modules.form.controller.EditTableFragment
import im.actor.core.modules.form.controller.RouterActivity
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.modules.form.view.adapter.FormRequestHeadersAdapter
import im.actor.sdk.R
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Editing a field from the program's start: a signed-in user opens a FORM group from the main
 * screen, its elements stand in module.tempItemList as the form editor loads them, and one field is
 * configured in the field editor (FormIntents.openEditField) and its sub-editors.
 */
@RunWith(RobolectricTestRunner::class)
class EditFieldTest : FormScreens() {

    private val schema = """[{"tag":"name","type":1,"title":"Name","code":"n"},
        {"tag":"age","type":3,"title":"Age","code":"a"},
        {"tag":"total","type":19,"title":"Total"},
        {"tag":"items","type":20,"title":"Items","schema":[{"tag":"c1","type":1,"title":"Col"}]}]"""

    private fun start(phone: Long) {
        openForm(phone, schema)
        module.tempItemList.items = FormBuilder.extractElementFromJson(schema).map { it.toFormElement() }.toMutableList()
    }

    private fun field(tag: String) = module.tempItemList.getItem(tag)

    private fun editor(valueId: String?, type: Int, insideTable: Boolean = false, pageTag: String? = null, from: Activity = form): EditFieldFragment =
        open(FormIntents.openEditField(from, valueId, type, insideTable, pageTag))

    private fun <T : View> Fragment.v(id: Int): T = requireView().find(id)

    private fun Fragment.text(id: Int, text: String) = v<EditText>(id).setText(text)

    /**
     * The texts of the messages (snackbars) shown over the fragment's screen.
     */
    private fun shown(f: Fragment): List<String> {
        // Time runs on a little, so a snackbar replacing another gets shown
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        val found = ArrayList<String>()
        fun walk(v: View) {
            if (v.id == com.google.android.material.R.id.snackbar_text) found.add((v as TextView).text.toString())
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(f.requireActivity().window.decorView)
        return found
    }

    /**
     * Saves with the menu's check and asserts that it is refused with message res.
     */
    private fun refused(f: Fragment, res: Int) {
        // The snackbar before goes first (its time runs out), so this one need not replace it
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        menu(f, R.id.next)
        waitFor(f.getString(res)) { f.getString(res) in shown(f) }
        assertFalse(f.requireActivity().isFinishing)
    }

    private fun saved(f: Fragment): Intent? {
        menu(f, R.id.next)
        idle()
        assertTrue(shown(f).toString(), f.requireActivity().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(f.requireActivity()).resultCode)
        return shadowOf(f.requireActivity()).resultIntent
    }

    /**
     * Taps view id of from and opens the screen it starts for a result.
     */
    private inline fun <reified F : Fragment> sub(from: Fragment, id: Int): Pair<Int, F> {
        from.v<View>(id).performClick()
        idle()
        val request = shadowOf(from.requireActivity()).nextStartedActivityForResult
        return request.requestCode to open(request.intent)
    }

    /**
     * Hands the result of the sub-editor back to the screen that started it.
     */
    private fun back(to: Fragment, requestCode: Int, sub: Fragment) {
        val result = shadowOf(sub.requireActivity())
        shadowOf(to.requireActivity()).callOnActivityResult(requestCode, result.resultCode, result.resultIntent)
        idle()
    }

    private fun pick(label: String) {
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val index = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == label }
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        idle()
    }

    private fun lastRow(list: RecyclerView): View {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        return list.getChildAt(list.childCount - 1)
    }

    /**
     * Title, hint, code, required and options are changed and saved into the temp list; a
     * duplicate code, an empty title and a minimum over the maximum are each refused once; a
     * choice field needs two different options.
     */
    @Test
    fun configureOneField() {
        start(989121000301L)
        val f = editor("name", 1, pageTag = "p1")
        assertEquals("Name", f.v<EditText>(R.id.formBuilderTitleET).text.toString())
        f.text(R.id.formBuilderHintET, "Your name")
        f.v<CheckBox>(R.id.formBuilderFlagsRequiredCB).isChecked = true
        f.text(R.id.formBuilderCodeET, "a")
        refused(f, R.string.form_code_duplicate)
        f.text(R.id.formBuilderCodeET, "n2")
        f.text(R.id.formBuilderTitleET, " ")
        refused(f, R.string.form_title_required)
        f.text(R.id.formBuilderTitleET, "Full name")
        f.v<CheckBox>(R.id.formBuilderValidationMinCB).isChecked = true
        f.text(R.id.formBuilderValidationMinET, "5")
        f.v<CheckBox>(R.id.formBuilderValidationMaxCB).isChecked = true
        f.text(R.id.formBuilderValidationMaxET, "2")
        refused(f, R.string.form_error_max_less_than_min)
        f.text(R.id.formBuilderValidationMaxET, "10")
        assertEquals("p1", saved(f)!!.getStringExtra("PARAM_4"))
        field("name").apply {
            assertEquals("Full name", title)
            assertEquals("Your name", hint)
            assertEquals("n2", code)
            assertTrue(required)
            assertEquals("p1", pageTag)
            assertEquals("5", ext!!["minValidation"])
            assertEquals("10", ext!!["maxValidation"])
        }

        val choice = editor(null, 9)
        choice.text(R.id.formBuilderTitleET, "Colour")
        choice.text(R.id.formBuilderOptionsET, "Red\nRed")
        refused(choice, R.string.form_at_least_two_options_error)
        choice.text(R.id.formBuilderOptionsET, "Red\nBlue")
        saved(choice)
        assertEquals(listOf("Red", "Blue"), module.tempItemList.items.single { it.title == "Colour" }.options!!.toList())
    }

    /**
     * The more-options dialog, left open while the activity is recreated, is closed and the editor
     * comes back; picking a type there then turns the single-line field into a multi-line one.
     */
    @Test
    fun moreOptionsOpenThroughARecreate() {
        start(989121000306L)
        val controller = Robolectric.buildActivity(RouterActivity::class.java, FormIntents.openEditField(form, "name", 1, false, null)).setup()
        fun f() = controller.get().supportFragmentManager.findFragmentById(R.id.content_frame) as EditFieldFragment
        waitFor("the editor") { idle(); controller.get().supportFragmentManager.findFragmentById(R.id.content_frame) is EditFieldFragment }
        f().v<View>(R.id.formBuilderMoreOptionsTV).performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        controller.recreate()
        idle()
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("FBSelectMoreOptionsDialog"))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        f().v<View>(R.id.formBuilderMoreOptionsTV).performClick()
        idle()
        pick(Formatter.getElementNameByType(form, 2))
        assertEquals(2, field("name").type)
    }

    /**
     * A computed field's formula is built in the formula editor (an unfinished one refused)
     * and saved with the field.
     */
    @Test
    fun formulaThroughTheFormulaEditor() {
        start(989121000302L)
        val f = editor("total", 19)
        val (request, formula) = sub<EditFormulaFragment>(f, R.id.formBuilderEditComputationalIV)
        val list = formula.v<RecyclerView>(R.id.formEditFormulaRV)
        lastRow(list).performClick(); pick("Age")
        lastRow(list).performClick(); pick("*")
        refused(formula, R.string.form_field_formula_empty)
        lastRow(list).performClick(); pick("Age")
        assertEquals("age*age", saved(formula)!!.getStringExtra("result"))
        back(f, request, formula)
        saved(f)
        assertEquals("age*age", field("total").ext!!["computationFormula"])
    }

    /**
     * A display condition on another field is made in the condition editor (an invalid
     * formula refused), shown in the field editor and saved with the field.
     */
    @Test
    fun displayConditionThroughTheConditionEditor() {
        start(989121000303L)
        val f = editor("name", 1)
        val (request, conditions) = sub<EditConditionFragment>(f, R.id.formBuilderEditDisplayConditionsIV)
        conditions.v<View>(R.id.formEditConditionAddBT).performClick()
        val row = conditions.v<LinearLayout>(R.id.formEditConditionListLL).getChildAt(0) as LinearLayout
        (row.getChildAt(1) as Spinner).setSelection(0)
        (row.getChildAt(2) as Spinner).setSelection(2)
        (row.getChildAt(3) as EditText).setText("18")
        conditions.text(R.id.formEditConditionFormulaET, "1 or")
        refused(conditions, R.string.form_display_conditions_warning_formula)
        conditions.text(R.id.formEditConditionFormulaET, "1")
        saved(conditions)
        back(f, request, conditions)
        assertTrue(f.v<TextView>(R.id.formBuilderDisplayConditionsTV).text.toString().startsWith("Age > 18"))
        saved(f)
        val condition = JsonProcessor.getDisplayConditionsFromJson(field("name").displayConditions)!!
        assertEquals("age", condition.conditions.single().tag)
        assertEquals(">", condition.conditions.single().operator)
        assertEquals("1", condition.formula)
    }

    /**
     * A table's columns are edited in the table editor, a new column through the field
     * editor inside the table, and the schema saved with the field.
     */
    @Test
    fun tableColumnsThroughTheTableEditor() {
        start(989121000304L)
        val f = editor("items", 20)
        val (request, table) = sub<EditTableFragment>(f, R.id.formBuilderEditTableIV)
        val columns = table.v<LinearLayout>(R.id.formEditTableColumnsLL)
        assertEquals(1, columns.childCount)
        table.v<View>(R.id.formEditTableAddBT).performClick()
        idle()
        pick(table.resources.getStringArray(R.array.form_element_names)[3])
        val columnRequest = shadowOf(table.requireActivity()).nextStartedActivityForResult
        val column = open<EditFieldFragment>(columnRequest.intent)
        column.text(R.id.formBuilderTitleET, "Qty")
        saved(column)
        back(table, columnRequest.requestCode, column)
        assertEquals(2, columns.childCount)
        val tableSchema = saved(table)!!.getStringExtra("tableSchema")
        back(f, request, table)
        saved(f)
        val saved = JSONArray(field("items").schema)
        assertEquals(listOf("Col", "Qty"), (0 until saved.length()).map { saved.getJSONObject(it).getString("title") })
        assertEquals(tableSchema, field("items").schema)
    }

    /**
     * The checks save() makes before it writes a field: the validation address and its headers,
     * auto-complete against hidden characters, the regex, file size, types and count, video
     * duration, user count, a cascade's address, version key and levels, and a display condition
     * on a field that is gone.
     */
    @Test
    fun saveRefusesWhatTheFieldsTypeCannotHold() {
        start(989121000305L)
        val number = editor("age", 3)
        number.text(R.id.formBuilderValidationByClickET, "not an address")
        refused(number, R.string.form_validation_error_invalid_url)
        number.text(R.id.formBuilderValidationByClickET, "http://127.0.0.1/check")
        val headers = number.v<RecyclerView>(R.id.formBuilderValidationByClickHeaderRV).adapter as FormRequestHeadersAdapter
        headers.items.add("key" to " ")
        refused(number, R.string.form_elm_validation_headers_empty_entry_error)
        headers.items[0] = "key" to "1"
        headers.items.add(" key" to "2")
        refused(number, R.string.form_elm_validation_headers_duplicate_entry_error)
        headers.items.removeAt(1)
        number.text(R.id.formBuilderAutoCompleteET, "http://127.0.0.1/suggest")
        number.v<CheckBox>(R.id.formBuilderFlagsHideCharCB).isChecked = true
        refused(number, R.string.form_autocomplete_error_conflict_with_hide_char)
        number.text(R.id.formBuilderAutoCompleteET, "")
        number.v<CheckBox>(R.id.formBuilderValidationRegexCB).isChecked = true
        number.text(R.id.formBuilderValidationRegexET, "([")
        refused(number, R.string.form_error_regex_format)
        number.text(R.id.formBuilderValidationRegexET, "[0-9]+")
        saved(number)
        assertEquals(mapOf("key" to "1"), field("age").validationHeaders)
        assertEquals("[0-9]+", field("age").ext!!["regexValidation"])

        val photo = editor(null, 14)
        photo.text(R.id.formBuilderTitleET, "Photo")
        photo.v<CheckBox>(R.id.formBuilderFileSizeLimitCB).isChecked = true
        photo.text(R.id.formBuilderFileSizeLimitET, "1.25")
        refused(photo, R.string.form_error_limit_size_decimal_place)
        photo.text(R.id.formBuilderFileSizeLimitET, "0")
        refused(photo, R.string.form_error_limit_size_is_invalid)
        photo.text(R.id.formBuilderFileSizeLimitET, "2.5")
        photo.v<CheckBox>(R.id.formBuilderFileTypesCB).isChecked = true
        refused(photo, R.string.form_error_limit_type_is_invalid)
        photo.v<CheckBox>(R.id.formBuilderFileTypesCB).isChecked = false
        photo.v<CheckBox>(R.id.formBuilderMaxFileCountCB).isChecked = true
        refused(photo, R.string.form_error_file_count_is_required)
        photo.text(R.id.formBuilderMaxFileCountET, "3")
        saved(photo)
        val document = module.tempItemList.items.single { it.title == "Photo" }.toBaseFormElement(photo.requireContext()) as BaseElementDocument
        assertEquals(2621440, document.fileSizeLimit)
        assertEquals(3, document.maxFileCount)

        val video = editor(null, 17)
        video.text(R.id.formBuilderTitleET, "Clip")
        video.v<CheckBox>(R.id.formBuilderVideoDurationLimitCB).isChecked = true
        video.text(R.id.formBuilderVideoDurationLimitET, "0")
        refused(video, R.string.form_error_video_duration_is_invalid)

        val users = editor(null, 18)
        users.text(R.id.formBuilderTitleET, "Team")
        users.v<CheckBox>(R.id.formBuilderMaxUserCountCB).isChecked = true
        refused(users, R.string.form_error_user_limit_size_is_required)
        users.text(R.id.formBuilderMaxUserCountET, "0")
        refused(users, R.string.form_error_user_limit_size_is_invalid)

        val cascade = editor(null, 22)
        cascade.text(R.id.formBuilderTitleET, "Place")
        refused(cascade, R.string.form_url_required)
        cascade.text(R.id.formBuilderCascadeUrlET, "http://127.0.0.1/places")
        refused(cascade, R.string.form_cascade_version_key_required)
        cascade.text(R.id.formBuilderCascadeHeaderKeyET, "version")
        refused(cascade, R.string.form_cascade_level_required)

        field("name").displayConditions = """{"conditions":[{"id":1,"tag":"gone","operator":"=","value":"x"}],"formula":"1"}"""
        refused(editor("name", 1), R.string.form_display_conditions_warning_formula)
    }
}
