package im.actor.runtime.android.storage.divisionsStorage

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One country division. type: 1 country, 2 province, 3 township, 4 district, 5 city, 6 village;
 * parentId is the id of the division it lies in. Lists show it by its title.
 */
@Entity(tableName = "divisions")
data class DivisionModel(
    @PrimaryKey
    val id: Int,
    val parentId: Int,
    val type: Int,
    val title: String
) {

    val name: String
        get() = title

    override fun toString(): String {
        return title
    }
}
