/*
 * Runs a delayed search over the tasks of one project peer and shows the matches as a read-only
 * board, one column per task list. Each keystroke in the toolbar SearchView replaces a pending
 * runnable. The runnable fires SEARCH_DELAY ms after the last change, but only while search is
 * expanded. It then cancels the previous coroutine, loads matching tasks and the lists that hold
 * them, and rebuilds the board. Expanding the menu item shows the search layout, while collapsing
 * it or pausing the fragment runs hideSearch, which clears every piece of search state.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.woxthebox.draglistview.BoardView
import com.woxthebox.draglistview.ColumnProperties

import im.actor.core.entity.Peer
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.view.adapter.ItemAdapter
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.ProjectBoardListHeaderBinding
import im.actor.sdk.databinding.ProjectSearchFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class ProjectSearchFragment :
    BaseViewBindingFragment<ProjectSearchFragmentBinding>() {

    /**
     * Set in onCreate from the "chat_peer" intent extra. If the extra is missing, 0 is passed to
     * Peer.fromUniqueId.
     */
    lateinit var peer: Peer

    var searchMenuItem: MenuItem? = null

    private var searchView: SearchView? = null

    /**
     * Created in onCreateOptionsMenu, so it is null before the menu exists; every use checks for
     * null first.
     */
    var searchHandler: Handler? = null

    /**
     * Holds only the latest scheduled search. onQueryTextChange removes it before replacing it, so
     * only the last change within SEARCH_DELAY runs.
     */
    var searchRunnable: Runnable? = null

    /**
     * The trimmed text from the last runnable that fired. hideSearch resets it to null, which
     * setUIonResultChanged treats as "show the hint".
     */
    var searchQuery: String? = null

    /**
     * Cancelled before each new search and in hideSearch, so an older query cannot overwrite the
     * results of a newer one.
     */
    private var searchJob: Job? = null

    /**
     * Matches across all lists. addList splits them per column by listId.
     */
    var resultTaskItems: List<TaskModel> = emptyList()

    /**
     * Gates the delayed runnable and makes showSearch and hideSearch safe to call more than once.
     */
    private var isSearchVisible = false

    /**
     * Its order defines the column indices used by addList and updateTaskCounter.
     */
    var resultListModels: List<TaskListModel> = emptyList()

    companion object {
        // Example: typing "ab" within 100 ms removes the runnable for "a", so only "ab" is
        // searched, 250 ms after the last key.
        private const val SEARCH_DELAY = 250L
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setHasOptionsMenu(true)
        setUnbindOnPause(true)
        peer = Peer.fromUniqueId(requireActivity().intent.getLongExtra("chat_peer", 0))
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ProjectSearchFragmentBinding {
        return ProjectSearchFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Everything starts hidden. showSearch reveals the search frame and the hint once the menu
        // item expands.
        binding.root.gone()
        binding.projectSearchHintTV.gone()
        binding.projectSearchEmptyTV.gone()

        binding.projectSearchBV.setBoardEdge(Screen.dp(32f))
        binding.projectSearchBV.setColumnSpacing(Screen.dp(16f))
        // The column is the screen width minus 80 dp, so on a 360 dp wide screen each column is
        // 280 dp and the neighbouring columns peek in at the sides.
        binding.projectSearchBV.setColumnWidth(Screen.getWidth() - Screen.dp(80f))

        // With dragging off, search results cannot be moved between columns.
        binding.projectSearchBV.setDragEnabled(false)
        binding.projectSearchBV.setSnapToColumnsWhenScrolling(true)
        binding.projectSearchBV.setCustomColumnDragItem(HomeFragment.MyColumnDragItem(requireActivity()))

        binding.projectSearchBV.setSnapToColumnInLandscape(false)
        binding.projectSearchBV.setColumnSnapPosition(BoardView.ColumnSnapPosition.CENTER)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.project_search_menu, menu)

        searchMenuItem = menu.findItem(R.id.projectSearch)
        // The cast requires the menu resource to declare a SearchView as this item's action view;
        // otherwise it throws.
        searchView = searchMenuItem!!.actionView as SearchView

        searchMenuItem!!.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                // Hides every other menu item while search is open; the collapse listener below
                // makes them visible again.
                for (i in 0 until menu.size()) {
                    val menuItem = menu.getItem(i)
                    if (searchMenuItem != menuItem) {
                        menuItem.isVisible = false
                    }
                }
                showSearch()
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                for (i in 0 until menu.size()) {
                    val menuItem = menu.getItem(i)
                    if (searchMenuItem != menuItem) {
                        menuItem.isVisible = true
                    }
                }
                hideSearch()
                return true
            }
        })

        // The no-argument Handler binds to the calling thread's looper, here the main thread, so
        // runnables touch views on the UI thread.
        searchHandler = Handler()
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit to SearchView's default handling; searching is
                // driven only by text changes.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                if (searchRunnable != null && searchHandler != null) {
                    searchHandler!!.removeCallbacks(searchRunnable!!)
                }
                searchRunnable = Runnable {
                    searchQuery = newText?.trim()
                    // If search was collapsed before the delay ran out, the runnable does nothing.
                    if (isSearchVisible) {
                        searchJob?.cancel()
                        if (searchQuery.isNullOrBlank()) {
                            // clear results when there is no query
                            binding.projectSearchBV.clearBoard()
                            setUIonResultChanged()
                        } else {
                            // The query is copied into a local value so the coroutine keeps its
                            // own query even if searchQuery changes later.
                            val query = searchQuery!!
                            // The coroutine runs in the view lifecycle scope, so it is cancelled
                            // when the view is destroyed.
                            searchJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                val module = ActorSDKMessenger.messenger().projectModule
                                // Projects that have the "taskNum" special field also match on
                                // task numbers.
                                if (module.getSpecialFields(peer).contains("taskNum")) {
                                    resultTaskItems =
                                        module.getTasksByTitleAndDescAndTaskNumber(peer, query)
                                } else {
                                    resultTaskItems =
                                        module.getTasksByTitleAndDesc(peer, query)
                                }

                                // keep only the lists that contain matching tasks
                                val resultListIds = resultTaskItems.map { it.listId }.distinct()
                                val listModels =
                                    module.getAllTaskList(peer)
                                // Throws CancellationException if a newer query or hideSearch
                                // cancelled this job during the loads, so the board is not rebuilt
                                // with stale lists.
                                ensureActive()
                                // Example: if the matches sit in lists A and C out of A, B and C,
                                // the board shows two columns, A then C.
                                resultListModels = listModels.filter { resultListIds.contains(it.randomId) }
                                onCollectionChanged()
                                setUIonResultChanged()
                            }
                        }
                    }
                }
                if (searchHandler != null) {
                    searchHandler!!.postDelayed(searchRunnable!!, SEARCH_DELAY)
                }
                return false
            }
        })
    }

    /**
     * Chooses one of three states. A blank query shows the hint; a query with no matches shows the
     * empty text; otherwise the board is shown.
     */
    fun setUIonResultChanged() {
        if (searchQuery.isNullOrBlank()) {
            showView(binding.projectSearchHintTV, false)
            goneView(binding.projectSearchEmptyTV, false)
            goneView(binding.projectSearchBV, false)
        } else {
            if (resultTaskItems.isEmpty()) {
                goneView(binding.projectSearchHintTV, false)
                goneView(binding.projectSearchBV, false)
                showView(binding.projectSearchEmptyTV, false)
            } else {
                goneView(binding.projectSearchHintTV, false)
                goneView(binding.projectSearchEmptyTV, false)
                showView(binding.projectSearchBV, false)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding the menu calls onCreateOptionsMenu again, which creates a new Handler and
        // attaches new listeners.
        activity?.invalidateOptionsMenu()
    }

    override fun onPause() {
        super.onPause()
        // Pausing always ends the search, so returning to the fragment starts from the collapsed
        // state.
        hideSearch()
    }

    private fun hideSearch() {
        if (!isSearchVisible) {
            return
        }
        if (searchHandler != null && searchRunnable != null) {
            searchHandler!!.removeCallbacks(searchRunnable!!)
        }
        searchJob?.cancel()
        isSearchVisible = false
        // Clears the board and all results so reopening search starts fresh.
        binding.projectSearchBV.clearBoard()
        searchQuery = null
        resultTaskItems = emptyList()
        resultListModels = emptyList()

        goneView(binding.projectSearchRootFL, false)

        // Collapsing triggers onMenuItemActionCollapse, which calls hideSearch again. That call
        // returns at once because isSearchVisible is already false.
        if (searchMenuItem != null && searchMenuItem!!.isActionViewExpanded) {
            searchMenuItem!!.collapseActionView()
        }
    }

    private fun showSearch() {
        if (isSearchVisible) {
            return
        }
        isSearchVisible = true
        showView(binding.projectSearchHintTV, false)
        goneView(binding.projectSearchEmptyTV, false)
        // The hint is shown first; results replace it only after a non-blank query runs.
        showView(binding.projectSearchRootFL, false)
    }

    /**
     * Rebuilds the board from scratch. Column index i corresponds to resultListModels[i].
     */
    fun onCollectionChanged() {
        binding.projectSearchBV.clearBoard()
        resultListModels.forEachIndexed { index, collection ->
            addList(index, collection)
        }
        // In right-to-left layouts it scrolls to the last column after 250 ms, and only if
        // isViewBounded still returns true at that point.
        if (LayoutUtil.isRTL() && resultListModels.isNotEmpty()) {
            binding.projectSearchBV.postDelayed({
                if (isViewBounded()) {
                    binding.projectSearchBV.scrollToColumn(resultListModels.size - 1, true)
                }
            }, 250)

        }
    }

    private fun addList(position: Int, list: TaskListModel) {
        // Each column gets its own adapter, holding only that list's matching tasks.
        val adapter = ItemAdapter(peer, requireActivity(), null, null, false)
        val header = ProjectBoardListHeaderBinding.inflate(layoutInflater)
        // Never empty here, because resultListModels keeps only lists whose randomId occurs among
        // the matched tasks' listIds.
        val filter = resultTaskItems.filter { list.randomId == it.listId }
        header.root.tag = list
        header.title.text = list.title
        header.progress.bind(filter)

        binding.projectSearchBV.addColumn(
            ColumnProperties.Builder.newBuilder(adapter)
                .setHasFixedItemSize(false)
                .setHeader(header.root)
                .setColumnDragView(header.root)
                .build()
        )
        // The 128 dp bottom padding, together with clipToPadding set to false, lets the last card
        // scroll up clear of the bottom edge.
        binding.projectSearchBV.getRecyclerView(position).setPadding(0, 0, 0, Screen.dp(128F))
        binding.projectSearchBV.getRecyclerView(position).clipToPadding = false

        binding.projectSearchBV.getRecyclerView(position).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Clearing focus when the user starts dragging a column dismisses the keyboard.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (isSearchVisible) {
                        searchView?.clearFocus()
                    }
                }
            }
        })
        val headerParams: LinearLayout.LayoutParams =
            header.root.layoutParams as LinearLayout.LayoutParams
        headerParams.setMargins(Screen.dp(0F), Screen.dp(8F), Screen.dp(0F), Screen.dp(0F));
        header.root.layoutParams = headerParams
        // Disabling the header turns off its interaction, since columns cannot be dragged or
        // edited here.
        header.root.isEnabled = false

        header.projectListHeaderOptionIV.gone()
        adapter.setItemList(filter)

        // The column was just added at this position, so the check normally passes and the
        // header's counter is filled in.
        if (binding.projectSearchBV.columnCount != 0 && position < binding.projectSearchBV.columnCount) {
            updateTaskCounter(position, filter)
        }
    }

    /**
     * Re-binds the header already placed on the board at this position and refreshes its progress
     * and task count. An out-of-range position only prints the stack trace and leaves the header
     * as it is.
     */
    private fun updateTaskCounter(position: Int, listItems: List<TaskModel>) {
        try {
            val headerView = ProjectBoardListHeaderBinding.bind(binding.projectSearchBV.getHeaderView(position))
            headerView.progress.bind(listItems)
            // For example, three matches show "3", formatted by LayoutUtil.formatNumber. The
            // counter is hidden only when the list is empty.
            if (listItems.isNotEmpty()) {
                headerView.taskCounter.text = LayoutUtil.formatNumber(listItems.size)
                headerView.taskCounter.visible()
            } else {
                headerView.taskCounter.gone()
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }
}
