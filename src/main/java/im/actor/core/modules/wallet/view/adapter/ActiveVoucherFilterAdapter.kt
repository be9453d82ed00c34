/*
 * Renders a list of FilterTypeVoucher values as filter chips. getItemViewType sends ClearAllFilter
 * to a clear-all text button, EditFilter to a round filter icon, and every other subtype to an
 * inflated row with a title and a remove icon. onCreateViewHolder builds the holder for each view
 * type and onBindViewHolder dispatches on the holder's class, so the two mappings must stay in
 * step. Every holder passes its bound item to the single clickListener from the constructor, so
 * the caller tells remove, clear-all and edit clicks apart by the item's subtype.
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
import im.actor.core.modules.wallet.view.viewmodel.FilterTypeVoucher
import im.actor.core.modules.wallet.view.viewmodel.FilterTypeVoucher.DateFilterVoucher
import im.actor.core.modules.wallet.view.viewmodel.FilterTypeVoucher.NameFilterVoucher
import im.actor.core.modules.wallet.view.viewmodel.FilterTypeVoucher.ReferenceFilterVoucher
import im.actor.sdk.R
import im.actor.sdk.databinding.ActiveVoucherFilterItemRcyBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getColorCompat

class ActiveVoucherFilterAdapter(private val clickListener: (item: FilterTypeVoucher) -> Unit) :
    ListAdapter<FilterTypeVoucher, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object {
        const val TYPE_CLEAR = 1
        const val TYPE_NORMAL = 2
        const val TYPE_EDIT = 3
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is FilterTypeVoucher.ClearAllFilter -> TYPE_CLEAR
            is FilterTypeVoucher.EditFilter -> TYPE_EDIT
            else -> TYPE_NORMAL
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // getItemViewType only returns these three constants, so the else branch just falls back
        // to the normal row.
        return when (viewType) {
            TYPE_CLEAR -> ViewHolderClearAllFilter(parent.context)
            TYPE_NORMAL -> ViewHolder( ActiveVoucherFilterItemRcyBinding.inflate(inflater ,parent, false))
            TYPE_EDIT -> ViewHolderEditFilter(parent.context)
            else ->  ViewHolder( ActiveVoucherFilterItemRcyBinding.inflate(inflater ,parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The when has no else, so a holder of any other class would be left unbound; every holder
        // created above matches one branch.
        when (holder) {
            is ViewHolder -> holder.bind(item)
            is ViewHolderClearAllFilter -> holder.bind(item)
            is ViewHolderEditFilter -> holder.bind(item)
        }
    }

    inner class ViewHolder(private val binding: ActiveVoucherFilterItemRcyBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The title depends on the subtype; any subtype other than name, reference or date throws
         * here, so a new subtype needs a branch in this method or its own view type.
         */
        fun bind(item: FilterTypeVoucher) {
            val title = when (item) {
                is NameFilterVoucher -> {
                    itemView.context.getString(R.string.wallet_voucher_name_filter, item.name)
                }
                is ReferenceFilterVoucher -> {
                    itemView.context.getString(
                        R.string.wallet_voucher_reference_filter,
                        item.reference
                    )
                }

                is DateFilterVoucher -> {
                    // A null duration model or a null date gives an empty string, so a filter with
                    // only a start date is shown with an empty end in the formatted title.
                    val startDate = item.durationFilterModel?.startDate?.let {
                        ActorSDKMessenger.messenger().formatter.formatDateGeneric(it)
                    } ?: ""
                    val endDate = item.durationFilterModel?.endDate?.let {
                        ActorSDKMessenger.messenger().formatter.formatDateGeneric(it)
                    } ?: ""
                    itemView.context.getString(
                        R.string.wallet_voucher_from_date_to_date_filter,
                        startDate,endDate
                    )
                }

                else -> throw IllegalArgumentException("$item: IS NOT VALID")
            }
            binding.activeVoucherFilterTitleTV.text = title
            // The remove icon sends the filter itself to the listener, so the caller removes
            // whichever filter equals this item.
            binding.activeVoucherFilterRemoveIV.setOnClickListener { clickListener(item) }
        }
    }

    /**
     * Builds its layout in code on a bare LinearLayout instead of inflating a resource.
     */
    inner class ViewHolderClearAllFilter(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {

        init {
            val clearAll = AppCompatTextView(context).apply {
                setPadding(Screen.dp(8f), Screen.dp(4f), Screen.dp(8f), Screen.dp(4f))
                background = AppCompatResources.getDrawable(context, R.drawable.bg_stroke_rect_radius_blue)
                ellipsize = TextUtils.TruncateAt.END
                setText(R.string.wallet_voucher_clear_all_filter)
                setTextColor(getColorCompat(context, R.color.material_primary_special_field))
                typeface = Fonts.regular()
            }
            // The view is not yet attached, so rootView is the LinearLayout passed to the
            // constructor and the cast holds.
            itemView.rootView.apply {
                (this as LinearLayout).apply {
                    // Wraps the text's width, fills the row's height, centres it vertically and
                    // adds 4dp margins on every side.
                    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT).apply {
                        gravity = Gravity.CENTER_VERTICAL
                        val marging = Screen.dp(4f)
                        setMargins(marging, marging, marging, marging)
                    }
                    addView(clearAll, params)
                }
            }
        }

        fun bind(item: FilterTypeVoucher) {
            // The whole item is the click target, not only the text inside it.
            itemView.setOnClickListener { clickListener(item) }
        }
    }


    /**
     * Same code-built pattern as the clear-all holder, but it shows a 32dp circular filter icon
     * tinted white.
     */
    inner class ViewHolderEditFilter(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {

        init {
            val clearAll = AppCompatImageView(context).apply {
                background = AppCompatResources.getDrawable(context, R.drawable.circle_primary)
                setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_filter))
                setColorFilter(Color.WHITE)
                setPadding(Screen.dp(4f), Screen.dp(4f), Screen.dp(4f), Screen.dp(4f))
            }
            itemView.rootView.apply {
                (this as LinearLayout).apply {
                    val params = LinearLayout.LayoutParams(Screen.dp(32f), Screen.dp(32f)).apply {
                        gravity = Gravity.CENTER_VERTICAL
                    }
                    addView(clearAll, params)
                }
            }
        }

        fun bind(item: FilterTypeVoucher) {
            itemView.setOnClickListener { clickListener(item) }
        }
    }

    /**
     * Because areItemsTheSame uses full equality, a filter whose value changes counts as a
     * different item and is animated as a removal plus an insertion. areContentsTheSame only runs
     * for items that are already equal, so it always returns true there.
     */
    class DiffCallback : DiffUtil.ItemCallback<FilterTypeVoucher>() {
        override fun areItemsTheSame(oldItem: FilterTypeVoucher, newItem: FilterTypeVoucher): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: FilterTypeVoucher, newItem: FilterTypeVoucher): Boolean {
            return oldItem == newItem
        }
    }
}
