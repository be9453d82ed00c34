package im.actor.core.modules.project.util

import android.app.Activity
import android.content.Intent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.project.controller.RouterActivity

/**
 * The project's screens, all through RouterActivity, whose FRAGMENT_ID picks the screen.
 */
object ProjectIntents : EntityIntents() {

    const val FRAG_EDIT_TASK = 101
    const val FRAG_TASK = 102
    const val FRAG_TASK_CHAT = 103
    const val FRAG_PROJECT_CHAT = 104
    const val FRAG_FORWARDED_TASK = 105
    const val FRAG_SEARCH = 106
    const val FRAG_SETTINGS_TAGS = 201
    const val FRAG_SETTINGS_ADD_TAG = 202
    const val FRAG_SETTINGS_TASK_LISTS = 203
    const val FRAG_SETTINGS_ADD_TASK_LIST = 204
    const val FRAG_SETTINGS_CUSTOM_FIELDS = 205

    private fun route(activity: Activity?, fragmentId: Int): Intent {
        return createIntent(activity, RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)
    }

    /**
     * The task editor for a new task in the list listId.
     */
    fun newTask(activity: Activity, listId: Long) = route(activity, FRAG_EDIT_TASK).putExtra("PARAM_1", listId)

    fun editTask(activity: Activity, taskId: Long) = route(activity, FRAG_EDIT_TASK).putExtra("PARAM_2", taskId)

    fun openTask(activity: Activity, taskId: Long) = route(activity, FRAG_TASK).putExtra("PARAM_2", taskId)

    /**
     * The task, then its thread scrolled to the message messageId.
     */
    fun openTaskAndScroll(activity: Activity, taskId: Long?, messageId: Long) =
        openTask(activity, taskId ?: 0L).putExtra("message_id_to_scroll", messageId)

    /**
     * The task's thread: the messages posted under it.
     */
    fun openTaskChat(activity: Activity, taskId: Long) = route(activity, FRAG_TASK_CHAT).putExtra("parent_id", taskId)

    fun openTaskChatAndScroll(activity: Activity, taskId: Long, messageId: Long) =
        openTaskChat(activity, taskId).putExtra("message_id_to_scroll", messageId)

    /**
     * The project's own chat.
     */
    fun openProjectChat(activity: Activity) = route(activity, FRAG_PROJECT_CHAT)

    /**
     * A task forwarded into a chat (its message's JSON), of the project group peerId.
     */
    fun openForwardedTask(activity: Activity, rawJson: String, peerId: Int) =
        route(activity, FRAG_FORWARDED_TASK).putExtra("PARAM_1", rawJson).putExtra("PARAM_2", peerId)

    fun openSearch(activity: Activity) = route(activity, FRAG_SEARCH)

    fun openSettingsTags(activity: Activity) = route(activity, FRAG_SETTINGS_TAGS)

    /**
     * The tag editor: the tag tagId, or a new tag when null.
     */
    fun openSettingsAddTag(activity: Activity, tagId: Long?) =
        route(activity, FRAG_SETTINGS_ADD_TAG).putExtra("PARAM_1", tagId ?: 0L)

    fun openSettingsTaskLists(activity: Activity) = route(activity, FRAG_SETTINGS_TASK_LISTS)

    /**
     * The task list editor: the list listId, or a new list when null.
     */
    fun openSettingsAddTaskList(activity: Activity, listId: Long?) =
        route(activity, FRAG_SETTINGS_ADD_TASK_LIST).putExtra("PARAM_1", listId ?: 0L)

    fun openSettingsAdvancedFeaturesCustomFields(activity: Activity) = route(activity, FRAG_SETTINGS_CUSTOM_FIELDS)
}
