/*
 * Shows the peer's task lists in a bottom-sheet dialog where the user picks some, and passes the
 * picked list models to the parent ProjectExportPickerFragment when Done is tapped. The arguments
 * must hold "peerId" and "selectedListIds", and the dialog must be shown as a child of
 * ProjectExportPickerFragment, or the cast on Done fails.
 */
package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import im.actor.core.entity.Peer
import im.actor.core.modules.project.view.adapter.TaskListPickAdapter
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.sdk.controllers.activity.BottomSheetViewBindingDialogFragment
import im.actor.sdk.databinding.ExportPickListsFragmentBinding

class ProjectExportPickListsFragment :
    BottomSheetViewBindingDialogFragment<ExportPickListsFragmentBinding>() {

    private lateinit var viewModel: ProjectViewModel
    private lateinit var peer: Peer
    private var taskListPickAdapter: TaskListPickAdapter? = null
    private lateinit var selectedLists: LongArray

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ProjectViewModel::class.java)
        peer = Peer.fromUniqueId(requireArguments().getLong("peerId"))
        // A saved selection takes precedence over the arguments, so picks made before a
        // configuration change are restored rather than reset to the initial list.
        selectedLists = if (savedInstanceState != null && savedInstanceState.containsKey("selectedListIds")) {
            savedInstanceState.getLongArray("selectedListIds")!!
        } else {
            requireArguments().getLongArray("selectedListIds")!!
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // If no task lists had arrived yet there is no adapter, nothing is saved, and recreation
        // falls back to the argument ids.
        taskListPickAdapter?.let {
            outState.putLongArray("selectedListIds", it.selectedLists.toLongArray())
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ExportPickListsFragmentBinding {
        return ExportPickListsFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getTaskListsLive(peer).observe(viewLifecycleOwner) { taskLists ->
            taskLists?.let {
                // Each emission builds a new adapter but carries over the previous adapter's
                // selected set, so a refresh of the lists does not lose the user's picks.
                taskListPickAdapter = TaskListPickAdapter(
                    requireActivity(),
                    it,
                    taskListPickAdapter?.selectedLists ?: selectedLists.toMutableSet(),
                )
                binding.projectListRV.adapter = taskListPickAdapter
            }
        }
        binding.projectListCancelBT.setOnClickListener { dismiss() }
        binding.projectListDoneBT.setOnClickListener {
            (parentFragment as ProjectExportPickerFragment).bindSelectedList(taskListPickAdapter?.selectedTaskListModels)
            dismiss()
        }
    }
}
