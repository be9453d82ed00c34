/*
 * Shows the project's task lists in a drag-reorderable list, plus a floating button that opens the
 * add form. The rows come from `ProjectViewModel` live data, reversed before they reach the
 * adapter. Tapping a row opens the same form with that list's `randomId`, which puts it in edit
 * mode. When a drag ends at a new position, the moved list gets a sort key halfway between its new
 * neighbours and is saved through `updateTaskList`.
 */
package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.woxthebox.draglistview.DragListView

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.adapter.TaskListAdapter
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentTaskListBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.Screen

import java.util.Date

class TaskListsFragment : EntityFragment<ProjectModule, FragmentTaskListBinding>(
    ActorSDKMessenger.messenger().projectModule, true
) {

    init {
        // The title is set in `init`, before any view exists, so it does not depend on arguments.
        setTitle(R.string.project_settings_lists)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentTaskListBinding {
        return FragmentTaskListBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()

        val adapter = TaskListAdapter(context) { v ->
            activity?.let {
                it.startActivity(ProjectIntents.openSettingsAddTaskList(it, v.randomId))
            }
        }

        val viewModel = ViewModelProvider(this).get(ProjectViewModel::class.java)
        viewModel.getTaskListsLive(peer).observe(viewLifecycleOwner) { items ->
            adapter.setItemList(items.reversed())
        }

        // The 80dp bottom padding, with clipping off, lets the last rows scroll up past that gap
        // while content still draws inside it.
        binding.collection.recyclerView.setPadding(0, 0, 0, Screen.dp(80F))
        binding.collection.recyclerView.clipToPadding = false
        changeElevationDuringScroll(binding.collection.recyclerView)

        val layoutManager = LinearLayoutManager(binding.collection.context, LinearLayoutManager.VERTICAL, false)
        binding.collection.setLayoutManager(layoutManager)
        binding.collection.setDragListListener(object : DragListView.DragListListener {
            override fun onItemDragStarted(position: Int) {}

            override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                if (fromPosition != toPosition) {
                    // By the time the drag ends, the adapter already holds the moved item at
                    // `toPosition`, so its neighbours are the rows directly above and below.
                    val model = adapter.getItem(toPosition) ?: return
                    val before =
                            if (toPosition > 0) adapter.getItem(toPosition - 1) else null

                    val after =
                            if (toPosition < adapter.itemCount - 1) adapter.getItem(toPosition + 1) else null

                    // New sort key lies halfway between the neighbours
                    val beforeSortKey = before?.sortKey ?: 0L
                    // With no row above, 0 is used; with no row below, the current time in
                    // milliseconds is used. For example, neighbours 100 and 300 give 200, and a
                    // move to the top with 1000 below gives 500.
                    val afterSortKey = after?.sortKey ?: Date().time

                    val averageSortKey = (beforeSortKey + afterSortKey) / 2

                    // The save is skipped when the midpoint equals the current key. Integer
                    // division makes this possible: for example, 100 and 101 give 100.
                    if (model.sortKey != averageSortKey) {
                        model.sortKey = averageSortKey
                        module.updateTaskList(peer, model)
                    }
                }
            }

            override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}
        })

        binding.collection.setDragListCallback(object : DragListView.DragListCallback {
            override fun canDragItemAtPosition(dragPosition: Int): Boolean {
                val item = adapter.getItem(dragPosition)
                // Pending lists cannot be dragged, and no list can be dragged while the connection
                // is being established.
                return item?.isPending != true && !GlobalUtils.isConnecting()
            }

            override fun canDropItemAtPosition(dropPosition: Int): Boolean {
                return true
            }
        })
        binding.collection.setDragEnabled(true)
        binding.collection.setCanDragHorizontally(false)
        binding.collection.setAdapter(adapter, true)


        binding.fabButton.setOnClickListener {
            startActivity(ProjectIntents.openSettingsAddTaskList(requireActivity(), null))
        }
    }
}
