package im.actor.core.modules.form.entity.validation

/**
 * The body posted to a form's validation URL: the sender, a request type and the filled fields.
 */
data class ValidationRequest(val uid: Int, val type: Int, val data: List<CodeValue>)
