/*
 * Shows the management screen for a group's wallet account. On creation it resolves the group from
 * its id argument, then fills the number and balance labels from the group's first third-party
 * account. From here the user can open the edit-title sheet with the same group id, open the
 * transfer sheet, or confirm closing the account. A successful close finishes the hosting
 * activity.
 */
package im.actor.sdk.controllers.group.account

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.network.RpcException
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.CloseFinanceAccountAlertDialogBinding
import im.actor.sdk.databinding.FragmentAccountManagementBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil

class AccountManagementFragment : BaseViewBindingFragment<FragmentAccountManagementBinding>() {

    /**
     * When this is null, both getAccountDetail and closeAccount do nothing.
     */
    private var groupVM: GroupVM? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.account_management)
        arguments?.let {
            // Reads the same key constant that AccountEditTitleFragment uses, so both fragments
            // agree on the argument name.
            groupVM = messenger().getGroup(it.getInt(AccountEditTitleFragment.GROUP_ID_KEY))
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAccountManagementBinding {
        return FragmentAccountManagementBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        getAccountDetail()
        binding.accountManagementEditTitleContainerLL.setOnClickListener {
            val accountEditTitleFragment = AccountEditTitleFragment()
            accountEditTitleFragment.arguments = Bundle().apply {
                // Passes only the group id, so the sheet takes its group path. When there is no
                // group, 0 makes the sheet fall back to an account-number lookup with empty
                // strings.
                putInt(AccountEditTitleFragment.GROUP_ID_KEY, groupVM?.id ?: 0)
            }
            accountEditTitleFragment.show(childFragmentManager, "EducationFinanceAccountEditTitleFragment")
        }
        binding.accountManagementTransferMoneyContainerLL.setOnClickListener {
            // The transfer sheet is shown without any arguments.
            val accountTransferCash = AccountTransferCash()
            accountTransferCash.show(childFragmentManager, "EducationFinanceAccountTransferCash")
        }
        binding.accountManagementCloseTV.setOnClickListener {
            showAlertDialogCloseAccount()
        }
    }

    /**
     * Failure toasts use the wallet error text for an RpcException tag. Any other error falls back
     * to its localized message, or to toString when that is null.
     */
    private fun getAccountDetail() {
        groupVM?.let {
            execute(
                messenger().moduleContext.walletModule.getThirdAccounts(
                    it.id.toLong()
                )
            )
                .then { accounts ->
                    if (accounts.isNotEmpty()) {
                        val account = accounts[0]
                        val title = account.description
                        // Account number and balance both go through LayoutUtil.formatNumber
                        // before being placed in their string resources.
                        binding.accountManagementAccountDetailNumberTV.text = getString(R.string.wallet_account_number, LayoutUtil.formatNumber(account.accountNumber))
                        binding.accountManagementAccountDetailBalanceTV.text = getString(R.string.wallet_balance, LayoutUtil.formatNumber(account.balance))
                    }
                }
                .failure { e ->
                    toast(if (e is RpcException) WalletConstants.getWalletErrorText(e.tag, requireContext()) else e.localizedMessage ?: e.toString())
                    e.printStackTrace()
                }
        }
    }

    /**
     * The dialog uses a custom layout with its own cancel and confirm views, so the builder sets
     * no buttons.
     */
    private fun showAlertDialogCloseAccount() {
        val builder = AlertDialog.Builder(requireContext())
        val dialogBinding = CloseFinanceAccountAlertDialogBinding.inflate(layoutInflater)
        builder.setView(dialogBinding.root)
        val dialog = builder.create()
        dialogBinding.cancelTV.setOnClickListener {
            dialog.dismiss()
        }
        dialogBinding.confirmTV.setOnClickListener {
            // The dialog is dismissed before the request starts, so it does not stay on screen
            // while the close runs.
            dialog.dismiss()
            closeAccount()
        }
        dialog.show()
    }

    /**
     * Closes by group id, not by account number. On success it shows a toast and finishes the
     * whole activity. On failure the screen stays and shows the error text for the RPC tag.
     */
    private fun closeAccount() {
        groupVM?.let {
            execute(messenger().moduleContext.walletModule.closeAccount(it.id.toLong()))
                .then { isSuccess ->
                    Log.d("AccountManagement", "success close account=$isSuccess")
                    toast(R.string.account_close_success)
                    finishActivity()
                }
                .failure {
                    val rpcError = it as RpcException
                    toast(WalletConstants.getWalletErrorText(rpcError.tag, requireContext()))
                    Log.d("AccountManagement", "error=" + rpcError.tag)
                    it.printStackTrace()
                }
        }
    }
}
