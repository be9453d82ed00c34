package im.actor.core.modules.form.entity

/**
 * One level of a cascade element (ext `cascadeLevels`, a JSON array of these).
 */
data class CascadeLevel(var name: String)
