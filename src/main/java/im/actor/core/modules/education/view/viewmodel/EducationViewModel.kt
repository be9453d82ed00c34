package im.actor.core.modules.education.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import im.actor.core.entity.Peer
import im.actor.core.modules.education.storage.EducationStorage
import im.actor.core.modules.education.storage.ItemModel
import im.actor.core.modules.education.storage.ProfileInfoModel
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * How many sections, lessons and exams the course has.
 */
data class CountData(val countSection: Int, val countLesson: Int, val countTest: Int)

/**
 * The course's items, students, exam questions and submissions, read from EducationStorage.
 * getItemsLive picks the course that getAllItemModel and getCountData then show.
 */
class EducationViewModel : ViewModel() {

    private val db get() = EducationStorage.getDatabase()

    private val items = MediatorLiveData<List<ItemModel>>()
    private var source: LiveData<List<ItemModel>>? = null

    /**
     * The course's items by sort key, from now on also what getAllItemModel and getCountData
     * give.
     */
    fun getItemsLive(peer: Peer): LiveData<List<ItemModel>> {
        source?.let { items.removeSource(it) }
        source = db.itemDao().getAllLive(peer.peerId).also { live -> items.addSource(live) { items.value = it } }
        return items
    }

    fun getAllItemModel(): LiveData<List<ItemModel>> = items

    fun getCountData(): LiveData<CountData> = items.map { list ->
        CountData(list.count { it.type == "section" }, list.count { it.type == "lesson" }, list.count { it.type == "exam" })
    }

    fun getItemLive(peer: Peer, id: Long): LiveData<ItemModel?> = db.itemDao().getLive(peer.peerId, id)

    suspend fun getItem(peer: Peer, id: Long): ItemModel? = withContext(Dispatchers.IO) {
        db.itemDao().get(peer.peerId, id)
    }

    suspend fun getSections(peer: Peer): List<ItemModel> = withContext(Dispatchers.IO) {
        db.itemDao().getByType(peer.peerId, "section")
    }

    /**
     * Deletes the item and, for a section, every item in it.
     */
    fun deleteSectionAndChildren(peer: Peer, id: Long) {
        Thread {
            val children = db.itemDao().getChildren(peer.peerId, id).map { it.randomId }
            ActorSDKMessenger.messenger().educationModule.deleteItem(peer, (listOf(id) + children).toLongArray())
        }.start()
    }

    /**
     * The user's registration once the server has it, null before.
     */
    fun getProfileLive(peer: Peer, uid: Int): LiveData<ProfileInfoModel?> = db.profileInfoDao().getConfirmedLive(peer.peerId, uid)

    /**
     * The registered students, first registered first.
     */
    fun getPagedProfiles(peer: Peer): LiveData<List<ProfileInfoModel>> = db.profileInfoDao().getAllLive(peer.peerId)

    suspend fun getExamQuestions(peer: Peer, examId: Long): List<EduExamQuestionModel> = withContext(Dispatchers.IO) {
        db.examDao().getQuestions(peer.peerId, examId)
    }

    fun getExamQuestionsLive(peer: Peer, examId: Long): LiveData<List<EduExamQuestionModel>> =
        db.examDao().getQuestionsLive(peer.peerId, examId)

    suspend fun getExamQuestion(peer: Peer, id: Long): EduExamQuestionModel? = withContext(Dispatchers.IO) {
        db.examDao().getQuestion(peer.peerId, id)
    }

    suspend fun getExamSubmission(peer: Peer, id: Long): EduExamSubmissionModel = withContext(Dispatchers.IO) {
        db.examDao().getSubmission(peer.peerId, id)
    }

    /**
     * The exam's submissions, newest first: the user's only, or everyone's for userId 0.
     */
    fun getExamSubmissionsLive(peer: Peer, examId: Long, userId: Int): LiveData<List<EduExamSubmissionModel>> =
        if (userId == 0) db.examDao().getSubmissionsLive(peer.peerId, examId)
        else db.examDao().getUserSubmissionsLive(peer.peerId, examId, userId)
}
