/*
 * A RecyclerView adapter over a mutable UserVM list, showing each user as an avatar with an
 * optional name and remove button. When canEditMembers is true, one extra "add" cell follows the
 * users. With 3 users the item count is 4, position 3 gets view type 1, and it binds a
 * PlusViewHolder. Avatar, remove and add taps are forwarded to SelectableUserEvents. The list is
 * mutated only through remove here, which keeps the adapter notified.
 */
package im.actor.sdk.util.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterMemberBinding
import im.actor.sdk.databinding.AdapterMemberPlusBinding
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible

class SelectableUsersAdapter(val items: MutableList<UserVM>, private val listener: SelectableUserEvents,
                             private val canEditMembers: Boolean, private val showNames: Boolean) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * indexOf relies on UserVM equality and drops only the first match. Because the add cell sits
     * after all users, a list index equals its adapter position.
     */
    fun remove(userVM: UserVM) {
        val position = items.indexOf(userVM)
        if (position != -1) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * This is valid only for user positions; the add position is past the end of items and would
     * throw.
     */
    fun getMemberId(position: Int): Int = items[position].id

    // The last position holds the "add member" item when members can be edited
    override fun getItemViewType(position: Int): Int {
        // Any other position falls back to the default type 0, which onCreateViewHolder maps to a
        // member cell.
        if (canEditMembers && position == itemCount - 1) return 1
        return super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                val itemBinding = AdapterMemberPlusBinding.inflate(inflater, parent, false)
                itemBinding.root.setOnClickListener {
                    if (canEditMembers) {
                        listener.addMember()
                    }
                }
                PlusViewHolder(itemBinding)
            }
            else -> {
                val adapterMemberBinding = AdapterMemberBinding.inflate(inflater, parent, false)
                adapterMemberBinding.root.background = ActorStyle.tintDrawableColorRes(R.drawable.rounded_32dp_bg, R.color.material_item_background, adapterMemberBinding.root.context)
                ViewHolder(adapterMemberBinding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewHolder -> holder.bind(items[position])
            else -> {
                // The add cell is hidden as invisible rather than gone, so it still takes up its
                // space.
                if (canEditMembers) {
                    holder.itemView.visible()
                } else {
                    holder.itemView.invisible()
                }
            }
        }
    }

    /**
     * Unlike getItemCount, this excludes the add cell.
     */
    fun getUserCount(): Int = items.size

    override fun getItemCount(): Int {
        var count = items.size
        if (canEditMembers) count++
        return count
    }

    inner class ViewHolder(private val adapterMemberBinding: AdapterMemberBinding) : RecyclerView.ViewHolder(adapterMemberBinding.root) {


        /**
         * This runs once per holder, not per bind. Without a remove button, the name's margins are
         * tightened to 4dp start and 8dp end.
         */
        init {
            adapterMemberBinding.avatar.init(Screen.dp(32f), 16f)
            if (!canEditMembers) {
                LayoutUtil.setMargin(adapterMemberBinding.name.layoutParams as ViewGroup.MarginLayoutParams, Screen.dp(4f), 0, Screen.dp(8f), 0)
            }
        }

        fun bind(user: UserVM) {
            with(adapterMemberBinding) {
                // Holders are recycled, so the previous user's avatar binding is cleared before
                // the new one is attached.
                avatar.unbind()
                avatar.bind(user)

                // Listeners are set again on every bind so that they capture the user now shown,
                // not the holder's earlier one.
                avatar.setOnClickListener {
                    listener.onAvatarClick(user)
                }

                name.apply {
                    if (showNames) {
                        // completeName is read once at bind time, so a later name change shows
                        // only after a rebind.
                        text = user.completeName.get()
                        visible()
                    } else {
                        gone()
                    }
                }

                remove.apply {
                    if (canEditMembers) visible() else gone()
                }

                adapterMemberBinding.remove.setOnClickListener {
                    listener.onRemoveClick(user)
                }
            }
        }
    }

    inner class PlusViewHolder(itemBinding: AdapterMemberPlusBinding) : RecyclerView.ViewHolder(itemBinding.root)

    ///////////////////////////////
    // Callbacks
    ///////////////////////////////

    interface SelectableUserEvents {

        fun onRemoveClick(userVM: UserVM)
        fun onAvatarClick(userVM: UserVM)
        fun addMember()
    }
}
