/*
 * Shows one selectable row per ManagementFilter constant and keeps track of which one is chosen. A
 * row's adapter position and the constant's ordinal are used as the same index, so the enum's
 * declaration order sets both the display order and which row counts as selected. A click stores
 * the tapped constant in currentFilter, reports it through onItemClicked and then rebinds every
 * row. Each bind compares currentFilter's ordinal with the row position, styling the match with
 * the primary colour and a medium font, and the rest grey and light.
 */
package im.actor.core.modules.shop.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopFilterItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil

class ManagementFilterAdapter(
    private val onItemClicked: (ManagementFilter) -> Unit
) :
    RecyclerView.Adapter<ManagementFilterAdapter.VH>() {

    /**
     * Starts as ALL, so the first row is highlighted before any click.
     */
    private var currentFilter: ManagementFilter = ManagementFilter.ALL

    inner class VH(private val binding: ShopFilterItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // Position is used directly as the ordinal: tapping the third row (position 2)
                // yields TOP_10_SELLING.
                val menuFilter = ManagementFilter.values()[bindingAdapterPosition]
                currentFilter = menuFilter
                onItemClicked(menuFilter)
                // A full refresh is needed because the row selected before the click must also be
                // restyled back to grey.
                notifyDataSetChanged()
            }
        }

        fun bind(title: Int) {
            binding.shopFilterItemTitle.text =
                LayoutUtil.formatNumber(binding.root.resources.getString(title))
            // For example, with currentFilter = QTY_BELOW_10 (ordinal 1), only the row at position
            // 1 takes the selected style.
            val isSelected = currentFilter.ordinal == bindingAdapterPosition
            if (isSelected) {
                binding.shopFilterItemTitle.setTextColor(
                    ActorStyle.getTextPrimaryColor(
                        itemView.context
                    )
                )
                binding.shopFilterItemTitle.typeface = Fonts.medium()

            } else {
                binding.shopFilterItemTitle.setTextColor(
                    ContextCompat.getColor(
                        binding.shopFilterItemTitle.context, R.color.grey_border
                    )
                )
                binding.shopFilterItemTitle.typeface = Fonts.light()

            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(ShopFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return ManagementFilter.values().size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The when covers every constant, so adding a constant also needs a title string here.
        val res = when (ManagementFilter.values()[position]) {
            ManagementFilter.ALL -> R.string.shop_filter_all
            ManagementFilter.QTY_BELOW_10 -> R.string.shop_filter_qty_below_10
            ManagementFilter.TOP_10_SELLING -> R.string.shop_filter_top_10_selling
        }
        holder.bind(res)
    }

    enum class ManagementFilter {
        ALL,
        QTY_BELOW_10,
        TOP_10_SELLING
    }
}
