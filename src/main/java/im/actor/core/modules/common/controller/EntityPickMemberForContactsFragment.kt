/*
 * Lets the user pick one or several contacts from the contacts display list, with the mode set by
 * the "multiple" argument. In single mode, tapping a row returns that contact's id as "PARAM_1"
 * with RESULT_OK and closes the activity. In multiple mode, the adapter is seeded with the
 * "usersSelection" ids, and the menu's next item either hands control to
 * MailboxComposeSelectReceiverActivity or returns that list. A search view filters the list after
 * a short delay.
 */
package im.actor.core.modules.common.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration

import im.actor.core.entity.Contact
import im.actor.core.modules.mailbox.controller.MailboxComposeSelectReceiverActivity
import im.actor.core.modules.mailbox.view.adapter.MailboxContactsAdapter
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.R
import im.actor.sdk.controllers.DisplayListFragment
import im.actor.sdk.databinding.FragmentEntityPickMemberForContactsBinding
import im.actor.sdk.util.ActorSDKMessenger

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EntityPickMemberForContactsFragment :
    DisplayListFragment<Contact, MailboxContactsAdapter.ViewHolder>() {

    private var _binding: FragmentEntityPickMemberForContactsBinding? = null
    /**
     * Throws if read before onViewCreated sets _binding.
     */
    private val binding get() = _binding!!

    private var multiple = false
    private var onItemSelectedListener: OnItemSelectedListener? = null
    lateinit var contactsAdapter: MailboxContactsAdapter
    /**
     * Ids passed in as arguments. In multiple mode they seed the adapter's selection, and next()
     * returns this same list as "PARAM_1".
     */
    private var usersSelection: ArrayList<Int>? = null
    private var finishOnSelect = true

    init {
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Read in onCreate, before the view is built, because the adapter, the menu and init() all
        // branch on it.
        multiple = requireArguments().getBoolean("multiple")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflate(
            inflater,
            container,
            R.layout.fragment_entity_pick_member_for_contacts,
            ActorSDKMessenger.messenger().buildContactsDisplayList()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentEntityPickMemberForContactsBinding.bind(view)
        // init() reads the lateinit contactsAdapter, so onCreateAdapter must already have run by
        // this point.
        init()
    }

    private fun init() {
        val title = requireArguments().getString("title")
        usersSelection = requireArguments().getIntegerArrayList("usersSelection")
        finishOnSelect = requireArguments().getBoolean("finishOnSelect", true)

        // An explicit title argument wins; otherwise the plural or singular resource is chosen by
        // mode.
        if (title != null) {
            setTitle(title)
        } else {
            setTitle(if (multiple) R.string.pick_members_title else R.string.pick_member_title)
        }

        if (multiple) {
            // The list may be null when the caller passed no preselection.
            contactsAdapter.setSelection(usersSelection)
        }

        val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        collection.addItemDecoration(decoration)
        initSearchView()
    }

    private fun initSearchView() {
        binding.searchMemberFragSV.setOnClickListener {
            // Tapping anywhere on the collapsed search view expands it, not only on its icon.
            binding.searchMemberFragSV.isIconified = false
        }
        binding.searchMemberFragSV.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves the default handling to SearchView.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                filter(newText)
                return false
            }
        })
    }

    private fun filter(newText: String?) {
        // Null text is ignored.
        newText?.let {
            val query = it.trim()
            // Each keystroke starts its own coroutine and earlier ones are not cancelled. Typing
            // "a" then "ab" quickly applies "a" and then "ab", each 500 ms after its keystroke.
            // The coroutines are bound to the fragment's lifecycle.
            lifecycleScope.launch {
                // Short pause before applying the query to the list
                delay(500)
                // Text that trims to empty, such as "   ", restores the full list through initTop
                // instead of running a search.
                if (query.isNotEmpty()) {
                    displayList.initSearch(query, false)
                } else {
                    displayList.initTop(false)
                }
                // The adapter gets the same trimmed query, so "  ann " becomes "ann".
                contactsAdapter.setQuery(query)
            }
        }
    }

    fun setOnItemSelectedListener(onItemSelectedListener: OnItemSelectedListener?) {
        this.onItemSelectedListener = onItemSelectedListener
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (multiple) {
            inflater.inflate(R.menu.entity_form, menu)
            // The shared form menu also carries a delete item, which is hidden here, so next is
            // the only action handled.
            menu.findItem(R.id.delete).isVisible = false
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.next -> {
                next()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun next() {
        // Inside the mailbox compose flow, that activity decides the next step. Anywhere else, the
        // selection is returned as the result and the activity closes.
        if (activity is MailboxComposeSelectReceiverActivity) {
            val activity = activity as MailboxComposeSelectReceiverActivity
            activity.next()
        } else {
            val intent = Intent()
            intent.putIntegerArrayListExtra("PARAM_1", usersSelection)
            requireActivity().setResult(Activity.RESULT_OK, intent)
            finishActivity()
        }
    }

    override fun onCreateAdapter(
        displayList: BindedDisplayList<Contact>,
        activity: Activity
    ): BindedListAdapter<Contact, MailboxContactsAdapter.ViewHolder> {
        contactsAdapter =
            MailboxContactsAdapter(
                displayList,
                multiple
            ) { parent: AdapterView<*>?, view1: View?, position: Int, id: Long ->
                if (!multiple) {
                    val intent = Intent()
                    intent.putExtra("PARAM_1", id.toInt())
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                    finishActivity()
                }
            }
        return contactsAdapter
    }

    companion object {
        @JvmStatic
        fun createForContact(
            multiple: Boolean, usersSelection: ArrayList<Int?>?,
            title: String?
        ): EntityPickMemberForContactsFragment {
            // These keys must match the ones read in onCreate and init. "finishOnSelect" is not
            // set here, so init falls back to true.
            val bundle = Bundle()
            bundle.putBoolean("multiple", multiple)
            bundle.putIntegerArrayList("usersSelection", usersSelection as ArrayList<Int>?)
            bundle.putString("title", title)

            val fragment = EntityPickMemberForContactsFragment()
            fragment.setArguments(bundle)
            return fragment
        }
    }
}
