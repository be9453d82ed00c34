package im.actor.core.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Loads, scales and encodes the pictures the app sends. An extension names the encoding: "png"
 * is PNG, anything else JPEG.
 */
object ImageHelper {

    /** The longest side of a picture loaded for sending. */
    private const val MAX_SIDE_HQ = 1200
    private const val JPEG_QUALITY = 87

    /**
     * The picture at path, no larger than MAX_SIDE_HQ on its longest side, or null when it can't be
     * decoded. It is decoded subsampled first, so a large photo never sits in memory at full size.
     */
    fun loadOptimizedHQ(path: String): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null

        var sampleSize = 1
        while (max(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_SIDE_HQ) {
            sampleSize *= 2
        }
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            ?: return null
        return scaleFit(bitmap, MAX_SIDE_HQ, MAX_SIDE_HQ)
    }

    /**
     * The picture scaled down, keeping its aspect ratio, to fit within maxWidth x maxHeight. A
     * picture that already fits is returned as it is.
     */
    fun scaleFit(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        val ratio = min(maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        if (ratio >= 1f) return bitmap
        return Bitmap.createScaledBitmap(
            bitmap,
            max(1, (bitmap.width * ratio).roundToInt()),
            max(1, (bitmap.height * ratio).roundToInt()),
            true
        )
    }

    /**
     * The picture scaled, keeping its aspect ratio, to the given width. Before a view is laid out
     * its width is 0; the picture is then returned as it is.
     */
    fun scaleFullWidth(bitmap: Bitmap, width: Int): Bitmap {
        if (width <= 0) return bitmap
        val height = max(1, (bitmap.height.toLong() * width / bitmap.width).toInt())
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /**
     * "png" for a PNG file, so its transparency is kept; "jpg" for any other picture.
     */
    fun getImageType(path: String): String {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        return if (bounds.outMimeType == "image/png") "png" else "jpg"
    }

    /**
     * Writes the picture to the file at path, encoded as ext names.
     */
    fun save(bitmap: Bitmap, path: String, ext: String) {
        FileOutputStream(path).use { output ->
            bitmap.compress(format(ext), JPEG_QUALITY, output)
        }
    }

    /**
     * The picture encoded as ext names.
     */
    fun save(bitmap: Bitmap, ext: String): ByteArray {
        val output = ByteArrayOutputStream()
        bitmap.compress(format(ext), JPEG_QUALITY, output)
        return output.toByteArray()
    }

    private fun format(ext: String): Bitmap.CompressFormat =
        if (ext.equals("png", ignoreCase = true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
}
