package im.actor.core.modules.forum.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import im.actor.core.entity.Peer
import im.actor.core.modules.forum.storage.ForumStorage
import im.actor.core.modules.forum.storage.ItemModel

/**
 * The forum's sections and subjects, read from ForumStorage.
 */
class ForumViewModel : ViewModel() {

    private val db get() = ForumStorage.getDatabase()

    /**
     * Every item of the forum, by sort key.
     */
    fun getItemsLive(peer: Peer): LiveData<List<ItemModel>> = db.itemDao().getAllLive(peer.peerId)

    fun getSectionLive(peer: Peer, itemId: Long): LiveData<ItemModel?> = db.itemDao().getLive(peer.peerId, itemId, "section")

    fun getSubjectLive(peer: Peer, itemId: Long): LiveData<ItemModel?> = db.itemDao().getLive(peer.peerId, itemId, "subject")
}
