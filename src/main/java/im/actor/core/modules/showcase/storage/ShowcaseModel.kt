package im.actor.core.modules.showcase.storage

import androidx.room.Entity
import im.actor.core.modules.showcase.entity.Showcase

/**
 * A showcase message of the peer. The root showcase has parentId 0 and the item type 10000 that
 * ShowcaseDao.getRoot looks for; a nested one has the row item it opens from as parentId.
 */
@Entity(tableName = "showcase", primaryKeys = ["peerId", "randomId"])
data class ShowcaseModel(
    val peerId: Int,
    val randomId: Long,
    val parentId: Long,
    val itemType: Int,
    val ofOrder: Int?,
    var title: String?,
    var pending: Boolean
) {
    constructor(peerId: Int, randomId: Long, showcase: Showcase, pending: Boolean) : this(
        peerId,
        randomId,
        showcase.parent_id ?: 0L,
        if (showcase.parent_id == null) 10000 else 0,
        showcase.of_order,
        showcase.title,
        pending
    )

    fun isPending(): Boolean = pending
}
