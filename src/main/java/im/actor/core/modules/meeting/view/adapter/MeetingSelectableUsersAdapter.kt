/*
 * Lists meeting members as one flat sequence: registered users first, then guest users, then an
 * add-member item at the end when canEditMembers is true. getItem maps a position to a user or a
 * guest by offsetting with users.size. getItemViewType and onBindViewHolder both rely on that
 * mapping. Clicks on avatars, remove icons and the add item are passed to SelectableUserEvents.
 * remove deletes from the matching list and reports the removal at that entry's flattened
 * position.
 */
package im.actor.core.modules.meeting.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.meeting.storage.GuestUserModel
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterGuestMemberBinding
import im.actor.sdk.databinding.AdapterMemberBinding
import im.actor.sdk.databinding.AdapterMemberPlusBinding
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible

class MeetingSelectableUsersAdapter(
        val users: MutableList<UserVM>,
        val guestUsers: MutableList<GuestUserModel>,
        private val listener: SelectableUserEvents,
        private val canEditMembers: Boolean,
        private val showNames: Boolean
) : RecyclerView.Adapter<MeetingSelectableUsersAdapter.ViewHolder<*>>() {

    /**
     * Example with 3 users and 2 guests: positions 0 to 2 return users[0..2], 3 returns
     * guestUsers[0] and 4 returns guestUsers[1]. The add item's position, 5, would fail here, so
     * callers must handle it first.
     */
    private fun getItem(position: Int): Any {
        return if (position >= users.size) {
            guestUsers[position - users.size]
        } else {
            users[position]
        }
    }

    /**
     * Picks the private overload by runtime type. A model of any other type is ignored.
     */
    fun remove(model: Any) {
        when (model) {
            is UserVM -> remove(model)
            is GuestUserModel -> remove(model)
        }
    }

    /**
     * indexOf matches by equals. A user's list index is also its adapter position because users
     * come first.
     */
    private fun remove(userVM: UserVM) {
        val position = users.indexOf(userVM)
        if (position != -1) {
            users.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    private fun remove(guestUser: GuestUserModel) {
        val position = guestUsers.indexOf(guestUser)
        if (position != -1) {
            guestUsers.removeAt(position)
            // Guests sit after all users. Example: with 3 users, guest index 1 is reported as
            // adapter position 4.
            notifyItemRemoved(users.size + position)
        }
    }

    /**
     * Each holder is typed by its model. onBindViewHolder casts the item to match the holder it
     * was given.
     */
    abstract class ViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {

        abstract fun bind(model: T)
    }

    inner class UserViewHolder(private val binding: AdapterMemberBinding) : ViewHolder<UserVM>(binding.root) {

        init {
            binding.root.background = ActorStyle.tintDrawableColorRes(R.drawable.rounded_32dp_bg,
                    R.color.material_item_background, binding.root.context)
            binding.avatar.init(Screen.dp(32f), 16f)
            // Without the remove icon, the name's margins are set to 4dp, 0, 8dp, 0 to fit the
            // narrower row.
            if (!canEditMembers) {
                (binding.name.layoutParams as ViewGroup.MarginLayoutParams).also {
                    LayoutUtil.setMargin(
                            it,
                            Screen.dp(4f),
                            0,
                            Screen.dp(8f),
                            0
                    )
                }
            }
        }

        override fun bind(model: UserVM) {
            // The holder may be recycled from another user, so the avatar is unbound before
            // binding the new model.
            binding.avatar.unbind()
            binding.avatar.bind(model)
            binding.avatar.setOnClickListener {
                listener.onAvatarClick(model)
            }

            binding.name.apply {
                if (showNames) {
                    text = model.completeName.get()
                    visible()
                } else {
                    gone()
                }
            }

            binding.remove.apply {
                if (canEditMembers) {
                    visible()
                } else {
                    gone()
                }

                // The listener is attached even when the icon is gone. A gone view receives no
                // taps.
                setOnClickListener {
                    listener.onRemoveClick(model)
                }
            }
        }
    }

    inner class GuestUserViewHolder(private val binding: AdapterGuestMemberBinding) : ViewHolder<GuestUserModel>(binding.root) {

        init {
            binding.root.background = ActorStyle.tintDrawableColorRes(R.drawable.rounded_32dp_bg,
                R.color.material_item_background, binding.root.context)

            if (!canEditMembers) {
                (binding.guestUserNameTV.layoutParams as ViewGroup.MarginLayoutParams).also {
                    LayoutUtil.setMargin(
                        it,
                        Screen.dp(4f),
                        0,
                        Screen.dp(8f),
                        0
                    )
                }
            }
        }

        override fun bind(model: GuestUserModel) {
            binding.guestUserNameTV.apply {
                if (showNames) {
                    text = model.name
                    visible()
                } else {
                    gone()
                }
            }

            binding.guestUserRemoveIV.apply {
                if (canEditMembers) {
                    visible()
                } else {
                    gone()
                }

                setOnClickListener {
                    listener.onRemoveClick(model)
                }
            }
        }
    }

    /**
     * The Boolean model controls both whether the add item is enabled and whether it shows.
     * invisible, unlike gone, keeps its space in the layout.
     */
    inner class PlusViewHolder(private val binding: AdapterMemberPlusBinding) : ViewHolder<Boolean>(binding.root) {

        override fun bind(model: Boolean) {
            binding.root.apply {
                isEnabled = model
                setOnClickListener {
                    listener.addMember()
                }

                if (model) {
                    visible()
                } else {
                    invisible()
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // When members can be edited, the last position holds the add-member item
        return when {
            // This check must run before getItem, because at the last position getItem would index
            // past guestUsers.
            canEditMembers && position == itemCount - 1 -> ItemType.PLUS.ordinal
            getItem(position) is UserVM -> ItemType.USER.ordinal
            getItem(position) is GuestUserModel -> ItemType.GUEST_USER.ordinal
            else -> throw Exception("Invalid User Type")
        }
    }

    /**
     * viewType is the ItemType ordinal returned by getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<*> {
        return when (viewType) {
            ItemType.USER.ordinal -> UserViewHolder(AdapterMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            ItemType.GUEST_USER.ordinal -> GuestUserViewHolder(AdapterGuestMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            ItemType.PLUS.ordinal -> PlusViewHolder(AdapterMemberPlusBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> throw Exception("Invalid User Type")
        }
    }

    /**
     * The add item is bound with canEditMembers. It only exists when that flag is true.
     */
    override fun onBindViewHolder(holder: ViewHolder<*>, position: Int) {
        when (holder) {
            is UserViewHolder -> holder.bind(getItem(position) as UserVM)

            is GuestUserViewHolder -> holder.bind(getItem(position) as GuestUserModel)

            is PlusViewHolder -> holder.bind(canEditMembers)
        }
    }

    /**
     * Example: 3 users and 2 guests give 6 when members are editable and 5 otherwise.
     */
    override fun getItemCount(): Int {
        return if (canEditMembers) users.size + guestUsers.size + 1
        else users.size + guestUsers.size
    }

    /**
     * Counts members only, never the add item.
     */
    fun getUserCount(): Int {
        return  users.size + guestUsers.size
    }

    /**
     * onRemoveClick receives either a UserVM or a GuestUserModel, the same types that remove(Any)
     * accepts.
     */
    interface SelectableUserEvents {

        fun onRemoveClick(user: Any)

        fun onAvatarClick(userVM: UserVM)

        fun addMember()
    }

    /**
     * Ordinals serve as view type ids on both the creating and the typing side, so adding or
     * reordering entries keeps the two in step.
     */
    enum class ItemType {
        USER,
        GUEST_USER,
        PLUS
    }
}
