package im.actor.core.modules.education.entity.exam

/**
 * A choice of a choice question: id "c" and a number, its title and an optional file (f_id).
 */
data class EduExamChoice(var id: String, var title: String?, var f_id: Long? = null)
