package im.actor.core.modules.form.storage

/**
 * One row of the user's list of entries and drafts (EntryDao.getUserEntriesAndDrafts): a draft's
 * randomId is its draft id.
 */
data class AbstractEntry(
    val isDraft: Boolean,
    val peerId: Int,
    val randomId: Long,
    val senderId: Int,
    val data: String?,
    val date: Long,
    val pending: Boolean
) {
    val isEntry: Boolean get() = !isDraft

    fun toEntry() = EntryModel(peerId, randomId, senderId, data, date, pending)

    fun toDraft() = DraftModel(randomId.toInt(), peerId, data ?: "", date)
}
