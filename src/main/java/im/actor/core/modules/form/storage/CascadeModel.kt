package im.actor.core.modules.form.storage

import androidx.room.Entity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.modules.form.entity.CascadeData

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
) {
    @delegate:Transient
    private val items: List<CascadeData> by lazy {
        Gson().fromJson<List<CascadeData>?>(data, object : TypeToken<List<CascadeData>>() {}.type) ?: emptyList()
    }

    /**
     * The first level: the items without a parent.
     */
    val levelZeroEntries: List<CascadeData> get() = items.filter { it.parentId == null }

    fun getById(id: Long): CascadeData? = items.firstOrNull { it.id == id }

    /**
     * The children of parent; none while no parent is picked.
     */
    fun getNextLevelEntries(parent: CascadeData?): List<CascadeData> =
        if (parent == null) emptyList() else items.filter { it.parentId == parent.id }
}
