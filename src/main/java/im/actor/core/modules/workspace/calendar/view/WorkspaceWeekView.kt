/*
 * Draws week cells with the same workspace functions as the month view, passing its own paints and
 * cell size, so any change to those functions changes both views alike.
 */
package im.actor.core.modules.workspace.calendar.view

import android.content.Context
import android.graphics.Canvas
import im.actor.core.modules.workspace.calendar.entity.Calendar

/**
 * The workspace week, drawn like the workspace month.
 */
class WorkspaceWeekView(context: Context) : WeekView(context) {

    override fun onDrawSelected(canvas: Canvas, calendar: Calendar, x: Int, y: Int) =
        drawWorkspaceSelected(this, canvas, markPaint, x, y, itemWidth, itemHeight)

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) =
        drawWorkspaceScheme(this, canvas, markPaint, calendar, x, y, itemWidth, itemHeight)

    override fun onDrawText(canvas: Canvas, calendar: Calendar, x: Int, y: Int, isInRange: Boolean, isSelected: Boolean) =
        drawWorkspaceText(this, canvas, textPaint, markPaint, calendar, x, y, itemWidth, itemHeight, isInRange, isSelected)
}
