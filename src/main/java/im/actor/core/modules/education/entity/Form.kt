package im.actor.core.modules.education.entity

import im.actor.core.modules.education.entity.avatar.AvatarInfo

/**
 * A form item of the course, in section sectionId or at the root.
 */
data class Form(val title: String, val desc: String?, val avatarInfo: AvatarInfo?, val sectionId: Long?)
