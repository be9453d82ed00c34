/*
 * Shows task lists as rows with check boxes, backed by a mutable set of randomIds that the caller
 * owns. A row click toggles that list's id in the set and redraws only that row.
 * selectedTaskListModels reads the result back in display order.
 */
package im.actor.core.modules.project.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.sdk.databinding.TaskListItemBinding
import im.actor.sdk.util.Fonts

/**
 * The project's task lists with a check box each; selectedLists (randomIds) is the caller's set,
 * changed in place at each toggle.
 */
class TaskListPickAdapter(val activity: Activity, val items: List<TaskListModel>, val selectedLists: MutableSet<Long>) :
    RecyclerView.Adapter<TaskListPickAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(TaskListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: TaskListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.projectListTV.typeface = Fonts.light()
            // Set once per holder; it reads bindingAdapterPosition at click time, so it acts on
            // the row currently shown there.
            binding.root.setOnClickListener {
                val model = items[bindingAdapterPosition]
                // remove returns false when the id was absent, so one call either unchecks the
                // list or, failing that, checks it.
                if (!selectedLists.remove(model.randomId)) {
                    selectedLists.add(model.randomId)
                }
                // Only the toggled row is rebound, which updates its check box from the set.
                notifyItemChanged(bindingAdapterPosition)
            }
        }

        fun bind(model: TaskListModel) {
            binding.projectListTV.text = model.title
            // The check state always comes from the shared set and is never kept on the holder.
            binding.projectListCB.isChecked = selectedLists.contains(model.randomId)
        }
    }

    /**
     * The selected lists, in the order shown.
     */
    val selectedTaskListModels: List<TaskListModel>
        get() = items.filter { selectedLists.contains(it.randomId) }
}
