/*
 * A bottom sheet that creates, edits, shows or deletes one agenda item of a group meeting. The
 * companion factories put arguments into a Bundle, and onCreate reads them into isNew, isEditMode
 * and peer. onViewCreated sets up the controls and then, in a coroutine, either builds a blank
 * AgendaModel or loads one through MeetingViewModel, closing the sheet if none is found, before
 * calling bindModel. The duration dialog and the member picker callback change the shared model
 * and rebind only their own section. next() copies title and description from the fields and saves
 * through meetingModule, while delete() removes the agenda's message; both close the sheet
 * afterwards.
 */
package im.actor.core.modules.meeting.controller

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.entity.Peer
import im.actor.core.modules.meeting.entity.Agenda
import im.actor.core.modules.meeting.storage.AgendaModel
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.modules.meeting.view.adapter.MeetingSelectableUsersAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogDurationBinding
import im.actor.sdk.databinding.MeetingEditAgendaFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.view.OvalValueView
import im.actor.sdk.util.visible
import im.actor.sdk.view.FullBottomSheetFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MeetingEditAgendaFragment : FullBottomSheetFragment<MeetingEditAgendaFragmentBinding>(), OnMeetingMemberPicked {

    companion object {
        /**
         * Opens an existing agenda by its id. isNew is false, and the caller decides whether the
         * fields can be edited or are only shown.
         */
        fun create(peer: Peer, agendaId: Long, isEditMode: Boolean) = MeetingEditAgendaFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isNew", false)
                putBoolean("isEditMode", isEditMode)
                putInt("peerId", peer.peerId)
                putLong("agendaId", agendaId)
            }
        }

        /**
         * Starts a new agenda, always editable. It carries meetingId instead of agendaId, and the
         * coroutine in onViewCreated reads that key to fill the blank model.
         */
        fun create(peer: Peer, meetingId: Long) = MeetingEditAgendaFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isNew", true)
                putBoolean("isEditMode", true)
                putInt("peerId", peer.peerId)
                putLong("meetingId", meetingId)
            }
        }
    }

    /**
     * Assigned only inside the coroutine launched in onViewCreated, so it is unset until that
     * finishes; pickDuration, next and delete check isInitialized before using it.
     */
    lateinit var model: AgendaModel
        private set

    private lateinit var peer: Peer

    override var bottomSheetId: Int = R.id.bottomSheet
    override var sheetCancelId: Int = R.id.sheetCancel
    override var toolbarTopId: Int = R.id.toolbarTop
    override var toolbarBottomId: Int = R.id.toolbar

    /**
     * These defaults are overwritten in onCreate; Bundle.getBoolean yields false for an absent
     * key.
     */
    private var isEditMode = true
    private var isNew = true

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        isNew = requireArguments().getBoolean("isNew")
        isEditMode = requireArguments().getBoolean("isEditMode")
        // Only the numeric id is passed in the arguments, and it is always rebuilt as a group
        // peer.
        peer = Peer.group(requireArguments().getInt("peerId"))
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MeetingEditAgendaFragmentBinding = MeetingEditAgendaFragmentBinding.inflate(
        inflater, container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Done buttons appear only in edit mode, and delete buttons only when an existing agenda
        // is being edited.
        if (isEditMode) {
            binding.editAgendaDoneTopIV.also {
                it.setOnClickListener { next() }
                it.visible()
            }
            binding.editAgendaDoneIV.also {
                it.setOnClickListener { next() }
                it.visible()
            }

            if (!isNew) {
                binding.editAgendaDeleteTopIV.also {
                    it.setOnClickListener { delete() }
                    it.visible()
                }
                binding.editAgendaDeleteIV.also {
                    it.setOnClickListener { delete() }
                    it.visible()
                }
            }

            binding.editAgendaHeaderTopTV.gravity = Gravity.LEFT or Gravity.START
            binding.editAgendaHeaderTV.gravity = Gravity.LEFT or Gravity.START

            binding.editAgendaDurationEmptyTV.setOnClickListener {
                pickDuration()
            }
        }

        // In view mode every input is disabled, so the sheet is read-only even where listeners
        // were not attached.
        binding.editAgendaTitleET.isEnabled = isEditMode
        binding.editAgendaDescriptionET.isEnabled = isEditMode
        binding.editAgendaDurationEmptyTV.isEnabled = isEditMode
        binding.editAgendaEmptyMembersTV.isEnabled = isEditMode
        binding.editAgendaDurationHolderOV.isEnabled = isEditMode
        binding.editAgendaDurationHolderOV.isTimeEnable = false

        binding.editAgendaHeaderTopTV.typeface = Fonts.bold()
        binding.editAgendaHeaderTV.typeface = Fonts.bold()

        binding.editAgendaTitleET.typeface = Fonts.bold()
        binding.editAgendaDescriptionET.typeface = Fonts.bold()
        binding.editAgendaDurationEmptyTV.typeface = Fonts.bold()
        binding.editAgendaEmptyMembersTV.typeface = Fonts.bold()

        // Launched on the view's lifecycle scope, so it is cancelled if the view is destroyed
        // before the model is ready.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            if (isNew) {
                // Blank model: the peer id is widened to Long, and nextRid supplies the randomId
                // that update and delete later use as the message key. Title is empty, description
                // and duration are null, and both member lists are empty.
                model = AgendaModel(
                    peer.peerId.toLong(),
                    RandomUtils.nextRid(),
                    requireArguments().getLong("meetingId"),
                    "",
                    null,
                    null,
                    JavaUtil.getSortKey(null),
                    emptyList(),
                    emptyList(),
                    true
                )
            } else {
                val agendaId = requireArguments().getLong("agendaId")
                val agenda = ViewModelProvider(this@MeetingEditAgendaFragment).get(MeetingViewModel::class.java)
                    .getAgenda(peer, agendaId)
                if (agenda != null) {
                    model = agenda
                } else {
                    // If no stored agenda matches agendaId, the sheet closes and nothing is bound.
                    forceHide()
                    return@launch
                }
            }
            bindModel()
        }
    }

    private fun bindModel() {
        bindTitle()
        bindRecordDate()
        bindDescription()
        bindDuration()
        bindMember()
    }

    private fun bindTitle() {
        binding.editAgendaTitleET.also {
            it.setTextColor(ActorStyle.getTextPrimaryColor(it.context))
            it.setText(model.title)
        }
    }

    private fun bindRecordDate() {
        // Only existing agendas show a record date, taken from the conversation message whose key
        // is model.randomId; if no message is found, the date view is left untouched.
        if (!isNew) {
            ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(model.randomId)?.also { message ->
                val date = message.date
                binding.editAgendaRecordDateTV.apply {
                    text = getString(R.string.meeting_record_date, LayoutUtil.formatNumber(
                        ActorSDKMessenger.messenger().formatter.formatGenericDateAndTime(date)
                    ))
                    visible()
                }
            }
        }
    }

    private fun bindDescription() {
        binding.editAgendaDescriptionET.also {
            it.setTextColor(ActorStyle.getTextPrimaryColor(it.context))
            it.setText(model.description)
        }
        // An empty description is hidden only when read-only; in edit mode the field stays visible
        // so the user can type into it.
        if (model.description.isNullOrEmpty() && !isEditMode) {
            binding.editAgendaDescriptionET.gone()
            binding.editAgendaDescriptionDV.gone()
        } else {
            binding.editAgendaDescriptionET.visible()
            binding.editAgendaDescriptionDV.visible()
        }
    }

    private fun bindDuration() {
        val durationView = binding.editAgendaDurationHolderOV
        // Three cases. A non-zero duration shows the formatted chip and shrinks the hint. Zero and
        // null both show the hint stretched across the row in edit mode, and hide the whole
        // duration row in view mode.
        model.duration?.also { value ->
            if (value != 0) {
                binding.editAgendaDurationContainerFBL.visible()
                binding.editAgendaDurationContainerDV.visible()

                val context = requireContext()
                // The stored value is split by 60; for example 90 becomes 1 and 30 before
                // formatting.
                val minutes = value / 60
                val seconds = value % 60

                durationView.text = LayoutUtil.formatNumber(
                    Formatter.formatDuration(
                        context,
                        minutes,
                        seconds
                    )
                )
                durationView.visible()

                binding.editAgendaDurationEmptyTV.apply {
                    // The hint text is cleared and its flexGrow set to 0 so the value chip takes
                    // the row; requestLayout applies the changed layout params.
                    text = ""
                    (layoutParams as FlexboxLayout.LayoutParams).flexGrow = 0.0f
                    requestLayout()
                }
            } else {
                binding.apply {
                    if (isEditMode) {
                        binding.editAgendaDurationContainerFBL.visible()
                        binding.editAgendaDurationContainerDV.visible()
                    } else {
                        binding.editAgendaDurationContainerFBL.gone()
                        binding.editAgendaDurationContainerDV.gone()
                    }

                    durationView.gone()

                    binding.editAgendaDurationEmptyTV.apply {
                        text = getString(R.string.meeting_agenda_duration_hint)
                        (layoutParams as FlexboxLayout.LayoutParams).flexGrow = 1.0f
                        requestLayout()
                    }
                }
            }
        } ?: run {
            binding.apply {
                if (isEditMode) {
                    binding.editAgendaDurationContainerFBL.visible()
                    binding.editAgendaDurationContainerDV.visible()
                } else {
                    binding.editAgendaDurationContainerFBL.gone()
                    binding.editAgendaDurationContainerDV.gone()
                }

                durationView.gone()

                binding.editAgendaDurationEmptyTV.apply {
                    text = getString(R.string.meeting_agenda_duration_hint)
                    (layoutParams as FlexboxLayout.LayoutParams).flexGrow = 1.0f
                    requestLayout()
                }
            }
        }

        // The callback is registered again on every bind. Remove clears the duration and rebinds
        // into the empty state, and tapping the chip reopens the picker.
        durationView.setCallBack(object : OvalValueView.EventCallBack {
            override fun onRemoveClick() {
                model.duration = null
                bindDuration()
            }

            override fun onContentClick() {
                pickDuration()
            }
        })
    }

    /**
     * The listener is set before the coroutine, so the empty-members prompt is clickable even
     * before the lists are resolved.
     */
    fun bindMember() {
        binding.editAgendaEmptyMembersTV.setOnClickListener {
            pickMember()
        }

        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // Ids without a known user are dropped by mapNotNull; guest ids are resolved
            // separately through the view model.
            val users = model.memberUserIds
                .mapNotNull {
                    ActorSDKMessenger.users().getOrNull(it.toLong())
                }
            val guestUsers = ViewModelProvider(this@MeetingEditAgendaFragment).get(MeetingViewModel::class.java)
                .getGuestUsersByIds(peer, model.guestUserIds)

            // With no members, the list is hidden and the empty prompt is shown only in edit mode,
            // where it opens the picker.
            if (users.isEmpty() && guestUsers.isEmpty()) {
                binding.editAgendaMembersContainerLL.gone()
                if (isEditMode) {
                    binding.editAgendaEmptyMembersTV.visible()
                } else {
                    binding.editAgendaEmptyMembersTV.gone()
                }
            } else {
                // A new adapter is built on every bind, with the edit-mode flag controlling
                // whether its items can be changed.
                val adapter = MeetingSelectableUsersAdapter(
                    users.toMutableList(),
                    guestUsers.toMutableList(),
                    AgendaSelectableUserEvents(this@MeetingEditAgendaFragment),
                    isEditMode,
                    true
                )
                binding.editAgendaMembersRV.also {
                    it.layoutManager = FlexboxLayoutManager(it.context)
                    it.adapter = adapter
                }
                binding.editAgendaEmptyMembersTV.gone()
                binding.editAgendaMembersContainerLL.visible()
            }
        }
    }

    /**
     * Hours range 0–23 and minutes 0–59. On accept the value stored is hours*60+minutes, so 2 and
     * 15 give 135, while 0 and 0 give 0, which bindDuration treats the same as no duration.
     */
    private fun pickDuration() {
        if (!::model.isInitialized) return
        hideKeyboard()

        // Inside this block the name binding refers to the dialog's layout, shadowing the
        // fragment's binding.
        DialogDurationBinding.inflate(layoutInflater, null, false).also { binding ->
            binding.durationMinuteNP.minValue = 0
            binding.durationMinuteNP.maxValue = 59
            binding.durationHourNP.minValue = 0
            binding.durationHourNP.maxValue = 23

            // Preloads the pickers from the stored value: 135 sets hour 2 and minute 15. Zero or
            // null leave the pickers at their defaults.
            model.duration?.also { value ->
                if (value != 0) {
                    binding.durationHourNP.value = value / 60
                    binding.durationMinuteNP.value = value % 60
                }
            }

            AlertDialog.Builder(requireActivity())
                .setMessage(getString(R.string.meeting_duration))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_accept) { _, _ ->
                    model.duration = binding.durationHourNP.value * 60 +
                            binding.durationMinuteNP.value
                    bindDuration()
                }
                .setView(binding.root)
                .show()
        }
    }

    fun pickMember() {
        hideKeyboard()

        // The picker is a child fragment and receives the current selections. This fragment
        // implements OnMeetingMemberPicked, whose onMemberPicked takes the new lists.
        MeetingMemberPickerFragment.create(peer.peerId, model.memberUserIds, model.guestUserIds)
            .show(childFragmentManager, "MeetingMemberPickerFragment")
    }

    private fun hideKeyboard() {
        activity?.currentFocus?.also {
            KeyboardHelper.setImeVisibility(it, false)
        }
    }

    /**
     * Both lists are replaced wholesale, not merged, and only the members section is rebound.
     */
    override fun onMemberPicked(selectedUsers: List<Int>, selectedGuestUsers: List<Long>) {
        model.memberUserIds = selectedUsers
        model.guestUserIds = selectedGuestUsers
        bindMember()
    }

    /**
     * Requires the model; the meeting is fetched to learn whether it is still pending.
     */
    private fun next() {
        if (!::model.isInitialized) return
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val meetingVM = ViewModelProvider(this@MeetingEditAgendaFragment).get(MeetingViewModel::class.java)
            val meeting = meetingVM.getMeeting(peer, model.meetingId)
            // A meeting that cannot be found counts as pending, which blocks saving.
            val isPendingMeeting = meeting?.pending ?: true

            // Saving is refused while the meeting is pending, and also for an existing agenda
            // while the client is connecting; new agendas may be added while connecting.
            if ((!isNew && GlobalUtils.isConnecting()) || isPendingMeeting) {
                toast(R.string.error_connection)
                return@launch
            }

            // The title is trimmed and must be non-empty. A blank description is stored as null,
            // not as an empty string.
            val title = binding.editAgendaTitleET.text.toString().trim()
            if (title.isEmpty()) {
                toast(R.string.meeting_agenda_title_required)
                return@launch
            }

            model.title = title

            val description = binding.editAgendaDescriptionET.text.toString().trim()
            model.description =
                if (description.isEmpty()) null
                else description

            // The Agenda is built from the model only after title and description have been
            // written into it.
            val agenda = Agenda.create(model)
            // A new agenda is handed to addAgenda and the sheet closes at once. An update goes
            // through execute, and the sheet closes only from its then callback.
            if (isNew) {
                ActorSDKMessenger.messenger().meetingModule.addAgenda(peer, agenda)
                forceHide()
            } else {
                execute(
                    ActorSDKMessenger.messenger().meetingModule.updateAgenda(
                        peer,
                        agenda,
                        model.randomId
                    )
                ).then {
                    forceHide()
                }
            }
        }
    }

    /**
     * Asks for confirmation first. On delete, the agenda is marked pending, its message with the
     * same randomId is deleted, and the sheet closes without waiting for either call.
     */
    private fun delete() {
        if (!::model.isInitialized) return
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.meeting_alert_delete_agenda))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                ActorSDKMessenger.messenger().meetingModule.also {
                    it.updateAgendaPending(peer, model.randomId, true)
                    it.deleteMessages(peer, longArrayOf(model.randomId))
                }
                forceHide()
            }
            .show()
    }
}
