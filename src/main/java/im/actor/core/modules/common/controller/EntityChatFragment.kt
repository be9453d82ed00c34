package im.actor.core.modules.common.controller

import im.actor.core.modules.common.EntityModule
import im.actor.sdk.controllers.conversation.ChatFragment

/**
 * The chat of a module's entity: the messages under the entity's message (extra parent_id) of
 * the module's group (extra chat_peer), sent under it too. A home fragment gets up navigation and
 * is marked as the root, as EntityFragment does.
 */
open class EntityChatFragment<M : EntityModule<*>>(module: EntityModule<*>, isHomeFragment: Boolean) : ChatFragment() {

    @Suppress("UNCHECKED_CAST")
    val module: M = module as M

    init {
        if (isHomeFragment) {
            setHomeAsUp(true)
            setRootFragment(true)
        }
    }
}
