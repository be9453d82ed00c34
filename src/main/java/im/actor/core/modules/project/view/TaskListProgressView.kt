/*
 * Draws a horizontal completion bar. bind works out the share of a list's tasks that are done,
 * hides the view when the list is empty and asks for a redraw. onDraw then paints the whole grey
 * track and lays the done part over it from the start edge, which is the right edge in
 * right-to-left layouts.
 */
package im.actor.core.modules.project.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.project.storage.TaskModel
import im.actor.sdk.R

/**
 * The bar under a board column's title: the share of the column's tasks that are done, drawn over
 * a grey track (hidden for an empty column).
 */
class TaskListProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val track = Paint().apply { color = ContextCompat.getColor(context, R.color.project_status_background_color_not_started) }
    private val done = Paint().apply { color = ContextCompat.getColor(context, R.color.project_status_text_color_done) }

    var fraction = 0f
        private set

    fun bind(tasks: List<TaskModel>) {
        // This is the count of tasks whose status equals DONE's value, divided by the list size; 3
        // done of 4 gives 0.75. The empty check avoids dividing by zero.
        fraction = if (tasks.isEmpty()) 0f else tasks.count { it.status == TaskStatus.DONE.value }.toFloat() / tasks.size
        visibility = if (tasks.isEmpty()) GONE else VISIBLE
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), track)
        val w = width * fraction
        // In right-to-left layouts the done part grows from the right edge: with width 200 and
        // fraction 0.25 it fills x from 150 to 200.
        if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            canvas.drawRect(width - w, 0f, width.toFloat(), height.toFloat(), done)
        } else {
            canvas.drawRect(0f, 0f, w, height.toFloat(), done)
        }
    }

}
