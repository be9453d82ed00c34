package im.actor.core.modules.showcase.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import im.actor.core.entity.Peer
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.modules.showcase.storage.ShowcaseStorage
import im.actor.core.modules.showcase.util.ShowcaseConstants

/**
 * The showcase screens' reads of the peer's showcases, rows and row items (ShowcaseStorage). Rows
 * and row items come in ascending sort key.
 */
class ShowcaseViewModel : ViewModel() {

    private val db get() = ShowcaseStorage.database

    fun getRootShowcasesLive(peer: Peer): LiveData<List<ShowcaseModel>> =
        db.showcaseDao().getRootListLive(peer.peerId.toLong())

    suspend fun getRootShowcase(peer: Peer): ShowcaseModel? = db.showcaseDao().getRoot(peer.peerId.toLong())

    suspend fun getShowcaseByParent(peer: Peer, parentId: Long): ShowcaseModel? =
        db.showcaseDao().getByParent(peer.peerId.toLong(), parentId)

    /**
     * A showcase without rows is empty.
     */
    suspend fun isShowcaseEmpty(peer: Peer, showcase: ShowcaseModel): Boolean =
        db.rowDao().count(peer.peerId, showcase.randomId) == 0

    suspend fun getRows(peer: Peer, showcaseId: Long): List<RowModel> = db.rowDao().getRows(peer.peerId, showcaseId)

    fun getRowsLive(peer: Peer, categoryRid: Long): LiveData<List<RowModel>> =
        db.rowDao().getRowsLive(peer.peerId, categoryRid)

    fun getEnabledRowsLive(peer: Peer, showcaseId: Long): LiveData<List<RowModel>> =
        db.rowDao().getEnabledRowsLive(peer.peerId, showcaseId)

    suspend fun getRow(peer: Peer, rowId: Long): RowModel? = db.rowDao().get(peer.peerId, rowId)

    fun getRowLive(peer: Peer, rowId: Long): LiveData<RowModel> = stored(db.rowDao().getLive(peer.peerId, rowId))

    suspend fun getRowItems(peer: Peer, rowId: Long): List<RowItemModel> =
        db.rowItemDao().getRowItems(peer.peerId, rowId)

    fun getRowItemsLive(peer: Peer, rowId: Long): LiveData<List<RowItemModel>> =
        db.rowItemDao().getRowItemsLive(peer.peerId, rowId)

    fun getRowItemsLiveLimited(peer: Peer, rowId: Long, limit: Int): LiveData<List<RowItemModel>> =
        db.rowItemDao().getRowItemsLiveLimited(peer.peerId, rowId, limit)

    fun getRowItemById(peer: Peer, rowItemId: Long): LiveData<RowItemModel> =
        stored(db.rowItemDao().getLive(peer.peerId, rowItemId))

    /**
     * The entry while it is stored: once it is deleted, the screen that shows it keeps the last.
     */
    private fun <T> stored(source: LiveData<T>): LiveData<T> = MediatorLiveData<T>().apply {
        addSource(source) { if (it != null) value = it }
    }

    suspend fun getRowItemsHavingInternalShowcase(peer: Peer, rowId: Long): List<RowItemModel> =
        db.rowItemDao().getHavingInternalShowcase(peer.peerId, rowId)

    /**
     * How many of the rows rowIds are still stored.
     */
    fun getRowRemainingCount(peer: Peer, rowIds: LongArray): LiveData<Int> = db.rowDao().countLive(peer.peerId, rowIds)

    fun getRowItemRemainingCount(peer: Peer, itemIds: LongArray): LiveData<Int> =
        db.rowItemDao().countLive(peer.peerId, itemIds)

    /**
     * The names of the banner grids this version lays out; a row of another grid is not shown.
     */
    val bannerGridNames: List<String>
        @JvmName("bannerGridNameList") get() = ShowcaseConstants.Companion.BannerGridType.values().map { it.name }

    fun getBannerGridNames(): List<String> = bannerGridNames
}
