package im.actor.core.modules.meeting.entity

import im.actor.core.modules.common.EntityModel

/**
 * Someone outside the group who attends meetings, known by name; date when added.
 */
class GuestUser(
        val name: String,
        val date: Long
) : EntityModel {

    companion object {
        const val DATA_TYPE = "admin_guest_user"
    }
}
