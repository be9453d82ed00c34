/*
 * Attach-sheet tab that lists phone-book contacts once READ_CONTACTS is available. onViewCreated
 * checks the permission: if it is granted it loads the phone book at once, otherwise it opens a
 * disclosure activity whose result comes back through permissionLauncher and starts the same load
 * when a non-empty list of granted permissions is returned. Loaded contacts go into an
 * AttachContactAdapter on the UI thread, which swaps the progress text for the list and turns on
 * search. A tap sends one contact to the attach fragment. The selection methods delegate to the
 * adapter, and processSelection passes its selected set on.
 */
package im.actor.sdk.controllers.conversation.attach

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.PhoneBookContact
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.attach.view.AttachContactAdapter
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.core.AndroidPhoneBook
import im.actor.sdk.databinding.FragmentAttachContactBinding
import im.actor.sdk.util.visible
import im.actor.sdk.view.adapters.OnItemClickedListener

class ContactFragment : SelectItemFragment<FragmentAttachContactBinding>() {

    /**
     * The launcher is registered in a property initializer, so registration happens while the
     * fragment is constructed, which the Activity Result API requires.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val permissions =
            if (result.resultCode == Activity.RESULT_OK && result.data != null) result.data!!.getStringArrayExtra("GRANTED_PERMISSIONS") else null

        // An empty granted array is handled the same as a denial.
        if (permissions != null && permissions.isNotEmpty()) {
            AndroidPhoneBook().also {
                it.useDelay(false)
                // When the phone book comes back empty, nothing changes and the progress text
                // stays on screen.
                it.loadPhoneBook { phoneContacts ->
                    if (phoneContacts.size > 0 && activity != null) {
                        // Views and the adapter are changed only inside runOnUiThread, so the
                        // thread the callback runs on does not matter.
                        requireActivity().runOnUiThread {
                            adapter = AttachContactAdapter(
                                this,
                                requireActivity(),
                                phoneContacts,
                                object : OnItemClickedListener<PhoneBookContact> {
                                    override fun onClicked(item: PhoneBookContact) {
                                        onItemClicked(item)
                                    }

                                    override fun onLongClicked(item: PhoneBookContact): Boolean {
                                        return false
                                    }
                                }
                            )
                            collection!!.adapter = adapter
                            visible(collection!!)
                            hideView(emptyText)
                            showView(collection)
                            // initSearchView reads binding, so it runs only when isViewBounded()
                            // reports true at the time the contacts arrive.
                            if (isViewBounded()) {
                                initSearchView()
                            }
                        }
                    }
                }
            }
        } else {
            // On denial the list stays hidden and the message replaces the progress text set in
            // onViewCreated.
            emptyText!!.setText(R.string.no_contact_permission)
        }
    }
    private var collection: RecyclerView? = null
    private var emptyText: TextView? = null
    var adapter: AttachContactAdapter? = null
        private set


    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): FragmentAttachContactBinding =
        FragmentAttachContactBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        emptyText = binding.emptyView
        // The progress text stays until contacts load, and it also stays for good if the phone
        // book is empty.
        emptyText!!.setText(R.string.progress_common)
        collection = binding.listView
        collection?.layoutManager = LinearLayoutManager(requireContext())

        val readContactsGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED

        if (readContactsGranted) {
            AndroidPhoneBook().also {
                it.useDelay(false)
                it.loadPhoneBook { phoneContacts ->
                    // the fragment may already be detached when the contacts arrive
                    if (phoneContacts.size > 0 && activity != null) {
                        requireActivity().runOnUiThread {
                            adapter = AttachContactAdapter(
                                this,
                                requireActivity(),
                                phoneContacts,
                                object : OnItemClickedListener<PhoneBookContact> {
                                    override fun onClicked(item: PhoneBookContact) {
                                        onItemClicked(item)
                                    }

                                    override fun onLongClicked(item: PhoneBookContact): Boolean {
                                        return false
                                    }
                                }
                            )
                            collection!!.adapter = adapter
                            hideView(emptyText)
                            showView(collection)
                            initSearchView()
                        }
                    }

                }
            }
        } else {
            val permission = arrayOf(Manifest.permission.READ_CONTACTS)
            permissionLauncher.launch(
                PermissionDisclosureActivity.launch(
                    requireContext(),
                    permission,
                    permission,
                    permission
                )
            )
        }
    }

    private fun initSearchView() {
        // A tap on the collapsed search icon expands it for typing.
        binding.attachContactSV.setOnClickListener {
            binding.attachContactSV.isIconified = false
        }
        binding.attachContactSV.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(s: String?): Boolean {
                // The query is trimmed and lowercased before it reaches the adapter, e.g. "  Ann "
                // becomes "ann", and a null query becomes "". Returning false leaves the default
                // handling to SearchView.
                var q = s
                if (q != null) {
                    q = q.trim().lowercase()
                }

                adapter?.query = q ?: ""
                return false
            }
        })
        // The search view is shown only after contacts have been loaded into the adapter.
        showView(binding.attachContactSV)
    }

    fun notifySize(size: Int) {
        getAttachFragment().notifySelectSize(size)
    }


    internal fun onItemClicked(contact: PhoneBookContact) {
        getAttachFragment().onContactPicked(
            contact.name,
            contact.phones.map { "${it.number}" },
            contact.emails.map { it.email },
            null
        )
    }

    fun select(id: PhoneBookContact) {
        adapter?.select(id)
    }

    fun unSelect(id: PhoneBookContact) {
        adapter?.unSelect(id)
    }

    /**
     * Before contacts load there is no adapter, so every contact reads as unselected.
     */
    fun isSelected(id: PhoneBookContact) = adapter?.isSelected(id) ?: false

    override fun getSelectedSize(): Int {
        // The count is 0 until the adapter exists.
        return adapter?.selected?.size ?: 0
    }

    override fun processSelection() {
        // Without an adapter nothing is passed to the attach fragment.
        adapter?.let {
            getAttachFragment().onContactsPicked(it.selected)
        }
    }

    override fun clearSelection() {
        // The search text is cleared first, then the selection is emptied, and notifySize(0)
        // resets the count shown by the attach fragment.
        binding.attachContactSV.setQuery(null, true)
        adapter?.selectNone()

        notifySize(0)
    }

    override fun onHide() {
        // Hiding the tab drops both the selection and the search query.
        clearSelection()
    }
}
