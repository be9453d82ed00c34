package im.actor.core.modules.form.view.viewmodel

import androidx.lifecycle.ViewModel
import im.actor.core.entity.Peer
import im.actor.core.modules.form.storage.CascadeModel
import im.actor.core.modules.form.storage.FormStorage

/**
 * The cascade data kept for a cascade field (by its tag) of a form group.
 */
class CascadeViewModel : ViewModel() {

    suspend fun getCascade(peer: Peer?, tag: String): CascadeModel? {
        if (peer == null) return null
        return FormStorage.getDatabase().cascadeDao().get(peer.peerId, tag)
    }
}
