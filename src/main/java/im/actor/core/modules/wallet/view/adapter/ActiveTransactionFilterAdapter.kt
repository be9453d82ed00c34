/*
 * Displays the active wallet transaction filters as a RecyclerView list and reports taps on them
 * through one click callback. getItemViewType sorts each FilterTypeTransaction into a code-built
 * clear-all view, a code-built edit icon, or an inflated removable row. onCreateViewHolder builds
 * the matching holder, and onBindViewHolder routes by holder class. Lists arrive through
 * ListAdapter's submitList and are diffed by DiffCallback using plain equality. The same callback
 * fires for the remove icon, the edit icon and the clear-all text, so the caller tells these apart
 * by the item's subtype.
 */
package im.actor.core.modules.wallet.view.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.wallet.view.viewmodel.FilterTypeTransaction
import im.actor.core.modules.wallet.view.viewmodel.TransactionType
import im.actor.sdk.R
import im.actor.sdk.databinding.ActiveVoucherFilterItemRcyBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getColorCompat

/**
 * clickListener is shared by all three holder kinds and always receives the bound item itself,
 * never a position.
 */
class ActiveTransactionFilterAdapter(private val clickListener: (item: FilterTypeTransaction) -> Unit) : ListAdapter<FilterTypeTransaction, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * View type codes only need to be distinct and to agree between getItemViewType and
     * onCreateViewHolder.
     */
    companion object {
        const val TYPE_CLEAR = 1
        const val TYPE_NORMAL = 2
        const val TYPE_EDIT = 3
    }

    /**
     * ClearAllFilter and EditFilter get their own types, and anything else, such as a DateFilter,
     * maps to TYPE_NORMAL.
     */
    override fun getItemViewType(position: Int): Int {
        val filter = getItem(position)
        return when {
            filter is FilterTypeTransaction.ClearAllFilter -> TYPE_CLEAR
            filter is FilterTypeTransaction.EditFilter -> TYPE_EDIT
            else -> TYPE_NORMAL
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // An unknown viewType falls back to the normal row. The attach flag is false because
        // RecyclerView adds the view to the parent itself.
        return when (viewType) {
            TYPE_CLEAR -> ViewHolderClearAllFilter(parent.context)
            TYPE_NORMAL -> {
                val transactionViewBinding =
                    ActiveVoucherFilterItemRcyBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    )
                ViewHolder(transactionViewBinding)
            }
            TYPE_EDIT -> ViewHolderEditFilter(parent.context)
            else -> {
                val transactionViewBinding =
                    ActiveVoucherFilterItemRcyBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    )
                ViewHolder(transactionViewBinding)
            }
        }
    }

    /**
     * Dispatch is by holder class. Each holder was created for the view type of this position, so
     * the item's subtype matches the holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is ViewHolderClearAllFilter -> holder.bind(item)
            is ViewHolderEditFilter -> holder.bind(item)
            is ViewHolder -> {
                holder.bind(item)
            }
        }
    }

    inner class ViewHolder(private val binding: ActiveVoucherFilterItemRcyBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Only DateFilter, NumberVoucherFilter and TypeFilter set the title text, and other
         * subtypes set none.
         */
        fun bind(item: FilterTypeTransaction) {
            when (item) {
                is FilterTypeTransaction.DateFilter -> {
                    // A null model or a null date becomes an empty string. With only a start date,
                    // the title is formatted with an empty end date.
                    val startDate = item.durationFilterModel?.startDate?.run {
                        ActorSDKMessenger.messenger().formatter.formatDateGeneric(this)
                    } ?: ""
                    val endDate = item.durationFilterModel?.endDate?.run {
                        ActorSDKMessenger.messenger().formatter.formatDateGeneric(this)
                    } ?: ""
                    binding.activeVoucherFilterTitleTV.text = itemView.context.getString(
                        R.string.wallet_voucher_from_date_to_date_filter,
                        startDate,
                        endDate
                    )
                }
                is FilterTypeTransaction.NumberVoucherFilter -> {
                    binding.activeVoucherFilterTitleTV.text = item.value
                }
                is FilterTypeTransaction.TypeFilter -> {
                    // TransactionType values other than RECEIVE and WITHDRAW set no title text.
                    if (item.value == TransactionType.RECEIVE) {
                        binding.activeVoucherFilterTitleTV.text = itemView.context.getString(R.string.wallet_operation_receive)
                    } else if (item.value == TransactionType.WITHDRAW) {
                        binding.activeVoucherFilterTitleTV.text =
                            itemView.context.getString(R.string.wallet_operation_withdraw)
                    }
                }
            }
            // The listener is set again on every bind so that a recycled holder reports its
            // current item rather than an earlier one.
            binding.activeVoucherFilterRemoveIV.setOnClickListener {
                clickListener.invoke(item)
            }
        }
    }

    /**
     * The view is built in code rather than inflated: a LinearLayout root holding a single 32dp
     * icon with a circular background, tinted white.
     */
    inner class ViewHolderEditFilter(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {
        init {
            val imageView = AppCompatImageView(context).apply {
                background = AppCompatResources.getDrawable(context, R.drawable.circle_primary)
                setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_filter))
                setColorFilter(Color.WHITE)
                setPadding(
                    Screen.dp(4f),
                    Screen.dp(4f),
                    Screen.dp(4f),
                    Screen.dp(4f)
                )
                layoutParams = LinearLayout.LayoutParams(
                    Screen.dp(32f),
                    Screen.dp(32f)
                ).apply {
                    // The icon is centred vertically inside the LinearLayout root.
                    gravity = Gravity.CENTER_VERTICAL
                }
            }
            (itemView.rootView as LinearLayout).addView(imageView)
        }

        fun bind(item: FilterTypeTransaction) {
            // The whole row is the click target, not just the icon, and it reports the EditFilter
            // item.
            itemView.setOnClickListener {
                clickListener(item)
            }
        }
    }

    /**
     * The view is built in code: a LinearLayout root holding one bordered text view with the
     * clear-all label.
     */
    inner class ViewHolderClearAllFilter(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {
        init {
            val textView = AppCompatTextView(context).apply {
                layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ).apply {
                        gravity = Gravity.CENTER_VERTICAL
                        // The margins set 4dp of space on every side of the label inside the row.
                        setMargins(Screen.dp(4f), Screen.dp(4f), Screen.dp(4f), Screen.dp(4f))
                    }
                setPadding(
                    Screen.dp(8f),
                    Screen.dp(4f),
                    Screen.dp(8f),
                    Screen.dp(4f)
                )
                background = AppCompatResources.getDrawable(
                    context,
                    R.drawable.bg_stroke_rect_radius_blue
                )
                // A label too long for the width is cut off with an ellipsis at the end.
                ellipsize = TextUtils.TruncateAt.END
                setText(R.string.wallet_voucher_clear_all_filter)
                setTextColor(getColorCompat(context, R.color.material_primary_special_field))
                typeface = Fonts.regular()
            }
            (itemView.rootView as LinearLayout).addView(textView)
        }

        /**
         * The whole row is clickable and reports the ClearAllFilter item, so the caller can clear
         * every filter at once.
         */
        fun bind(item: FilterTypeTransaction) {
            itemView.setOnClickListener {
                clickListener(item)
            }
        }
    }

    /**
     * Both checks use full equality. A filter whose value changes is treated as one item removed
     * and another inserted. areContentsTheSame only runs for pairs already found equal, so it
     * always returns true.
     */
    class DiffCallback : DiffUtil.ItemCallback<FilterTypeTransaction>() {
        override fun areItemsTheSame(
            oldItem: FilterTypeTransaction,
            newItem: FilterTypeTransaction
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: FilterTypeTransaction,
            newItem: FilterTypeTransaction
        ): Boolean {
            return oldItem == newItem
        }
    }

}
