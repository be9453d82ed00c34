/*
 * Holds its own copy of the products, which updateList replaces and clearList empties. Each row is
 * bound with priceText, its tags from tagsOf and its avatar. Products not yet on the server are
 * drawn dimmed and can't be dragged. A product keeps one sort key per filter, keyed by the
 * filter's id, and a finished drag rewrites only the key for the filter current at that moment.
 * priceText is shared with ManagementProductsAdapter.
 */
package im.actor.core.modules.shop.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.entity.ShopFilterVM
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.modules.shop.util.sortKeyBetween
import im.actor.core.modules.showcase.util.bind
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopProductItemBinding

/**
 * The products of the shop's home under its current filter, in the order given. An admin drags a
 * product to another place: it gets the sort key, under the current filter, between its new
 * neighbours', and is handed to onProductChanged; a product not yet on the server stays put.
 */
class ShopProductsAdapter(
    private val peer: Peer,
    private val isAdmin: Boolean,
    private val currencyTitle: String,
    private val onProductClicked: (ProductModel) -> Unit,
    private val onProductChanged: (ProductModel) -> Unit,
    private val currentFilter: () -> ShopFilterVM,
    private val onMessage: (Int) -> Unit,
    private val tagsOf: (List<Long>) -> List<TagModel>
) : DragItemAdapter<ProductModel, ShopProductsAdapter.VH>(), DragListView.DragListListener, DragListView.DragListCallback {

    init {
        // Stable ids are the products' randomId values, through getUniqueItemId.
        setHasStableIds(true)
        itemList = ArrayList()
    }

    fun updateList(products: List<ProductModel>) {
        // A copy, so the list that drags reorder belongs to the adapter.
        itemList = ArrayList(products)
    }

    fun clearList() {
        itemList = ArrayList()
    }

    override fun getUniqueItemId(position: Int): Long = mItemList[position].randomId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ShopProductItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(mItemList[position])
    }

    inner class VH(private val binding: ShopProductItemBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.shopProductItemLL, true) {

        private var product: ProductModel? = null

        fun bind(product: ProductModel) {
            this.product = product
            binding.shopProductItemTitleTV.text = product.name
            binding.shopProductItemPriceTV.text = priceText(product, currencyTitle)
            val tags = tagsOf(product.tags)
            binding.shopProductItemTagsTV.text = tags.joinToString("  ") { it.title }
            binding.shopProductItemTagsTV.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
            binding.shopProductItemAvatarIV.setImageDrawable(null)
            binding.shopProductItemAvatarIV.bind(product.avatarId, null, null, null, peer, false)
            // isLocal marks a product not yet on the server, which canDragItemAtPosition also
            // checks.
            itemView.alpha = if (product.isLocal) 0.5f else 1f
        }

        override fun onItemClicked(view: View) {
            product?.let(onProductClicked)
        }
    }

    override fun canDragItemAtPosition(dragPosition: Int): Boolean {
        // Non-admins are refused quietly; only a local product shows a message.
        if (!isAdmin) return false
        if (mItemList[dragPosition].isLocal) {
            onMessage(R.string.shop_error_pending)
            return false
        }
        return true
    }

    /**
     * There are no fixed rows here, so every position accepts a drop.
     */
    override fun canDropItemAtPosition(dropPosition: Int): Boolean = true

    override fun onItemDragStarted(position: Int) {}

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) return
        // Keys are per filter, so reordering under one category leaves the order under every other
        // filter unchanged.
        val key = currentFilter().id
        val moved = mItemList[toPosition]
        // A neighbour with no key for this filter counts as no neighbour. Between keys 4 and 8 the
        // product gets 6, and with only a previous key of 4 it gets 5. With no keyed neighbour it
        // keeps its own key, or 0 if it has none.
        moved.sortKeys[key] = sortKeyBetween(mItemList.getOrNull(toPosition - 1)?.sortKeys?.get(key),
            mItemList.getOrNull(toPosition + 1)?.sortKeys?.get(key), moved.sortKeys[key] ?: 0L)
        onProductChanged(moved)
    }
}

/**
 * The product's price with its currency, and the price after its discount when it has one.
 */
internal fun priceText(product: ProductModel, currencyTitle: String): String {
    val discount = product.discount
    // Any discount type other than PERCENT takes the value off as an amount, so 200 with 30 off
    // gives 170.
    val final = when {
        // No discount, or a value of zero or less, leaves the price unchanged.
        discount == null || discount.value <= 0 -> product.price
        // PERCENT takes that share off, multiplying before dividing: price 200 at 25 gives 200 -
        // 200 * 25 / 100 = 150, shown as "200 → 150 USD".
        discount.type == im.actor.core.modules.shop.entity.DiscountType.PERCENT -> product.price - product.price * discount.value / 100
        else -> product.price - discount.value
    }
    // When the final price equals the list price, only one figure shows.
    return if (final == product.price) "${product.price} $currencyTitle" else "${product.price} → $final $currencyTitle"
}
