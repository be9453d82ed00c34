package im.actor.core.modules.wallet.util

import android.content.Context
import im.actor.sdk.R

class WalletConstants {
    companion object {

        /**
         * The last step of identity authentication the user has done, as the server names it in
         * ResponseCheckAuthentication.statusType.
         */
        enum class AuthDoneStatus {
            ACQUIRER_STATUS_REGISTER,
            ACQUIRER_STATUS_PERSONAL_INFO,
            ACQUIRER_STATUS_REGISTER_SERIAL_CARD,
            ACQUIRER_STATUS_UPLOAD_SELF_VIDEO,
            ACQUIRER_STATUS_REJECT
        }

        /**
         * The text to show for a wallet request that failed with the error tag; the general error
         * text for a tag without its own (or no tag).
         */
        fun getWalletErrorText(tag: String?, context: Context): String {
            return context.getString(
                when (tag) {
                    "INVALID_NATIONAL_CODE" -> R.string.wallet_authentication_not_valid
                    "TOKEN_EXPIRED" -> R.string.wallet_authentication_warning_time_out
                    else -> R.string.error
                }
            )
        }
    }
}
