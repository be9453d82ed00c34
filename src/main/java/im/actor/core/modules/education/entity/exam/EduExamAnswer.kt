package im.actor.core.modules.education.entity.exam

/**
 * A student's answer to question q_id: text for a text or number question, c_id the chosen
 * choice, f_id the uploaded file; admin_score and admin_comment are the teacher's correction.
 */
data class EduExamAnswer(
    var q_id: Long,
    var text: String? = null,
    var c_id: String? = null,
    var f_id: Long? = null,
    var admin_score: Double? = null,
    var admin_comment: String? = null
)
