/*
 * Shows one project task in read-only form and lets permitted users change its status, tick
 * checklist items, open its chat, or archive, duplicate, edit, delete and forward it. onCreate
 * reads which special fields the peer supports and the task id from the launching intent.
 * onViewCreated loads the TaskModel in a coroutine and computes canEdit from it; only after that
 * do the bind* methods fill each section, so they all rely on the lateinit model being set. Status
 * and checklist changes write back into the same model and send it through update(). The
 * attachment and chat display lists get their listeners in onResume and lose them in onPause and
 * openChat, and the bus subscription follows the same resume and pause cycle.
 */
package im.actor.core.modules.project.controller

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.entity.Message
import im.actor.core.entity.content.ServiceContent
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.adapter.EntryDetailsAdapter
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.adapter.TaskChecklistAdapter
import im.actor.core.modules.project.view.adapter.TaskTagAdapter
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.core.modules.project.view.entity.TaskStatusVM
import im.actor.core.util.JavaUtil
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.Log
import im.actor.runtime.Runtime.postToMainThread
import im.actor.runtime.eventbus.BusSubscriber
import im.actor.runtime.eventbus.Event
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.forward.ForwardFragment
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.ChatListProcessor
import im.actor.sdk.controllers.media.view.AudioView
import im.actor.sdk.controllers.media.view.VoiceView
import im.actor.sdk.databinding.ProjectTaskReadOnlyFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.makeTextViewResizable
import im.actor.sdk.util.persian.datepicker.internal.PersianCalendar
import im.actor.sdk.util.view.adapter.AttachmentAdapter
import im.actor.sdk.util.view.adapter.SelectableUsersAdapter
import im.actor.sdk.util.visible
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TaskReadOnlyFragment :
    EntityFragment<ProjectModule, ProjectTaskReadOnlyFragmentBinding>(ActorSDKMessenger.messenger().projectModule, true),
    BusSubscriber {
    /**
     * Read from the intent extra "PARAM_2" in onCreate and defaulting to 0; later code unwraps it
     * with !!, so it must be set before onViewCreated runs.
     */
    private var taskId: Long? = null
    private var tagsAdapter: TaskTagAdapter? = null
    /**
     * Last list given to bindTag, kept so startDuplication can copy the task's tags.
     */
    private var tags: List<TagModel>? = null
    /**
     * Accepted flag as the status picker should see it; bindStatus sets it, and for admins it can
     * differ from the stored model.accepted.
     */
    private var isAcceptedTask: Boolean? = null
    private var isOrphan = false
    /**
     * Status shown on the button, kept so a click opens the picker on the current value and the
     * checklist handler can copy it into the model.
     */
    private var statusModel: TaskStatus = TaskStatus.NOT_STARTED
    /**
     * Starts false and is recomputed once the task is loaded; it gates the status button,
     * checklist editing and the edit and delete menu items.
     */
    private var canEdit = false
    /**
     * When true, ticking checklist items never changes the task status.
     */
    private var isProgressPrefered = false
    private var checklistAdapter: TaskChecklistAdapter? = null
    private var taskAttachmentAdapter: AttachmentAdapter? = null
    /**
     * Field names the peer's project supports, such as "startDate" or "checklist"; each bind
     * method below checks this list before showing its section.
     */
    private var supportedSpecialFields: List<String>? = null
    internal lateinit var model: TaskModel
    private var attachmentDisplayList: BindedDisplayList<Message>? = null
    private var messageDisplayList: BindedDisplayList<Message>? = null
    /**
     * Any change to the task's child messages refreshes the unread badge, but only while the
     * fragment is visible.
     */
    private val messageListListener =
        DisplayList.AndroidChangeListener<Message> { value ->
            if (isVisible) {
                bindUnreadBadge()
            }
        }
    /**
     * Any change to the attachment list recounts attachments, but only while the fragment is
     * visible.
     */
    private val attachmentListListener =
        DisplayList.AndroidChangeListener<Message> { value ->
            if (isVisible) {
                bindAttachmentCounter()
            }
        }

    init {
        // Placeholder title, replaced by the list title or the orphan title once the task has
        // loaded.
        setTitle(R.string.project_task_new_in_list)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        supportedSpecialFields = module.getSpecialFields(peer)
        val checklistEnabled =
            supportedSpecialFields!!.contains("checklist")
        val progressEnabled =
            supportedSpecialFields!!.contains("progress")
        // Percent is preferred when the peer lists "preferedPercent" outright, or when progress is
        // enabled without a checklist; with both progress and checklist and no "preferedPercent",
        // the checklist drives the status.
        isProgressPrefered =
            supportedSpecialFields!!.contains("preferedPercent") ||
                    (progressEnabled && !checklistEnabled)
        taskId = requireActivity().intent.getLongExtra("PARAM_2", 0)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ProjectTaskReadOnlyFragmentBinding {
        return ProjectTaskReadOnlyFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds one TaskStatusVM per entry in the status titles array, pairing each index with
        // its status and icon from Formatter.
        val titles = resources.getStringArray(R.array.project_task_status_options)
        val list = ArrayList<TaskStatusVM>()
        for (i in titles.indices) {
            val model = Formatter.getTaskStatusFromIndex(i)
            val icon = Formatter.getTaskStatusIcon(model)
            list.add(TaskStatusVM(model, titles[i], icon))
        }

        // Runs before the task is loaded because it needs only peer and taskId.
        bindShowChat()

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // If no task exists for this id, the activity closes and none of the bind methods run.
            model = module.getTask(peer, taskId!!) ?: run {
                finishActivity()
                return@launch
            }


            val list = module.getTaskList(peer, model.listId)
            if (list != null) {
                setTitle(list.title)
            } else {
                // A task whose list cannot be found is shown under the orphan-list title.
                isOrphan = true
                setTitle(R.string.project_orphan_list)
            }

            module.seen(peer, taskId!!)

            val isSender = model.sender_user_id == myUid()
            // Membership means myUid matches one of the ids in the ", "-separated member string; a
            // null string means not a member.
            val isMember = model.member_user_ids?.split(", ")?.any { it.toIntOrNull() == myUid() } ?: false
            // Sender, member or admin may edit, but a guest never may, whatever role they also
            // hold.
            canEdit = (isSender || isMember || groupVM.isCanEditAdmins.get()) && !groupVM.isGuest.get()

            // Pending tasks are always read-only. Otherwise a non-admin loses editing once the
            // task is DONE or CANCELED and accepted is true, so for example a DONE task with
            // accepted null stays editable.
            if (model.pending != 1) {
                if (!groupVM.isCanEditAdmins.get()) {
                    if (model.status == TaskStatus.DONE.value || model.status == TaskStatus.CANCELED.value) {
                        if (model.accepted == true) {
                            canEdit = false
                        }
                    }
                }
            } else {
                canEdit = false
            }


            bindNo()
            bindDetails()
            bindTitle()
            bindDescription()

            // Brackets are removed so a stored value like "[3, 7]" becomes "3, 7" before
            // bindMembers splits it on ", ".
            bindMembers(model.member_user_ids?.replace("[", "")?.replace("]", ""))
            bindStartDate()
            bindDueDate()
            bindEstimatedTime()
            bindSpentTime()
            bindWeight()
            bindBudget()

            bindProgress()
            bindCheckList()
            bindAttachment()

            bindSpecialFields()

            // Drawing the status is put off until the view lifecycle reaches RESUMED, so
            // bindStatus sees a bound view.
            viewLifecycleOwner.whenResumed {
                bindStatus(model.status, model.accepted)
            }

            // The options menu is only inflated once model is initialized, so it is rebuilt here
            // now that the task exists.
            requireActivity().invalidateOptionsMenu()
        }
        // Added with commitNow so the sheet fragment is attached at once and forwardTask can use
        // it right away.
        forwardFragment = ForwardFragment()
        childFragmentManager.beginTransaction()
            .add(R.id.forwardSheet, forwardFragment)
            .commitNowAllowingStateLoss()

    }

    private fun bindNo() {
        if (model.num != null) {
            binding.projectTaskNoTV.visible()
            // Task number is shown with a "#" prefix and digits formatted through
            // LayoutUtil.formatNumber; with no number the label is hidden.
            binding.projectTaskNoTV.text = "#" + LayoutUtil.formatNumber(model.num!!)
        } else {
            binding.projectTaskNoTV.gone()
        }
    }

    private fun bindDetails() {
        // The creator's name falls back to "?" when the user is not in the users collection.
        val creatorName = ActorSDKMessenger.users().getOrNull(model.sender_user_id.toLong())?.completeName?.get() ?: "?"
        // Persian locale shows the Persian calendar date and time; other locales use a pattern
        // such as "2020-05-01 14:30".
        val createdDate = if (LayoutUtil.isFA())
            PersianCalendar(model.date).persianLongDateAndTime
        else
            DateFormat.format("yyyy-MM-dd HH:mm", Date(model.date)).toString()
        binding.projectTaskDetailsTV.text = getString(R.string.project_task_details, creatorName, LayoutUtil.formatNumber(createdDate))
    }

    private fun bindTitle() {
        binding.titleTV.text = model.title
        binding.titleTV.typeface = Fonts.bold()
    }

    private fun bindDescription() {
        if (!model.description.isNullOrEmpty()) {
            binding.description.text = model.description
            binding.description.typeface = Fonts.bold()
            // Long descriptions are collapsed to 5 lines with a toggle to expand; an empty
            // description leaves the container in its layout state.
            binding.description.makeTextViewResizable(5)
            binding.descriptionContainer.visible()
        }
    }

    private fun bindMembers(ids: String?) {
        if (!ids.isNullOrBlank()) {
            val userIds = ids.split(", ")
            // Each id must parse as a Long and resolve through users().get; an id like "[3" would
            // throw on toLong.
            val users = userIds.map { ActorSDKMessenger.users().get(it.toLong()) }.toMutableList()
            // Only avatar taps do anything, opening that user's profile; remove and add are empty
            // because the list is read-only.
            val eventsImpl = object : SelectableUsersAdapter.SelectableUserEvents {
                override fun onAvatarClick(userVM: UserVM) {
                    ActorSDKLauncher.startProfileActivity(activity, userVM.id)
                }

                override fun onRemoveClick(userVM: UserVM) {
                }

                override fun addMember() {
                }
            }
            // The list wraps across rows through FlexboxLayoutManager.
            val adapter = SelectableUsersAdapter(users, eventsImpl, false, true)
            binding.members.adapter = adapter
            binding.members.layoutManager = FlexboxLayoutManager(binding.members.context)
            binding.membersContainer.visible()
        }
    }

    /**
     * Internal because it is called from outside this class; a null or empty list stores it but
     * leaves the tags section as the layout has it.
     */
    internal fun bindTag(tagList: List<TagModel>?) {
        this.tags = tagList
        if (!tagList.isNullOrEmpty()) {
            // Tag removal is a no-op, and false is passed as the adapter's last flag.
            tagsAdapter = TaskTagAdapter(tagList.toMutableList(), object : TaskTagAdapter.TagsEvents {
                override fun onRemoveClick(tag: TagModel) {
                }
            }, false)
            binding.tags.adapter = tagsAdapter
            binding.tags.layoutManager = FlexboxLayoutManager(binding.tags.context)
            binding.tagsContainer.visible()
        }
    }

    /**
     * Draws the status button for statusId. When needUpdate is true (a pick by the user), it also
     * writes the status into the model and calls update(); checklist changes call it with
     * needUpdate false, so it only redraws.
     */
    fun bindStatus(statusId: Int, isAccepted: Boolean?, needUpdate: Boolean = false) {
        // May be called from whenResumed or from the picker after the view is gone, so it returns
        // early when there is no binding.
        if (!isViewBounded()) {
            return
        }
        // A status change is refused while connecting and nothing is drawn; a plain redraw is not
        // blocked.
        if (needUpdate && GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        val status = TaskStatus.parse(statusId)
        statusModel = status
        // For admins, an accepted task that is not DONE or CANCELED is treated as not accepted, so
        // the picker can offer acceptance again; everyone else keeps isAccepted unchanged.
        isAcceptedTask =
            if (groupVM.isCanEditAdmins.get() && statusModel != TaskStatus.DONE && statusModel != TaskStatus.CANCELED
                && isAccepted == true
            )
                false
            else isAccepted

        binding.projectStatusBT.typeface = Fonts.bold()
        binding.projectStatusBT.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                Formatter.getTaskStatusTextColor(status)
            )
        )
        binding.projectStatusBT.text = Formatter.getTaskStatusTitle(status)
        // The icon uses the raw isAccepted argument, not the adjusted isAcceptedTask, and is
        // placed on the leading side in both RTL and LTR.
        val icon = Formatter.getTaskStatusIcon(status, isAccepted)
        if (LayoutUtil.isRTL()) {
            binding.projectStatusBT.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        } else {
            binding.projectStatusBT.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
        }

        // Night mode uses one fixed tint; day mode tints by status.
        if (LayoutUtil.inNightMode(requireContext())) {
            ViewCompat.setBackgroundTintList(
                binding.projectStatusBT, ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.material_night_light_blue
                    )
                )
            )
        } else {
            ViewCompat.setBackgroundTintList(
                binding.projectStatusBT, ColorStateList.valueOf(
                    ContextCompat.getColor(
                        requireContext(),
                        Formatter.getTaskStatusBackgroundColor(status)
                    )
                )
            )
        }
        binding.projectStatusBT.isEnabled = canEdit
        // Reads statusModel at click time, so the picker opens on the latest status, not the one
        // bound at first draw.
        binding.projectStatusBT.setOnClickListener {
            pickStatus(statusModel.value)
        }
        if (needUpdate) {
            model.status = statusId
            // Only admins change model.accepted. Cases: isAcceptedTask null with model.accepted
            // set gives false; isAcceptedTask false gives false when model.accepted was set and
            // null when it was not; otherwise isAcceptedTask is copied, e.g. true stays true.
            if (groupVM.isCanEditAdmins.get()) {
                model.accepted =
                    if (isAcceptedTask == null && model.accepted != null) false else if (isAcceptedTask == false) if (model.accepted != null) isAcceptedTask else null else isAcceptedTask
            }
            update()
        }
    }

    private fun pickStatus(selectedStatusId: Int) {
        // Opening the picker needs canEdit and, for non-admins, the peer setting that lets members
        // change status; without both a click does nothing.
        if (canEdit && (groupVM.isCanEditAdmins.get() || module.getMembersCanChangeStatus(peer))) {
            if (peer != null) {
                val bundle = Bundle()
                bundle.putInt("selected_status_id", selectedStatusId)
                // is_accepted is put in the bundle only when known, so the picker can tell unknown
                // apart from false.
                isAcceptedTask?.let {
                    bundle.putBoolean("is_accepted", it)
                }
                bundle.putInt("peer_id", peer.peerId)
                val dialog = TaskPickStatusFragment()
                dialog.arguments = bundle
                dialog.show(childFragmentManager, "StatusPicker")
            }
        }
    }

    private fun bindStartDate() {
        // A start date of 0 counts as unset and keeps the section hidden; the picker is disabled
        // so it only displays the date and time.
        if (supportedSpecialFields!!.contains("startDate") && model.start_date != null && model.start_date != 0L) {
            binding.startDate.isEnabled = false
            binding.startDate.isTimeEnable = true
            binding.startDate.date = model.start_date!!
            binding.startDateHint.typeface = Fonts.bold()
            binding.startDateContainer.visible()
        }
    }

    private fun bindDueDate() {
        // Same rule as the start date: the field must be supported and the stored value non-null
        // and non-zero.
        if (supportedSpecialFields!!.contains("dueDate") && model.due_date != null && model.due_date != 0L) {
            binding.dueDate.isEnabled = false
            binding.dueDate.isTimeEnable = true
            binding.dueDate.date = model.due_date!!
            binding.dueDateHint.typeface = Fonts.bold()
            binding.dueDateContainer.visible()
        }
    }

    private fun bindEstimatedTime() {
        // Zero estimated time is still shown; only null hides it.
        if (supportedSpecialFields!!.contains("estimatedTime") && model.estimated_time != null) {
            binding.estimatedTime.text = LayoutUtil.formatNumber(model.estimated_time.toString())
            binding.estimatedTime.typeface = Fonts.bold()
            binding.estimatedTimeHint.typeface = Fonts.bold()
            binding.estimatedTimeContainer.visible()
        }
    }

    private fun bindSpentTime() {
        if (supportedSpecialFields!!.contains("spentTime") && model.spent_time != null) {
            binding.spentTime.text = LayoutUtil.formatNumber(model.spent_time.toString())
            binding.spentTime.typeface = Fonts.bold()
            binding.spentTimeHint.typeface = Fonts.bold()
            binding.spentTimeContainer.visible()
        }
    }

    private fun bindWeight() {
        // Weight is shown as a formatted number whenever it is non-null, including zero.
        if (supportedSpecialFields!!.contains("weight") && model.weight != null) {
            binding.weight.text = LayoutUtil.formatNumber(model.weight.toString())
            binding.weight.typeface = Fonts.bold()
            binding.weightHint.typeface = Fonts.bold()
            binding.weightContainer.visible()
        }
    }

    private fun bindBudget() {
        if (supportedSpecialFields!!.contains("budget") && model.budget != null) {
            // Budget goes through formatPrice instead of formatNumber.
            binding.budget.text = LayoutUtil.formatPrice(model.budget!!)
            binding.budget.typeface = Fonts.bold()
            binding.budgetHint.typeface = Fonts.bold()
            binding.budgetContainer.visible()
        }
    }

    private fun bindProgress() {
        // Zero progress hides the section; the bar is disabled so it only displays the value.
        if (supportedSpecialFields!!.contains("progress") && model.progress != null && model.progress != 0) {
            binding.progress.isEnabled = false
            binding.progress.progress = model.progress!!
            // The percent sign comes first, so 40 is rendered as "%40" before digits are
            // localized.
            binding.progressPercent.text = LayoutUtil.formatNumber("%${model.progress}")
            binding.progressTitle.typeface = Fonts.bold()
            binding.progressContainer.visible()
        }
    }

    private fun bindCheckList() {
        if (supportedSpecialFields!!.contains("checklist")) {
            // The adapter takes the model's checklist and canEdit, so ticking is possible only for
            // editors; adding and removing items do nothing here.
            checklistAdapter = TaskChecklistAdapter(
                model.checklist,
                false,
                canEdit,
                true,
                object : TaskChecklistAdapter.TaskChecklistEvents {
                    override fun onAdded(model: ChecklistVM) {
                    }

                    override fun onChecked(model: ChecklistVM) {
                        // Progress is recomputed from the adapter's current items after each tick,
                        // e.g. 3 of 4 items checked gives whatever percentage
                        // Formatter.getChecklistProgress returns for that list.
                        val progress: Int =
                            Formatter.getChecklistProgress(checklistAdapter!!.getChecklist())
                        // When the checklist drives the status and the user may change status, 100
                        // sets DONE and any other value sets DOING, so unticking an item of a DONE
                        // task moves it back to DOING.
                        if (!isProgressPrefered) {
                            if (groupVM.isCanEditAdmins.get() || module.getMembersCanChangeStatus(peer)) {
                                if (progress == 100) {
                                    bindStatus(TaskStatus.DONE.value, isAcceptedTask)
                                } else {
                                    bindStatus(TaskStatus.DOING.value, isAcceptedTask)
                                }
                                // bindStatus without needUpdate does not touch the model, so the
                                // status is copied in here before the single update() below.
                                this@TaskReadOnlyFragment.model.status = statusModel.value
                            }
                        }
                        binding.checkListPercent.text = LayoutUtil.formatNumber("%$progress")
                        if (checklistAdapter != null) {
                            // The ticked list is written into the model and the whole task is
                            // saved, including any status set just above.
                            this@TaskReadOnlyFragment.model.checklist = checklistAdapter!!.getChecklist()
                            update()
                        }
                    }

                    override fun onRemoved(model: ChecklistVM) {
                    }

                })
            binding.checklist.setCanDragHorizontally(false)
            binding.checklist.setLayoutManager(LinearLayoutManager(requireContext()))
            binding.checklist.setDragEnabled(false)
            binding.checklist.setAdapter(checklistAdapter!!, true)
            val progress: Int = Formatter.getChecklistProgress(checklistAdapter!!.getChecklist())
            binding.checkListPercent.text = LayoutUtil.formatNumber("%$progress")
            binding.checkListTitle.typeface = Fonts.bold()
            if (checklistAdapter!!.getItemCount() > 0) {
                binding.checklistContainer.visible()
            }
        }
    }

    private fun bindAttachment() {
        // Attachments are the child messages of the task message, keyed by taskId.
        attachmentDisplayList =
            ActorSDKMessenger.messenger().getAttachmentDisplayList(peer, taskId!!)
        attachmentDisplayList!!.addAndroidListener(attachmentListListener)
        // A list processor is set only if the shared display list has none, so an existing one is
        // not replaced.
        if (attachmentDisplayList!!.listProcessor == null) {
            attachmentDisplayList!!.listProcessor = ChatListProcessor(peer, context)
        }
        taskAttachmentAdapter = AttachmentAdapter(
            peer,
            attachmentDisplayList!!,
            "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER_IN_TASK"
        ) {
            // Tapping an attachment opens the task chat scrolled to that message.
            openChat(it.rid)
        }


        binding.attachment.adapter = taskAttachmentAdapter

        // The child conversation engine for this task is cleared and refilled with the task's
        // children, leaving out service messages; the children dropped by the filter are also
        // removed by rid in case they were already stored.
        val childEngine = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationChildEngine(peer, taskId!!)
        childEngine.clear()
        ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getChildren(taskId!!) { items, _, _ ->
            val new = items.filter { filter(it) }
            childEngine?.addOrUpdateItems(new)
            childEngine?.removeItems(items.subtract(new.toSet()).map { it.rid }.toLongArray())
        }
        // The counter text itself is filled in by bindAttachmentCounter when the list changes or
        // on resume.
        binding.attachCounter.typeface = Fonts.bold()
    }

    private fun bindSpecialFields() {
        // Custom fields are a schema string; an empty schema leaves the collection section hidden.
        val customFields = module.getCustomFields(peer)
        Log.d("TaskReadOnly", "schema=${customFields}")
        if (!StringUtil.isNullOrEmpty(customFields)) {
            binding.collection.visible()
            binding.collectionDivider.visible()
            // Admin status is passed to the details adapter, and the elements come from load(),
            // which has already dropped admin-only fields for non-admins.
            val formController = EntryDetailsAdapter(
                peer,
                groupVM.isCanEditAdmins.get(),
                null,
                load(customFields)
            )
            binding.collection.adapter = formController
        }
    }


    private fun load(schema: String): List<BaseFormElement<*>> {
        val list = mutableListOf<BaseFormElement<*>>()
        // The schema is merged with the task's stored custom field values before being parsed into
        // form elements.
        val elements = FormBuilder.extractElementFromJson(
            im.actor.core.modules.form.util.Formatter.mergeJson(schema, model.custom_fields)
        )
        for (element in elements) {
            // Admin-only elements are kept only for admins; all others are always kept.
            if (groupVM.isCanEditAdmins.get() || !element.forAdmin()) {
                list.add(element)
            }
        }
        return list
    }

    private fun bindShowChat() {
        // The chat entry is always shown; the listener keeps the unread badge current as child
        // messages change.
        messageDisplayList = ActorSDKMessenger.messenger().getChildMessageDisplayList(peer, taskId!!)
        messageDisplayList!!.addAndroidListener(messageListListener)
        binding.showChatContainer.visible()
        binding.showChatBg.setOnClickListener {
            openChat()
        }
        binding.showChat.typeface = Fonts.bold()
        binding.unreadBadge.typeface = Fonts.bold()
    }

    /**
     * Opens the task chat; a messageIdToScroll of 0 means open without scrolling to a message.
     */
    private fun openChat(messageIdToScroll: Long = 0) {
        // Listeners and attachment playback are stopped before leaving; onResume adds them back.
        taskAttachmentAdapter?.pause()
        attachmentDisplayList?.removeAndroidListener(attachmentListListener)
        messageDisplayList?.removeAndroidListener(messageListListener)
        val childEngine = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationChildEngine(peer, taskId!!)
        childEngine.clear()
        // The chat activity starts inside the getChildren callback, so it opens only after the
        // child engine has been refilled with non-service messages.
        ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getChildren(taskId!!) { items, _, _ ->
            val new = items.filter { filter(it) }
            childEngine?.addOrUpdateItems(new)
            childEngine?.removeItems(items.subtract(new.toSet()).map { it.rid }.toLongArray())
            if (messageIdToScroll != 0L) {
                activity?.startActivity(ProjectIntents.openTaskChatAndScroll(requireActivity(), taskId!!, messageIdToScroll))
            } else {
                activity?.startActivity(ProjectIntents.openTaskChat(requireActivity(), taskId!!))
            }
        }
    }

    /**
     * Service messages are kept out of the child engine and the unread count.
     */
    private fun filter(message: Message): Boolean {
        return message.content !is ServiceContent
    }

    /**
     * Counts unread non-service child messages for the badge; with needSeen true (only from
     * onResume) it also marks unread service messages as seen, since they never show in the badge.
     */
    private fun bindUnreadBadge(needSeen: Boolean = false) {
        ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getChildren(taskId!!) { items, _, _ ->
            val unreadCount = items
                .filter { !isSeen(it) }
                .count { it.content !is ServiceContent }
            if (needSeen) {
                items
                    .filter { !isSeen(it) }
                    .filter { it.content is ServiceContent }
                    .takeIf { it.isNotEmpty() }?.let {
                        module.seenMessages(peer, it)
                    }
            }
            // View changes are launched on Main so the badge is touched on the main thread
            // whatever thread runs the callback.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                if (unreadCount > 0) {
                    binding.unreadBadge.text = LayoutUtil.formatNumber(unreadCount)
                    binding.unreadBadge.visible()
                } else {
                    binding.unreadBadge.gone()
                }
            }
        }
    }

    /**
     * Own messages always count as seen, so they never add to the unread count.
     */
    private fun isSeen(m: Message) = m.senderId == myUid() || m.isSeenByMe

    private fun bindAttachmentCounter() {
        // Skips when the view is gone; the count is read and shown on the main thread.
        if (isViewBounded()) {
            postToMainThread {
                if (taskAttachmentAdapter != null) {
                    val count = taskAttachmentAdapter!!.itemCount
                    if (count == 0) {
                        binding.attachmentContainer.gone()
                    } else {
                        binding.attachmentContainer.visible()
                        // The count and the localized files label are joined before digit
                        // formatting, e.g. 3 becomes "3 files" in English.
                        binding.attachCounter.text = LayoutUtil.formatNumber(
                            count.toString() + " " + binding.root.context.resources.getString(R.string.project_files)
                        )
                    }
                } else {
                    binding.attachmentContainer.gone()
                }
            }
        }
    }

    private fun duplicate() {
        AlertDialog.Builder(
            requireActivity()
        )
            .setMessage(
                getString(R.string.project_alert_duplicate_task)
            )
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(
                R.string.dialog_yes
            ) { _, _ -> startDuplication() }
            .show()
    }

    /**
     * Builds a new task from the current model, saved tags, group name and custom field schema,
     * and gives it the minimum sort key from JavaUtil.getSortKeyMin(0) before adding it.
     */
    private fun startDuplication() {
        val task =
            Task.create(
                model,
                tags,
                groupVM.name.get(),
                module.getCustomFields(peer)
            )
        task.set_sort_key(JavaUtil.getSortKeyMin(0))
        module.addTask(peer, task)
        toast(R.string.project_alert_task_duplicated)
    }

    private fun delete() {
        AlertDialog.Builder(
            requireActivity()
        )
            .setMessage(
                getString(R.string.project_alert_delete_task)
            )
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(
                R.string.dialog_delete
            ) { _, _ ->
                module.updateTaskPending(peer, taskId!!, true)
                module.deleteMessages(peer, longArrayOf(taskId!!))
                finishActivity()
            }
            .show()
    }

    private fun openEditor() {
        // The editor replaces this screen, so this activity finishes after starting it.
        startActivity(ProjectIntents.editTask(requireActivity(), taskId!!))
        finishActivity()
    }

    private fun update() {
        // Tags are sent only when the adapter holds at least one; otherwise null is passed.
        val tags =
            if (tagsAdapter != null && tagsAdapter!!.getTagCount() > 0) tagsAdapter?.items else null
        execute(module.updateTask(
            peer,
            model,
            tags,
            groupVM.name.get(),
            module.getCustomFields(peer)
        ))
    }

    private fun toggleArchive() {
        // The task is marked pending, then archived or unarchived by randomId depending on its
        // current state, and the screen closes.
        module.updateTaskPending(peer, model.randomId, true)
        if (model.isArchived) {
            ActorSDKMessenger.messenger().unarchiveMessages(peer, longArrayOf(model.randomId))
        } else {
            ActorSDKMessenger.messenger().archiveMessages(peer, longArrayOf(model.randomId))
        }
        finishActivity()
    }

    override fun onResume() {
        super.onResume()
        // A non-zero "message_id_to_scroll" extra opens the chat at that message once; the extra
        // is reset to 0 first so a later resume does not open it again.
        if ((activity?.intent?.getLongExtra("message_id_to_scroll", 0) ?: 0) != 0L) {
            val messageId = activity?.intent?.getLongExtra("message_id_to_scroll", 0) ?: 0
            activity?.intent?.putExtra("message_id_to_scroll", 0)
            openChat(messageId)
        }
        // Bus events are received only between onResume and onPause, so play dialogs appear only
        // while the screen is in front.
        ActorSDKMessenger.messenger().events.subscribe(this)
        showPlayDialog()
        showPlayVoiceDialog(peer, 0)
        taskAttachmentAdapter?.resume()
        attachmentDisplayList?.addAndroidListener(attachmentListListener)
        messageDisplayList?.addAndroidListener(messageListListener)
        // Each resume refreshes the badge and marks unseen service messages as seen.
        bindUnreadBadge(true)
        bindAttachmentCounter()
    }

    override fun onPause() {
        super.onPause()
        ActorSDKMessenger.messenger().events.unsubscribe(this)
        taskAttachmentAdapter?.pause()
        attachmentDisplayList?.removeAndroidListener(attachmentListListener)
        messageDisplayList?.removeAndroidListener(messageListListener)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu stays empty until the task has loaded and the fragment is visible;
        // onViewCreated calls invalidateOptionsMenu to rebuild it after loading.
        if (isVisible && this::model.isInitialized) {
            inflater.inflate(R.menu.task_frag_read_only_menu, menu)
            val isAdmin = groupVM.isCanEditAdmins.get()
            val isSender = model.sender_user_id == myUid()
            val isPending = model.pending == 1
            // Deleting needs edit rights and being either the sender or an admin.
            val canDelete = canEdit && (isSender || isAdmin)
            val archive = menu.findItem(R.id.archive)
            // Archive is offered only to admins and never for pending tasks; its title shows which
            // way it toggles.
            archive.isVisible = !isPending && isAdmin
            archive.setTitle(if (model.isArchived) R.string.unarchive else R.string.archive)
            // Conditions are checked in order: pending or archived hides duplicate, admins always
            // see it, guests never do, and other members follow the peer's members-can-create-task
            // setting.
            menu.findItem(R.id.duplicate).isVisible = when {
                isPending -> false
                model.isArchived -> false
                isAdmin -> true
                groupVM.isGuest.get() -> false
                else -> module.getMembersCanCreateTask(peer)
            }
            menu.findItem(R.id.edit).isVisible = canEdit && !model.isArchived
            menu.findItem(R.id.delete).isVisible = canDelete
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Each known item runs its action and returns true; any other id goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.archive) {
            toggleArchive()
        } else if (itemId == R.id.edit) {
            openEditor()
        } else if (itemId == R.id.delete) {
            delete()
        } else if (itemId == R.id.duplicate) {
            duplicate()
        } else if (itemId == R.id.forward) {
            forwardTask()
        } else {
            return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Set in onViewCreated, so forwardTask must not be called before the view is created.
     */
    private lateinit var forwardFragment: ForwardFragment

    private fun forwardTask() {
        // The task is forwarded as its own message, looked up by randomId in the peer's
        // conversation engine.
        val message = ActorSDKMessenger.messenger().getConversationEngine(peer).getValue(model.randomId)
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            binding.forwardSheet.visible()
            // Hiding the forward sheet also hides its container in this layout.
            forwardFragment.hideListener = {
                binding.forwardSheet.gone()
            }
            forwardFragment.onForwardMessage(arrayOf(message), null, peer)
        }
    }


    /**
     * Play events may arrive off the main thread, so each dialog is shown through
     * postToMainThread.
     */
    override fun onBusEvent(event: Event?) {
        if (event is AudioView.MusicPlay) {
            postToMainThread { showPlayDialog() }
        } else if (event is VoiceView.VoicePlay) {
            postToMainThread { showPlayVoiceDialog(peer, 0) }
        }
    }
}
