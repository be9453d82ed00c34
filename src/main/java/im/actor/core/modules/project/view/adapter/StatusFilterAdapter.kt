/*
 * Shows task statuses as a multi-select filter list. The chosen status values live in
 * checkedItems, seeded from the constructor's list. Each row click toggles its value there and
 * rebinds that row. bind shows a check mark and a selected state for every status whose value is
 * in the list, and callers read the result through checkedItems or checkedItemsAsList.
 */
package im.actor.core.modules.project.view.adapter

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

class StatusFilterAdapter(val items: List<TaskStatusVM>, selectedStatusIds: ArrayList<Int>) : RecyclerView.Adapter<StatusFilterAdapter.ViewHolder>() {
    /**
     * Holds status values, not positions. It is filled by copying selectedStatusIds in init, so
     * later changes to the caller's list are not seen here, and toggles here do not touch the
     * caller's list.
     */
    val checkedItems = ArrayList<Int>()
    /**
     * Returns the same list under a read-only type, not a copy, so it reflects every later toggle.
     */
    val checkedItemsAsList: List<Int>
        get() = checkedItems

    init {
        checkedItems.addAll(selectedStatusIds)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(StatusItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        return holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(private val viewBinding: StatusItemBinding) : RecyclerView.ViewHolder(viewBinding.root) {

        init {
            viewBinding.statusTV.typeface = Fonts.bold()
            // The listener is set once per holder, and bindingAdapterPosition is read at click
            // time, so a recycled holder toggles the status of the row it currently shows. For
            // example, clicking a row whose mapped value is already checked removes it, and a
            // second click adds it back.
            viewBinding.root.setOnClickListener {
                val iId =
                    Formatter.getTaskStatusFromIndex(bindingAdapterPosition).value
                if (checkedItems.contains(iId)) checkedItems.remove(iId)
                else checkedItems.add(iId)
                notifyItemChanged(bindingAdapterPosition)
            }
        }

        fun bind(model: TaskStatusVM) {
            val statusTV = viewBinding.statusTV
            val context = viewBinding.root.context
            statusTV.text = model.title
            statusTV.setTextColor(ContextCompat.getColor(context, Formatter.getTaskStatusTextColor(model.status)))
            val iconResId = Formatter.getTaskStatusIcon(model.status)
            if (LayoutUtil.isRTL()) statusTV.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
            else statusTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0)

            if (checkedItems.contains(model.status.value)) {
                viewBinding.statusSelectedIV.visible()
                viewBinding.root.isSelected = true
            } else {
                viewBinding.statusSelectedIV.gone()
                viewBinding.root.isSelected = false
            }
            // The tint from the status background color is applied only to a selected row outside
            // night mode; in every other case the selector drawable is set.
            if (LayoutUtil.inNightMode(context) || !viewBinding.root.isSelected) {
                statusTV.setBackgroundResource(R.drawable.project_status_background_selector)
            } else ViewCompat.setBackgroundTintList(statusTV,
                    ColorStateList.valueOf(ContextCompat.getColor(context, Formatter.getTaskStatusBackgroundColor(model.status))))

        }
    }
}
