/*
 * Hosts every wallet screen in one activity. It reads an integer FRAGMENT_ID extra, picks the
 * matching wallet fragment, and shows it. Back presses reach WalletVoucherDetailFragment first, so
 * it can consume them.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import androidx.fragment.app.Fragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity

class RouterActivity : BaseFragmentActivity() {

    var fragmentId = 0
    var fragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If the extra is missing it defaults to 0, which no branch matches.
        fragmentId = intent.getIntExtra("FRAGMENT_ID", 0)

        fragment = when (fragmentId) {
            101 -> WalletAccountsListFragment()
            102 -> WalletAccountDetailsFragment()
            103 -> WalletScanQRFragment()
            104 -> WalletPayWithQRFragment()
            105 -> WalletAuthenticationFragment()
            106 -> WalletChargeFragment()
            108 -> WalletOperationWithdrawFragment()
            109 -> WalletOperationTransferFragment()
            110 -> WalletShowQRFragment()
            111 -> WalletVoucherPayFragment()
            112 -> WalletVoucherDetailFragment()
            120 -> WalletOperationTransferReceiptFragment()
            121 -> CreateVoucherFragment()
            122 -> ShareVoucherFragment()
            123 -> WalletTransactionDetailFragment()

            else -> return
        }
        // The !! cannot fail here, because every branch that reaches this line has just assigned a
        // fragment.
        showFragment(fragment!!, false)


    }

    override fun onBackPressed() {
        // let the voucher detail fragment consume the back press first
        if (fragment is WalletVoucherDetailFragment)
            if ((fragment as WalletVoucherDetailFragment).onBackPressed())
                return

        super.onBackPressed()
    }

}
