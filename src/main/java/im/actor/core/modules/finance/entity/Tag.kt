package im.actor.core.modules.finance.entity

import im.actor.core.modules.finance.storage.CategoryModel
import im.actor.core.modules.finance.storage.TagModel

/**
 * An "admin_tag" message: an income or expense category (CAT_IN, CAT_OUT) or a coloured tag
 * (TAG); color is a hex string such as "#FF9800", or null.
 */
data class Tag(
    val title: String,
    val color: String?,
    val type: Type,
    val sortKey: Long
) {
    enum class Type {
        CAT_IN, CAT_OUT, TAG
    }

    companion object {
        fun create(model: TagModel): Tag {
            return Tag(model.title, model.color, model.type, model.sortKey)
        }

        fun create(model: CategoryModel): Tag {
            return Tag(model.title, model.color, model.type, model.sortKey)
        }
    }
}
