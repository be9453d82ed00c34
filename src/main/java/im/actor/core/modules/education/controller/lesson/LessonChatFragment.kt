package im.actor.core.modules.education.controller.lesson

import im.actor.core.modules.common.controller.EntityChatFragment
import im.actor.core.modules.education.EducationModule
import im.actor.sdk.util.ActorSDKMessenger

/**
 * A lesson's chat: the messages under the lesson (extra parent_id), sent under it too.
 */
class LessonChatFragment : EntityChatFragment<EducationModule>(
    ActorSDKMessenger.messenger().educationModule, true)
