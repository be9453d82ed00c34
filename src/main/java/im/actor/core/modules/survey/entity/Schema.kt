package im.actor.core.modules.survey.entity

/**
 * The survey (group ext `survey-schema`): its questions, start and finish pages, the number of
 * submissions a member may send, the answering time in minutes, and whether it is closed.
 */
data class Schema(
    var questions: ArrayList<Question> = arrayListOf(),
    var start_page: Page? = null,
    var finish_page: Page? = null,
    var submission_limit: Int? = null,
    var duration_limit: Int? = null,
    var disabled: Boolean = false,
)
