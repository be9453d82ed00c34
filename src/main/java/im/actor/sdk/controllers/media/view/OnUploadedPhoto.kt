package im.actor.sdk.controllers.media.view

import im.actor.core.entity.Message
import im.actor.core.entity.Peer

/**
 * The photo's upload is done: the view binds the message again, now with its file on the server.
 */
internal fun onUploadedPhoto(
    view: MediaView,
    peer: Peer,
    messageRId: Long,
    pickMode: Boolean,
    onDownloadedMediaClicked: ((Message) -> Unit)?,
) {
    view.currentId = 0L
    view.setPhoto(peer, messageRId, pickMode, onDownloadedMediaClicked)
}
