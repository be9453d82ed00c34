/*
 * Shows one wallet account, named by the hosting activity's PARAM_1 (account number) and PARAM_2
 * (tenant code) extras. If either extra is missing or blank, the activity is finished before
 * anything is observed. Otherwise it watches the stored account through WalletViewModel and
 * rewrites the title, name, balance and number each time that row changes. The card's "more" icon
 * is always hidden here.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.WalletAccountItemBinding
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone

/**
 * One account (PARAM_1 its number, PARAM_2 its tenant) as its card shows it: the title, balance
 * and number, following the stored account.
 */
class WalletAccountDetailsFragment : BaseViewBindingFragment<WalletAccountItemBinding>() {

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): WalletAccountItemBinding =
        WalletAccountItemBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        val tenantCode = requireActivity().intent.getStringExtra("PARAM_2")
        // Blank counts as missing, so an empty extra closes the screen just as an absent one does.
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank()) {
            finishActivity()
            return
        }
        gone(binding.walletAccountItemMoreIV)
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. A
        // null account (no matching row yet) is skipped, and the texts keep their last values.
        ViewModelProvider(this)[WalletViewModel::class.java].getWalletAccountLive(accountNumber, tenantCode)
            .observe(viewLifecycleOwner) { account ->
                account ?: return@observe
                setTitle(getString(R.string.wallet_name, account.tenantName))
                // A blank description shows the main-account label; any other description is put
                // into the account-name string.
                binding.walletAccountItemTitleTV.text = if (account.description.isBlank())
                    getString(R.string.wallet_main_account) else getString(R.string.wallet_account_name, account.description)
                // The long balance becomes a string, goes through formatNumber, then through
                // getSeparatedString with false.
                binding.walletAccountItemBalanceTV.text = getString(R.string.wallet_balance,
                    Formatter.getSeparatedString(LayoutUtil.formatNumber(account.balance.toString()), false))
                binding.walletAccountItemNumberTV.text = LayoutUtil.formatNumber(account.accountNumber)
            }
    }
}
