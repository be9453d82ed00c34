/*
 * Keeps the exam's submissions read from the local submission DAO and publishes a filtered view of
 * them through LiveData. initialLoad has to run first: it stores the peer and the mine-only flag
 * and fills the cached list that every filter call works on. Until it finishes, filters run
 * against an empty list. Each filter method builds a new event from the current one and changes
 * only the tab or only the status. apply then publishes the event, whether it matches the previous
 * one, and the filtered list. getNotCorrectedSubmissions reads the DAO on its own and leaves the
 * cache alone.
 */
package im.actor.core.modules.exam.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import im.actor.core.entity.Peer
import im.actor.core.modules.exam.storage.ExamStorage
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The exam's submissions, under a tab (ExamFilter) and a status filter: 1 not corrected,
 * 2 corrected, 3 accepted, 4 rejected (statusExam, null for none).
 */
class ExamViewModel : ViewModel() {

    class FilterExamEvent(val filterType: ExamFilter, val statusExam: Int?)

    /**
     * A getter, so the database is looked up again on each use instead of being held.
     */
    private val dao get() = ExamStorage.getDatabase().submissionDao()
    private var peer: Peer? = null
    private var isMine = false
    private var all: List<SubmissionModel> = emptyList()
    private var filter = FilterExamEvent(ExamFilter.ALL, null)

    private val _submissions = MutableLiveData<List<SubmissionModel>>()
    val submissions: LiveData<List<SubmissionModel>> = _submissions
    private val _notCorrectedSubmissions = MutableLiveData<List<SubmissionModel>>()
    val notCorrectedSubmissions: LiveData<List<SubmissionModel>> = _notCorrectedSubmissions
    private val _notChangeFilter = MutableLiveData<Boolean>()
    val notChangeFilter: LiveData<Boolean> = _notChangeFilter
    private val _filterExamEvent = MutableLiveData<FilterExamEvent>()
    val filterExamEvent: LiveData<FilterExamEvent> = _filterExamEvent

    /**
     * Runs the DAO query on the IO dispatcher; the caller's coroutine resumes on its own
     * dispatcher with the list.
     */
    suspend fun getSubmissionsSuspend(peer: Peer): List<SubmissionModel> = withContext(Dispatchers.IO) {
        dao.getAll(peer.peerId)
    }

    /**
     * Loads the submissions (only mine when isMine) and shows them under the current filter.
     */
    fun initialLoad(peer: Peer, isMine: Boolean) {
        this.peer = peer
        this.isMine = isMine
        viewModelScope.launch {
            val myUid = ActorSDKMessenger.myUid()
            // With isMine false every submission is kept; otherwise only those whose senderId
            // equals the current user's uid.
            all = getSubmissionsSuspend(peer).filter { !isMine || it.senderId == myUid }
            // Applies the filter already in force, so a tab or status picked before loading
            // finished still holds.
            apply(filter)
        }
    }

    fun getNotCorrectedSubmissions(peer: Peer) {
        viewModelScope.launch {
            // Keeps status 1 only, whereas status filter 1 in apply also keeps status 0 and
            // anything other than 2.
            _notCorrectedSubmissions.value = getSubmissionsSuspend(peer).filter { it.status == 1 }
        }
    }

    fun allExamFilter() = apply(FilterExamEvent(ExamFilter.ALL, filter.statusExam))

    fun newExamFilter() = apply(FilterExamEvent(ExamFilter.NEW, filter.statusExam))

    fun notCorrectedExamFilter() = apply(FilterExamEvent(filter.filterType, 1))

    fun correctedExamFilter() = apply(FilterExamEvent(filter.filterType, 2))

    fun acceptedExamFilter() = apply(FilterExamEvent(filter.filterType, 3))

    fun rejectedExamFilter() = apply(FilterExamEvent(filter.filterType, 4))

    /**
     * Drops the status filter.
     */
    fun refresh() = apply(FilterExamEvent(filter.filterType, null))

    private fun apply(event: FilterExamEvent) {
        // Worked out before filter is overwritten; true when both tab and status equal the
        // previous ones, such as tapping the tab already shown.
        _notChangeFilter.value = event.filterType == filter.filterType && event.statusExam == filter.statusExam
        filter = event
        _filterExamEvent.value = event
        // Example: tab ALL with status 4 keeps submissions with status 2 that did not pass, and
        // status null keeps everything the tab allows.
        _submissions.value = all.filter { s ->
            (event.filterType == ExamFilter.ALL || s.status == 1) && when (event.statusExam) {
                1 -> s.status != 2
                2 -> s.status == 2
                3 -> s.status == 2 && s.passed
                4 -> s.status == 2 && !s.passed
                else -> true
            }
        }
    }
}
