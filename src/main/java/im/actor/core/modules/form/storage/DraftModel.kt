package im.actor.core.modules.form.storage

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An entry kept on this device before it is sent: json holds its field values, date the time of
 * the last save. An id of 0 gets a new id on insert.
 */
@Entity(tableName = "drafts")
data class DraftModel(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val peerId: Int,
    val json: String,
    val date: Long
) {
    val data: String get() = json
}
