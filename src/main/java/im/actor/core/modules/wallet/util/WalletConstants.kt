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
            ACQUIRER_STATUS_ACCEPT,
            ACQUIRER_STATUS_REJECT
        }

        /**
         * What a scanned code stands for, as ResponseGetInfoByQrCode.voucherType names it.
         */
        enum class QRTypes {
            VOUCHER,
            FIX_USER,
            FIX_ACCOUNT
        }

        /**
         * A voucher's state: taking payments, paused, or done with.
         */
        enum class VoucherTypes {
            ACTIVE,
            PENDING,
            DONE
        }

        /**
         * The text of a transaction's type code; the code itself for one without a text.
         */
        fun getTransactionTypeDescription(typeCode: String, context: Context): String {
            return when (typeCode) {
                "CHARGE" -> context.getString(R.string.wallet_transaction_type_charge)
                "TRANSFER" -> context.getString(R.string.wallet_transaction_type_transfer)
                "PAY_QR" -> context.getString(R.string.wallet_transaction_type_pay_qr)
                "PAY_VOUCHER" -> context.getString(R.string.wallet_transaction_type_pay_voucher)
                "WITHDRAW" -> context.getString(R.string.wallet_transaction_type_withdraw)
                else -> typeCode
            }
        }

        /**
         * The text of a transaction's state code (DON done, CNL cancelled); the code itself for
         * another.
         */
        fun getTransactionStateDescription(stateCode: String, context: Context): String {
            return when (stateCode) {
                "DON" -> context.getString(R.string.wallet_transaction_state_done)
                "CNL" -> context.getString(R.string.wallet_transaction_state_canceled)
                else -> stateCode
            }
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
                    "NOT_ENOUGH_BALANCE" -> R.string.wallet_pay_qr_not_enough_credit
                    "SHEBA_NOT_SET" -> R.string.wallet_error_no_sheba
                    "NOT_AUTHENTICATED" -> R.string.wallet_error_no_identity_verification
                    else -> R.string.error
                }
            )
        }
    }
}
