package im.actor.core.modules.finance.controller.dialogs

import android.content.Context
import im.actor.core.entity.Peer
import im.actor.core.modules.finance.storage.FinanceStorage
import im.actor.core.modules.finance.storage.TagModel
import im.actor.core.modules.finance.view.adapter.TagCheckListAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Picks tags of a finance group, starting from selected; the dialog itself is showTagPicker. The
 * group's tags are read when the picker is made, and adapter stays null when it has none.
 */
class TagPicker(val context: Context, peer: Peer, selected: List<TagModel>) {

    private val tags: List<TagModel> = runBlocking(Dispatchers.IO) {
        FinanceStorage.database.tagDao().getAll(peer.peerId)
    }

    val adapter: TagCheckListAdapter? =
        if (tags.isEmpty()) null else TagCheckListAdapter(context, tags, selected)

    /**
     * The checked tags, in the group's tag order.
     */
    fun getCheckedItems(): List<TagModel> {
        val checked = adapter?.checkedItems ?: return listOf()
        return tags.filter { it in checked }
    }
}
