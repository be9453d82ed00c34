package im.actor.core.modules.survey.entity

/**
 * A respondent's answer to question q_id: the chosen c_id, a rate ("0.0" to "5.0"), a yes/no
 * ("true"/"false") or a text, as the question's type asks; admin_comment is the admin's correction.
 */
data class Answer(
    var q_id: String,
    var c_id: String? = null,
    var text: String? = null,
    var rate: String? = null,
    var is_yes: String? = null,
    var admin_comment: String? = null,
)
