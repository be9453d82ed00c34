/*
 * Drives the project settings screens end to end under Robolectric and checks each action against
 * both the local database and the views. Database reads run on a worker thread that is joined
 * before the result is returned. RecyclerViews are measured and laid out by hand before rows are
 * read, so their child views exist, and rows are then matched by the text of one TextView. Each
 * test first calls openProject, then opens its screen from a group shortcut or a started intent.
 * It pairs waitFor with idle() so that asynchronous saves and list refreshes land before it
 * asserts anything.
 */
package im.actor.core.modules.project

import android.Manifest
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.woxthebox.draglistview.DragListView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.project.controller.settings.ProjectExportPickListsFragment
import im.actor.core.modules.project.controller.settings.ProjectExportPickerFragment
import im.actor.core.modules.project.controller.settings.TagsAddFragment
import im.actor.core.modules.project.controller.settings.TagsFragment
import im.actor.core.modules.project.controller.settings.TaskListsAddFragment
import im.actor.core.modules.project.controller.settings.TaskListsFragment
import im.actor.core.modules.project.entity.Tag
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.entity.TaskList
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.util.colors.picker.ColorPalette
import jxl.Workbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The project's settings from the program's start (a PROJECT group opened from the main screen),
 * through the group's info shortcuts: tags, task lists (add, rename, reorder, delete), and the
 * export of the tasks to Excel and CSV.
 */
@RunWith(RobolectricTestRunner::class)
class ProjectSettingsTest : ProjectScreens() {

    /**
     * Reads the group's tags through the DAO on a worker thread and joins it, so the assignment
     * has happened before the return. If the read throws, the caller gets the empty list it
     * started with.
     */
    private fun tags(): List<TagModel> {
        var list: List<TagModel> = emptyList()
        thread { list = db.tagDao().getAll(peer.peerId) }.join()
        return list
    }

    private fun lists(): List<TaskListModel> {
        var list: List<TaskListModel> = emptyList()
        thread { list = db.taskListDao().getAll(peer.peerId, false) }.join()
        return list
    }

    /**
     * Width is exactly 1000 px and the height spec is 0, which is UNSPECIFIED. Layout then gets
     * 1000 by 5000 px, so rows within that height are bound. Only attached children are returned,
     * so a row past 5000 px would be missing.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * single() throws if no row, or more than one row, has that text, so titles must be unique in
     * the list under test.
     */
    private fun row(list: RecyclerView, id: Int, text: String): View =
        rows(list).single { it.findViewById<TextView>(id)?.text?.toString() == text }

    /**
     * The titles come back in on-screen order, and the !! fails if any row lacks the given id.
     */
    private fun titles(list: RecyclerView, id: Int) = rows(list).map { it.findViewById<TextView>(id)!!.text.toString() }

    /**
     * Lays the palette out at its own measured height, then sends a down and an up at the same
     * point, 10 dp from the top-left corner. The tag colour assertion expects this to pick palette
     * entry 0.
     */
    private fun tapFirstColour(palette: ColorPalette) {
        palette.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0)
        palette.layout(0, 0, 1000, palette.measuredHeight)
        // Density is applied by hand, so with density 2.0 the touch lands at 20 px by 20 px.
        val at = palette.resources.displayMetrics.density * 10
        val time = SystemClock.uptimeMillis()
        palette.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at, at, 0))
        palette.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, at, at, 0))
    }

    /**
     * Expects the latest dialog to be an AppCompat AlertDialog, otherwise the cast throws, and
     * clicks its positive button.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * The tags' settings add a tag (not without a title) in the colour picked; a tag's row
     * opens it to rename, and deleting it drops it.
     */
    @Test
    fun tagsAddedEditedAndDeleted() {
        // The project must be open before shortcut() can find its settings entry.
        openProject(989122001501L)
        val settings = open<TagsFragment>(shortcut("PROJECT_TAGS"))
        // Saving with the title still empty; idle() runs the click's work, and the activity not
        // finishing shows the save was refused.
        menu(settings, R.id.add)
        val add = open<TagsAddFragment>(started(settings.requireActivity()))
        menu(add, R.id.next)
        idle()
        assertFalse(add.requireActivity().isFinishing)
        add.requireView().find<EditText>(R.id.title).setText("Urgent")
        tapFirstColour(add.requireView().find(R.id.color))
        menu(add, R.id.next)
        // Waits until the tag is stored and no longer pending, not just written locally.
        waitFor("the tag") { tags().any { it.title == "Urgent" && !it.isPending } }
        // The add screen closes only after a valid save.
        assertTrue(add.requireActivity().isFinishing)
        // The stored colour is "#" plus the hex of palette colour 0. For a full-alpha int,
        // toHexString gives eight digits, so 0xFFFF0000 becomes "#ffff0000". single() also proves
        // exactly one tag was made.
        assertEquals("#" + Integer.toHexString(add.resources.getIntArray(R.array.tag_colors)[0]), tags().single().color)

        // The settings list refreshes in place, so this same RecyclerView is re-read after each
        // change.
        val list = settings.requireView().find<RecyclerView>(R.id.collection)
        waitFor("the tag's row") { idle(); titles(list, R.id.title) == listOf("Urgent") }
        // Tapping a row opens the same add fragment, this time for editing.
        row(list, R.id.title, "Urgent").performClick()
        val edit = open<TagsAddFragment>(started(settings.requireActivity()))
        val title = edit.requireView().find<EditText>(R.id.title)
        // The existing title loads asynchronously, so the test waits for it before overwriting it.
        waitFor("the tag's title") { idle(); title.text.toString() == "Urgent" }
        title.setText("Later")
        menu(edit, R.id.next)
        // The database change is checked first, then the list row that reflects it.
        waitFor("the rename") { tags().single().title == "Later" }
        waitFor("the renamed row") { idle(); titles(list, R.id.title) == listOf("Later") }

        row(list, R.id.title, "Later").performClick()
        val again = open<TagsAddFragment>(started(settings.requireActivity()))
        waitFor("the tag loaded") { idle(); again.requireView().find<EditText>(R.id.title).text.toString() == "Later" }
        // Delete asks for confirmation; the tag is dropped only after the positive button.
        menu(again, R.id.delete)
        confirm()
        waitFor("the tag gone") { tags().isEmpty() }
    }

    /**
     * What a finished drag does: the adapter has moved the row, then the list tells its listener.
     */
    private fun drag(list: DragListView, from: Int, to: Int) {
        // The adapter is reordered first and only then is the private listener, read by
        // reflection, told the drag ended. The listener therefore sees the adapter already in its
        // new order, as after a real drag.
        list.adapter.changeItemPosition(from, to)
        (DragListView::class.java.getDeclaredField("mDragListListener").apply { isAccessible = true }
            .get(list) as DragListView.DragListListener).onItemDragEnded(from, to)
    }

    /**
     * Each add waits for its list to be stored, not pending, before the next begins. This keeps
     * the three adds in sequence, which the oldest-first check relies on.
     */
    private fun addList(settings: TaskListsFragment, title: String) {
        settings.requireView().find<View>(R.id.fabButton).performClick()
        val add = open<TaskListsAddFragment>(started(settings.requireActivity()))
        add.requireView().find<EditText>(R.id.titleET).setText(title)
        menu(add, R.id.next)
        waitFor("the list $title") { lists().any { it.title == title && !it.isPending } }
    }

    /**
     * From the settings, lists added (not without a title) show oldest first; a list dragged
     * to the top, or between two, stays there; a list's row opens it to rename or delete.
     */
    @Test
    fun taskListsAddedReorderedRenamedAndDeleted() {
        openProject(989122000201L)
        val settings = open<TaskListsFragment>(shortcut("PROJECT_TASK_LISTS"))
        // An add with no title must be refused, leaving the add screen open.
        settings.requireView().find<View>(R.id.fabButton).performClick()
        val empty = open<TaskListsAddFragment>(started(settings.requireActivity()))
        menu(empty, R.id.next)
        idle()
        assertFalse(empty.requireActivity().isFinishing)
        addList(settings, "Todo")
        addList(settings, "Doing")
        addList(settings, "Done")
        val drag = settings.requireView().find<DragListView>(R.id.collection)
        val rows = drag.recyclerView
        // New lists show oldest first, in the order they were added.
        waitFor("the rows") { idle(); titles(rows, R.id.textView) == listOf("Todo", "Doing", "Done") }

        drag(drag, 2, 0)
        waitFor("Done on top") { lists().map { it.title } == listOf("Done", "Todo", "Doing") }
        drag(drag, 0, 1)
        waitFor("Done between") { lists().map { it.title } == listOf("Todo", "Done", "Doing") }
        // The stored order must also show up in the rows.
        waitFor("the rows in order") { idle(); titles(rows, R.id.textView) == listOf("Todo", "Done", "Doing") }

        row(rows, R.id.textView, "Todo").performClick()
        val edit = open<TaskListsAddFragment>(started(settings.requireActivity()))
        val title = edit.requireView().find<EditText>(R.id.titleET)
        waitFor("the list's title") { idle(); title.text.toString() == "Todo" }
        title.setText("Backlog")
        menu(edit, R.id.next)
        waitFor("the rename") { idle(); titles(rows, R.id.textView) == listOf("Backlog", "Done", "Doing") }

        // Delete also goes through a confirmation, and the remaining two lists keep their relative
        // order.
        row(rows, R.id.textView, "Done").performClick()
        val delete = open<TaskListsAddFragment>(started(settings.requireActivity()))
        waitFor("the list loaded") { idle(); delete.requireView().find<EditText>(R.id.titleET).text.toString() == "Done" }
        menu(delete, R.id.delete)
        confirm()
        waitFor("the list gone") { lists().map { it.title } == listOf("Backlog", "Doing") }
    }

    /**
     * The export sheet asks for the storage permission first; then, with one list chosen and
     * a due date up to today, Excel and CSV hold that list's tasks due by today, with their list,
     * status, custom field and tags.
     */
    @Test
    fun tasksExportedToExcelAndCsv() {
        openProject(989122001301L)
        // One custom field keyed "cost" with title "Cost". The title becomes a column header, and
        // each task's value is matched by the same "cost" tag.
        await(module.setCustomFields(peer, """[{"type":1,"tag":"cost","title":"Cost"}]"""))
        // Sort keys 1 and 2 put Design before Build.
        await(module.addTaskList(peer, TaskList("Design", 1L)))
        await(module.addTaskList(peer, TaskList("Build", 2L)))
        await(module.addTag(peer, Tag("Urgent", "#ffff0000")))
        // Both lists and the tag must be stored before their randomIds can be read for the tasks.
        waitFor("the lists and tag") { lists().size == 2 && tags().size == 1 }
        val design = lists().single { it.title == "Design" }.randomId
        val build = lists().single { it.title == "Build" }.randomId
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        val day = 24 * 3600 * 1000L
        // Every task is DOING, with a due date and a cost of "12", so only the list and due date
        // set them apart.
        fun task(title: String, list: Long, due: Long, tags: LongArray) =
            Task(title, "About $title", TaskStatus.DOING, list, null, tags, 1L, null).apply {
                set_due_date(due)
                set_custom_fields("""[{"tag":"cost","value":"12"}]""")
            }
        // Sketch is in Design, due yesterday, and tagged Urgent; it is the only task both filters
        // keep.
        await(module.addTask(peer, task("Sketch", design, System.currentTimeMillis() - day, longArrayOf(tags().single().randomId))))
        // Review is in Design but due in three days, so the end date of today drops it.
        await(module.addTask(peer, task("Review", design, System.currentTimeMillis() + 3 * day, LongArray(0))))
        // Code is due yesterday but in Build, so the list filter drops it.
        await(module.addTask(peer, task("Code", build, System.currentTimeMillis() - day, LongArray(0))))
        // Relies on an empty search matching every task, so all three must be stored before the
        // export runs.
        waitFor("the tasks") {
            var all: List<TaskModel> = emptyList()
            thread { all = db.taskDao().search(peer.peerId, "") }.join()
            all.size == 3
        }

        // The picker is added over the project activity's content view, then show() is called,
        // before any view is touched.
        val host = project
        val export = ProjectExportPickerFragment.create(peer.peerId)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, export).commitNow()
        export.show()
        val view = export.requireView()
        // The first Excel click only starts the permission disclosure screen. Granting both
        // storage permissions on the shadow application lets the later clicks export.
        view.find<View>(R.id.projectExportPickerExcelSaveBT).performClick()
        assertEquals(PermissionDisclosureActivity::class.java.name, started(host).component!!.className)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

        // The plus icon opens the list picker as a child fragment tagged "ListPicker"; only Design
        // is ticked.
        view.find<View>(R.id.projectExportListFilterPlusIV).performClick()
        idle()
        val picker = export.childFragmentManager.findFragmentByTag("ListPicker") as ProjectExportPickListsFragment
        val pick = picker.requireView().find<RecyclerView>(R.id.projectListRV)
        waitFor("the lists to pick") { idle(); rows(pick).size == 2 }
        row(pick, R.id.projectListTV, "Design").performClick()
        picker.requireView().find<View>(R.id.projectListDoneBT).performClick()
        idle()
        val badges = view.find<FlexboxLayout>(R.id.projectExportListFilterFL)
        // After Done, the filter row holds one badge per chosen list.
        assertEquals(listOf("Design"), (0 until badges.childCount).map { (badges.getChildAt(it) as TextView).text.toString() })

        // The date picker's preset date is accepted unchanged as the due-date end, and the
        // end-date view becomes visible.
        view.find<View>(R.id.projectExportDueEmptyEndDateTV).performClick()
        idle()
        (export.childFragmentManager.findFragmentByTag("DatePickerFragment") as DatePickerFragment)
            .requireView().find<View>(R.id.nextBtn).performClick()
        idle()
        assertEquals(View.VISIBLE, view.find<View>(R.id.projectExportDueEndDateDV).visibility)

        view.find<View>(R.id.projectExportPickerExcelSaveBT).performClick()
        val excel = File(view.find<TextView>(R.id.projectExportPickerPathExcelTV).text.toString())
        // The Excel path container becoming visible marks the file as written.
        waitFor("the Excel file") { idle(); view.find<View>(R.id.projectExportPickerPathExcelContainerLL).visibility == View.VISIBLE }
        // Row 0 holds the sheet title and row 1 the headers: Number through Status in columns 0–4,
        // Cost in 10 and Tags in 11. Row 2 lists tag names under Tags. Four rows in all means
        // exactly one task row, row 3, with ✓ in the Tags column for its tag.
        val sheet = Workbook.getWorkbook(excel).getSheet(0)
        assertEquals("Project 989122001301", sheet.getCell(0, 0).contents)
        assertEquals(listOf("Number", "Title", "Description", "List", "Status"), (0..4).map { sheet.getCell(it, 1).contents })
        assertEquals(listOf("Cost", "Tags"), (10..11).map { sheet.getCell(it, 1).contents })
        assertEquals("Urgent", sheet.getCell(11, 2).contents)
        assertEquals(4, sheet.rows)
        assertEquals(listOf("1", "Sketch", "About Sketch", "Design", "Doing"), (0..4).map { sheet.getCell(it, 3).contents })
        assertEquals(listOf("12", "\u2713"), (10..11).map { sheet.getCell(it, 3).contents })

        view.find<View>(R.id.projectExportPickerCsvSaveBT).performClick()
        val csv = File(view.find<TextView>(R.id.projectExportPickerPathCsvTV).text.toString())
        waitFor("the CSV file") { idle(); view.find<View>(R.id.projectExportPickerPathCsvContainerLL).visibility == View.VISIBLE }
        // The byte order mark is removed, then trimmed, so two lines mean a header plus one task.
        // In CSV the tag gets its own "Urgent" column, marked ✓, instead of a Tags column.
        val lines = csv.readText().removePrefix("\uFEFF").trim().lines()
        assertEquals(2, lines.size)
        assertTrue(lines[0], lines[0].startsWith("\"Number\",\"Title\",\"Description\",\"List\",\"Status\""))
        assertTrue(lines[0], lines[0].endsWith("\"Cost\",\"Urgent\""))
        assertTrue(lines[1], lines[1].startsWith("\"1\",\"Sketch\",\"About Sketch\",\"Design\",\"Doing\""))
        assertTrue(lines[1], lines[1].endsWith("\"12\",\"\u2713\""))
    }
}
