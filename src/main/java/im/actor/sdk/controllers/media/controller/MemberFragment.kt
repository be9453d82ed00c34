/*
 * onCreateView reads the activity's extras, builds the adapter and an empty-state text, then calls
 * reloadMember. reloadMember gathers every page through loadPage into a single list and hands it
 * to show only after the last page arrives. The list therefore appears all at once, not page by
 * page. Subclasses override onMemberClick and read gid, as the ownership picker does.
 */
package im.actor.sdk.controllers.media.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.GroupMember
import im.actor.core.entity.Peer
import im.actor.runtime.function.Consumer
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.group.view.MembersRVAdapter
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The members of the group of the activity's "group_id" extra, page after page from the server; a
 * tap opens a member's profile. With the activity's "show_blocked" extra it lists the blocked
 * members instead: the server's member pages mark none as blocked, so that list stays empty.
 */
open class MemberFragment : BaseFragment() {

    private lateinit var adapter: MembersRVAdapter
    private lateinit var emptyView: TextView
    /**
     * Set in onCreateView, so subclasses can rely on it only in callbacks that run after the view
     * exists.
     */
    protected var gid = 0
    private var showBlocked = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        gid = requireActivity().intent.getIntExtra("group_id", 0)
        showBlocked = requireActivity().intent.getBooleanExtra("show_blocked", false)
        adapter = MembersRVAdapter(Peer.group(gid), messenger().getGroup(gid))
        adapter.setClickListener { member -> onMemberClick(member) }
        adapter.setLongClickListener { false }
        val root = FrameLayout(requireContext())
        root.addView(RecyclerView(requireContext()).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        })
        emptyView = TextView(requireContext()).apply {
            setText(R.string.group_members_empty)
            visibility = View.GONE
            setPadding(Screen.dp(16f), Screen.dp(16f), Screen.dp(16f), Screen.dp(16f))
        }
        root.addView(emptyView)
        reloadMember()
        return root
    }

    /**
     * A tap on a member: the member's profile.
     */
    protected open fun onMemberClick(member: GroupMember) {
        ActorSDKLauncher.startProfileActivity(requireContext(), member.uid)
    }

    /**
     * Loads the member list again from its first page.
     */
    fun reloadMember() {
        // Each reload starts from a fresh list, so a second call doesn't append to the members
        // from the first.
        val members = ArrayList<GroupMember>()
        if (showBlocked) {
            show(members)
            return
        }
        loadPage(members, null)
    }

    private fun loadPage(members: ArrayList<GroupMember>, next: ByteArray?) {
        // The first call passes a null cursor, and each later call passes the cursor from the
        // previous page. Every page is appended to the same list.
        messenger().loadMembers(gid, PAGE_SIZE, next, null).then(Consumer { slice ->
            members.addAll(slice.members)
            // Paging stops when the server returns no cursor or an empty page. For example, 120
            // members arrive as 50, 50 and 20. The empty-page check ends the loop even if the
            // server keeps returning a cursor.
            if (slice.next != null && slice.members.isNotEmpty()) {
                loadPage(members, slice.next)
            } else {
                show(members)
            }
        })
    }

    private fun show(members: List<GroupMember>) {
        // The last page may arrive after the view has gone. In that case the result is dropped.
        if (!isAdded) {
            return
        }
        adapter.submitList(members)
        // The empty text shows only when the finished list has no members.
        if (members.isEmpty()) emptyView.visible() else emptyView.gone()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A new adapter is made on each onCreateView, so each one is released with its view.
        adapter.dispose()
    }

    companion object {
        private const val PAGE_SIZE = 50
    }
}
