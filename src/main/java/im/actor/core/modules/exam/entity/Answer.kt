package im.actor.core.modules.exam.entity

/**
 * A participant's answer to question q_id: text for an open question, c_id the chosen choice, f_id
 * the uploaded file; admin_score is the score an admin gave it, admin_comment the admin's comment.
 */
data class Answer(
    var q_id: String,
    var text: String? = null,
    var c_id: String? = null,
    var f_id: Long? = null,
    var admin_score: Double? = null,
    var admin_comment: String? = null
)
