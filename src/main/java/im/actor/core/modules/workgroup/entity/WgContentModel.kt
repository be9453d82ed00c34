package im.actor.core.modules.workgroup.entity

/**
 * A work group's message as a screen holds it: its rid and its content.
 */
class WgContentModel<T> {
    var rid: Long = 0L
    var content: T? = null
}
