/*
 * Screen for sharing a transfer receipt. It reads the same two intent extras as the transfer
 * screen, finishes the host activity when either is missing or blank, enables the options menu and
 * inflates its view binding.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import im.actor.core.entity.Contact
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentWalletOperationTransferReceiptBinding

class WalletOperationTransferReceiptFragment : BaseViewBindingFragment<FragmentWalletOperationTransferReceiptBinding>() {

    private var wallet: WalletAccountModel? = null

    private var accountNumber: String? = null
    private var tenantCode: String? = null
    private var contactToTransfer: Contact? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        setTitle(R.string.wallet_opr_transfer_share_title)

        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        tenantCode = requireActivity().intent.getStringExtra("PARAM_2")
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank()) {
            finishActivity()
        }
    }

    override fun onCreateViewBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
            state: Bundle?
    ): FragmentWalletOperationTransferReceiptBinding {
        // Passes false so the inflated root is not attached to the container here.
        return FragmentWalletOperationTransferReceiptBinding.inflate(inflater, container, false)
    }
}
