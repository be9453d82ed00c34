/*
 * Lets a user decide whether a new group also gets a wallet account before moving on to choosing
 * group users. onCreate reads the group id from the arguments, and onViewCreated reads the account
 * price from the brand config and sets up the two radio buttons. When the user taps Next with
 * "create" selected, it loads the wallet accounts and compares the first account's balance with
 * the price. It then creates the account directly, asks the user to confirm the deduction, or
 * offers to charge the wallet. On success, GroupUsersFragment receives the RPC response and the
 * price wrapped in ResponseCreateAccount. If "do not create" is selected, it receives null.
 */
package im.actor.sdk.controllers.group.account

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import im.actor.core.api.rpc.ResponseCreateThirdAccount
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.compose.CreateGroupActivity
import im.actor.sdk.controllers.compose.GroupUsersFragment
import im.actor.sdk.databinding.FragmentGroupCreateAccountBinding
import im.actor.sdk.databinding.NotEnoughBalanceForCreateAccountDialogBinding
import im.actor.sdk.databinding.ShowAmountForCreateAccountDialogBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil

import kotlinx.coroutines.launch

class GroupCreateAccountFragment :
    BaseViewBindingFragment<FragmentGroupCreateAccountBinding>() {

    /**
     * Set in init, which runs from onViewCreated. The Next action can only be reached after that,
     * so this is ready when the balance check uses it.
     */
    private lateinit var walletViewModel: WalletViewModel
    /**
     * Stays null when the fragment has no arguments, and then createAccount does nothing.
     */
    private var groupVM: GroupVM? = null
    /**
     * Bundle.getInt returns 0 when the key is absent, so a missing id becomes 0 rather than an
     * error.
     */
    private var groupId: Int = 0
    /**
     * Set by initUi. When it is null, the price is unknown and checkBalanceWalletForCreateAccount
     * does nothing.
     */
    private var costCreateAccount: Long? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
        setTitle(R.string.account_create)

        arguments?.let {
            groupId = it.getInt("groupId")
            groupVM = ActorSDKMessenger.messenger().getGroup(groupId)
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentGroupCreateAccountBinding {
        return FragmentGroupCreateAccountBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }


    private fun init() {
        // ViewModelProvider(this) scopes the view model to this fragment, so it lives as long as
        // the fragment does.
        walletViewModel =
            ViewModelProvider(this).get(WalletViewModel::class.java)

        val brandConfig = ActorSDKMessenger.messenger().brandConfigModule.brandConfig
        // This local shadows the field. It is null when the brand config is missing or has no
        // "Education" price.
        val costCreateAccount =
            brandConfig?.groupAccountPrices?.get("Education")

        initUi(costCreateAccount)

        // The two radio buttons are kept exclusive by hand. Each listener sets the other button to
        // the opposite state. Setting a button to the state it already has does not fire its
        // listener again, so the pair settles after one step.
        binding.doNotCreateRB.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.createGroupRB.isChecked = !isChecked
        }
    }


    private fun initUi(costCreateAccount: Long?) {
        this.costCreateAccount = costCreateAccount
        // When the price is known, the hint starts hidden and its text is filled in now, so the
        // listener below only has to toggle visibility.
        costCreateAccount?.let { cost->
            binding.costCreateAccountHintTV.visibility = View.GONE
            binding.createGroupRB.isEnabled = true

            binding.costCreateAccountHintTV.text = getString(
                R.string.account_description_deduction_amount_for_create_account_hint,
                LayoutUtil.formatNumber(costCreateAccount.toInt())
            )

            binding.createGroupRB.setOnCheckedChangeListener { _, isChecked ->
                binding.doNotCreateRB.isChecked = !isChecked
                // Example: with a price of 0, the hint never appears even when "create" is
                // checked. With 50000, it appears only while "create" is checked.
                binding.costCreateAccountHintTV.visibility =
                    if (isChecked && cost > 0) View.VISIBLE else View.GONE
            }

        } ?: kotlin.run {
            // When no price is available, the failure hint is shown, the label is greyed out and
            // the "create" option is disabled.
            binding.costCreateAccountHintTV.visibility = View.VISIBLE
            binding.costCreateAccountHintTV.text =
                getString(R.string.account_description_failed_get_cost_create_account_hint)
            binding.createAccountTextTV.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.dark_grey_dash)
            )
            binding.createGroupRB.isEnabled = false
        }
    }

    private fun checkBalanceWalletForCreateAccount() {
        costCreateAccount?.let { costCreateAccount ->
            lifecycleScope.launch {
                val accounts = walletViewModel.getWalletAccounts()
                // With no wallet accounts, nothing happens and the user stays on this screen. Only
                // the first account is checked.
                if (accounts.isNotEmpty()) {
                    val account = accounts[0]
                    val balance = account.balance

                    // A free account skips both dialogs and is created at once.
                    if(costCreateAccount ==0L){
                        createAccount(costCreateAccount)
                    }
                    else if (account.balance < costCreateAccount) { // insufficient balance
                        val dialog: AlertDialog =
                            AlertDialog.Builder(requireContext()).create()
                        val dialogBinding =
                            NotEnoughBalanceForCreateAccountDialogBinding.inflate(layoutInflater)


                        dialogBinding.alertDescriptionCloseAccountTV.text =
                            getString(
                                R.string.account_description_not_enough_balance_for_create_account,
                                LayoutUtil.formatNumber(costCreateAccount.toInt())
                            )

                        dialogBinding.cancelTV.setOnClickListener { dialog.dismiss() }

                        dialogBinding.chargeWalletTV.setOnClickListener {
                            dialog.dismiss()
                            startActivity(
                                WalletIntents.openChargeFrag(
                                    requireActivity(),
                                    account,
                                    (costCreateAccount - balance).toString()
                                )
                            )

                        }
                        dialog.setView(dialogBinding.root)
                        dialog.show()
                    } else {
                        // sufficient balance
                        // show dialog for confirm amount deduction from wallet
                        val dialog: AlertDialog =
                            AlertDialog.Builder(requireContext()).create()
                        val dialogBinding =
                            ShowAmountForCreateAccountDialogBinding.inflate(layoutInflater)

                        dialogBinding.alertDescriptionCloseAccountTV.text =
                            getString(
                                R.string.account_description_deduction_amount_for_create_account_question,
                                LayoutUtil.formatNumber(costCreateAccount.toInt())
                            )

                        dialogBinding.cancelTV.setOnClickListener { dialog.dismiss() }
                        dialogBinding.confirmTV.setOnClickListener {
                            dialog.dismiss()
                            // With enough balance, the account is created only after the user
                            // confirms the deduction. Cancel just closes the dialog.
                            createAccount(costCreateAccount)

                        }

                        dialog.setView(dialogBinding.root)
                        dialog.show()

                    }
                }
            }
        }
    }

    private fun createAccount(costCreateAccount: Long) {
        // Without a group view model, no request is sent and no navigation happens.
        groupVM?.let { group->
            execute(
                ActorSDKMessenger.messenger().moduleContext.walletModule
                    .createThirdAccount(
                        group.id.toLong(),
                        group.name.get(),
                        "IRR",
                        group.name.get()
                    )
            ).then {
                Log.d("GroupAdminFragment", "success=${it} groupId=${group.id}")
                // On success, this step moves on to the user-picking step, which receives the
                // response and the price. The cast means the host activity must be
                // CreateGroupActivity.
                requireActivity().let { a ->
                    (a as CreateGroupActivity).showFragment(
                        GroupUsersFragment.create(
                            groupId,
                            ResponseCreateAccount(it, costCreateAccount)
                        ), false
                    )
                }
            }.failure {
                // The error is cast to RpcException so its tag can be mapped to a localized wallet
                // error message.
                it as RpcException
                toast(WalletConstants.getWalletErrorText(it.tag, requireContext()))
                Log.d("GroupAdminFragment", "error=${it.tag}")
            }
        }

    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        inflater.inflate(R.menu.blue_next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // With "create" selected, navigation waits for the balance check and a successful
        // creation. Otherwise the user moves on right away, and no account data is passed.
        return if (item.itemId == R.id.next) {
            if (binding.createGroupRB.isChecked) {
                checkBalanceWalletForCreateAccount()
            } else {
                (requireActivity() as CreateGroupActivity).showFragment(
                    GroupUsersFragment.create(
                        groupId, null
                    ), false
                )
            }


            true
        } else super.onOptionsItemSelected(item)
    }


    /**
     * Carries the creation response and the price charged to GroupUsersFragment through a
     * Parcelable argument.
     */
    data class ResponseCreateAccount(
        val response: ResponseCreateThirdAccount,
        val costCreateAccount: Long
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The write order, the response via writeValue and then the cost, must match the read
            // order in createFromParcel.
            dest.writeValue(response)
            dest.writeLong(costCreateAccount)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ResponseCreateAccount> = Creator()
        }


        class Creator : Parcelable.Creator<ResponseCreateAccount> {
            override fun createFromParcel(source: Parcel): ResponseCreateAccount {
                return ResponseCreateAccount(
                    source.readValue(ResponseCreateAccount::class.java.classLoader) as ResponseCreateThirdAccount,
                    source.readLong(),
                )
            }

            override fun newArray(size: Int): Array<ResponseCreateAccount?> {
                return arrayOfNulls(size)
            }

        }
    }


}
