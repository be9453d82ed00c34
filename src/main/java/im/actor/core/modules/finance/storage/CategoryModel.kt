/*
 * Room row for one category in the categories table, keyed by group peerId plus randomId, and
 * Parcelable so it can pass between Android components. writeToParcel and CREATOR must handle the
 * fields in the same order, and create builds a row from a Tag.
 */
package im.actor.core.modules.finance.storage

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import im.actor.core.modules.finance.entity.Tag
import im.actor.runtime.android.AndroidContext
import im.actor.sdk.R

/**
 * An income (CAT_IN) or expense (CAT_OUT) category of a finance group.
 */
@Entity(tableName = "categories", primaryKeys = ["peerId", "randomId"])
data class CategoryModel(
    val peerId: Int,
    val randomId: Long,
    var title: String,
    var color: String?,
    var type: Tag.Type,
    var sortKey: Long,
    var pending: Boolean
) : Parcelable {

    /**
     * One of the categories a new group gets (FinanceModule.createDefaults): its title is among
     * the default names of its type.
     */
    val isDefault: Boolean
        get() = title in AndroidContext.getContext().resources.getStringArray(
            if (type == Tag.Type.CAT_IN) R.array.finance_default_in_tags else R.array.finance_default_out_tags
        )

    override fun describeContents(): Int = 0

    /**
     * The field order here is the contract createFromParcel reads back. The type is written as its
     * enum name and pending as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(peerId)
        parcel.writeLong(randomId)
        parcel.writeString(title)
        parcel.writeString(color)
        parcel.writeString(type.name)
        parcel.writeLong(sortKey)
        parcel.writeInt(if (pending) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CategoryModel> {
            // Reads fields in the order writeToParcel wrote them. A null title or type throws, and
            // so does a type name that is not a Tag.Type constant.
            override fun createFromParcel(parcel: Parcel) = CategoryModel(
                parcel.readInt(), parcel.readLong(), parcel.readString()!!, parcel.readString(),
                Tag.Type.valueOf(parcel.readString()!!), parcel.readLong(), parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<CategoryModel?>(size)
        }

        /**
         * Copies the title, color, type and sortKey from the tag, while the caller supplies the
         * key and the pending flag.
         */
        fun create(peerId: Int, randomId: Long, tag: Tag, pending: Boolean): CategoryModel {
            return CategoryModel(peerId, randomId, tag.title, tag.color, tag.type, tag.sortKey, pending)
        }
    }
}
