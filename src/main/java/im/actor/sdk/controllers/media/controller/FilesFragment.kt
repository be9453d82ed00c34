package im.actor.sdk.controllers.media.controller

import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.entity.content.VoiceContent

/**
 * The shared files of a chat: documents other than photos, videos, voice messages and audio.
 */
class FilesFragment : SharedContentFragment() {

    override fun accepts(content: AbsContent): Boolean = content is DocumentContent && content !is PhotoContent && content !is VideoContent &&
            content !is VoiceContent && !isAudio(content)
}
