/*
 * Keeps its own copy of the post services and changes it in place. addItem and changeItem let the
 * owner change rows with or without a notify. A row's remove button removes the row and notifies
 * by itself before it calls back.
 */
package im.actor.core.modules.shop.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.shop.entity.PostPriceService
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopPostPriceItemBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The post services' prices by weight range. When editable, a row hands onEdit its service and
 * position, and its remove button drops it and tells onRemoved.
 */
class EditPostPriceServiceAdapter(
    list: List<PostPriceService>?,
    private val isEditable: Boolean,
    private val currency: String,
    private val onEdit: ((PostPriceService, Int) -> Unit)? = null,
    private val onRemoved: ((PostPriceService, Int) -> Unit)? = null
) : RecyclerView.Adapter<EditPostPriceServiceAdapter.ViewHolder>() {

    /**
     * A copy, so removals never touch the caller's list, and a null list starts empty. Assigning a
     * new list redraws every row.
     */
    var list: ArrayList<PostPriceService> = ArrayList(list.orEmpty())
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * With notify false, the new row shows only after a later notify or a list assignment.
     */
    fun addItem(item: PostPriceService, notify: Boolean) {
        list.add(item)
        if (notify) notifyItemInserted(list.size - 1)
    }

    /**
     * position must be an index already in the list, or the assignment throws.
     */
    fun changeItem(item: PostPriceService, position: Int, notify: Boolean) {
        list[position] = item
        if (notify) notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ShopPostPriceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.binding.apply {
            shopPostPriceTitleTV.text = item.title
            // A null to_weight is an open range and shows ∞ in place of an upper bound.
            shopPostPriceWeightTV.text = root.context.getString(R.string.shop_settings_weight_range,
                item.from_weight, item.to_weight?.toString() ?: "∞")
            shopPostPricePriceTV.text = "${item.price} $currency"
            if (isEditable) {
                shopPostPriceRemoveIV.visible()
                // The position is read at tap time, not bind time, so it stays correct after
                // earlier rows have been removed.
                root.setOnClickListener { onEdit?.invoke(item, holder.bindingAdapterPosition) }
                shopPostPriceRemoveIV.setOnClickListener {
                    val at = holder.bindingAdapterPosition
                    list.removeAt(at)
                    notifyItemRemoved(at)
                    // onRemoved gets the index the service held before it was taken out.
                    onRemoved?.invoke(item, at)
                }
            } else {
                shopPostPriceRemoveIV.gone()
            }
        }
    }

    class ViewHolder(val binding: ShopPostPriceItemBinding) : RecyclerView.ViewHolder(binding.root)
}
