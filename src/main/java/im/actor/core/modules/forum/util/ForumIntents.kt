package im.actor.core.modules.forum.util

import android.app.Activity
import android.content.Intent
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.forum.controller.RouterActivity

/**
 * The forum's screens, all through RouterActivity, whose FRAGMENT_ID picks the screen.
 */
object ForumIntents : EntityIntents() {

    const val FRAG_EDIT_ITEM = 101
    const val FRAG_SUBJECT = 102
    const val FRAG_ITEM_MANAGEMENT = 103

    private fun route(activity: Activity?, fragmentId: Int): Intent =
        createIntent(activity, RouterActivity::class.java).putExtra("FRAGMENT_ID", fragmentId)

    /**
     * The editor of a new item of type (a ForumItemType ordinal).
     */
    fun openCreateItem(activity: Activity, type: Int) = route(activity, FRAG_EDIT_ITEM).putExtra("PARAM_2", type)

    /**
     * The editor of the item itemId of type (a ForumItemType ordinal).
     */
    fun openEditItem(activity: Activity, type: Int, itemId: Long) = openCreateItem(activity, type).putExtra("PARAM_1", itemId)

    /**
     * The subject's thread: the messages posted under it.
     */
    fun openSubject(activity: Activity, subjectId: Long) = route(activity, FRAG_SUBJECT).putExtra("parent_id", subjectId)

    /**
     * The subject's thread scrolled to the message messageId.
     */
    fun openSubjectAndScroll(activity: Activity, subjectId: Long?, messageId: Long) =
        openSubject(activity, subjectId ?: 0L).putExtra("message_id_to_scroll", messageId)

    /**
     * The admin's screen of item itemId of type (a ForumItemType ordinal).
     */
    fun openItemManagement(activity: Activity, itemId: Long, type: Int) =
        route(activity, FRAG_ITEM_MANAGEMENT).putExtra("PARAM_1", itemId).putExtra("PARAM_2", type)
}
