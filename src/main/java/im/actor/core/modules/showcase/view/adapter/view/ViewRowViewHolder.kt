package im.actor.core.modules.showcase.view.adapter.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.showcase.storage.RowModel

/**
 * A row of a showcase on screen (ViewRowAdapter, OldViewRowAdapter).
 */
abstract class ViewRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun bind(rowModel: RowModel) {
    }
}
