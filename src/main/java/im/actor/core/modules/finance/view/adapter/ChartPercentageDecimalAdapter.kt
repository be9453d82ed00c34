/*
 * Spinner adapter offering the choices 0, 1 and 2, each shown as a string resource label in the
 * shared spinner row layout with its icon hidden. getView inflates a row once and keeps its
 * ViewHolder in the view tag for reuse. The dropdown list draws the same rows as the closed
 * spinner.
 */
package im.actor.core.modules.finance.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterItemSpinnerBinding

class ChartPercentageDecimalAdapter(context: Context) : ArrayAdapter<Int>(
    context,
    R.layout.adapter_item_spinner,
    R.id.title,
    listOf(0, 1, 2)
) {
    override fun getView(position: Int, oldView: View?, parent: ViewGroup): View {
        val item = getItem(position)!!
        // A recycled view is assumed to carry the ViewHolder that the inflate branch below stored
        // in its tag.
        val (view, viewHolder: ViewHolder) = if (oldView != null) {
            val viewHolder = oldView.tag as ViewHolder
            Pair(oldView, viewHolder)
        } else {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_item_spinner, parent, false)
            val viewHolder = ViewHolder(view)
            view.tag = viewHolder
            Pair(view, viewHolder)
        }

        viewHolder.bind(item)

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Dropdown entries match the selected item because both are drawn by getView.
        return getView(position, convertView, parent)
    }

    inner class ViewHolder(val view: View) {
        private var adapterItemSpinnerBinding: AdapterItemSpinnerBinding =
            AdapterItemSpinnerBinding.bind(view)

        fun bind(model: Int) {
            adapterItemSpinnerBinding.icon.visibility = View.GONE
            // Values map to labels by number: position 1 holds 1 and shows
            // finance_percentage_deciaml_1. Every value other than 0 or 1 falls to the last label.
            adapterItemSpinnerBinding.title.setText(when(model) {
                0 -> R.string.finance_percentage_deciaml_0
                1 -> R.string.finance_percentage_deciaml_1
                else -> R.string.finance_percentage_deciaml_2
            })
        }
    }
}
