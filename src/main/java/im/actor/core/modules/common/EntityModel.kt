package im.actor.core.modules.common

/**
 * An entity a module keeps from its group's messages.
 */
interface EntityModel
