/*
 * Draws a chip in place of the spanned text. getSize reports the width the layout reserves, and
 * draw paints the rounded rectangle and the label within that width. Both call label, which
 * shortens the name with an ellipsis to fit maxWidth minus both paddings, so they measure the same
 * text.
 */
package im.actor.sdk.controllers.compose.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.text.TextPaint
import android.text.style.ReplacementSpan
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.util.Screen
import im.actor.sdk.ActorStyle

/**
 * A picked user shown in a text field as a rounded chip with the user's name, at most maxWidth
 * pixels wide.
 */
class UserSpan(val user: UserVM, private val maxWidth: Int, context: Context) : ReplacementSpan() {

    private val chipColor = ActorStyle.getAccentColor(context)
    /**
     * Horizontal padding in pixels, 8dp, on each side of the name.
     */
    private val padding = Screen.dp(8f)

    private fun label(paint: Paint): CharSequence {
        // The paint is copied into a TextPaint for measuring, so the shared paint is not changed
        // here.
        return TextUtils.ellipsize(user.completeName.get(), TextPaint(paint), (maxWidth - 2 * padding).toFloat(), TextUtils.TruncateAt.END)
    }

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Reserves the text width plus both paddings and half a padding more, which leaves a gap
        // after the chip: with padding 16 and text width 100 the span is 140 and the chip 132.
        return paint.measureText(label(paint).toString()).toInt() + 2 * padding + padding / 2
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val label = label(paint).toString()
        val width = paint.measureText(label) + 2 * padding
        // The paint is shared with the text layout, so its colour is saved here and restored at
        // the end.
        val color = paint.color
        paint.color = chipColor
        // The corner radius is half the line height, so the chip's ends are fully round.
        canvas.drawRoundRect(RectF(x, top.toFloat(), x + width, bottom.toFloat()), (bottom - top) / 2f, (bottom - top) / 2f, paint)
        paint.color = android.graphics.Color.WHITE
        // The label is drawn on the line's baseline y, one padding in from the chip's left edge.
        canvas.drawText(label, x + padding, y.toFloat(), paint)
        paint.color = color
    }
}
