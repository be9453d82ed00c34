package im.actor.core.modules.form.storage

import androidx.room.Entity
import androidx.room.Ignore

/**
 * A form entry (a FormContent message) of a form group: rsJson is its array of field values,
 * sendTime the message's date. pending stays true until the server has the message.
 */
@Entity(tableName = "entries", primaryKeys = ["peerId", "rid"])
data class EntryModel(
    val peerId: Int,
    val rid: Long,
    val senderUid: Int,
    val rsJson: String?,
    val sendTime: Long,
    var pending: Boolean
) {
    // The screens read the entry under these names.
    val randomId: Long get() = rid
    val senderId: Int get() = senderUid
    val data: String? get() = rsJson
    val date: Long get() = sendTime
    @get:Ignore
    val isPending: Boolean get() = pending
}
