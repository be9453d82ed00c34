/*
 * Gives the list a horizontal LinearLayoutManager and sideways dragging once it has been inflated
 * from layout XML.
 */
package im.actor.sdk.view.dragablerecyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.woxthebox.draglistview.DragListView

/**
 * A DragListView laid out as one row, its items dragged sideways.
 */
class HorizontalDragListView : DragListView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // onFinishInflate runs only after inflation, so a list built with a constructor in code
        // gets neither setting here.
        setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        setCanDragHorizontally(true)
    }
}
