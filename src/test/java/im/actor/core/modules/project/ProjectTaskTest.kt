/*
 * Exercises the task edit form under Robolectric: making a task, editing and moving one,
 * checklist-driven status, and an oversized budget. Lists, tags, special fields, custom fields and
 * tasks are seeded through the module. Each seed waits until its row is stored and no longer
 * pending, so the form loads it. Forms are reached from the board's add button or an edit intent,
 * filled through their own views and child picker fragments, and saved with the next menu item.
 * Results are checked against TaskModel rows read on a worker thread, and each test first sets the
 * special fields whose inputs it then uses.
 */
package im.actor.core.modules.project

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.woxthebox.draglistview.DragListView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.project.controller.TaskEditFragment
import im.actor.core.modules.project.controller.TaskPickStatusFragment
import im.actor.core.modules.project.controller.TaskPickTagFragment
import im.actor.core.modules.project.entity.Tag
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.entity.TaskList
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.picker.PickGroupMembersFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import kotlin.concurrent.thread

/**
 * The task form from the program's start, against the stand-in server: a task made in a list, a
 * task edited and moved to another list; then the rules the form rests on.
 */
@RunWith(RobolectricTestRunner::class)
class ProjectTaskTest : ProjectScreens() {

    /**
     * Runs the job on a worker thread and joins it, so the result is assigned before it is read.
     * If the job throws, result stays null and is handed back unchecked.
     */
    private fun <T> onDb(job: () -> T): T {
        var result: T? = null
        thread { result = job() }.join()
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /**
     * Collects randomIds with raw SQL, pending rows included, then loads each through the DAO.
     * use() closes the cursor, and the sequence stops at the first null once moveToNext fails.
     */
    private fun tasks(): List<TaskModel> = onDb {
        db.openHelper.readableDatabase.query("select randomId from project_tasks where peerId = ?", arrayOf<Any>(peer.peerId))
            .use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() }
            .map { db.taskDao().get(peer.peerId, it) }
    }

    /**
     * Adds the list, waits until it is stored and not pending, and returns its randomId. single()
     * requires the title to be unique in the project.
     */
    private fun storedList(title: String, sortKey: Long): Long {
        await(module.addTaskList(peer, TaskList(title, sortKey)))
        waitFor("the list $title") { onDb { db.taskListDao().getAll(peer.peerId, false) }.any { it.title == title && !it.isPending } }
        return onDb { db.taskListDao().getAll(peer.peerId, false) }.single { it.title == title }.randomId
    }

    /**
     * Same as storedList for a tag, which always gets the colour "#ff5722".
     */
    private fun storedTag(title: String): Long {
        await(module.addTag(peer, Tag(title, "#ff5722")))
        waitFor("the tag $title") { onDb { db.tagDao().getAll(peer.peerId) }.any { it.title == title && !it.isPending } }
        return onDb { db.tagDao().getAll(peer.peerId) }.single { it.title == title }.randomId
    }

    /**
     * Waits until the module reports exactly this list, same elements in the same order, before
     * any form opens.
     */
    private fun specialFields(fields: List<String>) {
        await(module.setSpecialFields(peer, fields))
        waitFor("the task fields") { module.getSpecialFields(peer) == fields }
    }

    /**
     * The task form that intent opens, once it shows.
     */
    private fun form(intent: Intent): TaskEditFragment {
        // The intent must target the edit fragment; 0 is the default when the extra is missing.
        assertEquals(ProjectIntents.FRAG_EDIT_TASK, intent.getIntExtra("FRAGMENT_ID", 0))
        val edit = open<TaskEditFragment>(intent)
        // A non-empty status button is taken as the sign that the form has finished loading.
        waitFor("the form") { idle(); edit.requireView().find<TextView>(R.id.projectStatusBT).text.isNotEmpty() }
        return edit
    }

    /**
     * The new-task form of the board's add button (on the first list).
     */
    private fun newTask(): TaskEditFragment {
        // The add button is clicked only once it is visible on the board.
        waitFor("the board's list") { idle(); board.requireView().find<View>(R.id.projectAddItemFAB).visibility == View.VISIBLE }
        board.requireView().find<View>(R.id.projectAddItemFAB).performClick()
        return form(started(project))
    }

    /**
     * Exact width of 1080 and height of at most 4000, so rows that fit are bound before they are
     * returned.
     */
    private fun laidOut(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Depth-first walk that returns every AutoCompleteTextView in child order.
     */
    private fun texts(view: View): List<AutoCompleteTextView> = when (view) {
        is AutoCompleteTextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * idle() after the next item lets the validation and the save work run before the caller
     * asserts.
     */
    private fun save(edit: TaskEditFragment) {
        menu(edit, R.id.next)
        idle()
    }

    /**
     * The board's add button opens the list's new-task form, which refuses a task without a title, then one whose required
     * custom field is empty; filled in (assignee, tag, dates' fields, a checklist item, the
     * custom field) the task is sent into the list and kept once the server has it.
     */
    @Test
    fun aNewTaskIsMadeFromTheForm() {
        openProject(989123000301L)
        // getSortKey(null) is given no reference item.
        val listId = storedList("To do", JavaUtil.getSortKey(null))
        val tagId = storedTag("Urgent")
        specialFields(listOf("startDate", "weight", "budget", "checklist"))
        await(module.setCustomFields(peer, """[{"tag":"cost","type":1,"title":"Cost center","required":true}]"""))
        // The required custom field must be loaded, or the form would not ask for it.
        waitFor("the custom fields") { module.getCustomFields(peer).isNotEmpty() }

        val edit = newTask()
        val view = edit.requireView()
        // A new task starts as Not started.
        assertEquals("Not started", view.find<TextView>(R.id.projectStatusBT).text.toString())
        // With no title, the save sets the entity_req_title error on the title field and keeps the
        // form open.
        save(edit)
        assertEquals(string(R.string.entity_req_title), view.find<TextView>(R.id.titleET).error?.toString())
        assertFalse(edit.requireActivity().isFinishing)

        view.find<TextView>(R.id.titleET).text = "Design"
        view.find<TextView>(R.id.description).text = "The first sketches"
        view.find<View>(R.id.emptyMembers).performClick()
        idle()
        // The member picker is a child fragment; the test ticks the row showing the current user's
        // complete name.
        val members = edit.childFragmentManager.findFragmentByTag("PickGroupMembersFragment") as PickGroupMembersFragment
        val me = messenger.getUser(myUid()).completeName.get()
        waitFor("the members") { idle(); laidOut(members.binding.memberList).any { it.find<TextView>(R.id.name).text.toString() == me } }
        laidOut(members.binding.memberList).single { it.find<TextView>(R.id.name).text.toString() == me }.performClick()
        members.binding.nextBtn.performClick()
        idle()
        assertEquals(View.VISIBLE, view.find<View>(R.id.membersContainer).visibility)

        view.find<View>(R.id.emptyTag).performClick()
        idle()
        // The tag picker is a child fragment tagged "TagPicker"; Urgent is ticked and confirmed.
        val tags = edit.childFragmentManager.findFragmentByTag("TagPicker") as TaskPickTagFragment
        waitFor("the tags") { idle(); laidOut(tags.binding.tagRV).isNotEmpty() }
        laidOut(tags.binding.tagRV).single { it.find<TextView>(R.id.projectTagTV).text == "Urgent" }.performClick()
        tags.binding.tagDoneBT.performClick()
        idle()
        assertEquals(View.VISIBLE, view.find<View>(R.id.tagsNotEmptyContainer).visibility)

        // The date picker leads to a time dialog; once both are accepted the start date shows and
        // its empty button is disabled.
        view.find<View>(R.id.emptyStartDate).performClick()
        idle()
        (edit.childFragmentManager.findFragmentByTag("DatePickerFragment") as DatePickerFragment).requireView().find<View>(R.id.nextBtn).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(View.VISIBLE, view.find<View>(R.id.startDate).visibility)
        assertFalse(view.find<View>(R.id.emptyStartDate).isEnabled)
        // Weight, budget and checklist inputs exist only because those special fields were set
        // earlier.
        view.find<TextView>(R.id.weight).text = "3"
        view.find<TextView>(R.id.budget).text = "1500"
        view.find<TextView>(R.id.checklistItem).text = "Sketch"
        view.find<View>(R.id.addChecklistItem).performClick()
        idle()

        // the custom field is required
        save(edit)
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        assertFalse(edit.requireActivity().isFinishing)
        // The custom field's input is the only AutoCompleteTextView in the collection, so single()
        // finds it after the collection is laid out.
        texts(edit.requireView().find<RecyclerView>(R.id.collection).also { laidOut(it) }).single().setText("R&D")
        idle()

        save(edit)
        // A valid save closes the form at once; the stored row is awaited afterwards.
        assertTrue(edit.requireActivity().isFinishing)
        waitFor("the task") { tasks().any { it.pending == 0 } }
        val task = tasks().single()
        assertEquals("Design", task.title)
        assertEquals("The first sketches", task.description)
        assertEquals(listId, task.listId)
        assertEquals(TaskStatus.NOT_STARTED.value, task.status)
        // A single assignee is stored as that uid's decimal string.
        assertEquals(myUid().toString(), task.member_user_ids)
        assertEquals(listOf(tagId), task.tags)
        // The "3" typed in the weight field is stored as 3.0 and the "1500" in budget as 1500L.
        assertEquals(3.0, task.weight!!, 0.0)
        assertEquals(1500L, task.budget)
        assertTrue(task.checklist!!.contains("Sketch"))
        assertTrue(task.custom_fields!!.contains("R&D"))
        // As the project's first task it gets number 1.
        assertEquals(1, task.num)
        assertTrue(task.start_date!! > 0)
    }

    /**
     * Sends the task with no description, members or finishing flag, and waits for it to be stored
     * and not pending. Titles must be unique because single() looks the task up by title.
     */
    private fun storedTask(title: String, listId: Long, status: TaskStatus, tags: LongArray?): Long {
        await(module.addTask(peer, Task(title, null, status, listId, null, tags, JavaUtil.getSortKey(null), null)))
        waitFor("the task $title") { tasks().any { it.title == title && it.pending == 0 } }
        return tasks().single { it.title == title }.randomId
    }

    /**
     * Opens the edit intent for the task and waits until its stored title has loaded into the
     * form.
     */
    private fun editor(taskId: Long, title: String): TaskEditFragment {
        val edit = form(ProjectIntents.editTask(project, taskId))
        waitFor("the task's form") { idle(); edit.requireView().find<TextView>(R.id.titleET).text.toString() == title }
        return edit
    }

    /**
     * An existing task's form shows its status and tags; the title changed, the status picked
     * in the status sheet and another list picked, the task is sent moved to the top of that list
     * with its tags kept and its progress set. With
     * members not allowed to change a task's list, the form's list selector is off; the form
     * shows the done task's status as stored, not the one its progress would give, and saves it so.
     */
    @Test
    fun aTaskIsEditedAndMovedToAnotherList() {
        openProject(989123000302L)
        val todo = storedList("To do", JavaUtil.getSortKey(null))
        val done = storedList("Done", JavaUtil.getSortKey(null))
        val tagId = storedTag("Report")
        // taskListShow makes the list selector appear, and progress adds the seek bar.
        specialFields(listOf("taskListShow", "progress"))
        val id = storedTask("Write", todo, TaskStatus.DOING, longArrayOf(tagId))

        val edit = editor(id, "Write")
        val view = edit.requireView()
        assertEquals("Doing", view.find<TextView>(R.id.projectStatusBT).text.toString())
        assertEquals(View.VISIBLE, view.find<View>(R.id.tagsNotEmptyContainer).visibility)
        val lists = view.find<Spinner>(R.id.listSelectorSP)
        // Members may still change a task's list at this point, so the selector is enabled.
        assertTrue(lists.isEnabled)
        view.find<TextView>(R.id.titleET).text = "Write the report"
        // Progress is set before Done is picked in the status sheet.
        view.find<SeekBar>(R.id.progress).progress = 40
        view.find<View>(R.id.projectStatusBT).performClick()
        idle()
        val statuses = (edit.childFragmentManager.findFragmentByTag("StatusPicker") as TaskPickStatusFragment)
            .requireView().find<RecyclerView>(R.id.projectTaskStatusRV)
        laidOut(statuses).single { it.find<TextView>(R.id.statusTV).text == "Done" }.performClick()
        idle()
        assertEquals("Done", view.find<TextView>(R.id.projectStatusBT).text.toString())
        // The spinner's items compare equal to list titles, so the position of "Done" is found by
        // equality.
        lists.setSelection((0 until lists.count).single { lists.getItemAtPosition(it) == "Done" })
        save(edit)
        waitFor("the change") { idle(); tasks().single().let { it.title == "Write the report" && it.pending == 0 } }
        val task = tasks().single()
        assertEquals(done, task.listId)
        // A negative sort key shows the task went to the top of its new list.
        assertTrue(task.sort_key < 0)
        assertEquals(TaskStatus.DONE.value, task.status)
        assertEquals(listOf(tagId), task.tags)
        assertEquals(40, task.progress)

        // Members are now barred from changing a task's list, and the test waits for the flag
        // before reopening the form.
        await(module.setMembersCanChangeTaskList(peer, false))
        waitFor("the flag") { !module.getMembersCanChangeTaskList(peer) }
        val again = editor(id, "Write the report")
        assertFalse(again.requireView().find<Spinner>(R.id.listSelectorSP).isEnabled)
        // The form still shows Done, as stored, even though progress is 40.
        assertEquals("Done", again.requireView().find<TextView>(R.id.projectStatusBT).text.toString())
        again.requireView().find<TextView>(R.id.titleET).text = "Write the full report"
        save(again)
        waitFor("the second change") { idle(); tasks().single().let { it.title == "Write the full report" && it.pending == 0 } }
        // After saving, status and progress are kept as they were.
        assertEquals(TaskStatus.DONE.value, tasks().single().status)
        assertEquals(40, tasks().single().progress)
    }

    /**
     * The checklist drives the status while the project has no progress field: one item of two
     * ticked makes the task doing, both make it done, and it is sent so.
     */
    @Test
    fun tickingTheChecklistMovesTheStatus() {
        openProject(989123000303L)
        storedList("To do", JavaUtil.getSortKey(null))
        // Only the checklist field is set, so there is no progress field.
        specialFields(listOf("checklist"))
        val edit = newTask()
        val view = edit.requireView()
        view.find<TextView>(R.id.titleET).text = "Ship"
        for (item in listOf("Pack", "Post")) {
            view.find<TextView>(R.id.checklistItem).text = item
            view.find<View>(R.id.addChecklistItem).performClick()
            idle()
        }
        // The checklist rows are laid out once, and these two views are clicked in turn.
        val rows = laidOut(view.find<DragListView>(R.id.checklist).recyclerView)
        assertEquals(2, rows.size)
        rows[0].find<View>(R.id.checked).performClick()
        idle()
        // One item of two ticked moves the task to Doing.
        assertEquals("Doing", view.find<TextView>(R.id.projectStatusBT).text.toString())
        rows[1].find<View>(R.id.checked).performClick()
        idle()
        assertEquals("Done", view.find<TextView>(R.id.projectStatusBT).text.toString())
        // Both ticked gives Done, with the percentage shown as "%100", sign first.
        assertEquals("%100", view.find<TextView>(R.id.checkListPercent).text.toString())
        save(edit)
        waitFor("the task") { tasks().any { it.pending == 0 } }
        assertEquals(TaskStatus.DONE.value, tasks().single().status)
    }

    /**
     * A budget beyond a long is refused with its own message, and nothing is sent.
     */
    @Test
    fun aBudgetTooLargeIsRefused() {
        openProject(989123000304L)
        storedList("To do", JavaUtil.getSortKey(null))
        specialFields(listOf("budget"))
        val edit = newTask()
        val view = edit.requireView()
        view.find<TextView>(R.id.titleET).text = "Buy"
        // Twenty digits exceeds Long.MAX_VALUE, which has nineteen (9223372036854775807).
        view.find<TextView>(R.id.budget).text = "99999999999999999999"
        save(edit)
        assertEquals(string(R.string.budget_error), snackbar(edit.requireActivity()))
        assertFalse(edit.requireActivity().isFinishing)
        // Pending rows are included too, so nothing was even queued locally.
        assertTrue(tasks().isEmpty())
    }
}
