package im.actor.core.modules.form.controller.settings

/**
 * A form group's settings, kept as Gson JSON in the group ext "meta-settings". A missing key
 * keeps its default.
 */
data class FormSettings(
    var disabled: Boolean = false,
    var editable_by_users: Boolean = false,
    var deletable_by_users: Boolean = false,
    var can_read_timeline: Boolean = false,
    var can_write_timeline: Boolean = false,
    var validation_url: String = "",
    var validation_headers: HashMap<String, String>? = null
)
