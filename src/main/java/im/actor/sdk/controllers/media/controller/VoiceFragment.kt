package im.actor.sdk.controllers.media.controller

import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.VoiceContent

/**
 * The shared voice messages of a chat.
 */
class VoiceFragment : SharedContentFragment() {

    override fun accepts(content: AbsContent): Boolean = content is VoiceContent
}
