/*
 * Spinner adapter listing every Currency in declaration order, each labelled by
 * Formatter.getCurrencyTitle in the shared spinner row with the icon hidden. Rows are inflated
 * once and reused through the ViewHolder kept in the view tag. The dropdown list draws the same
 * rows as the closed spinner.
 */
package im.actor.core.modules.finance.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.util.Formatter
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterItemSpinnerBinding

class CurrencyAdapter(context: Context) : ArrayAdapter<Currency>(
    context,
    R.layout.adapter_item_spinner,
    R.id.title,
    Currency.values()
) {
    override fun getView(position: Int, oldView: View?, parent: ViewGroup): View {
        val item = getItem(position)!!
        // Reuse relies on the view tag holding the ViewHolder set when the row was inflated, and a
        // view without it would fail the cast.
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
        return getView(position, convertView, parent)
    }

    inner class ViewHolder(val view: View) {
        private var adapterItemSpinnerBinding: AdapterItemSpinnerBinding =
            AdapterItemSpinnerBinding.bind(view)

        fun bind(model: Currency) {
            // The icon is hidden on every bind, so it stays hidden whatever the layout's default.
            adapterItemSpinnerBinding.icon.visibility = View.GONE
            adapterItemSpinnerBinding.title.text = Formatter.getCurrencyTitle(model)
        }
    }
}
