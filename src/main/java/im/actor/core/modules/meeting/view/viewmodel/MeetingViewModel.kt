/*
 * Reads the meeting group's stored data through the DAOs of the MeetingStorage database, filtered
 * by the peer's id. Each kind of data has a LiveData read for screens to observe and suspend reads
 * that run the DAO call on Dispatchers.IO through io, so they can be called from the main thread.
 * The reads by id list skip the DAO entirely when given no ids.
 */
package im.actor.core.modules.meeting.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import im.actor.core.entity.Peer
import im.actor.core.modules.meeting.storage.AgendaModel
import im.actor.core.modules.meeting.storage.DecisionModel
import im.actor.core.modules.meeting.storage.GuestUserModel
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.storage.MeetingStorage
import im.actor.core.modules.meeting.storage.TagModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The meeting group's stored meetings, agenda items, decisions, tags and guests: live lists for
 * the screens to observe, and one-off reads (suspend, off the main thread).
 */
class MeetingViewModel : ViewModel() {

    /**
     * Asks MeetingStorage for the database on every use rather than holding on to it.
     */
    private val db get() = MeetingStorage.getDatabase()

    /**
     * Runs the blocking DAO call on the IO dispatcher and resumes the caller with its result.
     */
    private suspend fun <T> io(job: () -> T): T = withContext(Dispatchers.IO) { job() }

    // Meetings

    fun getAllMeeting(peer: Peer): LiveData<List<MeetingModel>> = db.meetingDao().getAllLive(peer.peerId)

    /**
     * Returned for observing; unlike the suspend reads, it is not wrapped in io.
     */
    fun getMeetingLive(peer: Peer, meetingId: Long): LiveData<MeetingModel> = db.meetingDao().getLive(peer.peerId, meetingId)

    /**
     * Null when the meeting is not stored for this peer.
     */
    suspend fun getMeeting(peer: Peer, meetingId: Long): MeetingModel? = io { db.meetingDao().get(peer.peerId, meetingId) }

    // Agenda items, in their order

    fun getAgendasByMeetingLive(peer: Peer, meetingId: Long): LiveData<List<AgendaModel>> =
        db.agendaDao().getByMeetingLive(peer.peerId.toLong(), meetingId)

    /**
     * The agenda DAO takes the peer id as a Long, while the other DAOs here take it as is.
     */
    suspend fun getAgendasByMeeting(peer: Peer, meetingId: Long): List<AgendaModel> =
        io { db.agendaDao().getByMeeting(peer.peerId.toLong(), meetingId) }

    suspend fun getAgenda(peer: Peer, agendaId: Long): AgendaModel? = io { db.agendaDao().get(peer.peerId.toLong(), agendaId) }

    // Decisions

    fun getAllDecisionsLive(peer: Peer): LiveData<List<DecisionModel>> = db.decisionDao().getAllLive(peer.peerId)

    fun getDecisionsByMeetingIdLive(peer: Peer, meetingId: Long): LiveData<List<DecisionModel>> =
        db.decisionDao().getByMeetingLive(peer.peerId, meetingId)

    suspend fun getDecisionsByMeetingId(peer: Peer, meetingId: Long): List<DecisionModel> =
        io { db.decisionDao().getByMeeting(peer.peerId, meetingId) }

    suspend fun getDecision(peer: Peer, decisionId: Long): DecisionModel? = io { db.decisionDao().get(peer.peerId, decisionId) }

    // Tags

    fun getAllTagsLive(peer: Peer): LiveData<List<TagModel>> = db.tagDao().getAllLive(peer.peerId)

    suspend fun getTag(peer: Peer, tagId: Long): TagModel? = io { db.tagDao().get(peer.peerId, tagId) }

    /**
     * The tags of the ids (a meeting's tags) that are still stored.
     */
    suspend fun getMeetingTags(peer: Peer, tagIds: List<Long>?): List<TagModel> =
        if (tagIds.isNullOrEmpty()) emptyList() else io { db.tagDao().getByIds(peer.peerId, tagIds) }

    // Guests

    fun getGuestUsersLive(peer: Peer): LiveData<List<GuestUserModel>> = db.guestUserDao().getAllLive(peer.peerId)

    suspend fun getGuestUsers(peer: Peer): List<GuestUserModel> = io { db.guestUserDao().getAll(peer.peerId) }

    /**
     * Null or empty ids return an empty list without a query; otherwise, only the guests that are
     * still stored come back.
     */
    suspend fun getGuestUsersByIds(peer: Peer, guestIds: List<Long>?): List<GuestUserModel> =
        if (guestIds.isNullOrEmpty()) emptyList() else io { db.guestUserDao().getByIds(peer.peerId, guestIds) }
}
