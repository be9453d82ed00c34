/*
 * Room row recording how far message loading has gone for one peer and one set of filters. It
 * holds the owning conductor, the expected and loaded message counts, the last loaded position and
 * whether loading finished. create turns a MessageLoadHistory into a row, sorting its list filters
 * on the way, and toShareModel turns a row back.
 */
package im.actor.core.utils.loadhistory.entity.message

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory

/**
 * A null id lets Room assign one when the row is inserted.
 */
@Entity(tableName = "message_load_history")
class MessageLoadHistoryModel (
    @PrimaryKey(autoGenerate = true)
    val id: Long?,
    @ColumnInfo(name = "conductor_id")
    val conductorId: Long?,
    @ColumnInfo(name = "to_unique_id")
    val peerUniqueId: Long,
    @ColumnInfo(name = "message_count")
    val messageCount: Int?,
    @ColumnInfo(name = "loaded_count")
    val loadedCount: Int?,
    val justArchived: Boolean,
    val parentIds: List<Long>?,
    val dataTypes: List<String>?,
    val notDataTypes: List<String>?,
    val loadChildren: Boolean,
    val randomIds: List<Long>?,
    @ColumnInfo(name = "last_loaded_flag")
    val lastLoadedMessageDate: Long?,
    @ColumnInfo(name = "load_completed")
    val isLoadCompleted: Boolean
) {

    companion object {

        /**
         * Sorting the four lists stores filters with the same elements in any order in the same
         * way, so exact equality lookups on those columns treat them as one filter. A null list
         * stays null.
         */
        fun create(model: MessageLoadHistory): MessageLoadHistoryModel {
            return MessageLoadHistoryModel(
                id = model.id,
                conductorId = model.conductorId,
                peerUniqueId = model.peerUniqueId,
                messageCount = model.messageCount,
                loadedCount = model.loadedCount,
                justArchived = model.justArchive,
                parentIds = model.parentIds?.sorted(),
                dataTypes = model.dataTypes?.sorted(),
                notDataTypes = model.notDataTypes?.sorted(),
                loadChildren = model.loadChildren,
                randomIds = model.randomIds?.sorted(),
                lastLoadedMessageDate = model.lastLoadedFlag,
                isLoadCompleted = model.isLoadCompleted
            )
        }

    }

    /**
     * Lists come back in sorted order, not in the order originally passed to create.
     */
    fun toShareModel(): MessageLoadHistory {
        return MessageLoadHistory(
            id,
            conductorId,
            peerUniqueId,
            messageCount,
            loadedCount,
            justArchived,
            parentIds,
            dataTypes,
            notDataTypes,
            loadChildren,
            randomIds,
            lastLoadedMessageDate,
            isLoadCompleted
        )
    }

}
