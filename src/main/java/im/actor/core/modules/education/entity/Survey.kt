package im.actor.core.modules.education.entity

import im.actor.core.modules.education.entity.avatar.AvatarInfo

/**
 * A survey item of the course, in section sectionId or at the root.
 */
data class Survey(val title: String, val desc: String?, val avatarInfo: AvatarInfo?, val sectionId: Long?)
