/*
 * Draws a filled circle as wide as the shorter side of the bounds, centred, and the icon in a
 * square half the circle's diameter wide at the same centre. Alpha and colour filter go to the
 * circle's paint only; the icon is drawn as loaded.
 */
package im.actor.sdk.view.avatar

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import im.actor.sdk.ActorStyle

/**
 * An avatar placeholder: a circle in the accent colour with the icon resId in its middle.
 */
class RoundPlaceHolderDrawable(resId: Int, context: Context) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ActorStyle.getAccentColor(context) }
    private val icon: Drawable? = AppCompatResources.getDrawable(context, resId)?.mutate()

    override fun draw(canvas: Canvas) {
        val b = bounds
        val r = minOf(b.width(), b.height()) / 2f
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), r, paint)
        icon?.let {
            // Bounds 96×96 give r = 48 and half = 24, so the icon spans 24 to 72 on each axis, 48
            // pixels square.
            val half = (r / 2).toInt()
            it.setBounds(b.centerX() - half, b.centerY() - half, b.centerX() + half, b.centerY() + half)
            it.draw(canvas)
        }
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Translucent because the corners outside the circle are left undrawn.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
