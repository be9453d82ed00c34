/*
 * On every draw pass, maps the topmost child to its header's adapter position, then inflates and
 * binds a fresh header view for it. It measures the view to the list's width and draws it over the
 * top rows, shifted up when the next header row reaches it.
 */
package im.actor.core.modules.workspace.view.adapter

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the header of the first visible row drawn at the top of the list; the next header pushes
 * it up as it arrives.
 */
class StickHeaderItemDecoration(private val listener: StickyHeaderInterface) : RecyclerView.ItemDecoration() {

    /**
     * Supplied by the adapter: maps a row to its header's position, says which positions are
     * headers, and turns sticking off through stickHeader.
     */
    interface StickyHeaderInterface {
        fun getHeaderPositionForItem(itemPosition: Int): Int
        fun getHeaderLayout(headerPosition: Int): Int
        fun bindHeaderData(header: View, headerPosition: Int)
        fun isHeader(itemPosition: Int): Boolean
        fun stickHeader(): Boolean
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        if (!listener.stickHeader()) return
        val topChild = parent.getChildAt(0) ?: return
        val topPosition = parent.getChildAdapterPosition(topChild)
        if (topPosition == RecyclerView.NO_POSITION) return
        val headerPosition = listener.getHeaderPositionForItem(topPosition)
        if (!listener.isHeader(headerPosition)) return

        // Passing parent with attachToRoot false gives the view layout params without adding it to
        // the list, and the measure below reads their height.
        val header = LayoutInflater.from(parent.context).inflate(listener.getHeaderLayout(headerPosition), parent, false)
        listener.bindHeaderData(header, headerPosition)
        header.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED),
                parent.paddingTop + parent.paddingBottom, header.layoutParams.height)
        )
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)

        // The next header on screen, under the sticky one, pushes it up.
        var offset = 0f
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // This is the row crossing the header's bottom edge; with a 48 px header and a header
            // row whose top is at 30, the offset is 30 − 48 = −18.
            if (child.bottom > header.height && child.top <= header.height) {
                val position = parent.getChildAdapterPosition(child)
                if (position != RecyclerView.NO_POSITION && position != headerPosition && listener.isHeader(position)) {
                    offset = (child.top - header.height).toFloat()
                }
                // Only the first crossing row counts, header or not.
                break
            }
        }
        // Saving and restoring keeps the translate from shifting anything drawn later on the same
        // canvas.
        c.save()
        c.translate(0f, offset)
        header.draw(c)
        c.restore()
    }
}
