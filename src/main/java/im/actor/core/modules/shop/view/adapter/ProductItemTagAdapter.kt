/*
 * Displays a fixed, read-only list of tags as coloured chips, with no click handling. Each bind
 * sets a light font and the tag title. When the tag has a non-empty colour string, that colour is
 * parsed and used as the card background. The text is then set to white or black, whichever
 * contrasts with that colour.
 */
package im.actor.core.modules.shop.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.util.StringUtil
import im.actor.sdk.ActorStyle
import im.actor.sdk.databinding.ShopTagItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil

/**
 * The list is only read by index, so the caller owns its contents and must not change it without
 * notifying the adapter.
 */
class ProductItemTagAdapter(private val tagList: List<TagModel>) :
    RecyclerView.Adapter<ProductItemTagAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ShopTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return tagList.size
    }

    private fun getItem(position: Int): TagModel {
        return tagList[position]
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    class ViewHolder(private val binding: ShopTagItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(tag: TagModel) {
            binding.shopTagTV.apply {
                typeface = Fonts.light()
                text = tag.title
            }
            val color = tag.color

            // With a null or empty colour, neither the card nor the text colour is set here, so
            // they stay as the layout or an earlier bind of this recycled holder left them.
            if (!StringUtil.isNullOrEmpty(color)) {
                val colorInt = LayoutUtil.parseColor(color)
                binding.shopTagMainContainerCV.setCardBackgroundColor(colorInt)
                // Dark backgrounds get white text and light ones get black, to keep the title
                // readable.
                if (ActorStyle.isColorDark(colorInt)) {
                    binding.shopTagTV.setTextColor(Color.WHITE)
                } else {
                    binding.shopTagTV.setTextColor(Color.BLACK)
                }
            }

        }
    }
}
