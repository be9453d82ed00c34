package im.actor.sdk.controllers.media.controller

import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent

/**
 * The shared photos and videos of a chat.
 */
class MediaFragment : SharedContentFragment() {

    override fun accepts(content: AbsContent): Boolean = content is PhotoContent || content is VideoContent
}
