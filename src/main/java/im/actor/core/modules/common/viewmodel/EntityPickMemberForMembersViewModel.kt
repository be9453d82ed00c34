/*
 * Loads a group's members in pages of 20 for a picker and exposes the growing list as LiveData.
 * loadMore appends the next page using the cursor from the previous response. reloadMember,
 * triggered by setQuery, restarts from the first page and replaces the list. One MemberState
 * object is changed in place and re-posted through setMember to notify observers. Its inProgress
 * flag stops a second load from starting, and a reload asked for during a request is remembered
 * and run when that request ends.
 */
package im.actor.core.modules.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EntityPickMemberForMembersViewModel : ViewModel() {

    private val _memberState = MutableLiveData<MemberState>(MemberState())
    val memberState: MutableLiveData<MemberState> get() = _memberState
    /**
     * Set by the first successful loadMore or by any reload; after that, initLoad does nothing.
     */
    private var isInitiallyLoaded = false
    /**
     * Paging cursor from the last response. Null sends a first-page request, and a null cursor in
     * a response marks the end.
     */
    private var nextMembers: ByteArray? = null
    private var query = MutableLiveData<String?>()
    private var groupId: Int = 0
    private var reloadPending = false


    fun setGroupId(groupId: Int) {
        this.groupId = groupId
    }

    // Re-emits the current state so observers are notified, then runs a reload that was requested
    // while a request was in progress.
    private fun setMember() {
        _memberState.value?.let {
            // Assigning the same object back is what makes LiveData notify observers, since the
            // state was changed in place.
            this._memberState.value = _memberState.value
            // reloadMember clears reloadPending before calling this, so a pending reload runs only
            // once.
            if (reloadPending && !it.inProgress) {
                reloadMember()
            }
        }
    }

    fun initLoad() {
        if (!this.isInitiallyLoaded) {
            loadMore()
        }
    }

    fun loadMore() {
        _memberState.value?.let { memberState ->
            if (!memberState.inProgress && !memberState.isLoadEnd) {
                memberState.inProgress = true
                setMember()
                ActorSDKMessenger.messenger().loadMembers(groupId, LIMIT, nextMembers, query.value)
                    .then {
                        if (!isInitiallyLoaded) {
                            isInitiallyLoaded = true
                        }

                        nextMembers = it.next
                        memberState.isLoadEnd = nextMembers == null
                        memberState.inProgress = false
                        memberState.members.addAll(it.members)
                        setMember()
                    }
                    .failure {
                        memberState.inProgress = false
                        setMember()
                    }
            }
        }
    }

    private fun reloadMember() {
        _memberState.value?.let { memberState ->
            if (!memberState.inProgress) {
                reloadPending = false
                this.isInitiallyLoaded = true
                // Clearing the cursor makes the request below fetch the first page for the current
                // query.
                nextMembers = null
                memberState.apply {
                    inProgress = true
                }
                setMember()
                ActorSDKMessenger.messenger().loadMembers(groupId, LIMIT, nextMembers, query.value)
                    .then {
                        nextMembers = it.next
                        memberState.isLoadEnd = nextMembers == null
                        memberState.inProgress = false
                        // Replaces the list rather than appending, so results from the previous
                        // query are dropped.
                        memberState.members = it.members
                        setMember()
                    }
                    .failure {
                        memberState.inProgress = false
                        setMember()
                    }
            } else {
                // The reload waits until the running request ends, and setMember then calls this
                // again.
                reloadPending = true
            }
        }
    }

    fun setQuery(query: String?) {
        viewModelScope.launch {
            delay(500)
            // Runs after a 500 ms wait. Blank or null text becomes null, so the member list is
            // loaded without a search.
            this@EntityPickMemberForMembersViewModel.query.value = if (query.isNullOrBlank()) null else query
            reloadMember()
        }
    }

    companion object {
        private const val LIMIT = 20
    }
}
