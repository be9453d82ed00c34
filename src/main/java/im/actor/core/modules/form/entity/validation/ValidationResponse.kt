package im.actor.core.modules.form.entity.validation

/**
 * The validation URL's answer: one FieldResponse for each field it checked or fills in.
 */
data class ValidationResponse(val data: List<FieldResponse>?)
