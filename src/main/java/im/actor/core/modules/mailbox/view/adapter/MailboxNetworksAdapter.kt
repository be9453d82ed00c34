/*
 * Shows a searchable list of groups, either as single-choice rows that report a click or as
 * checkbox rows that collect group ids. `groups` holds the rows being displayed, and
 * `filterGroups` keeps the full list that every search starts from. The filter writes its matches
 * back into `groups` and refreshes the view. Each row holder binds the checkbox state, the click
 * handling, the avatar and the group name. It also shows the parent group's name, loading that
 * group first when the local store doesn't have it.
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

import im.actor.core.api.ApiGroupOutPeer
import im.actor.core.api.ApiUserOutPeer
import im.actor.core.entity.Group
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.view.adapters.HolderAdapter
import im.actor.sdk.view.adapters.ViewHolder
import im.actor.sdk.view.avatar.AvatarView

import java.util.Locale

class MailboxNetworksAdapter(context: Context, listGroups: List<Group>, private val multiple: Boolean) :
    HolderAdapter<Group>(context),
    Filterable {
    /**
     * Displayed rows. The filter clears and refills this list, so `getCount` and `getItem` always
     * reflect the latest search.
     */
    private val groups: ArrayList<Group> = ArrayList<Group>(listGroups)
    /**
     * Group ids ticked in multiple mode. Only the row checkbox listeners add to or remove from it,
     * and they avoid adding the same id twice.
     */
    var selection = ArrayList<Int>()
    /**
     * This is lateinit, so in single mode it must be set before any row is clicked. Otherwise
     * Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: (Group) -> Unit
    /**
     * Unfiltered copy, kept apart from `groups` so that narrowing a search and then widening it
     * can bring rows back.
     */
    private val filterGroups: List<Group> = ArrayList<Group>(listGroups)

    fun setClickListener(clickListener: (Group) -> Unit) {
        this.clickListener = clickListener
    }

    override fun onBindViewHolder(
        holder: ViewHolder<Group>,
        group: Group,
        position: Int,
        context: Context
    ) {
        super.onBindViewHolder(holder, group, position, context)
    }

    override fun getCount(): Int {
        return groups.size
    }

    override fun getItem(position: Int): Group {
        return groups.get(position)
    }


    override fun getItemId(position: Int): Long {
        return getItem(position).getGroupId().toLong()
    }

    override fun createHolder(group: Group): ViewHolder<Group> {
        return GroupViewHolder()
    }

    private val memberFilter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filteredList: MutableList<Group> =
                ArrayList<Group>()
            // A null or empty query restores the whole original list.
            if (constraint == null || constraint.length == 0) {
                // No filter implemented we return all the list
                filteredList.addAll(filterGroups)
            } else {
                // Both sides are lowercased with the default locale, and the query is trimmed of
                // leading and trailing spaces and control characters. For example, "  Sales "
                // becomes "sales", which matches a title such as "Regional Sales Team".
                val filterPattern: String =
                    constraint.toString().lowercase(Locale.getDefault()).trim { it <= ' ' }
                for (group in filterGroups) {
                    if (group.getTitle().lowercase(Locale.getDefault())
                            .contains(filterPattern)
                    ) {
                        filteredList.add(group)
                    }
                }
            }
            val results: FilterResults = FilterResults()
            results.values = filteredList
            return results
        }

        override fun publishResults(
            constraint: CharSequence?,
            results: FilterResults
        ) {
            // Android calls this on the main thread, so the displayed list is replaced here and
            // not inside `performFiltering`.
            groups.clear()
            groups.addAll(results.values as List<Group>)
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter {
        return memberFilter
    }

    private inner class GroupViewHolder() : ViewHolder<Group>() {
        private var root: View? = null
        private var groupName: TextView? = null
        private var online: TextView? = null
        private var pos: TextView? = null
        private var group: GroupVM? = null
        private var avatarView: AvatarView? = null
        private var selected: CheckBox? = null

        public override fun init(data: Group, viewGroup: ViewGroup, context: Context): View? {
            // The inflater comes from an Activity cast, so the context handed to `init` must be an
            // Activity.
            root = (context as Activity).getLayoutInflater()
                .inflate(R.layout.fragment_group_item, viewGroup, false)
            selected = root?.findViewById(R.id.selected)
            groupName = root?.findViewById(R.id.name)
            avatarView = root?.findViewById(R.id.avatar)
            avatarView?.init(Screen.dp(42f), 18f)
            pos = root?.findViewById(R.id.posFlag)
            online = root?.findViewById(R.id.online)
            online?.setTypeface(Fonts.light())
            return root
        }

        public override fun bind(data: Group, position: Int, context: Context) {
            if (multiple) {
                // The checked state is set before the new listener is attached. The earlier
                // listener was removed in `unbind`, so restoring the state doesn't change
                // `selection`.
                selected?.isChecked = selection.contains(data.getGroupId())
                selected?.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        if (!selection.contains(data.getGroupId())) selection.add(data.getGroupId())
                    } else {
                        if (selection.contains(data.getGroupId())) selection.remove(data.getGroupId())
                    }
                }
                selected?.setVisibility(View.VISIBLE)
                // Tapping the row toggles the checkbox, which in turn runs the listener above.
                root?.setOnClickListener { selected?.toggle() }
            } else {
                root?.setOnClickListener { clickListener(data) }
            }
            // Compares the previously bound group with the new row before `group` is overwritten.
            // This lets the avatar be rebound only when the holder now shows a different group.
            var groupChanged = group == null
            if (!groupChanged) {
                groupChanged = data.getGroupId() != group?.getId()
            }
            group = ActorSDKMessenger.groups().get(data.getGroupId())
            // Show the parent group's name, loading it first if it isn't known yet
            val parentId = group?.getParentId()?.get()
            // Three cases: the parent is unknown locally, so it is fetched with an access hash of
            // 0 and its name shown on success; the parent is cached, so its name is shown at once;
            // or there is no parent, so the line is hidden.
            if (parentId != null && ActorSDKMessenger.groups().getOrNull(parentId.toLong()) == null) {
                online?.visibility = View.GONE
                ActorSDKMessenger.messenger().getModuleContext().getUpdatesModule()
                    .loadRequiredPeers(ArrayList<ApiUserOutPeer?>(), listOf(ApiGroupOutPeer(parentId, 0L)))
                    .then { v ->
                        online?.text =
                            ActorSDKMessenger.groups().get(parentId).name.get()
                        online?.visibility = View.VISIBLE
                        online?.setTextColor(Color.GRAY)
                    }
                    .failure { e -> e.printStackTrace() }
            } else if (parentId != null && ActorSDKMessenger.groups().getOrNull(parentId.toLong()) != null) {
                online?.visibility = View.VISIBLE
                online?.text = ActorSDKMessenger.groups().get(parentId).name.get()
                online?.setTextColor(Color.GRAY)
            } else {
                online?.visibility = View.GONE
            }

            if (multiple) {
                selected?.isChecked = selection.contains(data.getGroupId())
                selected?.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        if (!selection.contains(data.getGroupId())) selection.add(data.getGroupId())
                    } else {
                        if (selection.contains(data.getGroupId())) selection.remove(data.getGroupId())
                    }
                }
            }

            // When the same group is rebound, the existing avatar binding is kept, which avoids
            // reloading the image.
            if (groupChanged) {
                avatarView?.bind(group)
            }
            groupName?.text = group?.name?.get()
            // The position flag is always hidden in this list.
            pos?.visibility = View.GONE
        }

        public override fun unbind(full: Boolean) {
            if (multiple) {
                // Detaching the listener stops a recycled checkbox, when it is re-checked for
                // another group, from editing the previous group's entry in `selection`.
                selected?.setOnCheckedChangeListener(null)
            }
            if (full) {
                // Only a full unbind releases the avatar. A partial one keeps it for a possible
                // rebind to the same group.
                avatarView?.unbind()
            }
        }
    }
}
