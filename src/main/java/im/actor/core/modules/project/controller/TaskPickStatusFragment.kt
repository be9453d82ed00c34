/*
 * Shows a bottom sheet that lists every task status from a string array, marks the current one,
 * and passes the choice back to the parent fragment. The arguments supply the current status id,
 * the group peer id and an optional accepted flag. Each array entry's index is mapped to a status
 * and icon through Formatter. Tapping a status row or changing the accepted checkbox both call the
 * parent's bindStatus and then dismiss the sheet.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.view.adapter.StatusAdapter
import im.actor.core.modules.project.view.entity.TaskStatusVM
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BottomSheetViewBindingDialogFragment
import im.actor.sdk.databinding.TaskPickStatusFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class TaskPickStatusFragment :
    BottomSheetViewBindingDialogFragment<TaskPickStatusFragmentBinding>() {

    /**
     * Argument keys that callers must use when building this fragment's Bundle.
     */
    companion object {
        const val SELECTED_STATUS_ID = "selected_status_id"
        const val PEER_ID = "peer_id"
        const val IS_ACCEPTED = "is_accepted"
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): TaskPickStatusFragmentBinding {
        return TaskPickStatusFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments nothing is bound, and the sheet opens with an empty list and no
        // listeners.
        if (arguments != null) {
            // A missing id defaults to 0.
            val selectedStatusId = requireArguments().getInt(SELECTED_STATUS_ID, 0)
            val peerId = requireArguments().getInt(PEER_ID)
            // Null means the caller passed no flag, which is different from false; it is forwarded
            // unchanged when a status row is picked.
            val isAccepted: Boolean? =
                if (requireArguments().containsKey(IS_ACCEPTED))
                    requireArguments().getBoolean(IS_ACCEPTED)
                else null
            val statusesOptions = resources.getStringArray(R.array.project_task_status_options)
            val statuses = mutableListOf<TaskStatusVM>()

            // The array position sets the status, so the option at index i gets the label for
            // getTaskStatusFromIndex(i), and the array order must follow that mapping.
            statusesOptions.forEachIndexed { index, option ->
                val status = Formatter.getTaskStatusFromIndex(index)
                val iconRes = Formatter.getTaskStatusIcon(status)
                statuses.add(
                    TaskStatusVM(
                        status,
                        option,
                        iconRes
                    )
                )
            }

            val adapter = StatusAdapter(
                requireActivity(),
                statuses,
                selectedStatusId
            ) {
                // Only these two parent types get the choice; any other parent just sees the sheet
                // close.
                if (parentFragment is TaskEditFragment) {
                    (parentFragment as TaskEditFragment).bindStatus(it, isAccepted)
                } else if (parentFragment is TaskReadOnlyFragment) {
                    (parentFragment as TaskReadOnlyFragment).bindStatus(it, isAccepted, true)
                }

                dismiss()
            }

            binding.projectTaskStatusRV.adapter = adapter

            val isAdmin =
                ActorSDKMessenger.groups().get(peerId).isCanEditAdmins.get()

            // The "accepted" option is only offered to admins for finished or canceled tasks
            if (isAdmin && (selectedStatusId == TaskStatus.DONE.value
                        || selectedStatusId == TaskStatus.CANCELED.value)
            ) {
                // A null flag shows as unchecked. This is set before the change listener below is
                // attached, so it does not trigger bindStatus or dismiss.
                binding.projectTaskStatusAcceptedCB.isChecked = isAccepted ?: false
                binding.projectTaskStatusAcceptContainerCL.visible()
            } else {
                binding.projectTaskStatusAcceptContainerCL.gone()
            }

            // Tapping the container toggles the checkbox, which fires the listener below.
            binding.projectTaskStatusAcceptContainerCL.setOnClickListener {
                binding.projectTaskStatusAcceptedCB.toggle()
            }

            // Resends the original selectedStatusId with the new flag, so only acceptance changes.
            binding.projectTaskStatusAcceptedCB.setOnCheckedChangeListener { _, isChecked ->
                if (parentFragment is TaskEditFragment) {
                    (parentFragment as TaskEditFragment).bindStatus(selectedStatusId, isChecked)
                } else if (parentFragment is TaskReadOnlyFragment) {
                    (parentFragment as TaskReadOnlyFragment).bindStatus(selectedStatusId, isChecked, true)
                }

                dismiss()
            }
        }
    }
}
