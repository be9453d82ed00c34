/*
 * Room entity mapping one wallet account to a row of wallet_accounts.
 */
package im.actor.core.modules.wallet.storage

import androidx.room.Entity

/**
 * Rows are keyed by account number and tenant code together, so one account number may appear
 * under several tenants.
 */
@Entity(tableName = "wallet_accounts", primaryKeys = ["accountNumber", "tenantCode"])
data class WalletAccountModel(val tenantName: String,
                              val tenantCode: String,
                              val username: String,
                              val accountNumber: String,
                              val currencyCode: String,
                              val status: String,
                              val balance: Long,
                              val description: String,
                              val type: String)
