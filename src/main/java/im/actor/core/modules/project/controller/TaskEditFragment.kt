/*
 * Lets a user edit an existing project task or create a new one in a chosen list. onCreate reads
 * which special fields the group enables and the list and task ids from the activity intent, and
 * onViewCreated then loads the lists and, when a task id is present, the task, works out edit
 * permissions and binds every section. Edits stay in views and adapters until next() reads them
 * back into the stored TaskModel (update) or into a new Task (add). Status, tag, member and date
 * pickers are child dialogs that report back through the listener interfaces this class
 * implements, and date results are routed through currentDatePickerCallback. onResume and onPause
 * attach and detach the event-bus subscription and the display-list listeners as a pair.
 */
package im.actor.core.modules.project.controller

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.entity.Message
import im.actor.core.entity.content.ServiceContent
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.view.FormErrorDialog
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.adapter.TaskChecklistAdapter
import im.actor.core.modules.project.view.adapter.TaskTagAdapter
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.core.modules.project.view.entity.TaskStatusVM
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.core.util.JavaUtil
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.UserVM
import im.actor.core.utils.readOnlyTheme
import im.actor.runtime.Runtime
import im.actor.runtime.eventbus.BusSubscriber
import im.actor.runtime.eventbus.Event
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.runtime.intl.NumberFormatting
import im.actor.runtime.json.JSONException
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.attach.AttachFragment
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.ChatListProcessor
import im.actor.sdk.controllers.media.view.AudioView
import im.actor.sdk.controllers.media.view.VoiceView
import im.actor.sdk.databinding.ProjectTaskEditFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.DecimalEditText
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.util.persian.datepicker.internal.PersianCalendar
import im.actor.sdk.util.picker.PickGroupMembersFragment
import im.actor.sdk.util.view.OvalValueView
import im.actor.sdk.util.view.adapter.AttachmentAdapter
import im.actor.sdk.util.view.adapter.SelectableUsersAdapter
import java.util.Arrays
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hosts both the create and the edit flow: a non-zero taskId selects edit mode, and model stays
 * null in create mode.
 */
class TaskEditFragment : EntityFragment<ProjectModule, ProjectTaskEditFragmentBinding>(ActorSDKMessenger.messenger().projectModule, true), BusSubscriber, OnMemberPicked, PickListener,OnTagPicked,OnDatePickerJobDone {
    /**
     * Target list for a new task; set from the "PARAM_1" intent extra, so it is 0 rather than null
     * when the extra is missing.
     */
    var listId: Long? = null
    /**
     * Task being edited, from the "PARAM_2" extra; 0 means a new task, and every edit-only path
     * checks for both null and 0.
     */
    var taskId: Long? = null
    /**
     * Stored task in edit mode, filled by the loading coroutine in onViewCreated; next() mutates
     * this same instance before sending it to module.updateTask.
     */
    var model: TaskModel? = null
    /**
     * JSON of custom field values: starts from the model and is replaced by the form builder's
     * export in next() just before saving.
     */
    private var customFieldsData: String? = null
    /**
     * Task lists in reversed order; spinner positions index into this list, so the order used to
     * fill the spinner and the order next() reads must stay the same.
     */
    var taskLists: List<TaskListModel>? = null
    private var tagsAdapter: TaskTagAdapter? = null
    private var checklistAdapter: TaskChecklistAdapter?=null
    private var memberAdapter: SelectableUsersAdapter? = null
    private var taskAttachmentAdapter: AttachmentAdapter? = null
    private var attachmentDisplayList: BindedDisplayList<Message>? = null
    private var messageDisplayList: BindedDisplayList<Message>? = null
    /**
     * True when the current user's id appears in the task's member_user_ids.
     */
    private var isMember = false
    private var isOwner = false
    /**
     * True when the task's listId matches none of the loaded lists; the spinner then gets an extra
     * first entry for the orphan list.
     */
    private var isInOrphanList = false
    /**
     * Governs description, tags, checklist, attachments and most advanced fields, while
     * canEditMembers governs the title, members and due date.
     */
    private var canEdit = false
    private var canEditMembers = false
    /**
     * Overwritten in onCreate from the group's special fields before any view uses it.
     */
    private var isSupportList = true
    private var startDate: OvalValueView?=null
    private var dueDate: OvalValueView?=null
    private var weight: AppCompatEditText? = null
    private var budget: DecimalEditText? = null
    private var estimatedTime: AppCompatEditText? = null
    private var spentTime: AppCompatEditText? = null
    private var schema: String? = null
    /**
     * Names of optional fields the group enables, such as "checklist", "progress", "startDate" or
     * "taskListShow"; read once in onCreate and used again in createAdvancedForm.
     */
    private var supportedSpecialFields: List<String>?=null
    private var isSupportChecklist = false
    private var isSupportCustomFields = false
    /**
     * Status shown on the status button; bindStatus is the only method that changes it, and next()
     * saves its value.
     */
    private var statusModel = TaskStatus.NOT_STARTED
    /**
     * Acceptance flag carried with the status; null means no acceptance state, and bindStatus may
     * reset it to false for admins.
     */
    private var isAcceptedTask: Boolean? = null
    private var builder: FormBuilder? = null
    /**
     * One-shot receiver for the next DatePickerFragment result, set just before a picker opens and
     * cleared once the result or dismissal arrives.
     */
    private var currentDatePickerCallback: OnDatePickerJobDone?=null
    private var progress: SeekBar? = null
    /**
     * When true, the progress slider drives status changes and checklist changes no longer do.
     */
    private var isProgressPrefered = false
    private var isSupportProgress = false


    /**
     * Placeholder title; the loading coroutine replaces it with the list title, or with a
     * formatted "new in list" title for a new task.
     */
    init {
        setTitle(R.string.project_task_new_in_list)
    }

    /**
     * Reads group settings and intent ids before any view exists, since onViewCreated and
     * createAdvancedForm depend on these flags.
     */
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        supportedSpecialFields = module.getSpecialFields(peer)
        isSupportChecklist = supportedSpecialFields!!.contains("checklist")
        isSupportList = supportedSpecialFields!!.contains("taskListShow")
        isSupportProgress = supportedSpecialFields!!.contains("progress")
        // Progress is preferred when the group asks for it explicitly or when progress exists
        // without a checklist; for example, fields ["progress"] give true, while ["progress",
        // "checklist"] give false.
        isProgressPrefered = supportedSpecialFields!!.contains("preferedPercent") || isSupportProgress && !isSupportChecklist
        schema = module.getCustomFields(peer)
        // Custom fields are supported only when the group has a non-empty schema string.
        isSupportCustomFields = !StringUtil.isNullOrEmpty(schema)
        // getLongExtra falls back to 0, so both ids are non-null after this and 0 marks "not
        // given".
        listId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        taskId = requireActivity().intent.getLongExtra("PARAM_2", 0)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ProjectTaskEditFragmentBinding {
        return ProjectTaskEditFragmentBinding.inflate(inflater,container,false)
    }

    /**
     * Styles the views and wires static listeners, then loads data in a coroutine; permission
     * flags and the model are only valid once that coroutine has run past the mode branch.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            titleET.typeface = Fonts.bold()
            // Keeps the title a single logical line but lets it wrap on screen for up to ten
            // lines.
            titleET.setSingleLine(true)
            titleET.setHorizontallyScrolling(false)
            titleET.maxLines = 10
            description.typeface = Fonts.bold()
            emptyMembers.typeface = Fonts.bold()
            emptyTag.typeface = Fonts.bold()
            emptyStartDate.typeface = Fonts.bold()
            emptyDueDate.typeface = Fonts.bold()
            estimatedTimeHint.typeface = Fonts.bold()
            estimatedTime.typeface = Fonts.bold()
            spentTimeHint.typeface = Fonts.bold()
            spentTime.typeface = Fonts.bold()
            weightHint.typeface = Fonts.bold()
            weight.typeface = Fonts.bold()
            budgetHint.typeface = Fonts.bold()
            budget.typeface = Fonts.bold()
            progressTitle.typeface = Fonts.bold()
            checkListTitle.typeface = Fonts.bold()
            emptyAttach.typeface = Fonts.bold()
            attachCounter.typeface = Fonts.bold()
        }

        val statusArray = resources.getStringArray(R.array.project_task_status_options)
        val statusList: ArrayList<TaskStatusVM> = ArrayList<TaskStatusVM>()
        for (i in statusArray.indices) {
            statusList.add(
                TaskStatusVM(
                    Formatter.getTaskStatusFromIndex(i),
                    statusArray[i],
                    Formatter.getTaskStatusIcon(Formatter.getTaskStatusFromIndex(i))
                )
            )
        }

        // Adding a checklist item goes through addCheckListItem, which validates the text first.
        binding.addChecklistItem.setOnClickListener {
            addCheckListItem()
        }
        ImageViewCompat.setImageTintList(
            binding.addChecklistItem,
            ColorStateList.valueOf(ContextCompat.getColor(binding.addChecklistItem.context, R.color.grey_border))
        )
        // Checklist rows can be dragged vertically to reorder but not sideways.
        binding.checklist.setCanDragHorizontally(false)
        binding.checklist.setLayoutManager(LinearLayoutManager(requireContext()))
        // Opens the status picker with the current status; pickStatus returns early when the user
        // may not change it.
        binding.projectStatusBT.setOnClickListener {
            pickStatus(statusModel.value)
        }
        binding.projectStatusBT.typeface = Fonts.bold()



        // Bound to the view's lifecycle, so the load is cancelled if the view is destroyed; all UI
        // work below runs on the main thread.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Reversed once here and kept in this order for the spinner and for the index lookup
            // in next().
            taskLists = module.getAllTaskList(peer, false).reversed()
            // Edit mode: needs the stored task, and the activity closes if it no longer exists.
            if (taskId != null && taskId != 0L) {
                setShowChat()
                val task = module.getTask(peer, taskId!!)
                if (task != null) {
                    model = task
                } else {
                    finishActivity()
                    return@launch
                }
                val taskList = module.getTaskList(peer, model!!.listId)
                // Orphan when the task's list id is missing from the loaded lists, for example a
                // task whose list was removed or is not returned by getAllTaskList.
                isInOrphanList = !taskLists!!.map { it.randomId }.contains(model!!.listId)
                val selection: Int
                val items: ArrayList<String> = arrayListOf()
                // With lists [A, B] an orphan task gets items [orphan label, A, B] and selection
                // 0; otherwise items are [A, B] and the selection is the list's index, so next()
                // must subtract 1 only in the orphan case.
                if (isInOrphanList) {
                    items.add(getString(R.string.project_orphan_list))
                    selection = 0
                } else {
                    selection = taskLists!!.map { it.randomId }.indexOf(model!!.listId)
                }
                items.addAll(taskLists!!.map { it.title })

                binding.listSelectorSP.adapter = ArrayAdapter(
                    requireContext(), android.R.layout.simple_spinner_item, items
                ).apply {
                    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                }

                binding.listSelectorSP.setSelection(selection)

                if (taskList != null) {
                    setTitle(taskList.title)
                } else {
                    setTitle(R.string.project_orphan_list)
                }
                // Marks the task itself as seen once it is opened for editing.
                module.seen(peer, model!!.randomId)

                isOwner = model!!.sender_user_id == myUid()
                // Ids are stored as a ", "-separated string; return@forEach only skips to the next
                // id, so the loop always visits every id, but the flag stays true once set.
                model!!.member_user_ids?.split(", ")?.forEach {
                    if (it.toIntOrNull() == myUid()) {
                        isMember = true
                        return@forEach
                    }
                }

                // Owners, members and admins may edit, but guests never can, even when they are
                // also admins.
                canEdit = (isOwner || isMember || groupVM.isCanEditAdmins.get()) && !groupVM.isGuest.get()
                // Only the owner or an admin may change members, the title and the due date.
                canEditMembers = if (!isOwner) groupVM.isCanEditAdmins.get() else true

                // A pending task, such as one still being saved, is fully read-only; otherwise
                // non-admins lose editing once a DONE or CANCELED task has accepted == true.
                if (model!!.pending == 1) {
                    canEdit = false
                    canEditMembers = false
                } else {
                    if (!groupVM.isCanEditAdmins.get()) {
                        if (model!!.status == TaskStatus.DONE.value || model!!.status == TaskStatus.CANCELED.value) {
                            if (model!!.accepted == true) {
                                canEdit = false
                                canEditMembers = false
                            }
                        }
                    }
                }

                // Applies the read-only look to the whole form when nothing is editable.
                if (!canEdit) {
                    binding.mainContainer.readOnlyTheme(false)
                }

                // The sequence number appears as "#" plus the number in localized digits, or the
                // row is hidden when the task has none.
                val num = model!!.num
                if (num != null) {
                    binding.projectTaskNoTV.visible()
                    binding.projectTaskNoTV.text = "#${LayoutUtil.formatNumber(num)}"
                } else {
                    binding.projectTaskNoTV.gone()
                }
                // Details line of creator name and creation time; an unknown sender shows "?", and
                // the date uses the Persian calendar in Farsi and "yyyy-MM-dd HH:mm" otherwise.
                val senderUser = ActorSDKMessenger.users().getOrNull(model!!.sender_user_id.toLong())
                val shamsiDateStr: String
                if (LayoutUtil.isFA()) {
                    shamsiDateStr = PersianCalendar(model!!.date).persianLongDateAndTime
                } else {
                    shamsiDateStr =
                        DateFormat.format("yyyy-MM-dd HH:mm", Date(model!!.date)).toString()
                }

                binding.projectTaskDetailsTV.text = getString(
                    R.string.project_task_details, senderUser?.completeName?.get() ?: "?",
                    LayoutUtil.formatNumber(shamsiDateStr)
                )



                binding.titleET.setText(model!!.title)
                binding.description.setText(model!!.description)

                // Brackets are stripped so assignTo gets the same ", "-separated form that
                // onPicked produces.
                assignTo(model!!.member_user_ids?.replace("[", "")?.replace("]", ""))

                // Attachments and chat exist only for a stored task, since both are keyed by
                // taskId.
                binding.attachmentContainer.visible()
                setUpAttachment()

                binding.showChat.alpha = 1.0f
                binding.showChat.isEnabled = true

            } else {
                binding.listSelectorSP.adapter = ArrayAdapter(
                    requireContext(),
                    android.R.layout.simple_spinner_item,
                    taskLists!!.map { it.title }).apply {
                    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                }
                binding.projectTaskNoTV.gone()
                binding.projectTaskDetailsTV.gone()
                canEdit = true
                canEditMembers = true

                val theTaskList = module.getTaskList(peer, listId!!)!!
                setTitle(getString(R.string.project_task_new_in_list, theTaskList.title))

                binding.attachmentContainer.gone()

                binding.showChat.alpha = 0.3f
                binding.showChat.isEnabled = false
                // Preselects the list the task is being created in, using the same reversed order
                // as the adapter.
                binding.listSelectorSP.setSelection(
                    if (taskLists != null)
                        taskLists!!.map { it.randomId }.indexOf(listId!!) else 0
                )
                // The item-selected listener is attached only when creating a task.
                binding.listSelectorSP.onItemSelectedListener =
                    ListSelectorItemListener(this@TaskEditFragment)


            }
            // The task's status and tags as stored (a new task's: not started, none)
            bindStatus(model?.status ?: statusModel.value, model?.accepted)
            // Keeps only group tags whose randomId appears in the task's tag ids; a task without
            // tags binds the empty state.
            val taskTags = model?.tags
            bindTag(if (taskTags == null) null else module.getTags(peer).filter { taskTags.contains(it.randomId) })
            // The title follows canEditMembers, not canEdit, so a member who is neither owner nor
            // admin sees it disabled.
            binding.titleET.isEnabled = canEditMembers
            binding.description.isEnabled = canEdit
            binding.tags.isEnabled = canEdit
            binding.checklistItem.isEnabled = canEdit
            // The text watcher recolors the add button between the primary color and the grey
            // border color as the item text changes.
            if (canEdit) {
                val greenColor = ColorStateList.valueOf(
                    ContextCompat.getColor(binding.root.context, R.color.material_primary)
                )
                val grayColor = ColorStateList.valueOf(
                    ContextCompat.getColor(binding.root.context, R.color.grey_border)
                )
                binding.checklistItem.addTextChangedListener(
                    ChecklistItemTextWatcher(
                        this@TaskEditFragment,
                        greenColor,
                        grayColor
                    )
                )

                binding.projectAddChecklistLL.visible()

            } else {
                binding.projectAddChecklistLL.gone()
            }
            binding.addChecklistItem.isEnabled = canEdit

            // With no assignees, the clickable placeholder takes the place of the member list.
            if (memberAdapter == null || memberAdapter?.getUserCount() == 0) {
                binding.emptyMembers.visible()
                binding.membersContainer.gone()
            } else {
                binding.emptyMembers.gone()
                binding.membersContainer.visible()
            }
            binding.emptyMembers.setOnClickListener {
                if (canEditMembers) {
                    pickMember()
                }
            }

            // Must run after the permission flags and the model are set, because it reads both to
            // enable fields and fill values.
            createAdvancedForm()

            // The menu's visible items depend on canEdit and model, which are known only now.
            requireActivity().invalidateOptionsMenu()

            // Focus and the keyboard wait until the fragment is resumed, so the IME request goes
            // to a visible view.
            viewLifecycleOwner.whenResumed {
                binding.titleET.requestFocus()
                showKeyboard(binding.titleET)
                // A height difference of more than 200dp between root and container is treated as
                // the keyboard being open; the title header then shows, but only when the task is
                // editable.
                if (binding.mainContainer.height < getResources().displayMetrics.heightPixels) {
                    binding.mainContainer.viewTreeObserver?.addOnGlobalLayoutListener {
                        val heightDiff = binding.mainContainer.rootView.height - binding.mainContainer.height
                        if (heightDiff > requireActivity().dp(200f) && canEdit) {
                            binding.title.visible()
                        } else {
                            binding.title.gone()
                        }
                    }
                }

            }
        }

    }

    /**
     * Reattaches the listeners that onPause or openChat removed and refreshes the badge and
     * counter, only in edit mode.
     */
    override fun onResume() {
        super.onResume()
        messenger().getEvents().subscribe(this)
        showPlayDialog()
        showPlayVoiceDialog(peer, 0)
        if (taskId != null && taskId != 0L) {
            taskAttachmentAdapter?.resume()
            attachmentDisplayList?.addAndroidListener(attachmentListListener)
            messageDisplayList?.addAndroidListener(messageListListener)
            // Passing true also marks unseen service messages as seen, so they do not linger as
            // unread.
            setUpUnreadBadge(true)
            setUpAttachmentCounter()
        }
    }

    /**
     * Mirrors onResume so no list callbacks reach a paused fragment.
     */
    override fun onPause() {
        super.onPause()
        messenger().getEvents().unsubscribe(this)
        taskAttachmentAdapter?.pause()
        attachmentDisplayList?.removeAndroidListener(attachmentListListener)
        messageDisplayList?.removeAndroidListener(messageListListener)
    }

    /**
     * Items are added only while the fragment is visible; their state depends on permissions
     * computed by the loading coroutine.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (isVisible) {
            inflater.inflate(R.menu.task_edit_frag_menu, menu)
            // Save is hidden when the task is read-only.
            menu.findItem(R.id.next).isVisible = canEdit
            if (model != null) {
                val isOwner = model!!.sender_user_id == myUid()
                val isAdmin = groupVM.isCanEditAdmins.get()
                menu.findItem(R.id.archive).apply {
                    // Only admins can archive, and the icon shows whether the task is already
                    // archived.
                    isVisible = isAdmin
                    setIcon(if (model!!.isArchived) R.drawable.ic_archive_active else R.drawable.ic_archive)
                }
                // Delete needs edit rights plus ownership or admin rights; a new task never offers
                // it.
                menu.findItem(R.id.delete).isVisible = canEdit && (isOwner || isAdmin)
            } else {
                menu.findItem(R.id.delete).isVisible = false
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Each known item runs its action and reports the event as handled, and other ids go to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.archive -> toggleArchive()
            item.itemId == R.id.next -> next()
            item.itemId == R.id.delete -> delete()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }


    /**
     * Marks the task pending, toggles its archive state by randomId, then closes the screen
     * without waiting for the result.
     */
    private fun toggleArchive() {
        module.updateTaskPending(peer, model!!.randomId, true)
        if (model!!.isArchived) {
            messenger().unarchiveMessages(peer, longArrayOf(model!!.randomId))
        } else {
            messenger().archiveMessages(peer, longArrayOf(model!!.randomId))
        }
        finishActivity()
    }

    /**
     * Creates the task's child message list, used only for the unread badge, and shows the chat
     * entry point.
     */
    private fun setShowChat() {
        messageDisplayList =
            messenger().getChildMessageDisplayList(peer, taskId!!)
        messageDisplayList!!.addAndroidListener(messageListListener)

        binding.showChatBg.setOnClickListener {
            openChat()
        }
        binding.showChat.typeface = Fonts.bold()
        binding.unreadBadge.typeface = Fonts.bold()

        binding.showChatContainer.visible()
    }

    /**
     * Detaches list listeners before leaving, rebuilds the child conversation from the task's
     * children, then opens the chat; a non-zero messageIdToScroll opens it scrolled to that
     * message.
     */
    private fun openChat(messageIdToScroll: Long = 0) {
        taskAttachmentAdapter?.pause()
        attachmentDisplayList?.removeAndroidListener(attachmentListListener)
        messageDisplayList?.removeAndroidListener(messageListListener)

        val conversationChildEngine = messenger().moduleContext.messagesModule
            .getConversationChildEngine(peer, taskId!!)

        // Clearing first means the child engine holds only what this fetch returns.
        conversationChildEngine.clear()

        val conversationEngine = messenger().moduleContext.messagesModule
            .getConversationEngine(peer)

        // Service messages are dropped from the child engine and removed by rid, so the chat shows
        // only regular messages; the chat activity starts only after the fetch returns.
        conversationEngine.getChildren(taskId!!) { result, call, error ->

            val resultValid: MutableList<Message> =
                result.filter(::filter) as MutableList<Message>

            conversationChildEngine?.addOrUpdateItems(resultValid)

            conversationChildEngine?.removeItems(
                result.subtract(resultValid.toSet()).map { it.rid }.toLongArray()
            )

            if (messageIdToScroll != 0L) {
                activity?.startActivity(
                    ProjectIntents.openTaskChatAndScroll(requireActivity(), taskId!!, messageIdToScroll)
                )
            } else {
                activity?.startActivity(ProjectIntents.openTaskChat(requireActivity(), taskId!!))
            }

        }

    }

    /**
     * Keeps every message whose content is not a ServiceContent.
     */
    private fun filter(e: Message): Boolean {
        return e.content !is ServiceContent
    }



    /**
     * Any change in the task's child messages recounts unread items while the fragment is visible.
     */
    private val messageListListener = DisplayList.AndroidChangeListener<Message> {
        if (isVisible) setUpUnreadBadge()
    }

    /**
     * Counts children neither sent by me nor marked seen, excluding service messages; for example,
     * two mine, one seen and two unseen, one of them a service message, give a badge of 1.
     */
    private fun setUpUnreadBadge(needSeen: Boolean = false) {

        messenger().moduleContext.messagesModule.getConversationEngine(peer)
            .getChildren(taskId!!) { result, call, error ->

                val unseenList = result.filter { !isSeen(it) }

                val unseen = unseenList.filterNot { it.content is ServiceContent }.size

                // With needSeen, the unseen service messages are reported as seen so later counts
                // do not pick them up again.
                if (needSeen) {
                    val seen = unseenList.filter { it.content is ServiceContent }
                    if (seen.isNotEmpty()) module.seenMessages(
                        peer,
                        seen
                    )
                }

                // The count is applied on the main thread through the view lifecycle scope, since
                // the callback thread is not fixed.
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    setUpUnreadBadgeBlock(unseen)
                }

            }

    }

    private fun setUpUnreadBadgeBlock(unseen: Int) {
        // The fetch may finish after the view is gone, so the binding is not touched then.
        if (!isViewBounded()) return
        if (unseen > 0) {
            binding.unreadBadge.text = LayoutUtil.formatNumber(unseen.toString())
            binding.unreadBadge.visible()
        } else {
            binding.unreadBadge.gone()
        }
    }

    private fun showKeyboard(view: View) {
        KeyboardHelper.setImeVisibility(view, true)
    }

    /**
     * Ignores its receiver and converts through Screen.dp.
     */
    private fun Activity.dp(value: Float): Int = Screen.dp(value)

    private fun isSeen(m: Message): Boolean {
        return m.senderId == myUid() || m.isSeenByMe
    }


    /**
     * Posted to the main thread; nothing happens until the attachment adapter exists, and three
     * items show as "3" plus the files label in localized digits.
     */
    private fun setUpAttachmentCounter() {
        if (isViewBounded()) {
            Runtime.postToMainThread {
                val itemCount = taskAttachmentAdapter?.itemCount
                if (itemCount != null) {
                    binding.apply {
                        if (itemCount == 0) {
                            attachHeader.gone()
                            attachment.gone()
                            emptyAttach.visible()
                        } else {
                            attachHeader.visible()
                            attachment.visible()
                            emptyAttach.gone()
                            val counter = "$itemCount ${root.context.resources.getString(R.string.project_files)}"
                            attachCounter.text = LayoutUtil.formatNumber(counter)
                        }
                    }
                }
            }
        }
    }

    /**
     * Recounts attachments on every list change while the fragment is visible.
     */
    private val attachmentListListener = DisplayList.AndroidChangeListener<Message> {
        if (isVisible) {
            setUpAttachmentCounter()
        }
    }

    /**
     * Current time in milliseconds, used as the date picker's default.
     */
    val now: Long
        get() = Date().time

    /**
     * Binds the optional fields to the model or to defaults, applies permissions, and sets each
     * section's visibility from supportedSpecialFields; it ends by building the checklist.
     */
    private fun createAdvancedForm() {
        weight = binding.weight
        weight!!.isEnabled = canEdit
        // Rewrites the text in localized digits after each change, removing itself first so
        // setText does not re-enter it, and moves the cursor to the end; unparseable input becomes
        // 0.
        weight!!.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val newVal = try {
                    NumberFormatting.toEn(s.toString())
                }catch(e: Exception){
                    0
                }
                weight!!.removeTextChangedListener(this)
                weight!!.setText(LayoutUtil.formatNumber(newVal.toString()))
                weight!!.setSelection(LayoutUtil.formatNumber(newVal.toString()).length)
                weight!!.addTextChangedListener(this)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.weightHint.setOnClickListener {
            if(canEdit) {
                KeyboardHelper.setImeVisibility(weight, true)
            }
        }
        // Budget gets no reformatting watcher; its value is read back through getValue() when
        // saving.
        budget = binding.budget
        budget!!.isEnabled = canEdit
        binding.budgetHint.setOnClickListener {
            if(canEdit) {
                KeyboardHelper.setImeVisibility(budget, true)
            }
        }
        estimatedTime = binding.estimatedTime
        estimatedTime!!.isEnabled = canEdit
        binding.estimatedTimeHint.setOnClickListener{
            if(canEdit) {
                KeyboardHelper.setImeVisibility(estimatedTime, true)
            }
        }
        // Same rewrite as weight, but parsing as Long; clearing the field shows a formatted 0,
        // which checkAdvancedFields later turns into null.
        estimatedTime!!.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val newVal = try {
                    s.toString().toLong()
                }catch(e: Exception){
                    0
                }
                estimatedTime!!.removeTextChangedListener(this)
                estimatedTime!!.setText(LayoutUtil.formatNumber(newVal.toString()))
                estimatedTime!!.setSelection(LayoutUtil.formatNumber(newVal.toString()).length)
                estimatedTime!!.addTextChangedListener(this)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        spentTime = binding.spentTime
        spentTime!!.isEnabled = canEdit
        binding.spentTimeHint.setOnClickListener {
            if(canEdit) {
                KeyboardHelper.setImeVisibility(spentTime, true)
            }
        }
        // Same behavior as the estimated time watcher.
        spentTime!!.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val newVal = try {
                    s.toString().toLong()
                }catch (e: Exception){
                    0
                }
                spentTime!!.removeTextChangedListener(this)
                spentTime!!.setText(LayoutUtil.formatNumber(newVal.toString()))
                spentTime!!.setSelection(LayoutUtil.formatNumber(newVal.toString()).length)
                spentTime!!.addTextChangedListener(this)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        progress = binding.progress
        progress!!.isEnabled = canEdit
        progress!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                // Only changes made by the user rebind status, so setting progress from the model
                // below keeps the stored status: 100 maps to DONE and anything else to DOING, and
                // only for users allowed to change status.
                if(b&&isProgressPrefered&&(groupVM.isCanEditAdmins.get()||module.getMembersCanChangeStatus(peer))){
                    if (i == 100) {
                        bindStatus(TaskStatus.DONE.value, isAcceptedTask)
                    }else{
                        bindStatus(TaskStatus.DOING.value, isAcceptedTask)
                    }
                }
                // The label is updated for every change, including the programmatic one from the
                // model below.
                binding.progressPercent.text = LayoutUtil.formatNumber("%$i")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        // Default label; overwritten when a model's progress is assigned below.
        binding.progressPercent.text = LayoutUtil.formatNumber("%0")
        // Zero means "no date" for both pickers and the save code.
        var taskStartDate = 0L
        var taskDueDate = 0L
        if (model != null) {
           if(model!!.start_date!=null){ taskStartDate = model!!.start_date!!}
            if(model!!.due_date!=null){ taskDueDate = model!!.due_date!!}
            if(model!!.weight!=null){ weight!!.setText(model!!.weight.toString())}
            if(model!!.budget != null){ budget!!.setValue(model!!.budget!!.toBigDecimal())}
            if(model!!.estimated_time!=null) estimatedTime!!.setText(model!!.estimated_time.toString())
            if(model!!.spent_time!=null) spentTime!!.setText(model!!.spent_time.toString())
            // Checklist percent is shown only when the group supports checklists.
            if(isSupportChecklist) binding.checkListPercent.text = LayoutUtil.formatNumber("%${Formatter.getChecklistProgress(model!!.checklist)}")
            // A null progress becomes 0; since this is not a user change, the listener updates
            // only the label.
            progress!!.progress = model!!.progress ?: 0
            customFieldsData = model!!.custom_fields
        }
        // The form merges the schema with saved values and is read-only without edit rights;
        // linking the fragment and pickListener routes its date and table requests to pick().
        if(isSupportCustomFields) {
            binding.collection.visible()
            binding.collectionDivider.visible()
            builder =
                FormBuilder.buildFromJson(context,binding.collection, im.actor.core.modules.form.util.Formatter.mergeJson(schema, customFieldsData), groupVM.isCanEditAdmins.get(),true,true).also {
                    it.formAdapter.setReadOnly(!canEdit)
                    it.peer = peer
                    it.fragment = this
                    it.pickListener = this
                }
        }

        // When a start date exists, the chip shows and the placeholder stops growing and is
        // disabled; otherwise the chip hides and the placeholder fills the row as the tap target.
        startDate = binding.startDate
        startDate!!.isEnabled = canEdit
        startDate!!.isTimeEnable = true
        startDate!!.date = taskStartDate
        if (taskStartDate != 0L) {
            startDate!!.visible()
            binding.emptyStartDate.isEnabled = false
            binding.emptyStartDate.layoutParams = (binding.emptyStartDate.layoutParams as FlexboxLayout.LayoutParams).also {
                it.setFlexGrow(0f)
            }.also{ binding.emptyStartDate.requestLayout()}

        } else {
            startDate!!.gone()
            binding.emptyStartDate.isEnabled = canEdit
            binding.emptyStartDate.layoutParams = (binding.emptyStartDate.layoutParams as FlexboxLayout.LayoutParams).also {
                it.setFlexGrow(1f)
            }.also{binding.emptyStartDate.requestLayout()}
        }
        // Tapping the chip reopens the picker; removing it after confirmation sets the date to 0,
        // which is saved as null.
        startDate!!.setCallBack(object: OvalValueView.EventCallBack{
            override fun onContentClick() {
                // Passes the date loaded from the model; showDatePicker prefers the chip's current
                // date when it is non-zero.
                showDatePicker(taskStartDate, startDate!!,binding.emptyStartDate)
            }

            override fun onRemoveClick() {
                AlertDialog.Builder(requireActivity())
                    .setMessage(getString(R.string.project_alert_delete_start_date))
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(
                        R.string.dialog_delete
                    ) { dialog: DialogInterface?, which: Int ->
                        startDate!!.date = 0L
                        startDate!!.gone()
                        binding.emptyStartDate.isEnabled = canEdit
                        binding.emptyStartDate.layoutParams =
                            (binding.emptyStartDate.layoutParams as FlexboxLayout.LayoutParams).also {
                                it.flexGrow = 1f
                            }
                            .also { binding.emptyStartDate.requestLayout() }
                    }.showSafe()
            }
        })

        binding.emptyStartDate.setOnClickListener {
            if(canEdit&&startDate!=null) showDatePicker(taskStartDate, startDate!!,binding.emptyStartDate)
        }

        // The due date follows canEditMembers rather than canEdit.
        dueDate = binding.dueDate

        dueDate!!.isEnabled = canEditMembers
        dueDate!!.isTimeEnable = true
        dueDate!!.date = taskDueDate
        if (taskDueDate != 0L) {
            dueDate!!.visible()
            binding.emptyDueDate.isEnabled = false
            binding.emptyDueDate.layoutParams = (binding.emptyDueDate.layoutParams as FlexboxLayout.LayoutParams).also{
                it.setFlexGrow(0f)
            }.also{binding.emptyDueDate.requestLayout()}
        } else {
            dueDate!!.gone()
            binding.emptyDueDate.isEnabled = canEditMembers
            binding.emptyDueDate.layoutParams = (binding.emptyDueDate.layoutParams as FlexboxLayout.LayoutParams).also{
                it.setFlexGrow(1f)
            }.also{binding.emptyDueDate.requestLayout()}
        }
        dueDate!!.setCallBack(object : OvalValueView.EventCallBack{
            override fun onContentClick() {
                showDatePicker(taskDueDate, dueDate!!, binding.emptyDueDate)
            }

            override fun onRemoveClick() {
                AlertDialog.Builder(requireActivity())
                    .setMessage(getString(R.string.project_alert_delete_due_date))
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(
                        R.string.dialog_delete
                    ) { dialog: DialogInterface?, which: Int ->
                        dueDate!!.date = 0L
                        dueDate!!.gone()
                        binding.emptyDueDate.isEnabled = canEditMembers
                        binding.emptyDueDate.layoutParams =
                            (binding.emptyDueDate.layoutParams as FlexboxLayout.LayoutParams).also{
                                it.flexGrow = 1f
                            }
                            .also{ binding.emptyDueDate.requestLayout()}

                    }.showSafe()
            }
        })
        binding.emptyDueDate.setOnClickListener {
            if(canEditMembers&&dueDate!=null) showDatePicker(taskDueDate, dueDate!!, binding.emptyDueDate)
        }

        // Each optional section shows only when its name is in the group's special fields; the
        // checks are exact string matches.
        binding.startDateContainer.visibility = if(supportedSpecialFields!!.contains("startDate")) View.VISIBLE else View.GONE
        binding.dueDateContainer.visibility = if(supportedSpecialFields!!.contains("dueDate")) View.VISIBLE else View.GONE
        binding.weightContainer.visibility = if(supportedSpecialFields!!.contains("weight")) View.VISIBLE else View.GONE
        binding.budgetContainer.visibility = if(supportedSpecialFields!!.contains("budget")) View.VISIBLE else View.GONE
        binding.estimatedTimeContainer.visibility = if(supportedSpecialFields!!.contains("estimatedTime")) View.VISIBLE else View.GONE
        binding.spentTimeContainer.visibility = if(supportedSpecialFields!!.contains("spentTime")) View.VISIBLE else View.GONE
        binding.progressContainer.visibility = if(supportedSpecialFields!!.contains("progress")) View.VISIBLE else View.GONE
        binding.checklistContainer.visibility = if(supportedSpecialFields!!.contains("checklist")) View.VISIBLE else View.GONE
        binding.listSelectorContainer.visibility = if(supportedSpecialFields!!.contains("taskListShow")) View.VISIBLE else View.GONE
        // Order matters: if members may not change lists, the spinner is disabled even for admins;
        // next, admins with admin-only reordering get it; guests get it only as admins; everyone
        // else gets it enabled.
        if(!messenger().projectModule.getMembersCanChangeTaskList(peer)){
            binding.listSelectorSP.isEnabled = false
            binding.listSelectorSP.alpha = 0.5f
        }else if(module.getJustAdminCanReorderTask(peer) && groupVM.isCanEditAdmins.get()) {
            binding.listSelectorSP.isEnabled = true
            binding.listSelectorSP.alpha = 1.0f
        }else if(groupVM.isGuest.get()) {
            if(groupVM.isCanEditAdmins.get()) {
                binding.listSelectorSP.isEnabled = true
                binding.listSelectorSP.alpha = 1.0f
            }else{
                binding.listSelectorSP.isEnabled = false
                binding.listSelectorSP.alpha = 0.5f
            }
        }else{
            binding.listSelectorSP.isEnabled = true
            binding.listSelectorSP.alpha = 1.0f
        }
        // Runs last so the adapter sees the final canEdit value and the model's checklist.
        loadChecklist(model)
    }

    /**
     * Opens at the chip's date, or lastDate when the chip is empty, or now when both are 0, and
     * routes the result to this chip and placeholder pair through currentDatePickerCallback.
     */
    private fun showDatePicker(lastDate: Long, view : OvalValueView, emptyView: View) {
        var taskDueDate = view.date
        if (taskDueDate == 0L) {
            if (lastDate == 0L) taskDueDate = now else taskDueDate = lastDate
        }
        activity?.currentFocus?.let { KeyboardHelper.setImeVisibility(it, false) }
        currentDatePickerCallback = ShowDatePickerCallback(view, emptyView)
        val datePickerFragment = DatePickerFragment.create(taskDueDate, true)
        datePickerFragment.show(childFragmentManager, "DatePickerFragment")
    }



    /**
     * Adds the attachment sheet to the overlay, allowing state loss because this runs from the
     * loading coroutine; findShareFragment later finds it by the same container id.
     */
    private fun setUpAttachment() {
        parentFragmentManager.beginTransaction()
            .add(
                R.id.overlay, AttachFragment.create(peer, taskId)
            )
            .commitAllowingStateLoss()

        binding.emptyAttach.setOnClickListener { addAttachment() }


        val addAttach = binding.addAttach
        if (canEdit) addAttach.visible() else addAttach.gone()
        addAttach.setOnClickListener { addAttachment() }
        ImageViewCompat.setImageTintList(
            addAttach,
            ColorStateList.valueOf(
                ContextCompat.getColor(addAttach.context, R.color.material_primary)
            )
        )


        // The display list feeds the attachment adapter and the counter; a ChatListProcessor is
        // set only when none is present.
        attachmentDisplayList =
            messenger().getAttachmentDisplayList(peer, taskId!!)
        attachmentDisplayList!!.addAndroidListener(attachmentListListener)

        if (attachmentDisplayList?.listProcessor == null) {
            attachmentDisplayList?.listProcessor = ChatListProcessor(peer, context)
        }

        // Tapping an attachment opens the task chat.
        taskAttachmentAdapter = AttachmentAdapter(peer, attachmentDisplayList!!, "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER_IN_TASK") {
            openChat()
        }
        binding.attachment.adapter = taskAttachmentAdapter

        // Pre-fills the child conversation with non-service children, the same way openChat does.
        val conversationChildEngine = messenger().moduleContext.messagesModule.getConversationChildEngine(peer, taskId!!)

        conversationChildEngine.clear()

        val conversationEngine = messenger().moduleContext.messagesModule.getConversationEngine(peer)

        conversationEngine.getChildren(taskId!!) { result, call, error ->

            val resultValid: MutableList<Message> =
                result.filter(::filter)
                    .toMutableList()

            conversationChildEngine?.addOrUpdateItems(resultValid)

            conversationChildEngine?.removeItems(result.subtract(resultValid.toSet()).map { it.rid }.toLongArray())

        }
    }

    /**
     * Requires setUpAttachment to have run, since the !! throws otherwise; request code 10 is what
     * onActivityResult checks, and the sheet opens after a 200ms delay.
     */
    private fun addAttachment() {
        if (canEdit) {
            val fragment = (findShareFragment()!!)
            fragment.setTargetFragment(this, 10)
            Runtime.postDelayedToMainThread({ fragment.show(null)},200)
        }
    }

    /**
     * Adds the item only when its text passes validation, then shows the list and percent, clears
     * the input and keeps focus for the next entry.
     */
    private fun addCheckListItem() {
        binding.apply {
            if (validate(checklistItem, R.string.entity_req_title)) {
                checklistAdapter!!.add(
                    checklistItem.text.toString()
                )
                checklist.visible()
                checkListPercent.visible()
                checklistItem.setText("")
                checklistItem.requestFocus()
            }
        }
    }

    /**
     * Rebuilds the adapter from the model's checklist; only a checked item may move the status to
     * DOING, while adds and removes only recompute the percent.
     */
    private fun loadChecklist(model: TaskModel?) {
        val checklistAdapter = TaskChecklistAdapter(
            model?.checklist,
            canEdit,
            canEdit,
            false,
            object : TaskChecklistAdapter.TaskChecklistEvents {
                override fun onChecked(model: ChecklistVM) {
                    updateStatusAndCheckListPercent(true)
                }

                override fun onAdded(model: ChecklistVM) {
                    updateStatusAndCheckListPercent(false)
                }
                override fun onRemoved(model: ChecklistVM) {
                    updateStatusAndCheckListPercent(false)
                    // Hides the list and percent once the last item is removed.
                    if (this@TaskEditFragment.checklistAdapter!!.itemCount == 0) {
                        binding.checklist.gone()
                        binding.checkListPercent.gone()
                    }
                }
            })
        this.checklistAdapter = checklistAdapter
        binding.checklist.setAdapter(this@TaskEditFragment.checklistAdapter, true)
        binding.checklist.setDragEnabled(canEdit)

        if (this@TaskEditFragment.checklistAdapter!!.itemCount > 0) {
            binding.checklist.visible()
        } else {
            binding.checklist.gone()
        }
        if (this@TaskEditFragment.checklistAdapter!!.itemCount == 0) {
            binding.checkListPercent.gone()
        } else {
            binding.checkListPercent.visible()
        }
    }

    /**
     * Recomputes the percent from the adapter; unless progress is preferred, users allowed to
     * change status see 100 set DONE, and a checked item below 100 set DOING.
     */
    private fun updateStatusAndCheckListPercent(shouldChangeToDoing: Boolean) {
        val percent = Formatter.getChecklistProgress(checklistAdapter!!.checklist)
        binding.checkListPercent.text = LayoutUtil.formatNumber("%$percent")
        if (!isProgressPrefered) {
            if(groupVM.isCanEditAdmins.get()||module.getMembersCanChangeStatus(peer)){
                if (percent == 100) {
                    bindStatus(TaskStatus.DONE.value, isAcceptedTask)
                } else if (shouldChangeToDoing) {
                    bindStatus(TaskStatus.DOING.value, isAcceptedTask)
                }
            }
        }
    }

    /**
     * Takes ", "-separated user ids, such as "12, 34" for two users; a blank or null value clears
     * the adapter and shows the placeholder, and a malformed id makes toLong throw.
     */
    private fun assignTo(ids: String?) {
        if (!ids.isNullOrBlank()) {
            val ids_list = ids.split(", ")
            val membersList = ids_list.map { ActorSDKMessenger.users()[it.toLong()] }.toMutableList()

            memberAdapter = SelectableUsersAdapter(
                membersList,
                object : SelectableUsersAdapter.SelectableUserEvents {
                    override fun onAvatarClick(userVM: UserVM) {
                        ActorSDKLauncher.startProfileActivity(
                            activity, userVM.id
                        )
                    }

                    override fun onRemoveClick(userVM: UserVM) {
                        removeMember(userVM)
                    }

                    override fun addMember() {
                        pickMember()
                    }
                }, canEditMembers, true
            )

            binding.members.adapter = memberAdapter
            binding.members.layoutManager = FlexboxLayoutManager(context)
            binding.membersContainer.visible()
            binding.emptyMembers.gone()

        } else {
            memberAdapter?.items?.clear()
            binding.membersContainer.gone()

            binding.emptyMembers.visible()

        }
    }

    /**
     * Opens the status dialog only for editors with status rights; the current status, acceptance
     * flag when known, and peer id go in its arguments.
     */
    private fun pickStatus(selectedStatusId: Int) {
        if (!canEdit) return
        if(groupVM.isCanEditAdmins.get()||module.getMembersCanChangeStatus(peer)) {
            if (peer != null) {
                val bundle = Bundle()
                bundle.putInt("selected_status_id", selectedStatusId)
                if (isAcceptedTask != null) {
                    bundle.putBoolean("is_accepted", isAcceptedTask!!)
                }
                bundle.putInt("peer_id", peer.peerId)
                val fragment = TaskPickStatusFragment()
                fragment.arguments = bundle
                fragment.show(childFragmentManager, "StatusPicker")
            }
        }
    }

    /**
     * For admins, an accepted status that is neither DONE nor CANCELED resets acceptance to false;
     * for example, moving an accepted DONE task to DOING saves accepted=false, while the icon uses
     * the isAccepted passed in.
     */
    fun bindStatus(statusId: Int, isAccepted: Boolean?) {
        statusModel = TaskStatus.parse(statusId)
        isAcceptedTask = if((groupVM.isCanEditAdmins.get()&&statusModel!=TaskStatus.DONE&&statusModel!=TaskStatus.CANCELED)&&isAccepted ==true) false else isAccepted
        binding.projectStatusBT.setTextColor(ContextCompat.getColor(requireContext(), Formatter.getTaskStatusTextColor(statusModel)))
        binding.projectStatusBT.text = Formatter.getTaskStatusTitle(statusModel)
        // In RTL layouts the icon goes on the left, and otherwise on the right.
        if (LayoutUtil.isRTL()) {
            binding.projectStatusBT.setCompoundDrawablesWithIntrinsicBounds(
                Formatter.getTaskStatusIcon(statusModel,isAccepted), 0, 0, 0
            )
        } else {
            binding.projectStatusBT.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, Formatter.getTaskStatusIcon(statusModel,isAccepted), 0
            )
        }
        // Night mode uses one fixed tint, and day mode uses the status's background color.
        if (LayoutUtil.inNightMode(requireContext())) {
            ViewCompat.setBackgroundTintList(
                binding.projectStatusBT,
                ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.material_night_light_blue))
            )
        } else {
            ViewCompat.setBackgroundTintList(
                binding.projectStatusBT,
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        Formatter.getTaskStatusBackgroundColor(
                            statusModel
                        )
                    )
                )
            )
        }
    }

    /**
     * A non-empty list fills the tag chips; null or empty clears them and lets the placeholder
     * open the picker with nothing selected.
     */
    fun bindTag(tagList: List<TagModel>?) {
        if (tagList != null&& tagList.isNotEmpty()) {

            tagsAdapter = TaskTagAdapter(
                tagList.toMutableList(),
                object : TaskTagAdapter.TagsEvents {
                    override fun addTag(selectedTag: List<TagModel>) {
                        pickTag(selectedTag)
                    }

                    override fun onTagClick(model: TagModel) {
                    }

                }, canEdit
            )
            binding.tags.adapter = tagsAdapter
            binding.tags.layoutManager = FlexboxLayoutManager(context)
            binding.tagsNotEmptyContainer.visible()
            binding.emptyTag.gone()
            binding.emptyTag.setOnClickListener(null)
        } else {
            tagsAdapter?.items?.clear()
            binding.tagsNotEmptyContainer.gone()
            binding.emptyTag.visible()
            binding.emptyTag.setOnClickListener {
                pickTag(listOf<TagModel>())
            }
        }
    }

    /**
     * Sends the peer, task id (0 for a new task), admin flag and current tag ids to the tag
     * picker, which answers through onTagPicked.
     */
    private fun pickTag(oldSelectedItem: List<TagModel>) {
        if (!canEdit) return
        if (peer != null) {
            val bundle = Bundle()
            bundle.putLong("peerId", peer.uniqueId)
            bundle.putLong("taskId", taskId!!)
            bundle.putBoolean("isAdmin", groupVM.isCanEditAdmins.get() == true)
            bundle.putLongArray("selectedTagIds", oldSelectedItem.map { it.randomId }.toLongArray())
            val fragment = TaskPickTagFragment()
            fragment.arguments = bundle
            fragment.show(childFragmentManager, "TagPicker")
        } else {
            Toast.makeText(context, "Please set peer to load tags", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Removes an assignee only after confirmation and shows the placeholder once none remain.
     */
    private fun removeMember(userVM: UserVM) {

        if (canEditMembers) {
            AlertDialog.Builder(requireActivity())
                .setMessage(
                    LayoutUtil.addLangMarker(
                        getString(
                            R.string.project_alert_delete_assignee,
                            userVM.completeName.get()
                        )
                    )
                )
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { dialog, which ->
                    memberAdapter!!.remove(userVM)
                    if (memberAdapter!!.getUserCount() == 0) {
                        binding.membersContainer.gone()

                        binding.emptyMembers.visible()
                    }
                }.show()
        }

    }

    /**
     * Passes the current assignee ids so the picker can preselect them; it answers through
     * onPicked.
     */
    private fun pickMember() {
        val ids = arrayListOf<Int>()
        if (memberAdapter != null) {
            for (i in 0 until memberAdapter!!.getUserCount()) {
                ids.add(memberAdapter!!.getMemberId(i))
            }
        }
        activity?.currentFocus?.let { KeyboardHelper.setImeVisibility(it, false) }
        PickGroupMembersFragment.create(groupVM.id, ids)
            .show(childFragmentManager, "PickGroupMembersFragment")
    }

    /**
     * Turns [3, 7] into "3, 7", the format assignTo and member_user_ids use; a null selection
     * clears the assignees.
     */
    override fun onPicked(selectedUser: List<Int>?) {
        assignTo(
            selectedUser?.toIntArray()
                ?.let { Arrays.toString(it) }
                ?.replace("[", "")
                ?.replace("]", "")
        )
    }
    /**
     * Copies the advanced fields into a stored task; each 0 or empty value becomes null, and a
     * budget above Long.MAX_VALUE throws with the message next() checks.
     */
    private fun checkAdvancedFields(task: TaskModel){
        val taskStartDate = if (startDate!=null&&startDate!!.date == 0L) null else startDate?.date
        val taskDueDate = if (dueDate!=null&&dueDate!!.date == 0L) null else dueDate?.date
        val valueWeight = NumberFormatting.toEn(weight!!.text.toString())
        val valueBudget = budget!!.getValue()
        val valueEstimatedTime = NumberFormatting.toEn(estimatedTime!!.text.toString())
        val valueSpentTime = NumberFormatting.toEn(spentTime!!.text.toString())

        task.start_date = taskStartDate
        task.due_date = taskDueDate
        if(!StringUtil.isNullOrEmpty(valueWeight)){
            val weight = valueWeight.toDouble()
            task.weight = if(weight !=0.0) weight else null
        }else{
            task.weight = null
        }
        if(!(valueBudget.compareTo(Long.MAX_VALUE.toBigDecimal())==1)){
            val budget = valueBudget.toLong()
            task.budget = if(budget != 0L) budget else null
        }else{
            task.budget = null
            throw Exception("budget is out of bound of Long")
        }

        if(!StringUtil.isNullOrEmpty(valueEstimatedTime)){
            // toInt throws for values beyond Int, and next() shows a generic error for that.
            val estmatedTime = valueEstimatedTime.toInt()
            task.estimated_time = if(estmatedTime !=0) estmatedTime else null
        }else{
            task.estimated_time = null
        }
        if(!StringUtil.isNullOrEmpty(valueSpentTime)){
            val spentTime = valueSpentTime.toInt()
            task.spent_time = if(spentTime !=0) spentTime else null
        }else{
            task.spent_time = null
        }
        // Progress is written when the task already had some or the slider is non-zero, so an
        // untouched 0 adds no progress to a task that had none.
        if (isSupportProgress) {
            if(task.progress!=null){
                task.progress = progress!!.progress

            }else if (progress!!.progress != 0){
                task.progress = progress!!.progress

            }

        }
        task.checklist = checklistAdapter!!.checklist
        task.custom_fields = customFieldsData?:""
    }


    /**
     * Same rules as checkAdvancedFields but for a new Task through its setters; progress 0 is
     * stored as null.
     */
    private fun setAdvancedFields(task: Task): Task{
        val taskStartDate = if (startDate!=null&&startDate!!.date == 0L) null else startDate?.date
        val taskDueDate = if (dueDate!=null&&dueDate!!.date == 0L) null else dueDate?.date
        val valueWeight = NumberFormatting.toEn(weight!!.text.toString())
        val valueBudget = budget!!.getValue()
        val valueEstimatedTime = NumberFormatting.toEn(estimatedTime!!.text.toString())
        val valueSpentTime = NumberFormatting.toEn(spentTime!!.text.toString())

        task.set_start_date(taskStartDate)
        task.set_due_date(taskDueDate)
        if(!StringUtil.isNullOrEmpty(valueWeight)){
            val weight = valueWeight.toDouble()
            task.set_weight(if(weight !=0.0) weight else null)
        }else{
            task.set_weight(null)
        }
        if(!(valueBudget.compareTo(Long.MAX_VALUE.toBigDecimal())==1)){
            val budget = valueBudget.toLong()
            task.set_budget(if(budget != 0L) budget else null)
        }else{
            task.set_budget(null)
            throw Exception("budget is out of bound of Long")
        }

        if(!StringUtil.isNullOrEmpty(valueEstimatedTime)){
            val estmatedTime = valueEstimatedTime.toInt()
            task.set_estimated_time(if(estmatedTime !=0) estmatedTime else null)
        }else{
            task.set_estimated_time(null)
        }
        if(!StringUtil.isNullOrEmpty(valueSpentTime)){
            val spentTime = valueSpentTime.toInt()
            task.set_spent_time(if(spentTime !=0) spentTime else null)
        }else{
            task.set_spent_time(null)
        }
        if (isSupportProgress) {
            task.set_progress(if(progress!!.progress!=0) progress!!.progress else null)
        }
        task.set_checklist(checklistAdapter!!.checklist)
        task.set_custom_fields(customFieldsData?:"")
        return task
    }


    /**
     * Saves edits: stored tasks need a connection, then the title and required custom fields are
     * checked before values are gathered and the task is updated or added.
     */
    private fun next() {

        var task: TaskModel? = null
        if(model!=null){
            task=model
            if(GlobalUtils.isConnecting()){
                toast(R.string.error_connection)
                return
            }
        }

        if (!validate(binding.titleET, R.string.entity_req_title)) return

        if (isSupportCustomFields) {
            // Saving continues only when the builder reports an empty list; a null result also
            // returns without saving.
            val emptyElements = builder?.getEmptyRequiredElements((groupVM.isCanEditAdmins.get())) ?: null
            if(!(emptyElements!=null&&emptyElements.isEmpty())){
                emptyElements?.let {
                    FormErrorDialog.show(requireContext(), it)
                }
                return
            }
            try {
                customFieldsData = builder!!.exportToJson(false).toString()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        val title = binding.titleET.text.toString().trim()
        val description: String? = binding.description.text.toString().ifBlank { null }
        val isThereAnyMember =
            memberAdapter!=null&&memberAdapter!!.getUserCount() > 0&&!memberAdapter!!.items.isNullOrEmpty()
        // Assignee ids are sorted so the same people always give the same string.
        val assignee: IntArray? = if (!isThereAnyMember) null else {
            memberAdapter!!.items?.map { it.id }?.toIntArray()!!.also { it.sort() }
        }
        var tags: List<TagModel>? = if(tagsAdapter != null&&tagsAdapter!!.tagCount>0&&tagsAdapter!!.items!=null&&tagsAdapter!!.items!!.isNotEmpty()) tagsAdapter!!.items else null

        if (task != null) {

            task.status = statusModel.value
            task.title = title
            task.description = description
            task.member_user_ids = assignee?.let { Arrays.toString(it) }?.replace("[", "")?.replace("]", "")
            // Position 0 of an orphan task means "keep the current list"; other positions are
            // shifted by one, and a real list change gets a fresh sort key.
            if (isInOrphanList && binding.listSelectorSP.selectedItemPosition != 0 || !isInOrphanList) {
                val theNewListId = taskLists!![
                    if (isInOrphanList) binding.listSelectorSP.selectedItemPosition - 1
                    else binding.listSelectorSP.selectedItemPosition
                ].randomId

                if (task.listId != theNewListId) {
                    task.listId = theNewListId
                    task.sort_key = JavaUtil.getSortKeyMin(0L)
                }
            }
            // Admin acceptance: true stays true; false becomes false only if the task had a value
            // and null otherwise; null keeps null when the task had none and becomes false when it
            // had one.
            if(groupVM.isCanEditAdmins.get()) {
                task.accepted = if(isAcceptedTask!=null||task.accepted==null) {
                    if(isAcceptedTask ==false) {
                        if(task.accepted!=null) isAcceptedTask else null
                    }else isAcceptedTask
                } else false
            }
            try {
                checkAdvancedFields(task)
            }catch (e : Exception){
                e.printStackTrace()
                if(e.message == "budget is out of bound of Long") toast(R.string.budget_error) else toast(R.string.error)
                return
            }
            // Closes the screen whatever the result, and warns when the task was deleted
            // meanwhile.
            execute(
                module.updateTask(
                    peer,
                    task,
                    tags,
                    groupVM.name.get(),
                    module.getCustomFields(peer)
                )
            ).failure {
                if (it.message == "Item was deleted") toast(R.string.error_deleted_item)
            }.after { result, exception -> finishActivity() }

        } else {

            // New tasks use listId from the intent, not the spinner, and get the minimum sort key.
            val newTask = Task(
                title,
                description,
                statusModel,
                listId!!,
                assignee,
                tags
                    ?.map { it.randomId }?.toLongArray(),
                JavaUtil.getSortKeyMin(0),
                isAcceptedTask
            )

            try {
                setAdvancedFields(newTask)
            } catch (e: Exception) {
                e.printStackTrace()
                if(e.message == "budget is out of bound of Long") { toast(R.string.budget_error) }
                else { toast(R.string.error) }
                return
            }

            // Also stores the project title, tag titles and colors, where a missing color becomes
            // an empty string, plus the current schema.
            newTask.set_project_title(groupVM.name.get())
            newTask.set_tag_titles(tags?.map { it.title }?.toTypedArray())
            newTask.set_tag_colors(tags?.map { it.color?:"" }?.toTypedArray())
            newTask.set_schema_custom_field(module.getCustomFields(peer))
            module.addTask(peer, newTask)
            finishActivity()
        }
    }

    /**
     * After confirmation, marks the task pending, deletes its message and closes the screen.
     */
    private fun delete() {
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.project_alert_delete_task))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { dialog, which ->
                module.updateTaskPending(peer, taskId!!, true)
                module.deleteMessages(peer, longArrayOf(model!!.randomId))
                finishActivity()
            }
            .show()
    }

    /**
     * Lets the attachment sheet consume Back first, and returns false when no sheet exists.
     */
    fun onBackPressed(): Boolean {
        return findShareFragment()?.onBackPressed() ?: false
    }

    private fun findShareFragment(): AttachFragment? {
        return parentFragmentManager.findFragmentById(R.id.overlay) as AttachFragment?
    }

    /**
     * Player events come from the bus on any thread, so the dialogs are shown on the main thread.
     */
    override fun onBusEvent(event: Event?) {
        if (event is AudioView.MusicPlay) {
            Runtime.postToMainThread {
                showPlayDialog()
            }
        } else if (event is VoiceView.VoicePlay) {
            Runtime.postToMainThread {
                showPlayVoiceDialog(peer, 0)
            }
        }
    }

    /**
     * Kept because the table editor's result arrives later in pickLauncher and must know which
     * form element asked.
     */
    private var pickerType: PickType?=null
    private var pickerTag = ""
    private var pickerData: Bundle?=null
    /**
     * TABLE opens the entry editor and needs data with "schema" and "record"; DATE shows a picker
     * whose result goes to builder.doPick for this tag; other types are ignored.
     */
    override fun pick(type: PickType?, tag: String, data: Bundle?) {
        pickerType = type
        pickerTag = tag
        pickerData = data
        when (type) {
            PickType.TABLE -> {
                pickLauncher.launch(FormIntents.openTableEntryEditor(requireActivity(),data!!.getString("schema")!!,data.getString("record")!!,data.getInt("table_record_index",-1)))
            }
            PickType.DATE ->{
                currentDatePickerCallback = object : OnDatePickerJobDone{
                    override fun onDatePicked(dateInMillis: Long) {
                        builder!!.doPick(pickerTag, dateInMillis)
                    }

                    override fun onDismissed() {
                    }
                }
                DatePickerFragment.create(
                    if (data != null) data.getLong("date") else Date().time,
                    false
                ).show(childFragmentManager, "DatePickerFragment")
            }

            else -> {
            }
        }
    }

    /**
     * Hands the date to the current receiver and clears it, so a later picker cannot reuse a stale
     * target.
     */
    override fun onDatePicked(dateInMillis: Long) {
        currentDatePickerCallback?.onDatePicked(dateInMillis)
        currentDatePickerCallback = null
    }

    override fun onDismissed() {
        currentDatePickerCallback?.onDismissed()
        currentDatePickerCallback = null
    }

    override fun onTagPicked(tags: List<TagModel>?) {
        bindTag(tags)
    }

    /**
     * Registered as a property initializer, so registration happens during construction as the
     * result API requires; on success it passes the edited record to the form and hides the
     * attachment sheet.
     */
    private val pickLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val intent = result.data!!
            if (pickerType == PickType.TABLE) builder!!.doPickWithProxy(
                pickerType,
                pickerTag,
                intent.getStringExtra("record"),
                intent.getIntExtra("tableRecordIndex", -1)
            )
            val fragment = findShareFragment()
            fragment?.hide()
        }
    }

    /**
     * Code 10 is the request code addAttachment sets on the attachment sheet; on success the sheet
     * is hidden.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10 && resultCode == RESULT_OK) {
            val fragment = findShareFragment()
            fragment?.hide()
        }
    }

}
