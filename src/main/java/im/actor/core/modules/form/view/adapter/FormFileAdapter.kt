/*
 * Wraps each FormFileView in a FrameLayout with a cross laid over its top end corner. On bind it
 * chooses the view's setter by the element type and by whether the item is a DocumentContent or a
 * local path. The list is held by reference and never changed here. After onRemove, the owner must
 * update items and notify the adapter for the row to go away.
 */
package im.actor.core.modules.form.view.adapter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.modules.form.view.FormFileView
import im.actor.sdk.R
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The files of a file element (type 13 documents, 14 photos, 17 videos): each item is a sent
 * file (DocumentContent) or a picked local path (String). When enabled, each shows a cross that
 * hands the item to onRemove.
 */
class FormFileAdapter(
    private val items: ArrayList<Any>,
    private val type: Int,
    private val isEnable: Boolean = false,
    private val onRemove: ((Any) -> Unit)? = null
) : RecyclerView.Adapter<FormFileAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root = FrameLayout(parent.context)
        val fileView = FormFileView(parent.context)
        root.addView(fileView)
        val remove = AppCompatImageView(parent.context)
        remove.setImageResource(R.drawable.ic_close)
        // END gravity puts the cross in the top corner on the reading-end side, so it also follows
        // right-to-left layouts.
        root.addView(remove, FrameLayout.LayoutParams(Screen.dp(20f), Screen.dp(20f), Gravity.TOP or Gravity.END))
        return ViewHolder(root, fileView, remove)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        when (type) {
            // Any item that is not a DocumentContent is cast to String; an item of another class
            // would throw ClassCastException.
            14 -> if (item is DocumentContent) holder.fileView.setPhoto(item) else holder.fileView.setPhoto(item as String)
            17 -> if (item is DocumentContent) {
                // A duration is passed only when the document is a VideoContent; other documents
                // and local paths get 0.
                holder.fileView.setVideo(item, (item as? VideoContent)?.duration ?: 0)
            } else {
                holder.fileView.setVideo(item as String, 0)
            }
            else -> if (item is DocumentContent) holder.fileView.setFile(item, 0) else holder.fileView.setFile(item as String, 0)
        }
        // Both flags are needed for the cross to show. Otherwise it is hidden, so a recycled
        // holder never keeps a cross from an earlier bind.
        if (isEnable && onRemove != null) {
            holder.remove.visible()
            // The listener captures the item bound now, so onRemove gets the object itself rather
            // than a position.
            holder.remove.setOnClickListener { onRemove.invoke(item) }
        } else {
            holder.remove.gone()
        }
    }

    class ViewHolder(root: FrameLayout, val fileView: FormFileView, val remove: AppCompatImageView) :
        RecyclerView.ViewHolder(root)
}
