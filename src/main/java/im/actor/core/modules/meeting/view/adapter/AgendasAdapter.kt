/*
 * Shows a meeting's agenda items as draggable rows and, when editable, saves a new order one item
 * at a time. Rows come from setItemList. The guest list comes from allGuestUsers, and setting it
 * rebinds every row, because attendee names are looked up in it while binding. After a drag,
 * onItemDragEnded gives the moved item a key from sortKeyBetween, based on the items now beside
 * it, and sends only that item to the meeting module; all other items keep their keys. The
 * companion's row builder, key helper and attendee text are also used by DecisionsAdapter.
 */
package im.actor.core.modules.meeting.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.entity.Peer
import im.actor.core.modules.meeting.entity.Agenda
import im.actor.core.modules.meeting.storage.AgendaModel
import im.actor.core.modules.meeting.storage.GuestUserModel
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen

/**
 * A meeting's agenda items in their order: title, duration and attendees. When editable, an item
 * dragged to a new place gets a sort key between its new neighbours and is sent as updated.
 */
class AgendasAdapter(
    private val peer: Peer,
    private val isEditable: Boolean,
    private val onClick: (AgendaModel) -> Unit
) : DragItemAdapter<AgendaModel, AgendasAdapter.ViewHolder>(), DragListView.DragListListener,
    DragListView.DragListCallback {

    /**
     * The generated setter is renamed so its JVM name does not clash with setAllGuestUsers below,
     * which does the same job for Java callers.
     */
    @set:JvmName("putAllGuestUsers")
    var allGuestUsers: List<GuestUserModel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setAllGuestUsers(guestUsers: List<GuestUserModel>) {
        allGuestUsers = guestUsers
    }

    init {
        // Starts with an empty mutable list, so binding and drag callbacks have a list before
        // setItemList is first called.
        itemList = ArrayList()
    }

    override fun setItemList(itemList: List<AgendaModel>) {
        // Keeps a copy, so moves made during a drag change this list and not the caller's.
        super.setItemList(ArrayList(itemList))
    }

    /**
     * The item's randomId is the stable id the drag list uses to follow a row while it moves.
     */
    override fun getUniqueItemId(position: Int): Long = itemList[position].randomId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(rowView(parent))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val model = itemList[position]
        val context = holder.itemView.context
        holder.title.text = model.title
        // The duration in minutes is split into hours and minutes: 90 gives (1, 30) and 45 gives
        // (0, 45). A null or zero duration and an empty attendee text are left out, and the
        // details line is hidden when both are missing.
        val details = listOfNotNull(
            model.duration?.takeIf { it > 0 }?.let { Formatter.formatDuration(context, it / 60, it % 60) },
            attendees(model.memberUserIds, model.guestUserIds, allGuestUsers).takeIf { it.isNotEmpty() }
        )
        holder.details.text = details.joinToString(" · ")
        holder.details.visibility = if (details.isEmpty()) View.GONE else View.VISIBLE
        holder.itemView.alpha = if (model.pending) 0.5f else 1f
    }

    /**
     * A pending item cannot be picked up, but when editable, other rows may still be dropped
     * around it.
     */
    override fun canDragItemAtPosition(position: Int) = isEditable && !itemList[position].pending

    override fun canDropItemAtPosition(position: Int) = isEditable

    override fun onItemDragStarted(position: Int) {}

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) return
        val list: List<AgendaModel> = itemList
        // The model now at toPosition is taken as the moved one, so the items at toPosition - 1
        // and toPosition + 1 are its new neighbours; at either end of the list, getOrNull gives
        // null.
        val model = itemList[toPosition]
        model.sortKey = sortKeyBetween(list.getOrNull(toPosition - 1)?.sortKey, list.getOrNull(toPosition + 1)?.sortKey)
        // Only the moved item is sent, under its randomId, with its key already changed in place
        // on the shared model.
        ActorSDKMessenger.messenger().meetingModule.updateAgenda(peer, Agenda.create(model), model.randomId)
    }

    /**
     * The true argument makes the drag start on a long press; a short tap reaches onItemClicked.
     */
    inner class ViewHolder(view: View) : DragItemAdapter.ViewHolder(view, R.id.mainContainer, true) {
        val title: TextView = view.findViewById<TextView>(R.id.textView)!!
        val details: TextView = view.findViewById<TextView>(R.id.text)!!

        override fun onItemClicked(view: View) {
            // The position is read at click time, so a row that has moved reports the item now
            // bound to it.
            onClick(itemList[bindingAdapterPosition])
        }
    }

    companion object {

        /**
         * A sort key that puts an item between the keys before and after it (null: no neighbour
         * on that side).
         */
        fun sortKeyBetween(before: Long?, after: Long?): Long = when {
            // With both neighbours, the key is their midpoint: between 100 and 200 it is 150. With
            // one side missing, JavaUtil computes the key from the side that is present.
            before == null -> JavaUtil.getSortKeyMin(after)
            after == null -> JavaUtil.getSortKey(before)
            else -> before + (after - before) / 2
        }

        /**
         * The names of the members and guests, comma separated.
         */
        fun attendees(memberIds: List<Int>?, guestIds: List<Long>?, allGuestUsers: List<GuestUserModel>): String =
            ((memberIds ?: emptyList()).mapNotNull { ActorSDKMessenger.users().getOrNull(it)?.completeName?.get() } +
                allGuestUsers.filter { guestIds?.contains(it.randomId) == true }.map { it.name }).joinToString(", ")

        /**
         * A row: a title over a line of details; the whole row is the drag handle.
         */
        fun rowView(parent: ViewGroup): View = LinearLayout(parent.context).apply {
            // These ids are the ones both adapters' ViewHolders look up, and mainContainer is
            // their drag handle.
            id = R.id.mainContainer
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(Screen.dp(16f), Screen.dp(10f), Screen.dp(16f), Screen.dp(10f))
            addView(TextView(context).apply { id = R.id.textView })
            addView(TextView(context).apply { id = R.id.text })
        }
    }
}
