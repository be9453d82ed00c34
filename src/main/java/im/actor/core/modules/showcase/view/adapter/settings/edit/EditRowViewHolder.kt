package im.actor.core.modules.showcase.view.adapter.settings.edit

import android.view.View
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.sdk.R

/**
 * A row of the showcase editor's drag list, dragged by a long press anywhere on it.
 */
abstract class EditRowViewHolder(itemView: View) : DragItemAdapter.ViewHolder(itemView, R.id.showcaseEditRowRoot, true)
