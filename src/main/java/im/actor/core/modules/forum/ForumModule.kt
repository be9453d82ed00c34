package im.actor.core.modules.forum

import android.app.Activity
import com.google.gson.JsonObject
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.forum.storage.ForumStorage
import im.actor.core.modules.forum.storage.ItemModel
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.util.JavaUtil
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise

/**
 * Forum group module: sections and subjects, each a group JSON message
 * {"dataType":"section"|"subject","data":{title, desc, sectionId, sort_key}}, kept in ForumStorage
 * per peer id, pending until the server has the message. A subject's thread is the messages under
 * the subject's message.
 */
class ForumModule(context: ModuleContext) : EntityModule<EntityStorage>(context, GroupType.FORUM, EntityStorage::class.java) {

    private val db get() = ForumStorage.getDatabase()

    override fun getGroupShortcuts(activity: Activity, peer: Peer?): Array<Shortcut> = arrayOf()

    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: ChangeType) {
        val json = parseJson(rawJson) ?: return
        val data = json.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: return
        val dataType = json.get("dataType")?.asString
        if (dataType != "section" && dataType != "subject") return
        val model = ItemModel()
        model.peerId = peer.peerId
        model.randomId = message.rid
        model.type = dataType
        model.title = data.get("title")?.asString ?: ""
        model.description = data.get("desc")?.takeIf { !it.isJsonNull }?.asString
        model.sectionId = data.get("sectionId")?.takeIf { !it.isJsonNull }?.asLong
        model.sort_key = data.get("sort_key")?.asLong ?: message.date
        model.pending = !(type == ChangeType.LOAD || message.isOnServer)
        db.itemDao().insertOrUpdate(model)
    }

    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
        db.itemDao().delete(peer.peerId, rid)
    }

    override fun act(peer: Peer?, senderUid: Int, date: Long, rid: Long, content: ServiceContent?, isLoading: Boolean) {}

    override fun changes(peer: Peer?, changeType: ChangeType?, message: Message?) {}

    override fun delete(peer: Peer?) {
        if (peer != null) {
            db.itemDao().deleteByPeer(peer.peerId)
        }
    }

    private fun item(title: String, desc: String?, sectionId: Long?, sortKey: Long): JsonObject {
        val data = JsonObject()
        data.addProperty("title", title)
        data.addProperty("desc", desc)
        data.addProperty("sectionId", sectionId)
        data.addProperty("sort_key", sortKey)
        return data
    }

    /**
     * A new section or subject (type "section" or "subject"), placed after the others; a subject
     * in section sectionId, or at the root when null.
     */
    fun addItem(peer: Peer, type: String, title: String, desc: String?, sectionId: Long?): Promise<Void> =
        addJson(peer, wrapJson(type, item(title, desc, sectionId, JavaUtil.getSortKey(0L))))

    /**
     * Sends the item's title, description, section and place over its message.
     */
    fun updateItem(peer: Peer, model: ItemModel): Promise<Void> =
        updateJson(peer, wrapJson(model.type, item(model.title, model.description, model.sectionId, model.sort_key)), model.randomId)

    /**
     * The sections of the forum by their place, for a subject's section picker.
     */
    fun getSections(peer: Peer): List<ItemModel> = onDb { db.itemDao().getByType(peer.peerId, "section") }

    fun getItem(peer: Peer, rid: Long): ItemModel? = onDb { db.itemDao().get(peer.peerId, rid) }
}
