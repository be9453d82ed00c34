package im.actor.core.modules.finance.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.storage.RichTransactionModel
import im.actor.core.modules.finance.util.Formatter
import im.actor.core.modules.finance.view.adapter.ActivityItemTagAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.FinanceActivityItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * One transaction row of a finance list: sender, amount in the group's currency (coloured and
 * arrowed by type), title, date, category, source, tags, and the pending mark until the server
 * has it.
 */
class ActivityItem(context: Context) : FrameLayout(context) {

    private val binding = FinanceActivityItemBinding.inflate(LayoutInflater.from(context), this, true)
    private val tagAdapter = ActivityItemTagAdapter()

    init {
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.avatar.init(Screen.dp(40f), 18f)
        binding.amount.typeface = Fonts.medium()
        binding.title.typeface = Fonts.regular()
        binding.arrow.setImageResource(R.drawable.ic_finance_arrow)
        binding.financeTransPendingIV.setImageResource(R.drawable.ic_finance_pending)
        binding.tagContainer.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.tagContainer.adapter = tagAdapter
        // No unread count is kept for a transaction's comments, so the badge stays hidden.
        binding.badgeCount.gone()
    }

    /**
     * Shows rich, a transaction of peer, with amounts in currency.
     */
    fun bind(peer: Peer, rich: RichTransactionModel, currency: Currency) {
        val transaction = rich.transaction
        val color = Formatter.getTransactionColor(transaction.type)

        binding.amount.text = Formatter.amount(transaction.amount, currency, true)
        binding.amount.setTextColor(color)
        // The arrow points down for money in and up for money out.
        binding.arrow.rotation = if (transaction.type == TransactionContent.Type.IN) 0f else 180f
        binding.arrow.setColorFilter(color)

        // An untitled transaction shows its type instead.
        binding.title.text = transaction.title ?: Formatter.getTransactionTypeTitle(transaction.type)
        binding.date.text = ActorSDKMessenger.messenger().formatter.formatDateFull(transaction.transactionDate)

        val sender = ActorSDKMessenger.users().getOrNull(transaction.senderUserId.toLong())
        if (sender != null) {
            binding.avatar.bind(sender)
            binding.avatar.visible()
        } else {
            binding.avatar.gone()
        }

        val category = rich.categoryModel
        if (category != null) {
            binding.category.text = category.title
            binding.category.visible()
        } else {
            binding.category.gone()
        }

        val source = rich.sourceModel
        if (source != null) {
            binding.source.text = source.title ?: Formatter.getSourceTypeTitle(source.type)
            binding.source.visible()
        } else {
            binding.source.gone()
        }

        tagAdapter.items = rich.tagModels
        if (rich.tagModels.isEmpty()) binding.tagContainer.gone() else binding.tagContainer.visible()

        if (transaction.pending) binding.financeTransPendingIV.visible() else binding.financeTransPendingIV.gone()
    }
}
