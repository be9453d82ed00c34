package im.actor.sdk.view.dragablerecyclerview

import android.view.View
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.sdk.controllers.dialogs.filter.FilterVM

/**
 * The adapter of a HorizontalDragListView: the filter chips, each dragged by a long press. It
 * listens to the drags of its list itself.
 */
abstract class HorizontalDragItemAdapter :
    DragItemAdapter<FilterVM, HorizontalDragItemAdapter.ViewHolder>(),
    DragListView.DragListListener,
    DragListView.DragListCallback {

    override fun getUniqueItemId(position: Int): Long {
        return itemList[position].id
    }

    override fun onItemDragStarted(position: Int) {
    }

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {
    }

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
    }

    override fun canDragItemAtPosition(dragPosition: Int): Boolean {
        return true
    }

    override fun canDropItemAtPosition(dropPosition: Int): Boolean {
        return true
    }

    /**
     * A row whose grab view is the row itself; clicks are passed to onClick.
     */
    open class ViewHolder(itemView: View, private val onClick: (ViewHolder) -> Unit) :
        DragItemAdapter.ViewHolder(itemView, itemView.id, true) {

        override fun onItemClicked(view: View) {
            onClick(this)
        }
    }
}
