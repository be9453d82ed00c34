/*
 * Shows a task's tags as rounded chips, with an add button after them when editing is allowed.
 * View type 1 is the add button, which sits at the index equal to the tag count; type 0 is a chip.
 * Chip taps and add taps go to the TagsEvents listener. Because items may be null, every count
 * falls back to zero tags.
 */
package im.actor.core.modules.project.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.project.storage.TagModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterMemberPlusBinding
import im.actor.sdk.databinding.AdapterTagItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

/**
 * A task's tags as chips, plus a trailing add button when canEditTags is true; the add button hands
 * the current tags to the listener so the picker opens with them checked.
 */
class TaskTagAdapter(
    val items: MutableList<TagModel>?,
    private val listener: TagsEvents,
    private val canEditTags: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Tags only, without the add row.
     */
    fun getTagCount(): Int = items?.size ?: 0

    /**
     * Gives Kotlin callers the same count as a property; the JvmName stops its Java getter from
     * clashing with the getTagCount() function.
     */
    @get:JvmName("tagCountValue")
    val tagCount: Int
        get() = getTagCount()

    /**
     * With 3 tags and editing allowed, positions 0–2 are chips and position 3 is the add button.
     */
    override fun getItemViewType(position: Int): Int =
        if (canEditTags && position == getTagCount()) 1 else 0

    /**
     * With null items and editing allowed, the list shows one row, the add button.
     */
    override fun getItemCount(): Int = getTagCount() + if (canEditTags) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) PlusViewHolder(AdapterMemberPlusBinding.inflate(inflater, parent, false))
        else ViewHolder(AdapterTagItemBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The add button needs no binding. Chip positions are always below the tag count, so items
        // is non-null on this path.
        if (holder is ViewHolder) holder.bind(items!![position])
    }

    inner class ViewHolder(private val binding: AdapterTagItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The card and text colours from the layout are captured before any bind changes them, so
         * a tag with no colour can reset a reused chip.
         */
        private val defaultCardColor = binding.tagMainContainerCV.cardBackgroundColor
        private val defaultTextColors = binding.tagTitleTV.textColors

        init {
            binding.tagMainContainerCV.run {
                minimumHeight = Screen.dp(32f)
                radius = Screen.dp(16f).toFloat()
            }
        }

        fun bind(model: TagModel) {
            binding.tagTitleTV.typeface = Fonts.light()
            binding.tagTitleTV.text = model.title
            val colorText = model.color
            // A null or empty colour keeps the layout's default look instead of parsing the text.
            if (!colorText.isNullOrEmpty()) {
                val color = LayoutUtil.parseColor(colorText)
                binding.tagMainContainerCV.setCardBackgroundColor(color)
                binding.tagTitleTV.setTextColor(if (ActorStyle.isColorDark(color)) Color.WHITE else Color.BLACK)
            } else {
                binding.tagMainContainerCV.setCardBackgroundColor(defaultCardColor)
                binding.tagTitleTV.setTextColor(defaultTextColors)
            }
            binding.root.setOnClickListener { listener.onTagClick(model) }
        }
    }

    inner class PlusViewHolder(binding: AdapterMemberPlusBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            // Sends a copy of the tags taken at click time, so later changes to items do not
            // change the list the listener got.
            binding.root.setOnClickListener { listener.addTag(items?.toList() ?: listOf()) }
            binding.plusIV.setImageDrawable(
                AppCompatResources.getDrawable(binding.root.context, R.drawable.ic_plus)
            )
        }
    }

    /**
     * Each host hears only what it needs; the others do nothing.
     */
    interface TagsEvents {
        fun addTag(selectedTag: List<TagModel>) {}
        fun onTagClick(model: TagModel) {}
        fun onRemoveClick(tag: TagModel) {}
    }
}
