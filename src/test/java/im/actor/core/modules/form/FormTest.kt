package im.actor.core.modules.form

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.entity.content.system.FormContent
import im.actor.core.modules.form.controller.EntryFragment
import im.actor.core.modules.form.controller.EntryTabActivity
import im.actor.core.modules.form.entity.Category
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The form module from the program's start: a signed-in user opens a FORM group from the main
 * screen, against the stand-in server on the build's endpoint.
 */
@RunWith(RobolectricTestRunner::class)
class FormTest : FormScreens() {

    private val schema = """[{"tag":"name","type":1,"title":"Name","required":true}]"""

    private fun entries() = runBlocking { db.entryDao().getList(peer.peerId) }

    private fun categories(): List<String> =
        db.openHelper.readableDatabase.query("select title from categories where peerId = ? and pending = 0",
            arrayOf<Any>(peer.peerId)).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    private fun send(name: String): Long {
        val rid = RandomUtils.nextRid()
        module.submit(peer, rid, FormContent.create(JSONArray("""[{"tag":"name","value":"$name"}]""")))
        waitFor("the entry $name") { entries().any { it.randomId == rid && !it.isPending } }
        return rid
    }

    /**
     * Entries and categories follow the group's messages: a sent entry is stored and loses
     * its pending mark once on the server, its edit overwrites the row, its delete removes it; a
     * category lands in its table and goes with its message.
     */
    @Test
    fun entriesAndCategoriesFollowTheGroupsMessages() {
        openForm(989121000101L, schema)
        val rid = send("Sara")
        assertTrue(entries().single().data!!.contains("Sara"))
        await(module.updateEntry(peer, FormContent.create(JSONArray("""[{"tag":"name","value":"Sima"}]""")).rawJson, rid))
        waitFor("the edit") { entries().single().data!!.contains("Sima") }
        await(module.deleteMessages(peer, longArrayOf(rid)))
        waitFor("the delete") { entries().isEmpty() }

        val category = RandomUtils.nextRid()
        module.addCategory(peer, Category("Urgent"), category)
        waitFor("the category") { categories() == listOf("Urgent") }
        module.deleteCategory(peer, category)
        waitFor("the category's delete") { categories().isEmpty() }
    }

    /**
     * The form's home lists my entries and drafts; an entry opens in its own screen, a
     * draft resumes in the entry editor; a form with no schema offers no new entry.
     */
    @Test
    fun myEntriesAndDrafts() {
        val home = openForm(989121000102L, schema)
        send("Sara")
        val draft = runBlocking { module.insertDraft(peer, """[{"tag":"name","value":"Dar"}]""") }
        val list = home.requireView().find<RecyclerView>(R.id.formEntryCollectionRV)
        waitFor("the entry and the draft") { idle(); list.adapter!!.itemCount == 2 }
        assertEquals("2", home.requireView().find<TextView>(R.id.count).text.toString())
        assertTrue(home.requireView().find<com.google.android.material.floatingactionbutton.FloatingActionButton>(R.id.newFAB).isOrWillBeShown)

        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        rows.forEach { it.performClick() }
        val opened = listOf(started(form), started(form))
        val entry = opened.single { it.component!!.className == EntryTabActivity::class.java.name }
        assertEquals(entries().single().randomId, entry.getLongExtra("PARAM_2", 0))
        val resumed = opened.single { it.getIntExtra("FRAGMENT_ID", 0) == FormIntents.FRAG_ENTRY_PAGES_EDITOR }
        assertEquals(draft, resumed.getIntExtra("PARAM_2", -1))
        open<EntryFragment>(entry)

        await(module.setSchema(peer, "[]"))
        val fab = home.requireView().find<com.google.android.material.floatingactionbutton.FloatingActionButton>(R.id.newFAB)
        waitFor("the new entry button gone") { home.onResume(); !fab.isOrWillBeShown }
    }
}
