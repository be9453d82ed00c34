/*
 * Holds a reorderable list of voucher amounts for DragItemAdapter, showing each amount in the
 * currency named by currencyCode. Callers replace the whole list through submitList. They must
 * also register a handler with setRemoveClick before any close icon is tapped, because
 * onRemoveClick is lateinit and reading it unset throws. Each row formats its amount with a
 * currency title, and its close icon hands the amount back to that handler.
 */
package im.actor.core.modules.wallet.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.util.Formatter
import im.actor.sdk.R
import im.actor.sdk.databinding.SelectPriceVoucherItemRcyBinding
import im.actor.sdk.util.LayoutUtil

class SelectivePriceVoucherAdapter(private val currencyCode: String) : DragItemAdapter<Long, SelectivePriceVoucherAdapter.ViewHolder>() {

    init {
        // Starts with an empty list so getItemCount is 0 until submitList is called.
        itemList = ArrayList<Long>()
    }

    private lateinit var onRemoveClick: (item: Long) -> Unit

    fun setRemoveClick(clickListener: (item: Long) -> Unit) {
        onRemoveClick = clickListener
    }

    /**
     * Copies the values into the adapter's own list and redraws every row without any diffing.
     */
    fun submitList(value: List<Long>) = run {
        itemList.clear()
        itemList.addAll(value)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SelectPriceVoucherItemRcyBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }


    /**
     * Long.hashCode folds the value to 32 bits, so 5000 gives id 5000. Two equal amounts share an
     * id.
     */
    override fun getUniqueItemId(position: Int): Long {
        return itemList[position].hashCode().toLong()
    }


    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The superclass bind runs before the row's own text and click handler are set.
        super.onBindViewHolder(holder, position)
        val item = itemList[position]
        holder.bind(item)
    }

    inner class ViewHolder(private val binding: SelectPriceVoucherItemRcyBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.selectPriceVoucherItemRoot, true) {
        fun bind(item: Long) {
            val currencyTitle = Formatter.getCurrencyTitle(Currency.valueOf(currencyCode))
            // The amount is shown without any conversion, run through LayoutUtil.formatNumber and
            // then the form Formatter's getSeparatedString.
            binding.selectPriceVoucherAmountTV.text = itemView.context.getString(R.string.wallet_voucher_price_with_currency, im.actor.core.modules.form.util.Formatter.getSeparatedString(LayoutUtil.formatNumber(item.toString()),false), currencyTitle)
            binding.selectPriceVoucherCloseIV.setOnClickListener { onRemoveClick(item) }

        }
    }
}
