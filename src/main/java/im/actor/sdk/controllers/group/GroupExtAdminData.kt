package im.actor.sdk.controllers.group

/**
 * One row of a group's "admin_data" ext value (a JSON array of these): a title and its value.
 */
data class GroupExtAdminData(val title: String, val value: String)
