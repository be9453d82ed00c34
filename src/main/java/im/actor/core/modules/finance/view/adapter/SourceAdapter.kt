/*
 * Lists money sources with their balances for selection. Assigning sources replaces the whole list
 * and redraws every row. Each row shows the source title and a description built from its type
 * title and its balance, formatted in the single currency given to the adapter. Tapping a row
 * passes that row's model to onItemClicked.
 */
package im.actor.core.modules.finance.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.storage.SourceWithBalanceModel
import im.actor.core.modules.finance.util.Formatter
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterItemListBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone

class SourceAdapter(
    private val currency: Currency,
    private val onItemClicked: (SourceWithBalanceModel) -> Unit
) : RecyclerView.Adapter<SourceAdapter.ViewHolder>() {

    /**
     * A new list triggers a full redraw through notifyDataSetChanged, with no per-item diffing.
     */
    var sources: List<SourceWithBalanceModel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun getItem(position: Int) = sources[position]

    override fun getItemCount(): Int = sources.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(AdapterItemListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    inner class ViewHolder constructor(
        private val binding: AdapterItemListBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        // Font and icon visibility are set once per holder, since they are the same for every
        // bound source.
        init {
            binding.title.typeface = Fonts.regular()
            binding.icon.gone()
        }

        fun bind(model: SourceWithBalanceModel) {
            itemView.apply {
                setOnClickListener { onItemClicked(model) }
            }

            binding.title.text = model.title
            // The description is built as the type title, " (", the cash label, ": ", the
            // formatted balance, then ")".
            binding.description.text =
                Formatter.getSourceTypeTitle(model.type) + " (" + itemView.context.getString(R.string.finance_cash) + ": " + Formatter.amount(model.balance, currency, true) + ")"
        }
    }
}
