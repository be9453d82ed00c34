/*
 * Shows the chosen filter values as removable rows followed by one trailing plus row that calls
 * openEdit. The items list drives everything: getItemCount adds one slot for the plus row when the
 * list is non-empty, and getItemViewType and getItem both treat the last position as that row.
 * onBindViewHolder picks the holder type by whether getItem returned null. Tapping a row's remove
 * icon goes through onRemoveItem, which reports a precise change, while assigning items rebinds
 * every row.
 */
package im.actor.core.modules.finance.view.adapter

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.utils.deepEqualToIgnoreOrder
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterFinanceFilterItemBinding
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getColorCompat

class FinanceFilterAdapter<T>(private val openEdit: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Setting skips the full rebind when the new list holds the same elements in any order.
     * Otherwise the passed list itself becomes the backing list, so later removals also change the
     * caller's list.
     */
    var items = arrayListOf<T>()
        set(value) {
            if (!deepEqualToIgnoreOrder(field, value)) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * Example: with one filter the list showed two rows, the filter at 0 and the plus row at 1.
     * After removal getItemCount returns 0, so both rows are reported gone. With more filters only
     * the tapped row goes, and the plus row shifts up by one.
     */
    private fun onRemoveItem(position: Int) {
        items.removeAt(position)
        // The last filter takes the plus row with it.
        if (items.isEmpty()) notifyItemRangeRemoved(0, 2) else notifyItemRemoved(position)
    }

    /**
     * A null result marks the plus position. Example: with 3 items itemCount is 4, so position 3
     * yields null and positions 0 to 2 yield filters.
     */
    private fun getItem(position: Int) = if (position == itemCount - 1)
        null
    else
        items[position]

    /**
     * An empty list shows nothing, not even the plus row. Otherwise one extra slot follows the
     * filters, so 2 filters give 3 rows.
     */
    override fun getItemCount() = if (items.isEmpty()) 0 else items.size + 1

    // 1: trailing plus item, 2: filter item
    override fun getItemViewType(position: Int) =
        if (position == itemCount - 1)
            1
        else
            2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            // The plus holder builds its view in code, so no layout is inflated for it.
            1 -> return PlusViewHolder(parent.context)
            2 -> {
                // The view is inflated without a parent, and RecyclerView attaches the root view
                // itself.
                val binding = AdapterFinanceFilterItemBinding.inflate(LayoutInflater.from(parent.context), null, false)
                return ViewHolder(binding)
            }
            else -> throw Exception("Illegal Object")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Both casts hold because the view type and the null check are keyed on the same last
        // position.
        if (item == null)
            (holder as FinanceFilterAdapter<T>.PlusViewHolder).bind()
        else
            (holder as FinanceFilterAdapter<T>.ViewHolder).bind(item)
    }

    inner class ViewHolder(private val binding: AdapterFinanceFilterItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The background is tinted once per holder, not on every bind.
            binding.adapterFinanceFilterItemContainerLL.background = ActorStyle.tintDrawableColorRes(
                R.drawable.rounded_32dp_bg, R.color.material_item_background, binding.root.context)
        }

        fun bind(item: T) {
            binding.adapterFinanceFilterItemRemoveIV.setOnClickListener {
                // A row already removed (a second tap, or one still animating out) has no position.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) onRemoveItem(bindingAdapterPosition)
            }
            // The title is the item's toString text.
            binding.adapterFinanceFilterItemTitleTV.text = "$item"
        }
    }

    inner class PlusViewHolder(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {

        init {
            val imageView = AppCompatImageView(context).apply {
                background = AppCompatResources.getDrawable(context, R.drawable.circle_grey)
                setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_plus))
                setColorFilter(context.getColorCompat(R.color.material_primary))
                setPadding(Screen.dp(4F), Screen.dp(4F), Screen.dp(4F), Screen.dp(4F))
            }

            // The icon is a 32dp square, vertically centred in the row.
            val layoutParams = LinearLayout.LayoutParams(Screen.dp(32F), Screen.dp(32F)).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            (itemView.rootView as LinearLayout).addView(imageView, layoutParams)
        }

        fun bind() {
            // The listener is set on each bind and calls the openEdit callback given to the
            // adapter.
            itemView.setOnClickListener {
                openEdit()
            }
        }
    }
}
