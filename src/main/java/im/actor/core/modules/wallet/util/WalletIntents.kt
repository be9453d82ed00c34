package im.actor.core.modules.wallet.util

import android.content.Context
import android.content.Intent
import im.actor.core.api.ApiPair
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
