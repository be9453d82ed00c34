package im.actor.core.modules.wallet.util

import android.content.Context
import android.content.Intent
import im.actor.core.api.ApiPair
import im.actor.core.api.ApiWalletTransaction
import im.actor.core.api.rpc.ResponseGetInfoByQrCode
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletConstants.Companion.AuthDoneStatus
import im.actor.sdk.controllers.Intents

/**
 * The wallet's screens, by name: those not in this build yet lead back to the main screen.
 */
class WalletIntents {
    companion object {
        private const val ACCOUNT_DETAILS_ACTIVITY = "im.actor.core.modules.wallet.controller.WalletAccountDetailsTabActivity"
        private const val AUTHENTICATION_ACTIVITY = "im.actor.core.modules.wallet.controller.authentication.WalletAuthenticationActivity"
        private const val ROUTER_ACTIVITY = "im.actor.core.modules.wallet.controller.RouterActivity"

        /**
         * The account's screen: its operations, transactions and vouchers.
         */
        fun openAccountDetailsTabAct(context: Context, account: WalletAccountModel): Intent {
            return Intents.openScreen(context, ACCOUNT_DETAILS_ACTIVITY)
                .putExtra("PARAM_1", account.accountNumber)
                .putExtra("PARAM_2", account.tenantCode)
        }

        /**
         * The user's accounts.
         */
        fun openAccountsList(context: Context): Intent {
            return Intents.openScreen(context, ROUTER_ACTIVITY).putExtra("FRAGMENT_ID", 101)
        }

        private fun openAccountScreen(context: Context, fragmentId: Int, account: WalletAccountModel): Intent {
            return Intents.openScreen(context, ROUTER_ACTIVITY)
                .putExtra("FRAGMENT_ID", fragmentId)
                .putExtra("PARAM_1", account.accountNumber)
                .putExtra("PARAM_2", account.tenantCode)
        }

        /**
         * Scanning a code to pay from the account.
         */
        fun openScanQR(context: Context, account: WalletAccountModel): Intent = openAccountScreen(context, 103, account)

        /**
         * Paying the one a scanned user's or account's code names from the account.
         */
        fun openPayWithQR(context: Context, accountNumber: String, tenantCode: String, qr: String): Intent {
            return Intents.openScreen(context, ROUTER_ACTIVITY)
                .putExtra("FRAGMENT_ID", 104)
                .putExtra("PARAM_1", accountNumber)
                .putExtra("PARAM_2", tenantCode)
                .putExtra("PARAM_3", qr)
        }

        /**
         * The identity details, every field required when forceCompleteAllFields.
         */
        fun openAuthentication(context: Context, forceCompleteAllFields: Boolean): Intent {
            return Intents.openScreen(context, ROUTER_ACTIVITY)
                .putExtra("FRAGMENT_ID", 105)
                .putExtra("PARAM_3", forceCompleteAllFields)
        }

        fun openOperationWithdraw(context: Context, account: WalletAccountModel): Intent = openAccountScreen(context, 108, account)

        fun openOperationTransfer(context: Context, account: WalletAccountModel): Intent = openAccountScreen(context, 109, account)

        /**
         * The user's code to be paid to the account, to copy or save.
         */
        fun openShowQR(context: Context, account: WalletAccountModel): Intent = openAccountScreen(context, 110, account)

        /**
         * Paying the voucher with the reference, as the scanned code's info describes it.
         */
        fun openPayVoucher(context: Context, reference: String, info: ResponseGetInfoByQrCode): Intent {
            return Intents.openScreen(context, ROUTER_ACTIVITY)
                .putExtra("FRAGMENT_ID", 111)
                .putExtra("PARAM_1", reference)
                .putExtra("PARAM_2", info.toByteArray())
        }

        fun openVoucherDetail(context: Context, reference: String, accountNumber: String?): Intent {
            return Intents.openScreen(context, ROUTER_ACTIVITY)
                .putExtra("FRAGMENT_ID", 112)
                .putExtra("PARAM_1", reference)
                .putExtra("PARAM_2", accountNumber)
        }

        /**
         * A new voucher, from the wallet (isFromWallet) or from a chat.
         */
        fun openCreateVoucher(context: Context, isFromWallet: Boolean): Intent {
            return Intents.openScreen(context, ROUTER_ACTIVITY)
                .putExtra("FRAGMENT_ID", 121)
                .putExtra("PARAM_1", isFromWallet)
        }

        fun openShareVoucher(context: Context, reference: String): Intent {
            return Intents.openScreen(context, ROUTER_ACTIVITY)
                .putExtra("FRAGMENT_ID", 122)
                .putExtra("PARAM_1", reference)
        }

        fun openTransactionDetail(context: Context, transaction: ApiWalletTransaction): Intent {
            return Intents.openScreen(context, ROUTER_ACTIVITY)
                .putExtra("FRAGMENT_ID", 123)
                .putExtra("PARAM_1", transaction.toByteArray())
        }

        /**
         * Charging the account, with the amount to charge filled in when one is given.
         */
        fun openChargeFrag(context: Context, account: WalletAccountModel, amount: String? = null): Intent {
            return Intents.openScreen(context, ROUTER_ACTIVITY)
                .putExtra("FRAGMENT_ID", 106)
                .putExtra("PARAM_1", account.accountNumber)
                .putExtra("PARAM_2", account.tenantCode)
                .putExtra("PARAM_3", amount)
        }

        /**
         * Identity authentication, going on after the step the status names; from the first
         * step when it is null.
         */
        fun openAuthenticationActivity(context: Context, status: AuthDoneStatus?): Intent {
            val intent = Intents.openScreen(context, AUTHENTICATION_ACTIVITY)
            if (status != null) {
                intent.putExtra("PARAM_1", status.name)
            }
            return intent
        }

        /**
         * Identity authentication at the upload step, with the order, the address to upload to
         * and the headers the upload takes.
         */
        fun openAuthenticationActivity(
            context: Context,
            status: AuthDoneStatus,
            orderId: String,
            uploadUrl: String,
            headers: List<ApiPair>
        ): Intent {
            return openAuthenticationActivity(context, status)
                .putExtra("PARAM_2", orderId)
                .putExtra("PARAM_3", uploadUrl)
                .putExtra("PARAM_4", HashMap(headers.associate { it.key to it.value }))
        }
    }
}
