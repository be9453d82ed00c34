/*
 * Draws the workspace style of a day cell through three top-level functions that take the view,
 * the paints and the cell bounds, so month and week views share them. The selected fill and the
 * today ring use the same radius, centred 4dp above the cell centre where the day number sits.
 * markPaint is shared between the functions, and each one sets the style and colour it needs
 * before drawing.
 */
package im.actor.core.modules.workspace.calendar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getColorCompat

/**
 * The workspace month: the selected day in a filled circle, today in a ring, one dot per event
 * type under the day, a bar for an occasion, weekends and holidays in red.
 */
class WorkspaceMonthView(context: Context) : MonthView(context) {

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int) =
        drawWorkspaceSelected(this, canvas, markPaint, x, y, itemWidth, itemHeight)

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) =
        drawWorkspaceScheme(this, canvas, markPaint, calendar, x, y, itemWidth, itemHeight)

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, isInRange: Boolean, isSelected: Boolean) =
        drawWorkspaceText(this, canvas, textPaint, markPaint, calendar, x, y, itemWidth, itemHeight, isInRange, isSelected)
}

internal fun drawWorkspaceSelected(view: BaseView, canvas: Canvas, paint: Paint, x: Int, y: Int, width: Int, height: Int) {
    paint.style = Paint.Style.FILL
    paint.color = ActorStyle.getAccentColor(view.context)
    canvas.drawCircle(x + width / 2f, y + height / 2f - Screen.dp(4f), radius(width, height), paint)
}

internal fun drawWorkspaceScheme(view: BaseView, canvas: Canvas, paint: Paint, calendar: Calendar, x: Int, y: Int, width: Int, height: Int) {
    paint.style = Paint.Style.FILL
    // Dots sit 6dp above the cell bottom, three radii apart and centred. With three schemes, cx
    // starts one step left of the centre, so the dots land at centre - step, centre and centre +
    // step. Null schemes draw nothing.
    val dotRadius = Screen.dp(2.5f).toFloat()
    val bottom = y + height - Screen.dp(6f).toFloat()
    val schemes = calendar.schemes.orEmpty()
    val step = dotRadius * 3
    var cx = x + width / 2f - step * (schemes.size - 1) / 2f
    for (scheme in schemes) {
        paint.color = view.context.getColorCompat(scheme.color)
        canvas.drawCircle(cx, bottom, dotRadius, paint)
        cx += step
    }
    // The occasion bar spans a third of the cell width, centred, and runs from 2dp to 4dp below
    // the cell top. It is red for a holiday and the accent colour otherwise.
    calendar.occasion?.let {
        paint.color = if (it.isHoliday) view.context.getColorCompat(R.color.material_red_primary)
        else ActorStyle.getAccentColor(view.context)
        val half = width / 6f
        canvas.drawRect(x + width / 2f - half, y + Screen.dp(2f).toFloat(), x + width / 2f + half,
            y + Screen.dp(4f).toFloat(), paint)
    }
}

internal fun drawWorkspaceText(view: BaseView, canvas: Canvas, textPaint: Paint, markPaint: Paint, calendar: Calendar,
                               x: Int, y: Int, width: Int, height: Int, isInRange: Boolean, isSelected: Boolean) {
    val context = view.context
    val cy = y + height / 2f - Screen.dp(4f)
    // The ring is skipped for a selected today, because drawWorkspaceSelected already fills that
    // circle.
    if (calendar.isCurrentDay && !isSelected) {
        markPaint.style = Paint.Style.STROKE
        markPaint.strokeWidth = Screen.dp(1.5f).toFloat()
        markPaint.color = ActorStyle.getAccentColor(context)
        canvas.drawCircle(x + width / 2f, cy, radius(width, height), markPaint)
    }
    // Selected text is white over the accent fill. Otherwise, weekend and holiday days are red.
    textPaint.color = when {
        isSelected -> Color.WHITE
        calendar.isWeekend || calendar.occasion?.isHoliday == true -> context.getColorCompat(R.color.material_red_primary)
        else -> ActorStyle.getTextPrimaryColor(context)
    }
    // Days outside the range are drawn at 90 of 255 alpha, about 35% opacity.
    textPaint.alpha = if (isInRange) 255 else 90
    // Shifting by half of ascent plus descent centres the glyphs vertically on cy.
    canvas.drawText(LayoutUtil.formatNumber(calendar.day), x + width / 2f, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint)
}

/**
 * The radius is half the shorter side less 8dp; for example, a 48 by 48dp cell gives 24 - 8 =
 * 16dp.
 */
private fun radius(width: Int, height: Int) = minOf(width, height) / 2f - Screen.dp(8f)
