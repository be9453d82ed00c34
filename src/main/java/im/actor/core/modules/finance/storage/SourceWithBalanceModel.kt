package im.actor.core.modules.finance.storage

import im.actor.core.entity.content.system.AdminSourceContent

/**
 * A source with its balance: the sum of its incomes less the sum of its expenses.
 */
data class SourceWithBalanceModel(
    val peerId: Int,
    val randomId: Long,
    val type: AdminSourceContent.Type,
    val title: String?,
    val icon: Int?,
    val cardNum: String?,
    val accountNum: String?,
    val sortKey: Long,
    val pending: Boolean,
    val balance: Double
)
