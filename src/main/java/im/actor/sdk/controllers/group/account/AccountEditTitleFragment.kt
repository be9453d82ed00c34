/*
 * Shows a bottom sheet for renaming a wallet account. It loads the account in one of two ways:
 * from the first third-party account of a group when a non-zero group id was passed, or otherwise
 * from the wallet view model by account number and tenant code. Either way, bindAccount stores the
 * account number and puts the current description in the text field. The top and bottom done
 * buttons both send the edited text as the new description, and the sheet hides once the server
 * accepts it.
 */
package im.actor.sdk.controllers.group.account

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentAccountEditTitleBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.view.FullBottomSheetFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AccountEditTitleFragment : FullBottomSheetFragment<FragmentAccountEditTitleBinding>() {

    /**
     * Set only when the group-id argument is non-zero. Whether it is null decides which loading
     * path init takes.
     */
    private var groupVM: GroupVM? = null

    override var bottomSheetId: Int = R.id.bottomSheet
    override var sheetCancelId: Int = R.id.sheetCancel

    override var toolbarTopId: Int = R.id.toolbarTop
    override var toolbarBottomId: Int = R.id.toolbar

    override fun getPeekHeight(): Int = 600

    /**
     * Starts as the argument value and is overwritten by bindAccount. changeTitleAccount does
     * nothing while it is empty.
     */
    private var accountNumber: String = ""
    private var tenantCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val groupId = it.getInt(GROUP_ID_KEY)
            // Bundle.getInt returns 0 for a missing key, so 0 means no group was given.
            if (groupId != 0) {
                groupVM = messenger().getGroup(groupId)
            }
            // The "" default leaves these fields empty, never null, when the keys are absent.
            accountNumber = it.getString(ACCOUNT_NUMBER_KEY, "")
            tenantCode = it.getString(TENANT_CODE_KEY, "")
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAccountEditTitleBinding {
        return FragmentAccountEditTitleBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        if (groupVM != null) {
            getAccountDetailWithGroupId()
        } else {
            getAccountDetailWithAccountNumber()
        }
        // Both done buttons share one handler, so either one submits the same text.
        binding.topDoneIV.setOnClickListener { changeTitleAccount() }
        binding.doneIV.setOnClickListener { changeTitleAccount() }
    }

    private fun getAccountDetailWithAccountNumber() {
        val viewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        // Runs on the main coroutine dispatcher so the result can touch views directly. A null
        // account ends with an error toast and the sheet closing.
        lifecycleScope.launch(Dispatchers.Main) {
            val account = viewModel.getWalletAccount(accountNumber, tenantCode)
            if (account == null) {
                toast(R.string.error)
                forceHide()
                return@launch
            }
            bindAccount(account.accountNumber, account.description)
        }
    }

    /**
     * Uses only the first account in the list. An empty list leaves the field blank and
     * accountNumber unchanged. A failed request shows an error and closes the sheet.
     */
    private fun getAccountDetailWithGroupId() {
        groupVM?.let {
            execute(
                messenger().moduleContext.walletModule.getThirdAccounts(
                    it.id.toLong()
                )
            )
                .then { accounts ->
                    if (accounts.isNotEmpty()) {
                        val account = accounts[0]
                        bindAccount(account.accountNumber, account.description)
                    }
                }
                .failure {
                    it.printStackTrace()
                    toast(R.string.error)
                    forceHide()
                }
        } ?: {
            toast(R.string.error)
            forceHide()
        }()
    }

    /**
     * Storing the number here is what lets changeTitleAccount submit on the group path, where no
     * number arrived as an argument.
     */
    private fun bindAccount(accountNumber: String, description: String) {
        this.accountNumber = accountNumber
        binding.accountEditTitleTIE.setText(description)
    }

    /**
     * The sheet stays open on failure so the user can retry. The toast text is looked up from the
     * RPC error tag.
     */
    private fun changeTitleAccount() {
        if (accountNumber.isNotEmpty()) {
            execute(messenger().moduleContext.walletModule.changeAccountDescription(accountNumber, binding.accountEditTitleTIE.text.toString()))
                .then {
                    forceHide()
                }
                .failure {
                    val rpcError = it as RpcException
                    toast(WalletConstants.getWalletErrorText(rpcError.tag, requireContext()))
                    Log.d("AccountManagement", "error=" + rpcError.tag)
                    it.printStackTrace()
                }
        }
    }

    companion object {
        const val GROUP_ID_KEY = "groupId"
        const val ACCOUNT_NUMBER_KEY = "accountNumber"
        const val TENANT_CODE_KEY = "tenantCode"
    }
}
