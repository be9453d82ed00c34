/*
 * Shows tags as coloured cards, and setTags replaces the whole list and redraws every row. Each
 * bind sets the title in the light font, then fills the card with the colour parsed from the tag's
 * colour string. It uses white text when that colour is dark and black text otherwise. Each holder
 * keeps the layout's own card and text colours so that a recycled row can go back to them when its
 * new tag has no colour.
 */
package im.actor.core.modules.meeting.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.core.util.StringUtil
import im.actor.sdk.ActorStyle
import im.actor.sdk.databinding.AdapterTagItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil

class MeetingItemTagAdapter: RecyclerView.Adapter<MeetingItemTagAdapter.ViewHolder>() {

    private var tags: List<TagModel> = emptyList()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(AdapterTagItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = tags[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = tags.size

    inner class ViewHolder(private val binding: AdapterTagItemBinding): RecyclerView.ViewHolder(binding.root) {
        /**
         * These are read once, when the holder is created and before any bind changes the card, so
         * they stay the layout defaults even after the holder is reused.
         */
        private val defaultCardColor = binding.tagMainContainerCV.cardBackgroundColor
        private val defaultTextColors = binding.tagTitleTV.textColors

        fun bind(model: TagModel) {
            binding.tagTitleTV.apply {
                typeface = Fonts.light()
                text = model.title
            }

            val colorString = model.color
            // A null or empty color restores the card background and the text color from the
            // layout.
            if (!StringUtil.isNullOrEmpty(colorString)) {
                val color = LayoutUtil.parseColor(colorString)
                binding.tagMainContainerCV.setCardBackgroundColor(color)

                if (ActorStyle.isColorDark(color)) {
                    binding.tagTitleTV.setTextColor(Color.WHITE)
                } else {
                    binding.tagTitleTV.setTextColor(Color.BLACK)
                }
            } else {
                binding.tagMainContainerCV.setCardBackgroundColor(defaultCardColor)
                binding.tagTitleTV.setTextColor(defaultTextColors)
            }
        }
    }

    /**
     * Keeps a reference to the given list without copying it, then redraws all rows. If the caller
     * later changes that list without calling this again, the adapter and the list no longer
     * match.
     */
    internal fun setTags(tags: List<TagModel>) {
        this.tags = tags
        notifyDataSetChanged()
    }
}
