package im.actor.core.modules.form.builder.listener

/**
 * Receives a value an element's view changed, by the element's tag.
 */
interface ReloadListener {
    fun updateValue(tag: String, value: String)
}
