/*
 * Shows task statuses in a RecyclerView list where one status can be picked. Each row shows its
 * title, status text color and icon. The row whose status value equals selectedStatusId also shows
 * a check mark and a selected state. A row click stores the new id in selectedStatusId, passes it
 * to onStatusSelected and rebinds that row.
 */
package im.actor.core.modules.project.view.adapter

import android.app.Activity
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.view.entity.TaskStatusVM
import im.actor.sdk.R
import im.actor.sdk.databinding.StatusItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * selectedStatusId holds a status value, compared with model.status.value, not a list position; it
 * is a var, so callers can reassign it.
 */
class StatusAdapter(val activity: Activity, val items: List<TaskStatusVM>, var selectedStatusId: Int, val onStatusSelected: (Int) -> Unit) : RecyclerView.Adapter<StatusAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(StatusItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val viewBinding: StatusItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {

        /**
         * The bold typeface is set once per holder because it does not depend on the bound item.
         */
        init {
            viewBinding.statusTV.typeface = Fonts.bold()
        }

        fun bind(model: TaskStatusVM) {
            val context = itemView.context
            val statusTV = viewBinding.statusTV
            // The listener is replaced on each bind. The chosen id comes from the row position
            // through Formatter.getTaskStatusFromIndex, not from the bound model, so position 0
            // yields the status that index 0 maps to.
            viewBinding.root.setOnClickListener {
                selectedStatusId = Formatter.getTaskStatusFromIndex(bindingAdapterPosition).value
                onStatusSelected.invoke(selectedStatusId)
                notifyItemChanged(bindingAdapterPosition)
            }

            statusTV.text = model.title
            statusTV.setTextColor(ContextCompat.getColor(context, Formatter.getTaskStatusTextColor(model.status)))
            val iconResId = Formatter.getTaskStatusIcon(model.status)
            // setCompoundDrawablesWithIntrinsicBounds takes absolute left, top, right and bottom
            // slots, so the icon sits on the left in RTL layouts and on the right otherwise.
            if (LayoutUtil.isRTL()) statusTV.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
            else statusTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0)

            if (model.status.value == selectedStatusId) {
                viewBinding.statusSelectedIV.visible()
                itemView.isSelected = true
            } else {
                viewBinding.statusSelectedIV.gone()
                itemView.isSelected = false
            }
            // Only a selected row outside night mode gets a solid tint from the status background
            // color; every other row gets the selector drawable.
            if (LayoutUtil.inNightMode(context) || !itemView.isSelected) {
                statusTV.setBackgroundResource(R.drawable.project_status_background_selector)
            } else ViewCompat.setBackgroundTintList(statusTV,
                    ColorStateList.valueOf(ContextCompat.getColor(context, Formatter.getTaskStatusBackgroundColor(model.status))))
        }
    }
}
