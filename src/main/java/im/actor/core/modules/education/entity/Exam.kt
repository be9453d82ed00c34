package im.actor.core.modules.education.entity

import im.actor.core.modules.education.entity.avatar.AvatarInfo

/**
 * An exam of the course, in section sectionId or at the root; its settings are its Ext, kept as
 * JSON in the item.
 */
data class Exam(val title: String, val desc: String?, val avatarInfo: AvatarInfo?, val sectionId: Long?) {

    /**
     * The exam's settings: the start and finish pages (each an ExamPage as JSON), whether the
     * result is kept from the student when finished, the time window (ms), the time a submission
     * has (minutes) and how many submissions a student may make (none or 0: no limit).
     */
    data class Ext(
        var start_page: String? = null,
        var finish_page: String? = null,
        var deny_finish_result: Boolean? = null,
        var start_time: Long? = null,
        var end_time: Long? = null,
        var duration_limit: Int? = null,
        var submission_limit: Int? = null
    )

    /**
     * A start or finish page: a description and an optional picture (f_id).
     */
    data class ExamPage(var desc: String?, var f_id: Long?)
}
