/*
 * Shows roles as checkable rows and keeps the caller's selectedRoles set in step with taps: a tap
 * adds or removes the role and rebinds that row, and binding ticks the checkbox from the set. The
 * set is shared, so the caller reads the selection directly from it.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.showcase.entity.RoleModel
import im.actor.sdk.databinding.TaskListItemBinding
import im.actor.sdk.util.Fonts

class RolePickAdapter(
    val items: List<RoleModel>,
    val selectedRoles: MutableSet<RoleModel>
) : RecyclerView.Adapter<RolePickAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(TaskListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: TaskListItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The font and the click handling are set once per holder; the click looks up the role
            // by the holder's current adapter position.
            binding.projectListTV.typeface = Fonts.light()
            binding.root.setOnClickListener {
                val model = items[bindingAdapterPosition]
                // Toggling relies on RoleModel equality to find the role in the set.
                if (selectedRoles.contains(model)) {
                    selectedRoles.remove(model)
                } else {
                    selectedRoles.add(model)
                }
                // Rebinding the row makes bind read the set again, so the checkbox matches the
                // toggle.
                notifyItemChanged(bindingAdapterPosition)
            }
        }

        fun bind(item: RoleModel) {
            binding.projectListTV.text = item.name
            binding.projectListCB.isChecked = selectedRoles.contains(item)
        }
    }
}
