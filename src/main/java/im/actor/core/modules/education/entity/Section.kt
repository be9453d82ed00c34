package im.actor.core.modules.education.entity

import im.actor.core.modules.education.entity.avatar.AvatarInfo

/**
 * A section of the course: it holds the items whose sectionId is its id. Sections are not nested.
 */
data class Section(val title: String, val desc: String?, val avatarInfo: AvatarInfo?)
