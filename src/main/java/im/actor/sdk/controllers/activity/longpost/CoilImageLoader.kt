package im.actor.sdk.controllers.activity.longpost

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import coil.imageLoader
import coil.request.ImageRequest
import im.actor.core.api.ApiFileLocation
import im.actor.core.entity.FileReference
import im.actor.core.entity.content.LongPostImageContent
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.util.ActorSDKMessenger
import org.wordpress.aztec.Html
import java.io.File

/**
 * The long post editor's image getter: an image's src is its id in imageMap. While the file
 * downloads from the server the image shows its fast thumb; once downloaded, Coil decodes it.
 */
class CoilImageLoader(
    private val context: Context,
    private val imageMap: MutableMap<Long, LongPostImageContent>
) : Html.ImageGetter {

    override fun loadImage(source: String, callbacks: Html.ImageGetter.Callbacks, maxWidth: Int) {
        val image = source.toLongOrNull()?.let { imageMap[it] }
        if (image == null) {
            callbacks.onImageFailed()
            return
        }
        image.fastThumb?.let { thumb ->
            val bytes = Base64.decode(thumb, Base64.NO_WRAP)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let {
                callbacks.onImageLoading(BitmapDrawable(context.resources, it))
            }
        }
        var fileVM: FileVM? = null
        fileVM = ActorSDKMessenger.messenger().bindFile(
            FileReference(ApiFileLocation(image.fileId, image.accessHash), image.fileName, image.fileSize.toInt()),
            true,
            object : FileVMCallback {
                override fun onNotDownloaded() {}

                override fun onDownloading(progress: Float) {}

                override fun onDownloaded(reference: FileSystemReference) {
                    fileVM?.detach()
                    context.imageLoader.enqueue(
                        ImageRequest.Builder(context)
                            .data(File(reference.descriptor))
                            .target(
                                onSuccess = { callbacks.onImageLoaded(it) },
                                onError = { callbacks.onImageFailed() }
                            )
                            .build()
                    )
                }
            })
    }
}
