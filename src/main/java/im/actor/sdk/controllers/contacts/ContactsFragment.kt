/*
 * Lists the user's contacts in a RecyclerView built in code, and a tap opens the private chat with
 * that contact. onCreateView makes the adapter and the contacts display list. onResume subscribes
 * to the list and refreshes at once, and onPause unsubscribes. Each change hands the adapter the
 * whole list with an empty query. The binder holds the rows' bindings and lets them go when the
 * view is destroyed.
 */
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
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.contacts.view.CustomContactsAdapter
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.view.adapters.OnItemClickedListener

/**
 * The user's contacts (messenger().buildContactsDisplayList()) in CustomContactsAdapter: by name
 * under their letters, with avatar and presence; a tap opens the private chat with the contact.
 */
class ContactsFragment : BaseFragment(), DisplayList.Listener {

    private val binder = ActorBinder()
    private var displayList: BindedDisplayList<Contact>? = null
    private var adapter: CustomContactsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val collection = RecyclerView(requireContext()).apply { id = R.id.collection }
        collection.layoutManager = LinearLayoutManager(requireContext())
        adapter = CustomContactsAdapter(requireContext(), false, binder, object : OnItemClickedListener<Contact> {
            override fun onClicked(item: Contact) {
                startActivity(Intents.openPrivateDialog(item.uid, false, requireActivity()))
            }

            override fun onLongClicked(item: Contact) = false
        })
        collection.adapter = adapter
        displayList = messenger().buildContactsDisplayList()
        return collection
    }

    override fun onResume() {
        super.onResume()
        displayList?.addListener(this)
        // Refreshes at once, because changes made while paused were not heard.
        onCollectionChanged()
    }

    override fun onPause() {
        super.onPause()
        displayList?.removeListener(this)
    }

    override fun onCollectionChanged() {
        // Nothing to show before onCreateView has built the display list.
        val list = displayList ?: return
        // Copies every item of the display list into the adapter, with an empty query, since
        // nothing is filtered here.
        adapter?.setQuery("", (0 until list.size).map { list.getItem(it) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the rows' bindings so they don't outlive the view.
        binder.unbindAll()
    }
}
