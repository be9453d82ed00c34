/*
 * Lists every status of one kind, meeting or decision, in the enum's declaration order, and ticks
 * the one passed in. create() stores the kind by its enum name and the current value as an int.
 * onViewCreated reads them back with valueOf and builds one StatusModel per status. A tap goes to
 * the parent fragment if it implements OnStatusPicked, then the sheet dismisses itself.
 */
package im.actor.core.modules.meeting.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.meeting.entity.Decision
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.view.adapter.MeetingStatusAdapter
import im.actor.sdk.controllers.activity.BottomSheetViewBindingDialogFragment
import im.actor.sdk.databinding.MeetingStatusPickerBinding

/**
 * The sheet listing a meeting's or a decision's statuses, the current one ticked: the one tapped
 * goes to the parent fragment (OnStatusPicked) and the sheet closes.
 */
class MeetingStatusPicker : BottomSheetViewBindingDialogFragment<MeetingStatusPickerBinding>() {

    enum class StatusType {
        MEETING,
        DECISION
    }

    companion object {
        /**
         * A null status is shown as NOT_STARTED, as Meeting.Status.parse and Decision.Status.parse
         * read it.
         */
        fun create(type: StatusType, selectedStatusId: Int?) = MeetingStatusPicker().apply {
            arguments = Bundle().apply {
                putString("type", type.name)
                putInt("selectedStatusId", selectedStatusId ?: 0)
            }
        }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        MeetingStatusPickerBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // The !! and valueOf rely on create() having set the argument; a missing or unknown name
        // throws.
        val statuses = when (StatusType.valueOf(requireArguments().getString("type")!!)) {
            // Each row carries the status value, title, colors and icon from the matching enum's
            // helpers.
            StatusType.MEETING -> Meeting.Status.values().map {
                MeetingStatusAdapter.StatusModel(
                    it.value, Meeting.Status.getTitle(context, it), Meeting.Status.getStatusTextColor(it),
                    Meeting.Status.getStatusBackgroundColor(it), Meeting.Status.getIconId(it)
                )
            }
            StatusType.DECISION -> Decision.Status.values().map {
                MeetingStatusAdapter.StatusModel(
                    it.value, Decision.Status.getTitle(context, it), Decision.Status.getStatusTextColor(it),
                    Decision.Status.getStatusBackgroundColor(it), Decision.Status.getIconId(it)
                )
            }
        }
        binding.meetingStatusPickerRV.layoutManager = LinearLayoutManager(context)
        binding.meetingStatusPickerRV.adapter =
            MeetingStatusAdapter(statuses, requireArguments().getInt("selectedStatusId")) { statusId ->
                (parentFragment as? OnStatusPicked)?.onStatusPicked(statusId)
                dismiss()
            }
    }
}
