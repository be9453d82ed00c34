/*
 * Shows the forum fragment that the FRAGMENT_ID extra names: the item editor, a subject's thread
 * or item management.
 */
package im.actor.core.modules.forum.controller

import android.os.Bundle
import im.actor.core.modules.forum.util.ForumIntents
import im.actor.sdk.controllers.activity.BaseFragmentActivity

/**
 * Opens the forum screen that the intent's FRAGMENT_ID names (see ForumIntents).
 */
class RouterActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any id other than these three constants, including a missing extra read as 0, shows no
        // fragment.
        when (intent.getIntExtra("FRAGMENT_ID", 0)) {
            ForumIntents.FRAG_EDIT_ITEM -> showFragment(ItemEditFragment(), false)
            ForumIntents.FRAG_SUBJECT -> showFragment(SubjectChatFragment(), false)
            ForumIntents.FRAG_ITEM_MANAGEMENT -> showFragment(ItemManagementFragment(), false)
        }
    }
}
