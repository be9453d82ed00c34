package im.actor.core.modules.education.util

/**
 * How bindAvatar shapes a course item's picture.
 */
enum class TransformMode {
    Rounded
}
