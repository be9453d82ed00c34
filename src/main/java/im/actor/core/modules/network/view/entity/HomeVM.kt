package im.actor.core.modules.network.view.entity

import im.actor.runtime.Storage
import im.actor.runtime.bser.BserCreator
import im.actor.runtime.bser.BserObject
import im.actor.runtime.storage.ListEngineItem
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.storage.ListEngine
import im.actor.runtime.storage.ListFilter

/**
 * A network's presents, each member's apart, and the performance drawn from them: a member's
 * count of presents and the date of the last. myUid sees only its own performance unless it may
 * edit the network's admins.
 */
class HomeVM(private val myUid: Int) {

    private val byMember = HashMap<Int, ListEngine<PresentVM>>()
    private val performance = engine(PerformanceVM.CREATOR)
    private val myPerformance = engine(PerformanceVM.CREATOR)

    private fun <T> engine(creator: BserCreator<T>): ListEngine<T> where T : BserObject, T : ListEngineItem =
        Storage.createListEngine(null, creator, null)

    @Synchronized
    private fun presents(uid: Int): ListEngine<PresentVM> = byMember.getOrPut(uid) { engine(PresentVM.CREATOR) }

    @Synchronized
    fun putPresent(present: PresentVM) {
        presents(present.uid).addOrUpdateItems(listOf(present))
        count(present.uid)
    }

    @Synchronized
    fun removePresent(rid: Long) {
        byMember.entries.firstOrNull { it.value.getValue(rid) != null }?.let {
            it.value.removeItems(longArrayOf(rid))
            count(it.key)
        }
    }

    private fun count(uid: Int) {
        val items = presents(uid).items
        val engines = if (uid == myUid) listOf(performance, myPerformance) else listOf(performance)
        engines.forEach {
            if (items.isEmpty()) {
                it.removeItems(longArrayOf(uid.toLong()))
            } else {
                it.addOrUpdateItems(listOf(PerformanceVM(uid, items.size, items.maxOf { p -> p.date })))
            }
        }
    }

    /**
     * Every member's performance for those who may edit the admins, else the user's own.
     */
    fun getPerformance(canEdit: Boolean): BindedDisplayList<PerformanceVM> =
        BindedDisplayList(if (canEdit) performance else myPerformance, false, ListFilter(ListFilter.FilterType.NONE))

    fun getPerformancePresents(uid: Int): BindedDisplayList<PresentVM> =
        BindedDisplayList(presents(uid), false, ListFilter(ListFilter.FilterType.NONE))
}
