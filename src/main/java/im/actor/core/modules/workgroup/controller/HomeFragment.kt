package im.actor.core.modules.workgroup.controller

import im.actor.core.modules.common.controller.EntityChatFragment
import im.actor.core.modules.workgroup.WorkgroupModule
import im.actor.sdk.util.ActorSDKMessenger

/**
 * The work group's home: the group's chat, where its tasks, transactions and time-track entries
 * are posted among the messages.
 */
class HomeFragment : EntityChatFragment<WorkgroupModule>(ActorSDKMessenger.messenger().workgroupModule, true)
