/*
 * A sheet for one decision. onCreate reads the mode flags and the group from the arguments.
 * onViewCreated wires the editing controls, then loads or builds the DecisionModel in a coroutine
 * and binds every row from it. Pickers shown in the child fragment manager report back through the
 * listener methods, and each writes one field of model and rebinds only that row. next() copies
 * the form into model, builds a Decision and hands it to the meeting module as a new decision or
 * as an update. delete() flags the decision pending and deletes its message.
 */
package im.actor.core.modules.meeting.controller

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.entity.Peer
import im.actor.core.modules.meeting.entity.Decision
import im.actor.core.modules.meeting.storage.AgendaModel
import im.actor.core.modules.meeting.storage.DecisionModel
import im.actor.core.modules.meeting.view.adapter.MeetingSelectableUsersAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.MeetingEditDecisionsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.view.OvalValueView
import im.actor.sdk.util.visible
import im.actor.sdk.view.FullBottomSheetFragment
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Bottom sheet that creates, shows, or edits one decision of a meeting: the agenda item it was
 * taken on, its title, description, date, attendees and status. It receives the member, status
 * and date pickers' results.
 */
class MeetingEditDecisionFragment : FullBottomSheetFragment<MeetingEditDecisionsFragmentBinding>(),
    OnMeetingMemberPicked, OnStatusPicked, OnDatePickerJobDone {

    /**
     * Both factories fill the argument keys that onCreate and onViewCreated read. decisionId is
     * read only when isNew is false, and meetingId only when it is true.
     */
    companion object {
        /**
         * Opens an existing decision. isEditMode decides whether it can be changed or deleted.
         */
        fun create(peer: Peer, decisionId: Long, isEditMode: Boolean) = MeetingEditDecisionFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isNew", false)
                putBoolean("isEditMode", isEditMode)
                // Only the group's id is stored; onCreate rebuilds the Peer from it as a group
                // peer.
                putInt("peerId", peer.peerId)
                putLong("decisionId", decisionId)
            }
        }

        /**
         * A new decision of the meeting, always editable, taken on one of its agenda items.
         */
        fun create(peer: Peer, meetingId: Long) = MeetingEditDecisionFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isNew", true)
                putBoolean("isEditMode", true)
                putInt("peerId", peer.peerId)
                putLong("meetingId", meetingId)
            }
        }
    }

    /**
     * The decision on screen. The pickers' callbacks and next() write into it, and the bind
     * methods read it. It is assigned only inside the loading coroutine, and bindModel runs after
     * that assignment.
     */
    lateinit var model: DecisionModel
        private set

    /**
     * This group peer is passed to every view-model and module call below.
     */
    private lateinit var peer: Peer

    /**
     * The meeting's agenda items, in their order, that the selector offers.
     */
    private var agendas: List<AgendaModel> = emptyList()

    /**
     * These point the base bottom sheet at this layout's own container, cancel area and toolbars.
     */
    override var bottomSheetId: Int = R.id.bottomSheet
    override var sheetCancelId: Int = R.id.sheetCancel
    override var toolbarTopId: Int = R.id.toolbarTop
    override var toolbarBottomId: Int = R.id.toolbar

    /**
     * These defaults are overwritten from the arguments in onCreate, before any view is built.
     */
    private var isEditMode = true
    private var isNew = true

    /**
     * Each read goes through ViewModelProvider, which returns the same MeetingViewModel instance
     * for this fragment's store.
     */
    private val viewModel: MeetingViewModel
        get() = ViewModelProvider(this)[MeetingViewModel::class.java]

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        isNew = requireArguments().getBoolean("isNew")
        isEditMode = requireArguments().getBoolean("isEditMode")
        peer = Peer.group(requireArguments().getInt("peerId"))
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MeetingEditDecisionsFragmentBinding = MeetingEditDecisionsFragmentBinding.inflate(
        inflater, container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The done buttons, the date and member prompts and the status button get listeners only
        // in edit mode.
        if (isEditMode) {
            listOf(binding.editDecisionDoneTopIV, binding.editDecisionDoneIV).forEach {
                it.setOnClickListener { next() }
                it.visible()
            }
            // Delete is offered only for decisions that already exist.
            if (!isNew) {
                listOf(binding.editDecisionDeleteTopIV, binding.editDecisionDeleteIV).forEach {
                    it.setOnClickListener { delete() }
                    it.visible()
                }
            }
            // In edit mode the headers align to the start; in read-only mode the layout's gravity
            // stays.
            binding.editDecisionHeaderTopTV.gravity = Gravity.LEFT or Gravity.START
            binding.editDecisionHeaderTV.gravity = Gravity.LEFT or Gravity.START
            binding.editDecisionDateEmptyTV.setOnClickListener { pickDate() }
            binding.editDecisionEmptyMembersTV.setOnClickListener { pickMember() }
            binding.editDecisionStatusBT.setOnClickListener { pickStatus() }
        }

        // The same flag enables these controls in edit mode and disables them in read-only mode.
        binding.editDecisionAgendaSelectorSP.isEnabled = isEditMode
        binding.editDecisionTitleET.isEnabled = isEditMode
        binding.editDecisionDescriptionET.isEnabled = isEditMode
        binding.editDecisionDateEmptyTV.isEnabled = isEditMode
        binding.editDecisionEmptyMembersTV.isEnabled = isEditMode
        binding.editDecisionDateHolderOV.isEnabled = isEditMode
        binding.editDecisionStatusBT.isEnabled = isEditMode

        listOf(
            binding.editDecisionHeaderTopTV, binding.editDecisionHeaderTV, binding.editDecisionTitleET,
            binding.editDecisionDescriptionET, binding.editDecisionDateEmptyTV,
            binding.editDecisionEmptyMembersTV, binding.editDecisionAgendaSelectorTitleTV
        ).forEach { it.typeface = Fonts.bold() }

        // The job belongs to the view's lifecycle scope, so it is cancelled when the view is
        // destroyed and never binds a dead view.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            if (isNew) {
                // A new decision is built only in memory, with a fresh random id and NOT_STARTED
                // status. Nothing is stored until next() hands it to addDecision.
                model = DecisionModel(
                    peer.peerId,
                    RandomUtils.nextRid(),
                    0L,
                    "",
                    null,
                    Decision.Status.NOT_STARTED.value,
                    null,
                    JavaUtil.getSortKey(null),
                    emptyList(),
                    emptyList(),
                    true
                )
                // Only a new decision has meetingId in its arguments, so the agenda items come
                // straight from that meeting.
                agendas = viewModel.getAgendasByMeeting(peer, requireArguments().getLong("meetingId"))
            } else {
                val decision = viewModel.getDecision(peer, requireArguments().getLong("decisionId"))
                // If the decision can't be found, the sheet closes and no row is bound.
                if (decision == null) {
                    forceHide()
                    return@launch
                }
                model = decision
                // The decision's meeting is the one of its agenda item.
                agendas = viewModel.getAgenda(peer, decision.agendaId)
                    ?.let { viewModel.getAgendasByMeeting(peer, it.meetingId) } ?: emptyList()
            }
            // Binding runs once, after model and agendas are set. If the decision's agenda item is
            // missing, agendas is empty, the selector stays blank, and next() stops with the
            // agenda-required toast.
            bindModel()
        }
    }

    /**
     * Each bind reads model and fills one row. The picker callbacks call single binds so that only
     * their own row refreshes.
     */
    private fun bindModel() {
        bindAgenda()
        bindTitle()
        bindRecordDate()
        bindDescription()
        bindDate()
        bindMember()
        bindStatus()
    }

    /**
     * The selector lists the meeting's agenda items by title, on the decision's own item.
     */
    private fun bindAgenda() {
        // The titles keep the order of agendas, so a spinner position indexes agendas directly,
        // which next() relies on.
        binding.editDecisionAgendaSelectorSP.adapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_dropdown_item, agendas.map { it.title }
        )
        // When no item matches, for example a new decision or an item no longer listed, the index
        // is -1. The spinner then stays on its first entry.
        val index = agendas.indexOfFirst { it.randomId == model.agendaId }
        if (index != -1) binding.editDecisionAgendaSelectorSP.setSelection(index)
    }

    private fun bindTitle() {
        binding.editDecisionTitleET.also {
            it.setTextColor(ActorStyle.getTextPrimaryColor(it.context))
            it.setText(model.title)
        }
    }

    private fun bindRecordDate() {
        if (!isNew) {
            // The record date is the date of the group message whose random id equals the
            // decision's. A new decision has no message yet. If the message is missing, the row
            // keeps its state from the layout.
            ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(model.randomId)?.also { message ->
                binding.editDecisionRecordDateTV.apply {
                    // The formatted date and time pass through formatNumber before they fill the
                    // string.
                    text = getString(R.string.meeting_record_date, LayoutUtil.formatNumber(
                        ActorSDKMessenger.messenger().formatter.formatGenericDateAndTime(message.date)
                    ))
                    visible()
                }
            }
        }
    }

    private fun bindDescription() {
        binding.editDecisionDescriptionET.also {
            it.setTextColor(ActorStyle.getTextPrimaryColor(it.context))
            it.setText(model.description)
        }
        // In read-only mode an empty description and its divider are hidden.
        if (model.description.isNullOrEmpty() && !isEditMode) {
            binding.editDecisionDescriptionET.gone()
            binding.editDecisionDescriptionDV.gone()
        } else {
            binding.editDecisionDescriptionET.visible()
            binding.editDecisionDescriptionDV.visible()
        }
    }

    /**
     * With no date, the empty label reads as a date prompt and grows to fill the flex row. With a
     * date, the oval shows the date and time, and the label is emptied and stops growing.
     */
    private fun bindDate() {
        val dateView = binding.editDecisionDateHolderOV
        val date = model.date
        if (date == null) {
            // In read-only mode with no date the whole date row is hidden.
            if (isEditMode) {
                binding.editDecisionDateContainerFBL.visible()
                binding.editDecisionDateContainerDV.visible()
            } else {
                binding.editDecisionDateContainerFBL.gone()
                binding.editDecisionDateContainerDV.gone()
            }
            dateView.gone()
            binding.editDecisionDateEmptyTV.apply {
                text = getString(R.string.date)
                (layoutParams as FlexboxLayout.LayoutParams).flexGrow = 1.0f
                requestLayout()
            }
        } else {
            binding.editDecisionDateContainerFBL.visible()
            binding.editDecisionDateContainerDV.visible()
            dateView.isTimeEnable = true
            dateView.date = date
            dateView.visible()
            binding.editDecisionDateEmptyTV.apply {
                text = ""
                (layoutParams as FlexboxLayout.LayoutParams).flexGrow = 0.0f
                requestLayout()
            }
        }
        // The callback is set on every bind, whatever the state. Remove clears the date and
        // rebinds, which returns to the empty prompt; tapping the content reopens the picker.
        dateView.setCallBack(object : OvalValueView.EventCallBack {
            override fun onRemoveClick() {
                model.date = null
                bindDate()
            }

            override fun onContentClick() {
                pickDate()
            }
        })
    }

    /**
     * This runs in its own coroutine because the guests come from the view model. The members are
     * looked up by id.
     */
    private fun bindMember() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Ids are widened to long for the lookup, and mapNotNull drops any id with no known
            // user.
            val users = model.memberUserIds.mapNotNull { ActorSDKMessenger.users().getOrNull(it.toLong()) }
            val guestUsers = viewModel.getGuestUsersByIds(peer, model.guestUserIds)
            // With no members and no guests, the list is hidden. The empty label offering the
            // picker shows in edit mode only.
            if (users.isEmpty() && guestUsers.isEmpty()) {
                binding.editDecisionMembersContainerLL.gone()
                if (isEditMode) binding.editDecisionEmptyMembersTV.visible() else binding.editDecisionEmptyMembersTV.gone()
            } else {
                binding.editDecisionMembersRV.also {
                    it.layoutManager = FlexboxLayoutManager(it.context)
                    // A new adapter with fresh mutable lists is built on every bind. The remove
                    // handler later reads the adapter's users and guestUsers back into model.
                    it.adapter = MeetingSelectableUsersAdapter(
                        users.toMutableList(),
                        guestUsers.toMutableList(),
                        DecisionSelectableUserEvents(),
                        isEditMode,
                        true
                    )
                }
                binding.editDecisionEmptyMembersTV.gone()
                binding.editDecisionMembersContainerLL.visible()
            }
        }
    }

    private fun bindStatus() {
        with(binding.editDecisionStatusBT) {
            // The text, color and icon all come from Decision.Status for the parsed value of
            // model.status.
            val status = Decision.Status.parse(model.status)
            setTextColor(context.getColorCompat(Decision.Status.getStatusTextColor(status)))
            text = Decision.Status.getTitle(context, status)
            val icon = Decision.Status.getIconId(status)
            // The drawable slots are absolute left and right. RTL puts the icon in the left slot
            // and LTR in the right, so it always sits at the line's end.
            if (LayoutUtil.isRTL()) {
                setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            } else {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
            }
            // Night mode uses one fixed tint instead of the status's background color.
            ViewCompat.setBackgroundTintList(
                this, ColorStateList.valueOf(
                    context.getColorCompat(
                        if (LayoutUtil.inNightMode(context)) R.color.material_night_light_blue
                        else Decision.Status.getStatusBackgroundColor(status)
                    )
                )
            )
        }
    }

    private fun pickDate() {
        hideKeyboard()
        // The picker opens on the current date, or on now when none is set. It is shown in
        // childFragmentManager, so this fragment, which implements OnDatePickerJobDone, is its
        // parent.
        DatePickerFragment.create(model.date ?: Date().time, true)
            .show(childFragmentManager, "DatePickerFragment")
    }

    private fun pickMember() {
        hideKeyboard()
        // The picker receives the current member and guest ids. Its result comes back through
        // onMemberPicked.
        MeetingMemberPickerFragment.create(peer.peerId, model.memberUserIds, model.guestUserIds)
            .show(childFragmentManager, "MeetingMemberPickerFragment")
    }

    private fun pickStatus() {
        hideKeyboard()
        // MeetingStatusPicker reports to its parentFragment as OnStatusPicked. Showing it in
        // childFragmentManager makes that parent this fragment.
        MeetingStatusPicker.create(MeetingStatusPicker.StatusType.DECISION, model.status)
            .show(childFragmentManager, "MeetingStatusPicker")
    }

    private fun hideKeyboard() {
        // This hides the soft keyboard from whichever view has focus. It does nothing if no view
        // is focused or the fragment has no activity.
        activity?.currentFocus?.also { KeyboardHelper.setImeVisibility(it, false) }
    }

    override fun onMemberPicked(selectedUsers: List<Int>, selectedGuestUsers: List<Long>) {
        // The picked lists replace the attendees outright. For an existing decision, nothing is
        // sent until next().
        model.memberUserIds = selectedUsers
        model.guestUserIds = selectedGuestUsers
        bindMember()
    }

    override fun onStatusPicked(pickedStatusId: Int) {
        model.status = pickedStatusId
        bindStatus()
    }

    override fun onDatePicked(dateInMillis: Long) {
        model.date = dateInMillis
        bindDate()
    }

    override fun onDismissed() {
        // no-op
    }

    private fun next() {
        // The checks run in order: connection (for existing decisions only), then agenda, then
        // title. Each failure shows a toast and leaves both the sheet and model unchanged, because
        // the assignments come after all the checks.
        if (!isNew && GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        // A decision is taken on one of the meeting's agenda items.
        val agenda = agendas.getOrNull(binding.editDecisionAgendaSelectorSP.selectedItemPosition)
        if (agenda == null) {
            toast(R.string.meeting_decision_agenda_required)
            return
        }
        // The text is trimmed, so a whitespace-only title counts as empty. A blank description is
        // stored as null.
        val title = binding.editDecisionTitleET.text.toString().trim()
        if (title.isEmpty()) {
            toast(R.string.meeting_decision_title_required)
            return
        }
        model.agendaId = agenda.randomId
        model.title = title
        model.description = binding.editDecisionDescriptionET.text.toString().trim().ifEmpty { null }

        // The decision's fields are copied from model. The peer and randomId go to the module
        // separately.
        val decision = Decision(
            model.agendaId, model.title, model.description, model.status, model.date,
            model.memberUserIds, model.guestUserIds, model.sortKey
        )
        val module = ActorSDKMessenger.messenger().meetingModule
        // A new decision goes to addDecision and the sheet closes at once. An update closes the
        // sheet only in the then callback of the executed request.
        if (isNew) {
            module.addDecision(peer, decision)
            forceHide()
        } else {
            execute(module.updateDecision(peer, decision, model.randomId)).then { forceHide() }
        }
    }

    private fun delete() {
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.meeting_alert_delete_decision))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                ActorSDKMessenger.messenger().meetingModule.also {
                    // After confirmation, the decision is flagged pending and its message is
                    // deleted by randomId. The sheet closes without waiting for either.
                    it.updateDecisionPending(peer, model.randomId, true)
                    it.deleteMessages(peer, longArrayOf(model.randomId))
                }
                forceHide()
            }
            .show()
    }

    /**
     * The attendees' row: a cross removes one, the plus opens the member picker.
     */
    private inner class DecisionSelectableUserEvents : MeetingSelectableUsersAdapter.SelectableUserEvents {
        /**
         * The adapter's remaining lists become the new ids. If the adapter isn't a
         * MeetingSelectableUsersAdapter, model stays unchanged and the row is only rebound.
         */
        override fun onRemoveClick(user: Any) {
            (binding.editDecisionMembersRV.adapter as? MeetingSelectableUsersAdapter)?.let { adapter ->
                adapter.remove(user)
                model.memberUserIds = adapter.users.map { it.id }
                model.guestUserIds = adapter.guestUsers.map { it.randomId }
            }
            // bindMember builds a fresh adapter, so removing the last attendee brings back the
            // empty state.
            bindMember()
        }

        override fun onAvatarClick(userVM: UserVM) = ActorSDKLauncher.startProfileActivity(activity, userVM.id)

        override fun addMember() = pickMember()
    }
}
