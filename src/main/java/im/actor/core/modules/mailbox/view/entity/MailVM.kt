/*
 * Wraps a Mail with the fields the list engine needs (id, sort date, search text) and stores
 * itself as Bser, with the mail kept as a JSON string in field 4. from_uid and archive depend on
 * the signed-in uid, which is read on each access.
 */
package im.actor.core.modules.mailbox.view.entity

import com.google.gson.Gson
import im.actor.core.modules.mailbox.entity.Mail
import im.actor.runtime.bser.BserCreator
import im.actor.runtime.bser.BserObject
import im.actor.runtime.bser.BserValues
import im.actor.runtime.bser.BserWriter
import im.actor.runtime.storage.ListEngineItem
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A mail as the signed-in user sees it: from_uid is its sender, null when the user sent it, and
 * archive whether the user archived it.
 */
class MailVM() : BserObject(), ListEngineItem {
    companion object {
        @JvmField
        val CREATOR = BserCreator<MailVM> { MailVM() }
    }

    var random_id: Long = 0L
    var sender_uid: Int = 0
    var date: Long = 0L
    var mail: Mail = Mail()

    constructor(rid: Long, senderUid: Int, date: Long, mail: Mail) : this() {
        this.random_id = rid
        this.sender_uid = senderUid
        this.date = date
        this.mail = mail
    }

    private val me: Int get() = ActorSDKMessenger.myUid()

    val from_uid: Int? get() = if (sender_uid == me) null else sender_uid
    val subject: String? get() = mail.subject
    val in_id: String? get() = mail.in_id
    val draft: Boolean get() = mail.draft

    var archive: Boolean
        get() = mail.archived.contains(me)
        set(value) {
            // Removing first and then adding keeps at most one entry after setting true; this
            // changes the wrapped Mail in place, which MailboxModule.update then saves.
            mail.archived.remove(me)
            if (value) mail.archived.add(me)
        }

    override fun getEngineId(): Long = random_id

    /**
     * Lists are ordered by the message date.
     */
    override fun getEngineSort(): Long = date

    override fun getEngineSearch(): String = mail.subject ?: ""

    /**
     * The field numbers must match those that serialize writes.
     */
    override fun parse(values: BserValues) {
        random_id = values.getLong(1)
        sender_uid = values.getInt(2)
        date = values.getLong(3)
        mail = Gson().fromJson(values.getString(4), Mail::class.java)
    }

    override fun serialize(writer: BserWriter) {
        writer.writeLong(1, random_id)
        writer.writeInt(2, sender_uid)
        writer.writeLong(3, date)
        writer.writeString(4, Gson().toJson(mail))
    }
}
