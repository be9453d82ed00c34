package im.actor.core.modules.survey.entity

/**
 * The survey's start or finish page: a text and an optional image (f_id, its message id).
 */
data class Page(
    var desc: String?,
    var f_id: Long?,
)
