/*
 * Serves a paged list of wallet vouchers for one account, optionally narrowed by reference, name
 * and date range. initPaging builds a Pager and copies each PagingData it emits into a state flow,
 * which the UI reads through a flow cached in the view model's scope. VoucherDataSource turns the
 * callback-based getVouchers request into a suspending load: it waits on a channel until the
 * success or failure callback has stored a result.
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
import im.actor.core.api.ApiVoucherItem
import im.actor.core.network.RpcException
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job

class WalletVoucherViewModel : ViewModel() {

    /**
     * Starts empty, so collectors get a value before initPaging has run or when no account is
     * given.
     */
    private val _pagingDataFlow = MutableStateFlow(PagingData.empty<ApiVoucherItem>())
    /**
     * The first load asks for 20 items; each later load asks for 10.
     */
    private val pagedListConfig = PagingConfig(
        pageSize = 10,
        prefetchDistance = 5,
        enablePlaceholders = false,
        initialLoadSize = 20
    )

    val pagingDataFlow: Flow<PagingData<ApiVoucherItem>> =
        _pagingDataFlow.cachedIn(viewModelScope)

    private var pagingJob: Job? = null

    fun initPaging(accountNumber: String?, filterVoucherField: FilterVoucherField? = null) {
        // Cancelling the old collection means only the newest account and filter write to the
        // flow.
        pagingJob?.cancel()
        pagingJob = viewModelScope.launch {
            // With a null or blank account number nothing is loaded, and the PagingData already in
            // the flow stays as it is.
            if (!accountNumber.isNullOrBlank()) Pager(
                config = pagedListConfig,
                initialKey = null,
                pagingSourceFactory = {
                    VoucherDataSource(accountNumber, filterVoucherField)
                }
            ).flow.collectLatest { pagingData ->
                _pagingDataFlow.value = pagingData
            }
        }
    }

    class VoucherDataSource(
        val accountNumber: String,
        private val filterVoucherField: FilterVoucherField? = null
    ) : PagingSource<Long, ApiVoucherItem>() {

        // Signals load() once the vouchers request has answered
        private val channel = Channel<Unit>(Channel.CONFLATED)

        override suspend fun load(params: LoadParams<Long>): LoadResult<Long, ApiVoucherItem> {

            return try {

                // Keys are item offsets. The first load starts at 0, and a page loaded at offset
                // 20 that returns 10 vouchers gets next key 30.
                val loadedKey = params.key ?: 0L

                var response: LoadResult<Long, ApiVoucherItem>? = null

                ActorSDKMessenger.messenger().moduleContext.walletModule.getVouchers(
                    loadedKey,
                    params.loadSize.toLong(),
                    filterVoucherField?.reference,
                    filterVoucherField?.name,
                    filterVoucherField?.durationFilterModel?.startDate,
                    filterVoucherField?.durationFilterModel?.endDate,
                    accountNumber
                ).then { vouchers ->
                    val nextKey = loadedKey + vouchers.vouchers.size

                    // An empty page gives no next key, which ends appending.
                    response = LoadResult.Page(
                        data = vouchers.vouchers,
                        prevKey = null,
                        nextKey = if (nextKey == 0L || vouchers.vouchers.size == 0) null else nextKey
                    )
                    // The channel is conflated, so trySend never suspends inside the callback.
                    channel.trySend(Unit)
                }.failure {
                    it.printStackTrace()
                    // An RpcException becomes a plain Throwable whose message is the exception's
                    // tag.
                    response = LoadResult.Error(if (it is RpcException) Throwable(it.tag) else it)
                    channel.trySend(Unit)
                }

                // Suspends until either callback has stored a response and signalled.
                channel.receive()

                response ?: LoadResult.Error(Throwable())

            } catch (e: Exception) {
                LoadResult.Error(e)
            }
        }

        /**
         * A null refresh key makes the Pager call load with a null key, which load maps to offset
         * 0.
         */
        override fun getRefreshKey(state: PagingState<Long, ApiVoucherItem>): Long? {
            val anchorPosition = state.anchorPosition ?: return null
            val page = state.closestPageToPosition(anchorPosition) ?: return null
            // prevKey is always null here, so items before a page's start offset cannot be loaded;
            // a refresh therefore reloads from the first item.
            return null
        }
    }
}
