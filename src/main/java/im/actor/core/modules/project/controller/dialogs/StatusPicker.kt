/*
 * Shows a dialog with one row per task status. Each row is built from the
 * `project_task_status_options` string array, where an entry's position is turned into a status
 * and icon by `Formatter`. The statuses already selected are handed to `StatusFilterAdapter`. OK
 * closes the dialog, then runs the callback, which reads the choice through `checkedItems`.
 */
package im.actor.core.modules.project.controller.dialogs

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.view.adapter.StatusFilterAdapter
import im.actor.core.modules.project.view.entity.TaskStatusVM
import im.actor.sdk.R
import im.actor.sdk.databinding.EntityPickerStatusBinding

class StatusPicker(
    private val context: Context,
    private val selectedStatus: ArrayList<Int>
) {
    private var adapter: StatusFilterAdapter? = null

    /**
     * The adapter exists only after `show`, so reading this earlier throws a NullPointerException.
     */
    val checkedItems: List<Int>
        get() = this.adapter!!.checkedItemsAsList

    fun show(callback: Runnable) {
        val titles = this.context.resources.getStringArray(R.array.project_task_status_options)

        val statues = ArrayList<TaskStatusVM>()
        // A title's position is the only link to its status, so the string array's order must
        // match `Formatter.getTaskStatusFromIndex`.
        for (i in titles.indices) {
            val title = titles[i]
            val taskStatus = Formatter.getTaskStatusFromIndex(i)
            val iconRes = Formatter.getTaskStatusIcon(taskStatus)
            statues.add(TaskStatusVM(taskStatus, title, iconRes))
        }

        // A new adapter is created on each `show`, so `checkedItems` always reflects the most
        // recently opened dialog.
        this.adapter = StatusFilterAdapter(statues, this.selectedStatus)
        val builder = AlertDialog.Builder(this.context)
        val binding = EntityPickerStatusBinding.inflate(LayoutInflater.from(this.context))
        builder.setView(binding.root)
        builder.setTitle(R.string.project_status)
        val the_alert = builder.create()

        binding.filterStatusPickerRV.adapter = this.adapter

        binding.ok.setOnClickListener {
            the_alert.dismiss()
            callback.run()
        }
        binding.cancel.setOnClickListener { the_alert.dismiss() }

        the_alert.show()
    }
}
