package im.actor.core.modules.project.storage

/**
 * A coloured tag of a project group (color: a hex string or null), as the tag pickers show it.
 */
data class TagModel(
    val randomId: Long,
    var title: String,
    var color: String?
)
