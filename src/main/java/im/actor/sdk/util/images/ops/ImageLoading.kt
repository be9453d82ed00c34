/*
 * Decodes image bytes into a Bitmap, and throws ImageLoadException when BitmapFactory returns null
 * for bytes it cannot decode.
 */
package im.actor.sdk.util.images.ops

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import im.actor.sdk.util.images.common.ImageLoadException

/**
 * Images from their encoded bytes (JPEG, PNG, WebP).
 */
object ImageLoading {

    @JvmStatic
    @Throws(ImageLoadException::class)
    fun loadBitmap(data: ByteArray): Bitmap =
        BitmapFactory.decodeByteArray(data, 0, data.size) ?: throw ImageLoadException("Unable to read the image")
}
