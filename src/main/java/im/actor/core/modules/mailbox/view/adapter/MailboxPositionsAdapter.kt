/*
 * Shows one row per distinct pair of group and member position, taken from each given group's
 * member positions, with case-insensitive filtering on the group title. The constructor fills
 * items once and copies it into filterItems, the fixed source that every filter pass reads before
 * publishResults replaces the visible rows. In single mode a row click calls the click listener,
 * which must be set first. In multiple mode each checkbox adds or removes its entry in
 * selectedItems and writes group ids and matching member ids into the lists passed to
 * setSelection, which are changed in place.
 */
package im.actor.core.modules.mailbox.view.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import im.actor.core.entity.Group
import im.actor.core.modules.mailbox.entity.MailPosition
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.view.adapters.HolderAdapter
import im.actor.sdk.view.adapters.ViewHolder
import im.actor.sdk.view.avatar.AvatarView
import java.util.Locale

class MailboxPositionsAdapter(context: Context, groups: List<Group>, private val multiple: Boolean) : HolderAdapter<Group>(context), Filterable {
    /**
     * Must be set through setClickListener before any click in single mode, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: (Group) -> Unit
    /**
     * Rows now shown; getCount, getItem, getItemId and the holder all index into it, so a filter
     * pass changes what a given position means.
     */
    private val items: MutableList<MailPosition> = mutableListOf()
    /**
     * Checked rows, matched by contains, so they follow the equality of MailPosition.
     */
    private val selectedItems: MutableList<MailPosition> = mutableListOf()
    /**
     * These two lists are changed in place by the checkbox listener, so the caller keeps the
     * references it passed and reads the result from them.
     */
    private var usersSelection: ArrayList<Int> = arrayListOf()
    private var groupsSelection: ArrayList<Int> = arrayListOf()
    private val filterItems: MutableList<MailPosition>
    private val memberFilter: Filter

    init {
        groups.map { group ->
            ActorSDKMessenger.messenger().networkModule.getMemberPositions(group.peer()).forEach { m ->
                // Skip positions already listed for this group
                val el = items.find { it.group === group && it.position == m.position }
                // The match uses identity on the group, so for one group with members at positions
                // A, A and B this adds two rows, A and B.
                if (el == null)
                    items.add(MailPosition(group, m.position))

            }
        }
        // A separate copy, so clearing items in publishResults never empties the filter source.
        filterItems = ArrayList(items)

        memberFilter = object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val oReturn = FilterResults()
                val results: MutableList<MailPosition> = ArrayList()
                if (constraint == null || constraint.length == 0) {
                    results.addAll(filterItems)
                } else {
                    // A constraint of only spaces trims to an empty string, which every title
                    // contains, so all rows come back.
                    val filterString = constraint.toString().lowercase(Locale.getDefault()).trim()
                    for (g in filterItems) {
                        if (g.group.title.lowercase(Locale.getDefault()).contains(filterString)) {
                            results.add(g)
                        }
                    }
                }
                oReturn.values = results
                return oReturn
            }

            @Suppress("UNCHECKED_CAST")
            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                // Replaces the visible rows with the result, and notifyDataSetChanged makes the
                // list re-query them.
                items.clear()
                items.addAll(results.values as List<MailPosition>)
                notifyDataSetChanged()
            }
        }
    }

    fun setClickListener(clickListener: (Group) -> Unit) {
        this.clickListener = clickListener
    }

    override fun onBindViewHolder(holder: ViewHolder<Group>, item: Group, position: Int, context: Context) {
        super.onBindViewHolder(holder, item, position, context)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Group {
        return items[position].group
    }

    /**
     * Two rows for the same group share this id, since the position is not part of it.
     */
    override fun getItemId(position: Int): Long {
        return items[position].group.groupId.toLong()
    }

    override fun createHolder(item: Group): ViewHolder<Group> {
        return GroupViewHolder()
    }

    fun setSelection(usersSelection: ArrayList<Int>, groupsSelection: ArrayList<Int>) {
        this.usersSelection = usersSelection
        this.groupsSelection = groupsSelection
    }

    override fun getFilter(): Filter {
        return memberFilter
    }

    private inner class GroupViewHolder : ViewHolder<Group>() {
        private var root: View? = null
        private var selected: CheckBox? = null
        private var avatarView: AvatarView? = null
        private var groupName: TextView? = null
        private var pos: TextView? = null
        private var online: TextView? = null
        private var group: GroupVM? = null

        override fun init(data: Group, viewGroup: ViewGroup, context: Context): View {
            // The cast needs an Activity context and throws a ClassCastException for any other
            // kind.
            val view = (context as Activity).layoutInflater.inflate(R.layout.fragment_group_item, viewGroup, false)
            root = view
            selected = view.findViewById<View>(R.id.selected) as CheckBox?
            groupName = view.findViewById<View>(R.id.name) as TextView?
            avatarView = view.findViewById<View>(R.id.avatar) as AvatarView?
            avatarView?.init(Screen.dp(42f), 18f)

            pos = view.findViewById(R.id.posFlag)

            online = view.findViewById<TextView>(R.id.online)
            online?.setTypeface(Fonts.light())

            return view
        }

        override fun bind(data: Group, position: Int, context: Context) {
            if (multiple) {
                selected?.setVisibility(View.VISIBLE)
                // Clicking the row only toggles the checkbox, and the toggle fires the checked
                // listener that updates the selection.
                root?.setOnClickListener { view ->
                    selected?.toggle()
                }
            } else {
                root?.setOnClickListener { view ->
                    clickListener(data)
                }
            }


            // Rebind the avatar only when the holder now shows another group
            val changed: Boolean = if (group != null) {
                // Compares the new data with the group this recycled holder showed last.
                data.groupId != group!!.id
            } else {
                true
            }
            group = ActorSDKMessenger.groups().get(data.groupId)

            if (multiple) {
                // The state is restored before the new listener is attached, so it does not touch
                // the selection lists; this relies on unbind having removed the old listener.
                selected!!.setChecked(selectedItems.contains(items[position]))
                selected!!.setOnCheckedChangeListener { _, isChecked ->
                    val entry = items[position]
                    if (isChecked) {
                        if (!selectedItems.contains(entry)) {
                            selectedItems.add(entry)
                            // A group id is added once per checked row, so two checked positions
                            // of one group put its id in twice.
                            groupsSelection.add(entry.group.groupId)
                            // Every member holding the checked position is added, so two members
                            // at position A add both ids.
                            ActorSDKMessenger.messenger().networkModule.getMemberPositions(entry.group.peer()).forEach { m ->
                                if (m.position == entry.position)
                                    usersSelection.add(m.memberId)
                            }
                        }
                    } else {
                        selectedItems.remove(entry)
                        // remove takes out one occurrence, so the group id stays while another of
                        // its rows is still checked.
                        groupsSelection.remove(entry.group.groupId)
                        ActorSDKMessenger.messenger().networkModule.getMemberPositions(entry.group.peer()).forEach { m ->
                            if (m.position == entry.position)
                                usersSelection.remove(m.memberId)
                        }

                    }

                }
            }

            // When the group has a parent, the parent's name fills the secondary line.
            val parentId = group?.parentId?.get()
            if (parentId != null) {
                online?.visibility = View.VISIBLE
                online?.setText(ActorSDKMessenger.groups().get(parentId).name.get())
                online?.setTextColor(Color.GRAY)
            } else {
                online?.visibility = View.GONE
            }

            if (changed)
                avatarView?.bind(group)

            val groupName = group?.name?.get()
            // Gives text such as "Sales - Manager", and a null name prints as "null".
            this.groupName?.text = String.format("%s - %s", groupName, items[position].position)


            pos?.visibility = View.GONE
        }

        override fun unbind(full: Boolean) {
            if (multiple) {
                // Removing the listener keeps a recycled holder's checkbox changes from editing
                // the selection for its old position.
                selected!!.setOnCheckedChangeListener(null)
            }
            if (full) {
                // The avatar is released only on a full unbind.
                avatarView!!.unbind()
            }
        }
    }
}
