package im.actor.core.modules.survey.entity

/**
 * One question of a survey (the schema's questions). q_type is the position in
 * survey_question_types: 1 is the choice question, 3 the descriptive one. Questions are listed by
 * sort_key.
 */
data class Question(
    var id: String,
    var title: String,
    var f_id: Long?,
    var choices: ArrayList<Choice>?,
    var q_type: Int,
    var desc: String?,
    var sort_key: Long = 0L,
    var isRequired: Boolean = false,
)
