package im.actor.core.modules.workgroup

import android.app.Activity
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.entity.content.system.TaskContent
import im.actor.core.entity.content.system.TimeTrackContent
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.workgroup.util.WorkgroupIntents
import im.actor.core.modules.workgroup.view.entity.WgTaskVM
import im.actor.core.modules.workgroup.view.entity.WgTransVM
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.specials.view.entity.StreamActVM
import java.util.concurrent.ConcurrentHashMap

/**
 * Work group module: a chat group whose members also post tasks, transactions and time-track
 * entries as the group's JSON messages. Its lists are read from the conversation as the messages
 * stand; the activity stream (who added or changed which task or transaction, and when) is kept in
 * memory as the messages come by.
 */
class WorkgroupModule(context: ModuleContext) :
    EntityModule<EntityStorage>(context, GroupType.WORKGROUP, EntityStorage::class.java) {

    // The acts of each group (by peer id), and the last JSON heard of each message (by rid)
    private val acts = ConcurrentHashMap<Int, MutableMap<Long, StreamActVM>>()
    private val lastJson = ConcurrentHashMap<Long, String>()

    override fun getGroupShortcuts(activity: Activity, peer: Peer?): Array<Shortcut> {
        return arrayOf(
            Shortcut("WG_NEW_TIME_TRACK", 0, R.string.wg_new_time_track, WorkgroupIntents.newTimeTrack(activity), "GROUP_INFO", false),
            Shortcut("WG_REPORT_TIME_TRACK", 1, R.string.wg_report_time_track, WorkgroupIntents.openReportTimeTrack(activity), "GROUP_INFO", false),
            Shortcut("WG_STREAM", 2, R.string.wg_stream, WorkgroupIntents.openStream(activity), "GROUP_INFO", false),
            Shortcut("WG_FILTER_TASK", 3, R.string.wg_filter_task, WorkgroupIntents.openTaskFilter(activity), "GROUP_INFO", false),
            Shortcut("WG_FILTER_TRANS", 4, R.string.wg_filter_trans, WorkgroupIntents.openTransFilter(activity), "GROUP_INFO", false)
        )
    }

    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: ChangeType) {
        val json = parseJson(rawJson) ?: return
        val dataType = json.get("dataType")?.takeIf { it.isJsonPrimitive }?.asString
        if (dataType != TASK && dataType != TRANSACTION) {
            return
        }
        val before = lastJson.put(message.rid, rawJson)
        if (before == rawJson) {
            // the same message heard again (sent, then confirmed by the server)
            return
        }
        // what: the title of the task or transaction
        val data = json.get("data")?.takeIf { it.isJsonObject }?.asJsonObject
        val what = data?.get(if (dataType == TASK) "_title" else "title")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        // An edit is its own act, beside the message's first one
        val id = if (before == null) message.rid else message.rid xor System.nanoTime()
        val act = StreamActVM(id, message.senderId, what, before ?: "", rawJson, peer.uniqueId,
            if (before == null) message.date else System.currentTimeMillis())
        acts.getOrPut(peer.peerId) { ConcurrentHashMap() }[id] = act
    }

    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
        lastJson.remove(rid)
    }

    override fun act(peer: Peer?, senderUid: Int, date: Long, rid: Long, content: ServiceContent?, isLoading: Boolean) {}

    override fun changes(peer: Peer?, changeType: ChangeType?, message: Message?) {}

    override fun delete(peer: Peer?) {
        if (peer != null) {
            acts.remove(peer.peerId)
        }
    }

    /**
     * The group's activity stream, latest first.
     */
    fun getStream(peer: Peer): List<StreamActVM> =
        acts[peer.peerId]?.values?.sortedByDescending { it.`when` } ?: emptyList()

    /**
     * The tasks posted in the group, latest first.
     */
    fun getTasks(peer: Peer): List<WgTaskVM> = messages(peer)
        .filter { it.content is TaskContent }
        .map { WgTaskVM(it.rid, it.senderId, it.date, (it.content as TaskContent).rawJson) }

    /**
     * The transactions posted in the group, latest first.
     */
    fun getTransactions(peer: Peer): List<WgTransVM> = messages(peer)
        .filter { it.content is TransactionContent }
        .map { WgTransVM(it.rid, it.senderId, it.date, (it.content as TransactionContent).rawJson) }

    /**
     * Sends the time-track entry into the group, replying to quote (null: none).
     */
    fun addTimeTrack(peer: Peer, content: TimeTrackContent, quote: MessageQuote?): Promise<Void> =
        context().messagesModule.sendJson(peer, content, null, null, null, null, quote)

    /**
     * The time-track entries of the group that the user uid posted.
     */
    fun getTimeTracks(peer: Peer, uid: Int): List<TimeTrackContent> = messages(peer)
        .filter { it.senderId == uid && it.content is TimeTrackContent }
        .map { it.content as TimeTrackContent }

    private fun messages(peer: Peer): List<Message> =
        context().getMessagesModule().getConversationEngine(peer).items.sortedByDescending { it.date }

    companion object {
        private const val TASK = "task"
        private const val TRANSACTION = "transaction"
    }
}
