/*
 * Displays a paged list of vouchers as cards. PagingDataAdapter feeds ApiVoucherItem entries into
 * VoucherViewHolder.bind, which colors each card by status and fills in its title, number,
 * description and date. DiffCallback identifies a voucher by its reference and treats it as
 * unchanged only when all compared fields match. Clicking a card passes the voucher's reference
 * and false to the callback set through setOnItemClicked, which has to be assigned before any
 * click because it is lateinit.
 */
package im.actor.core.modules.wallet.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.api.ApiVoucherItem
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.sdk.R
import im.actor.sdk.databinding.WalletVouchersItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class WalletVouchersAdapter :
    PagingDataAdapter<ApiVoucherItem, WalletVouchersAdapter.VoucherViewHolder>(DiffCallback()) {

    /**
     * Takes a title string and a share flag; the card click fills the title with the voucher
     * reference and the share flag with false.
     */
    private lateinit var onItemClicked: (title: String, share: Boolean) -> Unit

    fun setOnItemClicked(value: (title: String, share: Boolean) -> Unit) {
        onItemClicked = value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherViewHolder =
            VoucherViewHolder(WalletVouchersItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
        // Null means the pager has not loaded this position yet, and the holder is then left as it
        // was.
        getItem(position)?.let { holder.bind(it) }
    }

    inner class VoucherViewHolder(private val itemBinding: WalletVouchersItemBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(voucher: ApiVoucherItem) {
            // statusType is matched against the enum constant names ACTIVE, PENDING and DONE.
            // ACTIVE gets the light background, while PENDING and DONE share the same grey. A
            // status matching none of them sets no color, so the card keeps the background left
            // from its previous bind.
            voucher.statusType.let { statusType ->
                when (statusType) {
                    WalletConstants.Companion.VoucherTypes.ACTIVE.name -> {
                        itemBinding.root.setCardBackgroundColor(
                                ContextCompat.getColor(
                                        itemBinding.root.context,
                                        R.color.material_background_light
                                )
                        )
                    }
                    WalletConstants.Companion.VoucherTypes.PENDING.name -> {
                        itemBinding.root.setCardBackgroundColor(
                                ContextCompat.getColor(
                                        itemBinding.root.context,
                                        R.color.grey_with_night_support
                                )
                        )
                    }
                    WalletConstants.Companion.VoucherTypes.DONE.name -> {
                        itemBinding.root.setCardBackgroundColor(
                                ContextCompat.getColor(
                                        itemBinding.root.context,
                                        R.color.grey_with_night_support
                                )
                        )
                    }
                }
            }

            // Bold fonts are applied on every bind, whatever the voucher.
            itemBinding.walletVoucherItemTitleTV.typeface = Fonts.bold()
            itemBinding.walletVoucherItemIdTV.typeface = Fonts.bold()
            itemBinding.walletVoucherItemDescTV.typeface = Fonts.bold()
            itemBinding.walletVoucherItemDateTimeTV.typeface = Fonts.bold()
            // Registered again on each bind so that a recycled card reports the voucher it
            // currently shows.
            itemBinding.root.setOnClickListener { onItemClicked(voucher.reference, false) }
            itemBinding.walletVoucherItemTitleTV.text = voucher.name
            // The reference is formatted by LayoutUtil and inserted into the wallet_voucher_number
            // string.
            itemBinding.walletVoucherItemIdTV.text = itemBinding.root.context.getString(
                    R.string.wallet_voucher_number,
                    LayoutUtil.formatNumber(voucher.reference)
            )

            // Hidden when blank (empty or whitespace-only) and shown again otherwise, since a
            // recycled card may still carry the hidden state from another voucher.
            if (voucher.description.isBlank()) {
                gone(itemBinding.walletVoucherItemDescTV)
            } else {
                itemBinding.walletVoucherItemDescTV.text = voucher.description
                visible(itemBinding.walletVoucherItemDescTV)
            }
            // createDate is widened to Long and formatted by the messenger's shared formatter.
            itemBinding.walletVoucherItemDateTimeTV.text =
                    ActorSDKMessenger.messenger().formatter.formatGenericDateAndTime(
                            voucher.createDate.toLong()
                    )
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<ApiVoucherItem>() {
        override fun areItemsTheSame(
            oldItem: ApiVoucherItem,
            newItem: ApiVoucherItem
        ): Boolean {
            // The reference is the identity key, the same value the click callback reports.
            return oldItem.reference == newItem.reference
        }

        override fun areContentsTheSame(
            oldItem: ApiVoucherItem,
            newItem: ApiVoucherItem
        ): Boolean {
            // Delegates to the private two-argument equals, not Any.equals; a false result makes
            // DiffUtil rebind the card.
            return equals(oldItem, newItem)
        }

        // Field-by-field content comparison
        private fun equals(n: ApiVoucherItem, o: ApiVoucherItem): Boolean {
            // The same instance short-circuits; otherwise every listed field must match, including
            // amounts and usage counts that the card does not display.
            if (n === o) return true
            return n.name == o.name &&
                    n.description == o.description &&
                    n.reference == o.reference &&
                    n.statusType == o.statusType &&
                    n.createDate == o.createDate && n.payOffSumAmount == o.payOffSumAmount &&
                    n.consumptionCount == o.consumptionCount &&
                    n.maximumUsage == o.maximumUsage &&
                    n.sumAmountTarget == o.sumAmountTarget
        }
    }
}
