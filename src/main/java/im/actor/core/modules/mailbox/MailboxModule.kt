package im.actor.core.modules.mailbox

import android.app.Activity
import com.google.gson.Gson
import im.actor.core.api.ApiLongValue
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.mailbox.entity.Mail
import im.actor.core.modules.mailbox.util.MailboxIntents
import im.actor.core.modules.mailbox.view.entity.HomeVM
import im.actor.core.modules.mailbox.view.entity.MailFilter
import im.actor.core.modules.mailbox.view.entity.MailVM
import im.actor.runtime.Storage
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.runtime.storage.ListEngine
import im.actor.sdk.R

/**
 * Mailboxes: a MAILBOX group's mails are its JSON messages ("mail"). A mail sent gets its
 * outgoing id from the group's outgoing format and counter, and the first receiver who has it
 * gives it its incoming id from the incoming ones; the counter then goes on by one.
 */
class MailboxModule(context: ModuleContext) : EntityModule<EntityStorage>(
    context,
    GroupType.MAILBOX,
    EntityStorage::class.java
) {
    private val engines = HashMap<Long, ListEngine<MailVM>>()

    // The mails whose incoming id this user is giving
    private val numbering = HashSet<Long>()

    // In each group, the counter that this user's numbering started from and the next count it
    // gives: ahead of the group's counter while its raises are on their way
    private val nextIn = HashMap<Long, Pair<Long, Long>>()

    // In each group, the outgoing counter that this user's sending started from and the next
    // count it gives: ahead of the group's counter while its raises are on their way
    private val nextOut = HashMap<Long, Pair<Long, Long>>()

    @Synchronized
    private fun engine(peer: Peer): ListEngine<MailVM> = engines.getOrPut(peer.uniqueId) {
        Storage.createListEngine(null, MailVM.CREATOR, MailFilter.MODULE)
    }

    /**
     * The folders; the mails received before without an incoming id get theirs now.
     */
    fun getHome(peer: Peer): HomeVM {
        engine(peer).items.sortedBy { it.date }.forEach { number(peer, it) }
        return HomeVM(engine(peer))
    }

    fun getMail(peer: Peer, rid: Long): MailVM? = engine(peer).getValue(rid)

    /**
     * The mails that come together (a history page, newest first) are taken oldest first, so
     * their incoming ids follow the order they were sent in.
     */
    override fun onMessages(peer: Peer, messages: List<Message>, type: ChangeType) =
        super.onMessages(peer, messages.sortedBy { it.date }, type)

    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: ChangeType) {
        val json = parseJson(rawJson) ?: return
        if (json.get("dataType")?.asString != DATA_TYPE) {
            return
        }
        val mail = Gson().fromJson(json.get("data"), Mail::class.java)
        val model = MailVM(message.rid, message.senderId, message.date, mail)
        engine(peer).addOrUpdateItems(listOf(model))
        number(peer, model)
    }

    /**
     * Gives a mail that reached the user from another its incoming id, unless it has one.
     */
    private fun number(peer: Peer, model: MailVM) {
        val mail = model.mail
        if (!mail.draft && mail.in_id == null && model.sender_uid != myUid() && mail.receivers.contains(myUid())
            && synchronized(numbering) { numbering.add(model.random_id) }) {
            val count = nextCount(nextIn, peer) { getCountIn(peer) }
            val numbered = Gson().fromJson(Gson().toJson(mail), Mail::class.java)
            numbered.in_id = formatId(getInIdFormat(peer), "\${in}", count)
            setCountIn(peer, count + 1).chain { updateJson(peer, wrapJson(DATA_TYPE, numbered), model.random_id) }
        }
    }

    /**
     * The next count of the group's counter (stored), given ahead of it while this user's raises
     * are on their way (counts: nextIn or nextOut).
     */
    private fun nextCount(counts: HashMap<Long, Pair<Long, Long>>, peer: Peer, stored: () -> Long): Long =
        synchronized(counts) {
            val now = stored()
            val (base, next) = counts[peer.uniqueId] ?: (now to now)
            // a counter set since (or caught up) is taken as it is
            val count = if (now in base until next) next else now
            counts[peer.uniqueId] = (if (count == next) base else now) to count + 1
            count
        }

    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String?) {
        engine(peer).removeItems(longArrayOf(rid))
    }

    override fun changes(peer: Peer?, changeType: ChangeType?, message: Message?) {
    }

    override fun act(peer: Peer?, senderUid: Int, date: Long, rid: Long, content: ServiceContent?, isLoading: Boolean) {
    }

    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut> =
        arrayOf(Shortcut("MAILBOX_ID_FORMAT", 0, R.string.mailbox_id_format, MailboxIntents.openIdFormat(activity), "GROUP_INFO", true))

    /**
     * Sends the mail (rid: the draft it was, or null), or keeps it as a draft. A mail that is
     * sent takes the next outgoing id.
     */
    fun send(peer: Peer, rid: Long?, mail: Mail): Promise<Void> {
        if (mail.draft) {
            return post(peer, rid, mail)
        }
        val count = nextCount(nextOut, peer) { getCountOut(peer) }
        mail.out_id = formatId(getOutIdFormat(peer), "\${out}", count)
        return setCountOut(peer, count + 1).flatMap { post(peer, rid, mail) }
    }

    private fun post(peer: Peer, rid: Long?, mail: Mail): Promise<Void> =
        if (rid != null && getMail(peer, rid) != null) updateJson(peer, wrapJson(DATA_TYPE, mail), rid)
        else addJson(peer, wrapJson(DATA_TYPE, mail), rid)

    /**
     * Keeps the mail as the model has it (its archive flag).
     */
    fun update(peer: Peer, model: MailVM): Promise<Void> =
        updateJson(peer, wrapJson(DATA_TYPE, model.mail), model.random_id)

    fun getInIdFormat(peer: Peer): String? = (getExt(peer, IN_FORMAT) as ApiStringValue?)?.text

    fun getOutIdFormat(peer: Peer): String? = (getExt(peer, OUT_FORMAT) as ApiStringValue?)?.text

    fun getCountIn(peer: Peer): Long = (getExt(peer, IN_COUNT) as ApiLongValue?)?.value ?: 1L

    fun getCountOut(peer: Peer): Long = (getExt(peer, OUT_COUNT) as ApiLongValue?)?.value ?: 1L

    fun setInIdFormat(peer: Peer, format: String?): Promise<Void> = addExt(peer, IN_FORMAT, ApiStringValue(format ?: ""))

    fun setOutIdFormat(peer: Peer, format: String?): Promise<Void> = addExt(peer, OUT_FORMAT, ApiStringValue(format ?: ""))

    fun setCountIn(peer: Peer, count: Long): Promise<Void> = addExt(peer, IN_COUNT, ApiLongValue(count))

    fun setCountOut(peer: Peer, count: Long): Promise<Void> = addExt(peer, OUT_COUNT, ApiLongValue(count))

    companion object {
        private const val DATA_TYPE = "mail"
        private const val IN_FORMAT = "mailbox_in_format"
        private const val OUT_FORMAT = "mailbox_out_format"
        private const val IN_COUNT = "mailbox_count_in"
        private const val OUT_COUNT = "mailbox_count_out"

        /**
         * A letter id: the format with its placeholder standing for the count (no format: the
         * count alone).
         */
        @JvmStatic
        fun formatId(format: String?, placeholder: String, count: Long): String =
            if (format.isNullOrEmpty()) count.toString() else format.replace(placeholder, count.toString())
    }
}
