/*
 * Shows a paged, filterable list of form entries for one conversation, along with a live count of
 * the entries that match. The filter is one mutable FilterEntryEvent held in _filterEntryEvent.
 * initialLoad must run first to create it; each filterBy method then changes a field in place and
 * relaunches getEntries. getEntries cancels the previous loading coroutine, attaches a count
 * source to entryCount, and streams pages from FormEntriesDataSource into pagingDataFlow. The
 * paged query, the counts and the one-shot reads all choose their DAO query in the same order:
 * keyword with senders, keyword only, senders only, then all entries.
 */
package im.actor.core.modules.form.view.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.filter
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.form.storage.AbstractEntry
import im.actor.core.modules.form.storage.EntryDao
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.storage.FormStorage
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

class FormViewModel(application: Application) : AndroidViewModel(application) {
    private val entryDao: EntryDao =
        FormStorage.database.entryDao()

    /**
     * Holds the current filter. It stays null until initialLoad runs, so before then the filterBy
     * methods and refresh do nothing, and both getAllFilteredEntries variants return empty
     * results.
     */
    private val _filterEntryEvent = MutableLiveData<FilterEntryEvent>()

    private val _allSenderIds = MutableLiveData<List<Int>>()
    /**
     * Gains a new source on every getEntries call, and earlier sources stay attached.
     * updateCountValue decides which source's value is shown.
     */
    private var _entryCount = MediatorLiveData<Int>()

    /**
     * Starts as PagingData.empty(), so collectors see an empty list until the first page arrives.
     * Each emission replaces the whole value.
     */
    private var _pagingDataFlow :MutableStateFlow<PagingData<EntryModel>> = MutableStateFlow(PagingData.empty())
    /**
     * The first load asks for 50 rows and later loads ask for 100. A load starts when the list is
     * within 10 items of its end. With no placeholders, the list holds only rows that have loaded.
     */
    private val pagedListConfig: PagingConfig = PagingConfig(
        pageSize = 100,
        prefetchDistance = 10,
        enablePlaceholders = false,
        initialLoadSize = 50
    )

    /**
     * Set to true when a filter call asks for values already in effect, so the UI can react
     * without a reload. Nothing here resets it to false.
     */
    private val _notChangeFilter = MutableLiveData<Boolean>()

    private var entriesJob: Job? = null

    val allSenderIds: MutableLiveData<List<Int>> get() = _allSenderIds
    val entryCount: MediatorLiveData<Int> get() = _entryCount
    /**
     * cachedIn keeps loaded pages in viewModelScope, so a new collector, for example after a
     * configuration change, gets them without reloading.
     */
    val pagingDataFlow: Flow<PagingData<EntryModel>> = _pagingDataFlow.cachedIn(viewModelScope)
    val notChangeFilter: MutableLiveData<Boolean> get() = _notChangeFilter

    fun initialLoad(peer: Peer) {
        viewModelScope.launch {
            // The sender list is read once here and is not refreshed by later filter calls.
            _allSenderIds.value = entryDao.getAllSenders(peer.peerId)
            _filterEntryEvent.value = FilterEntryEvent(
                filterType = FormFilterType.ALL,
                peer = peer
            )
            // Runs in the same coroutine after the filter is set, so getEntries always finds a
            // non-null filter.
            getEntries()
        }
    }

    fun refresh() {
        viewModelScope.launch {
            getEntries()
        }
    }

    suspend fun userEntryOrDraftSize(peer: Peer, uid: Int): Int {
        return entryDao.getEntryDraftSize(peer.peerId, uid)
    }

    private suspend fun getEntries() {
        _filterEntryEvent.value?.let {
            // Collecting a Pager flow never finishes on its own. The previous collecting coroutine
            // must be cancelled, or pages from the old filter would keep overwriting
            // _pagingDataFlow. This coroutine's Job is stored so the next call can cancel it.
            entriesJob?.cancel()
            entriesJob = coroutineContext[Job]
            getEntriesCount(it.peer, it.query, it.senderIds, it.filterType)
            // A new Pager is built on each call, and its data source captures the filter values as
            // they are at this moment.
            Pager(pagedListConfig) {
                FormEntriesDataSource(
                    peer = it.peer,
                    searchKeyword = it.query,
                    senderIds = it.senderIds
                )
            }.flow.collect {data ->
                // The "new" filter keeps only entries whose messages are still unseen
                _pagingDataFlow.value = if (it.filterType == FormFilterType.NEW){
                    // The filter is applied after a page has loaded, so under NEW a page of 100
                    // rows may show fewer entries.
                    data.filter { entry -> filterNewMatch(entry.randomId, it.peer) }
                } else{
                    data
                }
            }
        }
    }

    /**
     * Reads every matching entry at once, without paging. An empty senderIds list means no sender
     * filter, and the keyword is used whenever query is non-null. filterType is ignored, so NEW is
     * not applied. Returns an empty list before initialLoad.
     */
    suspend fun getAllFilteredEntries(): List<EntryModel> {
        _filterEntryEvent.value?.let {
            val query = it.query
            val senderIds = it.senderIds
            val peerId = it.peer.peerId
            return when {
                query != null && !senderIds.isNullOrEmpty() -> {
                    entryDao.getEntriesWithKeywordSenderIds(peerId, query, senderIds)
                }
                query != null -> {
                    entryDao.getEntriesWithKeyword(peerId, query)
                }
                !senderIds.isNullOrEmpty() -> {
                    entryDao.getEntriesWithSenderIds(peerId, senderIds)
                }
                else -> {
                    entryDao.getEntries(peerId)
                }
            }
        }
        return emptyList()
    }

    /**
     * LiveData form of getAllFilteredEntries, used for the NEW count. Before initialLoad it
     * returns a MutableLiveData that never emits.
     */
    private fun getAllFilteredEntriesLive(): LiveData<List<EntryModel>>{
        _filterEntryEvent.value?.let {
            val query = it.query
            val senderIds = it.senderIds
            val peerId = it.peer.peerId
            return when {
                query != null && !senderIds.isNullOrEmpty() -> {
                    entryDao.getEntriesWithKeywordSenderIdsLive(peerId, query, senderIds)
                }
                query != null -> {
                    entryDao.getEntriesWithKeywordLive(peerId, query)
                }
                !senderIds.isNullOrEmpty() -> {
                    entryDao.getEntriesWithSenderIdsLive(peerId, senderIds)
                }
                else -> {
                    entryDao.getEntriesLive(peerId)
                }
            }
        }
        return MutableLiveData()
    }

    /**
     * Attaches one count source that matches the filter. Under NEW, it counts in memory by running
     * filterNewMatch over every matching row; other filters use a DAO count query. Each source
     * passes its own filter values to updateCountValue.
     */
    private fun getEntriesCount(
        peer: Peer,
        searchKeyword: String? = null,
        senderIds: List<Int>? = listOf(),
        filterType: FormFilterType
    ) {
        if (filterType == FormFilterType.NEW){
            _entryCount.addSource(getAllFilteredEntriesLive()){entries ->
                val newEntries = if (filterType == FormFilterType.NEW){
                    entries.count { filterNewMatch(it.randomId, peer)}
                }else{
                    entries.size
                }
                updateCountValue(newEntries, searchKeyword, senderIds, filterType)
            }
            return
        }
        if (searchKeyword != null && !senderIds.isNullOrEmpty()){
            _entryCount.addSource(
                entryDao.getEntriesWithKeywordSenderIdsCount(
                    peerId = peer.peerId,
                    senderIds = senderIds,
                    query = searchKeyword
                )
            ){ value ->
                updateCountValue(value, searchKeyword, senderIds, filterType)
            }
            return
        }
        if (searchKeyword != null){
            _entryCount.addSource(entryDao.getEntriesWithKeywordCount(peer.peerId, searchKeyword)){ value ->
                updateCountValue(value, searchKeyword, senderIds, filterType)
            }
            return
        }
        if (!senderIds.isNullOrEmpty()){
            _entryCount.addSource(entryDao.getEntriesWithSenderIdsCount(peer.peerId, senderIds)){ value ->
                updateCountValue(value, searchKeyword, senderIds, filterType)
            }
            return
        }
        _entryCount.addSource(entryDao.getEntriesCount(peer.peerId)){ value ->
            updateCountValue(value, searchKeyword, senderIds, filterType)
        }
        return
    }

    // Only publishes counts that belong to the filter currently in effect
    private fun updateCountValue(value: Int,searchKeyword: String?,senderIds: List<Int>?,filterType: FormFilterType){
        _filterEntryEvent.value?.let {
            // Example: after switching from ALL to NEW, the ALL source still emits when rows
            // change, but its filterType differs, so the value is dropped. It publishes again if
            // the filter goes back to ALL with the same query and senders.
            if (it.filterType == filterType && it.senderIds == senderIds && it.query == searchKeyword){
                _entryCount.value = value
            }
        }
    }

    /**
     * Searches only the current user's entries and drafts, returned as AbstractEntry so both kinds
     * share one list.
     */
    fun getEntriesAndDraftsWithKeyword(peer: Peer, searchKeyword: String): LiveData<List<AbstractEntry>> {
        return entryDao.getUserEntriesAndDraftsWithKeyword(peer.peerId, ActorSDKMessenger.myUid(), searchKeyword)
    }

    fun getEntriesAndDrafts(peer: Peer): LiveData<List<AbstractEntry>> {
        return entryDao.getUserEntriesAndDrafts(peer.peerId, ActorSDKMessenger.myUid())
    }

    fun getEntry(peer: Peer, id: Long): LiveData<EntryModel> {
        return entryDao.getLive(peer.peerId, id)
    }

    // An entry is new when its message was sent by someone else and not yet seen
    private fun filterNewMatch(randomId: Long, peer: Peer): Boolean {
        // Looks up the message by the entry's randomId in the conversation engine. An entry whose
        // message is not found there is not counted as new.
        val message: Message? =
            ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(randomId)
        return message != null && message.senderId != ActorSDKMessenger.myUid() && !message.isSeenByMe
    }

    /**
     * Compares lists by equality, so the same ids in the same order count as unchanged, while a
     * different order triggers a reload. The field is changed before launch so that getEntries
     * reads the new value.
     */
    fun filterBySenderId(senderIds: List<Int>) {
        _filterEntryEvent.value?.let {
            if (it.senderIds != senderIds) {
                it.senderIds = senderIds
                viewModelScope.launch {
                    getEntries()
                }
            } else {
                setNotChangeFilter()
            }
        }
    }

    /**
     * Changes only filterType; the query and the sender filter are kept.
     */
    fun filterByNew() {
        _filterEntryEvent.value?.let {
            if (it.filterType != FormFilterType.NEW) {
                it.filterType = FormFilterType.NEW
                viewModelScope.launch {
                    getEntries()
                }
            }else {
                setNotChangeFilter()
            }
        }
    }

    fun filterByAll() {
        _filterEntryEvent.value?.let {
            if (it.filterType != FormFilterType.ALL) {
                it.filterType = FormFilterType.ALL
                viewModelScope.launch {
                    getEntries()
                }
            }else {
                setNotChangeFilter()
            }
        }
    }

    /**
     * Takes a non-null String, so once a query is set these methods cannot set it back to null.
     */
    fun filterByQuery(query: String) {
        _filterEntryEvent.value?.let {
            if (it.query != query) {
                it.query = query
                viewModelScope.launch {
                    getEntries()
                }
            }else {
                setNotChangeFilter()
            }
        }
    }

    private fun setNotChangeFilter() {
        _notChangeFilter.value = true
    }

    /**
     * Declared as an inner class so it can use the view model's entryDao. Each instance keeps one
     * fixed filter; a filter change builds a new instance.
     */
    inner class FormEntriesDataSource(
        val peer: Peer,
        private val searchKeyword: String? = null,
        private val senderIds: List<Int>? = listOf()
    ) : PagingSource<Long, EntryModel>() {

        override suspend fun load(params: LoadParams<Long>): LoadResult<Long, EntryModel> {
            // The key is the row offset of the page
            val page = params.key ?: 0
            return try {
                val entries : List<EntryModel> = when {
                    // Chooses the query in the same order as getAllFilteredEntries.
                    searchKeyword != null && !senderIds.isNullOrEmpty() -> {
                        entryDao.getPagedEntriesWithKeywordSenderIds(
                            peerId = peer.peerId,
                            senderIds = senderIds,
                            query = searchKeyword,
                            loadSize = params.loadSize,
                            offset = page
                        )
                    }
                    searchKeyword != null -> {
                        entryDao.getPagedEntriesWithKeyword(
                            peerId = peer.peerId,
                            query = searchKeyword,
                            loadSize = params.loadSize,
                            offset = page
                        )
                    }
                    !senderIds.isNullOrEmpty() -> {
                        entryDao.getPagedEntriesWithSenderIds(
                            peerId = peer.peerId, senderIds = senderIds, loadSize = params.loadSize, offset = page
                        )
                    }
                    else -> {
                        entryDao.getPagedEntries(
                            peerId = peer.peerId, loadSize = params.loadSize, offset = page
                        )
                    }
                }
                // Example: a first load of 50 at offset 0 that returns 50 rows gives nextKey 50.
                // The next load of 100 from offset 50 that returns 30 rows gives 80. A load that
                // returns no rows gives null, and paging stops. With prevKey null, pages are only
                // appended forward.
                val nextKey = page + entries.size
                return LoadResult.Page(
                    data = entries,
                    prevKey = null,
                    nextKey = if (nextKey == 0L || entries.isEmpty()) null else nextKey
                )
            } catch (e: Exception) {
                // The exception becomes LoadResult.Error, which the Paging library reports as a
                // load error state instead of throwing it to the collector.
                e.printStackTrace()
                LoadResult.Error(e)
            }
        }

        /**
         * With prevKey always null, a refresh reloads from the first row.
         */
        override fun getRefreshKey(state: PagingState<Long, EntryModel>): Long? {
            return null
        }
    }
}
