package im.actor.core.modules.project.controller

import android.view.View
import android.widget.AdapterView
import im.actor.sdk.R

/**
 * The list picked in the new-task form's list selector becomes the list the task is made in, and
 * the title names it.
 */
class ListSelectorItemListener(private val fragment: TaskEditFragment) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val taskList = fragment.taskLists?.getOrNull(position) ?: return
        fragment.listId = taskList.randomId
        fragment.setTitle(fragment.getString(R.string.project_task_new_in_list, taskList.title))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
