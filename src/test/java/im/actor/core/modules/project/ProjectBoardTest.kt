package im.actor.core.modules.project

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.SearchView
import com.woxthebox.draglistview.BoardView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.entity.GroupType
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.messaging.history.DialogsHistoryActor
import im.actor.core.modules.project.controller.HomeFragment
import im.actor.core.modules.project.controller.ProjectActivity
import im.actor.core.modules.project.controller.ProjectSearchFragment
import im.actor.core.modules.project.entity.Tag
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.entity.TaskList
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.adapter.ItemAdapter
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.util.ReflectionHelpers
import java.time.Duration
import kotlin.concurrent.thread

/**
 * The project's task board from the program's start: a signed-in user opens a PROJECT group from
 * the main screen, against the stand-in server on the build's endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class ProjectBoardTest : ProjectScreens() {

    private val boardView get() = board.requireView().find<BoardView>(R.id.boardView)

    private fun columns(): List<String> = (0 until boardView.columnCount)
        .map { boardView.getHeaderView(it).find<TextView>(R.id.title).text.toString() }

    private fun cards(column: Int): List<String> = (boardView.getAdapter(column) as ItemAdapter).itemList.map { it.title }

    private fun lists(): List<TaskListModel> {
        var all: List<TaskListModel> = emptyList()
        thread { all = db.taskListDao().getAll(peer.peerId, false) }.join()
        return all
    }

    private fun tasks(): List<TaskModel> = runBlocking { module.getTasksByTitleAndDesc(peer, "") }

    private fun addList(title: String): TaskListModel {
        await(module.addTaskList(peer, TaskList(title, JavaUtil.getSortKey(null))))
        waitFor("the list $title") { lists().any { it.title == title && !it.isPending } }
        return lists().single { it.title == title }
    }

    private fun addTask(title: String, list: Long, members: IntArray? = null, tags: LongArray? = null): TaskModel {
        await(module.addTask(peer, Task(title, null, TaskStatus.NOT_STARTED, list, members, tags, JavaUtil.getSortKey(null), null)))
        waitFor("the task $title") { tasks().any { it.title == title && it.pending == 0 } }
        return tasks().single { it.title == title }
    }

    /**
     * The next screen the project opened with the route fragmentId, past others queued before it.
     */
    private fun startedRoute(fragmentId: Int): Intent =
        generateSequence { shadowOf(project).nextStartedActivity }.first { it.getIntExtra("FRAGMENT_ID", 0) == fragmentId }

    /**
     * Waits for the board to show what check tells, from lists and tasks the server has (the
     * board refuses to move pending ones).
     */
    private fun boardShows(what: String, check: () -> Boolean) = waitFor(what) {
        idle()
        check() && (0 until boardView.columnCount).none {
            (boardView.getHeaderView(it).tag as TaskListModel).isPending && (boardView.getHeaderView(it).tag as TaskListModel).randomId != HomeFragment.ORPHAN_RANDOM_ID
                    || (boardView.getAdapter(it) as ItemAdapter).itemList.any { task -> task.pending == 1 }
        }
    }

    /**
     * A column per list in sort-key order, each with its tasks; simple cards show the title
     * alone; the archive shows an archived task, without a list column it belongs to there.
     */
    @Test
    fun boardShowsColumnsPerListSimpleCardsAndTheArchive() {
        openProject(989121000101L)
        val todo = addList("Todo")
        addList("Done")
        val task = addTask("Write the plan", todo.randomId)
        boardShows("the board") { columns() == listOf("Todo", "Done") && cards(0) == listOf("Write the plan") }
        assertEquals(View.VISIBLE, board.requireView().find<View>(R.id.projectAddItemFAB).visibility)

        val column = boardView.getRecyclerView(0)
        assertEquals(listOf("Write the plan"), listed(column, R.id.title))
        assertEquals(View.VISIBLE, column.getChildAt(0).find<View>(R.id.projectItemStatusTV).visibility)
        board.requireView().find<View>(R.id.projectAddItemFAB).performClick()
        assertEquals(todo.randomId, startedRoute(ProjectIntents.FRAG_EDIT_TASK).getLongExtra("PARAM_1", 0))
        column.getChildAt(0).performClick()
        assertEquals(task.randomId, startedRoute(ProjectIntents.FRAG_TASK).getLongExtra("PARAM_2", 0))
        menu(board, R.id.project_settings_simple_card)
        listed(column, R.id.title)
        assertEquals(View.GONE, column.getChildAt(0).find<View>(R.id.projectItemStatusTV).visibility)
        assertTrue(module.getShowSimpleCard(peer))

        await(messenger.archiveMessages(peer, longArrayOf(task.randomId)))
        menu(board, R.id.project_archive)
        boardShows("the archive") { columns() == listOf(string(R.string.project_orphan_list)) && cards(0) == listOf("Write the plan") }
        assertTrue(board.isArchive)
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertFalse(board.requireView().find<View>(R.id.projectAddItemFAB).isShown)
        menu(board, R.id.project_archive)
        boardShows("the live board") { columns() == listOf("Todo", "Done") }
    }

    /**
     * Lists on the board: a list added inline (its title required: left empty once), renamed from
     * its header, and moved by dragging its column to the front, where it takes half its new right
     * neighbour's sort key.
     */
    @Test
    fun listsAddedRenamedAndReorderedOnTheBoard() {
        openProject(989121000102L)
        val view = board.requireView()
        view.find<View>(R.id.projectAddListTV).performClick()
        assertEquals(View.VISIBLE, view.find<View>(R.id.container).visibility)
        view.find<View>(R.id.projectSubmitNewListIV).performClick()
        assertNotNull(view.find<EditText>(R.id.projectTitleNewListET).error)
        view.find<EditText>(R.id.projectTitleNewListET).setText("Backlog")
        view.find<View>(R.id.projectSubmitNewListIV).performClick()
        waitFor("the new list") { lists().any { it.title == "Backlog" && !it.isPending } }
        assertFalse(view.find<View>(R.id.container).isShown)
        boardShows("its column") { columns() == listOf("Backlog") }

        boardView.getHeaderView(0).find<View>(R.id.projectListHeaderOptionIV).performClick()
        idle()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.string.project_list_rename))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.dialogTitle)!!.setText("Icebox")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the rename") { lists().single().title == "Icebox" }
        boardShows("the renamed column") { columns() == listOf("Icebox") }

        val review = addList("Review")
        val ship = addList("Ship")
        boardShows("three columns") { columns() == listOf("Icebox", "Review", "Ship") }
        val icebox = lists().single { it.title == "Icebox" }
        val listener = ReflectionHelpers.getField<BoardView.BoardListener>(boardView, "mBoardListener")
        listener.onColumnDragStarted(2)
        ReflectionHelpers.callInstanceMethod<Unit>(boardView, "moveColumn",
            ReflectionHelpers.ClassParameter.from(Int::class.java, 2), ReflectionHelpers.ClassParameter.from(Int::class.java, 0))
        listener.onColumnDragEnded(2, 0)
        waitFor("the new sort key") { lists().single { it.randomId == ship.randomId }.sortKey == icebox.sortKey / 2 }
        boardShows("the new order") { columns() == listOf("Ship", "Icebox", "Review") }
        assertEquals(review.sortKey, lists().single { it.randomId == review.randomId }.sortKey)
    }

    /**
     * A card dropped between two of another list moves there with the mean of their sort keys; no
     * card goes into the column of tasks without a list, and none leaves its list when members may
     * not change a task's list.
     */
    @Test
    fun cardsDroppedTakeTheMiddleKeyWhereMovesAreAllowed() {
        openProject(989121000103L)
        val first = addList("First")
        val second = addList("Second")
        val a = addTask("A", first.randomId)
        val b = addTask("B", first.randomId)
        val c = addTask("C", second.randomId)
        boardShows("the cards") { cards(0) == listOf("A", "B") && cards(1) == listOf("C") }
        val callback = ReflectionHelpers.getField<BoardView.BoardCallback>(boardView, "mBoardCallback")
        assertTrue(callback.canDragItemAtPosition(1, 0))
        assertTrue(callback.canDropItemAtPosition(1, 0, 0, 1))

        boardView.moveItem(1, 0, 0, 1, false)
        ReflectionHelpers.getField<BoardView.BoardListener>(boardView, "mBoardListener").onItemDragEnded(1, 0, 0, 1)
        waitFor("the moved task") { tasks().single { it.title == "C" }.let { it.listId == first.randomId && it.pending == 0 } }
        assertEquals((a.sort_key + b.sort_key) / 2, tasks().single { it.title == "C" }.sort_key)
        boardShows("the new column") { cards(0) == listOf("A", "C", "B") && cards(1).isEmpty() }

        await(module.setMembersCanChangeTaskList(peer, false))
        waitFor("the setting") { !module.getMembersCanChangeTaskList(peer) }
        assertFalse(callback.canDropItemAtPosition(0, 0, 1, 0))
        assertTrue(callback.canDropItemAtPosition(0, 0, 0, 2))

        // a task whose list is deleted is without a list: its column takes no other card
        await(module.deleteMessages(peer, longArrayOf(second.randomId)))
        await(module.setMembersCanChangeTaskList(peer, true))
        await(module.addTask(peer, Task("D", null, TaskStatus.NOT_STARTED, second.randomId, null, null, JavaUtil.getSortKey(null), null)))
        boardShows("the column without a list") { columns() == listOf("First", string(R.string.project_orphan_list)) }
        assertFalse(callback.canDropItemAtPosition(0, 0, 1, 0))
        assertTrue(callback.canDropItemAtPosition(1, 0, 1, 0))
    }

    /**
     * The filters: "my tasks" keeps the tasks assigned to me, a tag picked in the tag dialog keeps
     * those with it, both at once keep those with both, and removing the filters shows every task.
     */
    @Test
    fun filtersKeepTheTasksThatMeetThemAll() {
        openProject(989121000104L)
        val me = messenger.myUid()
        val list = addList("Sprint")
        await(module.addTag(peer, Tag("Urgent", "#E53935")))
        var urgent: TagModel? = null
        waitFor("the tag") { urgent = runBlocking { module.getTags(peer) }.firstOrNull(); urgent != null }
        addTask("Mine", list.randomId, intArrayOf(me))
        addTask("Mine and urgent", list.randomId, intArrayOf(me), longArrayOf(urgent!!.randomId))
        addTask("Urgent", list.randomId, null, longArrayOf(urgent!!.randomId))
        addTask("Other", list.randomId)
        boardShows("the tasks") { cards(0).size == 4 }

        menu(board, R.id.project_filter_mine)
        assertEquals(listOf("Mine", "Mine and urgent"), cards(0))

        menu(board, R.id.project_filter_tag)
        // the tag dialog shows once the tags are read: a dialog still open from before is not it
        boardShows("the tag dialog") {
            ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<ListView>(R.id.collection) != null } == true
        }
        val dialog = ShadowDialog.getLatestDialog()
        val tags = dialog.findViewById<ListView>(R.id.collection)!!
        tags.measure(0, 0)
        tags.layout(0, 0, 1000, 1000)
        tags.getChildAt(0).performClick()
        dialog.findViewById<View>(R.id.ok)!!.performClick()
        assertEquals(listOf("Mine and urgent"), cards(0))

        board.onOptionsItemSelected(RoboMenuItem(R.id.project_filter_mine).apply { isChecked = true })
        assertEquals(listOf("Mine and urgent", "Urgent"), cards(0))
        assertEquals(1, module.tempProjectsFilters.count { it.getProjectPeerId() == peer.peerId })

        menu(board, R.id.project_filter_remove)
        assertEquals(listOf("Mine", "Mine and urgent", "Urgent", "Other"), cards(0))
        assertTrue(module.tempProjectsFilters.none { it.getProjectPeerId() == peer.peerId })
    }

    /**
     * The due date range: its end picked through the range dialog and the date picker, it
     * keeps the tasks due by then; a task without a due date is left out.
     */
    @Test
    fun dueRangeKeepsTheTasksDueWithinIt() {
        openProject(989121000106L)
        val list = addList("Quarter")
        val day = 24 * 3600 * 1000L
        val now = System.currentTimeMillis()
        for ((title, due) in listOf("Soon" to now + day, "Later" to now + 30 * day, "Whenever" to null)) {
            await(module.addTask(peer, Task(title, null, TaskStatus.NOT_STARTED, list.randomId, null, null,
                JavaUtil.getSortKey(null), null).apply { set_due_date(due) }))
        }
        boardShows("the tasks") { cards(0).size == 3 }

        menu(board, R.id.project_filter_due_date)
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.dateRangePickerUntilDateContainerLL)!!.performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertTrue(board.childFragmentManager.findFragmentByTag("DatePickerFragment") is DatePickerFragment)
        // the day picked, as the date picker tells its parent
        board.onDatePicked(now + 7 * day)
        idle()
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.dateRangePickerUntilDateDV)!!.visibility)
        dialog.findViewById<View>(R.id.dateRangePickerOkBT)!!.performClick()
        assertEquals(listOf("Soon"), cards(0))
        assertEquals(0L, module.tempProjectsFilters.single { it.getProjectPeerId() == peer.peerId }.getFilterDueDate().first)
    }

    /**
     * A project opened for a task (AUTO_OPEN_TASK_ID, as a notification does) opens that task over
     * the board once it stands.
     */
    @Test
    fun theTaskTheProjectIsOpenedForOpensOverTheBoard() {
        openProject(989121000107L)
        val task = addTask("Named", addList("Inbox").randomId)
        val intent = Intent(project, ProjectActivity::class.java).putExtra("chat_peer", peer.uniqueId)
            .putExtra("AUTO_OPEN_TASK_ID", task.randomId)
        val opened = Robolectric.buildActivity(ProjectActivity::class.java, intent).setup().get()
        waitFor("the board") { idle(); opened.supportFragmentManager.findFragmentById(R.id.content_frame) is HomeFragment }
        val next = generateSequence { shadowOf(opened).nextStartedActivity }.first { it.getIntExtra("FRAGMENT_ID", 0) == ProjectIntents.FRAG_TASK }
        assertEquals(task.randomId, next.getLongExtra("PARAM_2", 0))
    }

    /**
     * The search in the board's toolbar shows the tasks whose title or description holds the
     * text, on a board of their lists; a text no task holds says so.
     */
    @Test
    fun searchShowsTheMatchingTasksByList() {
        openProject(989121000105L)
        val first = addList("Design")
        val second = addList("Build")
        addTask("Draw the logo", first.randomId)
        addTask("Print the logo", second.randomId)
        addTask("Call the printer", second.randomId)
        val search = board.childFragmentManager.findFragmentById(R.id.projectSearchFL) as ProjectSearchFragment
        val menu = MenuBuilder(project)
        search.onCreateOptionsMenu(menu, SupportMenuInflater(project))
        menu.findItem(R.id.projectSearch).expandActionView()
        val view = search.requireView()
        assertEquals(View.VISIBLE, view.find<View>(R.id.projectSearchHintTV).visibility)

        (menu.findItem(R.id.projectSearch).actionView as SearchView).setQuery("logo", false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val results = view.find<BoardView>(R.id.projectSearchBV)
        waitFor("the results") { idle(); results.columnCount == 2 }
        assertEquals(listOf("Draw the logo"), (results.getAdapter(0) as ItemAdapter).itemList.map { it.title })
        assertEquals(listOf("Print the logo"), (results.getAdapter(1) as ItemAdapter).itemList.map { it.title })

        (menu.findItem(R.id.projectSearch).actionView as SearchView).setQuery("nothing like it", false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        waitFor("no result") { idle(); view.find<View>(R.id.projectSearchEmptyTV).visibility == View.VISIBLE }
    }

    /**
     * The permissions on the board: where only admins create tasks, a plain member's board has no
     * add button.
     */
    @Test
    fun aMembersBoardHasNoAddButtonWhereOnlyAdminsCreateTasks() {
        val member = signIn(989121000108L)
        board = openGroup(989121000109L, GroupType.PROJECT, "Project 989121000109", ProjectActivity::class.java) {
            addList("Todo")
            await(module.setJustAdminCanCreateTask(peer, true))
            server.addMember(peer.peerId, member)
            // the member's sign-in loads the groups again, as the member sees them
            messenger.preferences.putBool(DialogsHistoryActor.KEY_LOADED, false)
            signIn(989121000108L)
            val group = ActorSDKMessenger.groups()[peer.peerId.toLong()]
            waitFor("the member's view of the group") { group.isCanEditAdmins.get() == false && module.getJustAdminCanCreateTask(peer) }
        }
        project = groupActivity as ProjectActivity
        boardShows("the board") { columns() == listOf("Todo") }
        assertFalse(board.requireView().find<View>(R.id.projectAddItemFAB).isShown)
    }
}
