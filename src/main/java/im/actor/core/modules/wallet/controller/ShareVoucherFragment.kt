/*
 * Shows one voucher as a QR code with its title and the user's account number, and lets the user
 * forward it to chats as a voucher message. onCreate reads the voucher reference from the host
 * activity's intent. onViewCreated then sets up the view model, attaches an embedded
 * ForwardFragment inside a hidden sheet, requests the voucher from the wallet module, and observes
 * the stored wallet accounts. Sharing works only once the voucher response has arrived:
 * forwardVoucher builds a VoucherContent from it, wraps that in a Message, and hands it to the
 * ForwardFragment.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import im.actor.core.api.rpc.ResponseGetVoucher
import im.actor.core.entity.Message
import im.actor.core.entity.MessageState
import im.actor.core.entity.content.VoucherContent
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.conversation.forward.ForwardFragment
import im.actor.sdk.databinding.FragmentShareVoucherBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareVoucherFragment : BaseViewBindingFragment<FragmentShareVoucherBinding>() {

    /**
     * Stays empty if the activity was started without PARAM_1, and that empty value is still used
     * for the QR code and the voucher request.
     */
    private var referenceVoucher: String = ""


    private lateinit var walletViewModel: WalletViewModel

    /**
     * This stays null until getVoucherData succeeds. While it is null, forwardVoucher does
     * nothing, so tapping share before the load finishes, or after it fails, has no effect.
     */
    private var responseGetVoucher: ResponseGetVoucher? = null

    private lateinit var forwardFragment: ForwardFragment


    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // The reference is read from the host activity's intent rather than from fragment
        // arguments.
        referenceVoucher = requireActivity().intent.getStringExtra("PARAM_1") ?: ""

        setTitle(R.string.wallet_opr_transfer_share_title)
    }


    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentShareVoucherBinding {
        return FragmentShareVoucherBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }


    private fun init() {
        walletViewModel = ViewModelProvider(this).get(WalletViewModel::class.java)

        // After recreation, the child fragment manager has already restored the ForwardFragment.
        // Reusing it avoids adding a second one to forwardSheet.
        val restoredForward = childFragmentManager.findFragmentById(R.id.forwardSheet) as? ForwardFragment
        if (restoredForward != null) {
            forwardFragment = restoredForward
        } else {
            forwardFragment = ForwardFragment()
            val args = Bundle()
            args.putBoolean("isForwardingVoucher", true)
            forwardFragment.arguments = args
            // commitNow attaches the fragment at once, before the sheet is hidden and before any
            // click can call onForwardMessage. The AllowingStateLoss variant commits even if state
            // has already been saved.
            childFragmentManager.beginTransaction().add(R.id.forwardSheet, forwardFragment).commitNowAllowingStateLoss()
        }

        // The sheet starts hidden; only forwardVoucher shows it, and the hideListener hides it
        // again.
        binding.forwardSheet.gone()

        getVoucherData()
        subscribeObserverAccountModel()



        // The QR encodes the reference string itself and is drawn at once, without waiting for the
        // server response.
        LayoutUtil.renderQR(requireActivity(), referenceVoucher, binding.voucherShowQRIV)

        binding.shareVoucherBT.setOnClickListener {
            forwardVoucher()
        }
        binding.titleVoucherTV.typeface = Fonts.bold()
    }

    private fun forwardVoucher() {
        responseGetVoucher?.let {
            val voucherContent = VoucherContent.create(
                it.name,
                it.description,
                it.reference,
                it.username,
                it.userId,
                it.accountNumber,
                it.tenant,
                it.maximumUsage,
                it.fromEffectiveDate,
                it.toEffectiveDate,
                it.sumAmountTarget,
                it.amounts,
                it.maxAmount,
                it.minAmount,
                it.currency,
                it.createDate
            )

            // The coroutine runs on the main dispatcher because it touches views.
            lifecycleScope.launch(Dispatchers.Main) {
                binding.forwardSheet.visible()
                // The listener is reassigned on every share, so the latest one always hides this
                // fragment's sheet.
                forwardFragment.hideListener = {
                    binding.forwardSheet.gone()
                }
                // A single locally built Message carries the voucher content, stamped with the
                // current time and the user's own uid and marked SENT.
                forwardFragment.onForwardMessage(
                    arrayOf(
                        Message(
                            0,
                            0,
                            System.currentTimeMillis(),
                            ActorSDKMessenger.messenger().myUid(),
                            MessageState.SENT,
                            null,
                            null,
                            voucherContent,
                            null
                        )
                    ), null, null)

            }
        }
    }

    private fun getVoucherData() {
        // execute may return null; the ?. chain then skips both the success and the failure
        // handlers.
        execute(
            ActorSDKMessenger.messenger().moduleContext.walletModule.getVoucher(referenceVoucher)
        )?.then {

            // The response is kept for forwardVoucher, which needs every voucher field to build
            // the shared content.
            responseGetVoucher = it

            binding.titleVoucherTV.text = it.name

        }
            ?.failure {
                it.printStackTrace()

                // For errors other than RpcException the tag stays null, and that null is passed
                // on to getWalletErrorText.
                var tag: String? = null
                if (it is RpcException) {
                    tag = it.tag
                }

                val text = WalletConstants.getWalletErrorText(tag, requireContext())

                toast(text)
            }

    }

    private fun subscribeObserverAccountModel() {

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. Only the first
        // account is shown, and a null or empty list leaves the text as it was.
        walletViewModel.getWalletAccountsLive().observe(viewLifecycleOwner, Observer {
            if (!it.isNullOrEmpty()) {
                // fill account
                val accountNumber = it[0].accountNumber

                // The number is formatted by LayoutUtil.formatNumber and placed into the
                // wallet_account_number string resource.
                binding.accountNumberTV.text =
                    getString(R.string.wallet_account_number, LayoutUtil.formatNumber(accountNumber))
            }
        })
    }


}
