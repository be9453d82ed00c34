/*
 * Shows an editable list of tags followed by one trailing plus button. getItemCount reports one
 * row more than the tag count, and getItemViewType marks that last position as type 1. The plus
 * therefore always sits at the end and is the only row when the list is empty. Tag rows are styled
 * like chips and report taps through TagsEvents.onTagClick. The plus row hands the whole current
 * list to TagsEvents.addTag. The list is public and mutable, so whoever changes it must notify the
 * adapter.
 */
package im.actor.core.modules.shop.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.util.StringUtil
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterMemberPlusBinding
import im.actor.sdk.databinding.AdapterTagItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.visible

class ProductTagAdapter(val items: MutableList<TagModel>, private val listener: TagsEvents) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Example: with 3 tags the item count is 4, so position 3 is type 1 and positions 0 to 2 use
     * the default type 0.
     */
    override fun getItemViewType(position: Int): Int {
        // Return a different view type for the plus button
        return if (position == itemCount - 1) 1 else super.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val binding =
                AdapterMemberPlusBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The listener is attached once, when the holder is created. It passes the items
            // reference, so the click sees the list's contents at click time.
            binding.root.setOnClickListener {
                listener.addTag(items)
            }
            binding.plusIV.setImageDrawable(
                AppCompatResources.getDrawable(
                    parent.context, R.drawable.ic_plus
                )
            )
            PlusViewHolder(binding)
        } else {
            val binding =
                AdapterTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // A 32dp minimum height with a 16dp corner radius rounds the short ends of each chip
            // fully.
            binding.tagMainContainerCV.apply {
                minimumHeight = Screen.dp(32f)
                radius = Screen.dp(16f).toFloat()
            }
            ViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any holder that is not a tag ViewHolder is the plus row.
        if (holder is ViewHolder) {
            holder.bind(items[position])
        } else {
            holder.itemView.visible()
        }
    }

    /**
     * Counts tags only, excluding the plus row that getItemCount adds.
     */
    fun getTagCount(): Int {
        return items.size
    }

    override fun getItemCount(): Int = this.items.size + 1

    inner class ViewHolder(private val binding: AdapterTagItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(model: TagModel) {
            binding.tagTitleTV.apply {
                typeface = Fonts.light()
                text = model.title
            }
            val color = model.color

            if (!StringUtil.isNullOrEmpty(color)) {
                val colorInt = LayoutUtil.parseColor(color)
                binding.tagMainContainerCV.setCardBackgroundColor(colorInt)
                if (ActorStyle.isColorDark(colorInt)) {
                    binding.tagTitleTV.setTextColor(Color.WHITE)
                } else {
                    binding.tagTitleTV.setTextColor(Color.BLACK)
                }
            }
            // The listener is reset on every bind so that a recycled holder reports the model it
            // currently shows.
            binding.root.setOnClickListener {
                listener.onTagClick(model)
            }
        }
    }

    inner class PlusViewHolder(binding: AdapterMemberPlusBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Callbacks for the owner of the adapter: a tap on a tag, and a request to add tags given the
     * current selection.
     */
    interface TagsEvents {
        fun onTagClick(model: TagModel)

        fun addTag(selectedTag: List<TagModel>)

    }
}
