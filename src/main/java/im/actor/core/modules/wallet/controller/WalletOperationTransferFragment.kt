/*
 * Lets the user move money from one wallet account to a picked contact; the account is named by
 * two string extras on the host activity's intent. The wallet is loaded through WalletViewModel
 * LiveData and kept in a field that next() later reads for currency, balance and tenant data, and
 * the contact arrives through onPicked. The menu's next item runs next(), which checks the amount
 * and sends transferByUser one request at a time. On success it shows a bottom-sheet receipt, and
 * closing that receipt finishes the activity.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.core.api.ApiUserOutPeer
import im.actor.core.entity.Contact
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.core.util.RandomUtils
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentWalletOperationTransferBinding
import im.actor.sdk.databinding.WalletTransferSuccessDialogBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.core.modules.finance.util.Formatter as CurrencyFormatter

class WalletOperationTransferFragment :
        BaseViewBindingFragment<FragmentWalletOperationTransferBinding>(), OnContactPicked {

    /**
     * Set by the LiveData observer; next() dereferences it with !!, so the observer must have
     * emitted before the next item is used.
     */
    private var wallet: WalletAccountModel? = null

    private var accountNumber: String? = null
    private var tenantCode: String? = null
    private var contactToTransfer: Contact? = null
    /**
     * Stops a second transfer from being sent while one is in flight; it is set before the request
     * and cleared only on failure, because success ends by finishing the activity.
     */
    private var transferPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        setTitle(R.string.wallet_operation_transfer_title)

        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        tenantCode = requireActivity().intent.getStringExtra("PARAM_2")
        // Both extras are needed to look up the wallet, so a missing or blank one closes the host
        // activity.
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank()) {
            finishActivity()
        }
    }

    override fun onCreateViewBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
            state: Bundle?
    ): FragmentWalletOperationTransferBinding {
        return FragmentWalletOperationTransferBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val walletOprTransferToRG = binding.walletOprTransferToRG
        // Selects the friend option before the listener is attached, so this first check does not
        // run the visibility toggle.
        walletOprTransferToRG.check(R.id.walletOprTransferToFriendRB)

        val walletOprTransferCurrencyTV = binding.walletOprTransferCurrencyTV

        binding.walletOprContactLL.setOnClickListener {
            WalletPickContactFragment().show(childFragmentManager, "WalletPickContactFragment")
            // Hides the soft keyboard so it does not stay open over the picker.
            activity?.currentFocus?.let { view -> KeyboardHelper.setImeVisibility(view, false) }
        }

        // Friend mode shows the contact row and its divider, and wallet mode shows the
        // destination-wallet block instead; any other id leaves the views as they are.
        walletOprTransferToRG.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.walletOprTransferToFriendRB) {
                binding.walletOprContactLL.visible()
                binding.walletOprContactDividerV.visible()
                binding.walletOprTransferToWalletLL.gone()
            } else if (checkedId == R.id.walletOprTransferPayToWalletRB) {
                binding.walletOprContactLL.gone()
                binding.walletOprContactDividerV.gone()
                binding.walletOprTransferToWalletLL.visible()
            }
        }

        val viewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        // Observed with viewLifecycleOwner, so each emission refreshes the wallet field and the
        // source, balance and currency labels while the view exists; a null emission throws at the
        // !!.
        viewModel.getWalletAccountLive(accountNumber!!, tenantCode!!).observe(viewLifecycleOwner) {
            wallet = it!!
            var balance = wallet!!.tenantName
            val currency = Formatter.getSeparatedString(
                    LayoutUtil.formatNumber(wallet!!.balance.toString()),
                    false)
            binding.walletOprTransferPayFromWalletTV.text = balance
            // When the formatted balance is null or blank, "0" is shown instead.
            binding.walletOprTransferWalletBalanceTV.text = getString(R.string.wallet_currency_irt, if (currency.isNullOrBlank()) "0" else currency)
            walletOprTransferCurrencyTV.text = CurrencyFormatter.getCurrencyTitle(Currency.valueOf(wallet!!.currencyCode))
        }

        activity?.currentFocus?.let { view -> KeyboardHelper.setImeVisibility(view, false) }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Adds the next action only while the fragment is visible.
        if (isVisible) {
            inflater.inflate(R.menu.blue_next, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // Checks run in order and each failure returns early: connectivity, mode, amount, currency
        // minimum, balance, then contact and pending state.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // Any mode other than friend transfer just finishes the activity without sending anything.
        if (!binding.walletOprTransferToFriendRB.isChecked) {
            finishActivity()
            return
        }

        // Empty or non-numeric input such as "12a" becomes 0, which the check below rejects.
        val amount = try {
            binding.walletOprTransferPayAmountET.value.toLong()
        } catch (e: Exception) {
            0L
        }

        if (amount <= 0) {
            toastLong(R.string.wallet_charge_dialog_error_amount)
            return
        }

        // Minimum transfer amount depends on the wallet currency
        if (wallet!!.currencyCode == Currency.IRR.name && amount < 1000 ||
                wallet!!.currencyCode == Currency.IRT.name && amount < 100) {
            // Example: an IRT wallet with amount 50 fails because 50 < 100, and the toast shows
            // the formatted minimum 100 with the currency title.
            toastLong(requireContext().getString(
                    R.string.wallet_charge_dialog_error_less_amount,
                    Formatter.getSeparatedString(LayoutUtil.formatNumber(if (wallet!!.currencyCode == Currency.IRR.name) 1000 else 100), false),
                    CurrencyFormatter.getCurrencyTitle(Currency.valueOf(wallet!!.currencyCode))))
            return
        }

        // Compared against the balance last set by the observer, so a balance of 500 with an
        // amount of 800 is refused here without a request.
        if (wallet!!.balance < amount) {
            toastLong(R.string.wallet_pay_qr_not_enough_credit)
            return
        }

        // With no contact picked, or a transfer already pending, the tap does nothing.
        if (contactToTransfer != null && !transferPending) {
            // A new random id is made on each send and passed with the request.
            val rid = RandomUtils.nextRid()
            transferPending = true
            // Sends to the contact's uid with access hash 0, using the wallet's tenant code,
            // username and currency code plus the free-text description.
            execute(ActorSDKMessenger.messenger().moduleContext.walletModule.transferByUser(
                    wallet!!.tenantCode,
                    wallet!!.username,
                    amount,
                    ApiUserOutPeer(contactToTransfer!!.uid, 0L),
                    binding.walletOprTransferDescET.text.toString(),
                    wallet!!.currencyCode,
                    rid))
                    .then {
                        AnalyticsEvents.Wallet.walletOpTransfer()
                        // Keeps the numeric amount, because the name amount is reused below for
                        // its formatted string.
                        val _amount = amount
                        val _dialogBinding = WalletTransferSuccessDialogBinding.inflate(layoutInflater)
                        val dialog = BottomSheetDialog(requireContext())
                        dialog.setContentView(_dialogBinding.root)
                        // Back presses and outside taps cannot close the sheet, so the skip
                        // button's dismiss, which finishes the activity, is the way out.
                        dialog.setCancelable(false)
                        dialog.setCanceledOnTouchOutside(false)
                        dialog.setOnDismissListener {
                            finishActivity()
                        }

                        val currency = CurrencyFormatter.getCurrencyTitle(Currency.valueOf(wallet!!.currencyCode))
                        val amount = Formatter.getSeparatedString(LayoutUtil.formatNumber(_amount.toString()), false)
                        val desc = binding.walletOprTransferDescET.text.toString()
                        _dialogBinding.walletSuccessDialogAmountTV.text = getString(R.string.wallet_voucher_amount, amount, currency)
                        // The success result is cast to String and shown as the transaction
                        // number.
                        _dialogBinding.walletSuccessDialogTransactionTV.text = getString(R.string.wallet_transaction_number, LayoutUtil.formatNumber(it as String))
                        _dialogBinding.walletSuccessDialogDescTV.text = desc
                        _dialogBinding.walletSuccessDialogSkipTV.setOnClickListener {
                            dialog.dismiss()
                        }

                        dialog.show()
                    }.failure {
                        // Cleared so the user can try again after the error toast.
                        transferPending = false
                        it.printStackTrace()
                        // Errors that are not RpcException pass a null tag to the error-text
                        // lookup.
                        toast(WalletConstants.getWalletErrorText((it as? RpcException)?.tag, requireContext()))
                    }
        }
    }

    /**
     * OnContactPicked callback: stores the contact that next() sends to, and replaces the
     * placeholder title with a tinted row showing the contact's name and a 32dp avatar.
     */
    override fun onPicked(contact: Contact) {
        contactToTransfer = contact
        binding.walletOprTransferContactLL.visible()
        binding.walletOprTransferContactTitleTV.gone()
        binding.walletOprTransferContactLL.background = ActorStyle.tintDrawableColorRes(R.drawable.rounded_32dp_bg, R.color.material_item_background, binding.walletOprTransferContactLL.context)
        binding.walletOprTransferContactName.text = contact.name
        binding.walletOprTransferContactAvatar.init(Screen.dp(32f), 16f)
        binding.walletOprTransferContactAvatar.bind(contact)
    }
}
