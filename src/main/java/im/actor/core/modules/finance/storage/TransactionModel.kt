package im.actor.core.modules.finance.storage

import androidx.room.Entity
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.finance.entity.Transaction

/**
 * A transaction message of a finance group; date is the message's, transactionDate the one the
 * user gave. pending stays true until the server has the message.
 */
@Entity(tableName = "transactions", primaryKeys = ["peerId", "randomId"])
data class TransactionModel(
    val peerId: Int,
    val randomId: Long,
    val date: Long,
    val senderUserId: Int,
    var transactionDate: Long,
    var type: TransactionContent.Type,
    var title: String?,
    var amount: Double,
    var categoryId: Long?,
    var sourceId: Long?,
    var receiverUserId: Long?,
    var tagIds: List<Long>,
    var memberUserIds: List<Int>,
    var pending: Boolean
) {
    companion object {
        fun create(peerId: Int, randomId: Long, date: Long, senderUserId: Int, transaction: Transaction,
                   pending: Boolean): TransactionModel {
            return TransactionModel(
                peerId, randomId, date, senderUserId, transaction.date, transaction.type,
                transaction.title, transaction.amount, transaction.categoryId, transaction.sourceId,
                transaction.receiverUserId, transaction.tagIds ?: listOf(),
                transaction.memberUserIds ?: listOf(), pending
            )
        }
    }
}
