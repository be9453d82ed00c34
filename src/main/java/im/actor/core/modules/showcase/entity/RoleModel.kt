package im.actor.core.modules.showcase.entity

/**
 * A user role of the showcase group (its ext value admin__user_roles).
 */
data class RoleModel(
    val id: String,
    val name: String
)
