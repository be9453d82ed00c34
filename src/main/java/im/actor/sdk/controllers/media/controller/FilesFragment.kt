/*
 * Keeps documents that are neither photos, videos nor voice messages and gives them all one
 * generic icon. SharedDocumentsFragment calls isShown to filter its rows and icon to draw each
 * row.
 */
package im.actor.sdk.controllers.media.controller

import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.entity.content.VoiceContent
import im.actor.sdk.R

/**
 * The chat's files: its documents but photos, videos and voice messages.
 */
class FilesFragment : SharedDocumentsFragment() {

    override fun isShown(content: AbsContent) =
        content is DocumentContent && content !is PhotoContent && content !is VideoContent && content !is VoiceContent

    override fun icon(content: DocumentContent) = R.drawable.picker_unknown
}
