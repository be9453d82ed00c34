/*
 * Shows a meeting's decisions as draggable rows, using the row layout and key helper of
 * AgendasAdapter, and after a drag sends the moved decision with a new sort key. Its item list,
 * guest list and drag rules follow AgendasAdapter. It differs in three ways: it draws each
 * decision's status icon, adds the status text only when showStatus is set, and builds the full
 * Decision for the update by hand.
 */
package im.actor.core.modules.meeting.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.entity.Peer
import im.actor.core.modules.meeting.entity.Decision
import im.actor.core.modules.meeting.storage.DecisionModel
import im.actor.core.modules.meeting.storage.GuestUserModel
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Decisions: title, then (when showStatus) the status, and the attendees. When editable, a
 * decision dragged to a new place gets a sort key between its new neighbours and is sent as
 * updated.
 */
class DecisionsAdapter(
    private val peer: Peer,
    private val isEditable: Boolean,
    private val showStatus: Boolean,
    private val onClick: (DecisionModel) -> Unit
) : DragItemAdapter<DecisionModel, DecisionsAdapter.ViewHolder>(), DragListView.DragListListener,
    DragListView.DragListCallback {

    /**
     * The setter is renamed so it does not take the JVM name of setAllGuestUsers. Setting it
     * rebinds every row, because attendee names come from this list.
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
        itemList = ArrayList()
    }

    /**
     * A copy the drag can reorder without touching the caller's list.
     */
    override fun setItemList(itemList: List<DecisionModel>) {
        super.setItemList(ArrayList(itemList))
    }

    /**
     * The decision's randomId is the stable id the drag list follows while a row moves.
     */
    override fun getUniqueItemId(position: Int): Long = itemList[position].randomId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(AgendasAdapter.rowView(parent))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val model = itemList[position]
        val context = holder.itemView.context
        // The stored status is parsed once and drives the start icon and, when showStatus is set,
        // the status text.
        val status = Decision.Status.parse(model.status)
        holder.title.text = model.title
        holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(Decision.Status.getIconId(status), 0, 0, 0)
        // For example, with showStatus set and no attendees, the line is just the status title;
        // with neither, the line is hidden.
        val details = listOfNotNull(
            if (showStatus) Decision.Status.getTitle(context, status) else null,
            AgendasAdapter.attendees(model.memberUserIds, model.guestUserIds, allGuestUsers).takeIf { it.isNotEmpty() }
        )
        holder.details.text = details.joinToString(" · ")
        holder.details.visibility = if (details.isEmpty()) View.GONE else View.VISIBLE
        holder.itemView.alpha = if (model.pending) 0.5f else 1f
    }

    /**
     * Pending decisions cannot be picked up, but other rows may still be dropped around them.
     */
    override fun canDragItemAtPosition(position: Int) = isEditable && !itemList[position].pending

    override fun canDropItemAtPosition(position: Int) = isEditable

    override fun onItemDragStarted(position: Int) {}

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) return
        val list: List<DecisionModel> = itemList
        // The decision now at toPosition is taken as the moved one, so its new neighbours give the
        // bounds for its key.
        val m = itemList[toPosition]
        m.sortKey = AgendasAdapter.sortKeyBetween(list.getOrNull(toPosition - 1)?.sortKey, list.getOrNull(toPosition + 1)?.sortKey)
        // the whole decision, as Decision.create leaves out its status, date and attendees
        val decision = Decision(m.agendaId, m.title, m.description, m.status, m.date, m.memberUserIds, m.guestUserIds, m.sortKey)
        // Only this decision is sent, under its randomId; the others keep their keys.
        ActorSDKMessenger.messenger().meetingModule.updateDecision(peer, decision, m.randomId)
    }

    inner class ViewHolder(view: View) : DragItemAdapter.ViewHolder(view, R.id.mainContainer, true) {
        val title: TextView = view.findViewById<TextView>(R.id.textView)!!
        val details: TextView = view.findViewById<TextView>(R.id.text)!!

        override fun onItemClicked(view: View) {
            // Looked up at click time, so the item currently bound to this row is the one passed.
            onClick(itemList[bindingAdapterPosition])
        }
    }
}
