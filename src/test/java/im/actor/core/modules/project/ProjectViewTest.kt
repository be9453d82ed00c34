/*
 * Drives the task screens (view, thread, forwarded task), the project chat, and a task message in
 * the chat, under Robolectric. Tasks and messages are created through the module and messenger and
 * awaited until the server has them, shown by pending being 0 or isOnServer. Screens are then
 * opened from ProjectIntents intents built off the project activity held in host, so
 * project(phone) must run first in each test. Thread contents are read from the conversation
 * engine, filtered by parentId, and from the chat adapter through textOf, which turns text,
 * service and document content into one string.
 */
package im.actor.core.modules.project

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.api.ApiServiceMessage
import im.actor.core.api.rpc.RequestSendMessage
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ServiceContent
import im.actor.core.entity.content.TextContent
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.common.controller.EntityChatFragment
import im.actor.core.modules.project.controller.ForwardedTaskFragment
import im.actor.sdk.controllers.conversation.messages.content.system.TaskHolder
import im.actor.core.modules.project.controller.RouterActivity
import im.actor.core.modules.project.controller.TaskChatFragment
import im.actor.core.modules.project.controller.TaskPickStatusFragment
import im.actor.core.modules.project.controller.TaskReadOnlyFragment
import org.robolectric.shadows.ShadowDialog
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.core.entity.content.system.TaskContent
import com.google.gson.Gson
import org.junit.Assert.assertTrue
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.util.JavaUtil
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.attach.AttachTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import kotlin.concurrent.thread
import kotlin.random.Random

/**
 * A task's screens (view a task, its thread, a forwarded task) and a task message in a chat,
 * against the stand-in server on the build's endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class ProjectViewTest : ProjectScreens() {

    /**
     * The project's activity, opened from the main screen: the intents are made from it.
     */
    private lateinit var host: Activity

    /**
     * host is lateinit, so any intent built before this call throws
     * UninitializedPropertyAccessException.
     */
    private fun project(phone: Long) {
        openProject(phone)
        host = project
    }

    /**
     * Sends the task and waits until the server has it; its id.
     */
    private fun addTask(title: String, listId: Long = 0L): Long {
        // listId defaults to 0. The new id is looked up by title among non-pending rows and the
        // first match is taken, so titles must be unique. 0 means the task is not stored yet.
        await(module.addTask(peer, Task(title, null, TaskStatus.NOT_STARTED, listId, null, null,
            JavaUtil.getSortKey(null), null)))
        var id = 0L
        waitFor("the task $title") {
            thread {
                id = db.query("select randomId from project_tasks where title = ? and pending = 0", arrayOf(title))
                    .use { if (it.moveToNext()) it.getLong(0) else 0L }
            }.join()
            id != 0L
        }
        return id
    }

    /**
     * Filters the engine's in-memory items by parent, which returns a task's messages and nothing
     * posted at the top level.
     */
    private fun children(taskId: Long): List<Message> =
        messenger.moduleContext.messagesModule.getConversationEngine(peer).items.filter { it.parentId == taskId }

    /**
     * Posts a text under the task, or a service notice as the server would post one; the message
     * once the server has it.
     */
    private fun post(taskId: Long, text: String, service: Boolean = false): Message {
        // A service notice is sent straight through the API with a random id and the task as
        // parent, since sendMessage only sends text.
        if (service) {
            await(messenger.moduleContext.api(RequestSendMessage(messenger.moduleContext.messagesModule.getApiOutPeer(peer),
                Random.nextLong(), ApiServiceMessage(text, null), taskId)))
        } else {
            await(messenger.sendMessage(peer, text, null, taskId))
        }
        // Waits until the server has the message, then returns the first with that text, so texts
        // must be unique within a task.
        waitFor("the message $text") { children(taskId).any { it.isOnServer && textOf(it) == text } }
        return children(taskId).first { textOf(it) == text }
    }

    /**
     * Content of any other type yields null.
     */
    private fun textOf(m: Message) = when (val c = m.content) {
        is TextContent -> c.text
        is ServiceContent -> (c.toApiMessage() as ApiServiceMessage).text
        is DocumentContent -> c.name
        else -> null
    }

    /**
     * The texts a chat's list shows, once laid out.
     */
    private fun shown(chat: androidx.fragment.app.Fragment): List<String?> {
        // Items are read from the adapter, not from attached children, so every item counts
        // whether or not it is on screen. In the tests the newest message comes first.
        idle()
        val list = chat.requireView().find<RecyclerView>(R.id.collection)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.adapter!!.itemCount).map { textOf((list.adapter as BindedListAdapter<*, *>).getItem(it) as Message) }
    }

    /**
     * The task's thread, titled with the task, takes a device file from the attach sheet and a
     * typed message, both posted under the task, and lists them.
     */
    @Test
    fun theThreadPostsAnAttachmentAndAMessageUnderTheTask() {
        project(989123100101L)
        val taskId = addTask("Design the logo")
        val app = RuntimeEnvironment.getApplication()
        // 3000 bytes counting 0 to 255 and wrapping, as toByte() truncates.
        val sketch = File(app.getExternalFilesDir(null), "sketch.pdf").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        // The provider registered under MediaStore's authority lists only this file, which the
        // attach sheet's file tab then shows.
        AttachTest.MediaStoreProvider.files.clear()
        AttachTest.MediaStoreProvider.files.add(sketch)
        Robolectric.setupContentProvider(AttachTest.MediaStoreProvider::class.java, MediaStore.AUTHORITY)

        val chat = open<TaskChatFragment>(ProjectIntents.openTaskChat(host, taskId))
        val screen = chat.requireActivity()
        // The thread's title is the task's title, loaded asynchronously.
        waitFor("the task's title") { idle(); chat.title == "Design the logo" }

        chat.requireView().find<View>(R.id.attachBtn).performClick()
        screen.find<TextView>(R.id.fileTab).performClick()
        val files = screen.find<RecyclerView>(R.id.attachFileRV)
        waitFor("the device file") {
            idle(); files.measure(0, 0); files.layout(0, 0, 720, 1280)
            files.findViewHolderForAdapterPosition(1) != null
        }
        // Taps the row at adapter position 1.
        files.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The attachment must reach the server as a document under the task.
        waitFor("the attachment") { children(taskId).any { it.content is DocumentContent && it.isOnServer } }

        chat.requireView().find<EditText>(R.id.messageET).setText("First draft attached")
        chat.requireView().find<View>(R.id.sendBtn).performClick()
        // Newest first: the typed text above the earlier attachment.
        waitFor("both in the thread") { shown(chat) == listOf("First draft attached", "sketch.pdf") }
    }

    /**
     * The thread reports the task's messages seen, and only those; a service notice coming under
     * the task is left out of it.
     */
    @Test
    fun theThreadMarksItsMessagesSeenAndLeavesServiceNoticesOut() {
        project(989123100102L)
        val taskId = addTask("Print flyers")
        val otherId = addTask("Book the hall")
        val here = post(taskId, "Which paper?")
        val there = post(otherId, "Saturday")
        // Before the thread opens, the message is unseen.
        assertFalse(here.isSeenByMe)
        val chat = open<TaskChatFragment>(ProjectIntents.openTaskChat(host, taskId))
        val engine = messenger.moduleContext.messagesModule.getConversationEngine(peer)
        // Opening the thread marks its own message seen; the other task's message stays unseen.
        waitFor("the seen message") { engine.getValue(here.rid).isSeenByMe }
        assertFalse(engine.getValue(there.rid).isSeenByMe)

        // A service notice under the task is posted, and the thread's list leaves it out.
        post(taskId, "Sara changed the status", service = true)
        post(taskId, "Glossy")
        waitFor("the thread") { shown(chat) == listOf("Glossy", "Which paper?") }
    }

    /**
     * The JSON of the task's message, as it travels when forwarded.
     */
    private fun rawJson(taskId: Long): String =
        (messenger.moduleContext.messagesModule.getConversationEngine(peer).getValue(taskId).content as TaskContent).rawJson

    /**
     * A forwarded task shows from its message's JSON alone: number, title, description,
     * assignee, status, dates and checklist with its progress; what it lacks stays hidden.
     */
    @Test
    fun aForwardedTaskShowsFromItsMessage() {
        project(989123100201L)
        val me = messenger.myUid()
        // Due one day ahead: 86,400,000 ms.
        val due = System.currentTimeMillis() + 86_400_000L
        await(module.addTask(peer, Task("Order chairs", "Forty of them", TaskStatus.DONE, 7L, intArrayOf(me), null,
            JavaUtil.getSortKey(null), true).apply {
            set_due_date(due)
            // One checklist item of two is done, which the screen shows as "%50".
            set_checklist(Gson().toJson(listOf(ChecklistVM("Quote", true), ChecklistVM("Pay"))))
        }))
        var taskId = 0L
        // Takes the rid of the first task message the server has, which is also the task's id.
        waitFor("the task") { taskId = messenger.moduleContext.messagesModule.getConversationEngine(peer).items
            .firstOrNull { it.content is TaskContent && it.isOnServer }?.rid ?: 0L; taskId != 0L }

        // Only the message's JSON and the group id are passed; the screen uses nothing else.
        val screen = open<ForwardedTaskFragment>(ProjectIntents.openForwardedTask(host, rawJson(taskId), peer.peerId))
        val view = screen.requireView()
        fun text(id: Int) = view.find<TextView>(id).text.toString()
        idle()
        assertEquals("Order chairs", text(R.id.titleTV))
        assertEquals("#1", text(R.id.projectTaskNoTV))
        assertEquals("Forty of them", text(R.id.description))
        assertEquals("Done", text(R.id.projectStatusBT))
        // One assignee, the current user.
        assertEquals(1, view.find<RecyclerView>(R.id.members).adapter!!.itemCount)
        assertTrue(view.find<View>(R.id.dueDateContainer).isShown)
        // The task has no start date, budget or progress, so those sections stay hidden.
        assertFalse(view.find<View>(R.id.startDateContainer).isShown)
        assertEquals("%50", text(R.id.checkListPercent))
        assertTrue(view.find<View>(R.id.checklistContainer).isShown)
        assertFalse(view.find<View>(R.id.budgetContainer).isShown)
        assertFalse(view.find<View>(R.id.progressContainer).isShown)
    }

    /**
     * A forwarded message whose JSON is not a task (a task list's) closes the screen.
     */
    @Test
    fun aForwardedMessageThatIsNoTaskClosesTheScreen() {
        project(989123100202L)
        // JSON with dataType "task_list" is not a task.
        val json = """{"dataType":"task_list","data":{"title":"Backlog","sort_key":1}}"""
        val intent = ProjectIntents.openForwardedTask(host, json, peer.peerId)
        // The router activity is built straight from the intent and set up through its lifecycle;
        // it should be finishing once idle.
        val activity = Robolectric.buildActivity(RouterActivity::class.java, intent).setup().get()
        idle()
        assertTrue(activity.isFinishing)
    }

    /**
     * The board's stream opens the project's own chat, where a message goes to the whole group,
     * under no task.
     */
    @Test
    fun theBoardOpensTheProjectsChat() {
        project(989123100301L)
        board.requireView().find<View>(R.id.projectStreamTV).performClick()
        var intent = started(project)
        // Skips intents started earlier until the one for the project chat.
        while (intent.getIntExtra("FRAGMENT_ID", 0) != ProjectIntents.FRAG_PROJECT_CHAT) intent = started(project)
        val chat = open<EntityChatFragment<*>>(intent)
        chat.requireView().find<EditText>(R.id.messageET).setText("Kickoff at nine")
        chat.requireView().find<View>(R.id.sendBtn).performClick()
        val engine = messenger.moduleContext.messagesModule.getConversationEngine(peer)
        waitFor("the message") { engine.items.any { textOf(it) == "Kickoff at nine" && it.isOnServer } }
        // A missing parent counts as 0, meaning no task.
        assertEquals(0L, engine.items.single { textOf(it) == "Kickoff at nine" }.parentId ?: 0L)
        waitFor("the message in the chat") { shown(chat).contains("Kickoff at nine") }
    }

    /**
     * The task's message in the project's chat shows the task, and a tap opens it.
     */
    @Test
    fun aTaskMessageInTheChatOpensItsTask() {
        project(989123100401L)
        val taskId = addTask("Hang the posters")
        val chat = open<EntityChatFragment<*>>(ProjectIntents.openProjectChat(host))
        val list = chat.requireView().find<RecyclerView>(R.id.collection)
        var row: View? = null
        waitFor("the task's row") {
            idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, 4000)
            // Takes the first attached child whose view holder is a TaskHolder.
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { list.getChildViewHolder(it) is TaskHolder }
            row != null
        }
        assertEquals("Hang the posters", row!!.find<TextView>(R.id.txt_title_task).text.toString())
        // Tapping the bubble starts the task screen, with the task id in PARAM_2.
        row!!.find<View>(R.id.fl_bubble).performClick()
        val intent = started(chat.requireActivity())
        assertEquals(ProjectIntents.FRAG_TASK, intent.getIntExtra("FRAGMENT_ID", 0))
        assertEquals(taskId, intent.getLongExtra("PARAM_2", 0))
    }

    /**
     * The deletion check expects null once the task's row is gone.
     */
    private fun stored(taskId: Long): TaskModel? {
        var task: TaskModel? = null
        thread { task = db.taskDao().get(peer.peerId, taskId) }.join()
        return task
    }

    /**
     * android.R.id.button1 is the dialog's positive button. idle() runs before it, so the dialog
     * exists, and after it, so the click's work finishes.
     */
    private fun confirm() {
        idle()
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1)!!.performClick()
        idle()
    }

    /**
     * The task screen changes the task's status through the status sheet, duplicates it,
     * archives it, and deletes a task.
     */
    @Test
    fun theTaskScreenSetsTheStatusDuplicatesArchivesAndDeletes() {
        project(989123100501L)
        val taskId = addTask("Print the flyers")
        val screen = open<TaskReadOnlyFragment>(ProjectIntents.openTask(host, taskId))
        waitFor("the task shown") { idle(); screen.requireView().find<TextView>(R.id.projectStatusBT).text.isNotEmpty() }
        screen.requireView().find<View>(R.id.projectStatusBT).performClick()
        idle()
        val statuses = (screen.childFragmentManager.findFragmentByTag("StatusPicker") as TaskPickStatusFragment)
            .requireView().find<RecyclerView>(R.id.projectTaskStatusRV)
        statuses.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        statuses.layout(0, 0, 1080, 4000)
        (0 until statuses.childCount).map { statuses.getChildAt(it) }
            .single { it.find<TextView>(R.id.statusTV).text == "Doing" }.performClick()
        // The new status must be stored and not pending before duplication, which is why the copy
        // carries DOING.
        waitFor("the status saved") { idle(); stored(taskId)?.let { it.status == TaskStatus.DOING.value && it.pending == 0 } == true }

        menu(screen, R.id.duplicate)
        confirm()
        var copy = 0L
        // The copy is found by the same title, with any id other than the original's.
        waitFor("the copy") {
            thread { copy = db.taskDao().search(peer.peerId, "Print the flyers").map { it.randomId }.firstOrNull { it != taskId } ?: 0L }.join()
            copy != 0L && stored(copy)!!.pending == 0
        }
        assertEquals(TaskStatus.DOING.value, stored(copy)!!.status)

        // Archiving takes effect without a confirmation step.
        menu(screen, R.id.archive)
        waitFor("the task archived") { idle(); stored(taskId)!!.isArchived }

        // The copy is opened in its own screen and deleted there after confirming.
        val other = open<TaskReadOnlyFragment>(ProjectIntents.openTask(host, copy))
        waitFor("the copy shown") { idle(); other.requireView().find<TextView>(R.id.projectStatusBT).text.isNotEmpty() }
        menu(other, R.id.delete)
        confirm()
        waitFor("the copy deleted") { idle(); stored(copy) == null }
    }
}
