/*
 * Shows a checkable list of group members for choosing senders, loading members page by page from
 * the messenger and keeping only uids listed in senderMembers. initLoad resets paging state and
 * starts loadMore, whose promise result is filtered and handed to setMembers, which appends to the
 * backing list and redraws. Each view holder binds one member, reading and writing the shared
 * selection list and reporting its size through onSelectionSizeChanged. LoadingCallback hears when
 * a page request starts, when it finishes and when the last page has arrived.
 */
package im.actor.core.modules.form.view.adapter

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
import java.util.Arrays

/**
 * When ownerId is null, no row gets the owner badge.
 */
class SenderMemberPickerAdapter(
        private val groupId: Int,
        private val ownerId: Int?,
        private val senderMembers: List<Int> = arrayListOf(),
        private val filterMine: Boolean = false,
        private val onSelectionSizeChanged: (Int) -> Unit
)
    : RecyclerView.Adapter<SenderMemberPickerAdapter.MemberPickerViewHolder>() {

    /**
     * Number of members asked for in each loadMembers request.
     */
    private val LIMIT = 20

    private val members = ArrayList<GroupMember>()
    /**
     * Set while a page request is pending, so loadMore never starts a second request at the same
     * time.
     */
    private var loadInProgress = false
    var loadedToEnd = false
    /**
     * Paging cursor returned with each page; null on the first request asks for the first page,
     * and null after a page means there are no more.
     */
    private var nextMembers: ByteArray? = null
    private var callback: LoadingCallback? = null

    /**
     * Uids currently checked, shared by every view holder; outside code can only replace it
     * through setSelection.
     */
    var selection: ArrayList<Int> = arrayListOf()
        private set

    override fun getItemCount(): Int {
        return members.size
    }

    private fun getItem(position: Int): GroupMember {
        return members[position]
    }

    override fun onBindViewHolder(holder: MemberPickerViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberPickerViewHolder {
        val binding = GroupMemberPickerAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MemberPickerViewHolder(binding)
    }

    /**
     * Clears the rows and paging flags before asking for the first page; the given callback
     * replaces any earlier one.
     */
    fun initLoad(callback: LoadingCallback?) {
        this.callback = callback
        loadedToEnd = false
        loadInProgress = false
        members.clear()
        loadMore()
    }

    fun setSelection(selection: List<Int>?) {
        // The list is copied, so later changes to the caller's list do not touch the selection;
        // null gives an empty selection.
        this.selection = if (selection != null) ArrayList(selection) else ArrayList()
    }

    /**
     * Selects only the rows loaded so far; the promise resolves before the size listener fires and
     * the list redraws.
     */
    fun selectAll(): Promise<Unit> {

        return Promise<Unit> {
            selection.clear()
            selection.addAll(members.map { it.uid })
            it.result(null)
            onSelectionSizeChanged(selection.size)
            notifyDataSetChanged()
        }
    }

    fun unSelectAll() {
        selection.clear()
        onSelectionSizeChanged(selection.size)
        notifyDataSetChanged()
    }

    /**
     * With clear false, rows are appended to what is already shown, so each loaded page adds to
     * the list.
     */
    private fun setMembers(members: Collection<GroupMember>, filterNotMemberUser: List<Int>, clear: Boolean, sort: Boolean) {
        if (clear) {
            this.members.clear()
        }
        val list = members.toMutableList()
        // Extra uids get a GroupMember with zero fields and false flags, so they show no admin or
        // guest badge unless they match ownerId.
        list.addAll(filterNotMemberUser.map { GroupMember(it, 0, 0, false, false) })
        // filterMine is checked only in the unsorted branch; the sorted branch keeps every row.
        if (sort) {
            var sorted = list.toTypedArray()
            Arrays.sort(sorted) { a, b ->
                compareMembers(a, b)
            }

            this.members.addAll(sorted)
        } else {
            if (filterMine) {
                this.members.addAll(list.filter { it.uid != ActorSDKMessenger.myUid() })
            } else {
                this.members.addAll(list)
            }
        }
        notifyDataSetChanged()
    }

    // Administrators first, then by complete name
    private fun compareMembers(a: GroupMember, b: GroupMember): Int {
        if (a.isAdministrator && !b.isAdministrator) {
            return -1
        }
        if (b.isAdministrator && !a.isAdministrator) {
            return 1
        }

        // The !! throws if a user has no complete name loaded.
        val aUserName = ActorSDKMessenger.users().get(a.uid).completeName.get()!!
        val bUserName = ActorSDKMessenger.users().get(b.uid).completeName.get()!!
        return aUserName.compareTo(bUserName)
    }

    private fun loadMore(loadAll: Boolean = false, loadAllCallBack: (() -> Unit)? = null) {
        // Calls made while a request is pending or after the last page return at once.
        if (loadInProgress || loadedToEnd) {
            return
        }
        loadInProgress = true
        callback?.onLoading()
        val promise = ActorSDKMessenger.messenger().loadMembers(groupId, LIMIT, nextMembers, null)
        promise.then {
            callback?.onLoaded()
            nextMembers = it.next
            val oldMembers = it.members

            // The page is treated as the last one when the server sends no cursor.
            loadedToEnd = nextMembers == null
            loadInProgress = false

            // Example: senderMembers [1, 2, 3] and a page with uids 1 and 5 keep member 1 and add
            // 2 and 3 as plain rows.
            val senderMembers = oldMembers.toSet().filter { this.senderMembers.contains(it.uid) }
            // Sender uids not returned by the server are added as plain members
            val notMemberUsers = this.senderMembers.minus(senderMembers.map { it.uid }.toSet())

            setMembers(senderMembers, notMemberUsers, false, false)
            if (loadedToEnd) {
                callback?.onLoadedToEnd()
                // With loadAll, pages are requested one after another until the cursor is null,
                // then loadAllCallBack runs once.
                if (loadAll && loadAllCallBack != null) {
                    loadAllCallBack()
                }
            } else {
                if (loadAll) {
                    loadMore(true, loadAllCallBack)
                }
            }
        }
        // The cursor is left unchanged, so the next loadMore asks for the same page again.
        promise.failure {
            loadInProgress = false
            callback?.onLoaded()
        }
    }


    inner class MemberPickerViewHolder(private val groupMemberPickerAdapterBinding: GroupMemberPickerAdapterBinding) : RecyclerView.ViewHolder(groupMemberPickerAdapterBinding.root) {
        private var owner: Drawable
        private var administrator: Drawable
        private var guest: Drawable

        init {
            groupMemberPickerAdapterBinding.avatar.init(Screen.dp(32f), 16f)

            val selected = groupMemberPickerAdapterBinding.selected
            selected.visible()
            // A row tap toggles the checkbox, which fires the listener set in bind.
            itemView.setOnClickListener { selected.toggle() }
            // mutate gives this holder its own drawable state, so the tint does not change other
            // users of the same icon.
            owner = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_star)!!.mutate()
            DrawableCompat.setTint(owner, ContextCompat.getColor(itemView.context, R.color.grey_600))
            administrator = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_star)!!.mutate()
            DrawableCompat.setTint(administrator, ContextCompat.getColor(itemView.context, R.color.grey_400))
            guest = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_lock)!!.mutate()
            DrawableCompat.setTint(guest, ContextCompat.getColor(itemView.context, R.color.grey_400))
        }

        fun bind(data: GroupMember) {
            val selected = groupMemberPickerAdapterBinding.selected
            // The old listener belongs to the member this recycled holder showed before; removing
            // it keeps setting isChecked from changing that member's selection.
            selected.setOnCheckedChangeListener(null)
            selected.isChecked = selection.contains(data.uid)
            selected.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    // The contains checks keep uids unique and report the size only when the
                    // selection really changes.
                    if (!selection.contains(data.uid)) {
                        selection.add(data.uid)
                        onSelectionSizeChanged(selection.size)
                    }
                } else {
                    if (selection.contains(data.uid)) {
                        selection.remove(data.uid)
                        onSelectionSizeChanged(selection.size)
                    }
                }
            }

            val vm = ActorSDKMessenger.users().get(data.uid)
            groupMemberPickerAdapterBinding.avatar.unbind()
            groupMemberPickerAdapterBinding.avatar.bind(vm)
            groupMemberPickerAdapterBinding.name.text = vm?.completeName?.get()

            val adminFlag = this.groupMemberPickerAdapterBinding.adminFlag
            // Badge priority: owner star first, then administrator star, then guest lock,
            // otherwise hidden.
            if (ownerId != null && ownerId == data.uid) {
                adminFlag.setImageDrawable(owner)
                adminFlag.visible()
            } else {
                if (data.isAdministrator) {
                    adminFlag.setImageDrawable(administrator)
                    adminFlag.visible()
                } else if (data.isGuest) {
                    adminFlag.setImageDrawable(guest)
                    adminFlag.visible()
                } else {
                    adminFlag.gone()
                }
            }
            vm?.let { user ->
                val peer = Peer.group(groupId)
                // The position label is updated only when the user lookup returns a value.
                val position = ActorSDKMessenger.messenger().networkModule.getMemberPosition(peer, user.id)
                val posFlag = this.groupMemberPickerAdapterBinding.posFlag

                if (!StringUtil.isNullOrEmpty(position)) {
                    posFlag.text = position
                    posFlag.visible()
                } else {
                    posFlag.gone()
                }
            }
        }
    }

    /**
     * onLoading runs when a request starts; onLoaded runs on success or failure; onLoadedToEnd
     * follows onLoaded when no cursor comes back.
     */
    interface LoadingCallback {
        fun onLoaded()
        fun onLoading()
        fun onLoadedToEnd()
    }
}
