/*
 * Holds a task's checklist as a draggable list of ChecklistVM rows. The rows are parsed from a
 * JSON string when the adapter is built, and getChecklist turns them back into JSON on demand. add
 * and remove change the list, notify the TaskChecklistEvents listener and then refresh the views.
 * Ticking a row's checkbox updates the model, restyles its title and reports onChecked. Two
 * permission flags decide what a tap on a row does: it opens an edit/delete menu, only toggles the
 * checkbox, or does nothing.
 */
package im.actor.core.modules.project.view.adapter

import android.content.DialogInterface
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogWithEditTextBinding
import im.actor.sdk.databinding.ProjectTaskChecklistAdapterBinding
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.showSafe

/**
 * canChangeChecked defaults to canEditCheckListItem, so passing one flag grants both editing and
 * checking. needCheckConnection makes checkbox changes refuse while GlobalUtils reports a
 * connecting state.
 */
class TaskChecklistAdapter(
    checklist: String?,
    private val canEditCheckListItem: Boolean,
    private val canChangeChecked: Boolean = canEditCheckListItem,
    private val needCheckConnection: Boolean = false,
    private val listener: TaskChecklistEvents
) : DragItemAdapter<ChecklistVM, TaskChecklistAdapter.ViewHolder>() {
    /**
     * Filled from the theme's selectableItemBackground in onCreateViewHolder, so it is set before
     * any holder is bound.
     */
    private var backgroundResource: Int =
        0

    init {
        // The list must exist before loadChecklist runs, because loadChecklist appends to it.
        itemList =
            ArrayList()
        loadChecklist(checklist)
    }

    /**
     * An empty list gives null rather than an empty JSON array, so once every row is removed
     * callers see no checklist at all.
     */
    fun getChecklist(): String? {
        return if (itemList != null && itemList.isNotEmpty()) {
            Gson().toJson(itemList)
        } else {
            null
        }
    }

    /**
     * The same JSON as getChecklist(), for the callers that read it as a property.
     */
    @get:JvmName("checklistJson")
    val checklist: String?
        get() = getChecklist()

    /**
     * Null or empty input leaves the list empty, and a JSON value that Gson parses to null adds
     * nothing.
     */
    private fun loadChecklist(checklist: String?) {
        if (!StringUtil.isNullOrEmpty(checklist)) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // ChecklistVM objects instead of generic maps.
            val type =
                object : TypeToken<List<ChecklistVM>>() {}.type

            val rows = Gson()
                .fromJson<List<ChecklistVM>>(checklist, type)

            rows?.let { itemList.addAll(it) }
        }
    }

    /**
     * The listener hears about the new row before the views are refreshed.
     */
    fun add(title: String) {
        val viewModel = ChecklistVM(title)
        this.itemList.add(viewModel)
        listener.onAdded(viewModel)
        notifyDataSetChanged()
    }

    /**
     * Removes the first element equal to model, and onRemoved is called whether or not a match was
     * found.
     */
    fun remove(model: ChecklistVM) {
        this.itemList.remove(model)
        listener.onRemoved(model)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskChecklistAdapter.ViewHolder {
        val styledAttributes =
            parent.context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
        backgroundResource = styledAttributes.getResourceId(0, 0)
        styledAttributes.recycle()

        return ViewHolder(
            ProjectTaskChecklistAdapterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: TaskChecklistAdapter.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val model: ChecklistVM = itemList[position]
        holder.bind(model)
    }

    override fun getUniqueItemId(position: Int): Long {
        // The drag id comes from the row's hashCode, so it depends on how ChecklistVM defines
        // hashCode, and equal rows share an id.
        return itemList[position].hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * pro_task_checkList_item is given to the drag library as the handle view, and true lets a
     * long press start a drag.
     */
    inner class ViewHolder(private val binding: ProjectTaskChecklistAdapterBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.pro_task_checkList_item, true) {
        /**
         * Rebuilt on every bind so the menu actions act on the model currently shown; index 0
         * edits and 1 deletes, following the order the menu items are added in onItemClicked.
         */
        private var onClick: ((Int) -> Unit)? = null

        fun bind(model: ChecklistVM) {
            val context = itemView.context
            binding.checked.isEnabled = canChangeChecked
            binding.root.setBackgroundResource(if (canEditCheckListItem || canChangeChecked) backgroundResource else 0)

            // The old listener is detached first, so setting isChecked for a recycled holder does
            // not report a change on the newly bound model.
            binding.checked.setOnCheckedChangeListener(null)
            binding.checked.isChecked = model.checked
            binding.checked.setOnCheckedChangeListener { view, isChecked ->
                if (needCheckConnection && GlobalUtils.isConnecting()) {
                    Toast.makeText(context, R.string.error_connection, Toast.LENGTH_SHORT).showSafe()
                    // Toggling back restores the box, and returning early leaves the model and the
                    // listener untouched.
                    view.toggle()
                    return@setOnCheckedChangeListener
                }
                model.checked = isChecked
                updateTitle(model)
                listener.onChecked(model)
            }

            updateTitle(model)

            onClick = {
                when (it) {
                    0 -> {
                        val dialogBinding: DialogWithEditTextBinding =
                            DialogWithEditTextBinding.inflate(LayoutInflater.from(context))
                        dialogBinding.dialogTitle.setText(model.title)

                        AlertDialog.Builder(context)
                            .setPositiveButton(
                                R.string.dialog_accept
                            ) { dialog, which ->
                                model.title = dialogBinding.dialogTitle.text.toString()
                                // A title edit changes the model in place and refreshes the views,
                                // but the listener is not called; the new title only shows up
                                // through getChecklist.
                                notifyDataSetChanged()
                            }
                            .setNegativeButton(R.string.dialog_cancel, null)
                            .setView(dialogBinding.root)
                            .setOnDismissListener(DialogInterface.OnDismissListener {
                                // Posted so the keyboard is hidden after the dialog has finished
                                // dismissing.
                                itemView.post {
                                    KeyboardHelper.setImeVisibility(
                                        itemView,
                                        false
                                    )
                                }
                            })
                            .showSafe()
                        // Opens the keyboard on the title field straight away.
                        KeyboardHelper.setImeVisibility(dialogBinding.dialogTitle, true)
                    }

                    1 -> {
                        // Deletion asks for confirmation first, and remove then notifies the
                        // listener.
                        AlertDialog.Builder(context)
                            .setMessage(context.getString(R.string.project_alert_delete_checklist_item))
                            .setNegativeButton(R.string.dialog_cancel, null)
                            .setPositiveButton(R.string.dialog_delete) { dialog, which ->
                                remove(model)
                            }
                            .show()
                    }
                }
            }
        }

        /**
         * A checked row gets a strikethrough span over its whole title; for example, "Buy milk" is
         * struck from 0 to 8.
         */
        private fun updateTitle(model: ChecklistVM) {
            if (model.checked) {
                val content = SpannableString(model.title)
                content.setSpan(
                    StrikethroughSpan(),
                    0,
                    model.title.length,
                    0
                )
                binding.title.text = content
            } else {
                binding.title.text = model.title
            }
        }

        /**
         * Without edit rights, a tap toggles the checkbox when checking is allowed, which runs the
         * same listener as tapping the box itself; otherwise the tap does nothing. With edit
         * rights, the tap opens the edit/delete menu.
         */
        override fun onItemClicked(view: View?) {
            if (!canEditCheckListItem) {
                if (canChangeChecked) {
                    binding.checked.toggle()
                }
                return
            }
            val menu = ContextMenu(binding.root.context).apply {
                addItem(R.string.entity_menu_edit, R.drawable.ic_edit)
                addItem(R.string.entity_menu_delete, R.drawable.ic_delete)
            }
            menu.showBottomSheet { _, _, index, _ ->
                menu.btmSheetDlg.dismiss()
                onClick?.invoke(index)
            }
        }
    }

    interface TaskChecklistEvents {
        fun onAdded(model: ChecklistVM)
        fun onChecked(model: ChecklistVM)
        fun onRemoved(model: ChecklistVM)
    }
}
