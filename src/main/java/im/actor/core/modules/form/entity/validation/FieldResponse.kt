package im.actor.core.modules.form.entity.validation

/**
 * The validation answer for the field with code: new options and value for it when not null, and
 * its error messages when has_error.
 */
data class FieldResponse(
    val code: String,
    val options: List<String>?,
    val value: String?,
    val has_error: Boolean,
    val error_messages: List<String>?
)
