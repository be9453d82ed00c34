package im.actor.core.modules.education.util

/**
 * The course's constants.
 */
object EducationConstants {

    /**
     * What a course item is; the ordinals are what the create sheet's entries carry.
     */
    enum class EducationItemType {
        SECTION, LESSON, EXAM, SURVEY, FORM
    }
}
