package im.actor.core.modules.education.entity

/**
 * What a student sends to register in the course: the time of the request.
 */
data class ProfileInfo(var date: Long = System.currentTimeMillis())
