/*
 * Lists a group's members page by page through a view model and lets the user pick one or several
 * of them. onCreate reads the intent's extras and gives the group id to the view model.
 * onViewCreated observes the member state, rebuilds the adapter's uid list from it and starts the
 * first load. More pages are asked for from two places: the observer, when too few rows are left
 * after filtering, and the adapter, when a row near the end is bound. A click either toggles the
 * uid in the selection, which every row reads for its checkbox, or ends the activity with that
 * uid.
 */
package im.actor.core.modules.common.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.common.viewmodel.EntityPickMemberForMembersViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.databinding.FragmentMembersBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.view.avatar.AvatarView

/**
 * Group member picker, opened through a module's router: the activity's PARAM_1 is the group id,
 * PARAM_2 whether many may be picked and PARAM_3 the uids left out of the list; its search field
 * lists the members whose names hold its text. A single pick returns its uid as PARAM_1 at once;
 * in multiple mode the menu's next returns the picked uids as the integer list PARAM_1.
 */
class EntityPickMemberForMembersFragment : BaseFragment() {

    /**
     * Set in onCreate; the search listener, the observer and the adapter all use it, so they need
     * onCreate to have run first.
     */
    private lateinit var viewModel: EntityPickMemberForMembersViewModel
    /**
     * Decides three things: whether the next menu item is shown, whether the rows have checkboxes,
     * and whether a click toggles a uid or returns it.
     */
    private var multiple = false
    /**
     * A missing PARAM_3 gives an empty list, so no member is left out.
     */
    private var leftOut: List<Int> = emptyList()
    /**
     * The picked uids in the order they were last picked. A uid that is unpicked and picked again
     * moves to the end.
     */
    private val selection = ArrayList<Int>()
    /**
     * The adapter belongs to the fragment rather than to its view, so a recreated view gets the
     * same adapter and the same uid list.
     */
    private val adapter = MemberAdapter()

    init {
        setRootFragment(true)
        setHomeAsUp(true)
        setShowHome(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = requireActivity().intent
        // Without PARAM_2 the picker works in single mode.
        multiple = intent.getBooleanExtra("PARAM_2", false)
        leftOut = intent.getIntegerArrayListExtra("PARAM_3").orEmpty()
        setTitle(if (multiple) R.string.pick_members_title else R.string.pick_member_title)

        viewModel = ViewModelProvider(this).get(EntityPickMemberForMembersViewModel::class.java)
        // Without PARAM_1 the group id is 0.
        viewModel.setGroupId(intent.getIntExtra("PARAM_1", 0))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentMembersBinding.inflate(inflater, container, false)
        binding.items.layoutManager = LinearLayoutManager(context)
        binding.items.adapter = adapter
        // The members whose names hold the text, asked from the server
        binding.searchMemberFragSV.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // The query is already sent on every change, so submitting adds nothing and the
            // SearchView keeps its default handling.
            override fun onQueryTextSubmit(query: String?) = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // Every change sends the query, an empty or null one included.
                viewModel.setQuery(newText)
                return true
            }
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each state replaces the whole uid list: members are mapped to uids, the left-out uids
        // are dropped, and duplicates are removed with the first kept. For example, members 3, 5,
        // 3, 7 with 5 left out give [3, 7]. Two rows are fewer than PAGE_ROWS (10), so another
        // page is asked for unless one is loading or the list has ended.
        viewModel.memberState.observe(viewLifecycleOwner) { state ->
            adapter.uids = state.members.map { it.uid }.filter { it !in leftOut }.distinct()
            // Pages whose members are all left out show no new rows to scroll to, so the next
            // page is asked for here.
            if (!state.inProgress && !state.isLoadEnd && adapter.itemCount < PAGE_ROWS) {
                viewModel.loadMore()
            }
        }
        // Called on every view creation, after the observer is attached.
        viewModel.initLoad()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The next item exists only in multiple mode, so the branch in onOptionsItemSelected can
        // only run there.
        if (multiple) {
            inflater.inflate(R.menu.next, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            val data = Intent()
            // The selection is returned as it stands; if nothing was picked, RESULT_OK comes with
            // an empty list.
            data.putIntegerArrayListExtra("PARAM_1", selection)
            requireActivity().setResult(Activity.RESULT_OK, data)
            finishActivity()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onMemberClick(uid: Int) {
        if (multiple) {
            // Toggles the uid: remove returns false when the uid wasn't picked, and then it is
            // added. Every row is then rebound so each checkbox shows the new selection.
            if (!selection.remove(uid)) {
                selection.add(uid)
            }
            adapter.notifyDataSetChanged()
        } else {
            val data = Intent()
            // Single mode returns the first uid clicked as an Int extra and closes the picker.
            data.putExtra("PARAM_1", uid)
            requireActivity().setResult(Activity.RESULT_OK, data)
            finishActivity()
        }
    }

    private inner class MemberAdapter : RecyclerView.Adapter<MemberViewHolder>() {

        /**
         * Each assignment refreshes the whole list, even when the new list equals the old one.
         */
        var uids: List<Int> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount() = uids.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MemberViewHolder(parent)

        override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
            holder.bind(uids[position])
            // The next page is asked for when a row near the end is shown, once the list's layout
            // is over (the page changes the list).
            if (position >= itemCount - LOAD_GAP) {
                // With LOAD_GAP 5 and 30 rows, binding any of positions 25 to 29 posts a request,
                // so one scroll can post several. When the fragment has no view, nothing is
                // posted.
                view?.post { viewModel.loadMore() }
            }
        }
    }

    /**
     * Each row is built in code: an avatar, a name that takes the remaining width through weight
     * 1, and a checkbox.
     */
    private inner class MemberViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LinearLayout(parent.context)) {

        private val avatar = AvatarView(parent.context)
        private val name = TextView(parent.context)
        private val check = CheckBox(parent.context)

        init {
            (itemView as LinearLayout).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Screen.dp(64f))
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(Screen.dp(16f), 0, Screen.dp(16f), 0)
                avatar.init(Screen.dp(40f), 18f)
                addView(avatar, LinearLayout.LayoutParams(Screen.dp(40f), Screen.dp(40f)))
                name.typeface = Fonts.regular()
                name.textSize = 16f
                name.setPadding(Screen.dp(16f), 0, Screen.dp(16f), 0)
                addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                // The checkbox doesn't take clicks, so every tap reaches the row's listener and
                // goes through onMemberClick.
                check.isClickable = false
                // The visibility is fixed when the holder is made; multiple is already set by then
                // because onCreate runs before any view exists.
                check.visibility = if (multiple) View.VISIBLE else View.GONE
                addView(check)
            }
        }

        fun bind(uid: Int) {
            // A user missing from the messenger's users gets an empty name.
            val user = ActorSDKMessenger.users().getOrNull(uid)
            if (user != null) {
                avatar.bind(user)
                name.text = user.completeName.get()
            } else {
                name.text = ""
            }
            // Read again on every bind, which is why toggling a uid rebinds the whole list.
            check.isChecked = uid in selection
            // Set again on every bind so that a recycled row reports the uid it shows now.
            itemView.setOnClickListener { onMemberClick(uid) }
        }
    }

    companion object {
        /**
         * Rows from the end of the list within which binding a row asks for the next page.
         */
        private const val LOAD_GAP = 5
        /**
         * The least number of shown rows at which the observer stops asking for pages.
         */
        private const val PAGE_ROWS = 10
    }
}
