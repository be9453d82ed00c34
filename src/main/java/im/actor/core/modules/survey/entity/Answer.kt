package im.actor.core.modules.survey.entity

/**
 * A respondent's answer to question q_id: the chosen c_id, a rate (the stars, as "3.0"), a yes/no
 * ("true"/"false") or a text, as the question's type asks; f_id an attached file; admin_comment is
 * the admin's correction and admin_score the score given.
 */
data class Answer(
    var q_id: String,
    var c_id: String? = null,
    var text: String? = null,
    var rate: String? = null,
    var is_yes: String? = null,
    var admin_comment: String? = null,
    var f_id: Long? = null,
    var admin_score: Double? = null,
)
