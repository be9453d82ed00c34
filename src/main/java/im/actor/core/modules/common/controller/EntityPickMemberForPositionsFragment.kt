/*
 * Shows a searchable list of network groups that the current user administers, and returns the
 * pick to the hosting activity as its result. The arguments written by createForPositions are read
 * in onViewCreated. That step builds the adapter and sends search text into the adapter's filter.
 * In single mode a tap puts the group id under PARAM_1, then either finishes the activity or, when
 * finishOnSelect is false, calls the registered OnItemSelectedListener. In multiple mode the
 * adapter is seeded with both selection lists, and the Next menu item returns them.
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
import androidx.appcompat.widget.SearchView
import im.actor.core.entity.GroupType
import im.actor.core.modules.mailbox.controller.MailboxComposeSelectReceiverActivity
import im.actor.core.modules.mailbox.view.adapter.MailboxPositionsAdapter
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentMembersBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class EntityPickMemberForPositionsFragment : BaseViewBindingFragment<FragmentMembersBinding>() {

    /**
     * Read from the MULTIPLE argument. It chooses between tap-to-return and the Next menu flow,
     * and is also passed to the adapter.
     */
    private var multiple = false
    /**
     * Defaults to true both here and when the argument is missing. Bundles built by
     * createForPositions never contain this argument.
     */
    private var finishOnSelect = true
    /**
     * Null when the caller passed no list. In multiple mode the adapter gets a selection only if
     * both lists are non-null.
     */
    private var usersSelection: java.util.ArrayList<Int>? = null
    private var groupsSelection: java.util.ArrayList<Int>? = null
    private lateinit var positionsAdapter: MailboxPositionsAdapter
    private var onItemSelectedListener: OnItemSelectedListener? = null

    init {
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentMembersBinding {
        return FragmentMembersBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // requireArguments throws if the fragment was created without a bundle, so create it
        // through createForPositions.
        multiple = requireArguments().getBoolean(Entity.MULTIPLE)
        val title = requireArguments().getString(Entity.TITLE)
        usersSelection = requireArguments().getIntegerArrayList(Entity.USERS)
        groupsSelection = requireArguments().getIntegerArrayList(Entity.POSITIONS)
        finishOnSelect = requireArguments().getBoolean(Entity.FINISH_ON_SELECT, true)
        // A caller-supplied title wins. Otherwise the title depends on single or multiple mode.
        if (title != null) {
            setTitle(title)
        } else {
            setTitle(
                if (multiple) R.string.pick_members_title else R.string.pick_member_title
            )
        }

        initRcy()
        initSearchView()


    }

    private fun initRcy() {
        binding.itemsList.visible()
        // Only network groups where the current user is an administrator
        val list = ActorSDKMessenger.groups().engine.getValuesWithGroupType(GroupType.NETWORK.value).filter {
            // Deleted groups are dropped too. The admin check collects the uids of administrator
            // members and looks for the current user's uid among them.
            !it.isDeleted && it.members.filter { it.isAdministrator }.map { it.uid }
                .contains(ActorSDKMessenger.myUid())
        }
        positionsAdapter = MailboxPositionsAdapter(requireContext(), list, multiple)
        binding.itemsList.adapter = positionsAdapter
        binding.items.gone()
        if (!multiple) {
            positionsAdapter.setClickListener { item ->
                val intent = Intent()
                // The result is set before finishing or notifying the listener, so the activity
                // carries it whenever it finishes later.
                intent.putExtra("PARAM_1", item.groupId)
                requireActivity().setResult(Activity.RESULT_OK, intent)
                if (finishOnSelect) {
                    finishActivity()
                } else {
                    onItemSelectedListener?.onSelected(item.groupId)
                }
            }
        } else {
            // Both lists must be present to preselect anything; if either is null, nothing is
            // preselected.
            usersSelection?.let { users->
                groupsSelection?.let { groups ->
                    positionsAdapter.setSelection(users, groups)
                }
            }
        }
    }

    private fun initSearchView() {
        binding.searchMemberFragSV.setOnClickListener {
            // A tap anywhere on the view expands the search field, not just a tap on its icon.
            binding.searchMemberFragSV.isIconified = false
        }

        binding.searchMemberFragSV.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Every text change refilters the adapter. Returning false leaves SearchView's
                // default handling in place.
                positionsAdapter.filter.filter(newText)
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }
        })
    }

    fun setOnItemSelectedListener(onItemSelectedListener: OnItemSelectedListener?) {
        this.onItemSelectedListener = onItemSelectedListener
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is added only in multiple mode. Its delete item is hidden, and only Next is
        // handled below.
        if (multiple) {
            inflater.inflate(R.menu.entity_form, menu)
            menu.findItem(R.id.delete).isVisible = false
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        val act = activity

        // The compose-receiver activity handles Next itself, so no result is set here in that
        // case.
        if (act is MailboxComposeSelectReceiverActivity) {
            act.next()
            return
        }

        val intent = Intent()
        // Returns the selection lists read from the arguments, with users under PARAM_1 and groups
        // under PARAM_2.
        intent.putIntegerArrayListExtra("PARAM_1", usersSelection)
        intent.putIntegerArrayListExtra("PARAM_2", groupsSelection)
        requireActivity().setResult(Activity.RESULT_OK, intent)
        finishActivity()
    }

    /**
     * Bundle keys shared by createForPositions and init.
     */
    object Entity {
        const val MULTIPLE: String = "multiple"
        const val USERS: String = "usersSelection"
        const val POSITIONS: String = "groupsSelection"
        const val FINISH_ON_SELECT: String = "finishOnSelect"
        const val TITLE: String = "title"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Relies on positionsAdapter having been set in onViewCreated, because reading a lateinit
        // property before it is set throws.
        positionsAdapter.dispose()
    }

    companion object {
        @JvmStatic
        fun createForPositions(
            multiple: Boolean,
            usersSelection: ArrayList<Int>?,
            groupsSelection: ArrayList<Int>?,
            title: String?
        ): EntityPickMemberForPositionsFragment {
            val bundle = Bundle()
            bundle.putBoolean(Entity.MULTIPLE, multiple)
            bundle.putIntegerArrayList(Entity.USERS, usersSelection)
            bundle.putIntegerArrayList(Entity.POSITIONS, groupsSelection)
            bundle.putString(Entity.TITLE, title)
            val fragment = EntityPickMemberForPositionsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
