/*
 * Shows the operations screen for one wallet account. It reads an account number and tenant code
 * from the hosting activity's intent and observes that account through WalletViewModel. On each
 * emission it rebinds the name, number and balance texts and the click handlers of the operation
 * tiles, which open the matching WalletIntents screens. A boolean preference under authPrefKey
 * gates the receive and withdraw tiles, the QR fetch in requestQRCode, and the hint and QR
 * visibility set in onResume. Withdraw either opens directly, launches an authentication activity
 * whose OK result opens withdraw, or offers OldAuthDialog; checkStatusAuthentication maps a server
 * authentication status onto authentication screens.
 */
package im.actor.core.modules.wallet.controller

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.wallet.controller.authentication.OldAuthDialog
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.runtime.Log
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.WalletOperationFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.showSafe
import im.actor.sdk.view.InfoBottomSheetDialog

/**
 * Needs PARAM_1 and PARAM_2 extras on the activity intent. Without them, onCreate asks the
 * activity to finish and returns early.
 */
class WalletOperationsFragment : BaseViewBindingFragment<WalletOperationFragmentBinding>() {
    private var accountNumber: String? = null
    private var tenantCode: String? = null
    /**
     * Holds the latest account emitted by the LiveData in init. The result callback and the
     * authentication sheet action read it, and it stays null until the first emission.
     */
    private var walletAccountModel: WalletAccountModel? = null
    /**
     * Read as a boolean that defaults to false, so a user with no stored value counts as
     * unauthenticated.
     */
    private val authPrefKey = "is_user_authenticated"

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created. Only RESULT_OK with a loaded account leads anywhere; any
     * other result does nothing.
     */
    private var authenticationPageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            if (walletAccountModel != null) {
                // Reads the field rather than a captured value, so the withdraw screen gets
                // whichever account was emitted most recently.
                startActivity(WalletIntents.openOperationWithdraw(requireActivity(), walletAccountModel!!))
            }
        }
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Both extras come from the activity's intent, not from fragment arguments, so the host
        // activity must be started with them.
        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        tenantCode = requireActivity().intent.getStringExtra("PARAM_2")
        // Blank values count as missing, just like null. Passing this check is what lets init use
        // accountNumber!! and tenantCode!!.
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank()) {
            finishActivity()
            return
        }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): WalletOperationFragmentBinding {
        return WalletOperationFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init();
    }

    private fun init() {
        // ViewModelProvider(this) scopes the view model to this fragment, so it survives
        // configuration changes along with the fragment.
        val viewModel = ViewModelProvider(this)[WalletViewModel::class.java]

        // Hidden by default. onResume runs after onViewCreated and shows the tile once the
        // authentication preference is true, so its choice wins.
        binding.walletOperationShowQRLL.visibility = View.GONE

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. Every
        // emission replaces the stored account, retries the QR fetch and reassigns all click
        // listeners, each capturing that emission's account.
        viewModel.getWalletAccountLive(accountNumber!!, tenantCode!!).observe(viewLifecycleOwner) { walletAccountModel ->
            this.walletAccountModel = walletAccountModel
            this.requestQRCode(walletAccountModel)


            binding.walletOperationChargeLL.setOnClickListener {
                if (true) {
                    AnalyticsEvents.Wallet.walletChargeOpen()
                    startActivity(WalletIntents.openChargeFrag(requireActivity(), walletAccountModel))
                } else {
                    InfoBottomSheetDialog(requireContext())
                        .setInfoText(R.string.wallet_error_not_main_operations)
                        .setInfoTypeIcon(InfoBottomSheetDialog.InfoType.WARNING)
                        .show()
                }
            }

            binding.walletOperationShowQRLL.setOnClickListener {
                AnalyticsEvents.Wallet.walletQrCodeOpen()
                startActivity(WalletIntents.openShowQR(requireActivity(), walletAccountModel))
            }

            binding.walletOperationPayByScanLL.setOnClickListener {
                if (true) {
                    AnalyticsEvents.Wallet.walletPayByScanOpen()
                    startActivity(WalletIntents.openScanQR(requireActivity(), walletAccountModel))
                } else {
                    InfoBottomSheetDialog(requireContext())
                        .setInfoText(R.string.wallet_error_not_main_operations)
                        .setInfoTypeIcon(InfoBottomSheetDialog.InfoType.WARNING)
                        .show()
                }
            }

            binding.walletOperationReceiveLL.setOnClickListener {
                if (true) {
                    AnalyticsEvents.Wallet.walletReceiveOpen()
                    // Voucher creation opens only for an authenticated user; anyone else gets the
                    // operation hint as a toast.
                    if(messenger().preferences.getBool(authPrefKey,false)) {
                        startActivity(WalletIntents.openCreateVoucher(requireActivity(), true))
                    } else {
                        toast(R.string.wallet_operation_hint)
                    }
                } else {
                    InfoBottomSheetDialog(requireContext())
                        .setInfoText(R.string.wallet_error_not_main_operations)
                        .setInfoTypeIcon(InfoBottomSheetDialog.InfoType.WARNING)
                        .show()
                }

            }

            binding.walletOperationWithdrawLL.setOnClickListener {
                if (true) {
                    // An unauthenticated user gets a warning sheet whose action starts the
                    // dialog-based authentication rather than the result launcher.
                    if (messenger().preferences.getBool(authPrefKey,false)) {
                        if (messenger().preferences.getBool("is_user_authenticated",false)) {
                            AnalyticsEvents.Wallet.walletWithdrawOpen()
                            startActivity(
                                WalletIntents.openOperationWithdraw(
                                    requireActivity(),
                                    walletAccountModel
                                )
                            )
                        } else {
                            // The result comes back to authenticationPageLauncher, which opens
                            // withdraw only on RESULT_OK.
                            authenticationPageLauncher.launch(WalletIntents.openAuthentication(requireActivity(), true))
                        }
                    } else {
                        InfoBottomSheetDialog(requireContext())
                            .setInfoText(R.string.wallet_operation_withdraw_auth_error)
                            .setInfoTypeIcon(InfoBottomSheetDialog.InfoType.WARNING)
                            .setActionText(R.string.wallet_authentication)
                            .setActionClick { dialog ->
                                AnalyticsEvents.Wallet.walletAuthenticationOpen()
                                // The dialog starts only when an account has been loaded; the
                                // sheet is dismissed either way.
                                walletAccountModel?.let {
                                    checkVersionAuthentication()
                                }
                                dialog.dismiss()
                            }
                            .show()
                    }
                } else {
                    InfoBottomSheetDialog(requireContext())
                        .setInfoText(R.string.wallet_error_not_main_operations)
                        .setInfoTypeIcon(InfoBottomSheetDialog.InfoType.WARNING)
                        .show()
                }
            }

            binding.walletOperationTransferLL.setOnClickListener {
                AnalyticsEvents.Wallet.walletTransferOpen()
                startActivity(WalletIntents.openOperationTransfer(requireActivity(), walletAccountModel))
            }

            // A blank description shows the generic main-account label; otherwise the description
            // fills the account-name format string.
            if (walletAccountModel.description.isBlank()) {
                binding.walletOperationAccountDetailNameTV.setText(R.string.wallet_main_account)
            } else {
                binding.walletOperationAccountDetailNameTV.text = getString(
                    R.string.wallet_account_name,
                    walletAccountModel.description
                )
            }

            binding.walletOperationAccountDetailNumberTV.text = getString(
                R.string.wallet_account_number,
                LayoutUtil.formatNumber(walletAccountModel.accountNumber)
            )

            // The balance goes through LayoutUtil.formatNumber and then
            // Formatter.getSeparatedString with false before it fills the balance format string.
            val amount = getString(
                R.string.wallet_balance,
                Formatter.getSeparatedString(LayoutUtil.formatNumber(walletAccountModel.balance.toString()), false)
            );

            binding.walletOperationAccountDetailBalanceTV.text = amount;

        }

    }

    /**
     * Delegates directly to startOldAuthentication.
     */
    private fun checkVersionAuthentication() {
        startOldAuthentication()
    }

    /**
     * On success this only shows a toast; it does not reopen withdraw or refresh the QR. On
     * failure, the RpcException tag (null for any other error) picks the error text through
     * WalletConstants.
     */
    private fun startOldAuthentication() {
        showSafe(OldAuthDialog(requireContext())
            .onSuccess {
                toast(R.string.wallet_authentication_successful)
            }.onFailure {
                val tag = (it as? RpcException)?.getTag();
                toast(WalletConstants.getWalletErrorText(tag, requireContext()))
            }
        )
    }

    /**
     * Asks the wallet module for the authentication status. A true status stores a flag, retries
     * the QR fetch and shows a toast. A false status with an empty statusType opens the generic
     * authentication screen. Otherwise statusType picks an AuthDoneStatus step and must match one
     * of its names exactly, because valueOf resolves by name.
     */
    private fun checkStatusAuthentication() {
        execute(messenger().moduleContext.walletModule.checkAuthentication().then {
            Log.d("checkAuthentication", "status=" + it.status() + " type=" + it.statusType)

            if (it.status()) {
                // Stored under a different key from authPrefKey, and requestQRCode returns early
                // unless authPrefKey is true.
                messenger().preferences.putBool("is_user_authenticated_version2", true)
                requestQRCode(walletAccountModel)
                toast(R.string.wallet_authentication_success)
            } else if (it.statusType.isNullOrEmpty()) {
                startActivity(WalletIntents.openAuthenticationActivity(requireActivity(), null))
            } else {
                when (WalletConstants.Companion.AuthDoneStatus.valueOf(it.statusType)) {
                    // These four steps open the authentication screen at that step. Serial-card
                    // registration also passes orderId, uploadUrl and headers, and any other
                    // status is ignored.
                    WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_REGISTER, WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_PERSONAL_INFO, WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_UPLOAD_SELF_VIDEO, WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_REJECT ->
                        startActivity(WalletIntents.openAuthenticationActivity(requireActivity(), WalletConstants.Companion.AuthDoneStatus.valueOf(it.statusType)))
                    WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_REGISTER_SERIAL_CARD ->
                        startActivity(WalletIntents.openAuthenticationActivity(requireActivity(), WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_REGISTER_SERIAL_CARD, it.orderId, it.uploadUrl, it.headers))
                    else ->{}
                }
            }
        }.failure {
            it.printStackTrace()
            // An expired token restarts authentication from the beginning; any other failure shows
            // the generic error toast.
            if (it is RpcException && it.tag == "TOKEN_EXPIRED") {
                startActivity(WalletIntents.openAuthenticationActivity(requireActivity(), null))
            } else {
                toast(R.string.error);
            }

        })
    }

    /**
     * The QR image is fetched at most until one is cached under "wallet-qr", kept per user and
     * currency as the QR screen reads it. A null account or an existing cached value skips the
     * request.
     */
    private fun requestQRCode(walletAccountModel: WalletAccountModel?) {
        // For example, uid 42 and currency code X give the key wallet-qr-42-X. With a null account
        // the key ends in null, but the guard below stops before the key is used.
        val qrKey = "wallet-qr-${messenger().myUid()}-${walletAccountModel?.currencyCode}"
        if (walletAccountModel != null && messenger().preferences.getString(qrKey)
                .isNullOrBlank()
        ) {
            // Unauthenticated users never request the QR, even when no image is cached.
            if (!messenger().preferences.getBool(authPrefKey, false)) {
                return
            }
            messenger().moduleContext.walletModule.getWalletQRCode(walletAccountModel.currencyCode)
                .then { qrImage ->
                    messenger().preferences.putString(qrKey, qrImage)
                    Log.d("wallet-qr", qrImage)
                }
                .failure { error ->
                    error.printStackTrace();
                    // The callback can arrive after the fragment is detached, when requireContext
                    // would throw, so the toast is skipped.
                    if (!isAdded) {
                        return@failure
                    }
                    // Null for errors that are not RpcException, and the error text is chosen from
                    // that null tag.
                    var code = ((error as? RpcException)?.getTag())
                    toast(WalletConstants.getWalletErrorText(code, requireContext()))
                }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so a preference set elsewhere, for example during
        // authentication, swaps the hint for the QR tile on the next resume.
        if(messenger().preferences.getBool(authPrefKey,false)) {
            binding.walletOperationHintTV.visibility = View.GONE
            binding.walletOperationShowQRLL.visibility = View.VISIBLE
        }else {
            binding.walletOperationHintTV.visibility = View.VISIBLE
            binding.walletOperationShowQRLL.visibility = View.GONE
        }
    }

}
