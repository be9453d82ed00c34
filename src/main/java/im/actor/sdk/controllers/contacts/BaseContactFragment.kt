package im.actor.sdk.controllers.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Contact
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.R
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.contacts.view.CustomContactsAdapter
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.view.adapters.OnItemClickedListener

/**
 * The user's contacts in a layout's `collection` list, filtered by name, with a selection of
 * them when selectable; a subclass hears of taps through onItemClicked. The list has no compact
 * rows, search row or invite row of its own: a subclass's layout brings what it shows.
 */
abstract class BaseContactFragment(
    useCompactVersion: Boolean,
    userSearchEnabled: Boolean,
    userInviteEnabled: Boolean,
    private val selectable: Boolean
) : BaseFragment(), DisplayList.Listener {

    private val binder = ActorBinder()
    private var displayList: BindedDisplayList<Contact>? = null
    private var adapter: CustomContactsAdapter? = null
    private var query = ""

    fun onCreateContactsView(layout: Int, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(layout, container, false)
        val collection = view.findViewById<RecyclerView>(R.id.collection)!!
        collection.layoutManager = LinearLayoutManager(requireContext())
        adapter = CustomContactsAdapter(requireContext(), selectable, binder, object : OnItemClickedListener<Contact> {
            override fun onClicked(item: Contact) = onItemClicked(item)

            override fun onLongClicked(item: Contact) = false
        })
        collection.adapter = adapter
        displayList = messenger().buildContactsDisplayList()
        return view
    }

    abstract fun onItemClicked(contact: Contact)

    /**
     * Shown when no contact is listed; none by default.
     */
    open fun getEmptyView(): View? = null

    fun select(uid: Int) {
        adapter?.select(uid)
        adapter?.notifyDataSetChanged()
    }

    fun unselect(uid: Int) {
        adapter?.unselect(uid)
        adapter?.notifyDataSetChanged()
    }

    fun isSelected(uid: Int) = adapter?.isSelected(uid) ?: false

    val selectedCount: Int get() = adapter?.getSelectedCount() ?: 0

    val selected: Array<Int> get() = adapter?.getSelected() ?: emptyArray()

    /**
     * Lists only the contacts whose name contains query (all for an empty one).
     */
    fun filter(query: String) {
        this.query = query
        onCollectionChanged()
    }

    override fun onResume() {
        super.onResume()
        displayList?.addListener(this)
        onCollectionChanged()
    }

    override fun onPause() {
        super.onPause()
        displayList?.removeListener(this)
    }

    override fun onCollectionChanged() {
        val list = displayList ?: return
        val contacts = (0 until list.size).map { list.getItem(it) }
            .filter { it.completeName.contains(query, ignoreCase = true) }
        adapter?.setQuery(query, contacts)
        getEmptyView()?.visibility = if (contacts.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binder.unbindAll()
    }
}
