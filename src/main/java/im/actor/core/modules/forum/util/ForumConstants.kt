package im.actor.core.modules.forum.util

/**
 * The forum's constants.
 */
object ForumConstants {

    /**
     * What a forum item is; the ordinals are what the create sheet's entries and the screens'
     * extras carry.
     */
    enum class ForumItemType {
        SECTION, SUBJECT
    }
}
