/*
 * Exposes one account's wallet transactions as a paged flow for the UI. initPaging cancels any
 * earlier collection and starts a Pager whose TransactionDataSource loads offset-keyed pages
 * through the wallet module's callback API. Each PagingData the pager emits is pushed into a state
 * flow, which the UI reads through a copy cached in viewModelScope. Until initPaging runs with a
 * non-blank account, the flow holds empty paging data.
 */
package im.actor.core.modules.wallet.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import im.actor.core.api.ApiWalletTransaction
import im.actor.core.network.RpcException
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

open class WalletTransactionViewModel : ViewModel() {
    /**
     * Starts empty so collectors get a value before any pager runs; cachedIn keeps the latest
     * paging data across collector restarts for the ViewModel's lifetime.
     */
    private var _pagingDataFlow = MutableStateFlow(PagingData.empty<ApiWalletTransaction>())
    val pagingDataFlow: Flow<PagingData<ApiWalletTransaction>> =
        _pagingDataFlow.cachedIn(viewModelScope)
    private var pagingJob: Job? = null

    private val pagedListConfig = PagingConfig(
        pageSize = 10,
        prefetchDistance = 5,
        enablePlaceholders = false,
        initialLoadSize = 20
    )

    fun initPaging(accountNumber: String?, filterVoucherField: FilterTransactionField? = null) {
        // Cancelling the earlier job stops its collectLatest, so only the newest account and
        // filter feed the state flow. A null or blank account starts no pager and leaves the
        // previous paging data in place.
        pagingJob?.cancel()
        pagingJob = viewModelScope.launch {
            if (!accountNumber.isNullOrBlank()) {
                Pager(
                    pagedListConfig
                ) {
                    TransactionDataSource(accountNumber, filterVoucherField)
                }.flow.collectLatest(_pagingDataFlow::emit)
            }
        }
    }

    private inner class TransactionDataSource(val accountNumber: String, private val filterTransactionField: FilterTransactionField? = null) : PagingSource<Long, ApiWalletTransaction>() {
        /**
         * Conflated channel that the request callbacks signal; load suspends on receive until one
         * of them has stored a result.
         */
        private val channel = Channel<Unit>(Channel.CONFLATED)
        override fun getRefreshKey(state: PagingState<Long, ApiWalletTransaction>): Long? {
            // prevKey is always null here, so items before a page's start offset cannot be loaded;
            // a refresh therefore reloads from the first item.
            return null
        }

        override suspend fun load(params: LoadParams<Long>): LoadResult<Long, ApiWalletTransaction> {
            return try {
                // Keys are item offsets: the first load starts at 0 and asks for initialLoadSize
                // items (20), later loads ask for pageSize items (10).
                val currentPage = params.key ?: 0L
                var loadResult: LoadResult<Long, ApiWalletTransaction>? = null
                ActorSDKMessenger.messenger().moduleContext.walletModule.getWalletTransactionsEx(currentPage, params.loadSize.toLong(), accountNumber, false, true, true, true, filterTransactionField?.durationFilterModel?.startDate, filterTransactionField?.durationFilterModel?.endDate, filterTransactionField?.voucherNumber, filterTransactionField?.transactionTypeValues ?: listOf<Long>())
                    .then {
                        val transactions = it.transactions
                        // Example: key 20 returning 10 items gives nextKey 30, while an empty page
                        // gives null, which stops further appends.
                        val nextPage = if (currentPage + transactions.size == 0L || transactions.size == 0) null else currentPage + transactions.size
                        loadResult = LoadResult.Page(
                            data = transactions,
                            prevKey = null,
                            nextKey = nextPage
                        )
                        channel.trySend(Unit)
                    }
                    .failure {
                        it.printStackTrace()
                        // An RpcException is replaced by a plain Throwable carrying only the
                        // exception's tag as its message.
                        loadResult = LoadResult.Error(if (it is RpcException) Throwable(it.tag) else it)
                        channel.trySend(Unit)
                    }

                // Wait until one of the callbacks above has signalled completion
                channel.receive()
                loadResult ?: loadResult ?: LoadResult.Error(Throwable())
            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }
    }
}
