package im.actor.core.modules.form.storage

import androidx.room.Entity

/**
 * The cascade data of one cascade field (tag) of a form group, as fetched from the field's URL:
 * data is the JSON array of CascadeData, versionTag the version header that came with it.
 */
@Entity(tableName = "cascades", primaryKeys = ["peerId", "tag"])
data class CascadeModel(
    val peerId: Int,
    val tag: String,
    val data: String,
    val versionTag: String?
)
