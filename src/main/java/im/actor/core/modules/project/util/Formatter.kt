/*
 * Maps a TaskStatus to its display title, icon and colour resources, and turns checklist JSON into
 * a completion percent. The title lookup and getTaskStatusFromIndex both rely on the declaration
 * order of TaskStatus matching the project_task_status_options string array. The icon and colour
 * functions return resource ids, not resolved colours.
 */
package im.actor.core.modules.project.util

import com.google.gson.Gson
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.runtime.android.AndroidContext
import im.actor.sdk.R

/**
 * How a task's status and checklist show.
 */
object Formatter {

    /**
     * The status at index of the array project_task_status_options.
     */
    fun getTaskStatusFromIndex(index: Int): TaskStatus = TaskStatus.values()[index]

    /**
     * Indexes the string array by ordinal, so adding a status without a matching array entry
     * throws ArrayIndexOutOfBoundsException.
     */
    fun getTaskStatusTitle(status: TaskStatus): String =
        AndroidContext.getContext().resources.getStringArray(R.array.project_task_status_options)[status.ordinal]

    /**
     * A done task an admin has accepted shows as accepted.
     */
    fun getTaskStatusIcon(status: TaskStatus, isAccepted: Boolean? = null): Int = when (status) {
        TaskStatus.NOT_STARTED -> R.drawable.ic_status_not_started
        TaskStatus.DOING -> R.drawable.ic_status_doing
        // A null isAccepted, the default, shows the same icon as false.
        TaskStatus.DONE -> if (isAccepted == true) R.drawable.task_status_done else R.drawable.ic_status_done
        // CANCELED and REJECTED share one icon and one colour pair, so they look the same on
        // screen.
        TaskStatus.CANCELED, TaskStatus.REJECTED -> R.drawable.ic_status_canceled
    }

    /**
     * Returns a colour resource id, which callers must resolve before using it as a colour.
     */
    fun getTaskStatusTextColor(status: TaskStatus): Int = when (status) {
        TaskStatus.NOT_STARTED -> R.color.project_status_text_color_not_started
        TaskStatus.DOING -> R.color.project_status_text_color_doing
        TaskStatus.DONE -> R.color.project_status_text_color_done
        TaskStatus.CANCELED, TaskStatus.REJECTED -> R.color.project_status_text_color_canceled
    }

    fun getTaskStatusBackgroundColor(status: TaskStatus): Int = when (status) {
        TaskStatus.NOT_STARTED -> R.color.project_status_background_color_not_started
        TaskStatus.DOING -> R.color.project_status_background_color_doing
        TaskStatus.DONE -> R.color.project_status_background_color_done
        TaskStatus.CANCELED, TaskStatus.REJECTED -> R.color.project_status_background_color_canceled
    }

    /**
     * The share of the checklist's items checked, in percent (0 for none).
     */
    fun getChecklistProgress(checklist: String?): Int {
        // Null, empty or whitespace-only text returns 0 before Gson is reached.
        if (checklist.isNullOrBlank()) return 0
        // Gson yields null for the JSON text null, which also gives 0; malformed JSON throws
        // instead of returning 0.
        val items = Gson().fromJson(checklist, Array<ChecklistVM>::class.java) ?: return 0
        // Integer division rounds down: 2 of 3 items checked gives 200 / 3 = 66, and all items
        // checked gives 100.
        return if (items.isEmpty()) 0 else items.count { it.checked } * 100 / items.size
    }
}
