package im.actor.core.modules.wallet

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import im.actor.Waiting.await
import im.actor.Waiting.waitFor
import im.actor.core.modules.wallet.controller.CreateVoucherFragment
import im.actor.core.modules.wallet.controller.ShareVoucherFragment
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
     * The identity details through the dashboard's withdraw, which offers the check.
     */
    private fun verifyIdentity(operations: WalletOperationsFragment) {
        operations.requireView().find<View>(R.id.walletOperationWithdrawLL).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as InfoBottomSheetDialog).findViewById<View>(R.id.infoBottomSheetActionTV)!!.performClick()
        idle()
        val check = ShadowDialog.getLatestDialog() as OldAuthDialog
        check.findViewById<EditText>(R.id.walletAuthNationalCodeET)!!.setText("0012345678")
        check.findViewById<View>(R.id.walletAuthSendIV)!!.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the identity flag") { idle(); messenger.preferences.getBool("is_user_authenticated", false) }
    }

    /**
     * WL9: the dashboard's receive opens the voucher form; a voucher of a fixed price is made on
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
        waitFor("the share screen") { idle(); activity.isFinishing }
        val share = screen<ShareVoucherFragment>(router(activity, 122))
        waitFor("the voucher's title") { idle(); share.requireView().find<TextView>(R.id.titleVoucherTV).text.toString() == "Dues" }
        val voucher = await(wallet.getVoucher(share.requireActivity().intent.getStringExtra("PARAM_1")!!))
        assertEquals(listOf(1500L), voucher.amounts)
        assertEquals(main(0).accountNumber, voucher.accountNumber)
    }
}
