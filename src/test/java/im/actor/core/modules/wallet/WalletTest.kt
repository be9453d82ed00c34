/*
 * Robolectric tests for the wallet module that drive both its screens and its calls against the
 * test server. Most screen tests sign in through `openDashboard` with a phone number of their own,
 * and often a charged balance, tap views, then `waitFor` the asynchronous result on screen, in the
 * stored accounts or on the server. Later tests call the wallet module directly and compare the
 * failures' `RpcException` tags. Each check of money ends on the stored `MAIN` account through
 * `main`, or on the server's copy through `getWalletAccounts`. Opened screens are closed after
 * each test by the inherited `closeScreens`.
 */
package im.actor.core.modules.wallet

import android.Manifest
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.recyclerview.widget.RecyclerView
import im.actor.Waiting.await
import im.actor.Waiting.awaitFailure
import im.actor.Waiting.waitFor
import im.actor.core.api.ApiUserOutPeer
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.form.util.Formatter
import im.actor.core.entity.GroupType
import im.actor.core.modules.wallet.controller.WalletAccountsListFragment
import im.actor.core.modules.wallet.controller.WalletChargeFragment
import im.actor.core.modules.wallet.controller.WalletOperationTransferFragment
import im.actor.core.modules.wallet.controller.WalletOperationWithdrawFragment
import im.actor.core.modules.wallet.controller.WalletOperationsFragment
import im.actor.core.modules.wallet.controller.WalletPickContactFragment
import im.actor.core.modules.wallet.controller.WalletShebaDialog
import im.actor.core.modules.wallet.controller.WalletShowQRFragment
import im.actor.core.modules.wallet.controller.authentication.OldAuthDialog
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.network.RpcException
import im.actor.sdk.R
import im.actor.sdk.controllers.group.account.AccountEditTitleFragment
import im.actor.sdk.core.PhoneBookImportTest
import im.actor.sdk.util.FileUtil
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.view.InfoBottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Inherits the gateway address, the free brand configuration and the screen bookkeeping that each
 * test here relies on.
 */
@RunWith(RobolectricTestRunner::class)
class WalletTest : WalletScreens() {

    /**
     * Any failure that is not an `RpcException` throws here, so the test fails instead of
     * comparing a missing tag.
     */
    private fun tag(e: Exception) = (e as RpcException).tag

    /**
     * Idles after the click so the work the click posts has run before the next step reads the
     * screen.
     */
    private fun View.click(id: Int) {
        find<View>(id).performClick()
        idle()
    }

    /**
     * Formats an amount as the screens show it, so the expected strings can be built from the same
     * resources the screen uses.
     */
    private fun amountText(amount: Long) = Formatter.getSeparatedString(LayoutUtil.formatNumber(amount.toString()), false)

    /**
     * The drawer's wallet opens the account's dashboard, showing the account and its balance;
     * its charge entry opens the charge screen.
     */
    @Test
    fun dashboardShowsTheAccount() {
        // The 5000 is charged and paid before the dashboard opens, so the balance shown should
        // already be 5000.
        val operations = openDashboard(989120000201, 5000)
        val view = operations.requireView()
        // The balance text arrives asynchronously, so the test waits until it equals
        // `wallet_balance` filled with the separated amount.
        waitFor("the balance") { idle(); view.find<TextView>(R.id.walletOperationAccountDetailBalanceTV).text.toString() ==
                operations.getString(R.string.wallet_balance, amountText(5000)) }
        // `main(5000)` also waits until the storage holds the charged balance before its account
        // number is read.
        assertEquals(operations.getString(R.string.wallet_account_number, LayoutUtil.formatNumber(main(5000).accountNumber)),
            view.find<TextView>(R.id.walletOperationAccountDetailNumberTV).text.toString())
        view.click(R.id.walletOperationChargeLL)
        // Fails unless the charge entry started `RouterActivity` with `FRAGMENT_ID` 106, which the
        // next test opens as `WalletChargeFragment`.
        router(dashboard, 106)
    }

    /**
     * A charge below the minimum is refused on the screen; a right one opens the gateway's page
     * and stays unpaid.
     */
    @Test
    fun chargeOpensTheGatewayAndStaysUnpaid() {
        openDashboard(989120000202).requireView().click(R.id.walletOperationChargeLL)
        // Opens the routed intent and waits for the charge fragment, since the intent alone is
        // never launched under Robolectric.
        val charge = screen<WalletChargeFragment>(router(dashboard, 106))
        val amount = charge.requireView().find<EditText>(R.id.walletChargeAmountET)
        // 999 is one below the 1000 that the expected error message names as the minimum.
        amount.setText("999")
        // Remembered so the refusal can be shown to open no dialog, only a snackbar.
        val before = ShadowDialog.getLatestDialog()
        charge.requireView().click(R.id.walletChargeBT)
        assertEquals(charge.getString(R.string.wallet_charge_dialog_error_less_amount, amountText(1000),
            im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.IRR)), snackbar(charge.requireActivity()))
        assertSame(before, ShadowDialog.getLatestDialog())

        // 5000 passes the minimum, so the tap brings a confirmation dialog whose positive button
        // sends the charge.
        amount.setText("5000")
        charge.requireView().click(R.id.walletChargeBT)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Filled inside the wait, because the gateway's page is started only after the charge
        // answers; `nextStartedActivity` consumes the intent it returns.
        lateinit var page: Intent
        waitFor("the gateway's page") { idle(); shadowOf(charge.requireActivity()).nextStartedActivity?.also { page = it } != null }
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The gateway address set in `gateway()` with a `ref` query.
        assertTrue(page.dataString!!.startsWith("http://127.0.0.1:$GATEWAY_PORT/pay?ref="))
        assertFalse(server.walletDesk().isChargePaid(page.dataString!!))
        // Nobody paid the page, so the stored main balance stays 0.
        assertEquals(0, stored().single { it.type == "MAIN" }.balance)
    }

    /**
     * My code, once the identity is verified: drawn dark on light, copied, and saved as a JPG
     * (a PDF offered).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun myQrCopiedAndSaved() {
        val app = RuntimeEnvironment.getApplication()
        // Granted first, so saving the JPG can write to the download directory.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val operations = openDashboard(989120000203)
        // The code screen is reached here only after the identity check has passed.
        verifyIdentity(operations)
        operations.requireView().click(R.id.walletOperationShowQRLL)
        val qr = screen<WalletShowQRFragment>(router(dashboard, 110))
        val view = qr.requireView()
        // The copy button gets its listener once the code has loaded, which is what this wait
        // detects.
        waitFor("the code") { idle(); view.find<View>(R.id.walletShowQRCopyBT).hasOnClickListeners() }
        val image = view.find<ImageView>(R.id.walletShowQRIV)
        // The picture is ready when its bitmap is as wide as the screen.
        waitFor("the code's picture") { idle(); (image.drawable as? BitmapDrawable)?.bitmap?.width == Screen.getWidth() }
        // its top left corner is a finder pattern's dark module, which a camera must tell from the light ones
        assertTrue(Color.luminance((image.drawable as BitmapDrawable).bitmap.getPixel(1, 1)) < 0.5f)
        // The clipboard should then hold `WALLET:` followed by the stored main account's number.
        view.click(R.id.walletShowQRCopyBT)
        val account = stored().single { it.type == "MAIN" }
        assertEquals("WALLET:${account.accountNumber}",
            app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())
        // Taken before saving, then searched for any file ending in `_QR-Code.jpg`.
        val saved = File(FileUtil.getDownloadDirectory(app))
        view.click(R.id.walletShowQRSaveImageBT)
        assertTrue(saved.list()!!.any { it.endsWith("_QR-Code.jpg") })
        // (the PDF goes through android.graphics.pdf.PdfDocument, which Robolectric does not draw)
        assertEquals(View.VISIBLE, view.find<View>(R.id.walletShowQRSavePDFBT).visibility)
    }

    /**
     * A contact picked in the transfer's picker is paid; more than the balance is refused.
     */
    @Test
    fun transferToAContact() {
        // Registers the phone book provider that `startImport` reads, so Sara can become a
        // contact.
        Robolectric.setupContentProvider(PhoneBookImportTest.PhoneBook::class.java, ContactsContract.AUTHORITY)
        // Sara is signed in first so that her user exists; `openDashboard` then signs in the payer
        // with 5000.
        val sara = signIn(989120000002)
        val operations = openDashboard(989120000204, 5000)
        messenger.startImport()
        waitFor("the contact") { messenger.getUser(sara).isContact }
        operations.requireView().click(R.id.walletOperationTransferLL)
        val transfer = screen<WalletOperationTransferFragment>(router(dashboard, 109))
        transfer.requireView().click(R.id.walletOprContactLL)
        // The picker lives in the transfer fragment's child fragments, not in the activity's.
        val picker = transfer.childFragmentManager.fragments.filterIsInstance<WalletPickContactFragment>().single()
        val contacts = picker.requireView().find<RecyclerView>(R.id.collection)
        lateinit var row: View
        waitFor("Sara's row") {
            idle()
            // The list is measured and laid out inside the wait, so its rows are created once the
            // adapter holds the contact.
            contacts.measure(0, 0)
            contacts.layout(0, 0, 1000, 5000)
            (0 until contacts.childCount).map { contacts.getChildAt(it) }.firstOrNull { said(it, "+989120000002") }
                ?.also { row = it } != null
        }
        row.performClick()
        idle()
        // The picked row fills the transfer's contact name with the same number.
        assertTrue(said(transfer.requireView().find(R.id.walletOprTransferContactName), "+989120000002"))

        val amount = transfer.requireView().find<EditText>(R.id.walletOprTransferPayAmountET)
        // 6000 exceeds the 5000 balance, so next shows the not-enough-credit snackbar and pays
        // nothing.
        amount.setText("6000")
        menu(transfer, R.id.next)
        assertEquals(transfer.getString(R.string.wallet_pay_qr_not_enough_credit), snackbar(transfer.requireActivity()))
        // 2000 fits, so the payer's stored balance becomes 5000 − 2000 = 3000.
        amount.setText("2000")
        menu(transfer, R.id.next)
        main(3000)
        // Signing in as Sara again lets the server show her main account holding the 2000.
        signIn(989120000002)
        assertEquals(2000, await(wallet.getWalletAccounts()).single { it.type == "MAIN" }.balance)
    }

    /**
     * The transfer screen names the account it pays from as the account is named, a name of
     * digits included, and its currency, also when the storage answers after the screen has
     * stood a while.
     */
    @Test
    fun transferNamesThePayingAccount() {
        openDashboard(989120000207)
        // Both the group and its account are named "2024", a name of digits, which the screen must
        // show as it stands.
        val gid = await(messenger.createGroup("2024", null, IntArray(0), GroupType.GROUP.apiGroupType, null, null, null))
        val number = await(wallet.createThirdAccount(gid.toLong(), "2024", "IRR", "2024")).accountNumber
        // The transfer screen reads the account from storage, so the test waits until it is
        // stored.
        waitFor("the group's account") { stored().any { it.accountNumber == number } }
        val account = stored().single { it.accountNumber == number }
        // The storage's reads wait until the screen has stood 100 ms
        val held = ArrayList<Runnable>()
        // The replacement holds every disk read and passes main-thread posting and the thread
        // check to the default executor.
        val plain = DefaultTaskExecutor()
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            // Guarded by `held`, because the held reads are added from whichever thread asks for
            // them.
            override fun executeOnDiskIO(runnable: Runnable) = synchronized(held) { held.add(runnable); Unit }
            override fun postToMainThread(runnable: Runnable) = plain.postToMainThread(runnable)
            override fun isMainThread() = plain.isMainThread
        })
        // The `finally` restores the default executor even if the screen fails to open, so later
        // steps and tests read storage normally.
        val transfer = try {
            screen<WalletOperationTransferFragment>(WalletIntents.openOperationTransfer(dashboard, account))
                .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        } finally {
            ArchTaskExecutor.getInstance().setDelegate(null)
        }
        // Replays the held reads on the restored executor, so the storage answers after the screen
        // has stood.
        synchronized(held) { held.forEach { ArchTaskExecutor.getInstance().executeOnDiskIO(it) } }
        val name = transfer.requireView().find<TextView>(R.id.walletOprTransferPayFromWalletTV)
        waitFor("the account") { idle(); name.text.isNotEmpty() }
        // The text must be exactly "2024", not a number reformatted.
        assertEquals("2024", name.text.toString())
        assertEquals(im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.IRR),
            transfer.requireView().find<TextView>(R.id.walletOprTransferCurrencyTV).text.toString())
    }

    /**
     * A withdrawal waits for the identity check, then for the IBAN saved in its dialog, and
     * leaves the account once, even when next is tapped twice.
     */
    @Test
    fun withdrawAfterIdentityAndIban() {
        val operations = openDashboard(989120000205, 5000)
        verifyIdentity(operations)
        operations.requireView().click(R.id.walletOperationWithdrawLL)
        val withdraw = screen<WalletOperationWithdrawFragment>(router(dashboard, 108))
        val view = withdraw.requireView()
        // No IBAN is saved yet, so the screen first shows its empty-account prompt.
        waitFor("the IBAN's prompt") { idle(); view.find<View>(R.id.walletOprWithdrawEmptyAccountContainerCL).visibility == View.VISIBLE }
        view.click(R.id.walletOprWithdrawRegisterAccountEFAB)
        val iban = ShadowDialog.getLatestDialog() as WalletShebaDialog
        iban.findViewById<EditText>(R.id.walletShebaNumberET)!!.setText("120000000000000000000001")
        iban.findViewById<View>(R.id.walletShebaNumberSendIV)!!.performClick()
        waitFor("the saved IBAN") { idle(); view.find<View>(R.id.walletOprWithdrawAccountContainerLL).visibility == View.VISIBLE }
        // The entered digits are saved with an `IR` prefix: "120000000000000000000001" becomes
        // "IR120000000000000000000001".
        assertEquals("IR120000000000000000000001", await(wallet.walletUserInfo).shebaCode)
        view.find<EditText>(R.id.walletOprWithdrawAmountDET).setText("2000")
        // Next is tapped twice; the balance check below proves only one withdrawal left: 5000 −
        // 2000 = 3000, not 1000.
        menu(withdraw, R.id.next)
        menu(withdraw, R.id.next)
        val screen = withdraw.requireActivity()
        // The withdrawal screen finishes itself once the withdrawal is done.
        waitFor("the screen closed") { idle(); screen.isFinishing }
        assertEquals(3000, await(wallet.getWalletAccounts()).single { it.type == "MAIN" }.balance)
        // Also waits until the storage shows the server's 3000.
        main(3000)
    }

    /**
     * The accounts list renames an account in its sheet, and closes a group's account (the
     * main one offers no close).
     */
    @Test
    fun accountsListRenamesAndCloses() {
        openDashboard(989120000206, 5000)
        val gid = await(messenger.createGroup("Club", null, IntArray(0), GroupType.GROUP.apiGroupType, null, null, null))
        // A group's account is added beside the main one, so the list should show two rows.
        await(wallet.createThirdAccount(gid.toLong(), "Club", "IRR", "Club fees"))
        val list = screen<WalletAccountsListFragment>(WalletIntents.openAccountsList(dashboard))
        val rows = list.requireView().find<RecyclerView>(R.id.walletManagementAccountsRV)
        waitFor("both accounts") { idle(); listed(rows, R.id.walletAccountItemTitleTV).size == 2 }

        /**
         * The titles of the row's popup menu (a list in a popup window) once its more icon is tapped.
         */
        fun popup(title: String): ListView {
            listed(rows, R.id.walletAccountItemTitleTV)
            (0 until rows.childCount).map { rows.getChildAt(it) }
                .first { it.find<TextView>(R.id.walletAccountItemTitleTV).text.toString() == title }
                .find<View>(R.id.walletAccountItemMoreIV).performClick()
            idle()
            // Searches the popup's views depth first for the first `ListView`, which holds the
            // menu.
            fun walk(v: View): ListView? = v as? ListView
                ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
            // Robolectric keeps the most recently shown popup window on the application's shadow.
            return walk(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView)!!
        }
        // The adapter's items are the menu's `MenuItem`s, so their titles are read from it.
        fun titles(menu: ListView) = (0 until menu.adapter.count).map { (menu.adapter.getItem(it) as MenuItem).title.toString() }
        fun choose(menu: ListView, title: Int) {
            // Finds the entry by its shown title, then clicks it as a user's tap on that row
            // would.
            val position = titles(menu).indexOf(list.getString(title))
            menu.performItemClick(null, position, menu.adapter.getItemId(position))
            idle()
        }

        // The main account's row is titled `wallet_main_account`, and its menu must offer no
        // close.
        val main = popup(list.getString(R.string.wallet_main_account))
        assertFalse(titles(main).contains(list.getString(R.string.wallet_account_close)))
        choose(main, R.string.wallet_account_rename)
        // The rename sheet is added to the activity's fragment manager, not the list's.
        val sheet = list.requireActivity().supportFragmentManager.fragments.filterIsInstance<AccountEditTitleFragment>().single()
        waitFor("the sheet") { idle(); sheet.view != null }
        sheet.requireView().find<EditText>(R.id.accountEditTitleTIE).setText("Savings")
        sheet.requireView().click(R.id.doneIV)
        // A renamed account is shown through `wallet_account_name`, here with "Savings".
        waitFor("the new title") { idle(); listed(rows, R.id.walletAccountItemTitleTV).contains(list.getString(R.string.wallet_account_name, "Savings")) }

        // The group's account is found by its formatted title; closing it needs the dialog's
        // confirm view.
        choose(popup(list.getString(R.string.wallet_account_name, "Club fees")), R.string.wallet_account_close)
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.confirmTV)!!.performClick()
        waitFor("the group's account closed") { idle(); listed(rows, R.id.walletAccountItemTitleTV).size == 1 }
        // The server must also hold no account for the group any more.
        assertTrue(await(wallet.getThirdAccounts(gid.toLong())).isEmpty())
    }

    /**
     * Depth-first search for a `TextView` whose text equals the given text exactly.
     */
    private fun said(root: View, text: String): Boolean =
        (root is TextView && root.text.toString() == text) ||
                (root is android.view.ViewGroup && (0 until root.childCount).any { said(root.getChildAt(it), text) })

    /**
     * A transfer moves money from the payer's balance to the payee's; more than the balance is
     * refused and the same rid given again moves nothing more.
     */
    @Test
    fun balancesAfterTransfers() {
        // The friend signs in first; the second sign-in makes 989120000102 the current user who
        // pays.
        val friend = signIn(989120000101)
        signIn(989120000102)
        val mine = charged(5000)
        val rid = 77L
        // The same rid, 77, is sent twice: the balance is 3000 after each call, so the repeat
        // moves nothing.
        await(wallet.transferByUser(mine.tenantCode, mine.username, 2000, ApiUserOutPeer(friend, 0), "", "IRR", rid))
        main(3000)
        await(wallet.transferByUser(mine.tenantCode, mine.username, 2000, ApiUserOutPeer(friend, 0), "", "IRR", rid))
        main(3000)
        // 3001 is one more than the 3000 left; a new rid, 78, keeps it from counting as a repeat.
        assertEquals("NOT_ENOUGH_BALANCE", tag(awaitFailure(
            wallet.transferByUser(mine.tenantCode, mine.username, 3001, ApiUserOutPeer(friend, 0), "", "IRR", 78))))
        assertEquals(3000, main(3000).balance)
        signIn(989120000101)
        // The friend received 2000 once, not twice.
        assertEquals(2000, await(wallet.getWalletAccounts()).single { it.type == "MAIN" }.balance)
    }

    /**
     * A charge below the minimum is refused; one above it gives the gateway's page and stays
     * unpaid (the balance unchanged) until the gateway's answer, which a test alone gives.
     */
    @Test
    fun chargesAreAtLeastTheMinimumAndStayUnpaid() {
        signIn(989120000103)
        val account = await(wallet.getWalletAccounts()).single { it.type == "MAIN" }
        // 999 is refused with `AMOUNT_TOO_LOW`, while 1000 is accepted, so 1000 is the least
        // charge.
        assertEquals("AMOUNT_TOO_LOW", tag(awaitFailure(wallet.newWalletCharge(account.tenantCode, account.username, 999, ""))))
        val page = await(wallet.newWalletCharge(account.tenantCode, account.username, 1000, ""))
        assertTrue(page.startsWith("http://127.0.0.1:$GATEWAY_PORT/pay?ref="))
        // Neither the server's charge nor the balance changes until the test pays the page itself.
        assertFalse(server.walletDesk().isChargePaid(page))
        assertEquals(0, await(wallet.getWalletAccounts()).single { it.type == "MAIN" }.balance)
        server.payCharge(page)
        main(1000)
        // Paying the same page again leaves the balance at 1000, so one charge pays in once.
        server.payCharge(page)
        assertEquals(1000, main(1000).balance)
    }

    /**
     * A withdrawal waits for the identity details (the national code), then for the IBAN; with
     * both it leaves the account.
     */
    @Test
    fun identityGatesWithdrawals() {
        signIn(989120000104)
        val mine = charged(3000)
        // Without the national code the server refuses the withdrawal with `NOT_AUTHENTICATED`.
        assertEquals("NOT_AUTHENTICATED", tag(awaitFailure(wallet.transferToBank(mine.accountNumber, 1000, "", 1))))
        await(wallet.setWalletUserInfo("", "", "0012345678", "", ""))
        // With the national code but no IBAN, the refusal becomes `SHEBA_NOT_SET`.
        assertEquals("SHEBA_NOT_SET", tag(awaitFailure(wallet.transferToBank(mine.accountNumber, 1000, "", 2))))
        await(wallet.setWalletUserInfo("", "", "", "IR120000000000000000000001", ""))
        // With both set, the 1000 leaves the 3000, which the stored balance then shows as 2000.
        await(wallet.transferToBank(mine.accountNumber, 1000, "", 3))
        main(2000)
    }
}
