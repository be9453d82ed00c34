/*
 * Stores a form group's entry category as a Room row keyed by peerId and randomId, built from a
 * Category through create.
 */
package im.actor.core.modules.form.storage

import androidx.room.Entity
import androidx.room.Ignore
import im.actor.core.modules.form.entity.Category

/**
 * An entry category of a form group, ordered by sortKey.
 */
@Entity(tableName = "categories", primaryKeys = ["peerId", "randomId"])
data class CategoryModel(
    val peerId: Int,
    val randomId: Long,
    val senderId: Int,
    var title: String,
    var sortKey: Long,
    var pending: Boolean
) {
    /**
     * Ignored by Room, so it adds no column and only reads pending.
     */
    @get:Ignore
    val isPending: Boolean get() = pending

    companion object {
        /**
         * Title and sortKey come from the Category; the ids and pending come from the caller.
         */
        fun create(peerId: Int, randomId: Long, senderId: Int, category: Category, pending: Boolean): CategoryModel {
            return CategoryModel(peerId, randomId, senderId, category.title, category.sortKey, pending)
        }
    }
}
