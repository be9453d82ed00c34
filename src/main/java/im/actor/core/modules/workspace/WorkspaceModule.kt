package im.actor.core.modules.workspace

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.JsonContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.workspace.storage.EventModel
import im.actor.core.modules.workspace.storage.EventType
import im.actor.core.modules.workspace.storage.WorkspaceStorage
import im.actor.core.modules.workspace.util.CalendarSynchronizer
import im.actor.runtime.android.AndroidContext

/**
 * The workspace's events: the tasks with a due date, the meetings with a date and the exams with
 * a start time of the user's groups, taken from the groups' JSON messages as the modules hear
 * them (an archived task, or one whose date is cleared, leaves). Each change is mirrored into the
 * device calendar while its sync is on; turning the sync on copies the stored events there,
 * turning it off clears the app's calendars there.
 */
class WorkspaceModule(context: ModuleContext) {

    private val synchronizer by lazy { CalendarSynchronizer(AndroidContext.getContext()) }

    private val eventDao get() = WorkspaceStorage.getDatabase().eventDao()

    /**
     * The messages of a group of the type, as its module heard them.
     */
    fun onMessages(groupType: GroupType?, peer: Peer, messages: List<Message>) {
        for (message in messages) {
            val json = (message.content as? JsonContent)?.rawJson?.let { parse(it) } ?: continue
            val data = json.get("data")?.takeIf { it.isJsonObject }?.asJsonObject ?: continue
            val type = eventType(groupType, json.get("dataType")?.takeIf { it.isJsonPrimitive }?.asString) ?: continue
            val event = event(type, peer, message.rid, data)
            if (event == null || message.isArchive) {
                onMessageDeleted(peer, message.rid, type)
            } else {
                eventDao.insertOrUpdate(event)
                synchronizer.addOrUpdateEvent(event)
            }
        }
    }

    /**
     * The message of the group of the type is gone, and its event with it.
     */
    fun onMessageDeleted(groupType: GroupType?, peer: Peer, message: Message) {
        val json = (message.content as? JsonContent)?.rawJson?.let { parse(it) } ?: return
        val type = eventType(groupType, json.get("dataType")?.takeIf { it.isJsonPrimitive }?.asString) ?: return
        onMessageDeleted(peer, message.rid, type)
    }

    private fun onMessageDeleted(peer: Peer, rid: Long, type: EventType) {
        eventDao.delete(peer.uniqueId, rid)
        synchronizer.removeEvent(peer.uniqueId, rid, type)
    }

    private fun eventType(groupType: GroupType?, dataType: String?) = when {
        groupType == GroupType.PROJECT && dataType == Task.DATA_TYPE -> EventType.PROJECT_TASK
        groupType == GroupType.MEETING && dataType == Meeting.DATA_TYPE -> EventType.MEETING
        groupType == GroupType.EDUCATION && dataType == "exam" -> EventType.EXAM
        else -> null
    }

    /**
     * The entity's event; null when it has no date. A task's day is its due date; a meeting lasts
     * its duration in minutes; an exam runs from its start time to its end time (its ext, JSON text).
     */
    private fun event(type: EventType, peer: Peer, rid: Long, data: JsonObject): EventModel? = when (type) {
        EventType.PROJECT_TASK -> long(data, "_due_date")?.let {
            EventModel(peer.uniqueId, rid, type, string(data, "_title") ?: "", string(data, "_description"), it, null)
        }
        EventType.MEETING -> long(data, "date")?.let {
            EventModel(peer.uniqueId, rid, type, string(data, "title") ?: "", string(data, "description"), it,
                long(data, "duration")?.let { minutes -> it + minutes * 60_000L })
        }
        EventType.EXAM -> string(data, "ext")?.let { parse(it) }?.let { ext ->
            long(ext, "start_time")?.let {
                EventModel(peer.uniqueId, rid, type, string(data, "title") ?: "", string(data, "desc"), it, long(ext, "end_time"))
            }
        }
        EventType.CUSTOM -> null
    }

    private fun parse(json: String): JsonObject? = try {
        JsonParser.parseString(json).asJsonObject
    } catch (e: Exception) {
        null
    }

    private fun long(json: JsonObject, key: String) = json.get(key)?.takeIf { it.isJsonPrimitive }?.asLong

    private fun string(json: JsonObject, key: String) = json.get(key)?.takeIf { it.isJsonPrimitive }?.asString

    fun onSyncEnabled() {
        val events = WorkspaceStorage.getDatabase().eventDao().getAllLive()
        Handler(Looper.getMainLooper()).post {
            events.observeForever(object : Observer<List<EventModel>> {
                override fun onChanged(value: List<EventModel>) {
                    events.removeObserver(this)
                    Thread { value.forEach { synchronizer.addOrUpdateEvent(it) } }.start()
                }
            })
        }
    }

    fun onSyncDisabled() {
        synchronizer.removeAllEvents()
    }
}
