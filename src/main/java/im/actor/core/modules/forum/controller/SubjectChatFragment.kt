package im.actor.core.modules.forum.controller

import android.os.Bundle
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityChatFragment
import im.actor.core.modules.forum.ForumModule
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A subject's thread: the messages under the subject (extra parent_id), sent under it too, titled
 * with the subject.
 */
class SubjectChatFragment : EntityChatFragment<ForumModule>(
    ActorSDKMessenger.messenger().forumModule as EntityModule<*>, true) {

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        module.getItem(peer, parentId)?.let { setTitle(it.title) }
    }
}
