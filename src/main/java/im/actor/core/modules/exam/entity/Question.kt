package im.actor.core.modules.exam.entity

/**
 * A question of the exam. q_type: 0 open text, 1 multiple choice, 2 number, 3 file upload;
 * correct_ids holds the correct choice ids, score what a correct answer earns.
 */
data class Question(
    var id: String,
    var title: String = "",
    var q_type: Int = 0,
    var score: Double = 0.0,
    var choices: List<Choice>? = null,
    var correct_ids: List<String>? = null,
    var sort_key: Double = 0.0,
    var f_id: Long? = null
)
