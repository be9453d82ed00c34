package im.actor.core.modules.shop.controller.settings

import androidx.fragment.app.Fragment
import im.actor.core.entity.FileReference
import im.actor.core.entity.content.DocumentContent
import im.actor.core.viewmodel.FileCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.controllers.Intents
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Shows a picture of a document: a file not here yet is downloaded first, a file here opens.
 */
open class SelectImageFileCallback(
    private val fragment: Fragment,
    private val content: DocumentContent,
    private val fileReference: FileReference
) : FileCallback {

    override fun onNotDownloaded() {
        ActorSDKMessenger.messenger().startDownloading(fileReference)
    }

    override fun onDownloading(progress: Float) {}

    override fun onDownloaded(reference: FileSystemReference) {
        fragment.startActivity(Intents.openDoc(fragment.context, content.name, reference.descriptor))
    }
}
