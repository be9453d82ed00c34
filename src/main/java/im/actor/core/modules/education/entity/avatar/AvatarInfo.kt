package im.actor.core.modules.education.entity.avatar

/**
 * A course item's picture: the uploaded file (id and access hash), its size in bytes and its name.
 */
data class AvatarInfo(
    var avatar_id: Long,
    var avatar_hash: Long,
    var avatar_size: Int,
    var avatar_name: String?
)
