package im.actor.core.modules.wallet.util

import android.content.Context
import im.actor.core.api.ApiWalletTransaction
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil

/**
 * Who paid in a transaction: the other user of money received, this account for money paid out;
 * null when no one is known (a charge from the gateway).
 */
fun getSourceText(transaction: ApiWalletTransaction, context: Context): String? {
    return if (transaction.amount >= 0) userName(transaction.personId) else accountText(transaction, context)
}

/**
 * Who was paid: this account for money received, the other user of money paid out; null when no
 * one is known (a withdrawal to the bank).
 */
fun getDestinationText(transaction: ApiWalletTransaction, context: Context): String? {
    return if (transaction.amount >= 0) accountText(transaction, context) else userName(transaction.personId)
}

private fun accountText(transaction: ApiWalletTransaction, context: Context): String =
    context.getString(R.string.wallet_account_number, LayoutUtil.formatNumber(transaction.accountNumber))

private fun userName(uid: Int): String? =
    if (uid == 0) null else ActorSDKMessenger.users()[uid.toLong()].name.get()
