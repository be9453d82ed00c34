/*
 * A RecyclerView adapter that loads a group's members from the messenger in pages of LIMIT, adds
 * each page to the list, and lets the user tick members into `selection`, a list of uids. Loading
 * starts from initLoad or selectAll. After that, binding a row near the end of the list asks for
 * the next page. A load-all request chains loadMore across every remaining page, then runs its
 * callbacks, which is how selectAll waits for the full member list. Every change to the selection
 * is reported to onSelectionSizeChanged with the new size.
 */
package im.actor.sdk.util.picker

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.GroupMember
import im.actor.core.entity.Peer
import im.actor.core.util.StringUtil
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.databinding.GroupMemberPickerAdapterBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class GroupMemberPickerAdapter(
    private val groupId: Int,
    private var ownerId: Int?,
    private val filterMine: Boolean = false,
    private var onSelectionSizeChanged: (Int) -> Unit
) : RecyclerView.Adapter<GroupMemberPickerAdapter.MemberPickerViewHolder>() {

    /**
     * How many rows from the end a bound row can be before the next page is requested.
     */
    private val LOAD_GAP = 10
    private val LIMIT = 20

    var loadedToEnd = false

    private var loadInProgress = false
    /**
     * Load-all callbacks that arrived while a request was in flight. Each new one is chained after
     * the earlier ones, so they run in arrival order.
     */
    private var pendingLoadAll: (() -> Unit)? = null
    /**
     * Paging cursor returned with the last page. It is null before the first load and again after
     * the last page.
     */
    private var nextMembers: ByteArray? = null
    private val members = ArrayList<GroupMember>()
    /**
     * The live list, not a copy. Changes made through it alter the adapter's selection directly.
     */
    var selection = ArrayList<Int>()

    private var callback: LoadingCallback? = null

    private fun getItem(position: Int) = members[position]

    override fun getItemCount() = members.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberPickerViewHolder {
        GroupMemberPickerAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
            return MemberPickerViewHolder(this)
        }
    }

    override fun onBindViewHolder(holder: MemberPickerViewHolder, position: Int) {
        holder.bind(getItem(position))

        val dataCount = itemCount
        // Example: with 20 rows loaded, binding any position from 10 to 19 calls loadMore.
        if (position >= dataCount - LOAD_GAP) {
            loadMore()
        }
    }

    private fun loadMore(loadAll: Boolean = false, loadAllCallBack: (() -> Unit)? = null) {
        // Only one request runs at a time. A load-all request that arrives during a load is queued
        // in pendingLoadAll instead of being dropped.
        if (loadInProgress || loadedToEnd) {
            if (loadInProgress && loadAll) {
                val previous = pendingLoadAll
                pendingLoadAll = {
                    previous?.invoke()
                    loadAllCallBack?.invoke()
                }
            }
            return
        }
        loadInProgress = true
        callback?.onLoading()
        ActorSDKMessenger.messenger().loadMembers(groupId, LIMIT, nextMembers, null).then { slice ->
            callback?.onLoaded()
            nextMembers = slice.next
            // A page with no next cursor marks the end of the list.
            loadedToEnd = nextMembers == null
            loadInProgress = false
            // Pages are appended unsorted; filterMine is applied on this path.
            setMembers(slice.members, clear = false, sort = false)
            // The queue is taken and cleared before any recursive call, so each queued callback
            // runs once, after the final page.
            val pending = pendingLoadAll
            pendingLoadAll = null
            if (loadedToEnd) {
                callback?.onLoadedToEnd()
                if (loadAll) {
                    loadAllCallBack?.invoke()
                }
                pending?.invoke()
            } else if (loadAll || pending != null) {
                loadMore(true) {
                    if (loadAll) {
                        loadAllCallBack?.invoke()
                    }
                    pending?.invoke()
                }
            }
        }.failure {
            // Only the in-flight flag is reset. The cursor stays unchanged, so a later bind or
            // call retries the same page, and queued callbacks stay pending.
            loadInProgress = false
        }
    }

    /**
     * Replaces the list with the given members, sorted.
     */
    private fun setMembers(members: Collection<GroupMember>) {
        setMembers(members, clear = true, sort = true)
    }

    private fun setMembers(members: Collection<GroupMember>, clear: Boolean, sort: Boolean) {
        var sortMembers = members

        if (clear) {
            this.members.clear()
        }

        // The sorted path adds every member; the own-uid filter applies only to the unsorted path.
        if (sort) {
            sortMembers.toTypedArray().apply {
                sortWith { lhs, rhs -> compareMembers(lhs, rhs) }
                this@GroupMemberPickerAdapter.members.addAll(this)
            }
        } else if (filterMine) {
            this.members.addAll(members.filter { member ->
                member.uid != ActorSDKMessenger.myUid()
            })
        } else {
            this.members.addAll(members)
        }

        notifyDataSetChanged()
    }

    /**
     * Administrators come before non-administrators. Otherwise the complete names are compared
     * with String.compareTo, which is case-sensitive, so two administrators are also ordered by
     * name.
     */
    private fun compareMembers(a: GroupMember?, b: GroupMember?): Int {
        if (a!!.isAdministrator && !b!!.isAdministrator) {
            return -1
        }
        if (b!!.isAdministrator && !a.isAdministrator) {
            return 1
        }
        val aUser = ActorSDKMessenger.users().get(a.uid)
        val bUser = ActorSDKMessenger.users().get(b.uid)
        val aName = aUser.completeName.get()
        val bName = bUser.completeName.get()
        return aName.compareTo(bName)
    }

    /**
     * Resets the paging state and clears loaded members before the first request. The current
     * selection is kept.
     */
    fun initLoad(callback: LoadingCallback?) {
        this.callback = callback
        loadedToEnd = false
        loadInProgress = false
        nextMembers = null
        members.clear()
        loadMore()
    }

    /**
     * Copies the list so later changes to the caller's list don't reach the adapter. Null clears
     * the selection.
     */
    fun setSelection(selection: List<Int>?) {
        if (selection != null) {
            this.selection = ArrayList(selection)
        } else {
            this.selection = ArrayList()
        }
    }

    /**
     * While pages remain, this requests a load-all and calls itself again once the last page is
     * in. That second call finds loadedToEnd true and takes the else branch. The promise resolves
     * before the size listener and the redraw run.
     */
    fun selectAll(): Promise<Unit> {
        return Promise({ resolver ->
            if (!loadedToEnd) {
                loadMore(loadAll = true, loadAllCallBack = {
                    selectAll().then {
                        resolver.result(null)
                    }
                })
            } else {
                // The selection becomes the uids of all loaded rows. With filterMine set, the
                // user's own uid is not among them.
                selection.clear()
                selection.addAll(members.map { member ->
                    member.uid
                })
                resolver.result(null)
                onSelectionSizeChanged(selection.size)
                notifyDataSetChanged()
            }
        })
    }

    fun unSelectAll() {
        selection.clear()
        onSelectionSizeChanged(selection.size)
        notifyDataSetChanged()
    }

    /**
     * onLoading fires before each request, onLoaded on each successful page, and onLoadedToEnd
     * after the page that has no next cursor.
     */
    interface LoadingCallback {
        fun onLoading()
        fun onLoaded()
        fun onLoadedToEnd()
    }

    inner class MemberPickerViewHolder(private val groupMemberPickerAdapterBinding: GroupMemberPickerAdapterBinding) : RecyclerView.ViewHolder(groupMemberPickerAdapterBinding.root) {

        /**
         * Each holder mutates its own drawables so tinting them leaves the shared resource
         * drawable unchanged. The owner star is a darker grey than the administrator star.
         */
        private val owner: Drawable
        private val administrator: Drawable
        private val guest: Drawable

        init {
            groupMemberPickerAdapterBinding.avatar.init(Screen.dp(32f), 16f)
            groupMemberPickerAdapterBinding.selected.apply {
                visible(this)
                // A click anywhere on the row toggles the checkbox, which fires the listener set
                // in bind.
                groupMemberPickerAdapterBinding.root.setOnClickListener {
                    toggle()
                }
            }

            groupMemberPickerAdapterBinding.root.context.apply {
                owner = AppCompatResources.getDrawable(this, R.drawable.ic_star)!!.mutate()
                DrawableCompat.setTint(owner, ContextCompat.getColor(this, R.color.grey_600))

                administrator = AppCompatResources.getDrawable(this, R.drawable.ic_star)!!.mutate()
                DrawableCompat.setTint(administrator, ContextCompat.getColor(this, R.color.grey_400))

                guest = AppCompatResources.getDrawable(this, R.drawable.ic_lock)!!.mutate()
                DrawableCompat.setTint(guest, ContextCompat.getColor(this, R.color.grey_400))
            }
        }

        fun bind(data: GroupMember) {
            groupMemberPickerAdapterBinding.apply {
                // The old listener is removed before setting isChecked, so a recycled view does
                // not change the selection for the member it showed before.
                selected.setOnCheckedChangeListener(null)
                selected.isChecked = selection.contains(data.uid)
                selected.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        // The contains check keeps each uid in the list once, so selection.size
                        // counts distinct members.
                        if (!selection.contains(data.uid)) {
                            selection.add(data.uid)
                            onSelectionSizeChanged(selection.size)
                        }
                    } else if (selection.contains(data.uid)) {
                        selection.remove(data.uid)
                        onSelectionSizeChanged(selection.size)
                    }
                }

                val user = ActorSDKMessenger.users().get(data.uid)
                avatar.unbind()
                avatar.bind(user)
                name.text = user?.completeName?.get()

                // Only one badge is shown: owner takes precedence over administrator, and
                // administrator over guest.
                if (ownerId != null && ownerId == data.uid) {
                    adminFlag.setImageDrawable(owner)
                    visible(adminFlag)
                } else if (data.isAdministrator) {
                    adminFlag.setImageDrawable(administrator)
                    visible(adminFlag)
                } else if (data.isGuest) {
                    adminFlag.setImageDrawable(guest)
                    visible(adminFlag)
                } else {
                    gone(adminFlag)
                }

                user?.apply {
                    val peer = Peer.group(groupId)
                    // The position label is shown only when the network module returns non-empty
                    // text for this member in this group.
                    val memberPos = ActorSDKMessenger.messenger().networkModule.getMemberPosition(peer, user.id)
                    posFlag.apply {
                        if (!StringUtil.isNullOrEmpty(memberPos)) {
                            text = memberPos
                            visible(this)
                        } else {
                            gone(this)
                        }
                    }
                }
            }
        }

    }
}
