/*
 * Checks FormStorage's DAOs, along with JsonProcessor and DisplayConditionUtil, against a new
 * in-memory Room database for each test. Before each test the arch task executor is replaced so
 * that LiveData work runs inline on the test thread; now() relies on this to read a LiveData by
 * adding an observer and removing it straight away. After each test the database is closed and the
 * executor's delegate is cleared. Suspend DAO calls run inside runBlocking, and rows are built
 * with the entry helper, which is never pending.
 */
package im.actor.core.modules.form

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.Room
import im.actor.core.modules.form.entity.Category
import im.actor.core.modules.form.entity.DivisionDisplayModel
import im.actor.core.modules.form.entity.displaycondition.DisplayCondition
import im.actor.core.modules.form.storage.CascadeModel
import im.actor.core.modules.form.storage.CategoryModel
import im.actor.core.modules.form.storage.DraftModel
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.storage.FormStorage
import im.actor.core.modules.form.util.DisplayConditionUtil
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.modules.form.view.entity.FormElement
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The rules of the form module's storage and JSON that the module rests on: the user's list of
 * entries and drafts, the keyword, sender and page filters of the submissions list, the export's
 * date range, dropping a group, and the category and division JSON, and the display conditions a
 * field's editor checks.
 */
@RunWith(RobolectricTestRunner::class)
class FormStorageTest {

    /**
     * A new database is built for each test, so no rows carry over between tests.
     */
    private lateinit var db: FormStorage

    @Before
    fun open() {
        // LiveData is computed and delivered on the calling thread
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            // Reporting every thread as the main thread lets LiveData's main-thread checks pass on
            // the test thread.
            override fun isMainThread() = true
        })
        // Main-thread queries are allowed because the tests call the DAOs on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), FormStorage::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun close() {
        db.close()
        // Clearing the delegate restores the default executor for any test that runs later.
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    /**
     * With the inline executor, observeForever delivers the current value before it returns. The
     * value!! fails if nothing was delivered.
     */
    private fun <T> LiveData<T>.now(): T {
        var value: T? = null
        val observer = Observer<T> { value = it }
        observeForever(observer)
        removeObserver(observer)
        return value!!
    }

    private fun entry(peerId: Int, rid: Long, sender: Int, json: String, time: Long) =
        EntryModel(peerId, rid, sender, json, time, false)

    @Test
    fun userEntriesAndDraftsAreOneListNewestFirst() = runBlocking {
        val entries = db.entryDao()
        // Only rid 10 belongs to user 5 in group 1; rid 11 has another sender and rid 12 another
        // group.
        entries.insertOrUpdate(entry(1, 10, 5, "[\"apple\"]", 100))
        entries.insertOrUpdate(entry(1, 11, 6, "[\"apple pie\"]", 300))
        entries.insertOrUpdate(entry(2, 12, 5, "[\"apple\"]", 400))
        // Draft id 0 lets Room assign the id, which insertOrUpdate returns.
        val draftId = db.draftDao().insertOrUpdate(DraftModel(0, 1, "[\"apricot\"]", 200)).toInt()
        // Saving the draft again under the id it got keeps one row
        db.draftDao().insertOrUpdate(DraftModel(draftId, 1, "[\"apple jam\"]", 250))

        val all = entries.getUserEntriesAndDrafts(1, 5).now()
        // Newest first: the draft dated 250 comes before the entry dated 100.
        assertEquals(listOf(true, false), all.map { it.isDraft })
        assertEquals(DraftModel(draftId, 1, "[\"apple jam\"]", 250), all[0].toDraft())
        assertEquals(entry(1, 10, 5, "[\"apple\"]", 100), all[1].toEntry())
        // The count is one entry plus one draft for user 5 in group 1.
        assertEquals(2, entries.getEntryDraftSize(1, 5))

        // The keyword is matched against the stored JSON text, quote included. "apple" followed by
        // a quote occurs only in entry 10, not in "apple jam".
        assertEquals(listOf(10L), entries.getUserEntriesAndDraftsWithKeyword(1, 5, "apple\"").now().map { it.randomId })
        // A draft in the combined list reports its draft id as its randomId.
        assertEquals(listOf(draftId.toLong()), entries.getUserEntriesAndDraftsWithKeyword(1, 5, "jam").now().map { it.randomId })
    }

    @Test
    fun submissionsFilterByKeywordAndSendersAndPage() = runBlocking {
        val entries = db.entryDao()
        // rids 1 to 5 are dated i × 10. Even rids (2 and 4) are sent by 7 and odd rids (1, 3 and
        // 5) by 8. rids 3 to 5 contain "red". The entry in group 3 must never show up.
        for (i in 1..5) entries.insertOrUpdate(entry(1, i.toLong(), if (i % 2 == 0) 7 else 8, "[\"v$i\",\"${if (i > 2) "red" else "blue"}\"]", i * 10L))
        entries.insertOrUpdate(entry(3, 99, 7, "[\"red\"]", 5))

        assertEquals(listOf(5L, 4L, 3L), entries.getEntriesWithKeyword(1, "red").map { it.randomId })
        // "red" and sender 7 together leave only rid 4.
        assertEquals(listOf(4L), entries.getEntriesWithKeywordSenderIds(1, "red", listOf(7)).map { it.randomId })
        assertEquals(listOf(4L, 2L), entries.getEntriesWithSenderIdsLive(1, listOf(7)).now().map { it.randomId })
        assertEquals(3, entries.getEntriesWithKeywordCount(1, "red").now())
        assertEquals(1, entries.getEntriesWithKeywordSenderIdsCount(1, "red", listOf(7)).now())
        // Each sender is listed once; the result is sorted because its order is not checked.
        assertEquals(listOf(7, 8), entries.getAllSenders(1).sorted())

        // Pages follow one another without gaps or repeats
        assertEquals(listOf(5L, 4L), entries.getPagedEntries(1, 2, 0).map { it.randomId })
        // Limit 2 with offset 2 skips rids 5 and 4. Offset 4 then leaves only rid 1.
        assertEquals(listOf(3L, 2L), entries.getPagedEntries(1, 2, 2).map { it.randomId })
        assertEquals(listOf(1L), entries.getPagedEntries(1, 2, 4).map { it.randomId })
        // "red" and sender 8 give rids 5 and 3 in that order, and offset 1 skips rid 5.
        assertEquals(listOf(3L), entries.getPagedEntriesWithKeywordSenderIds(1, "red", listOf(8), 10, 1).map { it.randomId })

        // The server's ack clears the pending mark
        entries.insertOrUpdate(entry(1, 6, 7, "[]", 60).copy(pending = true))
        // The row is found by group and random id.
        entries.updatePending(1, 6, false)
        assertEquals(false, entries.get(1, 6)!!.isPending)
    }

    @Test
    fun exportDateRangeIsInclusive() = runBlocking {
        val entries = db.entryDao()
        // Three entries whose rid equals their date: 100, 200 and 300.
        for (t in listOf(100L, 200L, 300L)) entries.insertOrUpdate(entry(1, t, 5, "[]", t))

        // Both ends of the range are inclusive, and results come newest first.
        assertEquals(listOf(300L, 200L), entries.getListBetween(1, 200, 300).map { it.date })
        assertEquals(listOf(300L, 200L), entries.getListAfter(1, 200).map { it.date })
        assertEquals(listOf(200L, 100L), entries.getListBefore(1, 200).map { it.date })
    }

    @Test
    fun deletingAGroupLeavesTheOthers() = runBlocking {
        // Groups 1 and 2 get the same entry, category, draft and cascade rows, so the test can
        // show that only group 1's rows go.
        for (peerId in listOf(1, 2)) {
            db.entryDao().insertOrUpdate(entry(peerId, 10, 5, "[]", 100))
            db.categoryDao().insertOrUpdate(CategoryModel.create(peerId, 11, 5, Category("c", 1), false))
            db.draftDao().insertOrUpdate(DraftModel(0, peerId, "[]", 100))
            db.cascadeDao().insertCascadeData(peerId, "t", "[]", "v1")
        }

        db.delete(1)

        // Group 1 ends with no entries and no categories.
        assertEquals(0, db.entryDao().getList(1).size + db.categoryDao().getAllLive(1).now().size)
        assertEquals(0, db.entryDao().getEntryDraftSize(1, 5))
        assertNull(db.cascadeDao().get(1, "t"))
        // Group 2 still holds its entry and its draft, 1 + 1 = 2.
        assertEquals(2, db.entryDao().getEntryDraftSize(2, 5))
        assertEquals(1, db.categoryDao().getAllLive(2).now().size)
        assertEquals(CascadeModel(2, "t", "[]", "v1"), db.cascadeDao().get(2, "t"))
    }

    @Test
    fun categoryAndDivisionJson() {
        val category = Category("Urgent", 42)
        assertEquals(category, JsonProcessor.parse(JsonProcessor.toJson(category)))
        // An entry's message, another kind of JSON and broken JSON are no category
        assertNull(JsonProcessor.parse("{\"dataType\":\"form\",\"data\":[]}"))
        assertNull(JsonProcessor.parse("[1,2]"))
        assertNull(JsonProcessor.parse("{"))

        // All six flags survive the round trip, and the mix of true and false shows each one keeps
        // its own slot.
        val divisions = DivisionDisplayModel(true, true, false, true, false, true)
        assertEquals(divisions, JsonProcessor.getDivisionsFromDisplay(JsonProcessor.getDisplayFromDivisions(divisions)))
    }

    @Test
    fun displayConditionFormula() {
        val context = RuntimeEnvironment.getApplication()
        val fields = listOf("a", "b", "c").map { tag -> FormElement().also { it.tag = tag } }
        // The numbers 1 to 3 are the ids that a formula refers to.
        val conditions = arrayListOf(
            DisplayCondition.Condition(1, "a", "=", "x"),
            DisplayCondition.Condition(2, "b", ">", "3"),
            DisplayCondition.Condition(3, "a", "!=", "y")
        )
        // A formula that uses ids 1 to 3 with and, or and parentheses is accepted.
        assertTrue(DisplayConditionUtil.isFormulaValid(DisplayCondition(conditions, "1 and (2 or 3)"), fields, context))
        // An empty formula is accepted as well.
        assertTrue(DisplayConditionUtil.isFormulaValid(DisplayCondition(conditions, ""), fields, context))
        // These are, in turn: an unclosed parenthesis, an id with no condition, two ids with no
        // operator between them, and a leading operator.
        for (formula in listOf("1 and (2 or 3", "1 and 4", "1 2", "or 1")) {
            assertFalse(formula, DisplayConditionUtil.isFormulaValid(DisplayCondition(conditions, formula), fields, context))
        }
        // A condition on a field the form no longer has
        assertFalse(DisplayConditionUtil.isFormulaValid(DisplayCondition(conditions, "1"), fields.drop(1), context))

        // Field c is shown on "1 or 3", and both conditions test field a.
        fields[2].displayConditions = JsonProcessor.getDisplayConditionsJson(DisplayCondition(conditions, "1 or 3"))
        // c is returned once for each of its conditions on a, hence twice.
        assertEquals(listOf("c", "c"), DisplayConditionUtil.getRelatedConditionElements("a", fields).map { it.tag })
        // No field's conditions refer to c, so the result is empty.
        assertEquals(emptyList<FormElement>(), DisplayConditionUtil.getRelatedConditionElements("c", fields))
    }
}
