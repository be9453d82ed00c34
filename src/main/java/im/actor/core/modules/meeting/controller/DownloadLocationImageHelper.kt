/*
 * Downloads a static map image centred on a coordinate and caches it, then shows an image file in
 * a Fresco view with rounded corners. downloadMapImage returns a Promise that a background thread
 * settles, either with the cached file or after fetching it. A caller would normally pass the
 * resolved File to one of the bindImage overloads.
 */
package im.actor.core.modules.meeting.controller

import android.content.Context
import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import im.actor.runtime.promise.Promise
import im.actor.sdk.BuildConfig
import im.actor.sdk.util.SDKFeatures
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlin.concurrent.thread

object DownloadLocationImageHelper {

    /**
     * Work runs on a new thread, so the Promise settles off the caller's thread, with either the
     * file or the error.
     */
    @Suppress("KotlinConstantConditions")
    fun downloadMapImage(context: Context, latitude: Double, longitude: Double, imageSize: String): Promise<File> {
        return Promise<File> { resolver ->
            thread {
                val urlPayload = "$latitude,$longitude"
                // The cache name is the coordinate pair with dots removed, so 12.5, 3.25 becomes
                // "125,325_map" in the app cache directory.
                val fileName = "${urlPayload.replace(".", "")}_map"
                val destFile = File(context.cacheDir, fileName)
                // A cached file is reused only if it exists and is non-empty; a zero-length file
                // is downloaded again.
                if (!destFile.exists() || destFile.length() <= 0) {
                    try {
                        // Requests a roadmap at zoom 15 and scale 2, with a red marker on the same
                        // coordinates as the centre; imageSize is inserted unchanged.
                        val url =
                            "${BuildConfig.STATIC_MAP}/maps/api/staticmap?center=$urlPayload&zoom=15&size=$imageSize&scale=2&maptype=roadmap&markers=color:red%7C$urlPayload&key=${SDKFeatures.apiKey}"
                        URL(url).openStream().use { input ->
                            FileOutputStream(destFile).use { output ->
                                val buffer = ByteArray(4 * 1024)
                                var byteCount: Int
                                // Copies the stream in 4 KB chunks until read returns -1 at end of
                                // stream.
                                while (input.read(buffer).also { byteCount = it } != -1) {
                                    output.write(buffer, 0, byteCount)
                                }
                                output.flush()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        resolver.error(e)
                        // Leaves the thread so that result is not also called after error.
                        return@thread
                    }
                }
                resolver.result(destFile)
            }
        }
    }

    /**
     * Uses one radius for all four corners.
     */
    fun bindImage(
        imageView: SimpleDraweeView,
        file: File, width: Int, height: Int, roundingRadius: Int
    ) {
        bindImage(imageView, file, width, height, roundingRadius, roundingRadius, roundingRadius,
            roundingRadius)
    }

    /**
     * Radii are taken clockwise from top-left, matching the order setCornersRadii expects.
     */
    fun bindImage(
        imageView: SimpleDraweeView,
        file: File, width: Int, height: Int, topLeftRadius: Int, topRightRadius: Int,
        bottomRightRadius: Int, bottomLeftRadius: Int
    ) {
        // Clears the current image before the hierarchy and controller are replaced.
        imageView.setImageURI(null as String?)
        imageView.hierarchy = GenericDraweeHierarchyBuilder(imageView.context.resources)
            .setFadeDuration(200)
            .setRoundingParams(
                RoundingParams()
                    .setCornersRadii(topLeftRadius.toFloat(), topRightRadius.toFloat(),
                        bottomRightRadius.toFloat(), bottomLeftRadius.toFloat())
                    .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY)
            )
            .build()
        // ResizeOptions makes the pipeline decode the file at about width by height rather than at
        // full size.
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(file))
            .setResizeOptions(ResizeOptions(width, height))
            .build()
        // Passing the old controller lets Fresco reuse it instead of allocating a new one.
        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(imageView.controller)
            .setImageRequest(request)
            .build() as PipelineDraweeController
        imageView.controller = controller
    }
}
