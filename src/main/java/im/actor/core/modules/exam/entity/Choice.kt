package im.actor.core.modules.exam.entity

/**
 * One choice of a multiple-choice question, with an optional file (f_id).
 */
data class Choice(var id: String, var title: String? = null, var f_id: Long? = null)
