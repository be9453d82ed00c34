package im.actor.core.modules.exam.entity

/**
 * The exam's settings, kept in the group ext value "meta-schema". Times are in milliseconds,
 * duration_limit in minutes.
 */
data class Schema(
    var start_time: Long? = null,
    var end_time: Long? = null,
    var duration_limit: Int? = null,
    var submission_limit: Int? = null,
    var min_pass_score: Double? = null,
    var random_question_order: Boolean? = null,
    var is_info_first: Boolean = false,
    var deny_finish_result: Boolean? = null,
    var deny_submission_result: Boolean? = null,
    var start_page: Page? = null,
    var finish_page: Page? = null
)
