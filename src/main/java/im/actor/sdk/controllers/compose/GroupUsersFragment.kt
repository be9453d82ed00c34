/*
 * Lists the user's contacts minus the current members of group groupId. The list is worked out
 * again from the contacts display list and the group's member set on resume, on each list change
 * while resumed, and after each successful invite. When an account receipt comes in the arguments,
 * it is shown as a text row above the list. The listener is added in onResume and removed in
 * onPause, so updates arrive only while the screen is in front. binder lives as long as the
 * fragment.
 */
package im.actor.sdk.controllers.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Contact
import im.actor.core.entity.Peer
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.R
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.contacts.view.CustomContactsAdapter
import im.actor.sdk.controllers.group.account.GroupCreateAccountFragment.ResponseCreateAccount
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.view.adapters.OnItemClickedListener

/**
 * The compose screen's members step, after the group's account (GroupCreateAccountFragment): the
 * account's receipt when one was made, then the user's contacts who are not members; a tap invites
 * that contact, Next opens the new group's screen and closes the compose screen.
 */
class GroupUsersFragment : BaseFragment(), DisplayList.Listener {

    companion object {
        @JvmStatic
        fun create(groupId: Int, account: ResponseCreateAccount?): GroupUsersFragment {
            val fragment = GroupUsersFragment()
            fragment.arguments = Bundle().apply {
                putInt("groupId", groupId)
                // account may be null; onCreateView then adds no receipt row.
                putParcelable("account", account)
            }
            return fragment
        }
    }

    /**
     * Passed to the contacts adapter and unbound in onDestroy.
     */
    private val binder = ActorBinder()
    /**
     * Read from the arguments in onCreate; the invite calls and the member filter use it.
     */
    private var groupId = 0
    private lateinit var displayList: BindedDisplayList<Contact>
    private lateinit var adapter: CustomContactsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupId = requireArguments().getInt("groupId")
        setTitle(R.string.pick_members_title)
        // Built once per fragment instance and read by index in onCollectionChanged.
        displayList = messenger().buildContactsDisplayList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(requireContext())
        layout.orientation = LinearLayout.VERTICAL
        // The suppression covers the old getParcelable form without a class argument. A null
        // account adds no row.
        @Suppress("DEPRECATION")
        requireArguments().getParcelable<ResponseCreateAccount>("account")?.let {
            layout.addView(TextView(requireContext()).apply {
                setPadding(Screen.dp(16f), Screen.dp(16f), Screen.dp(16f), Screen.dp(8f))
                // Two lines: the success text, then the account's reference number, formatted.
                text = getString(R.string.account_success_created) + "\n" +
                    getString(R.string.wallet_transaction_number, LayoutUtil.formatNumber(it.response.reference))
            })
        }
        adapter = CustomContactsAdapter(requireContext(), false, binder, object : OnItemClickedListener<Contact> {
            override fun onClicked(item: Contact) {
                // A successful invite runs the filter again, so the invited contact drops out of
                // the list. A failure only shows an error toast.
                execute(messenger().inviteMember(groupId, item.uid))
                    .then { onCollectionChanged() }
                    .failure { toast(R.string.error) }
            }

            // Long presses are not handled.
            override fun onLongClicked(item: Contact) = false
        })
        layout.addView(RecyclerView(requireContext()).apply {
            id = R.id.collection
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@GroupUsersFragment.adapter
        })
        return layout
    }

    override fun onResume() {
        super.onResume()
        displayList.addListener(this)
        // Refreshes at once, since list changes made while paused were not heard.
        onCollectionChanged()
    }

    override fun onPause() {
        super.onPause()
        displayList.removeListener(this)
    }

    override fun onCollectionChanged() {
        // The member uids go into a set for the check on each contact: members {3, 7} and contacts
        // 3, 5, 7 leave only 5.
        val members = groups().getValue(groupId.toLong()).members.map { it.uid }.toSet()
        // Copies every displayList item by index and hands the non-members to the adapter with an
        // empty query.
        adapter.setQuery("", (0 until displayList.size).map { displayList.getItem(it) }.filter { it.uid !in members })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            val activity = activity ?: return true
            // Opens the group's dialog, then finishes the compose activity so back does not return
            // to it.
            startActivity(Intents.openDialog(Peer.group(groupId), false, activity))
            activity.finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbound in onDestroy, matching the binder's life with the fragment's.
        binder.unbindAll()
    }
}
