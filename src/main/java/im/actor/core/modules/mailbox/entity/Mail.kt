package im.actor.core.modules.mailbox.entity

/**
 * A mail, the data of a mailbox group's JSON message: subject, body and receivers (user ids), a
 * draft until it is sent, its outgoing id (given when sent) and incoming id (given when a receiver
 * first has it), who archived it, and the mail it replies to or forwards (ref, with type).
 */
class Mail(
    var subject: String? = null,
    var body: String? = null,
    var receivers: ArrayList<Int> = arrayListOf(),
    var draft: Boolean = false,
    var out_id: String? = null,
    var in_id: String? = null,
    var archived: ArrayList<Int> = arrayListOf(),
    var ref: Long? = null,
    var type: Type? = null
) {
    enum class Type { REPLY, FORWARD }
}
