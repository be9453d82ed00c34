/*
 * RecyclerView adapter that lists contacts sorted by full name, with a section header on the first
 * row of each group and a set of selected user ids. setQuery replaces the list and redraws it.
 * select, unselect and selectAll change only the id set and do not notify the adapter, so check
 * marks on screen update only when rows are bound again. For each row, onBindViewHolder works out
 * the header, subscribes the holder to the user's presence and then binds the contact, header,
 * query, selection flag and last-row flag.
 */
package im.actor.sdk.controllers.contacts.view

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.Contact
import im.actor.core.viewmodel.UserPresence
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDK
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.view.adapters.OnItemClickedListener

class CustomContactsAdapter
    (
    private val context: Context,
    private var selectable: Boolean,
    private val binder: ActorBinder,
    private val onItemClickedListener: OnItemClickedListener<Contact>
) : RecyclerView.Adapter<ContactHolder>() {
    private var list: List<Contact> = ArrayList()
    // Selection is kept as uids, apart from the list, so ids stay selected across setQuery calls
    // even when their contacts are no longer listed, and getSelectedCount still counts them.
    private val selectedUsers: HashSet<Int> = HashSet()

    private var query = ""

    fun setQuery(query: String, list: List<Contact>) {
        this.query = query
        // Sorting puts contacts with the same formatted short name next to each other, which the
        // header logic in onBindViewHolder relies on, since it only compares a row with the row
        // before it.
        this.list = list.sortedBy { it.completeName }
        notifyDataSetChanged()
    }

    fun select(uid: Int) {
        selectedUsers.add(uid)
    }

    fun unselect(uid: Int) {
        selectedUsers.remove(uid)
    }

    private fun isInGroup() {
    }

    // Toggles between selecting every listed contact and clearing them
    fun selectAll() {
        val allUids = list.map { it.uid }
        // With an empty list, containsAll is true and removeAll removes nothing, so the call has
        // no effect.
        if (selectedUsers.containsAll(allUids)) {
            selectedUsers.removeAll(allUids)
        } else {
            selectedUsers.addAll(allUids)
        }
    }

    fun getSelected(): Array<Int> {
        // The array follows HashSet iteration order, not the order of the displayed list.
        return selectedUsers.toTypedArray()
    }

    fun isSelected(uid: Int): Boolean {
        return selectedUsers.contains(uid)
    }

    fun getSelectedCount(): Int {
        return selectedUsers.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactHolder {
        return ContactHolder(
            FrameLayout(context),
            selectable, context,
            onItemClickedListener
        )
    }


    override fun getItemCount(): Int {
        return list.size
    }

    private fun getItem(i: Int): Contact {
        return list[i]
    }

    override fun onBindViewHolder(holder: ContactHolder, i: Int) {
        val item: Contact = getItem(i)
        var header: String? = null
        // Row 0 always gets a header; any later row gets one only when its formatFastName value
        // differs from the previous row's, e.g. rows whose names format to "A", "A", "B" get
        // headers "A", none, "B".
        if (i == 0) {
            header = messenger().formatter.formatFastName(item.completeName)
        } else {
            val lastHeader: String =
                messenger().formatter.formatFastName(getItem(i - 1).completeName)
            header = messenger().formatter.formatFastName(item.completeName)
            if (lastHeader == header) {
                header = null
            }
        }

        //Bind presence
        val userVM: UserVM = users().get(item.uid)
        // onUserVisible is sent on every bind, so scrolling back to a row reports the user again.
        ActorSDK.sharedActor().messenger.onUserVisible(item.uid)
        // The callback ignores the value it receives and reads the presence and sex from userVM,
        // so the text and the offline flag always come from the view model's current state.
        binder.bind({ value: Boolean? ->
            holder.updatePresence(
                messenger().formatter.formatPresence(
                    userVM.getPresence().get(),
                    userVM.getSex()
                ),
                userVM.getPresence().get().state == UserPresence.State.OFFLINE
            )
        }, userVM.presence)

        //Bind string
        holder.bind(
            item,
            header, query, selectedUsers.contains(item.uid), i == itemCount - 1
        )
    }


}
