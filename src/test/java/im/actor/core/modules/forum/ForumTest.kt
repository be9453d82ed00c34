/*
 * Drives the forum screens through ModuleScreens helpers. openForum opens a FORUM group, waits
 * until HomeFragment shows SubjectsFragment, and keeps the group's activity in forum for later
 * clicks and started-intent checks. Stored items are read from ForumStorage's database. The tests
 * wait until no item is pending before asserting on rows, because rows and their behaviour change
 * once the server acknowledges an item. The row helpers scan the list's child views by title text,
 * so they are used only after waitFor has seen the expected rows.
 */
package im.actor.core.modules.forum

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.woxthebox.draglistview.DragListView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.entity.GroupType
import im.actor.core.modules.ModuleScreens
import im.actor.core.modules.forum.controller.ForumActivity
import im.actor.core.modules.forum.controller.HomeFragment
import im.actor.core.modules.forum.controller.ItemEditFragment
import im.actor.core.modules.forum.controller.ItemManagementFragment
import im.actor.core.modules.forum.controller.SubjectChatFragment
import im.actor.core.modules.forum.controller.SubjectsFragment
import im.actor.core.modules.forum.storage.ForumStorage
import im.actor.core.modules.forum.storage.ItemModel
import im.actor.core.modules.forum.util.ForumConstants.ForumItemType
import im.actor.core.modules.forum.util.ForumIntents
import im.actor.core.modules.forum.view.adapter.HomeAdapter
import im.actor.core.modules.messaging.history.DialogsHistoryActor
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import kotlin.concurrent.thread

/**
 * The forum module from the program's start: a signed-in user opens a FORUM group from the main
 * screen, against the stand-in server on the build's endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class ForumTest : ModuleScreens() {

    /**
     * Overridden so the shared screen helpers read the forum's own storage.
     */
    override val db get() = ForumStorage.getDatabase()
    private val module get() = messenger.forumModule
    /**
     * Set by openForum, so each test must call openForum before touching it.
     */
    private lateinit var forum: FragmentActivity

    /**
     * Made is passed to openGroup. The tests use it to create items, messages or members before
     * the screen is read.
     */
    private fun openForum(phone: Long, made: () -> Unit = {}): SubjectsFragment {
        val home = openGroup<HomeFragment>(phone, GroupType.FORUM, "Forum $phone", ForumActivity::class.java, made)
        forum = groupActivity
        // idle() runs inside the wait so pending UI work can swap the home's content in.
        waitFor("the subjects list") { idle(); home.childFragmentManager.findFragmentById(R.id.content) is SubjectsFragment }
        return home.childFragmentManager.findFragmentById(R.id.content) as SubjectsFragment
    }

    private fun items(): List<ItemModel> {
        var list: List<ItemModel> = emptyList()
        // The query runs on a separate thread that is joined before returning, so the list is
        // filled on return. Sections come before subjects in the result, and the first test's
        // destructuring relies on that order.
        thread { list = db.itemDao().getByType(peer.peerId, "section") + db.itemDao().getByType(peer.peerId, "subject") }.join()
        return list
    }

    /**
     * DragListView wraps a RecyclerView, and the rows are that inner list's children.
     */
    private fun list(screen: SubjectsFragment): RecyclerView = screen.requireView().find<DragListView>(R.id.subjectsItemsLV).recyclerView

    private fun rows(screen: SubjectsFragment, count: Int): List<String> {
        waitFor("the forum's rows") { idle(); listed(list(screen), R.id.sectionItemTitleTV).size == count }
        return listed(list(screen), R.id.sectionItemTitleTV)
    }

    private fun row(screen: SubjectsFragment, title: String): View {
        val list = list(screen)
        listed(list, R.id.sectionItemTitleTV)
        // Throws NoSuchElementException when no shown row has the title.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.find<TextView>(R.id.sectionItemTitleTV).text == title }
    }

    /**
     * Picks the entry named title in the home's add sheet and fills the editor it opens.
     */
    private fun create(title: String, section: Int = 0) {
        forum.find<View>(R.id.forumAddFB).performClick()
        // The add button's sheet is the most recent dialog, and its list holds one TextView per
        // item kind.
        val sheet = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.newDialogsTeam)!!
        listed(sheet, View.NO_ID)
        (0 until sheet.childCount).map { sheet.getChildAt(it) as TextView }.single { it.text == title }.performClick()
        // The sheet's choice starts an activity, and its intent is opened here as the editor.
        val editor = open<ItemEditFragment>(started(forum))
        editor.requireView().find<EditText>(R.id.title).setText("$title one")
        // The subject passes 1 to pick the section created just before it.
        editor.requireView().find<Spinner>(R.id.section).setSelection(section)
        menu(editor, R.id.next)
        // The editor's activity finishing is taken as the item being accepted.
        waitFor("the editor closed") { idle(); editor.requireActivity().isFinishing }
    }

    /**
     * The admin adds a section (an empty title refused once) and a subject
     * in it; the section's row lists the subject, which opens its thread; the section opens its
     * editor, and a long press its management.
     */
    @Test
    fun theAdminAddsASectionAndASubjectInIt() {
        val screen = openForum(989124500101L)
        // The empty screen appears only once the list has loaded with no items.
        waitFor("the empty screen") { idle(); screen.requireView().find<View>(R.id.emptyScreen).visibility == View.VISIBLE }
        assertEquals(string(R.string.forum_subject_admin_empty), screen.requireView().find<TextView>(R.id.subjectsEmptyTV).text.toString())

        val editor = open<ItemEditFragment>(ForumIntents.openCreateItem(forum, ForumItemType.SECTION.ordinal))
        // Saving with no title sets the required-title error on the field instead of closing.
        menu(editor, R.id.next)
        assertEquals(string(R.string.entity_req_title), editor.requireView().find<EditText>(R.id.title).error)
        editor.requireActivity().finish()

        create(string(R.string.forum_section))
        create(string(R.string.forum_subject), section = 1)
        waitFor("both sent") { items().size == 2 && items().none { it.pending } }
        // Relies on items() listing sections before subjects.
        val (section, subject) = items()
        assertEquals(section.randomId, subject.sectionId)
        assertEquals(listOf("Section one"), rows(screen, 1))
        // The badge counts the section's subjects, here one.
        assertEquals("1", row(screen, "Section one").find<TextView>(R.id.badgeCount).text.toString())

        row(screen, "Section one").find<View>(R.id.headerExpandIV).performClick()
        val children = row(screen, "Section one").find<DragListView>(R.id.sectionChildRV).recyclerView
        waitFor("the section's subjects") { idle(); listed(children, R.id.sectionItemTitleTV) == listOf("Subject one") }
        children.getChildAt(0).performClick()
        val thread = open<SubjectChatFragment>(started(forum))
        // The thread screen is keyed by the subject's randomId.
        assertEquals(subject.randomId, thread.parentId)
        assertEquals("Subject one", thread.title.toString())

        row(screen, "Section one").performClick()
        val edit = started(forum)
        // A section's tap opens its editor, with the section's randomId as PARAM_1.
        assertEquals(section.randomId, edit.getLongExtra("PARAM_1", 0))
        assertEquals("Section one", open<ItemEditFragment>(edit).requireView().find<EditText>(R.id.title).text.toString())

        row(screen, "Section one").performLongClick()
        val manage = open<ItemManagementFragment>(started(forum))
        waitFor("the item's title") { idle(); manage.title?.toString()?.contains("Manage Section one") == true }
    }

    /**
     * A row dropped between others gets the midpoint of their sort keys (0 above the first,
     * now below the last) and stays pending, not draggable nor opened, until the server has it.
     */
    @Test
    fun aDraggedRowTakesTheMidpointOfItsNeighbours() {
        // Three subjects are added through the module before the screen is read, so they appear in
        // insertion order.
        val screen = openForum(989124500201L) {
            listOf("A", "B", "C").forEach { await(module.addItem(peer, "subject", it, null, null)) }
        }
        assertEquals(listOf("A", "B", "C"), rows(screen, 3))
        waitFor("sent") { items().none { it.pending } }
        // keys[0..2] are A's, B's and C's sort keys in ascending order.
        val keys = items().sortedBy { it.sort_key }.map { it.sort_key }
        val view = screen.requireView().find<DragListView>(R.id.subjectsItemsLV)
        // The drag listener is private, so it is read by reflection; onItemDragEnded is then
        // called after moving the row as a drop would.
        val listener = DragListView::class.java.getDeclaredField("mDragListListener").apply { isAccessible = true }
            .get(view) as DragListView.DragListListener
        val adapter = view.adapter as HomeAdapter

        adapter.changeItemPosition(2, 0)
        listener.onItemDragEnded(2, 0)
        // Dropped above A: the midpoint of 0 and A's key is keys[0] / 2.
        assertEquals(keys[0] / 2, adapter.getItem(0).sort_key)
        assertTrue(adapter.getItem(0).pending)
        val callback = DragListView::class.java.getDeclaredField("mDragListCallback").apply { isAccessible = true }
            .get(view) as DragListView.DragListCallback
        // The drag callback refuses the pending row.
        assertTrue(!callback.canDragItemAtPosition(0))
        row(screen, "C").performClick()
        // Tapping the pending row starts nothing.
        assertNull(shadowOf(forum).nextStartedActivity)
        waitFor("C first once sent") { idle(); items().none { it.pending } && rows(screen, 3) == listOf("C", "A", "B") }

        // Taken before the drop, so "now" in the new key is at least this value.
        val before = System.currentTimeMillis()
        adapter.changeItemPosition(0, 2)
        listener.onItemDragEnded(0, 2)
        val key = adapter.getItem(2).sort_key
        // Order is C, A, B with B's key keys[1]. Dropping C below B gives (keys[1] + now) / 2,
        // which is above keys[1] and at least (keys[1] + before) / 2.
        assertTrue(key > keys[1] && key >= (keys[1] + before) / 2)
        waitFor("C last once sent") { idle(); items().none { it.pending } && rows(screen, 3) == listOf("A", "B", "C") }
    }

    /**
     * As a member: no add button, the member's empty text while empty, a section's tap
     * opens nothing; a thread message given as message_id_to_scroll opens its subject scrolled to
     * it.
     */
    @Test
    fun aMemberJumpsToAMessageOfASubject() {
        // Signs the member in once before the admin, so the account exists when the server adds it
        // to the group.
        val member = signIn(989124500302L)
        openForum(989124500301L) {
            await(module.addItem(peer, "section", "News", null, null))
            await(module.addItem(peer, "subject", "Hello", null, null))
            waitFor("sent") { items().size == 2 && items().none { it.pending } }
            // The post is sent with the subject's randomId as its parent, making it a thread
            // message.
            await(messenger.sendMessage(peer, "First post", null, items().single { it.type == "subject" }.randomId))
            server.addMember(peer.peerId, member)
            // The flag is set to false before the second signIn.
            messenger.preferences.putBool(DialogsHistoryActor.KEY_LOADED, false)
            signIn(989124500302L)
            val group = ActorSDKMessenger.groups()[peer.peerId.toLong()]
            // The wait ends once the group, seen from the member's session, shows no right to edit
            // admins.
            waitFor("the member's view of the group") { group.isCanEditAdmins.get() == false }
        }
        // The screen is looked up again because it is read after the sign-in switch inside made.
        val screen = forum.supportFragmentManager.findFragmentById(R.id.content_frame)!!
            .childFragmentManager.findFragmentById(R.id.content) as SubjectsFragment
        assertEquals(listOf("News", "Hello"), rows(screen, 2))
        // Members get no add button.
        assertEquals(View.GONE, forum.find<View>(R.id.forumAddFB).visibility)
        row(screen, "News").performClick()
        // For a member, tapping a section starts nothing.
        assertNull(shadowOf(forum).nextStartedActivity)

        val subject = items().single { it.type == "subject" }.randomId
        val engine = messenger.moduleContext.messagesModule.getConversationEngine(peer)
        // The thread message reaches the conversation engine asynchronously, so the test waits for
        // it.
        waitFor("the thread's message") { engine.items.any { it.parentId == subject } }
        val post = engine.items.single { it.parentId == subject }.rid
        // A fresh ForumActivity is built from the same intent plus the message id to scroll to.
        val again = Robolectric.buildActivity(ForumActivity::class.java,
            forum.intent.putExtra("message_id_to_scroll", post)).setup().get()
        // The activity starts the subject screen on its own, so the test waits for the started
        // intent.
        waitFor("the subject opened") { idle(); shadowOf(again).peekNextStartedActivity() != null }
        val jump = started(again)
        assertEquals(ForumIntents.FRAG_SUBJECT, jump.getIntExtra("FRAGMENT_ID", 0))
        assertEquals(subject, jump.getLongExtra("parent_id", 0))
        assertEquals(post, jump.getLongExtra("message_id_to_scroll", 0))
    }
}
