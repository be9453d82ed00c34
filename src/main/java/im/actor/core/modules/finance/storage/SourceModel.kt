/*
 * Room entity and Parcelable for one source row, keyed by peerId and randomId, with its parcel
 * code generated by Parcelize.
 */
package im.actor.core.modules.finance.storage

import android.os.Parcelable
import androidx.room.Entity
import im.actor.core.entity.content.system.AdminSourceContent
import im.actor.core.modules.finance.entity.Source
import kotlinx.parcelize.Parcelize

/**
 * A source message (bank account or cash) of a finance group.
 */
@Parcelize
@Entity(tableName = "sources", primaryKeys = ["peerId", "randomId"])
data class SourceModel(
    val peerId: Int,
    val randomId: Long,
    var type: AdminSourceContent.Type,
    var title: String?,
    var icon: Int?,
    var cardNum: String?,
    var accountNum: String?,
    var sortKey: Long,
    var pending: Boolean
) : Parcelable {
    companion object {
        /**
         * Copies a Source's fields into a row under the given key. The caller passes pending in,
         * and it is not taken from source.
         */
        fun create(peerId: Int, randomId: Long, source: Source, pending: Boolean): SourceModel {
            return SourceModel(
                peerId, randomId, source.type, source.title, source.icon, source.cardNum,
                source.accountNum, source.sortKey, pending
            )
        }
    }
}
