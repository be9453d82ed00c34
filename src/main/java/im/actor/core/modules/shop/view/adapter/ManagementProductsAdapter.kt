/*
 * Shows a product list that updateList replaces whole. Each row joins priceText with the stock,
 * looks up the product's tags through tagsOf on every bind, and loads the avatar.
 */
package im.actor.core.modules.shop.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.modules.showcase.util.bind
import im.actor.sdk.databinding.ShopProductItemBinding

/**
 * The products of the shop's management, with their stock; a tap opens the product.
 */
class ManagementProductsAdapter(
    private val peer: Peer,
    private val currencyTitle: String,
    private val onProductClicked: (ProductModel) -> Unit,
    private val tagsOf: (List<Long>) -> List<TagModel>
) : RecyclerView.Adapter<ManagementProductsAdapter.VH>() {

    /**
     * Empty until the first updateList, so no rows show before it.
     */
    private var products: List<ProductModel> = emptyList()

    fun updateList(list: List<ProductModel>) {
        products = list
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = products.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ShopProductItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val product = products[position]
        holder.binding.run {
            shopProductItemTitleTV.text = product.name
            // For price 100, currency title USD and stockQty 3 this reads "100 USD   × 3". A null
            // stockQty leaves the price alone.
            shopProductItemPriceTV.text = listOfNotNull(priceText(product, currencyTitle), product.stockQty?.let { "× $it" })
                .joinToString("   ")
            val tags = tagsOf(product.tags)
            shopProductItemTagsTV.text = tags.joinToString("  ") { it.title }
            // The tag line is hidden when tagsOf returns no tags.
            shopProductItemTagsTV.visibility = if (tags.isEmpty()) View.GONE else View.VISIBLE
            // Clearing first keeps a recycled row from showing the previous product's picture.
            shopProductItemAvatarIV.setImageDrawable(null)
            shopProductItemAvatarIV.bind(product.avatarId, null, null, null, peer, false)
            root.setOnClickListener { onProductClicked(product) }
        }
    }

    class VH(val binding: ShopProductItemBinding) : RecyclerView.ViewHolder(binding.root)
}
