package im.actor.core.modules.education.util

import android.widget.ImageView
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import im.actor.core.api.ApiFileLocation
import im.actor.core.entity.FileReference
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import java.io.File

/**
 * Shows a course item's picture (the uploaded file id, hash, name and size) once it is
 * downloaded, shaped as mode says; in edit mode without hardware bitmaps, as it may change. The
 * view keeps the file's binding as its tag, and a new bind detaches the one before.
 */
fun ImageView.bindAvatar(id: Long, hash: Long, name: String?, size: Int, isEdit: Boolean, mode: TransformMode) {
    (tag as? FileVM)?.detach()
    tag = ActorSDKMessenger.messenger().bindFile(
        FileReference(ApiFileLocation(id, hash), name ?: "avatar.jpg", size), true,
        object : FileVMCallback {
            override fun onNotDownloaded() {}

            override fun onDownloading(progress: Float) {}

            override fun onDownloaded(reference: FileSystemReference) {
                context.imageLoader.enqueue(ImageRequest.Builder(context).data(File(reference.descriptor)).target(this@bindAvatar).apply {
                    allowHardware(!isEdit)
                    when (mode) {
                        TransformMode.Rounded -> transformations(RoundedCornersTransformation(Screen.dp(8f).toFloat()))
                    }
                }.build())
            }
        })
}
