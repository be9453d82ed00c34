/*
 * Checks the form builder's rules one test at a time, with each test building its own data.
 * Schemas and entry data go through Formatter.mergeJson and FormBuilder.extractElementFromJson
 * into element lists, and exportToJson writes them back so the round trip can be compared. The
 * check tests pass a page tag, or null for the whole form, and an admin flag to each of
 * FormBuilder's check functions. The remaining tests go through buildFromJson, which ties the
 * elements to a RecyclerView adapter. After each updateValue, doPick or doPickWithProxy they
 * assert both the stored values and how many items the adapter shows.
 */
package im.actor.core.modules.form.builder

import android.media.MediaMetadataRetriever
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.util.Formatter
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/**
 * The rules the form module rests on: an entry's data merged into its schema and written back, the
 * six checks run before a page is left or an entry sent, display conditions and computed fields.
 */
@RunWith(RobolectricTestRunner::class)
class FormBuilderTest {

    /**
     * Used only by the round-trip test: a header (type 0), text, number, multi-pick and table
     * element. The table's own child schema is held as an escaped JSON string, which the test
     * later parses to read the rows back.
     */
    private val schema = """[
        {"tag":"h","type":0,"title":"About you"},
        {"tag":"name","type":1,"title":"Name","required":true,"code":"c_name"},
        {"tag":"age","type":3,"title":"Age","ext":{"minValidation":"18","maxValidation":"99"}},
        {"tag":"color","type":10,"title":"Colors","options":["red","green","blue"]},
        {"tag":"rows","type":20,"title":"Children","schema":"[{\"tag\":\"cn\",\"type\":1,\"title\":\"Child\"}]"}
    ]"""

    @Test
    fun dataMergedIntoTheSchemaComesBackOutUnchanged() {
        // The data holds a "gone" tag that no schema element has, and it is expected to vanish.
        // The multi-pick value is one comma-separated string. The table value is a JSON array of
        // rows, each row being its own tag/value array.
        val data = """[{"tag":"name","value":"Sara"},{"tag":"age","value":"30"},
            {"tag":"color","value":"red, blue"},{"tag":"rows","value":"[[{\"tag\":\"cn\",\"value\":\"Ali\"}]]"},
            {"tag":"gone","value":"dropped"}]"""
        val elements = FormBuilder.extractElementFromJson(Formatter.mergeJson(schema, data))
        // Elements keep the schema's order and count, so the extra "gone" data entry adds nothing.
        assertEquals(listOf("h", "name", "age", "color", "rows"), elements.map { it.tag })
        assertEquals(listOf(0, 1, 3, 10, 20), elements.map { it.type })
        assertEquals("Sara", elements[1].value)
        assertTrue(elements[1].required)
        assertEquals("c_name", elements[1].code)
        assertEquals("99", elements[2].ext["maxValidation"])
        // Type 10 is built as FormElementPickerMulti, and its "red, blue" value is split into two
        // selected options.
        assertEquals(listOf("red", "blue"), (elements[3] as im.actor.core.modules.form.builder.model.FormElementPickerMulti).selectedOptions)

        // Headers hold no value; the table's rows go out as their text.
        val exported = FormBuilder.exportToJson(elements, false)
        // Five elements minus the valueless header leave four exported entries.
        assertEquals(4, exported.length())
        // Merging the exported array again yields the same values, so exportToJson writes the same
        // shape that mergeJson reads.
        val again = FormBuilder.extractElementFromJson(Formatter.mergeJson(schema, exported.toString()))
        assertEquals(elements.map { it.value }, again.map { it.value })
        // Row 0 of the table's value is merged with the table element's own schema to rebuild that
        // row's child elements.
        val child = FormBuilder.extractElementFromJson(
            Formatter.mergeJson(again[4].schema, JSONArray(again[4].value).get(0).toString())
        )
        assertEquals("Ali", child[0].value)

        // Empty values are written only when asked for.
        elements[2].setValue("")
        // With age cleared, false drops it (4 − 1 = 3) and true keeps it with its empty value (4).
        assertEquals(3, FormBuilder.exportToJson(elements, false).length())
        assertEquals(4, FormBuilder.exportToJson(elements, true).length())

        // No data leaves the schema as it is, no schema gives no element.
        assertEquals(JSONArray(schema).toString(), Formatter.mergeJson(schema, null))
        // Without a schema the data is ignored entirely.
        assertEquals("[]", Formatter.mergeJson(null, data))
        // Unparseable data acts like no data. The result is the schema re-serialized by JSONArray,
        // so it is compared against JSONArray(schema).toString() rather than the raw text with its
        // whitespace.
        assertEquals(JSONArray(schema).toString(), Formatter.mergeJson(schema, "not json"))
    }

    @Test
    fun eachLocalCheckCatchesItsFault() {
        // The files live in the app's cache directory because the checks below read their names,
        // sizes and metadata from disk.
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "form")
        dir.mkdirs()
        val exe = File(dir, "a.exe").apply { writeText("x") }
        // At 2048 bytes this file is over the "sized" element's fileSizeLimit of 1024; the other
        // files hold one character.
        val big = File(dir, "b.pdf").apply { writeBytes(ByteArray(2048)) }
        val small = File(dir, "c.pdf").apply { writeText("x") }
        val video = File(dir, "v.mp4").apply { writeText("x") }
        // The video file holds only text, so its duration is registered with the shadow retriever,
        // which returns 31000 for that path.
        ShadowMediaMetadataRetriever.addMetadata(video.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "31000")

        // Builds a file element value from remote id 7 plus the given local paths.
        fun files(vararg f: File) = FilesUtil.mergeRemoteAndLocal(listOf(7L), f.map { it.path }, 0)
        // Page p1 holds name and mail and page p2 the rest, while admin and fixed have no page
        // tag. Docs, sized and clip set maxCount "0" and are not expected among the count faults.
        val form = FormBuilder.extractElementFromJson("""[
            {"tag":"name","type":1,"title":"Name","required":true,"pageTag":"p1"},
            {"tag":"mail","type":4,"title":"Mail","value":"not a mail","pageTag":"p1"},
            {"tag":"age","type":3,"title":"Age","value":"12","ext":{"minValidation":"18"},"pageTag":"p2"},
            {"tag":"docs","type":13,"title":"Docs","ext":{"allowedTypes":"pdf, doc","maxCount":"0"},"pageTag":"p2"},
            {"tag":"sized","type":13,"title":"Sized","ext":{"fileSizeLimit":"1024","maxCount":"0"},"pageTag":"p2"},
            {"tag":"clip","type":17,"title":"Clip","ext":{"videoDurationLimit":"30","maxCount":"0"},"pageTag":"p2"},
            {"tag":"two","type":14,"title":"Two","ext":{"maxCount":"2"},"pageTag":"p2"},
            {"tag":"admin","type":1,"title":"Admin","required":true,"forAdmin":true},
            {"tag":"fixed","type":1,"title":"Fixed","required":true,"readOnly":true}
        ]""")
        // "a.exe" is outside the allowed "pdf, doc" types, so Docs is flagged while the small pdf
        // passes.
        form[3].setValue(files(exe, small))
        form[4].setValue(files(big))
        form[5].setValue(files(video))
        // Two local paths alongside remote id 7 exceed the maxCount of 2.
        form[6].setValue(files(small, small))

        fun titles(list: List<BaseFormElement<*>>) = list.map { it.title }
        // Null checks every page and false is the non-admin view.
        assertEquals(listOf("Name"), titles(FormBuilder.getEmptyRequiredElements(form, null, false)))
        // An admin also sees the admin's field; a read-only field is never asked for.
        assertEquals(listOf("Name", "Admin"), titles(FormBuilder.getEmptyRequiredElements(form, null, true)))
        // The mail fails its format check and the age of 12 is below its minValidation of 18.
        assertEquals(listOf("Mail", "Age"), titles(FormBuilder.getNotValidElements(form, null, false)))
        assertEquals(listOf("Docs"), titles(FormBuilder.getNotEmptyDocumentElementsWithAllowedTypeLimit(form, null, false)))
        assertEquals(listOf("Sized"), titles(FormBuilder.getNotEmptyDocumentElementsWithInvalidSize(form, null, false)))
        assertEquals(listOf("Clip"), titles(FormBuilder.getNotEmptyVideoElementsWithInvalidDuration(form, null, false)))
        assertEquals(listOf("Two"), titles(FormBuilder.getNotEmptyDocumentElementsWithInvalidCount(form, null, false)))

        // A page is checked alone: page 1 has only the name and the mail at fault.
        assertEquals(listOf("Name"), titles(FormBuilder.getEmptyRequiredElements(form, "p1", false)))
        assertEquals(listOf("Mail"), titles(FormBuilder.getNotValidElements(form, "p1", false)))
        // The only count fault is on p2, so p1 alone reports none.
        assertTrue(FormBuilder.getNotEmptyDocumentElementsWithInvalidCount(form, "p1", false).isEmpty())

        form[0].setValue("Sara")
        form[1].setValue("sara@example.com")
        // Exactly 18 passes, so the minimum is inclusive.
        form[2].setValue("18")
        assertTrue(FormBuilder.getEmptyRequiredElements(form, null, false).isEmpty())
        assertTrue(FormBuilder.getNotValidElements(form, null, false).isEmpty())

        // Too many files never make a value.
        try {
            // Two ids against a limit of 1 must throw.
            FilesUtil.convertFileIdToString(listOf(1L, 2L), 1)
            // AssertionError is not an Exception, so this line escapes the catch below and fails
            // the test if no error was thrown.
            throw AssertionError("no error")
        } catch (e: Exception) {
            assertEquals("MAX_FILE_COUNT_ERROR", e.message)
        }
    }

    @Test
    fun aFieldHiddenByItsConditionIsNotRequiredNorSent() {
        // Quotes are escaped because the conditions are embedded as a string inside the element's
        // JSON. The formula combines the conditions by id: "1 or 2" shows the field when either
        // holds.
        val condition = """{\"conditions\":[{\"id\":1,\"tag\":\"married\",\"operator\":\"=\",\"value\":\"Yes\"},
            {\"id\":2,\"tag\":\"kids\",\"operator\":\">\",\"value\":\"0\"}],\"formula\":\"1 or 2\"}"""
        val form = FormBuilder.extractElementFromJson("""[
            {"tag":"married","type":11,"title":"Married"},
            {"tag":"kids","type":3,"title":"Kids"},
            {"tag":"spouse","type":1,"title":"Spouse","required":true,"value":"old","displayConditions":"$condition"}
        ]""")
        // Married and kids are both empty, so neither condition holds and spouse is hidden. It is
        // left out of the required check even before its value is cleared.
        assertTrue(FormBuilder.getEmptyRequiredElements(form, null, false).isEmpty())
        assertTrue(form[2].isGone)
        // A hidden field's value is not sent.
        assertEquals("", FormBuilder.exportToJson(form, true).getJSONObject(2).getString("value"))

        // Kids set to 2 satisfies condition 2 (> 0), so the cleared spouse is shown and reported
        // as required.
        form[1].setValue("2")
        form[2].setValue("")
        assertEquals(listOf("Spouse"), FormBuilder.getEmptyRequiredElements(form, null, false).map { it.title })
        // Kids at 0 now fails condition 2, but married "Yes" satisfies condition 1, so under "or"
        // spouse stays required.
        form[1].setValue("0")
        form[0].setValue("Yes")
        assertEquals(listOf("Spouse"), FormBuilder.getEmptyRequiredElements(form, null, false).map { it.title })
    }

    @Test
    fun computedFieldFollowsItsFormulaWhileFilling() {
        // A MaterialComponents theme is applied so the builder's Material views can inflate.
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light
        )
        val list = RecyclerView(context)
        // The list is given a parent before the builder attaches its adapter.
        FrameLayout(context).addView(list)
        // The note is shown only when total is at least 100. Its single condition uses an empty
        // formula.
        val builder = FormBuilder.buildFromJson(context, list, """[
            {"tag":"price","type":3,"title":"Price","defaultValue":"10"},
            {"tag":"count","type":3,"title":"Count"},
            {"tag":"total","type":19,"title":"Total","ext":{"computationFormula":"price*(count+1)"}},
            {"tag":"note","type":15,"title":"Big order","displayConditions":"{\"conditions\":[{\"id\":1,\"tag\":\"total\",\"operator\":\">=\",\"value\":\"100\"}],\"formula\":\"\"}"}
        ]""", isAdmin = false, isNew = true, needExecuteAutoCompleteRequest = false)

        // A new entry starts from the default values; a missing operand leaves the total empty.
        assertEquals("10", builder.getFormElement("price")!!.value)
        // Count is empty, so price*(count+1) has a missing operand and total stays "".
        assertEquals("", builder.getFormElement("total")!!.value)
        // Three items, because the note is hidden while total is empty.
        assertEquals(3, builder.formAdapter.itemCount)

        // 10 × (2 + 1) = 30.
        builder.updateValue("count", "2")
        assertEquals("30", builder.getFormElement("total")!!.value)
        // doPick sets count to 9: 10 × (9 + 1) = 100, which meets the note's ≥ 100 condition.
        builder.doPick("count", 9L)
        assertEquals("100", builder.getFormElement("total")!!.value)
        // The note whose condition now holds is shown.
        assertEquals(4, builder.formAdapter.itemCount)
        // 2.5 × (9 + 1) = 25, printed without a decimal part. The note's condition fails again, so
        // the adapter drops back to three items.
        builder.updateValue("price", "2.5")
        assertEquals("25", builder.getFormElement("total")!!.value)
        assertEquals(3, builder.formAdapter.itemCount)

        // Each shown element gets its view.
        list.measure(1080, 4000)
        list.layout(0, 0, 1080, 4000)
        // One child view per adapter item, with the hidden note having none.
        assertEquals(3, list.childCount)

        // Division by zero yields an empty result rather than an error.
        assertEquals("", FormBuilder.compute("price/0", builder.elements))
        // The hidden note is also left out of the export.
        assertFalse(builder.exportToJson(false).toString().contains("note"))
    }

    @Test
    fun tableRowsAndValidationRepliesChangeTheValues() {
        // Null context and list: only the values are exercised, and no views are built.
        val builder = FormBuilder.buildFromJson(null, null, """[
            {"tag":"rows","type":20,"title":"Rows","schema":"[{\"tag\":\"c\",\"type\":1,\"title\":\"C\"}]"},
            {"tag":"city","type":9,"title":"City","code":"k_city","options":["A","B"],"value":"B"},
            {"tag":"info","type":15,"title":"old","code":"k_info"}
        ]""", isAdmin = false, isNew = false, needExecuteAutoCompleteRequest = false)
        val row = { v: String -> """[{"tag":"c","value":"$v"}]""" }
        // -1 adds a row, an index replaces that row, no record removes it.
        builder.doPickWithProxy(PickType.TABLE, "rows", row("x"), -1)
        builder.doPickWithProxy(PickType.TABLE, "rows", row("y"), -1)
        // x and y are appended, then z replaces row 0, giving z then y.
        builder.doPickWithProxy(PickType.TABLE, "rows", row("z"), 0)
        assertEquals(listOf("z", "y"), (0..1).map { JSONArray(builder.getFormElement("rows")!!.value).getJSONArray(it).getJSONObject(0).getString("value") })
        builder.doPickWithProxy(PickType.TABLE, "rows", null, 0)
        builder.doPickWithProxy(PickType.TABLE, "rows", null, 0)
        // After both rows are removed, the value becomes an empty string rather than an empty
        // array.
        assertEquals("", builder.getFormElement("rows")!!.value)

        // The validation service's reply is matched by code: a note takes the text as its title,
        // and a pick drops a value no longer offered.
        builder.updateValueOrTitle("k_info", "new")
        assertEquals("new", builder.getFormElement("info")!!.title)
        // B is no longer among the options, so the value "B" is cleared.
        builder.updateFieldOptions("k_city", listOf("A", "C"))
        assertEquals("", builder.getFormElement("city")!!.value)
        // C is among the new options, so the reply sets it as the value.
        builder.updateValueOrTitle("k_city", "C")
        assertEquals("C", builder.getFormElement("city")!!.value)
    }

    @Test
    fun everyElementTypeIsShownByItsView() {
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light
        )
        val list = RecyclerView(context)
        FrameLayout(context).addView(list)
        val json = JSONArray()
        // One element for each type from 0 to 22. Each value is given in the shape its type reads,
        // and file types point at a path that does not exist.
        for (type in 0..22) {
            json.put(org.json.JSONObject().put("tag", "t$type").put("type", type).put("title", "T$type")
                .put("value", when (type) {
                    7 -> "1700000000000"; 8 -> "90"; 9 -> "a"; 21 -> ""; 10 -> "a, b"; 11 -> "Yes"; 12 -> "35.7,51.4"
                    13, 14, 17 -> "[\"/no/such/file.pdf\"]"; 18 -> "[]"; 20 -> "[[{\"tag\":\"c\",\"value\":\"v\"}]]"
                    else -> "v$type"
                })
                .put("options", JSONArray(listOf("a", "b")))
                .put("schema", "[{\"tag\":\"c\",\"type\":1,\"title\":\"C\"}]"))
        }
        // isAdmin true, so no element is held back as admin-only.
        FormBuilder.buildFromJson(context, list, json.toString(), isAdmin = true, isNew = false, needExecuteAutoCompleteRequest = true)
        list.measure(1080, 20000)
        list.layout(0, 0, 1080, 20000)
        // All 23 elements get a view, so none is hidden or skipped for its type.
        assertEquals(23, list.childCount)
    }

    @Test
    fun numbersAreGroupedByThree() {
        // Only the integer part is grouped, and the decimal part is kept as it is.
        assertEquals("1,234,567.5", Formatter.getSeparatedString("1234567.5", false))
        // Existing commas are dropped and regrouped, and the minus sign is kept.
        assertEquals("-12,345", Formatter.getSeparatedString("-12,345", false))
        // With the second argument true, the stray letter is removed before grouping, giving 1000
        // → "1,000".
        assertEquals("1,000", Formatter.getSeparatedString("1,0a00", true))
        assertEquals("", Formatter.getSeparatedString("", true))
        // Persian digits are grouped too; a name is left alone.
        assertEquals("۱,۲۳۴", Formatter.getSeparatedString("۱۲۳۴", false))
        // Text without digits comes back unchanged.
        assertEquals("Wallet", Formatter.getSeparatedString("Wallet", false))
    }
}
