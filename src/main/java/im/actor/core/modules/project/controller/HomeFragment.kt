/*
 * Shows one project as a horizontal board: each task list is a column of tasks, and a column for
 * tasks with no list is added at the end when any exist. onCreate reads the project's settings and
 * any saved filter, then init (from onViewCreated) wires the views and drag callbacks, takes the
 * LiveData sources from ProjectViewModel and calls bindBoardViewData. That observes the live or
 * the archived lists, and onListsChanged rebuilds every column through addList, each column
 * observing its own tasks. Drags end by saving a midpoint sort key through the module, and filter
 * changes are stored in module.tempProjectsFilters and pushed to every column's ItemAdapter.
 */
package im.actor.core.modules.project.controller

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.woxthebox.draglistview.BoardView
import com.woxthebox.draglistview.ColumnProperties
import com.woxthebox.draglistview.DragItem
import im.actor.core.api.ApiBoolValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.messaging.history.entity.LoadFilterModel
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.controller.dialogs.AssigneePicker
import im.actor.core.modules.project.controller.dialogs.DateRangePicker
import im.actor.core.modules.project.controller.dialogs.StatusPicker
import im.actor.core.modules.project.controller.dialogs.TagPicker
import im.actor.core.modules.project.entity.TaskList
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.adapter.ItemAdapter
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.core.util.JavaUtil
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.databinding.DialogWithEditTextBinding
import im.actor.sdk.databinding.ProjectBoardListHeaderBinding
import im.actor.sdk.databinding.ProjectHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.util.tour.Tour
import im.actor.sdk.view.emoji.keyboard.KeyboardStatusListener
import im.actor.sdk.view.emoji.keyboard.emoji.EmojiKeyboard
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as a DisplayList listener so the unread set can follow new messages while the new-changes
 * filter is on. It also receives date-picker results in onDatePicked and onDismissed, which pass
 * them on to currentDatePickerCallback.
 */
class HomeFragment : EntityFragment<ProjectModule, ProjectHomeFragmentBinding>(ActorSDKMessenger.messenger().projectModule,false), DisplayList.Listener, OnDatePickerJobDone {
    private lateinit var projectViewModel: ProjectViewModel

    /**
     * Created in init, destroyed in onPause, and released and set to null in onDestroyView.
     */
    private var emojiKeyboard: EmojiKeyboard? = null;

    private var isImageHidden = false
    private var isShowSimpleCard = false
    /**
     * Parent ids of tasks that have unseen messages, built by updateUnreadSet. Every new column
     * adapter in addList is given the value current at that moment.
     */
    private var unreadSet: Set<Long> = emptySet()


    private var isSupportChecklist = false
    private var isSupportProgress = false
    /**
     * True when the project has the "preferedPercent" special field, or when it supports progress
     * without checklist. For example, fields {progress} give true and {progress, checklist} give
     * false.
     */
    private var isProgressPreferred = false // prefered progress > checklist > progress
    private var isSupportDueDate = false
    /**
     * Lets the RTL scroll to the last column run only once per board load; triggerArchive sets it
     * back to true.
     */
    private var isFirstTime = true
    /**
     * Chooses which LiveData sources feed the board, turns dragging off and keeps the FAB hidden
     * while true. Only triggerArchive flips it.
     */
    var isArchive = false

    /**
     * Starts from the module's setting and is then kept in step with the group's
     * "meta-project-member-can-create-task" value in init.
     */
    private var memberCanCreateTask: Boolean = true

    /**
     * Layout gate for the FAB: it is false while the new-list form is open or while the board has
     * no column but the orphan one. fabBeCanShown adds the permission and archive checks on top of
     * it.
     */
    private var fabCanBeShown = true

    /**
     * Assigned in onCreate; onPrepareOptionsMenu checks isInitialized because the menu can be
     * prepared before that happens.
     */
    private lateinit var projectFilters: ProjectModule.ProjectFilter
    /**
     * Holds the one date bound being picked; it is cleared after each result, so a pick is
     * delivered once.
     */
    private var currentDatePickerCallback: OnDatePickerJobDone? = null;
    /**
     * Number of board columns including the orphan one. It is set only in the orphan observer
     * inside onListsChanged.
     */
    private var columnCount = 0;

    /**
     * Non-null only while the new-changes filter is bound through bindDisplayList.
     */
    private var displayList: DisplayList<Message>? = null

    /**
     * Stops onResume from adding the same two binds again on every resume. onDestroyView clears it
     * after binder.unbindAll, so the next view binds afresh.
     */
    private var isResumeBound = false

    init {
        setUnbindOnPause(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read here for the first render; onResume reads them again and reloads the columns when
        // progress, checklist or due-date support has changed.
        val specialFields = module.getSpecialFields(peer)
        isSupportChecklist = specialFields.contains("checklist")
        isSupportProgress = specialFields.contains("progress")
        isProgressPreferred = specialFields.contains("preferedPercent") || (isSupportProgress && !isSupportChecklist)
        isSupportDueDate = specialFields.contains("dueDate")
        memberCanCreateTask = module.getMembersCanCreateTask(peer)

        // The preference key holds the peer id in place of "#peerId", so for peer 42 it becomes
        // "project_settings_no_image_42_android". onResume and the menu handler build the same
        // key.
        isImageHidden = ActorSDKMessenger.messenger().preferences.getBool(
            "project_settings_no_image_#peerId_android".replace(
                "#peerId",
                peer.getPeerId().toString()
            ), false
        )

        isShowSimpleCard = module.getShowSimpleCard(peer)

        // Reuses the filter kept in the module for this peer. With no match, it starts from an
        // empty filter that is only stored once saveFilters runs.
        val filter =
            module.tempProjectsFilters.firstOrNull() { it.getProjectPeerId() == peer.getPeerId() }
        projectFilters = filter ?: ProjectModule.ProjectFilter(peer.getPeerId())
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ProjectHomeFragmentBinding {
        return ProjectHomeFragmentBinding.inflate(layoutInflater, container, false)
    }

    private fun init() {
        // The empty-board image depends on Brand.isOfficial.
        binding.emptyPanel.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                if (Brand.isOfficial()) R.drawable.ic_logo_empty_project else R.drawable.ic_logo_project
            )
        )

        // The group's ext items can change the create-task permission. A missing key, or a value
        // that is not an ApiBoolValue, counts as true. When the result equals the current value
        // nothing happens; otherwise the FAB is shown or hidden through fabBeCanShown.
        bind(groupVM.ext) { t, _ ->
            if (t == null) return@bind
            if (memberCanCreateTask == t.items.find { it -> it.key == "meta-project-member-can-create-task" }?.value.let { if (it is ApiBoolValue) it.value() else true }) return@bind
            memberCanCreateTask = t.items.find { it -> it.key == "meta-project-member-can-create-task" }?.value.let { if (it is ApiBoolValue) it.value() else true }
            if (fabBeCanShown) {
                showView(binding.projectAddItemFAB)
            } else {
                hideView(binding.projectAddItemFAB)
            }
        }

        // The ViewModel is scoped to this fragment, so it lasts across view rebuilds while the
        // fragment lives.
        projectViewModel =
            ViewModelProvider(this).get(ProjectViewModel::class.java)

        binding.projectAddListTV.typeface = Fonts.bold()
        binding.projectStreamTV.typeface = Fonts.bold()

        // Only editors who are not guests get the add-list button; otherwise the stream title is
        // centred alone. onResumeJob applies the same rule when the admin right changes.
        if (groupVM.isCanEditAdmins.get() && !groupVM.isGuest.get()) {
            binding.projectStreamTV.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            binding.projectAddListTV.visible()
        } else {
            binding.projectAddListTV.gone()
            binding.projectStreamTV.gravity = Gravity.CENTER
        }

        binding.projectStreamTV.setOnClickListener {
            startActivity(ProjectIntents.openProjectChat(requireActivity()))
        }


        binding.projectAddListTV.setOnClickListener {
            showCreateListView()
        }

        binding.projectCancelNewListIV.setOnClickListener {
            dismissCreateListView()
        }


        // Creating a list needs a title that passes validate and a connection. Otherwise it stops
        // with the title error or a connection toast, and the form stays open.
        binding.projectSubmitNewListIV.setOnClickListener {
            if (!validate(
                    binding.projectTitleNewListET,
                    R.string.entity_req_title
                )
            ) return@setOnClickListener

            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return@setOnClickListener
            }

            val title = binding.projectTitleNewListET.text.toString()
            // The new list's sort key comes from JavaUtil.getSortKey(0L); the board shows it once
            // the list LiveData emits again.
            val list = TaskList(title, JavaUtil.getSortKey(0L))
            module.addTaskList(peer, list)

            dismissCreateListView()
        }

        // The emoji panel types into the new-list title field; the status listener swaps the
        // toggle icon between emoji and keyboard.
        emojiKeyboard = EmojiKeyboard(requireActivity(), binding.projectTitleNewListET, false)
        emojiKeyboard?.setKeyboardStatusListener(object : KeyboardStatusListener {
            override fun onDismiss() {
                binding.projectEmojiNewListIV.setImageResource(R.drawable.ic_emoji)
            }

            override fun onShow() {
                binding.projectEmojiNewListIV.setImageResource(R.drawable.ic_keyboard)
            }

        })
        binding.projectEmojiNewListIV.setOnClickListener {
            emojiKeyboard?.toggle()
        }

        // A new task goes into the focused column. When that column is the orphan one, which
        // onListsChanged always appends last, the column before it is used instead. bindEmptyView
        // hides the FAB when the orphan column is the only one.
        binding.projectAddItemFAB.setOnClickListener {
            if (binding.boardView.focusedColumn < binding.boardView.columnCount) {
                if ((binding.boardView.getHeaderView(binding.boardView.focusedColumn).tag as TaskListModel).randomId != ORPHAN_RANDOM_ID)
                    (binding.boardView.getHeaderView(binding.boardView.focusedColumn).tag as TaskListModel).randomId.apply {
                        startActivity(ProjectIntents.newTask(requireActivity(), this))
                    }
                else {
                    ((binding.boardView.getHeaderView(binding.boardView.focusedColumn - 1).tag as TaskListModel).randomId).let { id ->
                        startActivity(ProjectIntents.newTask(requireActivity(), id))
                    }
                }
            }
        }

        // Columns are narrower than the screen by 80dp, so with the 16dp spacing part of the next
        // column stays in view.
        binding.boardView.setBoardEdge(Screen.dp(32f))
        binding.boardView.setColumnSpacing(Screen.dp(16f))
        binding.boardView.setColumnWidth(Screen.getWidth() - Screen.dp(80f))

        binding.boardView.setSnapToColumnsWhenScrolling(true)
        binding.boardView.setSnapToColumnWhenDragging(true)
        binding.boardView.setSnapDragItemToTouch(true)
        // Column drags use MyColumnDragItem, which shrinks the dragged column while it moves.
        binding.boardView.setCustomColumnDragItem(MyColumnDragItem(requireActivity()))
        binding.boardView.setSnapToColumnInLandscape(false)
        binding.boardView.setColumnSnapPosition(BoardView.ColumnSnapPosition.CENTER)

        binding.boardView.setBoardListener(object : BoardView.BoardListener {
            override fun onItemDragStarted(column: Int, row: Int) {
            }

            // Column index at the start of a column drag; onColumnDragEnded compares the drop
            // index with it.
            var startPos = -1
            override fun onColumnDragStarted(position: Int) {
                startPos = position
            }


            override fun onItemChangedColumn(
                oldColumn: Int,
                newColumn: Int
            ) {
            }

            override fun onItemChangedPosition(oldColumn: Int, oldRow: Int, newColumn: Int, newRow: Int) {
            }

            override fun onFocusedColumnChanged(
                oldColumn: Int,
                newColumn: Int
            ) {
            }

            override fun onColumnDragChangedPosition(
                oldPosition: Int,
                newPosition: Int
            ) {
            }

            override fun onColumnDragEnded(fromPosition: Int, position: Int) {
                // Dropping a column where it started saves nothing.
                if (startPos == position) return
                val listModel = binding.boardView.getHeaderView(position).tag as TaskListModel
                // A pending list cannot be moved. Rebinding the board redraws it from the
                // LiveData's current value, which undoes the move on screen.
                if (listModel.isPending()) {
                    bindBoardViewData()
                    return
                }

                // Get Drag view before and after dragged view after drag ended
                // Null value indicate the beginning or the end of the stream

                // Note that not all drag views will have backward and forward model because of orphan list
                var backward = if (position > 0) binding.boardView.getHeaderView(position - 1).tag as TaskListModel else null
                // A column dropped last has no forward neighbour. Each header's tag is the
                // TaskListModel that addList stored on it.
                val forward = if (position < binding.boardView.columnCount - 1) binding.boardView.getHeaderView(position + 1).tag as TaskListModel else null
                var after: TaskListModel? = null

                // A backward orphan means the column was dropped after the orphan column. If it
                // started right before the orphan, the move is undone. Otherwise the real list two
                // places back becomes the backward neighbour, or null at index 1. A forward orphan
                // leaves after null, so the column sorts as if it were last.
                if (backward?.randomId == ORPHAN_RANDOM_ID) {
                    // Orphan list can not move the beginning of the list stream
                    if (startPos == position - 1) {
                        bindBoardViewData()
                        return
                    }
                    backward = if (position - 1 > 0) (binding.boardView.getHeaderView(position - 2).tag as TaskListModel) else null
                } else if (forward?.randomId != ORPHAN_RANDOM_ID) {
                    after = forward
                }

                // Missing neighbours take the edge values 0 and the current time, swapped in RTL.
                // For example, in LTR a column dropped last after a list with key 1000 gets (1000
                // + now) / 2.
                val now = Date().time
                val back = backward?.sortKey ?: if (LayoutUtil.isRTL()) now else 0L
                val forw = after?.sortKey ?: if (LayoutUtil.isRTL()) 0L else now

                // The new key is the midpoint of the neighbours. For example, neighbours 1000 and
                // 3000 give 2000. The list is written only when the key actually changes.
                if (listModel.sortKey != (back + forw) / 2) {
                    listModel.sortKey = (back + forw) / 2
                    module.updateTaskList(peer, listModel);
                }
            }

            // An index of -1 in either target leaves everything as it is.
            override fun onItemDragEnded(
                fromColumn: Int,
                fromRow: Int,
                toColumn: Int,
                toRow: Int
            ) {
                if (toColumn != -1 && toRow != -1) {
                    if (fromColumn == toColumn && fromRow == toRow) {
                        return
                    }

                    val model: TaskListModel =
                        binding.boardView.getHeaderView(toColumn).tag as TaskListModel
                    val adapter: ItemAdapter = binding.boardView.getAdapter(toColumn) as ItemAdapter
                    // With an empty target adapter there is no task to read, so nothing is saved.
                    if (adapter.itemCount == 0) return
                    // The adapter already shows the task at its new row, so its neighbours are
                    // read at toRow - 1 and toRow + 1.
                    val task = adapter.getItem(toRow)

                    // calculate new sort key
                    var before: TaskModel? = null
                    if (toRow > 0) {
                        before = adapter.getItem(toRow - 1)
                    }
                    var after: TaskModel? = null
                    if (toRow < adapter.itemCount - 1) {
                        after = adapter.getItem(toRow + 1)
                    }
                    // With no neighbour the bounds are minus and plus the current time T. A task
                    // alone in a column gets (-T + T) / 2 = 0, and one dropped above a task keyed
                    // 100 gets (-T + 100) / 2.
                    val beforeRank = before?.sort_key ?: -Date().time
                    val afterRank = after?.sort_key ?: Date().time
                    val value = (beforeRank + afterRank) / 2
                    task?.let {
                        // The model is changed in place, and the save runs only when its list or
                        // its key actually differs.
                        if (it.listId != model.randomId || it.sort_key != value) {
                            it.listId = model.randomId
                            it.sort_key = value
                            // The save is a suspend call, so it runs in the view's lifecycle scope
                            // on the main dispatcher.
                            lifecycleScope.launch(Dispatchers.Main) {
                                itemDragEndedJob(it, requireContext())
                            }
                        }
                    }
                }
            }
        })

        binding.boardView.setBoardCallback(object : BoardView.BoardCallback {


            // Checked in order: pending tasks and offline state block every drag; editors may drag
            // any task; guests none. Everyone else is blocked when only admins may reorder or in
            // archive, and may otherwise drag only tasks they sent or are assigned to.
            override fun canDragItemAtPosition(
                column: Int,
                dragPosition: Int
            ): Boolean {
                val task = (binding.boardView.getAdapter(column) as ItemAdapter).getItem(
                    dragPosition
                )
                // member_user_ids is a ", "-separated list of ids; each entry is parsed with toInt
                // when compared with the current user.
                val mAssignedMember = task.member_user_ids?.split(", ")
                if (task.pending == 1 || GlobalUtils.isConnecting())
                    return false
                if (groupVM.isCanEditAdmins.get()) {
                    return true
                } else if (groupVM.isGuest.get()) {
                    return false
                } else if (module.getJustAdminCanReorderTask(peer) || isArchive) {
                    return false
                } else if (task.sender_user_id != ActorSDKMessenger.myUid() &&
                    mAssignedMember?.find { it.toInt() == ActorSDKMessenger.myUid() } == null
                ) {
                    return false
                }
                return true
            }

            // state is false only when a task from a normal column would land in the orphan
            // column. Tasks inside the orphan column may still move. Without the
            // members-can-change-list right, a drop must also stay in its own column.
            override fun canDropItemAtPosition(
                oldColumn: Int,
                oldRow: Int,
                newColumn: Int,
                newRow: Int
            ): Boolean {
                val newAdapter = binding.boardView.getAdapter(newColumn) as ItemAdapter
                val oldAdapter = binding.boardView.getAdapter(oldColumn) as ItemAdapter
                val state =
                    !newAdapter.isOrphanList() or (oldAdapter.isOrphanList() and newAdapter.isOrphanList()) // Prevent moving any task to orphan list
                return if (!ActorSDKMessenger.messenger().projectModule.getMembersCanChangeTaskList(
                        peer
                    )
                ) {
                    state and (oldColumn == newColumn) // Don't allow drag any item from a column to another if members doesn't have permission
                } else {
                    return state
                }
            }

            // Which columns move is set per column (setColumnDragView); where one lands is
            // checked once it is dropped (onColumnDragEnded).
            override fun canDragColumnAtPosition(index: Int) = true

            override fun canDropColumnAtPosition(oldIndex: Int, newIndex: Int) = true
        })


        // The settings tour is shown only to editors.
        if (groupVM.isCanEditAdmins.get()) {
            Tour.show(requireActivity(), "tour.project.settings", null)
        }

        // The search panel is its own child fragment, placed in projectSearchFL.
        childFragmentManager.beginTransaction()
            .replace(R.id.projectSearchFL, ProjectSearchFragment())
            .commit()


        // Runs before bindBoardViewData so new column adapters receive the unread set. No adapters
        // exist yet, so nothing is pushed to them.
        if (projectFilters.getFilterNewChanges()) {
            updateUnreadSet()
        }

        // These lateinit sources must be set before bindBoardViewData and onListsChanged read
        // them. Both the live and the archive pair are taken once per view.
        taskListModelLiveData = projectViewModel.getTaskListsLive(peer, false)
        taskListModelArchiveLiveData = projectViewModel.getTaskListsLive(peer, true)
        orphanTaskModelLiveData = projectViewModel.getAllOrphanTasksLive(peer, false)
        orphanTaskModelArchiveLiveData = projectViewModel.getAllOrphanTasksLive(peer, true)

        bindBoardViewData()

        // The message list is followed only while the new-changes filter is on; the menu toggle
        // binds and unbinds it later.
        if (projectFilters.getFilterNewChanges()) {
            bindDisplayList()
        }

        // Runs last, so a task opened from the launching intent starts after the board is set up.
        autoOpen()
    }

    /**
     * Closes the new-list form and clears its text and emoji icon. The FAB returns only if the
     * board has a column besides the orphan one and fabBeCanShown allows it.
     */
    fun dismissCreateListView() {
        binding.projectTitleNewListET.text?.clear()
        binding.projectEmojiNewListIV.setImageResource(R.drawable.ic_emoji)

        showView(binding.projectStreamLL)
        hideView(binding.container)

        KeyboardHelper.setImeVisibility(binding.projectTitleNewListET, false)

        // The FAB comes back only if the board has a column besides the orphan one, and only if
        // fabBeCanShown allows it.
        if (columnCount > 0 && !(columnCount == 1 && hasOrphanList)) {
            fabCanBeShown = true
            if (fabBeCanShown) {
                showView(binding.projectAddItemFAB)
            }
        }

        emojiKeyboard?.onBackPressed()
    }

    /**
     * fabCanBeShown is set to false so the ext-permission bind and the other FAB paths keep the
     * button hidden while the form is open.
     */
    private fun showCreateListView() {
        showView(binding.container)
        hideView(binding.projectStreamLL)
        hideView(binding.projectAddItemFAB)
        fabCanBeShown = false

        KeyboardHelper.setImeVisibility(binding.projectTitleNewListET, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init();
    }

    private lateinit var taskListModelLiveData: LiveData<List<TaskListModel>>
    private lateinit var taskListModelArchiveLiveData: LiveData<List<TaskListModel>>
    private lateinit var orphanTaskModelLiveData: LiveData<List<TaskModel>>
    private lateinit var orphanTaskModelArchiveLiveData: LiveData<List<TaskModel>>

    /**
     * Every observer on all four sources is dropped first, and then only the list source for the
     * current mode is observed. Observing again re-delivers the source's latest value, so this
     * also redraws the board after a rejected column drag. Lists are reversed for LTR and kept in
     * order for RTL.
     */
    private fun bindBoardViewData() {
        binding.boardView.setDragEnabled(!isArchive)
        taskListModelLiveData.removeObservers(viewLifecycleOwner)
        taskListModelArchiveLiveData.removeObservers(viewLifecycleOwner)
        orphanTaskModelArchiveLiveData.removeObservers(viewLifecycleOwner)
        orphanTaskModelLiveData.removeObservers(viewLifecycleOwner)
        if (isArchive) {
            taskListModelArchiveLiveData.observe(viewLifecycleOwner, {
                // isArchive is checked again in case an emission arrives after the mode has
                // changed.
                if (!isArchive) return@observe
                if (LayoutUtil.isRTL())
                    onListsChanged(it)
                else
                    onListsChanged(it.reversed())
            })
        } else {
            taskListModelLiveData.observe(viewLifecycleOwner, {
                if (isArchive) return@observe
                if (LayoutUtil.isRTL())
                    onListsChanged(it)
                else
                    onListsChanged(it.reversed())
            })
        }
    }

    override fun onResume() {
        super.onResume()

        // Both binds stay in place until onDestroyView, so they are added once per view.
        if (!isResumeBound) {
            isResumeBound = true
            // When the admin right changes, the editor tools are updated and each header is
            // enabled only for editors who are online. The orphan header is never enabled.
            this.bind(groupVM.isCanEditAdmins, {
                lifecycleScope.launch(Dispatchers.Main) {
                    onResumeJob(it, requireContext())
                }
                val state = it && !GlobalUtils.isConnecting()

                for (i in 0 until columnCount) {
                    binding.boardView.getHeaderView(i).isEnabled =
                        state && (binding.boardView.getHeaderView(i).tag as TaskListModel).randomId != ORPHAN_RANDOM_ID
                }
            })

            // The same header rule, driven by the connection state.
            this.bind(ActorSDKMessenger.messenger().globalState.isConnecting, {
                val state = !it && groupVM.isCanEditAdmins.get()

                for (i in 0 until columnCount) {
                    binding.boardView.getHeaderView(i).isEnabled =
                        state && (binding.boardView.getHeaderView(i).tag as TaskListModel).randomId != ORPHAN_RANDOM_ID
                }
            })
        }

        // Special fields may have changed while the fragment was paused. A change in progress or
        // checklist support only redraws the columns.
        val specialFields = module.getSpecialFields(peer)
        val isSupportProgress = specialFields.contains("progress")
        val isSupportChecklist = specialFields.contains("checklist")
        val isProgressPreferred =
            specialFields.contains("preferedPercent") || (isSupportProgress && !isSupportChecklist)
        val isSupportDueDate = specialFields.contains("dueDate")
        if (isProgressPreferred != this.isProgressPreferred
            || isSupportChecklist != this.isSupportChecklist
            || isSupportProgress != this.isSupportProgress
        ) {
            this.isProgressPreferred = isProgressPreferred
            this.isSupportChecklist = isSupportChecklist
            this.isSupportProgress = isSupportProgress
            reload()
        }

        if (isSupportDueDate != this.isSupportDueDate) {
            this.isSupportDueDate = isSupportDueDate

            // The expired-only filter needs due dates. When due-date support changes while that
            // filter is on, the filter is turned off and saved, so it is not left active behind a
            // hidden menu item.
            if (this.projectFilters.getOnlyShowExpiredTask()) {
                this.projectFilters.setOnlyShowExpiredTask(false)
                saveFilters()
                onFilterChanged()
            }

        }

        // The show-images setting is read again from preferences; a change only redraws the
        // columns.
        val isImageHidden =
            ActorSDKMessenger.messenger().preferences.getBool(
                "project_settings_no_image_#peerId_android".replace(
                    "#peerId",
                    peer.getPeerId().toString()
                ), false
            )
        if (this.isImageHidden != isImageHidden) {
            this.isImageHidden = isImageHidden
            reload()
        }

        // Open message from intent
        activity?.intent?.let {
            val messageId =
                it.getLongExtra("message_id_to_scroll", 0L)
            if (messageId != 0L) {
                it.putExtra("message_id_to_scroll", 0L)
                val message =
                    ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(
                        peer
                    ).getValue(messageId)
                if (message != null && activity != null) {
                    startActivity(
                        ProjectIntents.openTaskAndScroll(
                            requireActivity(),
                            message.parentId,
                            message.rid
                        )
                    )
                }
            }
        }
        // Refreshes the menu so onPrepareOptionsMenu shows the re-read settings.
        activity?.invalidateOptionsMenu()
    }

    override fun onPause() {
        super.onPause()
        emojiKeyboard?.destroy()
    }

    /**
     * Releases the emoji keyboard and every bind, and resets isResumeBound so the next view binds
     * again. It also stops listening to the message list.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        emojiKeyboard?.release();
        emojiKeyboard = null;
        binder.unbindAll()
        isResumeBound = false
        unbindDisplayList()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        emojiKeyboard?.onConfigurationChange();
    }

    /**
     * Back is handled in order: the emoji panel first, then the open new-list form. false lets the
     * caller handle it.
     */
    fun onBackPressed(): Boolean {
        var backPressHandledEmo = emojiKeyboard?.onBackPressed() ?: false;
        if (backPressHandledEmo) {
            return true;
        } else if (binding.container.isVisible) {
            dismissCreateListView()
            return true
        } else {
            return false;
        }
    }

    /**
     * True only when the layout allows the FAB, the user may create tasks (or is an editor), and
     * the board is not in archive mode.
     */
    val fabBeCanShown: Boolean
        get() {
            if (fabCanBeShown) {
                if (memberCanCreateTask || groupVM.isCanEditAdmins.get()) {
                    if (!isArchive) {
                        return true;
                    }
                }
            }
            return false;
        }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.project_help -> {
                AnalyticsEvents.Help.subsystemOpenHelp(GroupType.PROJECT.name)
                HelpIntents.openSubSystemHelp(activity, GroupType.PROJECT)
            }
            // A checked item means images are shown, so the stored per-peer flag is its inverse.
            // reload only redraws the columns.
            R.id.project_settings_show_images -> {
                item.isChecked = !item.isChecked
                isImageHidden = !item.isChecked
                ActorSDKMessenger.messenger().preferences.putBool(
                    "project_settings_no_image_#peerId_android".replace(
                        "#peerId",
                        peer.getPeerId().toString()
                    ), isImageHidden
                )
                reload()
            }
            // The simple-card choice is kept by the module per project; the columns are then
            // redrawn.
            R.id.project_settings_simple_card -> {
                item.isChecked = !item.isChecked
                isShowSimpleCard = item.isChecked

                module.setShowSimpleCard(peer, isShowSimpleCard)

                reload()
            }
            R.id.project_filter_new_change -> {
                item.isChecked = !item.isChecked

                // Turning the filter on rebuilds the unread set, pushes it to every column and
                // starts listening for new messages. Turning it off stops listening.
                if (item.isChecked) {
                    projectFilters.setFilterNewChanges(true)
                    updateUnreadSet(true)
                    bindDisplayList()
                } else {
                    projectFilters.setFilterNewChanges(false)
                    unbindDisplayList()
                }

                saveFilters()
                onFilterChanged()
            }
            R.id.project_filter_mine -> {
                item.isChecked = !item.isChecked
                // Adds the user's own id to the assignee filter; removeAll also drops any
                // duplicates of it.
                if (item.isChecked) {
                    projectFilters.getFilteredAssignees().add(ActorSDKMessenger.myUid())
                } else {
                    projectFilters.getFilteredAssignees().removeAll { it == ActorSDKMessenger.myUid() }
                }
                saveFilters()
                onFilterChanged()
            }
            R.id.project_filter_only_expired -> {
                item.isChecked = !item.isChecked
                projectFilters.setOnlyShowExpiredTask(item.isChecked)
                saveFilters()
                onFilterChanged()
            }
            // On confirm, the tag filter is replaced with the picker's checked items, then saved
            // and applied.
            R.id.project_filter_tag -> {
                val picker =
                    TagPicker(
                        requireContext(),
                        peer,
                        projectFilters.getFilteredTags()
                    );
                picker.show {
                    projectFilters.getFilteredTags().clear()
                    projectFilters.getFilteredTags().addAll(picker.checkedItems);
                    saveFilters()
                    onFilterChanged()
                }
            }
            R.id.project_filter_status -> {
                val picker =
                    StatusPicker(
                        requireContext(),
                        projectFilters.getFilteredStatus()
                    )
                picker.show {
                    projectFilters.getFilteredStatus().clear()
                    projectFilters.getFilteredStatus().addAll(picker.checkedItems)
                    saveFilters()
                    onFilterChanged()
                }
            }
            // The picker gets a copy of the assignee ids, so the filter itself changes only when
            // the picker confirms.
            R.id.project_filter_assignee -> {
                val picker = AssigneePicker(
                    requireContext(),
                    peer,
                    ArrayList(projectFilters.getFilteredAssignees())
                )
                picker.show {
                    projectFilters.getFilteredAssignees().clear()

                    projectFilters.getFilteredAssignees().addAll(picker.getCheckedItems())
                    saveFilters()
                    onFilterChanged()
                }
            }
            // Each bound opens a DatePickerFragment at the bound's current value, or at now when
            // it is 0. currentDatePickerCallback is set first so the result comes back to this
            // range dialog. A pair of (0, 0) counts as no date filter in onPrepareOptionsMenu.
            R.id.project_filter_create_date -> {
                val rangePicker = DateRangePicker(
                    requireContext(),
                    resources.getString(R.string.project_create_date),
                    projectFilters.getFilterCreateDate()
                )
                rangePicker.setCallBack(object : OnDateRangePickerRequestPick {
                    override fun onPickFromDate() {
                        currentDatePickerCallback = createFromDateCallback(rangePicker)

                        DatePickerFragment.create(
                            if (rangePicker.getFrom() == 0L) Date().time
                            else rangePicker.getFrom(),
                            false
                        ).show(childFragmentManager, "DatePickerFragment")
                    }

                    override fun onPickUntilDate() {
                        currentDatePickerCallback = createUntilDateCallback(rangePicker)

                        DatePickerFragment.create(
                            if (rangePicker.getUntil() == 0L) Date().time
                            else rangePicker.getUntil(),
                            false
                        ).show(childFragmentManager, "DatePickerFragment")
                    }

                    override fun onDateSubmitted(from: Long, until: Long) {

                        projectFilters.setFilterCreateDate(Pair(from, until))
                        saveFilters()
                        onFilterChanged()
                    }
                })
                rangePicker.build()
                rangePicker.show()
            }
            // Same flow as the create-date range, for due dates.
            R.id.project_filter_due_date -> {
                val dueDatePicker = DateRangePicker(
                    requireContext(),
                    resources.getString(R.string.project_due_date),
                    projectFilters.getFilterDueDate()
                )

                dueDatePicker.setCallBack(object : OnDateRangePickerRequestPick {
                    override fun onPickFromDate() {
                        currentDatePickerCallback = dueFromDateCallback(dueDatePicker)

                        DatePickerFragment.create(
                            if (dueDatePicker.getFrom() == 0L) Date().time
                            else dueDatePicker.getFrom(),
                            false
                        ).show(childFragmentManager, "DatePickerFragment")
                    }

                    override fun onPickUntilDate() {
                        currentDatePickerCallback = dueUntilDateCallback(dueDatePicker)

                        DatePickerFragment.create(
                            if (dueDatePicker.getUntil() == 0L) Date().time
                            else dueDatePicker.getUntil(),
                            false
                        ).show(childFragmentManager, "DatePickerFragment")
                    }

                    override fun onDateSubmitted(from: Long, until: Long) {

                        projectFilters.setFilterDueDate(Pair(from, until))
                        saveFilters()
                        onFilterChanged()
                    }
                })
                dueDatePicker.build()
                dueDatePicker.show()
            }
            // Resets to an empty filter and removes this peer's stored filter without saving the
            // new one, so a recreated fragment also starts unfiltered.
            R.id.project_filter_remove -> {
                projectFilters = ProjectModule.ProjectFilter(peer.getPeerId())
                module.tempProjectsFilters.removeAll { it.getProjectPeerId() == peer.getPeerId() }
                unbindDisplayList()
                item.isVisible = false

                onFilterChanged()
            }
            R.id.project_archive -> {
                triggerArchive()
            }
        }
        // Every item id counts as handled, including ids not listed above.
        return true
    }

    /**
     * Toggles between the live and the archived board. Entering archive loads archived history
     * with a progress dialog whose cancel action leaves archive again, and hides the FAB and the
     * stream bar. isFirstTime is reset so the RTL scroll runs for the new board.
     */
    fun triggerArchive() {

        isArchive = !isArchive
        if (isArchive) {
            ActorSDKMessenger.messenger().loadHistory(
                peer,
                LoadFilterModel(null, true, null, null, null, false, null),
                null,
                true,
                true,
                archiveLoadCallback(
                    this,
                    requireContext(),
                    getString(R.string.progress_archive_data),
                    archiveCancelCallback(this)
                )
            )

            hideView(binding.projectAddItemFAB)

            hideView(binding.projectStreamLL)
        } else {
            if (fabBeCanShown) {
                showView(binding.projectAddItemFAB)
            }
            showView(binding.projectStreamLL)
        }
        isFirstTime = true
        bindBoardViewData()
        activity?.invalidateOptionsMenu()
    }

    /**
     * Keeps at most one filter per peer in the module's list by removing this peer's entry before
     * adding the current one.
     */
    private fun saveFilters() {
        module.tempProjectsFilters.removeAll { it.getProjectPeerId() == peer.getPeerId() }
        module.tempProjectsFilters.add(projectFilters)
    }

    /**
     * Refreshes the menu's filter icon, hands the current filter to every column and then filters
     * them again.
     */
    private fun onFilterChanged() {

        activity?.invalidateOptionsMenu()

        // Set new project filters for each list
        for (i in 0 until binding.boardView.columnCount) {
            (binding.boardView.getAdapter(i) as? ItemAdapter)?.setProjectFilters(projectFilters);
        }

        reloadAdaptersAndProgress()
    }

    /**
     * Each column is filtered again first, so its header counts and shows progress for the tasks
     * that remain after filtering.
     */
    private fun reloadAdaptersAndProgress() {
        for (i in 0 until binding.boardView.columnCount) {
            (binding.boardView.getAdapter(i) as? ItemAdapter)?.apply {
                reFilterTasks()
                updateTaskCounterAndBindProgress(i, this.itemList)
            }
        }
    }

    /**
     * Only redraws the columns' rows; filtering and header counters stay as they are.
     */
    private fun reload() {
        for (i in 0 until binding.boardView.columnCount) {
            binding.boardView.getAdapter(i).notifyDataSetChanged()
        }
    }

    /**
     * The user's own messages always count as seen.
     */
    private fun isSeen(message: Message): Boolean {
        return message.getSenderId() == ActorSDKMessenger.myUid() || message.isSeenByMe;
    }

    /**
     * Collects parent ids of unseen messages that have a non-zero parent. For example, messages
     * with parents 7 (unseen), 7 (seen) and 0 give {7}. Only when asked does it push the set to
     * the existing adapters.
     */
    private fun updateUnreadSet(needToApplyToAdapters: Boolean = false) {
        unreadSet = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(
            peer
        ).getItems()
            .filter { it.parentId != null && it.parentId != 0L && !isSeen(it) }.map { it.parentId!! }
            .toSet()
        if (needToApplyToAdapters) {
            for (i in 0 until binding.boardView.columnCount) {
                (binding.boardView.getAdapter(i) as? ItemAdapter)?.setUnreadSet(unreadSet);
            }
        }
    }

    private fun bindDisplayList() {
        displayList =
            ActorSDKMessenger.messenger().getMessageDisplayList(peer)
        displayList?.addListener(this)
    }

    /**
     * Each change to the message list rebuilds the unread set and filters every column again.
     */
    override fun onCollectionChanged() {
        updateUnreadSet(true)
        reloadAdaptersAndProgress()
    }

    private fun unbindDisplayList() {
        displayList?.removeListener(this)
        displayList = null
    }

    /**
     * One task source per column. Their observers are removed before each board rebuild, so old
     * columns stop receiving data.
     */
    private var listTasksLives = ArrayList<LiveData<List<TaskModel>>>();

    /**
     * Rebuilds the whole board from the lists: the background is grey only when there are lists,
     * and columns are added in the given order. The orphan column is decided afterwards by the
     * orphan-task observer.
     */
    private fun onListsChanged(taskListItems: List<TaskListModel>) {
        if (taskListItems.isEmpty() == false) {
            binding.root.setBackgroundColor(
                ContextCompat.getColor(requireContext(), R.color.background_grey_with_night_support)
            )
        } else {
            binding.root.setBackgroundResource(0)
        }
        val listTaskList = taskListItems.toMutableList();
        binding.boardView.clearBoard()
        listTasksLives.forEach { it.removeObservers(viewLifecycleOwner) }
        listTasksLives.clear()
        listTaskList.forEachIndexed { index, list ->
            addList(index, list);
        }

        // Runs on every orphan-task emission. It adds the orphan column at the end when there are
        // orphan tasks and removes that last column when there are none. The find checks stop
        // repeated emissions from adding it twice.
        val orphanTaskObserver = Observer<List<TaskModel>> { orphanTaskModels ->
            // Add orphan list if needed
            if (orphanTaskModels.isEmpty()) { // Remove orphan list from lists if it's empty
                listTaskList.find { it.randomId == ORPHAN_RANDOM_ID }
                    ?.let {
                        listTaskList.removeAll { it.randomId == ORPHAN_RANDOM_ID }
                        binding.boardView.removeColumn(binding.boardView.columnCount - 1)
                    }
                hasOrphanList = false
            } else { // Add orphan list to lists if needed
                listTaskList.find { it.randomId == ORPHAN_RANDOM_ID } ?: kotlin.run {
                    val sortKey =
                        if (LayoutUtil.isRTL()) Long.MIN_VALUE else Long.MAX_VALUE
                    val orphanList = TaskListModel(
                        peer.getPeerId(),
                        ORPHAN_RANDOM_ID,
                        getString(R.string.project_orphan_list),
                        sortKey,
                        false,
                        isArchive
                    )
                    listTaskList.add(orphanList);
                    addList(listTaskList.size - 1, orphanList);
                }
                hasOrphanList = true
            }

            // columnCount, the empty view and the FAB are updated here, so they change only after
            // the orphan source has emitted.
            columnCount = listTaskList.size

            bindEmptyView()

            // Posted so the RTL board, whose first list is at the far end, scrolls to its last
            // column after layout, once per load.
            binding.boardView.post {
                if (LayoutUtil.isRTL()) {
                    if (columnCount > 0 && isFirstTime && isViewBounded()) {
                        binding.boardView.scrollToColumn(columnCount - 1, true)
                        isFirstTime = false
                    }
                }


            }
        }

        // Only the current mode's orphan source is observed; its earlier observers are dropped
        // first, and the other mode's source is left with none.
        if (isArchive) {
            orphanTaskModelArchiveLiveData.removeObservers(viewLifecycleOwner)
            orphanTaskModelArchiveLiveData.observe(
                viewLifecycleOwner,
                orphanTaskObserver
            )
            orphanTaskModelLiveData.removeObservers(viewLifecycleOwner)
        } else {
            orphanTaskModelLiveData.removeObservers(viewLifecycleOwner)
            orphanTaskModelLiveData.observe(
                viewLifecycleOwner,
                orphanTaskObserver
            )
            orphanTaskModelArchiveLiveData.removeObservers(viewLifecycleOwner)
        }
    }

    /**
     * With no columns the empty panel replaces the board and the FAB. A board holding only the
     * orphan column, or a guest user, hides the FAB. Otherwise the layout allows it and
     * fabBeCanShown decides.
     */
    private fun bindEmptyView() {
        if (columnCount > 0) {
            hideView(binding.emptyPanel)
            showView(binding.boardView, true)
            if (columnCount == 1 && hasOrphanList) {
                hideView(binding.projectAddItemFAB)
                fabCanBeShown = false
            } else if (groupVM.isGuest.get()) {
                hideView(binding.projectAddItemFAB)
                fabCanBeShown = false
            } else {
                fabCanBeShown = true
                if (fabBeCanShown) {
                    showView(binding.projectAddItemFAB)
                }
            }

        } else {

            hideView(binding.boardView)
            hideView(binding.projectAddItemFAB)
            fabCanBeShown = false
            showView(binding.emptyPanel, true)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The menu may be prepared before onCreate has set the filter, or without a peer; nothing
        // is changed then.
        if (!::projectFilters.isInitialized || peer == null) return
        menu.findItem(R.id.project_help)?.isVisible = Brand.hasHelp()

        // The filter counts as active when any tag, status or assignee is set, or new changes are
        // filtered, or either date range is not (0, 0). It also counts when expired-only is on and
        // due dates are supported. An active filter shows the remove item and the active filter
        // icon.
        val isDueDateEnabled = isSupportDueDate && projectFilters.getOnlyShowExpiredTask()
        val isEnabled =
            !(projectFilters.getFilteredTags().isEmpty() && projectFilters.getFilteredStatus()
                .isEmpty() && projectFilters.getFilteredAssignees().isEmpty() && !projectFilters.getFilterNewChanges()) || (projectFilters.getFilterDueDate() != Pair(
                0L,
                0L
            ) || projectFilters.getFilterCreateDate() != Pair(0L, 0L)) || isDueDateEnabled
        if (!isEnabled) {
            menu.findItem(R.id.project_filter_remove).isVisible = false
            menu.findItem(R.id.project_filter).setIcon(R.drawable.ic_filter)
        } else {
            menu.findItem(R.id.project_filter_remove).isVisible = true
            menu.findItem(R.id.project_filter)
                .setIcon(R.drawable.ic_filter_active)
        }

        // The archive icon shows whether the board is in archive mode.
        if (isArchive) {
            menu.findItem(R.id.project_archive).setIcon(R.drawable.ic_archive_active)
        } else {
            menu.findItem(R.id.project_archive).setIcon(R.drawable.ic_archive)
        }

        menu.findItem(R.id.project_filter_mine)
            .isChecked = projectFilters.getFilteredAssignees().contains(ActorSDKMessenger.myUid())
        menu.findItem(R.id.project_filter_new_change)
            .isChecked = projectFilters.getFilterNewChanges()

        // The expired-only item appears only when the project supports due dates.
        menu.findItem(R.id.project_filter_only_expired)
            .isVisible = isSupportDueDate
        menu.findItem(R.id.project_filter_only_expired)
            .isChecked = projectFilters.getOnlyShowExpiredTask()

        menu.findItem(R.id.project_settings_show_images).isChecked = !isImageHidden
        menu.findItem(R.id.project_settings_simple_card).isChecked = isShowSimpleCard
    }

    /**
     * Forwards the picked date to the pending bound callback and clears it, so a second result
     * does nothing.
     */
    override fun onDatePicked(dateInMillis: Long) {
        currentDatePickerCallback?.onDatePicked(dateInMillis)
        currentDatePickerCallback = null;
    }

    override fun onDismissed() {
        currentDatePickerCallback?.onDismissed();
        currentDatePickerCallback = null;
    }

    /**
     * A non-zero AUTO_OPEN_TASK_ID extra opens that task.
     */
    private fun autoOpen() {
        requireActivity().intent.getLongExtra("AUTO_OPEN_TASK_ID", 0L).let {
            if (it != 0L) {
                startActivity(ProjectIntents.openTask(requireActivity(), it));
            }
        }
    }

    /**
     * Set by the orphan observer in onListsChanged; dismissCreateListView and bindEmptyView read
     * it to tell an orphan-only board.
     */
    private var hasOrphanList = false

    /**
     * Column drag shadow built from an empty layout. The dragged column shrinks to 95% while it
     * moves and returns to full size when dropped.
     */
    class MyColumnDragItem(context: Context) :
        DragItem(context, R.layout.empty_layout) {
        init {
            setSnapToTouch(false)
        }

        override fun onStartDragAnimation(dragView: View) {
            super.onStartDragAnimation(dragView)
            dragView.animate().scaleX(0.95f).scaleY(0.95f).start()
        }

        override fun onEndDragAnimation(dragView: View) {
            super.onEndDragAnimation(dragView)
            dragView.animate().scaleX(1.0f).scaleY(1.0f).start()
        }

    }

    /**
     * Builds one column: an ItemAdapter with the current filter and unread set, and a header whose
     * tag is the TaskListModel. The drag callbacks, the FAB and the header refreshes all read that
     * tag.
     */
    private fun addList(index: Int, list: TaskListModel) {
        val adapter: ItemAdapter = ItemAdapter(
            peer,
            requireActivity(),
            projectFilters,
            unreadSet,
            list.randomId == ORPHAN_RANDOM_ID
        )
        val listBinding =
            ProjectBoardListHeaderBinding.inflate(layoutInflater)
        listBinding.root.tag = list
        listBinding.title.text = list.title


        val builder = ColumnProperties.Builder.newBuilder(adapter)
            .setHasFixedItemSize(false)
            .setHeader(listBinding.root)

        // An orphan column also turns the page background grey.
        if (list.randomId == ORPHAN_RANDOM_ID) {
            binding.root.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.background_grey_with_night_support
                )
            )
        }

        // The orphan column and every archived column get no drag view, so they cannot be dragged.
        if (list.randomId != ORPHAN_RANDOM_ID && !isArchive) {
            builder.setColumnDragView(listBinding.root)
        }

        // The header's LinearLayout params exist only after addColumn, which is why the margins
        // are set after it.
        binding.boardView.addColumn(builder.build())

        (listBinding.root.layoutParams as LinearLayout.LayoutParams).apply {
            setMargins(Screen.dp(0f), Screen.dp(8f), Screen.dp(0f), Screen.dp(0f))
            listBinding.root.layoutParams = this
        }

        // Only editors get an enabled header and the options button, and never on the orphan
        // column.
        listBinding.root.isEnabled =
            groupVM.isCanEditAdmins.get() && list.randomId != ORPHAN_RANDOM_ID

        listBinding.projectListHeaderOptionIV.visibility =
            if (groupVM.isCanEditAdmins.get() && list.randomId != ORPHAN_RANDOM_ID) View.VISIBLE else View.GONE

        listBinding.projectListHeaderOptionIV.setOnClickListener {
            lifecycleScope.launch(Dispatchers.Main) {
                addListItemJob(requireContext(), list, it, adapter)
            }
        }

        // The orphan column reads the shared orphan source for the current mode; every other
        // column gets its own task source from the ViewModel.
        val observer: LiveData<List<TaskModel>> =
            if (list.randomId == ORPHAN_RANDOM_ID)
                (if (isArchive) orphanTaskModelArchiveLiveData else orphanTaskModelLiveData)
            else
                projectViewModel.getListTasksLive(
                    peer,
                    list.randomId,
                    isArchive
                )
        listTasksLives.add(observer);

        observer.observe(viewLifecycleOwner, addListObserver(index, adapter, this))

        // The bottom padding with clipToPadding off lets the last cards scroll up out of the
        // bottom edge area.
        binding.boardView.getRecyclerView(index).apply {
            setPadding(
                0,
                0,
                0,
                Screen.dp(128f)
            )

            clipToPadding = false
        }
    }

    companion object {
        /**
         * randomId of the orphan column; every check for that column compares with it.
         */
        const val ORPHAN_RANDOM_ID = 1L
        const val SHOW_SIMPLE_CARD_RECOMMENDER_THRESHOLD = 100
    }

    /**
     * Suggests simple cards only when a column's task count is a non-zero multiple of 100 and
     * above the last stored multiple, and simple cards are off. The multiple is stored before the
     * dialog shows, so each is offered once whatever the answer. For example, with 100 stored, 200
     * asks and stores 200, while 250 does nothing.
     */
    fun showSimpleCardRecommenderDialog(tasksSize: Int) {
        if (tasksSize == 0 || (tasksSize % SHOW_SIMPLE_CARD_RECOMMENDER_THRESHOLD) != 0 || isShowSimpleCard || tasksSize <= getLastRecommendedSize()) {
            return
        }
        setLastRecommendedSize((tasksSize / SHOW_SIMPLE_CARD_RECOMMENDER_THRESHOLD) * SHOW_SIMPLE_CARD_RECOMMENDER_THRESHOLD)
        val dialog = AlertDialog.Builder(requireContext())
            .setMessage(im.actor.sdk.R.string.project_settings_simple_card_hint)
            .setCancelable(true)
            .setPositiveButton(im.actor.sdk.R.string.dialog_yes) { _: DialogInterface, _: Int ->
                isShowSimpleCard = true
                module.setShowSimpleCard(peer, isShowSimpleCard)
                reload()
            }
            .setNegativeButton(im.actor.sdk.R.string.dialog_no, null)
        dialog.showSafe()

    }

    /**
     * Stored per peer, with "#peerId" replaced by the peer id; 0 when nothing is stored.
     */
    private fun getLastRecommendedSize(): Int {
        return ActorSDKMessenger.messenger().preferences.getInt(
            "simple-card-last-recommended-size-#peerId".replace(
                "#peerId",
                peer.getPeerId().toString()
            ), 0
        )
    }

    private fun setLastRecommendedSize(size: Int) {
        ActorSDKMessenger.messenger().preferences.putInt(
            "simple-card-last-recommended-size-#peerId".replace(
                "#peerId",
                peer.getPeerId().toString()
            ), size
        )
    }

    /**
     * Re-binds the header at index to show the progress of the given tasks and their count, which
     * is hidden when there are none. An index beyond the current headers throws
     * IndexOutOfBoundsException, which is caught and logged.
     */
    fun updateTaskCounterAndBindProgress(index: Int, tasks: List<TaskModel>) {
        try {
            val listBinding =
                ProjectBoardListHeaderBinding.bind(binding.boardView.getHeaderView(index))
            listBinding.progress.bind(tasks)
            if (tasks.isNotEmpty()) {
                listBinding.taskCounter.text =
                    LayoutUtil.formatNumber(tasks.size)
                listBinding.taskCounter.visible()
            } else {
                listBinding.taskCounter.gone()
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    /**
     * Saves a task dropped at a new place: the list and sort key already set on the model.
     */
    private suspend fun itemDragEndedJob(task: TaskModel, context: Context) {
        // Sends only the project tags whose randomId is in the task's tags, with the group name
        // and custom fields. A failure shows a connection toast.
        val tags = module.getTags(peer).filter { task.tags?.contains(it.randomId) == true }
        module.updateTask(peer, task, tags, groupVM.name.get(), module.getCustomFields(peer))
            .failure { toast(R.string.error_connection) }
    }

    /**
     * The admin's tools follow the admin right as it changes: the add-list button and each real
     * list's options.
     */
    private fun onResumeJob(canEditAdmins: Boolean, context: Context) {
        // The job is launched from a bind, so it stops when the view is gone.
        if (!isViewBounded()) return
        if (canEditAdmins && !groupVM.isGuest.get()) {
            binding.projectStreamTV.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            binding.projectAddListTV.visible()
        } else {
            binding.projectAddListTV.gone()
            binding.projectStreamTV.gravity = Gravity.CENTER
        }
        for (i in 0 until binding.boardView.columnCount) {
            val header = ProjectBoardListHeaderBinding.bind(binding.boardView.getHeaderView(i))
            header.projectListHeaderOptionIV.visibility =
                if (canEditAdmins && (header.root.tag as TaskListModel).randomId != ORPHAN_RANDOM_ID) View.VISIBLE else View.GONE
        }
    }

    /**
     * A list's options on its column header: rename it, or delete it (its tasks stay, without a
     * list).
     */
    private fun addListItemJob(context: Context, list: TaskListModel, anchor: View, adapter: ItemAdapter) {
        // The menu item ids are the string resource ids themselves, which the click listener
        // compares against.
        val popup = PopupMenu(context, anchor)
        popup.menu.add(0, R.string.project_list_rename, 0, R.string.project_list_rename)
        popup.menu.add(0, R.string.project_list_delete, 1, R.string.project_list_delete)
        popup.setOnMenuItemClickListener { item ->
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
            } else if (item.itemId == R.string.project_list_rename) {
                val dialogBinding = DialogWithEditTextBinding.inflate(layoutInflater)
                dialogBinding.dialogTitle.setText(list.title)
                AlertDialog.Builder(context)
                    .setTitle(R.string.project_list_rename)
                    .setView(dialogBinding.root)
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(R.string.dialog_ok) { _, _ ->
                        val title = dialogBinding.dialogTitle.text.toString().trim()
                        if (title.isEmpty()) {
                            toast(R.string.entity_req_title)
                        } else if (title != list.title) {
                            list.title = title
                            module.updateTaskList(peer, list)
                        }
                    }
                    .showSafe()
            } else {
                // The extra note about tasks is added when the column's adapter has any items.
                val message = getString(R.string.project_list_delete_confirm, list.title) +
                        if (adapter.itemCount > 0) "\n" + getString(R.string.project_list_delete_tasks) else ""
                AlertDialog.Builder(context)
                    .setMessage(message)
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(R.string.dialog_delete) { _, _ ->
                        module.deleteMessages(peer, longArrayOf(list.randomId))
                    }
                    .showSafe()
            }
            // Returns true so the click counts as handled.
            true
        }
        popup.show()
    }

    /**
     * A column's tasks as stored: the column shows those that pass the filters, its header counts
     * them and shows their progress.
     */
    private fun addListObserver(index: Int, adapter: ItemAdapter, fragment: HomeFragment) =
        Observer<List<TaskModel>> { tasks ->
            if (!fragment.isViewBounded()) return@Observer
            adapter.setTasks(tasks)
            fragment.updateTaskCounterAndBindProgress(index, adapter.itemList)
            fragment.showSimpleCardRecommenderDialog(tasks.size)
        }

    /**
     * Hands this fragment, the progress label and the cancel action to TriggerArchiveLoadCallback.
     */
    fun archiveLoadCallback(fragment: HomeFragment, context: Context, label: String, onCancelClicked: () -> Unit) =
        TriggerArchiveLoadCallback(fragment, context, label, onCancelClicked)

    /**
     * The archive's load cancelled from its progress dialog: back to the live board.
     */
    private fun archiveCancelCallback(fragment: HomeFragment): () -> Unit =
        { fragment.triggerArchiveOnCanceled(fragment.getLeaveArchiveAction()) }

    /**
     * What leaves the archive for the live board (nothing once it is left).
     */
    fun getLeaveArchiveAction(): () -> Unit = { if (isArchive) triggerArchive() }

    /**
     * The action runs only while the view is bound.
     */
    fun triggerArchiveOnCanceled(controller: () -> Unit) {
        if (isViewBounded()) controller()
    }

    /**
     * Does nothing once the view is gone; otherwise shows a connection toast and then runs the
     * action.
     */
    fun triggerArchiveOnFailed(controller: () -> Unit) {
        if (!isViewBounded()) return
        toast(R.string.error_connection)
        controller()
    }

    /**
     * The create and due variants behave the same; which range changes depends only on the picker
     * passed in.
     */
    private fun createFromDateCallback(picker: DateRangePicker) = rangeDateCallback(picker) { picker.setFromDate(it) }

    private fun createUntilDateCallback(picker: DateRangePicker) = rangeDateCallback(picker) { picker.setUntilDate(it) }

    private fun dueFromDateCallback(picker: DateRangePicker) = rangeDateCallback(picker) { picker.setFromDate(it) }

    private fun dueUntilDateCallback(picker: DateRangePicker) = rangeDateCallback(picker) { picker.setUntilDate(it) }

    /**
     * A date picked for a bound of the range dialog, which shows again with it (or unchanged when
     * the picker is closed).
     */
    private fun rangeDateCallback(picker: DateRangePicker, set: (Long) -> Unit) = object : OnDatePickerJobDone {
        // Sets the chosen bound and shows the range dialog again. A dismissal shows it again
        // unchanged.
        override fun onDatePicked(dateInMillis: Long) {
            set(dateInMillis)
            picker.show()
        }

        override fun onDismissed() {
            picker.show()
        }
    }
}
