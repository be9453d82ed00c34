package im.actor.sdk.controllers.conversation.attach.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/**
 * The trimmer's strip of frames: the bitmaps side by side, each as wide as the strip is high.
 */
class VideoFramesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var bitmaps: List<Bitmap> = emptyList()

    init {
        setBackgroundColor(Color.DKGRAY)
    }

    fun setBitmapList(list: List<Bitmap>) {
        bitmaps = ArrayList(list)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmaps.forEachIndexed { i, bitmap ->
            canvas.drawBitmap(bitmap, (i * height).toFloat(), 0f, null)
        }
    }
}
