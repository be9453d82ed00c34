/*
 * Shows one wallet transaction that the hosting activity passes as Bser-encoded bytes in its
 * intent under "PARAM_1". onCreate decodes those bytes and closes the activity if they are missing
 * or unreadable, or if the app is still connecting. onViewCreated then makes sure the user and
 * person ids on the transaction are in the local user store, loading them from the server once if
 * needed, before the fields are bound into the layout. An options menu item exports the bound root
 * view as a PDF.
 */
package im.actor.core.modules.wallet.controller

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import im.actor.core.api.ApiWalletTransaction
import im.actor.core.entity.Peer
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.util.getDestinationText
import im.actor.core.modules.wallet.util.getSourceText
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.runtime.bser.Bser
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.WalletTransactionDetailFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class WalletTransactionDetailFragment : BaseViewBindingFragment<WalletTransactionDetailFragmentBinding>() {
    /**
     * Assigned only in onCreate when decoding succeeds, so later code must check isInitialized
     * before touching it.
     */
    private lateinit var walletTransaction: ApiWalletTransaction
    private lateinit var walletViewModel: WalletViewModel

    /**
     * Without this the fragment's onCreateOptionsMenu is not called, and the PDF export item never
     * appears.
     */
    init {
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.wallet_transaction_detail)

        // A null result means the extra was never put on the intent; it is handled by the else
        // branch below.
        val transactionBytes = requireActivity().intent.getByteArrayExtra("PARAM_1")
        if (transactionBytes != null) {
            try {
                walletTransaction =
                        Bser.parse(
                            ApiWalletTransaction(),
                            transactionBytes
                        )
            } catch (e: Exception) {
                e.printStackTrace()
                finishActivity()
            }
        } else {
            finishActivity()
        }

        // A transaction that decoded correctly is still dropped while GlobalUtils.isConnecting is
        // true, with a connection error toast.
        if(GlobalUtils.isConnecting){
            toast(R.string.error_connection)
            finishActivity()
        }

    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): WalletTransactionDetailFragmentBinding {
        return WalletTransactionDetailFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        walletViewModel = ViewModelProvider(this).get(WalletViewModel::class.java)

        // Decoding may have failed in onCreate; reading the unset lateinit here would throw
        // UninitializedPropertyAccessException.
        if (!::walletTransaction.isInitialized) return
        loadUserIfNeeded()
    }


    /**
     * The first call passes tryLoad true, fetches any missing peers and then calls itself with
     * false. If ids are still missing on that second pass, it shows an error and finishes, so
     * there is at most one network round trip and no loop.
     */
    private fun loadUserIfNeeded(tryLoad: Boolean = true){
        // Holds Peer unique ids, the form that loadRequiredPeers takes.
        val requirePeers: ArrayList<Long> = arrayListOf()

        //load user info
        var user = if(walletTransaction.userId != 0) ActorSDKMessenger.users().getOrNull(walletTransaction.userId.toLong()) else null
        // An id of zero means the transaction has no user on that side, so it is neither looked up
        // nor requested.
        if(user == null && walletTransaction.userId != 0){
            requirePeers.add(Peer.user(walletTransaction.userId).uniqueId)
        }

        //load person info
        user = if(walletTransaction.personId != 0) ActorSDKMessenger.users().getOrNull(walletTransaction.personId.toLong()) else null
        // The person is checked on its own, apart from the user. For example, with userId 5 cached
        // and personId 7 not, the list holds only the unique id of user 7.
        if(user == null && walletTransaction.personId != 0){
            requirePeers.add(Peer.user(walletTransaction.personId).uniqueId)
        }

        if(requirePeers.isNotEmpty()) {
            if(tryLoad) {
                execute(ActorSDKMessenger.messenger().moduleContext.updatesModule.loadRequiredPeers(requirePeers.toTypedArray()))
                    .then { loadUserIfNeeded(false) }
                    .failure {
                        toast(R.string.error)
                        finishActivity()
                    }
            }else{
                toast(R.string.error)
                finishActivity()
            }
        }else{
            // Fields are bound only once every nonzero id can be found locally.
            bindVoucherData()
        }
    }

    //Binding
    @SuppressLint("SetTextI18n")
    private fun bindVoucherData(){
        binding.transactionDetailNumberTV.text = LayoutUtil.formatNumber(walletTransaction.reference)
        // The numeric amount is turned into a string, formatted, and then given separators.
        binding.transactionDetailAmountTV.text = Formatter.getSeparatedString(LayoutUtil.formatNumber(walletTransaction.amount.toString()), false)
        binding.transactionDetailCurrencyTV.text = im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(walletTransaction.currencyCode))
        binding.transactionDetailStatusTV.text = WalletConstants.getTransactionStateDescription(walletTransaction.stateCode, requireContext())
        binding.transactionDetailDateTV.text = ActorSDKMessenger.messenger().formatter.formatGenericDateAndTime(walletTransaction.date)
        binding.transactionDetailTypeTV.text = WalletConstants.getTransactionTypeDescription(walletTransaction.typeCode, requireContext())
        binding.transactionDetailDescTV.text = walletTransaction.desc

        val srcText: String? = getSourceText(walletTransaction, requireContext())
        // The payer row is hidden when no source text comes back.
        if(srcText != null) {
            binding.transactionDetailPayerTV.text = srcText
            visible(binding.transactionDetailPayerRootLL)
        }else{
            gone(binding.transactionDetailPayerRootLL)
        }

        val dstText: String? = getDestinationText(walletTransaction, requireContext())
        // Both branches set the payer row's background and text colours. With a receiver it gets a
        // grey rounded box with black text; without one it has no background and white text.
        if(dstText != null){
            binding.transactionDetailReceiverTV.text = dstText
            binding.transactionDetailPayerRootLL.setBackgroundResource(R.drawable.rounded_8dp_grey)
            binding.transactionDetailPayerTitleTV.setTextColor(Color.BLACK)
            binding.transactionDetailPayerTV.setTextColor(Color.BLACK)
            visible(binding.transactionDetailReceiverRootLL)
        }else{
            gone(binding.transactionDetailReceiverRootLL)
            binding.transactionDetailPayerRootLL.background = null
            binding.transactionDetailPayerTitleTV.setTextColor(Color.WHITE)
            binding.transactionDetailPayerTV.setTextColor(Color.WHITE)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.transaction_detail_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The PDF name joins the English app name, the transaction label and the reference with
        // underscores.
        if (item.itemId == R.id.exportPdf) {
            LayoutUtil.makePdf(
                binding.root,
                LayoutUtil.getEnglishString(context, R.string.app_name) + "_" + getString(R.string.wallet_transaction) + "_" + walletTransaction.reference
            )

            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
