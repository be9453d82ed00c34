package im.actor.core.modules.survey.entity

/**
 * One choice of a choice question, optionally with a group document (f_id, its message id).
 */
data class Choice(
    var id: String,
    var title: String,
    var f_id: Long?,
    var desc: String?,
)
