/*
 * Room entity for one tag row, keyed by peerId and randomId, with hand-written Parcelable code.
 * writeToParcel and CREATOR must keep the same field order: peerId, randomId, title, color, type
 * name, sortKey, pending.
 */
package im.actor.core.modules.finance.storage

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import im.actor.core.modules.finance.entity.Tag

/**
 * A coloured tag (type TAG) of a finance group; color is a hex string or null.
 */
@Entity(tableName = "tags", primaryKeys = ["peerId", "randomId"])
data class TagModel(
    val peerId: Int,
    val randomId: Long,
    var title: String,
    var color: String?,
    var type: Tag.Type,
    var sortKey: Long,
    var pending: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(peerId)
        parcel.writeLong(randomId)
        parcel.writeString(title)
        parcel.writeString(color)
        parcel.writeString(type.name)
        parcel.writeLong(sortKey)
        // pending travels as 1 or 0, and reading treats any nonzero int as true.
        parcel.writeInt(if (pending) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TagModel> {
            // Reads the fields in write order. Title and type must be non-null, and the type name
            // must match a Tag.Type constant, or valueOf throws.
            override fun createFromParcel(parcel: Parcel) = TagModel(
                parcel.readInt(), parcel.readLong(), parcel.readString()!!, parcel.readString(),
                Tag.Type.valueOf(parcel.readString()!!), parcel.readLong(), parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<TagModel?>(size)
        }

        /**
         * pending comes from the caller and not from tag.
         */
        fun create(peerId: Int, randomId: Long, tag: Tag, pending: Boolean): TagModel {
            return TagModel(peerId, randomId, tag.title, tag.color, tag.type, tag.sortKey, pending)
        }
    }
}
