/*
 * Turns each of the group's JSON messages into a row of the table that matches its dataType, and
 * turns add and update calls back into such messages through addJson and updateJson. Rows carry
 * the peer id and the message rid, which the delete and setPending calls use to find them.
 * updateMessage writes on the calling thread, the pending setters run on a new thread and wait for
 * it, and getMeeting reads on the IO dispatcher.
 */
package im.actor.core.modules.meeting

import android.app.Activity
import com.google.gson.Gson
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.meeting.entity.Agenda
import im.actor.core.modules.meeting.entity.Decision
import im.actor.core.modules.meeting.entity.GuestUser
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.entity.Tag
import im.actor.core.modules.meeting.storage.AgendaModel
import im.actor.core.modules.meeting.storage.DecisionModel
import im.actor.core.modules.meeting.storage.GuestUserModel
import im.actor.core.modules.meeting.storage.LocationModel
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.storage.MeetingStorage
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.concurrent.thread

/**
 * Meeting group module. Meetings, agenda items, decisions, tags and guests are the group's JSON
 * messages {"dataType":DATA_TYPE,"data":…} (the entities' DATA_TYPEs), kept in MeetingStorage per
 * peer id; each row is pending until the server has its message.
 */
class MeetingModule(context: ModuleContext) :
    EntityModule<EntityStorage>(context, GroupType.MEETING, EntityStorage::class.java) {

    /**
     * One Gson instance is reused for every message parsed.
     */
    private val gson = Gson()

    /**
     * The database is fetched again on each access.
     */
    private val db get() = MeetingStorage.getDatabase()

    override fun getGroupShortcuts(activity: Activity, peer: Peer?): Array<Shortcut> {
        return arrayOf(
            Shortcut("MEETING_TAGS", 0, R.string.meeting_tags, MeetingIntents.openSettingsTags(activity), "GROUP_INFO", true)
        )
    }

    override fun updateMessage(peer: Peer, message: Message, rawJson: String, type: ChangeType) {
        val json = parseJson(rawJson) ?: return
        // A message that is not JSON, or whose data is not an object, is skipped.
        val data = json.get("data")?.takeIf { it.isJsonObject } ?: return
        // a message on its way to the server is pending until it comes back
        val pending = !(type == ChangeType.LOAD || message.isOnServer)
        val peerId = peer.peerId
        val rid = message.rid
        // An unknown dataType, or a missing one, stores nothing.
        when (json.get("dataType")?.asString) {
            Meeting.DATA_TYPE -> {
                val m = gson.fromJson(data, Meeting::class.java)
                // The location is null only when the place, the coordinates and the link are all
                // absent.
                val location = if (m.location == null && m.location_coordinates == null && m.link == null) null
                else LocationModel(m.location, m.location_coordinates, m.link)
                // A missing title is stored as an empty string, and missing member, guest and tag
                // lists as empty lists.
                db.meetingDao().insertOrUpdate(MeetingModel(peerId, rid, m.title ?: "", m.date, m.status, m.duration,
                    m.note, location, m.tags ?: emptyList(), m.sort_key, m.member_user_ids ?: emptyList(),
                    m.guest_user_ids ?: emptyList(), pending))
            }
            Agenda.DATA_TYPE -> {
                val a = gson.fromJson(data, Agenda::class.java)
                // The agenda table takes the peer id as a Long, here and in updateAgendaPending.
                db.agendaDao().insertOrUpdate(AgendaModel(peerId.toLong(), rid, a.meeting_id, a.title ?: "", a.description,
                    a.duration, a.sort_key, a.member_user_ids?.toList() ?: emptyList(), a.guest_user_ids ?: emptyList(), pending))
            }
            Decision.DATA_TYPE -> {
                val d = gson.fromJson(data, Decision::class.java)
                db.decisionDao().insertOrUpdate(DecisionModel(peerId, rid, d.agenda_id, d.title ?: "", d.description, d.status,
                    d.date, d.sort_key, d.member_user_ids ?: emptyList(), d.guest_user_ids ?: emptyList(), pending))
            }
            Tag.DATA_TYPE -> {
                val t = gson.fromJson(data, Tag::class.java)
                db.tagDao().insertOrUpdate(TagModel(peerId, rid, t.title ?: "", t.color, t.date, t.sort_key, pending))
            }
            GuestUser.DATA_TYPE -> {
                val g = gson.fromJson(data, GuestUser::class.java)
                // Guests carry no pending flag, so theirs is not stored.
                db.guestUserDao().insertOrUpdate(GuestUserModel(peerId, rid, g.name ?: "", g.date))
            }
        }
    }

    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
        // Removes the row with this rid from the peer's data.
        db.delete(peer.peerId, rid)
    }

    override fun act(peer: Peer?, senderUid: Int, date: Long, rid: Long, content: ServiceContent?, isLoading: Boolean) {}

    override fun changes(peer: Peer?, changeType: ChangeType?, message: Message?) {}

    override fun delete(peer: Peer?) {
        if (peer != null) {
            // Removes all of the peer's stored data; a null peer does nothing.
            db.delete(peer.peerId)
        }
    }

    /**
     * Runs the job on a new thread and blocks until it ends, so the caller waits for the write
     * without the database being touched on its own thread.
     */
    private fun onDb(job: () -> Unit) = thread { job() }.join()

    // Meetings

    fun addMeeting(peer: Peer, meeting: Meeting): Promise<Void> = addJson(peer, wrapJson(Meeting.DATA_TYPE, meeting))

    /**
     * Sends the meeting again under the same rid, so its row is replaced when the message returns.
     */
    fun updateMeeting(peer: Peer, meeting: Meeting, rid: Long): Promise<Void> =
        updateJson(peer, wrapJson(Meeting.DATA_TYPE, meeting), rid)

    /**
     * Marks the stored meeting as waiting for the server (as while it is being deleted).
     */
    fun updateMeetingPending(peer: Peer, rid: Long, pending: Boolean) =
        onDb { db.meetingDao().setPending(peer.peerId, rid, pending) }

    /**
     * Suspends while the IO dispatcher reads; null when the peer has no meeting with this rid.
     */
    suspend fun getMeeting(peer: Peer, rid: Long): MeetingModel? = withContext(Dispatchers.IO) {
        db.meetingDao().get(peer.peerId, rid)
    }

    // Agenda items

    fun addAgenda(peer: Peer, agenda: Agenda): Promise<Void> = addJson(peer, wrapJson(Agenda.DATA_TYPE, agenda))

    fun updateAgenda(peer: Peer, agenda: Agenda, rid: Long): Promise<Void> =
        updateJson(peer, wrapJson(Agenda.DATA_TYPE, agenda), rid)

    fun updateAgendaPending(peer: Peer, rid: Long, pending: Boolean) =
        onDb { db.agendaDao().setPending(peer.peerId.toLong(), rid, pending) }

    // Decisions

    fun addDecision(peer: Peer, decision: Decision): Promise<Void> = addJson(peer, wrapJson(Decision.DATA_TYPE, decision))

    fun updateDecision(peer: Peer, decision: Decision, rid: Long): Promise<Void> =
        updateJson(peer, wrapJson(Decision.DATA_TYPE, decision), rid)

    fun updateDecisionPending(peer: Peer, rid: Long, pending: Boolean) =
        onDb { db.decisionDao().setPending(peer.peerId, rid, pending) }

    // Tags and guests

    fun addTag(peer: Peer, tag: Tag): Promise<Void> = addJson(peer, wrapJson(Tag.DATA_TYPE, tag))

    fun updateTag(peer: Peer, tag: Tag, rid: Long): Promise<Void> = updateJson(peer, wrapJson(Tag.DATA_TYPE, tag), rid)

    fun addGuestUser(peer: Peer, guestUser: GuestUser): Promise<Void> =
        addJson(peer, wrapJson(GuestUser.DATA_TYPE, guestUser))

    // The meeting's thread

    /**
     * Marks the messages I have not seen yet as seen.
     */
    fun seenMessages(peer: Peer, messages: List<Message?>?) {
        // A null list and null entries are skipped, and each message the user has not seen yet is
        // marked one by one.
        messages?.filterNotNull()?.filter { !it.isSeenByMe }?.forEach { seenMessage(peer, it) }
    }
}
