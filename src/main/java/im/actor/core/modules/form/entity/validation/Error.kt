package im.actor.core.modules.form.entity.validation

/**
 * A field that failed validation, by code, with the messages to show.
 */
data class Error(val code: String, val messages: List<String>)
