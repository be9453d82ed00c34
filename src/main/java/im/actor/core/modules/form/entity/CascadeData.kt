package im.actor.core.modules.form.entity

/**
 * One item of a cascade's data, as its URL serves it (a JSON array of these): the items without
 * a parent make the first level, the children of a picked item the next.
 */
data class CascadeData(
    val id: Long,
    val name: String,
    val parentId: Long? = null,
) {
    override fun toString(): String = name
}
