package im.actor.sdk.controllers.conversation.view

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.facebook.drawee.view.SimpleDraweeView
import im.actor.sdk.util.images.common.ImageLoadException
import im.actor.sdk.util.images.ops.ImageLoading
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fast thumbs: the small blurred previews shown until a picture is downloaded. An instance shows
 * them in its view with corners rounded by cornerRadius, one request at a time.
 */
class FastThumbLoader(
    private val context: Context,
    private val view: SimpleDraweeView,
    private val cornerRadius: Float,
) {

    private var blurRadius = 0f
    private var job: Job? = null

    /**
     * The blur radius of the thumbs shown from now on (0: not blurred).
     */
    fun setBlur(radius: Float) {
        blurRadius = radius
    }

    /**
     * Shows the thumb of the encoded image, in place of an earlier request; an image that can't
     * be read shows nothing.
     */
    fun request(image: ByteArray) {
        cancel()
        val radius = blurRadius
        job = GlobalScope.launch(Dispatchers.Main) {
            val bitmap = withContext(Dispatchers.Default) {
                try {
                    ImageLoading.loadBitmap(image).let { if (radius > 0) blur(context, it, radius) else it }
                } catch (e: ImageLoadException) {
                    null
                }
            }
            if (bitmap != null) {
                view.setImageDrawable(RoundedBitmapDrawableFactory.create(context.resources, bitmap).also {
                    it.cornerRadius = cornerRadius
                })
            }
        }
    }

    /**
     * Drops the request not shown yet.
     */
    fun cancel() {
        job?.cancel()
        job = null
    }

    companion object {

        /**
         * A copy of bitmap blurred with the given radius in pixels: three box blur passes each
         * way, close to a Gaussian blur.
         */
        @JvmStatic
        fun blur(context: Context, bitmap: Bitmap, radius: Float): Bitmap {
            val r = radius.roundToInt().coerceAtLeast(1)
            val w = bitmap.width
            val h = bitmap.height
            val pixels = IntArray(w * h)
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
            val buffer = IntArray(w * h)
            repeat(3) {
                boxBlur(pixels, buffer, w, h, r, 1, w)
                boxBlur(buffer, pixels, h, w, r, w, 1)
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
        }

        /**
         * Averages each pixel of src with the r pixels on each side along its line (clamped at
         * the edges) into dst. A line has length pixels step apart; lines are lineStep apart.
         */
        private fun boxBlur(src: IntArray, dst: IntArray, length: Int, lines: Int, r: Int, step: Int, lineStep: Int) {
            val window = 2 * r + 1
            for (line in 0 until lines) {
                val base = line * lineStep
                val sums = IntArray(4)
                fun add(i: Int, sign: Int) {
                    val p = src[base + i.coerceIn(0, length - 1) * step]
                    sums[0] += sign * (p ushr 24 and 0xff)
                    sums[1] += sign * (p shr 16 and 0xff)
                    sums[2] += sign * (p shr 8 and 0xff)
                    sums[3] += sign * (p and 0xff)
                }
                for (i in -r..r) add(i, 1)
                for (i in 0 until length) {
                    dst[base + i * step] = (sums[0] / window shl 24) or (sums[1] / window shl 16) or
                            (sums[2] / window shl 8) or (sums[3] / window)
                    add(i + r + 1, 1)
                    add(i - r, -1)
                }
            }
        }
    }
}
