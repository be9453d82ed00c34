package im.actor.core.modules.forum.controller

import android.os.Bundle
import im.actor.core.entity.GroupType
import im.actor.core.modules.common.controller.EntityActivity
import im.actor.core.modules.forum.ForumModule
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A forum group's screen: loads the group's history, then shows its sections and subjects
 * (HomeFragment), with the help entry in the toolbar. Extra message_id_to_scroll: a thread message
 * whose subject opens scrolled to it.
 */
class ForumActivity : EntityActivity<ForumModule>(GroupType.FORUM) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize(ActorSDKMessenger.messenger().forumModule, HomeFragment::class.java, true, R.menu.forum, true)
    }
}
