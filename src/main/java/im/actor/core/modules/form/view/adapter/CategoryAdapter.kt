/*
 * Shows categories as drag-sortable rows built in code, with no layout file. Each row is a
 * vertical container holding a horizontal bar (drag icon plus a one-line title) with a divider
 * beneath it; the whole container is the drag handle, and a long press starts the drag. bind fades
 * and disables pending categories, and a tap on a row passes its bound CategoryModel to onClick.
 * Item ids come from each model's randomId.
 */
package im.actor.core.modules.form.view.adapter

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

import im.actor.core.modules.form.storage.CategoryModel
import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.view.DividerView

class CategoryAdapter(
    context: Context,
    val onClick: (CategoryModel) -> Unit
) : DragItemAdapter<CategoryModel, CategoryAdapter.ViewHolder>() {
    /**
     * Resolves the theme's selectableItemBackground to a resource id once per adapter and recycles
     * the TypedArray after the read; if the theme lacks the attribute the id is 0, which leaves
     * rows with no background.
     */
    private val backgroundResource: Int = context.obtainStyledAttributes(
        intArrayOf(R.attr.selectableItemBackground)
    ).let {
        it.getResourceId(0, 0).also { _ ->
            it.recycle()
        }
    }

    init {
        itemList = ArrayList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mainContainer = LinearLayout(parent.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(backgroundResource)
            // This is the id the ViewHolder gets as its drag handle, so a long press anywhere on
            // the row starts a drag, not only on the icon.
            id = R.id.mainContainer
        }
        val container = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(
                Screen.dp(12f),
                0,
                Screen.dp(12f),
                0
            )
        }
        // Drag handle
        val dragHandler = AppCompatImageView(parent.context).apply {
            setPadding(
                Screen.dp(4f),
                0,
                Screen.dp(4f),
                0
            )
            setImageDrawable(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_drag_handle_hor
                )
            )
            id = R.id.dragHandle
        }
        // The icon is a fixed 32dp square, centred vertically against the taller title.
        container.addView(
            dragHandler, LinearLayout.LayoutParams(
                Screen.dp(32f),
                Screen.dp(32f)
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            })
        // Title
        val title = AppCompatTextView(parent.context).apply {
            setPadding(
                0,
                Screen.dp(16f),
                0,
                Screen.dp(16f)
            )
            id = R.id.textView
            typeface = Fonts.regular()
            textDirection = View.TEXT_DIRECTION_LOCALE
            ellipsize = TextUtils.TruncateAt.END
            maxLines = 1
        }
        // Zero width with weight 1 lets the title fill whatever width the icon leaves, and the end
        // ellipsis set above cuts overflow to one line.
        container.addView(
            title,
            LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 1f
                gravity = Gravity.CENTER_VERTICAL
                marginStart = Screen.dp(16f)
            }
        )
        mainContainer.addView(
            container,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        )
        mainContainer.addView(
            DividerView(parent.context), LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )
        return ViewHolder(mainContainer)
    }

    override fun getItemCount(): Int {
        return itemList.size;
    }

    override fun getUniqueItemId(position: Int): Long {
        // Uses randomId as the stable id; the !! throws NullPointerException when position is past
        // the end, because getItem then returns null.
        return getItem(position)?.randomId!!
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = getItem(position)!!
        holder.bind(item)
    }

    fun getItem(position: Int): CategoryModel? {
        // Returns null for any position at or past the end, for example position 3 in a list of 3.
        return if (position < mItemList.size) mItemList[position]
        else null
    }

    inner class ViewHolder(view: View) : DragItemAdapter.ViewHolder(
        view, R.id.mainContainer, true
    ) {
        private var model: CategoryModel? = null
        fun bind(model: CategoryModel) {
            this.model = model
            itemView.findViewById<TextView>(R.id.textView)!!.text = model.title
            // Pending items are shown at half opacity and disabled; both branches set both values
            // because holders are reused for other items.
            if (model.isPending) {
                itemView.alpha = 0.5f
                itemView.setEnabled(false)
            } else {
                itemView.alpha = 1f
                itemView.setEnabled(true)
            }
        }

        override fun onItemClicked(view: View?) {
            super.onItemClicked(view)
            // model is null only if the holder is clicked before its first bind.
            if (model != null)
                onClick(model!!)
        }
    }
}
