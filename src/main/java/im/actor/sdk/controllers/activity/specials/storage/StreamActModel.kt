package im.actor.sdk.controllers.activity.specials.storage

/**
 * One act of a group's activity stream: who (a uid, 0: nobody) did what where (the peer's unique
 * id) when; before and after are the entity's JSON around a change (a task or a transaction).
 */
data class StreamActModel(
    val id: Long,
    val who: Int,
    val what: String?,
    val before: String?,
    val after: String?,
    val where: Long,
    val `when`: Long
)
