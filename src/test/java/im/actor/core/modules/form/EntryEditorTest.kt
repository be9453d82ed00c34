package im.actor.core.modules.form

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.entity.Message
import im.actor.core.entity.MessageState
import im.actor.core.entity.content.system.FormContent
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.form.builder.adapter.FormPagerAdapter
import im.actor.core.modules.form.controller.EntryPagesEditorFragment
import im.actor.core.modules.form.controller.settings.FormSettings
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.hooks.FormHooks
import kotlin.concurrent.thread

/**
 * The entry editor from the program's start: an entry filled in and sent from the form's home,
 * with the form's validation service on loopback, a draft kept, resumed and deleted, an entry
 * edited; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner::class)
class EntryEditorTest : FormScreens() {

    private val schema = """[{"tag":"name","type":1,"title":"Name","required":true,"code":"c_name"},
        {"tag":"note","type":1,"title":"Note"}]"""

    private var hooks: FormHooks? = null

    @After
    fun stopHooks() {
        hooks?.stop()
    }

    private fun entries() = runBlocking { db.entryDao().getList(peer.peerId) }

    private fun drafts(): Int =
        db.openHelper.readableDatabase.query("select count(*) from drafts where peerId = ?", arrayOf<Any>(peer.peerId))
            .use { it.moveToFirst(); it.getInt(0) }

    /**
     * The editor that the home's FAB opens.
     */
    private fun newEntry(home: View): EntryPagesEditorFragment {
        home.find<FloatingActionButton>(R.id.newFAB).performClick()
        val intent = started(form)
        assertEquals(FormIntents.FRAG_ENTRY_PAGES_EDITOR, intent.getIntExtra("FRAGMENT_ID", 0))
        return shown(open(intent))
    }

    private fun shown(editor: EntryPagesEditorFragment): EntryPagesEditorFragment {
        waitFor("the first page") { idle(); fields(editor).isNotEmpty() }
        return editor
    }

    /**
     * The text fields of the page shown, in order.
     */
    private fun fields(editor: EntryPagesEditorFragment): List<AutoCompleteTextView> {
        val position = editor.requireView().find<androidx.viewpager2.widget.ViewPager2>(R.id.entryPagesEditorVP).currentItem
        val page = editor.childFragmentManager.findFragmentByTag("f$position")?.view ?: return emptyList()
        val list = page.find<RecyclerView>(R.id.collection)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        return texts(list)
    }

    private fun texts(view: View): List<AutoCompleteTextView> = when (view) {
        is AutoCompleteTextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun type(editor: EntryPagesEditorFragment, index: Int, text: String) {
        fields(editor)[index].setText(text)
        idle()
    }

    private fun click(editor: EntryPagesEditorFragment, id: Int) {
        editor.requireView().find<View>(id).performClick()
        idle()
    }

    private fun visible(editor: EntryPagesEditorFragment, id: Int) = editor.requireView().find<View>(id).visibility == View.VISIBLE

    /**
     * The message of the dialog shown last, once it is there and says what.
     */
    private fun dialogSaying(what: String): AlertDialog {
        waitFor("a dialog saying $what") {
            idle()
            val d = ShadowDialog.getLatestDialog() as? AlertDialog
            d != null && d.isShowing && d.findViewById<TextView>(android.R.id.message)?.text?.contains(what) == true
        }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * An entry filled in from the home's FAB; the required name left empty stops it with the
     * error dialog; filled in, the entry is sent, the draft that typing kept goes, and the home
     * lists the entry.
     */
    @Test
    fun fillInAndSendAnEntry() {
        val home = openForm(989121001301L, schema).requireView()
        val editor = newEntry(home)
        assertEquals(editor.getString(R.string.form_submit), editor.requireView().find<TextView>(R.id.entryPagesEditorFinishBT).text)
        assertTrue(visible(editor, R.id.entryPagesEditorFinishBT))
        assertFalse(visible(editor, R.id.entryPagesEditorNextPageBT))

        type(editor, 1, "Today")
        click(editor, R.id.entryPagesEditorFinishBT)
        dialogSaying("Name").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(entries().isEmpty())

        type(editor, 0, "Sara")
        waitFor("the draft") { drafts() == 1 && module.tempBaseFormElementList.draftId != -1 }
        click(editor, R.id.entryPagesEditorFinishBT)
        waitFor("the entry") { idle(); entries().singleOrNull()?.isPending == false }
        val data = JSONArray(entries().single().data)
        assertEquals("Sara", (0 until data.length()).map { data.getJSONObject(it) }.single { it.getString("tag") == "name" }.getString("value"))
        assertTrue(editor.requireActivity().isFinishing)
        waitFor("the draft's delete") { drafts() == 0 }
        val list = home.find<RecyclerView>(R.id.formEntryCollectionRV)
        waitFor("the entry on the home") { idle(); list.adapter!!.itemCount == 1 }
    }

    /**
     * The entry editor with the form's validation service (its settings' URL, a stand-in on
     * loopback): a value it refuses keeps the entry with its message shown; the value it accepts
     * is sent.
     */
    @Test
    fun theFormsValidationServiceRefusesThenAccepts() {
        val home = openForm(989121001302L, schema).requireView()
        val hooks = FormHooks().also { this.hooks = it }
        val port = hooks.start(0)
        hooks.rule("c_name", "[A-Z][a-z]+", "A capital, then small letters")
        await(module.setSettings(peer, FormSettings(validation_url = "http://127.0.0.1:$port/validate")))
        val editor = newEntry(home)

        type(editor, 0, "sara")
        click(editor, R.id.entryPagesEditorFinishBT)
        dialogSaying("A capital, then small letters").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(entries().isEmpty())
        assertFalse(editor.requireActivity().isFinishing)

        type(editor, 0, "Sara")
        click(editor, R.id.entryPagesEditorFinishBT)
        waitFor("the entry") { idle(); entries().singleOrNull()?.data?.contains("Sara") == true }
        assertTrue(editor.requireActivity().isFinishing)
    }

    /**
     * The entry editor with a file field: the file picked on the device is uploaded to the group
     * under the entry, and the entry keeps the file's id in place of its path.
     */
    @Test
    fun aPickedFileIsUploadedWithTheEntry() {
        val home = openForm(989121001307L, """[{"tag":"name","type":1,"title":"Name"},
            {"tag":"doc","type":13,"title":"Document","required":true}]""").requireView()
        val editor = newEntry(home)
        val file = java.io.File(editor.requireContext().cacheDir, "report.pdf").apply { writeText("%PDF-1.4 report") }
        type(editor, 0, "Sara")
        val pages = editor.requireView().find<androidx.viewpager2.widget.ViewPager2>(R.id.entryPagesEditorVP).adapter as FormPagerAdapter
        pages.currentFormBuilder!!.doPick("doc", JSONArray(listOf(file.path)).toString())
        click(editor, R.id.entryPagesEditorFinishBT)
        waitFor("the entry") { idle(); entries().singleOrNull()?.isPending == false }
        val data = JSONArray(entries().single().data)
        val doc = (0 until data.length()).map { data.getJSONObject(it) }.single { it.getString("tag") == "doc" }.getString("value")
        assertTrue(FilesUtil.getLocalPaths(doc).isEmpty())
        assertEquals(1, FilesUtil.getRemoteFileIds(doc).size)
        assertTrue(editor.requireActivity().isFinishing)
    }

    /**
     * Values typed into a new entry are kept as a draft when leaving; the home lists it, it
     * resumes with its values, and its delete removes it.
     */
    @Test
    fun aDraftKeptResumedAndDeleted() {
        val home = openForm(989121001303L, schema).requireView()
        val editor = newEntry(home)
        type(editor, 0, "Dar")
        waitFor("the draft") { drafts() == 1 && module.tempBaseFormElementList.draftId != -1 }
        editor.requireActivity().onBackPressed()
        assertTrue(editor.requireActivity().isFinishing)
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(editor.requireActivity()).resultCode)

        val list = home.find<RecyclerView>(R.id.formEntryCollectionRV)
        waitFor("the draft on the home") { idle(); list.adapter!!.itemCount == 1 }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        list.getChildAt(0).performClick()
        val resumed = shown(open(started(form)))
        assertEquals("Dar", fields(resumed)[0].text.toString())

        menu(resumed, R.id.delete)
        val confirm = dialogSaying(resumed.getString(R.string.form_alert_delete_draft))
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the draft's delete") { idle(); drafts() == 0 }
        assertTrue(resumed.requireActivity().isFinishing)
        waitFor("an empty home") { idle(); list.adapter!!.itemCount == 0 }
    }

    /**
     * An entry opened for editing shows its values; the change goes out as the entry's
     * update and is read back.
     */
    @Test
    fun editAnEntry() {
        openForm(989121001304L, schema)
        val rid = RandomUtils.nextRid()
        module.submit(peer, rid, FormContent.create(JSONArray("""[{"tag":"name","value":"Sara"}]""")))
        waitFor("the entry") { entries().any { it.randomId == rid && !it.isPending } }

        val editor = shown(open(FormIntents.openEntryPagesEditor(form, entryId = rid)))
        assertEquals(editor.getString(R.string.form_update), editor.requireView().find<TextView>(R.id.entryPagesEditorFinishBT).text)
        assertEquals("Sara", fields(editor)[0].text.toString())
        type(editor, 0, "Sima")
        click(editor, R.id.entryPagesEditorFinishBT)
        waitFor("the update") { idle(); entries().single().data!!.contains("Sima") }
        assertTrue(editor.requireActivity().isFinishing)
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(editor.requireActivity()).resultCode)
        assertEquals(0, drafts())
    }

    /**
     * Pages: a required field of page 1 keeps page 2 closed; filled, Next opens it (with Finish
     * in place of Next), and Back returns. A page with its own validation URL is asked before
     * leaving it.
     */
    @Test
    fun aRequiredFieldOfAPageBlocksTheNext() {
        val hooks = FormHooks().also { this.hooks = it }
        val port = hooks.start(0)
        hooks.rule("c_city", "[A-Z].*", "A capital first")
        val home = openForm(989121001305L, """[{"tag":"name","type":1,"title":"Name","required":true,"pageTag":"p1"},
            {"tag":"city","type":1,"title":"City","code":"c_city","pageTag":"p1"},
            {"tag":"age","type":1,"title":"Age","pageTag":"p2"}]""").requireView()
        await(module.setPages(peer, """[{"tag":"p1","validationUrl":"http://127.0.0.1:$port/validate"},{"tag":"p2"}]"""))
        waitFor("the pages") { module.hasPages(peer) }
        val editor = newEntry(home)
        val pager = editor.requireView().find<androidx.viewpager2.widget.ViewPager2>(R.id.entryPagesEditorVP)
        val number = editor.requireView().find<TextView>(R.id.entryPagesEditorPageNumberTV)
        assertEquals("1/2", number.text.toString())
        assertTrue(visible(editor, R.id.entryPagesEditorNextPageBT))
        assertFalse(visible(editor, R.id.entryPagesEditorFinishBT))

        click(editor, R.id.entryPagesEditorNextPageBT)
        dialogSaying("Name").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(0, pager.currentItem)

        type(editor, 0, "Sara")
        type(editor, 1, "paris")
        click(editor, R.id.entryPagesEditorNextPageBT)
        dialogSaying("A capital first").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(0, pager.currentItem)

        type(editor, 1, "Paris")
        click(editor, R.id.entryPagesEditorNextPageBT)
        waitFor("page 2") { idle(); pager.currentItem == 1 }
        assertEquals("2/2", number.text.toString())
        assertTrue(visible(editor, R.id.entryPagesEditorFinishBT))
        assertFalse(visible(editor, R.id.entryPagesEditorNextPageBT))
        assertTrue(visible(editor, R.id.entryPagesEditorPreviousPageBT))

        click(editor, R.id.entryPagesEditorPreviousPageBT)
        assertEquals(0, pager.currentItem)
        assertEquals("1/2", number.text.toString())
    }

    /**
     * An entry sent from here is pending until the server has it; one loaded from history never
     * is.
     */
    @Test
    fun pendingUntilTheServerConfirms() {
        openForm(989121001306L, schema)
        val content = FormContent.create(JSONArray("""[{"tag":"name","value":"Sara"}]"""))
        fun update(state: MessageState, type: EntityModule.ChangeType) = thread {
            module.updateMessage(peer, Message(7L, 1, 1, messenger.myUid(), state, null, null, null, null), content, type)
        }.join()
        update(MessageState.PENDING, EntityModule.ChangeType.ADD)
        assertTrue(entries().single().isPending)
        update(MessageState.SENT, EntityModule.ChangeType.ADD)
        assertFalse(entries().single().isPending)
        thread { db.entryDao().delete(peer.peerId, 7L) }.join()
        assertNull(entries().singleOrNull())
        update(MessageState.PENDING, EntityModule.ChangeType.LOAD)
        assertNotNull(entries().singleOrNull { !it.isPending })
    }
}
