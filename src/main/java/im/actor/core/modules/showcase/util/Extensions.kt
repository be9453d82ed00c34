/*
 * Shows showcase images in an ImageView through the messenger's file binding and adds local
 * document messages to a conversation. bind keeps the view hidden until the file has been
 * downloaded, then shows it and loads the local file with Coil. When file details are missing, it
 * takes the file reference from a document message that it fetches by imageId from the peer's
 * conversation engine, which is the same engine addDocMessage writes into.
 */
package im.actor.core.modules.showcase.util

import android.widget.ImageView
import coil.imageLoader
import coil.request.ImageRequest
import im.actor.core.api.ApiFileLocation
import im.actor.core.entity.FileReference
import im.actor.core.entity.Message
import im.actor.core.entity.MessageState
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.Runtime
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import java.io.File

fun ImageView.bind(imageId: Long?, accessHash: Long?, fileName: String?, fileSize: Long?, peer: Peer, isEdit: Boolean) {
    // With no image id, the view is hidden and nothing is bound.
    if (imageId == null) {
        this.invisible()
        return
    }

    // The reference can be built directly only when all three details are present; fileSize is
    // narrowed with toInt.
    if (accessHash != null && fileName != null && fileSize != null) {
        ActorSDKMessenger.messenger().bindFile(
            FileReference(ApiFileLocation(imageId, accessHash), fileName, fileSize.toInt()),
            true,
            object : FileVMCallback {
                override fun onNotDownloaded() {
                    this@bind.invisible()
                }

                override fun onDownloading(progress: Float) {
                    this@bind.invisible()
                }

                // Only a finished download makes the view visible. The Coil request reads the
                // downloaded file from reference.descriptor, and in edit mode it turns hardware
                // bitmaps off.
                override fun onDownloaded(reference: FileSystemReference) {
                    this@bind.visible()
                    this@bind.context.imageLoader.enqueue(ImageRequest.Builder(this@bind.context).data(File(reference.descriptor)).target(this@bind).apply {
                        allowHardware(!isEdit)
                    }.build())
                }
            }
        )
    } else {
        // Without file details, the image is taken from a document message stored under imageId
        ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
            .getValue(imageId)?.let { message ->
            (message.content as DocumentContent).let { content ->
                content.source.let { source ->
                    if (source !is FileRemoteSource) {
                        // Only a remote source has a file reference to bind. Otherwise nothing is
                        // bound and the view keeps its current visibility, as it also does when no
                        // message is found for imageId.
                        return@let
                    }
                    ActorSDKMessenger.messenger().bindFile(
                        source.fileReference,
                        true,
                        object : FileVMCallback {
                            override fun onNotDownloaded() {
                                this@bind.invisible()
                            }

                            override fun onDownloading(progress: Float) {
                                this@bind.invisible()
                            }

                            override fun onDownloaded(reference: FileSystemReference) {
                                this@bind.visible()
                                this@bind.context.imageLoader.enqueue(
                                    ImageRequest.Builder(this@bind.context).data(File(reference.descriptor)).target(this@bind).apply {
                                        allowHardware(!isEdit)
                                    }.build()
                                )
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * Puts a PENDING document message from the current user into the peer's conversation engine, dated
 * by synced time, with rid as its id and parentId as given. For example, a date of 1,000 gives a
 * sort date of 31,536,001,000.
 */
fun addDocMessage(peer: Peer, doc: DocumentContent, parentId: Long, rid: Long) {
    val date = Runtime.getCurrentSyncedTime()
    // Sort date is set one year (in ms) ahead of the message date
    val message = Message(
        rid,
        date + 31536000000L,
        date,
        ActorSDKMessenger.myUid(),
        MessageState.PENDING,
        null,
        date,
        doc,
        parentId,
        null,
        null,
        null,
        null
    )
    ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).addOrUpdateItems(listOf(message))
}
