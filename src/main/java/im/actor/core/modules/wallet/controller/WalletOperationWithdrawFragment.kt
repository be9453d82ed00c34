/*
 * Handles withdrawing money from a wallet account to the user's registered bank account. The
 * wallet account is chosen by two extras on the hosting activity's intent and observed live to
 * fill the name, balance and currency labels, while the user's wallet info is fetched separately
 * to show either the registered account or an empty state with a register button. The next menu
 * action validates the amount, then sends one bank transfer tagged with a random id. A pending
 * flag blocks further sends until a failure clears it, and success closes the activity.
 */
package im.actor.core.modules.wallet.controller

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import im.actor.core.api.rpc.ResponseWalletUserInfo
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentWalletOperationWithdrawBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.setCustomError
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import java.math.BigDecimal

class WalletOperationWithdrawFragment : BaseViewBindingFragment<FragmentWalletOperationWithdrawBinding>() {
    /**
     * Filled by the live observer; next() refuses to continue while it is still null, and
     * validate() relies on that by dereferencing it with !!.
     */
    private var wallet: WalletAccountModel? = null
    /**
     * Latest user info stored by bindUserInfo(); while it is null, validate() stops at its first
     * check as if identity were not verified.
     */
    private var walletInfo: ResponseWalletUserInfo? = null
    /**
     * Set just before a transfer is sent and cleared only in its failure callback, so taps during
     * a request are ignored; on success it stays set because the activity finishes.
     */
    private var withdrawPending = false
    /**
     * When the launched activity returns RESULT_OK, the user info is fetched again so the account
     * section shows the new data.
     */
    private val registerAccountLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            bindUserInfo()
        }
    }

    init {
        setTitle(R.string.wallet_operation_withdraw)
        setHomeAsUp(true)
        setRootFragment(true)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentWalletOperationWithdrawBinding = FragmentWalletOperationWithdrawBinding.inflate(layoutInflater, container, false)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {

        // Both extras must be present, since the !! below throws before anything is observed if
        // either is missing.
        val accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        val currencyCode = requireActivity().intent.getStringExtra("PARAM_2")
        val model = ViewModelProvider(this)[WalletViewModel::class.java]
        // Runs again on every change to the stored account, so the balance label follows updates
        // while the screen is open; the balance is formatted first and then digit-separated.
        model.getWalletAccountLive(accountNumber!!, currencyCode!!).observe(viewLifecycleOwner) {
            wallet = it
            binding.walletOprWithdrawPayFromWalletTV.text =
                getString(R.string.wallet_name, it.tenantName)
            val balance = LayoutUtil.formatNumber(it.balance.toString())
            val balanceStr = Formatter.getSeparatedString(balance, false)
            val currencyCodeStr = im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(it.currencyCode))
            binding.walletOprWithdrawWalletBalanceTV.text =
                getString(R.string.wallet_pay_qr_balance, balanceStr, currencyCodeStr)
            binding.walletOprWithdrawCurrency.text = currencyCodeStr
        }

        // Fetched once here, independently of the wallet observer, and again after each successful
        // register or edit.
        bindUserInfo()


        // Opens the dialog with no existing code; failures that are not an RpcException give a
        // null tag to the error text lookup.
        binding.walletOprWithdrawRegisterAccountEFAB.setOnClickListener {
            WalletShebaDialog(requireContext())
                .onSuccess { bindUserInfo() }
                .onFailure {
                    val rpcTag = (it as? RpcException)?.tag
                    toast(WalletConstants.getWalletErrorText(rpcTag, requireContext()))

                }
                .showSafe()

        }
        // Fetches fresh user info first so the dialog opens with the currently stored sheba code.
        binding.editShebaIV.setOnClickListener {
            execute(ActorSDKMessenger.messenger().moduleContext.walletModule.walletUserInfo)
                .then {
                    WalletShebaDialog(requireContext(), it.shebaCode)
                        .onSuccess { bindUserInfo() }
                        .onFailure {
                            val rpcTag = (it as? RpcException)?.tag
                            toast(WalletConstants.getWalletErrorText(rpcTag, requireContext()))
                        }
                        .showSafe()
                }
                .failure {
                    it.printStackTrace()
                    val rpcTag = (it as? RpcException)?.tag
                    toast(WalletConstants.getWalletErrorText(rpcTag, requireContext()))
                }
        }

    }

    /**
     * Stores the response and switches between the account container and the empty-account
     * container depending on whether a sheba code is set. Any fetch error is shown as a toast.
     */
    internal fun bindUserInfo() {
        execute(ActorSDKMessenger.messenger().moduleContext.walletModule.walletUserInfo)
            .then {
                walletInfo = it
                // The `!= false` test is true when the national code is empty and also when it or
                // the info is null, so both cases warn about identity.
                if (walletInfo?.nationalCode?.isEmpty() != false) toast(R.string.wallet_error_no_identity_verification)
                if (walletInfo?.shebaCode?.isEmpty()!!) {
                    binding.walletOprWithdrawAccountContainerLL.gone()
                    binding.walletOprWithdrawEmptyAccountContainerCL.visible()
                } else {
                    binding.walletOprWithdrawAccountContainerLL.visible()
                    binding.walletOprWithdrawEmptyAccountContainerCL.gone()
                }
                binding.walletOprWithdrawAccountShebaTV.text = it.shebaCode
                binding.walletOprWithdrawAccountCardNumberTV.text = it.cardNumber
            }
            .failure {
                it.printStackTrace()
                val rpcTag = (it as? RpcException)?.tag
                toast(WalletConstants.getWalletErrorText(rpcTag, requireContext()))
            }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.blue_next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Checks run in a fixed order and stop at the first failure. Identity and account problems are
     * shown as toasts, and amount problems as an error on the amount field.
     */
    private fun validate(): Boolean {
        if (walletInfo?.nationalCode?.isEmpty() != false) {
            toast(R.string.wallet_error_no_identity_verification)
            return false
        }
        if (walletInfo?.shebaCode?.isEmpty()!!) {
            toast(R.string.wallet_no_account)
            return false
        }

        // A result of 1 means the amount is above Long.MAX_VALUE, which is rejected before the
        // toLong() below could overflow.
        if (binding.walletOprWithdrawAmountDET.value
                .compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) == 1
        ) {
            binding.walletOprWithdrawAmountDET.setCustomError(R.string.wallet_error_amount_out_of_bound)
            return false
        } else {
            // Clears any earlier amount error so only the current problem is shown.
            binding.walletOprWithdrawAmountDET.error = null
            val price = binding.walletOprWithdrawAmountDET.value.toLong()
            // toLong() drops any fraction, so an entry such as 0.5 becomes 0 and is rejected here
            // along with an empty amount.
            if (price == 0L) {
                binding.walletOprWithdrawAmountDET.setCustomError(R.string.wallet_req_Price)
                return false
            }
            // Minimum withdrawal: 1000 IRR or 100 IRT
            if (wallet!!.currencyCode == Currency.IRR.name && price < 1000 ||
                wallet!!.currencyCode == Currency.IRT.name && price < 100
            ) {
                // Builds the error text from the same limit that failed. For example, 50 in an IRT
                // wallet reports 100 with the IRT title. Currencies other than IRR and IRT have no
                // minimum.
                val minAmount = LayoutUtil.formatNumber(
                    if (wallet!!.currencyCode == Currency.IRR.name) 1000
                    else 100
                )
                binding.walletOprWithdrawAmountDET.setCustomError(
                    binding.walletOprWithdrawAmountDET.context.getString(
                        R.string.wallet_charge_dialog_error_less_amount,
                        Formatter.getSeparatedString(minAmount, false),
                        im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(
                            Currency.valueOf(
                                wallet!!.currencyCode
                            )
                        )
                    )
                )
                return false
            }
            // Compared against the balance held by the observed account, so 6000 against a balance
            // of 5000 is rejected.
            if (price > wallet!!.balance) {
                binding.walletOprWithdrawAmountDET.setCustomError(R.string.wallet_pay_qr_not_enough_credit)
                return false
            }


            return true
        }

    }


    /**
     * Connection and wallet checks run before the pending check, so these toasts appear even while
     * a transfer is in flight.
     */
    private fun next() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        if (wallet == null) {
            toast(R.string.error)
            return
        }

        if (!withdrawPending && validate()) {
            // A new id is made for each attempt, so a retry after a failure is sent as a fresh
            // request.
            val random = RandomUtils.nextRid()
            withdrawPending = true

            // The amount is read from the field again, which is the value validate() just
            // accepted.
            execute(
                ActorSDKMessenger.messenger().moduleContext.walletModule
                    .transferToBank(
                        wallet!!.accountNumber,
                        binding.walletOprWithdrawAmountDET.value.toLong(),
                        binding.walletOprWithdrawDescriptionET.text.toString(),
                        random
                    )
            )
                .then { it ->
                    toast(R.string.wallet_opr_withdraw_successful)
                    AnalyticsEvents.Wallet.walletOpWithDraw()
                    // Closes the screen after success. Because withdrawPending stays true, no
                    // second transfer can start before it closes.
                    finishActivity()
                }
                .failure {
                    // Clearing the flag lets the user correct the input and tap next again.
                    withdrawPending = false
                    it.printStackTrace()
                    val rpcTag = (it as? RpcException)?.tag
                    toast(WalletConstants.getWalletErrorText(rpcTag, requireContext()))
                }
        }


    }


}
