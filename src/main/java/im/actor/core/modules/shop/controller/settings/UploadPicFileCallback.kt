package im.actor.core.modules.shop.controller.settings

import android.graphics.Bitmap
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.files.FileSystemReference

/**
 * Hears a product picture's file once its upload is sent: when the file is there, the picture
 * becomes the product's avatar or fills an image slot, as the form was uploading.
 */
open class UploadPicFileCallback(
    private val fragment: EditProductFragment,
    private val bitmap: Bitmap,
    private val imageId: Long
) : FileVMCallback {

    override fun onNotDownloaded() {}

    override fun onDownloading(progress: Float) {}

    override fun onDownloaded(reference: FileSystemReference) {
        if (!fragment.isViewBounded) return
        if (fragment.isUploadingAvatar) {
            fragment.bindAvatar(bitmap, imageId)
        } else {
            fragment.imageAdapter?.setImage(imageId)
        }
    }
}
