/*
 * Drives the form module's settings, export, clone, survey report and category screens through
 * Robolectric; each test first opens a FORM group with openForm, then reaches a screen by a
 * shortcut or a menu item. Entries reach the group in one of two ways: send submits one through
 * the module and waits for its stored row, or an EntryModel is inserted straight into the entry
 * table. laidOut measures and lays out a screen so that its RecyclerView rows exist before they
 * are read or clicked. The assertions then read back the module's settings, schema and pages, the
 * files the export screen names, or the categories table queried directly.
 */
package im.actor.core.modules.form

import android.Manifest
import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.woxthebox.draglistview.DragListView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.FormContent
import im.actor.core.modules.form.controller.CreateFormCategoryFragment
import im.actor.core.modules.form.controller.EntriesAndDraftsFragment
import im.actor.core.modules.form.controller.FormActivity
import im.actor.core.modules.form.controller.FormCategoryFragment
import im.actor.core.modules.form.controller.settings.CloneFragment
import im.actor.core.modules.form.controller.settings.ExportFragment
import im.actor.core.modules.form.controller.settings.FormSettings
import im.actor.core.modules.form.controller.settings.SettingsFragment
import im.actor.core.modules.form.controller.settings.SurveyResultsFragment
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.view.adapter.CategoryAdapter
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import jxl.Workbook
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.Calendar

/**
 * The form's settings, export, clone, report and categories from the program's start:
 * a signed-in user opens a FORM group from the main screen, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class FormSettingsTest : FormScreens() {

    /**
     * Three fields tagged name, color and extras. Only color and extras carry options lists, and
     * those are the two fields that the survey report counts and that send fills with option
     * values.
     */
    private val schema = """[{"tag":"name","type":1,"title":"Name"},
        {"tag":"color","type":9,"title":"Color","options":["Red","Blue"]},
        {"tag":"extras","type":10,"title":"Extras","options":["Nuts","Milk"]}]"""

    /**
     * Pastes the three values into the JSON text without escaping, so they must not contain a
     * double quote.
     */
    private fun send(name: String, color: String, extras: String) {
        val rid = RandomUtils.nextRid()
        module.submit(peer, rid, FormContent.create(JSONArray(
            """[{"tag":"name","value":"$name"},{"tag":"color","value":"$color"},{"tag":"extras","value":"$extras"}]""")))
        // The condition holds only once a row with this random id is stored for the group and its
        // pending mark is cleared, so later reads see the entry as sent.
        waitFor("the entry $name") { runBlocking { db.entryDao().getList(peer.peerId) }.any { it.randomId == rid && !it.isPending } }
    }

    /**
     * Lays the view out at exactly 1000 by 2000 pixels so its lists create child rows that
     * getChildAt can return. It must be called again after the content changes, as after a header
     * row is added.
     */
    private fun laidOut(view: View): View {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 2000)
        return view
    }

    /**
     * The settings are saved to the group's ext and shown again; a bad validation URL is
     * refused once, with nothing saved; a disabled form keeps its new-entry button for its admin.
     */
    @Test
    fun settingsSavedAndReadBack() {
        // The whole first pass sets a URL that is not valid, so the save must be refused.
        openForm(989121001401L, schema)
        var screen = open<SettingsFragment>(shortcut("FORM_SETTINGS"))
        var view = laidOut(screen.requireView())
        view.find<CheckBox>(R.id.formSettingDisabledCB).isChecked = false
        view.find<CheckBox>(R.id.formEditableByUsersCB).isChecked = true
        view.find<CheckBox>(R.id.formCanWriteSelfEntryChat).isChecked = true
        view.find<EditText>(R.id.formValidationUrlET).setText("not a url")
        // The next menu item is the save action; everything checked before it is what the refused
        // save must leave untouched.
        menu(screen, R.id.next)
        assertEquals(string(R.string.form_validation_error_invalid_url), snackbar(screen.requireActivity()))
        assertFalse(screen.requireActivity().isFinishing)
        // A default FormSettings still stored shows that the refused save wrote nothing to the
        // group.
        assertEquals(FormSettings(), module.getSettings(peer))

        view.find<EditText>(R.id.formValidationUrlET).setText("http://127.0.0.1:1/check")
        // Adds one empty header row, which exists as a child of the headers list only after the
        // view is laid out again.
        view.find<View>(R.id.formValidationHeadersAddIV).performClick()
        laidOut(view)
        // Each header row holds two EditTexts, the key first and the value second.
        val header = view.find<RecyclerView>(R.id.formValidationHeadersRV).getChildAt(0) as LinearLayout
        (header.getChildAt(0) as EditText).setText("X-Key")
        (header.getChildAt(1) as EditText).setText("1")
        menu(screen, R.id.next)
        // The stored disabled flag becomes true even though its checkbox was left unchecked. On
        // the reopened screen the same checkbox reads unchecked, so the box and the field have
        // opposite senses.
        waitFor("the settings") { module.getSettings(peer).disabled }
        assertEquals(FormSettings(true, true, false, true, true, "http://127.0.0.1:1/check", hashMapOf("X-Key" to "1")),
            module.getSettings(peer))
        // The screen closes only after a save that was accepted; idle runs the pending main-thread
        // work on each check.
        waitFor("the screen closed") { idle(); screen.requireActivity().isFinishing }

        // A fresh settings screen fills its views from the stored settings. The
        // read-self-entry-chat box shows as checked although this test never ticked it.
        screen = open(shortcut("FORM_SETTINGS"))
        view = screen.requireView()
        assertFalse(view.find<CheckBox>(R.id.formSettingDisabledCB).isChecked)
        assertTrue(view.find<CheckBox>(R.id.formCanReadSelfEntryChat).isChecked)
        assertEquals("http://127.0.0.1:1/check", view.find<EditText>(R.id.formValidationUrlET).text.toString())

        // A disabled form still lets its admin add entries
        assertTrue(newEntryShown())
    }

    /**
     * Builds a new FormActivity from the intent the form was opened with, so the home screen
     * reflects the stored settings. isOrWillBeShown also counts a button whose show animation is
     * still running.
     */
    private fun newEntryShown(): Boolean {
        val home = Robolectric.buildActivity(FormActivity::class.java, form.intent).setup().get()
        waitFor("the form's home") { idle(); home.supportFragmentManager.findFragmentById(R.id.content_frame) is EntriesAndDraftsFragment }
        idle()
        return (home.supportFragmentManager.findFragmentById(R.id.content_frame) as EntriesAndDraftsFragment)
            .requireView().find<FloatingActionButton>(R.id.newFAB).isOrWillBeShown
    }

    /**
     * The entries go to CSV and Excel (jxl) files in Downloads, read back; with a start
     * date only the entries since then are written. (The PDF export draws through PdfDocument,
     * whose native document Robolectric does not make.)
     */
    @Test
    fun exportToExcelAndCsv() {
        openForm(989121001501L, schema)
        // Export writes its files to Downloads, so both storage permissions are granted to the
        // application first.
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        send("Sara", "Red", "Nuts, Milk")
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        val day = 24 * 3600 * 1000L
        // The row is inserted on its own thread and join waits for it, so it exists before the
        // export runs. It has random id 7, is dated three days back and is not pending; this is
        // the entry the ranged export must leave out.
        Thread {
            db.entryDao().insertOrUpdate(EntryModel(peer.peerId, 7L, messenger.myUid(),
                """[{"tag":"name","value":"Old"}]""", System.currentTimeMillis() - 3 * day, false))
        }.apply { start() }.join()
        val screen = open<ExportFragment>(shortcut("FORM_SETTINGS_EXPORT"))
        val view = laidOut(screen.requireView())

        view.find<View>(R.id.exportCSV).performClick()
        // The file link becomes visible once the export finishes, and its text is the written
        // file's path.
        waitFor("the CSV file") { idle(); view.find<View>(R.id.openCSVFile).visibility == View.VISIBLE }
        val csv = File(view.find<TextView>(R.id.openCSVFile).text.toString()).readText().lines()
        assertTrue(csv[0].contains("Name") && csv[0].contains("Color"))
        // Each value is quoted, so the comma inside "Nuts, Milk" stays within one cell. Sara's row
        // comes before the three-day-old row.
        assertTrue(csv[1].contains("\"Sara\",\"Red\",\"Nuts, Milk\""))
        assertTrue(csv[2].contains("\"Old\""))

        view.find<View>(R.id.exportExcel).performClick()
        waitFor("the Excel file") { idle(); view.find<View>(R.id.openExcelFile).visibility == View.VISIBLE }
        val sheet = Workbook.getWorkbook(File(view.find<TextView>(R.id.openExcelFile).text.toString())).getSheet(0)
        // Columns 2 to 4 of row 0 carry the field titles; the first two columns hold something
        // other than form fields.
        assertEquals(listOf("Name", "Color", "Extras"), (2..4).map { sheet.getCell(it, 0).contents })
        // Column 2 holds each entry's name. The names are compared as a set, so the row order in
        // the sheet is not checked.
        assertEquals(setOf("Sara", "Old"), (1..2).map { sheet.getCell(2, it).contents }.toSet())

        // From yesterday on: the old entry is left out, and the file's name says so
        view.find<CheckBox>(R.id.exportDateCB).isChecked = true
        // Sets the start date on the fragment directly, as if it had been picked. The cutoff is
        // one day ago, so Sara's entry (sent now) is kept and the three-day-old entry is dropped.
        screen.sd = System.currentTimeMillis() - day
        view.find<View>(R.id.exportCSV).performClick()
        // The link is already visible from the earlier export, so the new file is recognised by
        // the "_start_" in its name.
        waitFor("the ranged CSV file") { idle(); view.find<TextView>(R.id.openCSVFile).text.contains("_start_") }
        val ranged = File(view.find<TextView>(R.id.openCSVFile).text.toString()).readText()
        assertTrue(ranged.contains("Sara") && !ranged.contains("Old"))
    }

    /**
     * The export's date range: a start after the end, or a start in the future, is refused with
     * no file written; an end alone is taken, and covers its whole day: today's entry is in an
     * export to today, whatever hour the day was picked at.
     */
    @Test
    fun exportDateRangeBounds() {
        openForm(989121001502L, schema)
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = open<ExportFragment>(shortcut("FORM_SETTINGS_EXPORT"))
        val view = laidOut(screen.requireView())
        val now = System.currentTimeMillis()
        val day = 24 * 3600 * 1000L
        // Two refused cases. In the first, the start is a day ago and the end two days ago, so the
        // start comes after the end. In the second, the start is tomorrow and 0 means no end is
        // set.
        for ((start, end) in listOf(now - day to now - 2 * day, now + day to 0L)) {
            screen.sd = start
            screen.ed = end
            view.find<View>(R.id.exportCSV).performClick()
            assertEquals(string(R.string.form_export_invalid_date), snackbar(screen.requireActivity()))
            // Nothing was exported before these checks, so a link that is still hidden shows that
            // no file was written.
            assertTrue(view.find<View>(R.id.openCSVFile).visibility != View.VISIBLE)
        }
        send("Sara", "Red", "Nuts")
        // A start of 0 means no start date. The end is today at 00:00 with its seconds left as
        // they are.
        screen.sd = 0
        // Sara's entry was sent after this instant. It appears in the file only if the end date is
        // widened to cover the whole day.
        screen.ed = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0) }.timeInMillis
        view.find<View>(R.id.exportCSV).performClick()
        waitFor("the CSV file") { idle(); view.find<View>(R.id.openCSVFile).visibility == View.VISIBLE }
        assertTrue(view.find<TextView>(R.id.openCSVFile).text.contains("_end_"))
        assertTrue(File(view.find<TextView>(R.id.openCSVFile).text.toString()).readText().contains("Sara"))
    }

    /**
     * The clone shortcut lists the other form groups the user administers; the one picked
     * gets this form's schema, pages and settings.
     */
    @Test
    fun cloneToAnotherGroup() {
        openForm(989121001601L, schema)
        // Pages and settings are set as well, so the clone has more than the schema to copy.
        await(module.setPages(peer, """[{"tag":"p1","title":"One"}]"""))
        await(module.setSettings(peer, FormSettings(editable_by_users = true)))
        // Copy is another FORM group the user just created, so it should be offered as a target.
        val other = Peer.group(await(messenger.createGroup("Copy", null, IntArray(0), GroupType.FORM.apiGroupType, null, null, null)))
        // Chat is a plain GROUP; the clone list must leave it out.
        await(messenger.createGroup("Chat", null, IntArray(0), GroupType.GROUP.apiGroupType, null, null, null))
        waitFor("the new groups") { ActorSDKMessenger.groups().getValue(other.peerId.toLong()) != null }

        // Asks for this group's GROUP_INFO shortcuts and keeps the clone one. single fails unless
        // exactly one shortcut has that key.
        val clone = messenger.groupShortcuts.getShortcuts(form, ActorSDKMessenger.groups()[peer.peerId.toLong()], "GROUP_INFO")
            .single { it.key == "FORM_SETTINGS_CLONE" }
        // The callback returns true and starts the clone activity, which started(form) then picks
        // up.
        assertTrue(clone.callback.apply(form))
        val screen = open<CloneFragment>(started(form))
        val list = screen.requireView().find<RecyclerView>(R.id.formCloneGroupsRV)
        // Only Copy is listed: neither the form's own group nor the plain group appears.
        assertEquals(listOf("Copy"), listed(list, R.id.title))
        list.getChildAt(0).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The confirmed copy closes the screen when it finishes. The settings are checked apart,
        // by waiting, because they arrive after the schema and pages.
        waitFor("the copy") { idle(); screen.requireActivity().isFinishing }
        assertEquals(module.getSchema(peer), module.getSchema(other))
        assertEquals(module.getPages(peer), module.getPages(other))
        waitFor("the settings' copy") { module.getSettings(other).editable_by_users }
    }

    /**
     * The report counts each option of the pick fields over the entries.
     */
    @Test
    fun perChoiceResults() {
        openForm(989121001701L, schema)
        send("Sara", "Red", "Nuts, Milk")
        send("Ali", "Blue", "Milk")
        val screen = open<SurveyResultsFragment>(shortcut("FORM_SETTINGS_SURVEY_RESULTS"))
        val list = screen.requireView().find<RecyclerView>(R.id.surveyResultRV)
        // Two report rows are expected, one each for color and extras; name has no options and
        // gets no row.
        waitFor("the results") { idle(); list.adapter!!.itemCount == 2 }
        assertEquals(listOf("Color", "Extras"), listed(list, R.id.title))
        // Color: each colour is picked once over two picks, so 1/2 = 50%. Extras: there are three
        // picks in all, so Nuts gives 1/3 = 33% and Milk gives 2/3 = 66%. The fraction is cut off
        // rather than rounded, and it is taken over picks, not entries.
        assertEquals(listOf("Red: 1 (50%)\nBlue: 1 (50%)", "Nuts: 1 (33%)\nMilk: 2 (66%)"), listed(list, R.id.textView))
    }

    /**
     * Reads the group's non-pending categories from the database in sortKey order as (title,
     * sortKey) pairs. use closes the cursor once generateSequence stops at the last row.
     */
    private fun categories(): List<Pair<String, Long>> =
        db.openHelper.readableDatabase.query("select title, sortKey from categories where peerId = ? and pending = 0 order by sortKey",
            arrayOf<Any>(peer.peerId)).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) to c.getLong(1) else null }.toList() }

    /**
     * After idle, the newest CreateFormCategoryFragment among the child fragments is the sheet
     * that is open; last picks it over any older sheet still held.
     */
    private fun sheet(screen: FormCategoryFragment): View {
        idle()
        return screen.childFragmentManager.fragments.filterIsInstance<CreateFormCategoryFragment>().last().requireView()
    }

    private fun rows(screen: FormCategoryFragment): RecyclerView {
        // The RecyclerView inside the DragListView is laid out so that its rows exist as children.
        val list = screen.requireView().find<DragListView>(R.id.collection).recyclerView
        laidOut(list)
        return list
    }

    /**
     * From the home's menu, categories are created, renamed, moved by a drag (its key the
     * midpoint of its new neighbours') and deleted.
     */
    @Test
    fun manageCategories() {
        openForm(989121001801L, schema)
        // The categories menu item of the form's home screen starts the activity that the next
        // line opens.
        form.onOptionsItemSelected(RoboMenuItem(R.id.form_categories))
        val screen = open<FormCategoryFragment>(started(form))
        // Each category is created through the button and the sheet. The loop waits for each one
        // to be stored and no longer pending, so the three get sortKeys in creation order.
        for (title in listOf("A", "B", "C")) {
            screen.requireView().find<View>(R.id.fabButton).performClick()
            sheet(screen).find<EditText>(R.id.titleET).setText(title)
            sheet(screen).find<View>(R.id.nextBtn).performClick()
            waitFor("the category $title") { categories().any { it.first == title } }
        }
        waitFor("the list") { idle(); rows(screen).childCount == 3 }

        // Row 0 is A, the lowest key. Tapping a row reopens the sheet on that category, and the
        // rename leaves its key and place unchanged.
        rows(screen).getChildAt(0).performClick()
        sheet(screen).find<EditText>(R.id.titleET).setText("A2")
        sheet(screen).find<View>(R.id.nextBtn).performClick()
        waitFor("the rename") { categories().map { it.first } == listOf("A2", "B", "C") }

        // C dragged to the top: the midpoint of 0 and A2's key
        val (a, b) = categories().map { it.second }
        // Moves C from row 2 to row 0. Its new key lies halfway between 0 and A2's key a, that is
        // a / 2 in integer division.
        drag(screen, 2, 0)
        waitFor("the move") { categories().map { it.first } == listOf("C", "A2", "B") }
        assertEquals(a / 2, categories()[0].second)
        // A2 dragged between B and the end: the midpoint of B's key and now
        val before = System.currentTimeMillis()
        // Moves A2 from row 1 to the end, after B. The new key is the midpoint of B's key b and
        // the clock at the move. The clock is read somewhere between before and the later check,
        // so the key falls between those two midpoints.
        drag(screen, 1, 2)
        waitFor("the second move") { categories().map { it.first } == listOf("C", "B", "A2") }
        assertTrue(categories()[2].second in (b + before) / 2..(b + System.currentTimeMillis()) / 2)

        // Rows are clicked only once every row is enabled again after the moves.
        waitFor("the list") { idle(); (0 until rows(screen).childCount).all { rows(screen).getChildAt(it).isEnabled } }
        // Row 0 is now C, so deleting it leaves B followed by A2.
        rows(screen).getChildAt(0).performClick()
        sheet(screen).find<View>(R.id.deleteBtn).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the delete") { categories().map { it.first } == listOf("B", "A2") }
    }

    /**
     * What a finished drag does: the adapter has moved the row, then the list tells its listener.
     */
    private fun drag(screen: FormCategoryFragment, from: Int, to: Int) {
        // Waits for all three rows to be present and enabled so that the move applies to a settled
        // list.
        waitFor("the rows to settle") { idle(); rows(screen).childCount == 3 && (0 until 3).all { rows(screen).getChildAt(it).isEnabled } }
        val list = screen.requireView().find<DragListView>(R.id.collection)
        (list.adapter as CategoryAdapter).changeItemPosition(from, to)
        // The list's listener is read by reflection from its private field.
        val listener = DragListView::class.java.getDeclaredField("mDragListListener").apply { isAccessible = true }
            .get(list) as DragListView.DragListListener
        // The drag-ended callback is where the fragment computes the moved category's new sortKey
        // and stores it.
        listener.onItemDragEnded(from, to)
    }
}
