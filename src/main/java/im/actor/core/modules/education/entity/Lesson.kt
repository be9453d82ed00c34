package im.actor.core.modules.education.entity

import im.actor.core.modules.education.entity.avatar.AvatarInfo

/**
 * A lesson of the course (its chat is the lesson's thread), in section sectionId or at the root.
 */
data class Lesson(val title: String, val desc: String?, val avatarInfo: AvatarInfo?, val sectionId: Long?)
