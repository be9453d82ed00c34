package im.actor.core.modules.finance.entity

import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.finance.storage.TransactionModel

/**
 * An income or expense as it travels in the group's "transaction" messages; date is the
 * transaction's own date, the ids point at the category, source and tag messages of the group.
 */
data class Transaction(
    val date: Long,
    val type: TransactionContent.Type,
    val title: String?,
    val amount: Double,
    val categoryId: Long?,
    val sourceId: Long?,
    val receiverUserId: Long?,
    val tagIds: List<Long>?,
    val memberUserIds: List<Int>?
) {
    companion object {
        fun create(model: TransactionModel): Transaction {
            return Transaction(
                model.transactionDate, model.type, model.title, model.amount, model.categoryId,
                model.sourceId, model.receiverUserId, model.tagIds, model.memberUserIds
            )
        }
    }
}
