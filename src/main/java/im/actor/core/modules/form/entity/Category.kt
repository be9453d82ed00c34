package im.actor.core.modules.form.entity

import im.actor.core.modules.form.storage.CategoryModel
import java.util.Date

/**
 * A "category" message of a form group. A new category sorts last: its key is the time it was made.
 */
data class Category(
    val title: String,
    val sortKey: Long = Date().time
) {
    companion object {
        fun create(model: CategoryModel): Category {
            return Category(model.title, model.sortKey)
        }
    }
}
