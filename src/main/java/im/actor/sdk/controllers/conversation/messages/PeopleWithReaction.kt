/*
 * Pairs a user id with one reaction code, which makes one row of the reactions list, and
 * implements Parcelable by hand. The private constructor reads the fields in the order
 * writeToParcel writes them: the int id, then the string.
 */
package im.actor.sdk.controllers.conversation.messages

import android.os.Parcel
import android.os.Parcelable

data class PeopleWithReaction(
    val uId : Int,
    val reaction: String
) : Parcelable {

    /**
     * The cast fails if the parcel holds a null string in that position.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() as String
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(uId)
        parcel.writeString(reaction)
    }

    companion object CREATOR : Parcelable.Creator<PeopleWithReaction> {
        override fun createFromParcel(parcel: Parcel): PeopleWithReaction {
            return PeopleWithReaction(parcel)
        }

        override fun newArray(size: Int): Array<PeopleWithReaction?> {
            return arrayOfNulls(size)
        }
    }
}
