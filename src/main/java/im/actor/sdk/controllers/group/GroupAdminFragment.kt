/*
 * Shows a group's admin settings screen, built from the GroupVM loaded in onCreate. Each section
 * is set up once in onViewCreated: group type, permissions, ownership transfer, and deletion. Type
 * and deletion rows are bound to GroupVM values, so they redraw when those values change. A wallet
 * flow checks the first wallet account's balance against a price, asks the user to confirm, then
 * creates a third-party account for the group and shows a receipt. Screen transitions start other
 * activities keyed by the group id, or the dialog screen after the group is detached from its
 * parent.
 */
package im.actor.sdk.controllers.group

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import im.actor.core.api.rpc.ResponseCreateThirdAccount
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.Log
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.group.account.GroupAccountManagementActivity
import im.actor.sdk.databinding.FragmentEditAdminBinding
import im.actor.sdk.databinding.NotEnoughBalanceForCreateAccountDialogBinding
import im.actor.sdk.databinding.ShowAmountForCreateAccountDialogBinding
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.showSafe
import im.actor.sdk.view.InfoBottomSheetDialog
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch

class GroupAdminFragment: BaseViewBindingFragment<FragmentEditAdminBinding>() {

    /**
     * Set in onCreate from the "groupId" argument; every setUi method and click handler reads it.
     */
    private lateinit var groupVM: GroupVM
    /**
     * Scoped to this fragment through ViewModelProvider in init; used only by the balance check.
     */
    private lateinit var walletViewModel: WalletViewModel
    init {
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written by create in the companion object.
        val gid = arguments?.getInt("groupId")
        if (gid == null) {
            finishActivity()
        } else {
            groupVM = messenger().getGroup(gid)
            // The title names the kind of group, such as a channel or group, through
            // formatGroupType.
            setTitle(getString(R.string.group_admin_title, LayoutUtil.formatGroupType(
                context, groupVM.groupType)))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs from onViewCreated rather than onCreate because every setUi method writes to
        // binding, which exists only once the view is inflated.
        init()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentEditAdminBinding = FragmentEditAdminBinding.inflate(layoutInflater, container, false)

    private fun init() {
        walletViewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        setUiGroupType()
        setUiPermissions()
        setUiOwnership()
        setUiGroupDeletion()
    }

    private fun setUiGroupType() {
        binding.groupTypeTitle.text = getString(R.string.group_type,
            LayoutUtil.formatGroupType(requireContext(), groupVM.groupType))
        // Redraws the type label whenever the short name or the parent's access changes. A public
        // parent always wins and gives "internal". Otherwise a null short name gives private and
        // any short name gives public.
        bind(groupVM.shortName, groupVM.accessInParent) { shortName: String?, _, isParentPublic: Boolean?, _ ->
            if (isParentPublic == true) {
                binding.groupTypeValue.setText(R.string.group_type_internal)
            } else {
                if (shortName == null) {
                    binding.groupTypeValue.setText(R.string.group_type_private)
                } else {
                    binding.groupTypeValue.setText(R.string.group_type_pubic)
                }
            }
        }

        // The admin flag is read once here, not bound, so the row stays unclickable for this
        // view's life if the flag was not true at setup.
        if (groupVM.isCanEditAdmins.get() == true) {
            binding.groupTypeContainer.setOnClickListener {
                startActivity(Intent(context, GroupTypeActivity::class.java)
                    .putExtra("group_id", groupVM.id))
            }
        }

        binding.groupTypeContainer.visibility = View.VISIBLE
    }

    private fun setUiPermissions() {
        // && binds tighter than ||, so the check reads as: a non-channel needs admin-edit rights,
        // and a channel needs delete rights. For example, a channel whose user can edit admins but
        // not delete hides the row.
        if (groupVM.isCanEditAdmins.get() == true && groupVM.groupType != GroupType.CHANNEL ||
            groupVM.isCanDelete.get() == true && groupVM.groupType == GroupType.CHANNEL) {
            binding.permissions.setOnClickListener {
                startActivity(Intent(context, GroupPermissionsActivity::class.java)
                    .putExtra("group_id", groupVM.id))
            }
        } else {
            // The divider is hidden together with the row so no orphan separator line is left.
            binding.permissions.visibility = View.GONE
            binding.permissionsDiv.visibility = View.GONE
        }
    }

    private fun setUiOwnership() {
        // This is only the default label. setUiGroupDeletion swaps in the exclude text when the
        // group has a known parent.
        binding.ownership.text = getString(R.string.group_ownership,
            LayoutUtil.formatGroupType(context, groupVM.groupType))
    }

    private fun setUiGroupDeletion() {
        binding.delete.setTextColor(ActorStyle.getRedColor())
        binding.delete.text = getString(R.string.group_delete,
            LayoutUtil.formatGroupType(context, groupVM.groupType))
        binding.deleteHint.text = getString(R.string.group_delete_hint,
            LayoutUtil.formatGroupType(context, groupVM.groupType))
        // Re-runs whenever delete rights or the parent id change. Each run either fully wires or
        // fully clears the ownership, delete and management rows, so listeners from an earlier run
        // never survive a loss of rights.
        bind(groupVM.isCanDelete, groupVM.parentId) { isCanDelete: Boolean, parentId: Int? ->
            if (isCanDelete) {
                setUiManagementAccount()
                binding.ownershipDiv.visibility = View.VISIBLE
                binding.ownership.visibility = View.VISIBLE
                binding.ownership.setOnClickListener {
                    // Note this extra is keyed "groupId", while the type and permission screens
                    // use "group_id".
                    startActivity(Intent(activity, GroupOwnershipPickerActivity::class.java)
                        .putExtra("groupId", groupVM.id))
                }

                // If the parent group is known locally, the ownership row turns into an action
                // that detaches the group from its parent, and it replaces the picker listener set
                // just above.
                parentId?.let {
                    groups().getOrNull(it.toLong())?.let { parent ->
                        binding.ownership.text = getString(R.string.group_ownership_exclude,
                            parent.name.get())
                        binding.ownership.setOnClickListener {
                            AlertDialog.Builder(requireContext())
                                .setMessage(getString(R.string.alert_sure))
                                .setNegativeButton(R.string.dialog_cancel, null)
                                .setPositiveButton(R.string.dialog_accept)
                                { _, _ ->
                                    execute(messenger().editParentId(groupVM.id, null)
                                        .then {
                                            // After the parent id is cleared, the task is cleared
                                            // and the group's chat is opened as a fresh root. This
                                            // screen then finishes.
                                            startActivity(Intents.openDialog(
                                                Peer.group(groupVM.id),
                                                false,
                                                requireContext())
                                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                                        or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                                            finishActivity()
                                        })
                                }
                                .show()
                        }
                    }
                }

                binding.deleteContainer.visibility = View.VISIBLE
                binding.deleteHint.visibility = View.VISIBLE

                binding.delete.setOnClickListener {
                    AlertDialog.Builder(requireContext())
                        .setMessage(getString(R.string.alert_delete_group_title,
                            LayoutUtil.formatGroupType(context, groupVM.groupType),
                            groupVM.name.get()))
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .setPositiveButton(R.string.dialog_delete) { _, _ ->
                            if (groupVM.isCanDelete.get() == true) {
                                execute(messenger().deleteGroup(groupVM.id), R.string.progress_common)
                                    .then {
                                        ActorSDK.returnToRoot(requireContext())
                                        // The analytics event is sent only after returnToRoot has
                                        // been started, and only on success.
                                        AnalyticsEvents.Subsystems.deleteSubsystem(groupVM.groupType)
                                    }
                                    .failure { e ->
                                        if (e is RpcException && e.tag.contains("GROUP_HAS_CHILD")) {
                                            toast(R.string.toast_unable_delete_network)
                                        } else {
                                            toastLong(R.string.toast_unable_delete_chat)
                                        }
                                    }
                            }
                        }
                        .show()
                }
            } else {
                binding.deleteContainer.visibility = View.GONE
                binding.deleteHint.visibility = View.GONE
                // Clearing the listener and clickability together keeps the hidden rows from
                // reacting if they are shown again before rights return.
                binding.delete.setOnClickListener(null)
                binding.delete.isClickable = false
                binding.ownershipDiv.visibility = View.GONE
                binding.ownership.visibility = View.GONE
                binding.ownership.setOnClickListener(null)
                binding.ownership.isClickable = false
                binding.containerManagementAccountLL.visibility = View.GONE
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onManagementAccountClick(view: View) {
        goToAccountManagementFragment()
    }

    private fun setUiManagementAccount() {
        // This only hides the management row. It installs no click handler.
        binding.containerManagementAccountLL.visibility = View.GONE
    }

    private fun getCostCreateAccount() {
        // Looks up the price under the "Education" key. When there is no brand config, no price
        // map or no such entry, no click handler is installed.
        messenger().brandConfigModule.brandConfig?.groupAccountPrices?.get("Education")
            ?.let { cost ->
                binding.containerManagementAccountLL.setOnClickListener {
                    checkBalanceWalletForCreateAccount(cost)
                }
            }
    }

    private fun goToAccountManagementFragment() {
        startActivity(Intent(activity, GroupAccountManagementActivity::class.java)
            .putExtra("group_id", groupVM.id))
    }

    /**
     * Works inside lifecycleScope, so the wallet lookup is cancelled if the fragment is destroyed.
     * Nothing happens when getWalletAccounts returns null or an empty list.
     */
    private fun checkBalanceWalletForCreateAccount(cost: Long) {
        lifecycleScope.launch {
            walletViewModel.getWalletAccounts()?.let { walletAccounts ->
                if (walletAccounts.isNotEmpty()) {
                    // Only the first wallet account is checked and charged.
                    val walletAccount = walletAccounts[0]
                    walletAccount.balance.let { balance ->
                        if (cost == 0L) {
                            createAccount(cost)
                        } else if (balance < cost) {
                            val checkBalanceWalletDialog = AlertDialog.Builder(requireContext()).create()
                            val checkBalanceWalletDialogBinding = NotEnoughBalanceForCreateAccountDialogBinding.inflate(layoutInflater)
                            checkBalanceWalletDialogBinding.alertDescriptionCloseAccountTV.text = getString(
                                R.string.account_description_not_enough_balance_for_create_account,
                                LayoutUtil.formatNumber(cost.toInt())
                            )
                            checkBalanceWalletDialogBinding.cancelTV.setOnClickListener {
                                checkBalanceWalletDialog.dismiss()
                            }
                            checkBalanceWalletDialogBinding.chargeWalletTV.setOnClickListener {
                                checkBalanceWalletDialog.dismiss()
                                // The charge amount is the shortfall. For example, cost 500000 and
                                // balance 120000 prefill "380000".
                                startActivity(WalletIntents.openChargeFrag(requireActivity(),
                                    walletAccount, (cost - balance).toString()))
                            }
                            checkBalanceWalletDialog.setView(checkBalanceWalletDialogBinding.root)
                            checkBalanceWalletDialog.show()
                        } else {
                            val showAmountDialog = AlertDialog.Builder(requireContext()).create()
                            val showAmountDialogBinding = ShowAmountForCreateAccountDialogBinding.inflate(layoutInflater)
                            showAmountDialogBinding.alertDescriptionCloseAccountTV.text = getString(
                                R.string.account_description_deduction_amount_for_create_account_question,
                                LayoutUtil.formatNumber(cost.toInt())
                            )
                            showAmountDialogBinding.cancelTV.setOnClickListener {
                                showAmountDialog.dismiss()
                            }
                            // The dialog is dismissed before the request starts, so a second tap
                            // cannot submit twice through this dialog.
                            showAmountDialogBinding.confirmTV.setOnClickListener {
                                showAmountDialog.dismiss()
                                createAccount(cost)
                            }
                            showAmountDialog.setView(showAmountDialogBinding.root)
                            showAmountDialog.show()
                        }
                    }
                }
            }
        }
    }

    private fun createAccount(cost: Long) {
        // The group id and name are passed as the new account's identifiers, with "IRR" as its
        // currency.
        execute(messenger().moduleContext.walletModule.createThirdAccount(groupVM.id.toLong(), groupVM.name.get(), "IRR", groupVM.name.get()))
            .then { dat: ResponseCreateThirdAccount ->
                if (cost > 0) {
                    // Building the receipt can throw while the server date is parsed. The try
                    // keeps that from skipping the label update below.
                    try {

                        val fulltext = SpannableStringBuilder().apply {
                            appendLine(LayoutUtil.wrapInCustomFont(getString(R.string.account_success_created),
                                Fonts.bold()))
                            appendLine(getString(R.string.wallet_transaction_number,
                                LayoutUtil.formatNumber(dat.reference)))
                            val inputDateFormat = "yyyy/MM/dd HH:mm:ss"
                            // The server date is read as UTC in "yyyy/MM/dd HH:mm:ss" and
                            // rewritten in the device zone. For example, 10:00:00 UTC becomes
                            // 13:30:00 in a +03:30 zone. The second parser also uses the device
                            // zone, so it returns the same instant as epoch millis for the
                            // formatter.
                            val sdf = SimpleDateFormat(inputDateFormat, Locale.ENGLISH)
                            sdf.timeZone = TimeZone.getTimeZone("UTC")
                            val inputdate2 = sdf.parse(dat.date)!!
                            sdf.timeZone = TimeZone.getDefault()
                            val newDate = sdf.format(inputdate2)
                            val parsedDate = SimpleDateFormat(inputDateFormat, Locale.getDefault()).parse(newDate)?.time
                            // The date and hour lines are added only when the last parse yields a
                            // value. Otherwise the receipt shows just the title and reference.
                            parsedDate?.let {
                                appendLine(getString(R.string.account_label_date,
                                    messenger().formatter.formatDateGeneric(it)))
                                appendLine(getString(R.string.account_label_hour,
                                    messenger().formatter.formatTime(it)))
                            }
                        }

                        InfoBottomSheetDialog(requireContext())
                            .setInfoText(fulltext)
                            .setInfoTypeIcon(InfoBottomSheetDialog.InfoType.SUCCESS).showSafe()

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // This runs for free and paid creation alike, once the request has succeeded.
                binding.managementAccountTV.text =
                    getString(R.string.account_management)

            }.failure { err ->
                err.printStackTrace()
                err as RpcException
                // The user-facing text comes from the error tag through WalletConstants, and the
                // tag is also logged.
                toast(WalletConstants.getWalletErrorText(err.tag, requireContext()))
                Log.d("GroupAdminFragment", "error create account=" + err.tag)
            }
    }

    companion object {
        @JvmStatic
        fun create(groupId: Int): GroupAdminFragment {
            val bundle = Bundle()
            bundle.putInt("groupId", groupId)

            val fragment = GroupAdminFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
