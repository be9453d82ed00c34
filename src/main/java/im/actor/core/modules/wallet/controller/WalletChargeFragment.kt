/*
 * Shows a wallet top-up screen. It reads an account number, a tenant code and an optional preset
 * amount from the hosting activity's intent, and closes the activity if either of the first two is
 * blank. It then observes the account through a view model to fill in tenant name, balance and
 * currency. Preset buttons fill the amount field, and the charge button checks the amount, asks
 * for confirmation, requests a charge from the wallet module and opens the result in a browser.
 * The wallet field set by the observer gates charging, so nothing is sent before the account has
 * loaded.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider

import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.WalletChargeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.showSafe
import im.actor.sdk.view.markdown.AndroidMarkdown

class WalletChargeFragment : BaseViewBindingFragment<WalletChargeFragmentBinding>() {

    private var accountNumber: String? = null
    private var tenantCode: String? = null
    private var amountValue: String? = null
    /**
     * Latest account from the observer. It stays null until the first emission, and charge()
     * dereferences it with !!.
     */
    private var wallet: WalletAccountModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.wallet_operation_charge)
        accountNumber = this.requireActivity().intent.getStringExtra("PARAM_1")
        tenantCode = this.requireActivity().intent.getStringExtra("PARAM_2")
        amountValue = this.requireActivity().intent.getStringExtra("PARAM_3")
        // init() later uses both identifiers with !!, and relies on this check for them.
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank()) {
            this.finishActivity()
            return
        }

    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WalletChargeFragmentBinding {
        return WalletChargeFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        val model = ViewModelProvider(this).get(WalletViewModel::class.java)
        // The preset amount from the intent is shown as given, and the user can still edit it.
        if (amountValue != null) {
            binding.walletChargeAmountET.setText(amountValue)
        }
        // Each emission replaces the cached wallet and redraws all three labels. The currency code
        // must name a Currency constant, because valueOf throws otherwise.
        model.getWalletAccountLive(accountNumber!!, tenantCode!!)
            .observe(viewLifecycleOwner) {
                wallet = it
                val walletBalanceStr =
                    Formatter.getSeparatedString(LayoutUtil.formatNumber("${it.balance}"), false)
                val currencyStr =
                    im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(
                        Currency.valueOf(
                            wallet!!.currencyCode
                        )
                    )
                binding.walletPayQRWalletTV.setText(it.tenantName)
                binding.walletPayQRBalanceTV.setText(
                    getString(
                        R.string.wallet_pay_qr_balance,
                        walletBalanceStr,
                        currencyStr
                    )
                )
                binding.walletPayQRCurrencyTV.setText(currencyStr)
            }

        binding.walletChargeBT.setOnClickListener {
            // Clicks are ignored until the observer has delivered an account.
            if (wallet != null) {
                charge()
            }
        }

        // Preset buttons write amounts in the field's raw unit, so the 200 button writes 200000.
        binding.walletAmount200BT.setOnClickListener {
            binding.walletChargeAmountET.setText("200000")
        }
        binding.walletAmount500BT.setOnClickListener {
            binding.walletChargeAmountET.setText("500000")
        }
        binding.walletAmount1000BT.setOnClickListener {
            binding.walletChargeAmountET.setText("1000000")
        }
        binding.walletAmount2000BT.setOnClickListener {
            binding.walletChargeAmountET.setText("2000000")
        }
    }

    private fun charge() {
        // Empty or non-numeric input becomes 0, which the next check rejects with the
        // invalid-amount toast.
        val amount =
            try {
                binding.walletChargeAmountET.value.toLong()
            } catch (ignore: Exception) {
                0L
            }


        // Minimums apply only to IRR and IRT. For example, 500 IRR passes the positive check but
        // is below 1000, so the toast shows the formatted minimum with the currency title. Other
        // currencies have no minimum here.
        if (amount <= 0L) {
            toastLong(requireContext().getString(R.string.wallet_charge_dialog_error_amount))
        } else if ((wallet!!.currencyCode == Currency.IRR.name && amount < 1000L) ||
            (wallet!!.currencyCode == Currency.IRT.name && amount < 100L)) {
            // Minimum charge: 1000 for IRR, 100 for IRT
            val str = Formatter.getSeparatedString(LayoutUtil.formatNumber(
                if (wallet!!.currencyCode == Currency.IRR.name) 1000 else 100
            ),false)
            val currencyStr =
                im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(wallet!!.currencyCode))
            toastLong(requireContext().getString(R.string.wallet_charge_dialog_error_less_amount,str,currencyStr))
        }
        else {
            val builder = AlertDialog.Builder(requireContext())
            builder.setMessage(R.string.dialog_are_you_sure)
            // The request is sent only on confirmation, with tenant code, username, amount and the
            // app brand name followed by a colon. On success, an analytics event is logged and the
            // returned value is opened in the browser. On failure, the error text is looked up by
            // the RpcException tag, or by a null tag for any other exception.
            builder.setPositiveButton(R.string.dialog_yes) { _, _ ->
                execute(
                    ActorSDKMessenger.messenger().moduleContext.walletModule.newWalletCharge(
                        wallet!!.tenantCode,
                        wallet!!.username,
                        amount, "${builder.context.getString(R.string.app_brand_name)}:"
                    )
                )
                    .then {
                        AnalyticsEvents.Wallet.walletOpCharge()
                        AndroidMarkdown.openChrome(builder.context, it)
                    }
                    .failure {
                        it.printStackTrace()
                        toast(WalletConstants.getWalletErrorText((it as? RpcException)?.tag, requireContext()))
                    }
            }
            // Declining does nothing beyond dismissing the dialog.
            builder.setNegativeButton(R.string.dialog_no) { _, _ ->

            }
            builder.showSafe()
        }

    }
}
