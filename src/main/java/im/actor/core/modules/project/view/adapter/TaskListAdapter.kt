/*
 * Shows task lists as draggable rows that are built in code: a horizontal strip with a drag-handle
 * icon and a one-line title, above a divider. Each holder keeps the TaskListModel it was last
 * bound to; pending models are dimmed and disabled, and a click passes the bound model to onClick.
 * Drag ids come from each model's randomId.
 */
package im.actor.core.modules.project.view.adapter

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.view.DividerView

class TaskListAdapter(context: Context, val onClick: ((TaskListModel) -> Unit)) :
    DragItemAdapter<TaskListModel, TaskListAdapter.ViewHolder>() {
    /**
     * Resolved once in init from the constructor context's theme and shared by every row.
     */
    private val backgroundResource: Int

    init {
        this.itemList = ArrayList()

        //Prepare selector
        val styledAttributes =
            context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
        backgroundResource = styledAttributes.getResourceId(0, 0)
        styledAttributes.recycle()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val container = LinearLayout(parent.context)
        container.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        container.orientation = LinearLayout.VERTICAL
        container.setBackgroundResource(backgroundResource)
        // The ViewHolder names mainContainer as its drag handle, so this outer row view, not only
        // the dragHandle image, acts as the handle.
        container.id = R.id.mainContainer

        val mainContainer = LinearLayout(parent.context)
        mainContainer.orientation = LinearLayout.HORIZONTAL
        mainContainer.setPadding(Screen.dp(12F), 0, Screen.dp(12F), 0)

        val dragDropView = AppCompatImageView(parent.context).apply {
            setPadding(Screen.dp(4F), 0, Screen.dp(4F), 0)
            setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_drag_handle_hor
                )
            )
            id = R.id.dragHandle
        }
        mainContainer.addView(
            dragDropView, LinearLayout.LayoutParams(
                Screen.dp(32F),
                Screen.dp(32F)
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
        )

        val text = AppCompatTextView(parent.context).apply {
            setPadding(0, Screen.dp(16F), 0, Screen.dp(16F))
            id = R.id.textView
            typeface = Fonts.regular()
            textDirection = View.TEXT_DIRECTION_LOCALE
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
        }
        // Zero width with weight 1 lets the title take all the space left after the handle, and
        // longer titles are cut with an ellipsis on one line.
        mainContainer.addView(
            text, LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 1F
                gravity = Gravity.CENTER_VERTICAL
                marginStart = Screen.dp(16F)
            }
        )

        container.addView(
            mainContainer,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        // The divider sits below the content strip inside the vertical container, so every row
        // ends with a separator.
        val borderView = DividerView(parent.context)
        container.addView(
            borderView, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        return ViewHolder(container)
    }

    override fun getItemCount(): Int {
        return this.itemList.size
    }

    override fun getUniqueItemId(position: Int): Long {
        val item = getItem(position)
        // randomId serves as the stable drag id, and the position must be below itemList.size, or
        // getItem returns null and this throws.
        return item!!.randomId
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = getItem(position)
        holder.bind(item!!)
    }

    fun getItem(position: Int): TaskListModel? {
        // Positions at or past the end give null instead of an index error.
        return if (position < itemList.size) this.itemList[position] else null
    }

    inner class ViewHolder(view: View) :
        DragItemAdapter.ViewHolder(view, R.id.mainContainer, true) {
        /**
         * Kept so a click reports the model this holder currently shows.
         */
        private var model: TaskListModel? = null

        fun bind(model: TaskListModel) {
            this.model = model
            itemView.findViewById<TextView>(R.id.textView)!!.text = model.title

            // Pending models appear at half opacity and are disabled, and binding a normal model
            // restores both, because holders are recycled.
            if (model.isPending) {
                itemView.alpha = 0.5f
                itemView.isEnabled = false
            } else {
                itemView.alpha = 1f
                itemView.isEnabled = true
            }
        }

        override fun onItemClicked(view: View?) {
            // The library's click handling runs first, then the bound model, if any, is passed to
            // onClick.
            super.onItemClicked(view)

            model?.let { onClick(it) }
        }
    }
}
