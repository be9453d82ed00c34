/*
 * A settings form that creates a new task list or edits and deletes an existing one, chosen by the
 * activity's "PARAM_1" extra. A nonzero id puts the form in edit mode: the list is loaded on the
 * view's lifecycle scope, which fills `model` and the title field. The Next action validates the
 * title and checks the connection, then either updates the loaded model or adds a new `TaskList`.
 * Delete asks for confirmation, then deletes the list's message by `randomId`. Both actions finish
 * the activity.
 */
package im.actor.core.modules.project.controller.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.entity.TaskList
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.ProjectSettingsListAddFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TaskListsAddFragment : EntityFragment<ProjectModule, ProjectSettingsListAddFragmentBinding>(
    ActorSDKMessenger.messenger().projectModule, true
) {

    /**
     * Stays null in add mode, and in edit mode until `getTaskList` returns; `next` and `delete`
     * both depend on it.
     */
    private var model: TaskListModel? = null
    /**
     * Set on its own, apart from `model`, because the load is asynchronous; this lets `next` tell
     * "still loading" from "adding".
     */
    private var isEditMode: Boolean = false

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ProjectSettingsListAddFragmentBinding {
        return ProjectSettingsListAddFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing extra reads as 0L, which means add mode.
        val randomId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
        if (randomId != 0L) {
            isEditMode = true

            // The coroutine is tied to the view lifecycle, so it is cancelled if the view is
            // destroyed before the load finishes.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                model = module.getTaskList(peer, randomId)

                model?.run {
                    binding.titleET.setText(title)
                }
            }
        }

        setTitle(
            if (randomId != 0L) R.string.project_settings_list_edit else R.string.project_settings_list_add
        )

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Delete is shown only if `isEditMode` was already set when the menu was built.
        menu.findItem(R.id.delete).isVisible = isEditMode
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        } else if (item.itemId == R.id.delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        if (!validate(binding.titleET, R.string.entity_req_title)) {
            return
        }

        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        val title = binding.titleET.text.toString()

        // If Next is tapped in edit mode before the load finishes, or the load gave null, nothing
        // happens; otherwise the add branch below would create a second list.
        if (isEditMode && model == null) {
            return
        }

        model?.title = title

        // Existing list: the edited model is sent as an update. A failure whose message is "Item
        // was deleted" shows a toast, and the `after` callback closes the screen.
        model?.let { m ->
            execute(module.updateTaskList(peer, m))
                .failure { e ->
                    if (e.message == "Item was deleted") {
                        toast(R.string.error_deleted_item)
                    }
                }
                .after { _, _ -> finishActivity() }
        } ?: run {
            // New list: it gets a sort key from `getSortKey(0L)`, and the screen closes without
            // waiting for the add to complete.
            module.addTaskList(peer, TaskList(title, JavaUtil.getSortKey(0L)))
            finishActivity()
        }
    }

    private fun delete() {
        // The connection check runs only when the user confirms, not when the dialog opens.
        AlertDialog.Builder(requireActivity())
            .setMessage(getString(R.string.project_alert_delete_list))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _: DialogInterface, _: Int ->

                if (GlobalUtils.isConnecting()) {
                    toast(R.string.error_connection)
                    return@setPositiveButton
                }

                // Deleting a list means deleting its message by randomId. This needs a loaded
                // model; without one nothing is deleted.
                val m = model ?: return@setPositiveButton
                module.deleteMessages(peer, longArrayOf(m.randomId))
                finishActivity()
            }.show()
    }
}
