package im.actor.core.modules.form.entity.validation

/**
 * One field's value sent to the validation URL, by the field's code.
 */
data class CodeValue(val code: String, val value: String)
