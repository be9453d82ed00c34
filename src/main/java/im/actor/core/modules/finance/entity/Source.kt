package im.actor.core.modules.finance.entity

import im.actor.core.entity.content.system.AdminSourceContent
import im.actor.core.modules.finance.storage.SourceModel

/**
 * A bank account or cash box, sent by an admin as an "admin_source" message.
 */
data class Source(
    val type: AdminSourceContent.Type,
    val title: String?,
    val icon: Int?,
    val cardNum: String?,
    val accountNum: String?,
    val sortKey: Long
) {
    companion object {
        fun create(model: SourceModel): Source {
            return Source(model.type, model.title, model.icon, model.cardNum, model.accountNum, model.sortKey)
        }
    }
}
