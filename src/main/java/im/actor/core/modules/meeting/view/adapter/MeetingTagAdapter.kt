/*
 * Shows tags as rounded coloured chips and, when canEditTags is true, one extra "plus" cell after
 * them. getItemCount adds that cell and getItemViewType gives it view type 1. onCreateViewHolder
 * inflates the plus layout for that type and the tag layout for every other position. Taps go to
 * TagsEvents: a chip calls onTagClick with its tag, and the plus cell calls addTag with the whole
 * current tag list.
 */
package im.actor.core.modules.meeting.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterMemberPlusBinding
import im.actor.sdk.databinding.AdapterTagItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible

class MeetingTagAdapter(
    val items: List<TagModel>,
    private val listener: TagsEvents,
    private val canEditTags: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemViewType(position: Int): Int {
        // Example: three tags with editing allowed give an item count of 4, so position 3 is type
        // 1 and positions 0 to 2 fall through to the default type 0.
        return if (canEditTags && position == itemCount - 1) {
            1
        } else {
            super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> PlusViewHolder(
                AdapterMemberPlusBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> ViewHolder(
                AdapterTagItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Any other holder is the plus cell at position items.size, so indexing items there would
        // be out of range.
        if (holder is ViewHolder) {
            holder.bind(items[position])
        } else {
            if (canEditTags) {
                visible(holder.itemView)
            } else {
                invisible(holder.itemView)
            }
        }
    }

    /**
     * Counts only the real tags and excludes the plus cell, unlike getItemCount.
     */
    fun getTagCount(): Int {
        return items.size
    }

    override fun getItemCount(): Int {
        return if (canEditTags) {
            // 1 for the plus sign
            items.size + 1
        } else {
            items.size
        }
    }

    inner class ViewHolder(
        private val binding: AdapterTagItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Only the size and corner radius are set here; colours are applied per tag in bind.
            binding.tagMainContainerCV.run {
                minimumHeight = Screen.dp(32f)
                radius = Screen.dp(16f).toFloat()
            }
        }

        /**
         * Captured once when the holder is built, before any bind, so these are the layout's own
         * colours, used to undo a previous tag's colouring when the holder is recycled.
         */
        private val defaultCardColor = binding.tagMainContainerCV.cardBackgroundColor
        private val defaultTextColor = binding.tagTitleTV.textColors

        fun bind(
            model: TagModel
        ) {
            binding.tagTitleTV.run {
                typeface = Fonts.light()
                text = model.title
            }

            // An empty colour string skips parsing and restores the card's default background and
            // text colour.
            if (model.color.isNotEmpty()) {
                val color = LayoutUtil.parseColor(model.color)

                binding.tagMainContainerCV
                    .setCardBackgroundColor(color)

                // The text is white on a dark chip and black on a light one so the title stays
                // readable.
                if (ActorStyle.isColorDark(color)) {
                    binding.tagTitleTV.setTextColor(Color.WHITE)
                } else {
                    binding.tagTitleTV.setTextColor(Color.BLACK)
                }

            } else {
                // Without this reset, a recycled chip would keep the colours of the last coloured
                // tag it showed.
                binding.tagMainContainerCV.setCardBackgroundColor(defaultCardColor)
                binding.tagTitleTV.setTextColor(defaultTextColor)
            }
            // The listener is set again on every bind so the click reports the tag currently
            // shown, not the one from an earlier binding.
            binding.root.setOnClickListener {
                listener.onTagClick(model)
            }
        }
    }

    inner class PlusViewHolder(
        binding: AdapterMemberPlusBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Set once, because this cell has no per-position data; it passes the full tag list.
            binding.root.setOnClickListener { listener.addTag(items) }

            binding.plusIV.setImageDrawable(
                AppCompatResources.getDrawable(
                    binding.root.context,
                    R.drawable.ic_plus
                )
            )
        }
    }

    /**
     * Callbacks for the host: tag taps go to onTagClick, and taps on the plus cell go to addTag.
     */
    interface TagsEvents {
        fun onTagClick(model: TagModel)
        fun addTag(selectedTag : List<TagModel>)
    }
}
