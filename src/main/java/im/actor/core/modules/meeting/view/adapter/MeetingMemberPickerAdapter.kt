/*
 * Lists guest users first and then the members of one peer as checkable rows, and keeps what is
 * ticked in two shared lists: member uids and guest randomIds. Both holder types write to these
 * lists and report the combined count through onSelectionSizeChanged. Members arrive in pages of
 * LIMIT from loadMembers, chained by a next token; the first page comes from initLoad and later
 * pages from binding rows near the end. Guests are handed over whole through setGuestUsers.
 * selectAll pages to the end before ticking every row, and loadInProgress serialises all requests.
 */
package im.actor.core.modules.meeting.view.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.GroupMember
import im.actor.core.entity.Peer
import im.actor.core.modules.meeting.storage.GuestUserModel
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromiseFunc
import im.actor.sdk.R
import im.actor.sdk.databinding.GroupMemberPickerAdapterBinding
import im.actor.sdk.databinding.MeetingGuestUserPickerAdapterItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.avatar.AvatarView

/**
 * ownerId is the uid that gets the owner star. onSelectionSizeChanged receives the number of
 * selected members plus guests after each change.
 */
class MeetingMemberPickerAdapter(
    private val peer: Peer,
    private var ownerId: Int?,
    private var onSelectionSizeChanged: (Int) -> Unit
) :
    RecyclerView.Adapter<MeetingMemberPickerAdapter.ViewHolder<*>>() {

    /**
     * The paging code calls onLoading before each request and onLoaded when it succeeds or fails.
     * It calls onLoadedToEnd only after a page with no next token.
     */
    interface LoadingCallback {
        fun onLoading()

        fun onLoaded()

        fun onLoadedToEnd()
    }

    /**
     * The ordinals double as RecyclerView view type ids in getItemViewType and onCreateViewHolder.
     */
    enum class UserType {
        USER, GUEST
    }

    abstract class ViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(model: T)
    }

    /**
     * Shows one member with avatar, name, a role icon and a position label. Ticking its checkbox
     * adds the uid to selectionUsers or removes it.
     */
    inner class UserViewHolder(
        private val binding: GroupMemberPickerAdapterBinding
    ) : ViewHolder<GroupMember>(binding.root) {
        private var owner: Drawable
        private var administrator: Drawable
        private var guest: Drawable

        private var avatarView: AvatarView? = null

        init {
            avatarView = binding.avatar
            avatarView?.init(Screen.dp(32f), 16f)
            val selected = binding.selected
            visible(selected)
            // Tapping anywhere on the row toggles the checkbox, which fires the listener that bind
            // installed.
            itemView.setOnClickListener {
                selected.toggle()
            }
            // mutate gives this holder its own drawable state, so the tint does not reach other
            // uses of the same resource. The star serves both owner and administrator, told apart
            // only by shade.
            owner = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_star)!!.mutate()
            DrawableCompat.setTint(
                owner,
                ContextCompat.getColor(itemView.context, R.color.grey_600)
            )

            administrator = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_star)!!.mutate()
            DrawableCompat.setTint(
                administrator,
                ContextCompat.getColor(itemView.context, R.color.grey_400)
            )
            guest = AppCompatResources.getDrawable(itemView.context, R.drawable.ic_lock)!!.mutate()
            DrawableCompat.setTint(
                guest,
                ContextCompat.getColor(itemView.context, R.color.grey_400)
            )
        }

        override fun bind(model: GroupMember) {
            binding.run {
                val selected = this.selected
                // The listener is removed before isChecked is set because a recycled holder still
                // carries the previous member's listener. Setting the state with it attached would
                // change the selection for that member.
                selected.setOnCheckedChangeListener(null)
                selected.isChecked = selectionUsers.contains(model.uid)
                selected.setOnCheckedChangeListener { _, checked ->
                    if (checked) {
                        // The contains checks keep uids unique and skip the size callback when the
                        // state does not really change.
                        if (!selectionUsers.contains(model.uid)) {
                            selectionUsers.add(model.uid)
                            onSelectionSizeChanged(selectionUsers.size + selectionGuestUsers.size)
                        }
                    } else {
                        if (selectionUsers.contains(model.uid)) {
                            selectionUsers.remove(model.uid)
                            onSelectionSizeChanged(selectionUsers.size + selectionGuestUsers.size)
                        }
                    }
                }

                // The user view model may be null, in which case the name is set to null.
                val vm = ActorSDKMessenger.users().get(model.uid)
                avatarView?.unbind()
                avatarView?.bind(vm)

                this.name.text = vm?.completeName?.get()

                val adminFlag = this.adminFlag
                // Only one icon is shown, chosen in this order: owner before administrator before
                // guest. An administrator who is also a guest shows the administrator star.
                if (ownerId != null && ownerId == model.uid) {
                    adminFlag.setImageDrawable(owner)
                    visible(adminFlag)
                } else if (model.isAdministrator) {
                    adminFlag.setImageDrawable(administrator)
                    visible(adminFlag)
                } else if (model.isGuest) {
                    adminFlag.setImageDrawable(guest)
                    visible(adminFlag)
                } else {
                    gone(adminFlag)
                }

                if (vm != null) {
                    // The position text comes from the network module for this peer. It is hidden
                    // when null or empty.
                    val pos = ActorSDKMessenger.messenger().networkModule.getMemberPosition(peer, vm.id)
                    val posFlag = this.posFlag
                    if (!pos.isNullOrEmpty()) {
                        posFlag.text = pos
                        visible(posFlag)
                    } else {
                        gone(posFlag)
                    }
                }
            }
        }
    }

    /**
     * Shows one guest by name, with selection keyed by randomId rather than uid.
     */
    inner class GuestUserViewHolder(
        private val binding: MeetingGuestUserPickerAdapterItemBinding
    ) : ViewHolder<GuestUserModel>(binding.root) {
        init {
            binding.root.setOnClickListener {
                binding.guestUserItemCB.toggle()
            }
        }
        override fun bind(model: GuestUserModel) {
            binding.run {
                val selectedCB = this.guestUserItemCB
                selectedCB.setOnCheckedChangeListener(null)
                selectedCB.isChecked = selectionGuestUsers.contains(model.randomId)
                selectedCB.setOnCheckedChangeListener { _, checked ->
                    if (checked) {
                        if (!selectionGuestUsers.contains(model.randomId)) {
                            selectionGuestUsers.add(model.randomId)
                            onSelectionSizeChanged(selectionUsers.size + selectionGuestUsers.size)
                        }
                    } else {
                        if (selectionGuestUsers.contains(model.randomId)) {
                            selectionGuestUsers.remove(model.randomId)
                            onSelectionSizeChanged(selectionUsers.size + selectionGuestUsers.size)
                        }
                    }
                }
                this.guestUserNameTV.text = model.name
            }
        }
    }

    /**
     * users keeps the order in which pages arrived, since setUsers is called with sort false when
     * paging.
     */
    private val users: ArrayList<GroupMember> = arrayListOf()
    private var guestUsers: ArrayList<GuestUserModel> = arrayListOf()
    /**
     * LOAD_GAP is how many rows from the end of the loaded members binding starts the next
     * request. LIMIT is the page size asked of the server.
     */
    private val LOAD_GAP = 10
    private val LIMIT = 20

    var selectionUsers = arrayListOf<Int>()
    var selectionGuestUsers: ArrayList<Long> = arrayListOf()

    /**
     * nextMembers is the paging token sent with each request. A null token means either nothing
     * has been loaded yet or the list is complete, and loadedToEnd tells the two apart.
     */
    private var nextMembers: ByteArray? = null
    private var loadInProgress = false
    /**
     * pendingSelectAll holds a select-all completion that arrived while a request was running. It
     * is run or chained once that request finishes.
     */
    private var pendingSelectAll: (() -> Unit)? = null
    private var callback: LoadingCallback? = null

    var loadedToEnd = false

    override fun getItemCount() = users.size + guestUsers.size

    // Guest users are listed first, followed by group members
    private fun getItem(position: Int): Any? {
        // With 3 guests, position 2 is guestUsers[2] and position 4 is users[1].
        if (position < guestUsers.size) {
            return guestUsers[position]
        } else {
            return users[position - guestUsers.size]
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        if (item is GroupMember) {
            return UserType.USER.ordinal
        } else if (item is GuestUserModel){
            return UserType.GUEST.ordinal
        } else {
            // getItem only ever returns the two known types, so reaching this branch means an
            // unexpected item.
            throw Exception("Invalid User Type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<*> {
        return if (viewType == UserType.USER.ordinal) {
            UserViewHolder(
                GroupMemberPickerAdapterBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        } else if (viewType == UserType.GUEST.ordinal) {
            GuestUserViewHolder(
                MeetingGuestUserPickerAdapterItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        } else {
            throw Exception("Invalid User Type")
        }
    }

    override fun onBindViewHolder(holder: ViewHolder<*>, position: Int) {
        if (holder is UserViewHolder) {
            holder.bind(getItem(position) as GroupMember)
        } else if (holder is GuestUserViewHolder){
            holder.bind(getItem(position) as GuestUserModel)
        }

        // Fires when the bound row, offset by the guest count, is within LOAD_GAP of the loaded
        // members' end. With no guests and 20 users it fires from position 10; with 5 guests and
        // 20 users it fires from position 15.
        if (position - guestUsers.size >= users.size - LOAD_GAP) {
            loadMore()
        }
    }

    /**
     * With all = true this chains page requests until the server returns no next token, then runs
     * callback; a failed request also runs it. The callback runs only in that mode. The
     * loadInProgress flag makes overlapping calls return without doing anything, except that a
     * call with all = true is held until the running request finishes.
     */
    private fun loadMore(all: Boolean = false, callback: (() -> Unit)? = null) {
        // The completion is only recorded here. The check below then skips a new request, and the
        // running request picks up the completion when it finishes.
        if (all && loadInProgress) {
            pendingSelectAll = callback
        }
        if (!loadInProgress && !loadedToEnd) {
            loadInProgress = true
            this.callback?.onLoading()
            // The page is requested by peerId with the current token.
            ActorSDKMessenger.messenger().loadMembers(peer.peerId, LIMIT, nextMembers, null)
                .then { slice ->
                    this.callback?.onLoaded()
                    nextMembers = slice.next
                    loadedToEnd = nextMembers == null
                    loadInProgress = false
                    // Pages are appended unsorted and without clearing, so earlier rows keep their
                    // positions.
                    setUsers(slice.members, false, false)
                    // The pending completion is read and cleared before branching, so it is handed
                    // on exactly once.
                    val pending = pendingSelectAll
                    pendingSelectAll = null
                    if (loadedToEnd) {
                        this.callback?.onLoadedToEnd()
                        if (all && callback != null) {
                            callback()
                        }
                        pending?.invoke()
                    } else {
                        if (all) {
                            // Chaining with all = true keeps the same completion until a page
                            // without a token arrives.
                            loadMore(true, callback)
                        }
                        if (pending != null) {
                            // If both chains are active, the first loadMore(true) above has
                            // already set loadInProgress. This call therefore only parks pending
                            // in pendingSelectAll until that request ends.
                            loadMore(true, pending)
                        }
                    }
                }
                .failure {
                    this.callback?.onLoaded()
                    // loadedToEnd is left unchanged, so a later bind near the end tries the same
                    // token again. Waiting completions still run, so selectAll resolves over
                    // whatever was loaded.
                    loadInProgress = false
                    val pending = pendingSelectAll
                    pendingSelectAll = null
                    if (all && callback != null) {
                        callback()
                    }
                    pending?.invoke()
                }
        }
    }

    private fun setUsers(users: Collection<GroupMember>) {
        // Replaces the whole member list and sorts it.
        setUsers(users, true, true)
    }

    private fun setUsers(
        users: Collection<GroupMember>, clear: Boolean, sort: Boolean
    ) {
        if (clear) {
            val size = this.users.size
            this.users.clear()
            notifyItemRangeRemoved(0, size)
        }

        if (sort) {
            // Administrators come first, then everyone is ordered by complete name. Both users
            // must already be in the users store, or the non-null assertion throws.
            this.users.addAll(users.sortedWith(object : Comparator<GroupMember> {
                override fun compare(first: GroupMember, second: GroupMember): Int {
                    if (first.isAdministrator && !second.isAdministrator) {
                        return -1
                    }
                    if (second.isAdministrator && !first.isAdministrator) {
                        return 1
                    }

                    val firstUserVM = ActorSDKMessenger.users().get(first.uid)!!
                    val seconderUserVM = ActorSDKMessenger.users().get(second.uid)!!

                    val firstName = firstUserVM.completeName.get()
                    val secondName = seconderUserVM.completeName.get()

                    return firstName.compareTo(secondName)
                }
            }))
        } else {
            this.users.addAll(users)
        }

        if (clear) {
            // Inside this method, users is the parameter, so the counts describe only the rows
            // just added.
            notifyItemRangeInserted(guestUsers.size, users.size)
        } else {
            // The appended rows are the last users.size items. For example, with 5 guests, 20 rows
            // already loaded and 20 new ones, itemCount is 45 and the insert starts at 25 with a
            // count of 20.
            notifyItemRangeInserted(itemCount - users.size, users.size)
        }
    }

    /**
     * Guests always occupy the first rows, so replacing them shifts every member row by the change
     * in guest count.
     */
    fun setGuestUsers(guestUsers: List<GuestUserModel>) {
        val size = this.guestUsers.size
        this.guestUsers.clear()
        notifyItemRangeRemoved(0, size)
        this.guestUsers.addAll(guestUsers)
        notifyItemRangeInserted(0, guestUsers.size)
    }

    /**
     * The loading callback is stored here, and the first page is requested with whatever token
     * nextMembers still holds.
     */
    fun initLoad(callback: LoadingCallback) {
        this.callback = callback
        loadedToEnd = false
        loadInProgress = false
        users.clear()
        loadMore()
    }

    /**
     * The returned promise resolves once the selection holds every loaded member and guest. If
     * members are still missing, it first pages to the end, or stops at a failed request.
     */
    fun selectAll(): Promise<Unit> {
        return Promise(PromiseFunc { resolver ->
            if (!loadedToEnd) {
                // The block runs as the all-mode completion from loadMore, on success at the end
                // or on failure. It may also run as a parked completion when another request was
                // already running.
                loadMore(true) {
                    selectionUsers.clear()
                    selectionGuestUsers.clear()
                    selectionUsers.addAll(users.map { it.uid })
                    selectionGuestUsers.addAll(guestUsers.map { it.randomId })
                    resolver.result(Unit)
                    onSelectionSizeChanged(selectionUsers.size + selectionGuestUsers.size)
                    notifyDataSetChanged()
                }
            } else {
                selectionUsers.clear()
                selectionGuestUsers.clear()
                selectionUsers.addAll(users.map { it.uid })
                selectionGuestUsers.addAll(guestUsers.map { it.randomId })
                resolver.result(null)
                onSelectionSizeChanged(selectionUsers.size + selectionGuestUsers.size)
                notifyDataSetChanged()
            }
        })
    }

    fun unSelectAll() {
        selectionUsers.clear()
        selectionGuestUsers.clear()
        // Both lists are empty at this point, so the count passed is 0. notifyDataSetChanged then
        // rebinds every row to clear its checkbox.
        onSelectionSizeChanged(0)
        notifyDataSetChanged()
    }

}
