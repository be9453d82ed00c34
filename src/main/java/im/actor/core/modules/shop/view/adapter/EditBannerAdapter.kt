package im.actor.core.modules.shop.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.entity.BannerImage
import im.actor.core.modules.showcase.util.bind
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopNewImageItemBinding

/**
 * The images of a shop list (a product's pictures, the shop's banners) as maxCount slots, dragged
 * into order. Each item pairs a slot's image (null: empty) with the slot's drag id. Tapping a slot
 * hands onClick its image id (null when empty) and makes it the slot that setImage fills; its
 * button adds to an empty slot, or empties a full one and hands onRemove the image id.
 */
class EditBannerAdapter(
    private val peer: Peer,
    banners: List<BannerImage?>?,
    maxCount: Int,
    private val onClick: (Long?) -> Unit,
    private val onRemove: (Long?) -> Unit
) : DragItemAdapter<Pair<BannerImage?, Long>, EditBannerAdapter.ViewHolder>(),
    DragListView.DragListListener, DragListView.DragListCallback {

    private var target = -1

    init {
        val images = banners.orEmpty().filterNotNull()
        itemList = (0 until maxOf(maxCount, images.size)).map { Pair(images.getOrNull(it), it.toLong()) }.toMutableList()
    }

    /**
     * Puts an uploaded image into the slot last tapped, or else the first empty one.
     */
    fun setImage(imageId: Long) {
        val slot = if (target in itemList.indices) target else itemList.indexOfFirst { it.first == null }
        if (slot == -1) return
        itemList[slot] = Pair(BannerImage(imageId), itemList[slot].second)
        notifyItemChanged(slot)
    }

    override fun getUniqueItemId(position: Int): Long = itemList[position].second

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ShopNewImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(itemList[position].first)
    }

    override fun onItemDragStarted(position: Int) {}

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {}

    override fun canDragItemAtPosition(dragPosition: Int): Boolean = itemList[dragPosition].first != null

    override fun canDropItemAtPosition(dropPosition: Int): Boolean = true

    inner class ViewHolder(private val binding: ShopNewImageItemBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.shopEditRowRoot, true) {

        private val image = ImageView(binding.root.context).also {
            it.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.shopNewRowFL.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }

        fun bind(banner: BannerImage?) {
            image.bind(banner?.image_id, null, null, null, peer, true)
            binding.shopAddNewRowIB.setImageResource(if (banner == null) R.drawable.ic_add else R.drawable.ic_close)
            binding.shopNewRowFL.setOnClickListener { pick() }
            binding.shopAddNewRowIB.setOnClickListener {
                if (banner == null) {
                    pick()
                } else {
                    val slot = bindingAdapterPosition
                    itemList[slot] = Pair(null, itemList[slot].second)
                    notifyItemChanged(slot)
                    onRemove(banner.image_id)
                }
            }
        }

        private fun pick() {
            target = bindingAdapterPosition
            onClick(itemList[target].first?.image_id)
        }
    }
}
