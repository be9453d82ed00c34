/*
 * Binds contacts to rows with a highlighted name, an avatar and, in multiple mode, a checkbox
 * showing whether the contact is in the selection list. setSelection and setQuery store their
 * input and then rebind every row. A tap updates the selection before it calls the listener, so
 * the listener already sees the new state.
 */
package im.actor.core.modules.mailbox.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Contact
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.databinding.MailboxContactItemBinding
import im.actor.sdk.util.Screen
import im.actor.sdk.view.SearchHighlight
import im.actor.sdk.ActorStyle

/**
 * Contacts to pick: a tap picks one (the listener hears the contact's uid as the id), or with
 * multiple toggles the contact in the selection list, which is changed in place.
 */
class MailboxContactsAdapter(
    displayList: BindedDisplayList<Contact>,
    private val multiple: Boolean,
    private val onItemClickListener: AdapterView.OnItemClickListener
) : BindedListAdapter<Contact, MailboxContactsAdapter.ViewHolder>(displayList) {

    /**
     * Held by reference: toggles change the very list the caller passed to setSelection.
     */
    private var selection: ArrayList<Int> = arrayListOf()
    private var query = ""

    class ViewHolder(val binding: MailboxContactItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setSelection(selection: ArrayList<Int>?) {
        /**
         * A null list keeps the current selection but still refreshes the rows.
         */
        selection?.let { this.selection = it }
        notifyDataSetChanged()
    }

    fun setQuery(query: String) {
        this.query = query
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(MailboxContactItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            .also { it.binding.avatar.init(Screen.dp(40f), 18f) }

    override fun onBindViewHolder(holder: ViewHolder?, index: Int, item: Contact) {
        val binding = holder!!.binding
        binding.name.text = SearchHighlight.highlightQuery(item.completeName, query,
            ActorStyle.getAccentColor(binding.root.context))
        binding.avatar.bind(item)
        // The checkbox is hidden when only one contact can be picked.
        binding.selected.visibility = if (multiple) View.VISIBLE else View.GONE
        binding.selected.isChecked = selection.contains(item.uid)
        binding.root.setOnClickListener {
            if (multiple) {
                // remove returns false when the uid was absent, so a tap adds an unselected
                // contact and removes a selected one.
                if (!selection.remove(item.uid)) selection.add(item.uid)
                binding.selected.isChecked = selection.contains(item.uid)
            }
            // The listener gets the bound index as its position and the contact's uid as its id,
            // with no parent view.
            onItemClickListener.onItemClick(null, binding.root, index, item.uid.toLong())
        }
    }
}
