package im.actor.core.modules.common.util

/**
 * The base of a module's constants (its ext keys and the ids of its screens).
 */
open class EntityConstants
