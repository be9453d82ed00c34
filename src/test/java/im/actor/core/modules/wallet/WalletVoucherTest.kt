/*
 * Exercises the wallet's voucher and QR-payment screens under Robolectric through the shared
 * wallet test base. Each test signs in under its own phone number and opens the dashboard. It then
 * drives the screens by clicks, text entry and menu items, and after each step runs idle() or
 * polls with waitFor. Results are checked by reading the wallet back with await, so a test passes
 * only once the server holds the change. Tests with two users sign in as the receiving user first,
 * then as the payer, then as the receiver again to read the balance.
 */
package im.actor.core.modules.wallet

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import im.actor.core.modules.wallet.controller.WalletVoucherDetailFragment
import im.actor.core.modules.wallet.controller.WalletVouchersFragment
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.modules.wallet.controller.CreateVoucherFragment
import im.actor.core.modules.wallet.controller.ShareVoucherFragment
import im.actor.core.modules.wallet.controller.WalletPayWithQRFragment
import im.actor.core.modules.wallet.controller.WalletScanQRFragment
import com.google.zxing.BarcodeFormat
import im.actor.core.modules.wallet.controller.WalletVoucherPayFragment
import im.actor.core.modules.wallet.util.WalletIntents
import android.widget.Spinner
import com.google.zxing.Result
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import im.actor.core.modules.wallet.controller.WalletOperationsFragment
import im.actor.core.modules.wallet.controller.authentication.OldAuthDialog
import im.actor.sdk.R
import im.actor.sdk.view.InfoBottomSheetDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WalletVoucherTest : WalletScreens() {

    /**
     * The dashboard's receive opens the voucher form; a voucher of a fixed price is made on
     * the user's main account and its share screen shows it with its QR.
     */
    @Test
    fun voucherCreatedAndShared() {
        val operations = openDashboard(989120000401)
        verifyIdentity(operations)
        operations.requireView().find<View>(R.id.walletOperationReceiveLL).performClick()
        idle()
        val form = screen<CreateVoucherFragment>(router(dashboard, 121))
        form.requireView().find<EditText>(R.id.titleEditText).setText("Dues")
        form.requireView().find<EditText>(R.id.fixedPriceEditText).setText("1500")
        menu(form, R.id.next)
        val activity = form.requireActivity()
        // The form's activity finishing marks the voucher as saved, so the share screen is looked
        // for only after that.
        waitFor("the share screen") { idle(); activity.isFinishing }
        val share = screen<ShareVoucherFragment>(router(activity, 122))
        waitFor("the voucher's title") { idle(); share.requireView().find<TextView>(R.id.titleVoucherTV).text.toString() == "Dues" }
        // The share screen's PARAM_1 extra holds the new voucher's id, and the voucher is read
        // back to check the stored price and account.
        val voucher = await(wallet.getVoucher(share.requireActivity().intent.getStringExtra("PARAM_1")!!))
        assertEquals(listOf(1500L), voucher.amounts)
        assertEquals(main(0).accountNumber, voucher.accountNumber)
    }

    /**
     * The dashboard's vouchers tab, shown.
     */
    private fun vouchersTab(): WalletVouchersFragment {
        // A depth-first search of the view tree that returns the first TabLayout it meets, or null
        // if there is none.
        fun tabs(v: View): TabLayout? = v as? TabLayout
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { tabs(g.getChildAt(it)) } }
        // Index 2 is the vouchers tab, and !! fails the test if the tab bar or that tab is
        // missing.
        tabs(dashboard.window.decorView)!!.getTabAt(2)!!.select()
        lateinit var vouchers: WalletVouchersFragment
        waitFor("the tab") {
            idle()
            // Only the top-level fragments and their direct children are searched, and a vouchers
            // fragment counts only once its view exists.
            dashboard.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .filterIsInstance<WalletVouchersFragment>().firstOrNull { it.view != null }?.also { vouchers = it } != null
        }
        return vouchers
    }

    /**
     * The vouchers tab lists the account's vouchers; its filter sheet, opened from the edit
     * chip, keeps those of a name, and a row's detail changes the voucher's status from its menu.
     */
    @Test
    fun vouchersFilteredAndStatusChanged() {
        openDashboard(989120000402)
        val account = main(0).accountNumber
        // The first voucher is there only to be filtered out; the id of the second is kept for the
        // detail checks.
        await(wallet.createVoucher("Dues", "", 1, System.currentTimeMillis(), null, null, listOf(1500L), "IRR", null, null, account))
        val gift = await(wallet.createVoucher("Gift", "", 1, System.currentTimeMillis(), null, null, listOf(700L), "IRR", null, null, account))
        val vouchers = vouchersTab()
        val rows = vouchers.requireView().find<RecyclerView>(R.id.walletVouchersRV)
        waitFor("both vouchers") { idle(); listed(rows, R.id.walletVoucherItemTitleTV).size == 2 }
        val chips = vouchers.requireView().find<RecyclerView>(R.id.walletVoucherFilterRV)
        // A RecyclerView only creates its child views during layout, so each poll measures and
        // lays it out; a single child is the edit chip, with no filter chips yet.
        waitFor("the edit chip") { idle(); chips.measure(0, 0); chips.layout(0, 0, 1000, 500); chips.childCount == 1 }
        chips.getChildAt(0).performClick()
        idle()
        // The !! makes the test fail if the click did not add the filter sheet under that tag.
        val sheet = vouchers.childFragmentManager.findFragmentByTag("VoucherFilterFragment")!!
        waitFor("the sheet") { idle(); sheet.view != null }
        sheet.requireView().find<EditText>(R.id.filterVoucherNameET).setText("Gift")
        sheet.requireView().find<View>(R.id.voucherFilterDoneBT).performClick()
        // Filtering by the name "Gift" must leave exactly one of the two rows, so the row clicked
        // next is the gift.
        waitFor("the gift alone") { idle(); listed(rows, R.id.walletVoucherItemTitleTV).size == 1 }
        rows.getChildAt(0).performClick()
        val detail = screen<WalletVoucherDetailFragment>(router(dashboard, 112))
        // The detail screen receives the voucher id as PARAM_1, matching the id returned by
        // createVoucher.
        assertEquals(gift, detail.requireActivity().intent.getStringExtra("PARAM_1"))
        waitFor("the voucher") { idle(); detail.requireView().find<TextView>(R.id.voucherDetailNameTV).text.toString() == "Gift" }
        // The state is captured first, so the check works whichever way the menu item toggles it.
        val before = await(wallet.getVoucher(gift)).stateType
        menu(detail, R.id.enableOrDisable)
        waitFor("the status changed") { idle(); await(wallet.getVoucher(gift)).stateType != before }
    }

    /**
     * A pull on the vouchers list, with no vouchers yet, ends with the refresh indicator off once
     * the list has loaded.
     */
    @Test
    fun vouchersPulledToRefresh() {
        openDashboard(989120000403)
        val vouchers = vouchersTab()
        // No vouchers are created for this number, so the empty text is the view the pull should
        // end on.
        pullEmptyList(vouchers.requireView().find(R.id.walletVouchersSR),
            vouchers.requireView().find(R.id.walletVouchersEmptyTV))
    }

    /**
     * The dashboard's scan reads another user's wallet code; its pay screen moves the amount.
     */
    @Test
    fun scannedCodePaid() {
        // Signing in as the receiver first makes the QR code fetched next belong to them, not to
        // the payer.
        val friend = signIn(989120000411)
        val code = await(wallet.getWalletQRCode("IRR"))
        val operations = openDashboard(989120000412, 5000)
        // The camera permission is granted before the scan screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        operations.requireView().find<View>(R.id.walletOperationPayByScanLL).performClick()
        idle()
        val scan = screen<WalletScanQRFragment>(router(dashboard, 103))
        // The scan result is handed to the fragment directly, with the receiver's code as its
        // text, so no camera frame is needed.
        scan.handleResult(Result(code, null, null, BarcodeFormat.QR_CODE))
        waitFor("the pay screen") { idle(); shadowOf(scan.requireActivity()).peekNextStartedActivity() != null }
        val pay = screen<WalletPayWithQRFragment>(router(scan.requireActivity(), 104))
        // The amount field becoming enabled is taken as the sign that the payer's wallet has
        // loaded.
        waitFor("the wallet") { idle(); pay.requireView().find<EditText>(R.id.walletPayQRAmountET).isEnabled }
        pay.requireView().find<EditText>(R.id.walletPayQRAmountET).setText("2000")
        menu(pay, R.id.next)
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // 3000 is the payer's 5000 less the 2000 sent.
        main(3000)
        // Signing back in as the receiver lets the next line read their balance, which should
        // equal the 2000 received.
        signIn(989120000411)
        assertEquals(2000, await(wallet.getWalletAccounts()).single { it.type == "MAIN" }.balance)
    }

    /**
     * Another user's vouchers paid from their pay screen, opened as the scan opens it: a fixed
     * price; an optional one outside its range refused once, then one inside; one picked from a list.
     */
    @Test
    fun vouchersPaid() {
        val friend = signIn(989120000421)
        val account = await(wallet.getWalletAccounts()).single { it.type == "MAIN" }.accountNumber
        // The time passed to each voucher is a minute before now, earlier than the payments below.
        val from = System.currentTimeMillis() - 60_000
        val fixed = await(wallet.createVoucher("Fixed", "", null, from, null, null, listOf(1500L), "IRR", null, null, account))
        // The empty amount list comes with the two bounds 3000 and 1000: the 5000 tried first lies
        // above both, and the 2000 tried second lies between them.
        val optional = await(wallet.createVoucher("Optional", "", null, from, null, null, emptyList(), "IRR", 3000L, 1000L, account))
        val selective = await(wallet.createVoucher("Selective", "", null, from, null, null, listOf(1000L, 2500L), "IRR", null, null, account))
        openDashboard(989120000422, 10000)
        // Opens the pay screen with the intent that the scan would build, from the info returned
        // for the voucher id. It waits until the voucher's name is shown, applies the amount, and
        // presses next.
        fun pay(reference: String, set: (WalletVoucherPayFragment) -> Unit) {
            val info = await(wallet.getInfoByQrCode(reference))
            val screen = screen<WalletVoucherPayFragment>(WalletIntents.openPayVoucher(RuntimeEnvironment.getApplication(), reference, info))
            waitFor("the voucher") { idle(); screen.requireView().find<TextView>(R.id.voucherPayNameTV).text.toString() == info.name }
            set(screen)
            idle()
            menu(screen, R.id.next)
        }
        pay(fixed) {}
        // The figures passed to main follow the payer's 10000 less each price paid: 1500 here,
        // 2000 after the in-range optional, and 2500 after the selective.
        main(8500)
        pay(optional) { it.requireView().find<EditText>(R.id.voucherPayAmountET).setText("5000") }
        // The out-of-range 5000 was refused, so the balance is still 8500.
        assertEquals(8500, await(wallet.getWalletAccounts()).single { it.type == "MAIN" }.balance)
        pay(optional) { it.requireView().find<EditText>(R.id.voucherPayAmountET).setText("2000") }
        main(6500)
        // Index 1 is 2500 of the list 1000 and 2500, which takes the balance from 6500 to 4000.
        pay(selective) { it.requireView().find<Spinner>(R.id.voucherPayAmountSP).setSelection(1) }
        main(4000)
        signIn(989120000421)
        // The receiver got 1500 + 2000 + 2500 = 6000.
        assertEquals(6000, await(wallet.getWalletAccounts()).single { it.type == "MAIN" }.balance)
    }
}
