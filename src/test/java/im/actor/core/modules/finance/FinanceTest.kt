/*
 * Drives the finance module in Robolectric from RootActivity into FinanceActivity, against one
 * StandInServer per class on the port of the build's first endpoint. Each test calls openLedger
 * with its own phone number; that signs in, creates a FINANCE group and sets messenger, module,
 * peer and finance, which the other helpers depend on. Screens are opened from started intents or
 * group shortcuts, and results are read straight from FinanceStorage's tables. Later tests feed
 * messages to updateMessage off the main thread to check the storage rules, and the last one
 * checks DateUtils' period bounds without any UI.
 */
package im.actor.core.modules.finance

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.AndroidMessenger
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.MessageState
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.AdminSourceContent
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityPickMemberForMembersFragment
import im.actor.core.modules.finance.controller.ChartTotalFragment
import im.actor.core.modules.finance.controller.FinanceActivity
import im.actor.core.modules.finance.controller.FinanceFilterFragment
import im.actor.core.modules.finance.controller.HomeFragment
import im.actor.core.modules.finance.controller.ReportFragment
import im.actor.core.modules.finance.controller.RouterActivity
import im.actor.core.modules.finance.controller.TransactionFragment
import im.actor.core.modules.finance.controller.TransactionTabActivity
import im.actor.core.modules.finance.controller.settings.CategoriesAddFragment
import im.actor.core.modules.finance.controller.settings.CategoriesFragment
import im.actor.core.modules.finance.controller.settings.ExportFragment
import im.actor.core.modules.finance.controller.settings.SettingsFragment
import im.actor.core.modules.finance.controller.settings.SourcesFragment
import im.actor.core.modules.finance.controller.settings.TagsAddFragment
import im.actor.core.modules.finance.controller.settings.TagsFragment
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.entity.Source
import im.actor.core.modules.finance.entity.Tag
import im.actor.core.modules.finance.entity.Transaction
import im.actor.core.modules.finance.storage.FinanceStorage
import im.actor.core.modules.finance.storage.TransactionModel
import im.actor.core.modules.finance.util.FinanceConstants
import im.actor.core.modules.finance.util.JsonProcessor
import im.actor.core.modules.finance.view.TagInput
import im.actor.core.modules.messaging.history.DialogsHistoryActor
import im.actor.sdk.R
import im.actor.sdk.controllers.dialogs.HomeDialogsFragment
import im.actor.sdk.controllers.root.RootActivity
import im.actor.sdk.controllers.root.RootFragment
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DateUtils
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.server.StandInServer
import java.io.File
import java.time.Duration
import java.util.Calendar
import kotlin.concurrent.thread

/**
 * The finance module from the program's start: a signed-in user opens a FINANCE group from the
 * main screen's home list, against the stand-in server on the build's endpoint; then the rules
 * they rest on.
 */
@RunWith(RobolectricTestRunner::class)
class FinanceTest {

    /**
     * One server serves every test; the messenger comes from ActorSDKMessenger with no endpoint
     * given here, so the server must listen on the port of BuildConfig.ENDPOINTS[0].
     */
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer()
            server.start(java.net.URI(im.actor.sdk.BuildConfig.ENDPOINTS[0]).port)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
        }
    }

    /**
     * Set by openLedger; any helper that runs before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var messenger: AndroidMessenger
    private lateinit var module: FinanceModule
    private lateinit var peer: Peer
    private lateinit var finance: FinanceActivity
    /**
     * A getter, so each use asks FinanceStorage for the database again.
     */
    private val db get() = FinanceStorage.getDatabase()

    /**
     * Signs in, makes a FINANCE group, opens the main screen and taps the group's row; the
     * group's screen then shows its ledger.
     */
    private fun openLedger(phone: Long, newGroup: Boolean = false): HomeFragment {
        // The device is online (the forms check it before an edit)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // The capability is attached to the active network, so a connectivity check on the forms
        // finds internet.
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        messenger = ActorSDKMessenger.messenger()
        // The hash from requestStartPhoneAuth goes straight into validateCode, and both are
        // awaited before the group is created.
        await(messenger.validateCode(await(messenger.requestStartPhoneAuth(phone)), "1"))
        // The phone number makes the title differ between tests, so row finds only this test's
        // group.
        val title = "Ledger $phone"
        // Created with no other members; the returned group id becomes the peer that all helpers
        // and DAO queries use.
        peer = Peer.group(await(messenger.createGroup(title, null, IntArray(0), GroupType.FINANCE.apiGroupType,
            null, null, null)))
        module = messenger.financeModule
        // The home list is only filled once dialog history is marked loaded, so RootActivity is
        // built only after that.
        waitFor("the dialogs' history") { messenger.preferences.getBool(DialogsHistoryActor.KEY_LOADED, false) }
        await(messenger.loadBrandConfig())
        // The main looper is idled after setup so the home fragments exist before the first page
        // of the pager is selected.
        val root = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        root.find<ViewPager2>(R.id.rootPager).setCurrentItem(0, false)
        val tabs = root.supportFragmentManager.findFragmentById(R.id.root) as RootFragment
        val home = tabs.childFragmentManager.fragments.filterIsInstance<HomeDialogsFragment>().single()
            .requireView().find<RecyclerView>(R.id.collection)
        waitFor("the group's row") { row(home, title) != null }
        // Drains intents the main screen started on its own, so the next nextStartedActivity is
        // the one from the group's row.
        while (shadowOf(root).nextStartedActivity != null) {
            // the main screen's own requests (permissions)
        }
        row(home, title)!!.performClick()
        val intent = shadowOf(root).nextStartedActivity
        assertEquals(FinanceActivity::class.java.name, intent.component!!.className)
        // The group-creation screen marks a new group so
        intent.putExtra("is_new_group", newGroup)
        // The intent from the row, carrying is_new_group, is what builds the group screen.
        finance = Robolectric.buildActivity(FinanceActivity::class.java, intent).setup().get()
        // The ledger fragment is added after setup returns, so the test waits for it in
        // content_frame.
        waitFor("the ledger") { finance.supportFragmentManager.findFragmentById(R.id.content_frame) is HomeFragment }
        return finance.supportFragmentManager.findFragmentById(R.id.content_frame) as HomeFragment
    }

    /**
     * These throw a NullPointerException on a missing id, so a wrong layout fails at the lookup
     * itself.
     */
    private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!
    private fun <T : View> Activity.find(id: Int): T = findViewById<T>(id)!!
    private fun <T : View> android.app.Dialog.find(id: Int): T = findViewById<T>(id)!!

    /**
     * Looks only at children already laid out, comparing each R.id.title text exactly; returns
     * null while the row is not yet bound.
     */
    private fun row(list: RecyclerView, title: String): View? {
        for (i in 0 until list.childCount) {
            val text = list.getChildAt(i).findViewById<TextView>(R.id.title)
            if (text != null && title == text.text.toString()) {
                return list.getChildAt(i)
            }
        }
        return null
    }

    /**
     * The screen the intent opens, once its fragment stands.
     */
    private inline fun <reified F : Fragment> open(intent: Intent): F {
        // The activity class is taken from the intent's component, so one helper opens any screen;
        // a class that is not a FragmentActivity fails in asSubclass.
        val cls = Class.forName(intent.component!!.className).asSubclass(FragmentActivity::class.java)
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        waitFor("the screen") { activity.supportFragmentManager.findFragmentById(R.id.content_frame) is F }
        return activity.supportFragmentManager.findFragmentById(R.id.content_frame) as F
    }

    /**
     * nextStartedActivity takes the intent off the queue, so each started intent can be read only
     * once; an empty queue gives null.
     */
    private fun started(from: Activity): Intent = shadowOf(from).nextStartedActivity

    /**
     * Asks for the shortcuts of the group's info page and keeps the one with the key; single
     * throws when none or several match.
     */
    private fun shortcut(key: String): Intent =
        messenger.groupShortcuts.getShortcuts(finance, ActorSDKMessenger.groups()[peer.peerId.toLong()], "GROUP_INFO")
            .single { it.key == key }.intent

    /**
     * Calls the fragment's handler with a RoboMenuItem, so no real menu has to be shown.
     */
    private fun menu(fragment: Fragment, id: Int) = fragment.onOptionsItemSelected(RoboMenuItem(id))

    /**
     * Builds a fresh menu and lets the fragment fill it, so visibility reflects the fragment's
     * state at this moment; an id the fragment does not add fails on the null item.
     */
    private fun menuItemVisible(fragment: Fragment, id: Int): Boolean {
        val menu = MenuBuilder(fragment.requireContext())
        fragment.onCreateOptionsMenu(menu, fragment.requireActivity().menuInflater)
        return menu.findItem(id).isVisible
    }

    /**
     * The DAO reads run under runBlocking, so each helper returns the table's current rows
     * synchronously on the calling thread.
     */
    private fun transactions() = runBlocking { db.transactionDao().getAll(peer.peerId) }
    /**
     * Both category types are joined, because the DAO reads one type at a time.
     */
    private fun categories() = runBlocking { db.categoryDao().getAllWithType(peer.peerId, Tag.Type.CAT_IN) +
            db.categoryDao().getAllWithType(peer.peerId, Tag.Type.CAT_OUT) }
    private fun sources() = runBlocking { db.sourceDao().getAll(peer.peerId) }
    private fun tags() = runBlocking { db.tagDao().getAll(peer.peerId) }

    /**
     * Sends without awaiting, then waits until a row with this title is stored and no longer
     * pending; titles must therefore differ within a test.
     */
    private fun add(type: TransactionContent.Type, title: String, amount: Double, date: Long = System.currentTimeMillis(),
                    categoryId: Long? = null, sourceId: Long? = null, tagIds: List<Long>? = null) {
        module.addTransaction(peer, Transaction(date, type, title, amount, categoryId, sourceId, null, tagIds, null))
        waitFor("the transaction $title") { transactions().any { it.title == title && !it.pending } }
    }

    /**
     * As the core calls the module: off the main thread.
     */
    private fun offMain(block: () -> Unit) = thread { block() }.join()

    /**
     * Measuring and laying out a 1000 by 5000 box makes the list bind rows; rows without a title
     * view are dropped, so headers and charts do not appear in the result.
     */
    private fun listed(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() }
    }

    /**
     * Ledger rows follow the group's messages: a sent transaction is stored, its edit
     * overwrites the same row, its delete removes it; sources, tags and categories land in their
     * tables; the group's removal clears them all.
     */
    @Test
    fun ledgerRowsFollowTheGroupsMessages() {
        openLedger(989120000801L)
        // An IN transaction of 100 that is edited and deleted below.
        add(TransactionContent.Type.IN, "Salary", 100.0)
        val row = transactions().single()
        row.amount = 150.0
        // The edit goes out as an update of the stored row, so it keeps its randomId.
        await(module.updateTransaction(peer, row))
        waitFor("the edit") { transactions().singleOrNull()?.amount == 150.0 }
        // The edit replaced the row rather than adding one.
        assertEquals(row.randomId, transactions().single().randomId)
        await(module.deleteMessages(peer, longArrayOf(row.randomId)))
        waitFor("the delete") { transactions().isEmpty() }

        module.addSource(peer, Source(AdminSourceContent.Type.BANK, "Bank", 0, "6037", "1001", 1))
        module.addTag(peer, Tag("Trip", "#ff0000", Tag.Type.TAG, 2))
        module.addCategory(peer, Tag("Rent", null, Tag.Type.CAT_OUT, 3))
        add(TransactionContent.Type.OUT, "Hotel", 40.0)
        // The transaction added just before is waited on inside add; here the other three tables
        // must each hold exactly one row.
        waitFor("the other rows") { sources().size == 1 && tags().size == 1 && categories().size == 1 }
        assertEquals("Rent", categories().single().title)

        // Deleting the group must empty all four tables for this peer.
        await(messenger.deleteGroup(peer.peerId))
        waitFor("the group's rows gone") {
            transactions().isEmpty() && sources().isEmpty() && tags().isEmpty() && categories().isEmpty()
        }
    }

    /**
     * A new group gets the default categories; the ledger lists its transactions under the
     * total and in/out charts.
     */
    @Test
    fun ledgerListsTransactionsUnderCharts() {
        // newGroup true makes the group screen add the default categories.
        val home = openLedger(989120000802L, newGroup = true)
        // The expected count is both default string arrays together, for example 5 incomes and 7
        // expenses would give 12.
        val defaults = finance.resources.getStringArray(R.array.finance_default_in_tags).size +
                finance.resources.getStringArray(R.array.finance_default_out_tags).size
        waitFor("the default categories") { categories().size == defaults }
        add(TransactionContent.Type.IN, "Salary", 100.0)
        add(TransactionContent.Type.OUT, "Rent", 40.0)

        val list = home.requireView().find<RecyclerView>(R.id.collection)
        // Three adapter items for two transactions, so the adapter holds one item besides the
        // rows; listed keeps only titled rows.
        waitFor("the rows") { list.adapter!!.itemCount == 3 }
        assertEquals(listOf("Salary", "Rent").sorted(), listed(list).filter { it == "Salary" || it == "Rent" }.sorted())
        shadowOf(Looper.getMainLooper()).idle()
        val total = finance.supportFragmentManager.fragments.filterIsInstance<ChartTotalFragment>().single()
        val balance = total.requireView().find<TextView>(R.id.balance).text.toString()
        // 100 in less 40 out gives 60; startsWith leaves room for decimals or a currency after it.
        assertTrue(balance, balance.startsWith("60"))
    }

    /**
     * The In and Out buttons open the transaction form, which records an income with its
     * category and members, each picked in turn; a guest is refused.
     */
    @Test
    fun recordIncomeAndExpense() {
        // validateCode's result serves as the other user's id, which is added to the group below
        // and expected among the members.
        val other = ActorSDKMessenger.messenger().let { await(it.validateCode(await(it.requestStartPhoneAuth(989120000815L)), "1")) }
        val home = openLedger(989120000803L)
        module.addCategory(peer, Tag("Wages", null, Tag.Type.CAT_IN, 1))
        module.addTag(peer, Tag("Bonus", "#ff9800", Tag.Type.TAG, 1))
        waitFor("the category and tag") { categories().size == 1 && tags().size == 1 }

        home.requireView().find<View>(R.id.btnNewIn).performClick()
        val form = open<TransactionFragment>(started(finance))
        val view = form.requireView()
        val category = view.find<Spinner>(R.id.category)
        // One category yields two spinner entries, so index 1 is Wages.
        waitFor("the categories") { category.adapter != null && category.adapter.count == 2 }
        category.setSelection(1)
        view.find<EditText>(R.id.amount).setText("250")
        view.find<EditText>(R.id.description).setText("Wages of May")

        // A tag: the picker lists the group's tags with check boxes
        view.find<View>(R.id.tags).performClick()
        val tagDialog = ShadowDialog.getLatestDialog()
        val tagList = tagDialog.find<ListView>(R.id.collection)
        // getView builds the first row and the click toggles its check box before OK is pressed.
        tagList.adapter.getView(0, null, tagList).performClick()
        tagDialog.find<View>(R.id.ok).performClick()
        assertEquals(listOf("Bonus"), view.find<TagInput>(R.id.tags).tags.map { it.title })

        // A member: the picker lists the group's members not yet assigned, a tap returns one
        fun pickMember() {
            view.find<View>(R.id.assign).performClick()
            // The form starts the picker for a result; FRAGMENT_ID tells the shared activity which
            // screen to show.
            val pick = shadowOf(form.requireActivity()).nextStartedActivityForResult
            assertEquals(FinanceConstants.FRAG_PICK_MEMBER, pick.intent.getIntExtra("FRAGMENT_ID", 0))
            val picker = open<EntityPickMemberForMembersFragment>(pick.intent)
            val members = picker.requireView().find<RecyclerView>(R.id.items)
            // First call: only the user. Second call: only the other member, since the user is
            // already assigned.
            waitFor("the members") { members.adapter!!.itemCount == 1 }
            members.measure(0, 0)
            members.layout(0, 0, 1000, 1000)
            members.getChildAt(0).performClick()
            val picked = shadowOf(picker.requireActivity())
            assertEquals(Activity.RESULT_OK, picked.resultCode)
            // Hands the picker's result back to the form, which Robolectric does not do on its
            // own.
            shadowOf(form.requireActivity()).receiveResult(pick.intent, picked.resultCode, picked.resultIntent)
        }
        pickMember()
        // A second member joins and is picked beside the first
        server.addMember(peer.peerId, other)
        pickMember()

        menu(form, R.id.next)
        waitFor("the income") { transactions().any { it.title == "Wages of May" && !it.pending } }
        val income = transactions().single()
        assertEquals(TransactionContent.Type.IN, income.type)
        assertEquals(250.0, income.amount, 0.0)
        assertEquals(categories().single().randomId, income.categoryId)
        // Members are kept in the order picked.
        assertEquals(listOf(messenger.myUid(), other), income.memberUserIds)
        assertEquals(listOf(tags().single().randomId), income.tagIds)

        home.requireView().find<View>(R.id.btnNewOut).performClick()
        val out = open<TransactionFragment>(started(finance))
        out.requireView().find<EditText>(R.id.amount).setText("30")
        menu(out, R.id.next)
        // An expense needs only an amount; no category or member is required.
        waitFor("the expense") { transactions().any { it.type == TransactionContent.Type.OUT && it.amount == 30.0 } }

        // Clears the queue so the null check below can only see a start caused by the guest's tap.
        while (shadowOf(finance).nextStartedActivity != null) {
            // the screens opened above
        }
        // As a guest, the In button must not open the form.
        ActorSDKMessenger.groups()[peer.peerId.toLong()].isGuest.change(true)
        home.requireView().find<View>(R.id.btnNewIn).performClick()
        assertNull(shadowOf(finance).nextStartedActivity)
    }

    /**
     * From a transaction's Assign, the members picker shows a page of 20 members, the next page
     * once the first one's end is laid out, and the members whose names hold the searched text.
     */
    @Test
    fun theMemberPickerPagesAndSearches() {
        // 21 users signed in, their ids kept in phone order.
        val uids = (989120000901L..989120000921L).map { phone ->
            ActorSDKMessenger.messenger().let { await(it.validateCode(await(it.requestStartPhoneAuth(phone)), "1")) }
        }
        val home = openLedger(989120000814L)
        uids.forEach { server.addMember(peer.peerId, it) }
        home.requireView().find<View>(R.id.btnNewIn).performClick()
        val form = open<TransactionFragment>(started(finance))
        form.requireView().find<View>(R.id.assign).performClick()
        val picker = open<EntityPickMemberForMembersFragment>(shadowOf(form.requireActivity()).nextStartedActivityForResult.intent)
        val members = picker.requireView().find<RecyclerView>(R.id.items)
        // The first page holds 20 members.
        waitFor("the first page") { members.adapter!!.itemCount == 20 }
        members.measure(0, 0)
        members.layout(0, 0, 1000, 1000)
        // Laying out the end of the first page loads the rest: 21 added members plus the user make
        // 22.
        waitFor("the second page") { members.adapter!!.itemCount == 22 }

        // Searching for a phone as text; idling half a second on the main looper lets delayed
        // search work run.
        picker.requireView().find<SearchView>(R.id.searchMemberFragSV).setQuery("+989120000917", false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        waitFor("the member found") { members.adapter!!.itemCount == 1 }
        members.measure(0, 0)
        members.layout(0, 0, 1000, 1000)
        members.getChildAt(0).performClick()
        // The query ends in 917, and the list starts at 901 as index 0, so the match is uids[16].
        assertEquals(uids[16], shadowOf(picker.requireActivity()).resultIntent.getIntExtra("PARAM_1", 0))
    }

    /**
     * A tapped row opens the transaction; its sender edits and deletes it. Someone else's
     * transaction is read-only unless the user is an admin, or one of its members (who may edit
     * but not change the members).
     */
    @Test
    fun editAndDeleteWithTheRightsOfEachRole() {
        val home = openLedger(989120000804L)
        add(TransactionContent.Type.OUT, "Taxi", 12.0)
        val list = home.requireView().find<RecyclerView>(R.id.collection)
        // Two items for one transaction, so the transaction's row is the child at index 1.
        waitFor("the row") { list.adapter!!.itemCount == 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        list.getChildAt(1).performClick()
        val intent = started(finance)
        assertEquals(TransactionTabActivity::class.java.name, intent.component!!.className)
        val edit = open<TransactionFragment>(intent)
        val amount = edit.requireView().find<EditText>(R.id.amount)
        // The amount is loaded asynchronously and may be formatted with decimals, so only its
        // start is checked.
        waitFor("the loaded transaction") { amount.text.toString().startsWith("12") }
        amount.setText("15")
        menu(edit, R.id.next)
        waitFor("the edit") { transactions().single().amount == 15.0 && !transactions().single().pending }

        // The same intent is reused, since nextStartedActivity cannot return it again.
        val again = open<TransactionFragment>(intent)
        waitFor("the loaded transaction") { again.requireView().find<EditText>(R.id.amount).text.startsWith("15") }
        assertTrue(menuItemVisible(again, R.id.delete))
        // The screen's own menu, rebuilt once the transaction is read: Delete, and no edit button
        shadowOf(Looper.getMainLooper()).idle()
        val shown = shadowOf(again.requireActivity()).optionsMenu
        assertTrue(shown.findItem(R.id.delete).isVisible)
        assertFalse(shown.findItem(R.id.edit).isVisible)
        menu(again, R.id.delete)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the delete") { transactions().isEmpty() }

        // Someone else's transactions, as history brings them
        val other = messenger.myUid() + 1
        val foreign = Transaction(System.currentTimeMillis(), TransactionContent.Type.IN, "Theirs", 5.0, null, null, null, null, null)
        val withMe = foreign.copy(title = "Ours", memberUserIds = listOf(messenger.myUid()))
        // Each rid becomes a SENT message from the other user loaded as history, delivered off the
        // main thread as the core delivers it.
        fun arrive(rid: Long, t: Transaction) = offMain { module.updateMessage(peer,
            Message(rid, 1, 1, other, MessageState.SENT, null, null, null, null), JsonProcessor.toJson(t),
            EntityModule.ChangeType.LOAD) }
        arrive(1L, foreign)
        arrive(2L, withMe)
        val group = ActorSDKMessenger.groups()[peer.peerId.toLong()]

        // An admin may edit
        val asAdmin = open<TransactionFragment>(TransactionTabActivity::class.java.let {
            // PARAM_2 is the message rid, so 1 opens the foreign transaction.
            Intent(finance, it).putExtra("chat_peer", peer.uniqueId).putExtra("PARAM_2", 1L)
        })
        waitFor("the loaded transaction") { asAdmin.requireView().find<EditText>(R.id.amount).text.startsWith("5") }
        // While isCanEditAdmins is true the user counts as an admin, and delete shows on someone
        // else's transaction.
        assertTrue(menuItemVisible(asAdmin, R.id.delete))

        // Without admin rights the same transaction must show neither save nor delete, and no
        // assign button.
        group.isCanEditAdmins.change(false)
        val reader = open<TransactionFragment>(Intent(finance, TransactionTabActivity::class.java)
            .putExtra("chat_peer", peer.uniqueId).putExtra("PARAM_2", 1L))
        waitFor("the loaded transaction") { reader.requireView().find<EditText>(R.id.amount).text.startsWith("5") }
        assertFalse(menuItemVisible(reader, R.id.delete))
        assertFalse(menuItemVisible(reader, R.id.next))
        assertEquals(View.GONE, reader.requireView().find<View>(R.id.assign).visibility)

        // Rid 2 is the transaction listing the user as a member.
        val member = open<TransactionFragment>(Intent(finance, TransactionTabActivity::class.java)
            .putExtra("chat_peer", peer.uniqueId).putExtra("PARAM_2", 2L))
        waitFor("the loaded transaction") { member.requireView().find<EditText>(R.id.amount).text.startsWith("5") }
        assertTrue(menuItemVisible(member, R.id.next))
        // A member may save, but the assign button is disabled so the members cannot change.
        assertFalse(member.requireView().find<View>(R.id.assign).isEnabled)
    }

    /**
     * The report dialog opens a month's report, which lists only that month; the previous
     * step shows the month before; a category filter keeps that category's rows.
     */
    @Test
    fun periodicReportWithStepsAndFilters() {
        val home = openLedger(989120000805L)
        module.addCategory(peer, Tag("Food", null, Tag.Type.CAT_OUT, 1))
        waitFor("the category") { categories().singleOrNull()?.pending == false }
        val food = categories().single()
        // One month back from now, outside the current monthly report.
        val lastMonth = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }.timeInMillis
        add(TransactionContent.Type.OUT, "Lunch", 8.0, categoryId = food.randomId)
        add(TransactionContent.Type.OUT, "Bus", 2.0)
        add(TransactionContent.Type.OUT, "Old dinner", 20.0, date = lastMonth)

        // The report menu opens the period dialog; Monthly then OK starts the report screen.
        menu(home, R.id.finance_report)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.find<View>(R.id.financeSelectPeriodDialogMonthlyRB).performClick()
        dialog.find<View>(R.id.financeSelectPeriodDialogOkBTN).performClick()
        val report = open<ReportFragment>(started(finance))
        val list = report.requireView().find<RecyclerView>(R.id.collection)
        // Three items for this month's two rows, Lunch and Bus.
        waitFor("this month's rows") { list.adapter!!.itemCount == 3 }
        assertEquals(setOf("Lunch", "Bus"), listed(list).filter { it != "" }.toSet() - setOf("Old dinner"))

        // Previous steps back one month, where only Old dinner is listed.
        report.requireView().find<View>(R.id.prev).performClick()
        waitFor("last month's rows") { list.adapter!!.itemCount == 2 }
        assertTrue(listed(list).contains("Old dinner"))
        report.requireView().find<View>(R.id.next).performClick()
        waitFor("this month's rows") { list.adapter!!.itemCount == 3 }

        // The filter is delivered through the same fragment-result key the filter sheet uses,
        // keeping only Food's rows.
        val filter = FinanceFilterFragment.FinanceFilterModel(categories = arrayListOf(food))
        report.childFragmentManager.setFragmentResult("CURRENT_FILTER_KEY",
            Bundle().apply { putParcelable("CURRENT_FILTER_KEY", filter) })
        // Two items: Lunch and the list's extra item.
        waitFor("the filtered rows") { list.adapter!!.itemCount == 2 }
        assertTrue(listed(list).contains("Lunch"))

        // The filter sheet shows the filter; removing it (a quick second tap finds it gone) takes
        // its plus row with it
        menu(report, R.id.financeReportChooseFilter)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = report.childFragmentManager.findFragmentByTag("FinanceFilterFragment") as FinanceFilterFragment
        val chips = sheet.requireView().find<RecyclerView>(R.id.financeFilterFragFilterByCategoryRV)
        // Two chips: the Food filter and the plus row.
        waitFor("the filter and the plus") { shadowOf(Looper.getMainLooper()).idle(); chips.childCount == 2 }
        val remove = chips.getChildAt(0).find<View>(R.id.adapterFinanceFilterItemRemoveIV)
        remove.performClick()
        remove.performClick()
        // A second of looper time lets the removal finish before the count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, chips.childCount)
    }

    /**
     * Search matches the title, source or category of a transaction.
     */
    @Test
    fun searchTransactions() {
        openLedger(989120000806L)
        module.addSource(peer, Source(AdminSourceContent.Type.CASH, "Wallet", 0, null, null, 1))
        waitFor("the source") { sources().size == 1 }
        add(TransactionContent.Type.OUT, "Coffee", 3.0, sourceId = sources().single().randomId)
        add(TransactionContent.Type.OUT, "Books", 30.0)

        // One tap through the screen's menu opens one search screen
        shadowOf(finance).clickMenuItem(R.id.search)
        val search = open<ReportFragment>(started(finance))
        // The queue is empty, so the menu started exactly one search screen.
        assertNull(shadowOf(finance).nextStartedActivity)
        val list = search.requireView().find<RecyclerView>(R.id.collection)
        search.requireView().find<EditText>(R.id.searchInput).setText("Wall")
        // Wall matches the source Wallet, so Coffee is found through its source; the count
        // includes the list's extra item.
        waitFor("the match by source") { list.adapter!!.itemCount == 2 }
        assertTrue(listed(list).contains("Coffee"))
        search.requireView().find<EditText>(R.id.searchInput).setText("Boo")
        waitFor("the match by title") { list.adapter!!.itemCount == 2 && listed(list).contains("Books") }
    }

    /**
     * The categories shortcut lists them; a new one is added; a default one can't be deleted,
     * an added one can.
     */
    @Test
    fun manageCategories() {
        openLedger(989120000807L, newGroup = true)
        val defaults = finance.resources.getStringArray(R.array.finance_default_in_tags).size +
                finance.resources.getStringArray(R.array.finance_default_out_tags).size
        // The shortcut list is opened only once every default category has been confirmed.
        waitFor("the default categories") { categories().size == defaults && categories().none { it.pending } }
        val screen = open<CategoriesFragment>(shortcut("FINANCE_SETTINGS_CATEGORIES"))
        val list = screen.requireView().find<RecyclerView>(R.id.collection)
        waitFor("the list") { list.adapter!!.itemCount == defaults }

        menu(screen, R.id.add)
        val add = open<CategoriesAddFragment>(started(screen.requireActivity()))
        add.requireView().find<EditText>(R.id.title).setText("Pets")
        // Index 1 on the type spinner yields CAT_OUT, as the wait below checks.
        add.requireView().find<Spinner>(R.id.type).setSelection(1)
        menu(add, R.id.next)
        waitFor("the new category") { categories().any { it.title == "Pets" && it.type == Tag.Type.CAT_OUT } }
        waitFor("the list") { list.adapter!!.itemCount == defaults + 1 }

        val default = categories().first { it.title != "Pets" }
        // A copy of the screen's intent with the add screen's id and PARAM_1 set to a category's
        // randomId opens that category for editing.
        val openDefault = open<CategoriesAddFragment>(Intent(screen.requireActivity().intent)
            .putExtra("FRAGMENT_ID", FinanceConstants.FRAG_SETTINGS_CATEGORIES_ADD).putExtra("PARAM_1", default.randomId))
        waitFor("the loaded category") { openDefault.requireView().find<EditText>(R.id.title).text.toString() == default.title }
        // Default categories offer no delete; the one added here does.
        assertFalse(menuItemVisible(openDefault, R.id.delete))
        val gifts = categories().first { it.title == "Pets" }
        val openGifts = open<CategoriesAddFragment>(Intent(screen.requireActivity().intent)
            .putExtra("FRAGMENT_ID", FinanceConstants.FRAG_SETTINGS_CATEGORIES_ADD).putExtra("PARAM_1", gifts.randomId))
        waitFor("the loaded category") { openGifts.requireView().find<EditText>(R.id.title).text.toString() == "Pets" }
        assertTrue(menuItemVisible(openGifts, R.id.delete))
    }

    /**
     * The sources shortcut lists each source with its balance (incomes less expenses).
     */
    @Test
    fun sourcesWithTheirBalances() {
        openLedger(989120000808L)
        module.addSource(peer, Source(AdminSourceContent.Type.BANK, "Bank", 0, "6037", "1001", 1))
        waitFor("the source") { sources().size == 1 }
        val bank = sources().single().randomId
        add(TransactionContent.Type.IN, "Salary", 100.0, sourceId = bank)
        add(TransactionContent.Type.OUT, "Rent", 30.0, sourceId = bank)

        val screen = open<SourcesFragment>(shortcut("FINANCE_SETTINGS_SOURCES"))
        val list = screen.requireView().find<RecyclerView>(R.id.collection)
        waitFor("the source's row") { list.adapter!!.itemCount == 1 }
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        val description = list.getChildAt(0).find<TextView>(R.id.description).text.toString()
        // 100 in less 30 out leaves 70 on the bank source.
        assertTrue(description, description.contains("70"))
    }

    /**
     * A tag is added with its colour from the tags shortcut, and listed.
     */
    @Test
    fun colouredTags() {
        openLedger(989120000809L)
        val screen = open<TagsFragment>(shortcut("FINANCE_SETTINGS_TAGS"))
        menu(screen, R.id.add)
        val add = open<TagsAddFragment>(started(screen.requireActivity()))
        add.requireView().find<EditText>(R.id.title).setText("Trip")
        shadowOf(Looper.getMainLooper()).idle()
        menu(add, R.id.next)
        waitFor("the tag") { tags().any { it.title == "Trip" && !it.pending } }
        // No colour is picked, so the tag gets the grey default, stored as # plus the hex of the
        // colour int; an opaque colour gives eight digits starting with ff.
        val grey = finance.getColor(R.color.tag_color_grey)
        assertEquals("#" + Integer.toHexString(grey), tags().single().color)
        val list = screen.requireView().find<RecyclerView>(R.id.collection)
        waitFor("the tag's row") { list.adapter!!.itemCount == 1 }
    }

    /**
     * The settings shortcut keeps the currency and the chart decimals as group ext values.
     */
    @Test
    fun currencyAndChartDecimals() {
        openLedger(989120000810L)
        // IRT is the currency before any setting is saved.
        assertEquals(Currency.IRT, module.getCurrency(peer))
        val screen = open<SettingsFragment>(shortcut("FINANCE_SETTINGS"))
        // The currency spinner's positions follow Currency's ordinals.
        screen.requireView().find<Spinner>(R.id.financeCurrencySP).setSelection(Currency.USD.ordinal, false)
        screen.requireView().find<Spinner>(R.id.financeChartPercentageSP).setSelection(2, false)
        screen.requireView().measure(0, 0)
        screen.requireView().layout(0, 0, 1000, 2000)
        shadowOf(Looper.getMainLooper()).idle()
        menu(screen, R.id.next)
        waitFor("the ext values") { module.getCurrency(peer) == Currency.USD && module.getChartPercentageDecimals(peer) == 2 }
        // Saving closes the screen once the ext values are written.
        waitFor("the screen closed") { shadowOf(Looper.getMainLooper()).idle(); screen.requireActivity().isFinishing }
    }

    /**
     * The export shortcut writes the ledger to CSV and Excel files, and offers to open them.
     */
    @Test
    fun exportTheLedger() {
        openLedger(989120000811L)
        add(TransactionContent.Type.IN, "Salary", 100.0)
        val screen = open<ExportFragment>(shortcut("FINANCE_SETTINGS_EXPORT"))
        val view = screen.requireView()
        view.find<View>(R.id.exportCSV).performClick()
        waitFor("the CSV file") { view.find<View>(R.id.openCSVFile).visibility == View.VISIBLE }
        // The file path is taken from the view's tag, or from its text when no tag is set.
        val csv = File(view.find<TextView>(R.id.openCSVFile).tag?.toString()
            ?: view.find<TextView>(R.id.openCSVFile).text.toString())
        assertTrue(csv.readText().contains("Salary"))
        view.find<View>(R.id.exportExcel).performClick()
        waitFor("the Excel file") { view.find<View>(R.id.openExcelFile).visibility == View.VISIBLE }
    }

    /**
     * Rows sent from here stay pending until the server has them; loaded ones never are.
     */
    @Test
    fun pendingUntilTheServerConfirms() {
        openLedger(989120000812L)
        // A transaction serialized as the module's message payload.
        val json = JsonProcessor.toJson(Transaction(1, TransactionContent.Type.IN, "Local", 1.0, null, null, null, null, null))
        val sending = Message(7L, 1, 1, messenger.myUid(), MessageState.PENDING, null, null, null, null)
        // Added while the message is PENDING, the row is stored as pending.
        offMain { module.updateMessage(peer, sending, json, EntityModule.ChangeType.ADD) }
        assertTrue(transactions().single().pending)
        // Loading the same message clears pending even though its state is still PENDING.
        offMain { module.updateMessage(peer, sending, json, EntityModule.ChangeType.LOAD) }
        assertFalse(transactions().single().pending)
        val sent = Message(7L, 1, 1, messenger.myUid(), MessageState.SENT, null, null, null, null)
        // Re-adding it as SENT keeps it confirmed.
        offMain { module.updateMessage(peer, sent, json, EntityModule.ChangeType.ADD) }
        assertFalse(transactions().single().pending)
        // Deleting the rid removes the row.
        offMain { module.deleteMessage(peer, 7L, json) }
        assertTrue(transactions().isEmpty())
        // Unknown data changes nothing
        offMain { module.updateMessage(peer, sent, "{\"dataType\":\"other\",\"data\":{}}", EntityModule.ChangeType.LOAD) }
        assertTrue(transactions().isEmpty())
    }

    /**
     * A source's balance sums only its own incomes less its own expenses, in its own group.
     */
    @Test
    fun balancesPerSource() {
        openLedger(989120000813L)
        // Each source's own id equals its message rid, which the transactions below refer to.
        fun source(rid: Long, title: String) = offMain { module.updateMessage(peer,
            Message(rid, 1, 1, messenger.myUid(), MessageState.SENT, null, null, null, null),
            JsonProcessor.toJson(Source(AdminSourceContent.Type.CASH, title, null, null, null, rid)), EntityModule.ChangeType.LOAD) }
        // Sends a transaction with the given source into a group, by default this test's group.
        fun move(rid: Long, type: TransactionContent.Type, amount: Double, sourceId: Long?, into: Peer = peer) = offMain {
            module.updateMessage(into, Message(rid, 1, 1, messenger.myUid(), MessageState.SENT, null, null, null, null),
                JsonProcessor.toJson(Transaction(1, type, null, amount, null, sourceId, null, null, null)), EntityModule.ChangeType.LOAD) }
        source(1, "A")
        source(2, "B")
        move(10, TransactionContent.Type.IN, 100.0, 1)
        move(11, TransactionContent.Type.OUT, 25.5, 1)
        move(12, TransactionContent.Type.OUT, 10.0, 2)
        // No source, so this income is counted in no balance.
        move(13, TransactionContent.Type.IN, 1000.0, null)
        // Same source id but another group, so it must not reach A's balance.
        move(14, TransactionContent.Type.IN, 500.0, 1, Peer.group(peer.peerId + 1000))
        // LiveData computes only while observed, so observeForever is needed before values can be
        // set.
        val balances = db.sourceDao().getAllWithBalanceLive(peer.peerId)
        var values: Map<String?, Double>? = null
        balances.observeForever { list -> values = list.associate { it.title to it.balance } }
        waitFor("the balances") { values != null }
        // A is 100 in less 25.5 out, giving 74.5; B only spent 10, giving -10.
        assertEquals(mapOf<String?, Double>("A" to 74.5, "B" to -10.0), values)
    }

    /**
     * A period runs from its first to its last millisecond, and its steps join without a gap.
     */
    @Test
    fun reportPeriodBounds() {
        // 2024 is a leap year, so February must end on the 29th.
        val at = Calendar.getInstance().apply { set(2024, Calendar.FEBRUARY, 10, 15, 30) }.timeInMillis
        val month = DateUtils.getMonth(at)
        val start = Calendar.getInstance().apply { timeInMillis = month.startDate }
        val end = Calendar.getInstance().apply { timeInMillis = month.endDate }
        assertEquals(listOf(2024, Calendar.FEBRUARY, 1, 0, 0), listOf(start.get(Calendar.YEAR), start.get(Calendar.MONTH),
            start.get(Calendar.DAY_OF_MONTH), start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE)))
        assertEquals(listOf(2024, Calendar.FEBRUARY, 29, 23, 59), listOf(end.get(Calendar.YEAR), end.get(Calendar.MONTH),
            end.get(Calendar.DAY_OF_MONTH), end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE)))
        val next = DateUtils.getNext(Calendar.MONTH, month.startDate)
        // Next starts one millisecond after this month ends, leaving no gap and no overlap.
        assertEquals(month.endDate + 1, next.startDate)
        val prev = DateUtils.getPrev(Calendar.MONTH, month.startDate)
        assertEquals(month.startDate - 1, prev.endDate)
        val day = DateUtils.getDay(at)
        // A day spans 86,399,999 ms, from its first to its last millisecond.
        assertEquals(24L * 3600 * 1000 - 1, day.endDate - day.startDate)
        assertTrue(DateUtils.compareYearMonthDay(day.startDate, day.endDate) == 0)
        // A month's bounds lie on different days, so the comparison is negative.
        assertTrue(DateUtils.compareYearMonthDay(month.startDate, month.endDate) < 0)
    }
}
