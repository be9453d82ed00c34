/*
 * Gives the UI one peer's finance data: transactions, categories, sources and tags, all read from
 * the shared FinanceStorage database through its DAOs and looked up by the peer's id. Most methods
 * pass straight through to one DAO. The "rich" variants join each transaction with its category,
 * source and tags by making further lookups for each transaction. The live rich list is a
 * MediatorLiveData fed by four DAO streams. Any change on any stream starts a coroutine in
 * viewModelScope that rebuilds the whole list, after first cancelling the rebuild still in
 * progress.
 */
package im.actor.core.modules.finance.view.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope

import im.actor.core.entity.Peer
import im.actor.core.modules.finance.entity.Tag
import im.actor.core.modules.finance.storage.CategoryDao
import im.actor.core.modules.finance.storage.CategoryModel
import im.actor.core.modules.finance.storage.FinanceStorage
import im.actor.core.modules.finance.storage.RichTransactionModel
import im.actor.core.modules.finance.storage.SourceDao
import im.actor.core.modules.finance.storage.SourceModel
import im.actor.core.modules.finance.storage.SourceWithBalanceModel
import im.actor.core.modules.finance.storage.TagDao
import im.actor.core.modules.finance.storage.TagModel
import im.actor.core.modules.finance.storage.TransactionDao
import im.actor.core.modules.finance.storage.TransactionModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FinanceViewModel(application: Application): AndroidViewModel(application) {
    private val transactionDao = FinanceStorage.database.transactionDao()
    private val sourceDao = FinanceStorage.database.sourceDao()
    private val tagDao = FinanceStorage.database.tagDao()
    private val categoryDao = FinanceStorage.database.categoryDao()


    /**
     * A null transaction gives null, which lets callers using mapNotNull drop it. Lookups use
     * Peer.group with the transaction's own stored peerId, not the caller's peer. A transaction
     * with no category or source id gets null in that field.
     */
    private suspend fun convertTransactionsToRich(transaction: TransactionModel?): RichTransactionModel? {
        if (transaction == null) {
            return null
        }

        val peer = Peer.group(transaction.peerId)
        val category = transaction.categoryId?.let {
            getCategory(peer, it)
        }
        val source = transaction.sourceId?.let { getSource(peer, it) }
        val tagIds = transaction.tagIds

        // An empty id list skips the query, and a null result from getTagsByIds also becomes an
        // empty list, so tags is never null.
        val tags = if (tagIds.isEmpty()) {
             listOf()
        } else {
            getTagsByIds(peer, tagIds) ?: listOf()
        }

        return RichTransactionModel(
            transaction,
            category,
            source,
            tags
        )
    }


    suspend fun getTransaction(peer: Peer, randomId: Long): TransactionModel? {
        return transactionDao.get(peer.peerId, randomId)
    }

    suspend fun getRichTransaction(peer: Peer, randomId: Long): RichTransactionModel? {
        val transaction = getTransaction(peer, randomId)
        return convertTransactionsToRich(transaction)
    }

    suspend fun getAllTransactions(peer: Peer): List<TransactionModel> {
        return transactionDao.getAll(peer.peerId)
    }

    suspend fun getAllRichTransactions(peer: Peer): List<RichTransactionModel> {
        val transactions = getAllTransactions(peer)
        // Each transaction can need up to three more suspend lookups, run one after another. For
        // example, 50 transactions can mean up to 150 extra queries.
        return transactions.mapNotNull { convertTransactionsToRich(it) }
    }


    fun getAllTransactionsLive(peer: Peer): LiveData<List<TransactionModel>> {
        return transactionDao.getAllLive(peer.peerId)
    }

    /**
     * Each call builds a new mediator with its own rebuild state. The category, source and tag
     * streams only act as triggers: their values are ignored, and the rebuild queries the DAOs
     * again.
     */
    fun getAllRichTransactionsLive(peer: Peer): LiveData<List<RichTransactionModel>> {
        val transactionsLive = getAllTransactionsLive(peer)
        val categoryLive = getAllCategoryLive(peer)
        val sourceLive = getAllSourcesLive(peer)
        val tagLive = getAllTagsLive(peer)

        val richTransactionsLive = MediatorLiveData<List<RichTransactionModel>>()
        // Captured by the local rebuild function, so it belongs to this mediator alone.
        var rebuildJob: Job? = null
        // A rebuild replaces the one still running, so an older list never lands last
        fun rebuild() {
            rebuildJob?.cancel()
            rebuildJob = updateRichTransactions(transactionsLive, richTransactionsLive)
        }

        richTransactionsLive.addSource(transactionsLive) { rebuild() }
        richTransactionsLive.addSource(categoryLive) { rebuild() }
        richTransactionsLive.addSource(sourceLive) { rebuild() }
        richTransactionsLive.addSource(tagLive) { rebuild() }

        return richTransactionsLive
    }

    // Rebuilds the rich list from the current transactions whenever any of the sources changes
    private fun updateRichTransactions(
        transactionsLive: LiveData<List<TransactionModel>>,
        richTransactionsLive: MediatorLiveData<List<RichTransactionModel>>
    ) = viewModelScope.launch {
        // Until the transaction stream has a value, changes from the other streams produce
        // nothing. If tags emit first, this returns early, and the list first appears when
        // transactions emit.
        val transactions = transactionsLive.value ?: return@launch
        // viewModelScope runs on the main dispatcher, so setting value directly here is allowed
        // after the suspend lookups resume.
        richTransactionsLive.value = transactions.mapNotNull { convertTransactionsToRich(it) }
    }


    suspend fun getCategory(peer: Peer, randomId: Long): CategoryModel? {
        return categoryDao.get(peer.peerId, randomId)
    }

    fun getAllCategoryLive(peer: Peer): LiveData<List<CategoryModel>> {
        return categoryDao.getAllLive(peer.peerId)
    }

    suspend fun getAllCategoryWithType(peer: Peer, type: Tag.Type): List<CategoryModel> {
        return categoryDao.getAllWithType(peer.peerId, type)
    }



    suspend fun getSource(peer: Peer, randomId: Long): SourceModel? {
        return sourceDao.get(peer.peerId, randomId)
    }

    suspend fun getAllSources(peer: Peer): List<SourceModel> {
        return sourceDao.getAll(peer.peerId)
    }

    fun getAllSourcesLive(peer: Peer): LiveData<List<SourceModel>> {
        return sourceDao.getAllLive(peer.peerId)
    }

    fun getAllSourcesWithBalanceLive(peer: Peer): LiveData<List<SourceWithBalanceModel>> {
        return sourceDao.getAllWithBalanceLive(peer.peerId)
    }



    suspend fun getTag(peer: Peer, randomId: Long): TagModel? {
        return tagDao.get(peer.peerId, randomId)
    }

    suspend fun getAllTags(peer: Peer): List<TagModel> {
        return tagDao.getAll(peer.peerId)
    }

    fun getAllTagsLive(peer: Peer): LiveData<List<TagModel>> {
        return tagDao.getAllLive(peer.peerId)
    }

    /**
     * A null result is treated as an empty list by convertTransactionsToRich.
     */
    suspend fun getTagsByIds(peer: Peer, ids: List<Long>): List<TagModel>? {
        return tagDao.getByIds(peer.peerId, ids)
    }
}
