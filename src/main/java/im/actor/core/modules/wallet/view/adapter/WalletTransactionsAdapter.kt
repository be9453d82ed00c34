/*
 * Displays a paged list of wallet transactions. PagingDataAdapter receives ApiWalletTransaction
 * pages, inflates one WalletTransactionsItemBinding per holder and fills it in
 * TransactionViewHolder.bind. COMPARATOR tells DiffUtil that two rows are the same transaction
 * when their ids match, and that a row is unchanged only when every compared field matches, so
 * only edited rows are rebound. A click on a row hands the whole transaction to the callback given
 * through setOnItemClicked, which has to be assigned before the first click because the field is
 * lateinit.
 */
package im.actor.core.modules.wallet.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.api.ApiWalletTransaction
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.sdk.R
import im.actor.sdk.databinding.WalletTransactionsItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class WalletTransactionsAdapter :
    PagingDataAdapter<ApiWalletTransaction, WalletTransactionsAdapter.TransactionViewHolder>(COMPARATOR) {

    /**
     * Read only inside click listeners, so it may be assigned after binding starts, but a click
     * while it is still unassigned throws UninitializedPropertyAccessException.
     */
    private lateinit var onItemClicked: (ApiWalletTransaction) -> Unit

    fun setOnItemClicked(value: (ApiWalletTransaction) -> Unit) {
        onItemClicked = value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder =
            TransactionViewHolder(WalletTransactionsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        // getItem returns null for a position the pager has not loaded yet; such a holder is left
        // unbound and keeps whatever it showed before.
        getItem(position)?.let { holder.bind(it) }
    }

    inner class TransactionViewHolder(private val binding: WalletTransactionsItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
        fun bind(transaction: ApiWalletTransaction) {

            // The listener is replaced on every bind, so a recycled view reports the transaction
            // it shows now rather than the one it showed before.
            binding.root.setOnClickListener {
                onItemClicked(transaction)
            }
            // Strictly positive amounts are green and everything else is red, zero included; for
            // example, an amount of 0 takes the else branch and shows red. Both branches set both
            // views because a recycled holder keeps its last color.
            if (transaction.amount > 0) {
                binding.walletTransactionItemAmountTV.setTextColor(
                        ContextCompat.getColor(
                                binding.root.context,
                                R.color.material_primary_green
                        )
                )
                binding.walletTransactionItemCurrencyTV.setTextColor(
                        ContextCompat.getColor(
                                binding.root.context,
                                R.color.material_primary_green
                        )
                )
            } else {
                binding.walletTransactionItemAmountTV.setTextColor(
                        ContextCompat.getColor(
                                binding.root.context,
                                R.color.material_primary_red
                        )
                )
                binding.walletTransactionItemCurrencyTV.setTextColor(
                        ContextCompat.getColor(
                                binding.root.context,
                                R.color.material_primary_red
                        )
                )
            }
            // The amount is converted to Long, formatted by LayoutUtil, and then passed through
            // the form module's Formatter.getSeparatedString.
            binding.walletTransactionItemAmountTV.text = Formatter.getSeparatedString(
                    LayoutUtil.formatNumber(transaction.amount.toLong()),
                    true
            )
            // Fully qualified because the imported Formatter is the form module's; here the
            // finance module's Formatter turns the Currency looked up from currencyCode into its
            // display title.
            binding.walletTransactionItemCurrencyTV.text =
                    im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(
                            Currency.valueOf(
                                    transaction.currencyCode
                            )
                    )

            binding.walletTransactionItemIdTV.text = binding.root.context.getString(
                    R.string.wallet_transaction_number,
                    LayoutUtil.formatNumber(transaction.reference)
            )

            // Blank covers both empty and whitespace-only text. The view is hidden rather than
            // emptied, and the other branch makes it visible again because the holder may have
            // hidden it for an earlier item.
            if (transaction.desc.isBlank()) {
                gone(binding.walletTransactionItemDescTV)
            } else {
                binding.walletTransactionItemDescTV.text = transaction.desc
                visible(binding.walletTransactionItemDescTV)
            }

            // date is widened to Long and rendered by the messenger's shared formatter.
            binding.walletTransactionItemDateTimeTV.text =
                    ActorSDKMessenger.messenger().formatter.formatGenericDateAndTime(
                            transaction.date.toLong()
                    )
            binding.walletTransactionItemTypeTV.text =
                    WalletConstants.getTransactionTypeDescription(
                            transaction.typeCode,
                            binding.root.context
                    )
            // The codes DON and CNL hide the state label; any other code is shown as-is inside
            // parentheses, so a code ABC renders as (ABC). Visibility is set in both branches for
            // the same recycling reason as the description.
            when (transaction.stateCode) {
                "DON", "CNL" -> {
                    gone(binding.walletTransactionItemStateTV)
                    transaction.entryDate.toLong()
                    transaction.postDate.toLong()
                }
                else -> {
                    visible(binding.walletTransactionItemStateTV)
                    binding.walletTransactionItemStateTV.text = "(${transaction.stateCode})"
                    transaction.entryDate.toLong()
                    transaction.postDate.toLong()
                }
            }
        }
    }

    companion object {
        private val COMPARATOR = object : DiffUtil.ItemCallback<ApiWalletTransaction>() {
            // Identity is the id alone, so an edited transaction that keeps its id is animated as
            // a change rather than as a remove plus an insert.
            override fun areItemsTheSame(
                oldItem: ApiWalletTransaction,
                newItem: ApiWalletTransaction
            ): Boolean =
                    oldItem.id == newItem.id

            // Calls the two-argument equals below, not Any.equals; returning false makes DiffUtil
            // rebind that row.
            override fun areContentsTheSame(
                oldItem: ApiWalletTransaction,
                newItem: ApiWalletTransaction
            ): Boolean =
                    equals(oldItem, newItem)

            // Field-by-field content comparison
            fun equals(n: ApiWalletTransaction, o: ApiWalletTransaction): Boolean {
                // The same instance short-circuits; otherwise every listed field must be equal.
                if (n === o) return true
                return n.id == o.id && n.date == o.date && n.amount == o.amount &&
                        n.balance == o.balance &&
                        n.accountNumber == o.accountNumber &&
                        n.currencyCode == o.currencyCode &&
                        n.desc == o.desc &&
                        n.reference == o.reference &&
                        n.typeCode == o.typeCode &&
                        n.stateCode == o.stateCode && n.entryDate == o.entryDate &&
                        n.postDate == o.postDate
            }
        }
    }
}
