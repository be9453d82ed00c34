/*
 * Keeps photos and videos for SharedDocumentsFragment's list. Each row gets a picker icon by kind:
 * video content gets the video icon, and every other shown item gets the image icon.
 */
package im.actor.sdk.controllers.media.controller

import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.sdk.R

/**
 * The chat's photos and videos.
 */
class MediaFragment : SharedDocumentsFragment() {

    override fun isShown(content: AbsContent) = content is PhotoContent || content is VideoContent

    override fun icon(content: DocumentContent) = if (content is VideoContent) R.drawable.picker_video else R.drawable.picker_image
}
