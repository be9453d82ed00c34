/*
 * Shows a group's members in a RecyclerView list, one row per GroupMember. Each row looks up that
 * member's user model and binds the avatar, name, online status and verified badge from it. A
 * single ActorBinder owned by the adapter holds the live bindings, and dispose() releases all of
 * them at once. The owner id is cached from the GroupVM and decides which row gets the owner star.
 * Callers change rows through changeOwnerId, memberRoleChanged and deleteMember rather than by
 * editing the list.
 */
package im.actor.sdk.controllers.group.view

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.GroupMember
import im.actor.core.entity.Peer
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.databinding.FragmentGroupItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

class MembersRVAdapter(
        private val peer: Peer,
        private val groupVM: GroupVM
) : ListAdapter<GroupMember, MembersRVAdapter.MemberViewHolder>(DiffCallback()) {

    /**
     * Both listeners are lateinit, so their setters must run before any row is clicked or
     * long-pressed. Otherwise the row handler throws UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: (GroupMember) -> Unit
    private lateinit var longClickListener: (GroupMember) -> Boolean

    private val binder = ActorBinder()

    /**
     * This is a one-time snapshot taken at construction, and only changeOwnerId updates it. Every
     * admin-flag callback reads it whenever it fires.
     */
    private var ownerId: Int? = groupVM.ownerId.get()

    fun setClickListener(clickListener: (GroupMember) -> Unit) {
        this.clickListener = clickListener
    }

    fun setLongClickListener(longClickListener: (GroupMember) -> Boolean) {
        this.longClickListener = longClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        return MemberViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.fragment_group_item, parent, false))
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)

    }

    /**
     * A position of -1 is ignored, so callers can pass an indexOf result directly.
     */
    fun memberRoleChanged(position: Int) {
        if (position != -1) notifyItemChanged(position)
    }

    fun changeOwnerId(newOwnerId: Int) {
        // Both positions are looked up before ownerId is replaced, because the old row can only be
        // found by the old id. For example, if the owner moves from uid 5 at row 2 to uid 9 at row
        // 0, both rows are refreshed and each one redraws its flag.
        val oldOwnerPos = currentList.indexOfFirst { it.uid == ownerId }
        val newOwnerPos = currentList.indexOfFirst { it.uid == newOwnerId }

        ownerId = newOwnerId

        if(oldOwnerPos != -1) notifyItemChanged(oldOwnerPos)
        if(newOwnerPos != -1) notifyItemChanged(newOwnerPos)
    }

    fun deleteMember(position: Int) {
        // A fresh copy is submitted because ListAdapter diffs the new list against currentList. An
        // out-of-range position makes removeAt throw.
        submitList(currentList.toMutableList().apply { removeAt(position) })
    }

    inner class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = FragmentGroupItemBinding.bind(itemView)
        private val owner: Drawable

        private val administrator: Drawable

        private val guest: Drawable

        /**
         * These bindings belong to the holder, so a recycled row can drop the previous member's
         * subscriptions before it binds the new member.
         */
        private var onlineBinding: ActorBinder.Binding? = null
        private var adminFlagBinding: Array<ActorBinder.Binding?> = arrayOf()

        init {
            val context = itemView.context
            binding.avatar.init(Screen.dp(42f), 18f)

            owner = ActorStyle.tintDrawable(R.drawable.ic_star, ActorStyle.getAccentColor(context), context)
            administrator = ActorStyle.tintDrawableColorRes(R.drawable.ic_star, R.color.grey_400, context)
            guest = ActorStyle.tintDrawableColorRes(R.drawable.ic_lock, R.color.grey_400, context)

            binding.online.typeface = Fonts.light()
        }

        fun bind(data: GroupMember) {
            val vm = ActorSDKMessenger.users()[data.uid]
            ActorSDK.sharedActor().messenger.onUserVisible(data.uid)

            // Unbinding first stops the old user's online updates from writing into this reused
            // view.
            onlineBinding?.let {
                it.unbind()
            }
            onlineBinding = null
            onlineBinding = binder.bindOnline(binding.online, vm)

            binding.avatar.unbind()
            binding.avatar.bind(vm)

            binding.name.text = vm?.completeName?.get()

            // Bind Verified
            val isVerified = vm?.isVerified?.get() ?: false
            val res = ActorStyle.tintDrawable(
                R.drawable.ic_check_decagram_black_18dp,
                ActorStyle.getAccentColor(itemView.context),
                itemView.context
            )

            // In right-to-left layouts the badge goes on the left, and otherwise on the right, so
            // it always follows the name in reading order.
            if (LayoutUtil.isRTL()) {
                binding.name.setCompoundDrawablesWithIntrinsicBounds(if (isVerified) res else null, null, null, null)
            } else {
                binding.name.setCompoundDrawablesWithIntrinsicBounds(null, null, if (isVerified) res else null, null)
            }

            // Bind admin flags
            for (item in adminFlagBinding) item?.unbind()
            // The flags are checked in priority order: owner star, then admin star, then guest
            // lock. The owner and admin stars need view or edit rights, but the lock does not. For
            // example, an administrator who is also a guest shows the lock when the viewer cannot
            // see admins.
            adminFlagBinding = binder.bindDisposable(groupVM.isCanViewAdmins, groupVM.isCanEditAdmins) { canViewAdmins: Boolean, canEditAdmin: Boolean ->
                val canViewAdm = canViewAdmins || canEditAdmin

                if (ownerId != null && ownerId == data.uid && canViewAdm) {
                    binding.adminFlag.setImageDrawable(owner)
                    binding.adminFlag.visibility = View.VISIBLE
                } else if (data.isAdministrator && canViewAdm) {
                    binding.adminFlag.setImageDrawable(administrator)
                    binding.adminFlag.visibility = View.VISIBLE
                } else if (data.isGuest) {
                    binding.adminFlag.setImageDrawable(guest)
                    binding.adminFlag.visibility = View.VISIBLE

                } else {
                    binding.adminFlag.visibility = View.GONE
                }
            }

            // Roles
            val memberPosition = ActorSDKMessenger.messenger().networkModule.getMemberPosition(peer, vm.id)
            // The label is hidden when the position is null or empty.
            if (!StringUtil.isNullOrEmpty(memberPosition)) {
                binding.posFlag.text = memberPosition
                binding.posFlag.visibility = View.VISIBLE
            } else {
                binding.posFlag.visibility = View.GONE
            }

            // Each lambda captures this bind's member, so rebinding the row replaces the old
            // handlers.
            itemView.setOnClickListener { clickListener.invoke(data) }
            itemView.setOnLongClickListener { longClickListener.invoke(data) }
        }
    }

    class DiffCallback: DiffUtil.ItemCallback<GroupMember>() {
        override fun areItemsTheSame(oldItem: GroupMember, newItem: GroupMember): Boolean {
            return oldItem.uid == newItem.uid
        }

        /**
         * Name, avatar and online state are not compared because those come from the live user
         * bindings, not from GroupMember.
         */
        override fun areContentsTheSame(oldItem: GroupMember, newItem: GroupMember): Boolean {
            return oldItem.uid == newItem.uid
                    && oldItem.inviteDate == newItem.inviteDate
                    && oldItem.inviterUid == newItem.inviterUid
                    && oldItem.isAdministrator == newItem.isAdministrator
                    && oldItem.isGuest == newItem.isGuest
        }
    }

    fun dispose() {
        // Every row binding was made through this shared binder, so this one call releases them
        // all.
        binder.unbindAll()
    }
}
