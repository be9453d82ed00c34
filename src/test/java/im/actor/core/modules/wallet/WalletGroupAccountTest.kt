/*
 * Exercises group wallet accounts and the wallet dashboard's transactions, filter, detail and
 * Excel export under Robolectric, built on WalletScreens helpers such as openDashboard, charged
 * and main. Each test clicks real views or calls menu, then waits with waitFor while idle() runs
 * the main looper, because account creation, transfers and list loads finish later. The group
 * tests check the server's state through wallet calls. The transactions tests share
 * transactionsTab, which makes one charge and one transfer and then selects the tab, and the
 * export test reads the written .xls files back with jxl.
 */
package im.actor.core.modules.wallet

import android.content.Intent
import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.google.android.material.tabs.TabLayout
import im.actor.core.api.ApiUserOutPeer
import im.actor.core.modules.wallet.controller.WalletTransactionDetailFragment
import im.actor.core.modules.wallet.controller.WalletTransactionsFragment
import im.actor.core.modules.wallet.controller.WalletTransactionsListExportPickerFragment
import im.actor.core.modules.wallet.controller.WalletVouchersListExportPickerFragment
import im.actor.sdk.util.FileUtil
import jxl.Workbook
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import java.io.File
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.entity.GroupType
import im.actor.sdk.R
import im.actor.sdk.controllers.compose.ComposeFabFragment
import im.actor.sdk.controllers.compose.CreateGroupActivity
import im.actor.sdk.controllers.compose.GroupNameFragment
import im.actor.sdk.controllers.compose.GroupUsersFragment
import im.actor.sdk.controllers.conversation.ChatActivity
import im.actor.sdk.controllers.group.GroupTypeFragment
import im.actor.sdk.controllers.group.account.AccountManagementFragment
import im.actor.sdk.controllers.group.account.GroupAccountManagementActivity
import im.actor.sdk.controllers.group.account.GroupCreateAccountFragment
import im.actor.sdk.controllers.root.RootActivity
import im.actor.sdk.controllers.root.RootFragment
import im.actor.sdk.databinding.FragmentCreateGroupNameBinding
import im.actor.sdk.util.LayoutUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WalletGroupAccountTest : WalletScreens() {

    /**
     * Returns whichever fragment currently fills content_frame, or null while none does; the step
     * waits below poll this for the next fragment type.
     */
    private fun shown(activity: androidx.fragment.app.FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.content_frame)

    /**
     * Where the brand prices group accounts, the compose screen goes on from the group's type
     * to its account: with too little in the wallet the charge of the shortfall is offered; once
     * charged, the price is confirmed, the account made for the group, and the members step shows
     * its receipt before the group's chat opens.
     */
    @Test
    fun accountWhileCreatingAGroup() {
        // The dashboard opens first and the prices are set afterwards, so the wait makes sure the
        // client has read the new config before the compose flow needs it.
        openDashboard(989120000301)
        // Rewrites BRAND's closing brace to add groupAccountPrices with Education at 5000. That
        // 5000 is the price the hint, the shortfall and the charge below all use.
        server.setBrandConfig(BRAND.replace("}", ",\"groupAccountPrices\":{\"Education\":5000}}"))
        waitFor("the brand's prices") { messenger.brandConfigModule.brandConfig?.groupAccountPrices?.isNotEmpty() == true }
        val root = screens.first().get() as RootActivity
        // Page 0 is set without animation so RootFragment and its FAB are attached before they are
        // looked up.
        root.findViewById<ViewPager2>(R.id.rootPager)!!.setCurrentItem(0, false)
        val tabs = root.supportFragmentManager.findFragmentById(R.id.root) as RootFragment
        (tabs.childFragmentManager.findFragmentById(R.id.rootFab) as ComposeFabFragment).requireView().find<View>(R.id.fabButton).performClick()
        idle()
        val sheet = ShadowDialog.getLatestDialog()
        val cells = sheet.findViewById<RecyclerView>(R.id.newDialogsGeneral)!!
        // The sheet's list has no real window size, so it is measured and laid out by hand;
        // otherwise it would have no child cells to click.
        cells.measure(0, 0)
        cells.layout(0, 0, 1080, 1920)
        (0 until cells.childCount).map { cells.getChildAt(it) as TextView }.first { it.text == root.getString(R.string.group) }.performClick()
        // The click only started an intent, so CreateGroupActivity is built from what startedTo
        // gives and kept in screens like the other activities.
        val compose = Robolectric.buildActivity(CreateGroupActivity::class.java,
            startedTo(root, CreateGroupActivity::class.java.name)).setup().also { screens.add(it) }.get()
        val name = shown(compose) as GroupNameFragment
        FragmentCreateGroupNameBinding.bind(name.requireView()).createGroupTitleTIET.setText("Club")
        menu(name, R.id.next)
        // Name, type and account are swapped in one after another and later than the click, so
        // each step has its own wait.
        waitFor("the type step") { idle(); shown(compose) is GroupTypeFragment }
        menu(shown(compose)!!, R.id.next)
        waitFor("the account step") { idle(); shown(compose) is GroupCreateAccountFragment }
        val account = shown(compose)!!
        account.requireView().find<RadioButton>(R.id.createGroupRB).performClick()
        val hint = account.requireView().find<TextView>(R.id.costCreateAccountHintTV)
        assertEquals(View.VISIBLE, hint.visibility)
        // The hint shows the price through LayoutUtil.formatNumber, so the expected text is built
        // the same way, not from the raw digits.
        assertEquals(account.getString(R.string.account_description_deduction_amount_for_create_account_hint, LayoutUtil.formatNumber(5000)), hint.text.toString())

        menu(account, R.id.next)
        // The wallet holds nothing yet, so next offers the shortfall dialog, which is recognised
        // by its chargeWalletTV view.
        waitFor("the shortfall") { idle(); (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<View>(R.id.chargeWalletTV) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.chargeWalletTV)!!.performClick()
        // The charge goes through the router, and PARAM_3 carries the amount short. With nothing
        // in the wallet, that is the whole price, 5000.
        assertEquals("5000", router(compose, 106).getStringExtra("PARAM_3"))

        // With exactly the price charged, next now asks to confirm the price instead of offering a
        // charge.
        charged(5000)
        menu(account, R.id.next)
        waitFor("the price's question") { idle(); (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<View>(R.id.confirmTV) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmTV)!!.performClick()
        waitFor("the members step") { idle(); shown(compose) is GroupUsersFragment }
        // The new group is found by its name, Club, which must also be the description of the
        // group's single account.
        val gid = await(messenger.findPeers("Club")).single().peer.peerId
        assertEquals("Club", await(wallet.getThirdAccounts(gid.toLong())).single().description)
        // The receipt can be in any TextView of the members step, so said searches the whole view
        // tree.
        assertTrue(said(shown(compose)!!.requireView(), compose.getString(R.string.account_success_created)))
        // The price has left the wallet
        main(0)

        // Next on the members step finishes the compose activity and starts ChatActivity.
        menu(shown(compose)!!, R.id.next)
        assertTrue(compose.isFinishing)
        assertEquals(ChatActivity::class.java.name, shadowOf(compose).nextStartedActivity.component!!.className)
    }

    /**
     * The management screen (as the admin screen's account row opens it) shows the group
     * account's number and balance, and closes it once confirmed.
     */
    @Test
    fun groupAccountManaged() {
        // The block makes the group's account with peer.peerId and keeps its number for the text
        // checks; the management screen is built only after openGroupRow returns.
        var number = ""
        openGroupRow(989120000302, GroupType.GROUP, "Team", ChatActivity::class.java) {
            number = await(wallet.createThirdAccount(peer.peerId.toLong(), "Team", "IRR", "Team fees")).accountNumber
        }
        // Built directly with the group_id extra, so the test does not go through the admin
        // screen's row.
        val managing = Robolectric.buildActivity(GroupAccountManagementActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), GroupAccountManagementActivity::class.java).putExtra("group_id", peer.peerId))
            .setup().also { screens.add(it) }.get()
        waitFor("the screen") { idle(); shown(managing) is AccountManagementFragment }
        val view = shown(managing)!!.requireView()
        val numberText = managing.getString(R.string.wallet_account_number, LayoutUtil.formatNumber(number))
        // The number is loaded later, so the text is polled until it equals the formatted number;
        // the balance is 0 since nothing was paid in.
        waitFor("the account") { idle(); view.find<TextView>(R.id.accountManagementAccountDetailNumberTV).text.toString() == numberText }
        assertEquals(managing.getString(R.string.wallet_balance, LayoutUtil.formatNumber(0)),
            view.find<TextView>(R.id.accountManagementAccountDetailBalanceTV).text.toString())

        view.find<View>(R.id.accountManagementCloseTV).performClick()
        idle()
        // Closing asks first; confirmTV on the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmTV)!!.performClick()
        waitFor("the screen closed") { idle(); managing.isFinishing }
        assertTrue(await(wallet.getThirdAccounts(peer.peerId.toLong())).isEmpty())
    }

    /**
     * A charge of 5000 and a transfer of 2000 ("gift") to another user; the dashboard's
     * transactions tab shown.
     */
    private fun transactionsTab(phone: Long): WalletTransactionsFragment {
        // The friend signs in as phone + 50, so two callers of transactionsTab whose phones are 50
        // apart would share a user.
        val friend = signIn(phone + 50)
        // Opens the dashboard with 5000 charged; main(5000) returns the account the transfer is
        // made from.
        openDashboard(phone, 5000)
        val mine = main(5000)
        // 5000 − 2000 leaves 3000, which main(3000) checks before the tab is shown, so both
        // transactions exist when the list loads.
        await(wallet.transferByUser(mine.tenantCode, mine.username, 2000, ApiUserOutPeer(friend, 0), "gift", "IRR", 5))
        main(3000)
        return transactionsShown()
    }

    /**
     * The dashboard's transactions tab, shown.
     */
    private fun transactionsShown(): WalletTransactionsFragment {
        // Tab 1 is selected. Its fragment may sit in the activity's manager or in a child manager,
        // so both levels are searched and the first one with a view is taken.
        tabs(dashboard.window.decorView)!!.getTabAt(1)!!.select()
        lateinit var found: WalletTransactionsFragment
        waitFor("the tab") {
            idle()
            dashboard.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .filterIsInstance<WalletTransactionsFragment>().firstOrNull { it.view != null }?.also { found = it } != null
        }
        // found is assigned in the same pass that makes the wait's lambda true.
        return found
    }

    /**
     * The transactions tab lists the charge and the transfer; the filter sheet, opened from
     * its edit chip, keeps the money paid out alone, and the row opens the transaction's detail.
     */
    @Test
    fun transactionsFilteredAndDetailed() {
        val transactions = transactionsTab(989120000311)
        val rows = transactions.requireView().find<RecyclerView>(R.id.walletTransactionsRV)
        // Two rows: the 5000 charge and the 2000 transfer.
        waitFor("both transactions") { idle(); listed(rows, R.id.walletTransactionItemAmountTV).size == 2 }
        val chips = transactions.requireView().find<RecyclerView>(R.id.walletTransactionFilterRV)
        // The chip list is laid out by hand on each poll so childCount counts its items. The one
        // child is the edit chip clicked next.
        waitFor("the edit chip") { idle(); chips.measure(0, 0); chips.layout(0, 0, 1000, 500); chips.childCount == 1 }
        chips.getChildAt(0).performClick()
        idle()
        val sheet = transactions.childFragmentManager.findFragmentByTag("TransactionFilterFragment")!!
        waitFor("the sheet") { idle(); sheet.view != null }
        // Checking only the withdraw box keeps the money paid out, so the charge drops out and the
        // 2000 transfer stays.
        sheet.requireView().find<CheckBox>(R.id.filterTransactionWithdrawCB).isChecked = true
        sheet.requireView().find<View>(R.id.transactionFilterDoneBT).performClick()
        waitFor("the transfer alone") { idle(); listed(rows, R.id.walletTransactionItemAmountTV).size == 1 }
        rows.getChildAt(0).performClick()
        // The row opens the detail through the router; its description must be the transfer's
        // gift.
        val detail = screen<WalletTransactionDetailFragment>(router(dashboard, 123))
        assertEquals("gift", detail.requireView().find<TextView>(R.id.transactionDetailDescTV).text.toString())
    }

    /**
     * A pull on the transactions list, with no transactions yet, ends with the refresh indicator
     * off once the list has loaded.
     */
    @Test
    fun transactionsPulledToRefresh() {
        openDashboard(989120000313)
        val transactions = transactionsShown()
        // pullEmptyList is given the refresh layout and the empty view; with no transactions, the
        // empty view is what shows that loading has ended.
        pullEmptyList(transactions.requireView().find(R.id.walletTransactionsSR),
            transactions.requireView().find(R.id.walletTransactionsEmptyTV))
    }

    /**
     * The dashboard's export, on the transactions tab, writes the account's transactions to
     * an Excel file in Downloads and offers to open it; on the vouchers tab, the vouchers under a
     * title each.
     */
    @Test
    fun transactionsExportedToExcel() {
        transactionsTab(989120000312)
        // The storage permissions are granted so the save can write into Downloads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // The same menu id, exportVouchersExcel, serves both tabs; which picker opens depends on
        // the tab selected.
        dashboard.onOptionsItemSelected(RoboMenuItem(R.id.exportVouchersExcel))
        idle()
        val picker = dashboard.supportFragmentManager.fragments.filterIsInstance<WalletTransactionsListExportPickerFragment>().single()
        waitFor("the picker") { idle(); picker.view != null }
        picker.requireView().find<View>(R.id.walletVoucherExportPickerExcelSaveBT).performClick()
        val path = picker.requireView().find<TextView>(R.id.walletVoucherExportPickerPathExcelTV)
        waitFor("the file") { idle(); picker.requireView().find<View>(R.id.walletVoucherExportPickerPathExcelContainerLL).visibility == View.VISIBLE }
        // The file is picked by its .xls ending and the account number in its name; single fails
        // on no match or on more than one.
        val file = File(FileUtil.getDownloadDirectory(dashboard)).listFiles()!!.single { it.name.endsWith(".xls") && it.name.contains(main(3000).accountNumber) }
        assertTrue(path.text.toString().contains(file.name))
        val sheet = Workbook.getWorkbook(file).getSheet(0)
        assertTrue(sheet.findCell("gift") != null)

        // One voucher named Dues, described as Club dues, with payment limit 4 and target 9000; no
        // payment is made, so Payments is expected as 0.
        await(wallet.createVoucher("Dues", "Club dues", 4, System.currentTimeMillis(), null, 9000L, listOf(1500L), "IRR",
            null, null, main(3000).accountNumber))
        tabs(dashboard.window.decorView)!!.getTabAt(2)!!.select()
        idle()
        dashboard.onOptionsItemSelected(RoboMenuItem(R.id.exportVouchersExcel))
        idle()
        val vouchers = dashboard.supportFragmentManager.fragments.filterIsInstance<WalletVouchersListExportPickerFragment>().single()
        waitFor("the vouchers' picker") { idle(); vouchers.view != null }
        vouchers.requireView().find<View>(R.id.walletVoucherExportPickerExcelSaveBT).performClick()
        waitFor("the vouchers' file") { idle(); vouchers.requireView().find<View>(R.id.walletVoucherExportPickerPathExcelContainerLL).visibility == View.VISIBLE }
        val titled = Workbook.getWorkbook(File(FileUtil.getDownloadDirectory(dashboard)).listFiles()!!
            .single { it.name.contains(dashboard.getString(R.string.wallet_vouchers)) }).getSheet(0)
        // Maps each column's title in row 0 to its cell in row 2, so the check does not depend on
        // column order.
        val under = (0 until titled.columns).associate { titled.getCell(it, 0).contents to titled.getCell(it, 2).contents }
        assertEquals(listOf("Dues", LayoutUtil.formatNumber(9000), LayoutUtil.formatNumber(0), LayoutUtil.formatNumber(4), "Club dues"),
            listOf("Name", "Target sum", "Payments", "Payment limit", "Description").map { under[it] })
    }

    /**
     * Depth-first search for the first TabLayout at or under v; null if there is none.
     */
    private fun tabs(v: View): TabLayout? = v as? TabLayout
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { tabs(g.getChildAt(it)) } }

    /**
     * True if v, or any TextView under it, contains text.
     */
    private fun said(root: View, text: String): Boolean =
        (root is TextView && root.text.toString().contains(text)) ||
            (root is android.view.ViewGroup && (0 until root.childCount).any { said(root.getChildAt(it), text) })
}
