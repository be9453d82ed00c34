package im.actor.core.modules.form.entity.autocomplete

/**
 * Body posted to an element's auto-complete URL.
 */
data class AutoCompleteRequest(val uid: Int, val query: String)
