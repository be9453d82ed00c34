package im.actor.core.modules.meeting.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import im.actor.core.entity.Peer
import im.actor.core.modules.meeting.entity.Decision
import im.actor.core.modules.meeting.storage.AgendaModel
import im.actor.core.modules.meeting.storage.DecisionModel
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.MeetingEditDecisionsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.FullBottomSheetFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Bottom sheet that adds, shows or edits one decision of a meeting: the agenda item it is taken
 * on, its title, description and status (the status button steps through Decision.Status).
 */
class MeetingEditDecisionFragment : FullBottomSheetFragment<MeetingEditDecisionsFragmentBinding>() {

    companion object {
        /**
         * An existing decision; isEditMode decides whether it can be changed or deleted.
         */
        fun create(peer: Peer, decisionId: Long, isEditMode: Boolean) = MeetingEditDecisionFragment().apply {
            arguments = Bundle().apply {
                putBoolean("isNew", false)
                putBoolean("isEditMode", isEditMode)
                putInt("peerId", peer.peerId)
                putLong("decisionId", decisionId)
            }
        }

        /**
         * A new decision on one of the meeting's agenda items.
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

    override var bottomSheetId: Int = R.id.bottomSheet
    override var sheetCancelId: Int = R.id.sheetCancel
    override var toolbarTopId: Int = R.id.toolbarTop
    override var toolbarBottomId: Int = R.id.toolbar

    private lateinit var peer: Peer
    private var model: DecisionModel? = null
    private var agendas: List<AgendaModel> = emptyList()
    private var status = Decision.Status.NOT_STARTED

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        MeetingEditDecisionsFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        peer = Peer.group(args.getInt("peerId"))
        val isNew = args.getBoolean("isNew")
        val isEditMode = args.getBoolean("isEditMode")
        val viewModel = ViewModelProvider(this)[MeetingViewModel::class.java]
        binding.editDecisionTitleET.isEnabled = isEditMode
        binding.editDecisionDescriptionET.isEnabled = isEditMode
        binding.editDecisionAgendaSelectorSP.isEnabled = isEditMode
        binding.editDecisionStatusBT.isEnabled = isEditMode
        if (isEditMode) {
            listOf(binding.editDecisionDoneIV, binding.editDecisionDoneTopIV).forEach {
                it.setOnClickListener { save() }
                it.visible()
            }
            if (!isNew) listOf(binding.editDecisionDeleteIV, binding.editDecisionDeleteTopIV).forEach {
                it.setOnClickListener { delete() }
                it.visible()
            }
        } else {
            listOf(binding.editDecisionDoneIV, binding.editDecisionDoneTopIV,
                binding.editDecisionDeleteIV, binding.editDecisionDeleteTopIV).forEach { it.gone() }
        }
        binding.editDecisionStatusBT.setOnClickListener {
            status = Decision.Status.parse((status.value + 1) % Decision.Status.values().size)
            bindStatus()
        }
        lifecycleScope.launch(Dispatchers.Main) {
            val meetingId = if (isNew) args.getLong("meetingId") else {
                val decision = viewModel.getDecision(peer, args.getLong("decisionId")) ?: return@launch forceHide()
                model = decision
                status = Decision.Status.parse(decision.status)
                binding.editDecisionTitleET.setText(decision.title)
                binding.editDecisionDescriptionET.setText(decision.description)
                viewModel.getAgenda(peer, decision.agendaId)?.meetingId ?: 0L
            }
            agendas = viewModel.getAgendasByMeeting(peer, meetingId)
            binding.editDecisionAgendaSelectorSP.adapter = ArrayAdapter(requireContext(),
                android.R.layout.simple_spinner_dropdown_item, agendas.map { it.title })
            agendas.indexOfFirst { it.randomId == model?.agendaId }.takeIf { it >= 0 }?.let {
                binding.editDecisionAgendaSelectorSP.setSelection(it)
            }
            bindStatus()
        }
    }

    private fun bindStatus() {
        binding.editDecisionStatusBT.text = Decision.Status.getTitle(requireContext(), status)
    }

    private fun save() {
        val title = binding.editDecisionTitleET.text.toString().trim()
        val agenda = agendas.getOrNull(binding.editDecisionAgendaSelectorSP.selectedItemPosition)
        if (title.isEmpty() || agenda == null) {
            toast(R.string.meeting_decision_required)
            return
        }
        val description = binding.editDecisionDescriptionET.text.toString().trim().ifEmpty { null }
        val old = model
        val decision = Decision(agenda.randomId, title, description, status.value, old?.date,
            old?.memberUserIds ?: emptyList(), old?.guestUserIds ?: emptyList(), old?.sortKey ?: JavaUtil.getSortKey(null))
        val module = ActorSDKMessenger.messenger().meetingModule
        if (old == null) {
            module.addDecision(peer, decision)
            forceHide()
        } else {
            execute(module.updateDecision(peer, decision, old.randomId)).then { forceHide() }
        }
    }

    private fun delete() {
        val old = model ?: return
        ActorSDKMessenger.messenger().meetingModule.also {
            it.updateDecisionPending(peer, old.randomId, true)
            it.deleteMessages(peer, longArrayOf(old.randomId))
        }
        forceHide()
    }
}
