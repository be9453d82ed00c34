/*
 * Lists selectable values as checkboxes and records the selection directly in the caller-supplied
 * checkedItems list, so the caller reads the result from its own list. setItems replaces the list
 * only when its contents differ ignoring order, then rebinds every row. Each bind sets a checkbox
 * from membership in checkedItems and installs a callback that toggles that membership.
 */
package im.actor.core.modules.finance.view.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.utils.deepEqualToIgnoreOrder
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

class FinanceFilterSelectableItemAdapter<T>(val checkedItems: ArrayList<T>) :
    RecyclerView.Adapter<FinanceFilterSelectableItemAdapter.ViewHolder<T>>() {

    private var items: List<T> = listOf()

    fun getItems(): List<T> = items

    fun setItems(value: List<T>) {
        // Example: setting [B, A] while [A, B] is shown changes nothing, so the old order stays on
        // screen.
        if (!deepEqualToIgnoreOrder(items, value)) {
            items = value
            notifyDataSetChanged()
        }
    }

    private fun getItem(position: Int) = items[position]

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T> = ViewHolder(parent.context)

    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) {
        getItem(position).let {
            // The toggle matches by equals: a present item is removed and an absent one is added.
            // remove drops only the first equal entry.
            holder.bind(it, checkedItems.contains(it)) { model ->
                if (checkedItems.contains(model)) {
                    checkedItems.remove(model)
                } else {
                    checkedItems.add(model)
                }
            }
        }
    }

    /**
     * This is a nested class, not an inner one, so its own type parameter G stands apart from the
     * adapter's T.
     */
    class ViewHolder<G>(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {

        init {
            (itemView as LinearLayout).apply {
                setPadding(Screen.dp(16F), Screen.dp(8F), Screen.dp(16F), Screen.dp(8F))
                setBackgroundResource(LayoutUtil.getSelectableItemBackground(context))
                val checkboxView = AppCompatCheckBox(context).apply {
                    typeface = Fonts.regular()
                }
                // The checkbox is the only child, which bind reads back with getChildAt(0).
                addView(checkboxView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            }
        }

        fun bind(item: G, isChecked: Boolean, onCheckedChanged: (G) -> Unit) {
            (itemView as LinearLayout).getChildAt(0).let {
                (it as AppCompatCheckBox).apply {
                    text = "$item"
                    // Clearing the listener first stops a recycled holder's old listener from
                    // firing on the next line and toggling the previous item in checkedItems.
                    setOnCheckedChangeListener(null)
                    this.isChecked = isChecked
                    // The new checked state is ignored. Each tap flips both the checkbox and list
                    // membership, which keeps the two in step.
                    setOnCheckedChangeListener { buttonView, isChecked ->
                        onCheckedChanged(item)
                    }
                }
            }
        }
    }
}
