/*
 * Lets the user pay the owner of a scanned QR code from one of their wallet accounts. onCreate
 * reads the account number, tenant code and QR string from the host activity's intent and asks to
 * finish the activity if any is blank. onViewCreated then looks up the payee by QR code, observes
 * the wallet account to fill in the balance and enable the inputs, and keeps the amount field
 * formatted with separators as the user types. The Next menu item calls pay only once an account
 * has arrived. pay validates the amount, asks for confirmation, then sends transferByQRCode and
 * closes the activity on success.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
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
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.WalletPayWithQrFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

class WalletPayWithQRFragment : BaseViewBindingFragment<WalletPayWithQrFragmentBinding>() {

    private var accountNumber: String? = null
    private var tenantCode: String? = null
    private var qr: String? = null
    /**
     * Set by the account observer and null until its first emission; the Next item checks it, so
     * pay can rely on wallet!!.
     */
    private var wallet: WalletAccountModel? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.wallet_operation_scan_pay)
        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        tenantCode = requireActivity().intent.getStringExtra("PARAM_2")
        qr = requireActivity().intent.getStringExtra("PARAM_3")

        // finishActivity is only requested here, so the fragment may still reach onViewCreated,
        // which repeats this check.
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank() || qr.isNullOrBlank())
            finishActivity()

        setHasOptionsMenu(true)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WalletPayWithQrFragmentBinding = WalletPayWithQrFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Same check as in onCreate, so the QR lookup and the !! on the extras below never see a
        // missing value.
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank() || qr.isNullOrBlank())
            return

        // The lookup result is used as the payee's display name, both as text and as the avatar's
        // name; a failure only shows a toast.
        ActorSDKMessenger.messenger().moduleContext.walletModule.getUserInfoByQRCode(qr)
            .then {
                binding.name.text = it
                binding.avatar.init(Screen.dp(96f), 44f)
                binding.avatar.bind(null, it, -1, null)
            }
            .failure {
                it.printStackTrace()
                toast(WalletConstants.getWalletErrorText((it as? RpcException)?.tag, requireContext()))
            }

        val model = ViewModelProvider(this)[WalletViewModel::class.java]

        // The amount and description fields are enabled here, so they become usable only after an
        // account emission; later emissions refresh the balance shown and the wallet used by pay.
        model.getWalletAccountLive(accountNumber!!, tenantCode!!).observe(viewLifecycleOwner) {
            wallet = it
            binding.walletPayQRAmountET.isEnabled = true
            binding.walletPayQRDescET.isEnabled = true

            val balance = Formatter.getSeparatedString(LayoutUtil.formatNumber(wallet!!.balance.toString()), false)
            val currency = im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(wallet!!.currencyCode))
            binding.walletPayQRWalletTV.text = getString(R.string.wallet_pay_qr_from_wallet, it.tenantName)
            binding.walletPayQRBalanceTV.text = getString(R.string.wallet_pay_qr_balance, balance, currency)
            binding.walletPayQRCurrencyTV.text = currency
        }

        binding.walletPayQRAmountET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Text that does not parse, such as an empty field, falls back to 0, and that
                // value is formatted back into the field.
                var amount: Long = 0
                try {
                    // Commas are stripped first, so text already separated, e.g. "12,345", parses
                    // back to 12345 before it is reformatted.
                    amount = s.toString().replace(",", "").toLong()
                } catch (ignore: Exception) {
                }
                // Detach while reformatting so setText doesn't trigger this watcher again
                binding.walletPayQRAmountET.removeTextChangedListener(this)
                val amountString = Formatter.getSeparatedString(LayoutUtil.formatNumber(amount.toString()), true)
                binding.walletPayQRAmountET.setText(amountString)
                // setText does not keep the cursor where it was, so it is moved to the end of the
                // reformatted text.
                binding.walletPayQRAmountET.setSelection(amountString.length)
                binding.walletPayQRAmountET.addTextChangedListener(this)
            }

        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Before the first account emission the click is not consumed and false is returned.
        if (item.itemId == R.id.next && wallet != null) {
            pay()
            return true
        }
        return false
    }

    private fun pay() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // Uses the same comma stripping as the watcher; anything non-numeric becomes 0 and is
        // rejected by the next check.
        val amount: Long = try {
            binding.walletPayQRAmountET.text.toString().replace(",", "").toLong()
        } catch (ignore: Exception) {
            0L
        }

        if (amount <= 0) {
            toastLong(requireContext().getString(R.string.wallet_charge_dialog_error_amount))
            return
        } else if (wallet!!.currencyCode == Currency.IRR.name && amount < 1000 || wallet!!.currencyCode == Currency.IRT.name && amount < 100) {
            val amountString = Formatter.getSeparatedString(LayoutUtil.formatNumber(if (wallet!!.currencyCode == Currency.IRR.name) 1000 else 100), false)
            val currencyTitle = im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(wallet!!.currencyCode))
            toastLong(
                requireContext()
                    .getString(R.string.wallet_charge_dialog_error_less_amount, amountString, currencyTitle)
            )
            return
        } else if (wallet!!.balance < amount) {
            toastLong(requireContext().getString(R.string.wallet_pay_qr_not_enough_credit))
            return
        }

        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(R.string.dialog_are_you_sure)
        builder.setPositiveButton(R.string.dialog_yes) { _, _ ->
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return@setPositiveButton
            }

            // A new random id is drawn each time the user confirms.
            val rid = RandomUtils.nextRid()
            execute(
                ActorSDKMessenger.messenger().moduleContext.walletModule
                    .transferByQRCode(wallet!!.tenantCode, wallet!!.username, amount, qr, binding.walletPayQRDescET.text.toString(), rid)
            )
                .then {
                    // The analytics event is logged only after a successful transfer, just before
                    // the activity closes.
                    AnalyticsEvents.Wallet.walletOpPayByScan()
                    finishActivity()
                }
                .failure {
                    it.printStackTrace()
                    toast(WalletConstants.getWalletErrorText((it as? RpcException)?.tag, requireContext()))
                }
        }
        builder.setNegativeButton(R.string.dialog_no) { _, _ -> }
        builder.show()
    }
}
