package im.actor.sdk.controllers.media.controller

import im.actor.core.entity.content.AbsContent


/**
 * The shared music and sound files of a chat.
 */
class AudioFragment : SharedContentFragment() {

    override fun accepts(content: AbsContent): Boolean = isAudio(content)
}
