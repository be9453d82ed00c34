/*
 * Shows a read-only list of TagModel chips, each with its title. When a tag has a color string,
 * that color fills the card and the text becomes white or black depending on how dark the color
 * is. Tags without a color go back to the colors the layout had when the holder was created.
 */
package im.actor.core.modules.project.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.util.StringUtil
import im.actor.runtime.android.view.BindedViewHolder
import im.actor.sdk.ActorStyle
import im.actor.sdk.databinding.AdapterTagItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil

class TaskItemTagAdapter(val items: List<TagModel>) :
    RecyclerView.Adapter<TaskItemTagAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            AdapterTagItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val itemViewBinding: AdapterTagItemBinding) : BindedViewHolder(itemViewBinding.root) {
        /**
         * Both defaults are captured when the holder is created, before any bind recolors it, so a
         * recycled holder showing a colorless tag can restore them.
         */
        private val defaultCardBackground = itemViewBinding.tagMainContainerCV.cardBackgroundColor
        private val defaultTitleColors = itemViewBinding.tagTitleTV.textColors

        fun bind(model: TagModel) {
            // The font is set on every bind, so each chip uses the light typeface whatever the
            // layout declares.
            itemViewBinding.tagTitleTV.typeface = Fonts.light()
            itemViewBinding.tagTitleTV.text = model.getTitle()

            // Tags without a color use the layout's default background and text colors.
            if (!StringUtil.isNullOrEmpty(model.getColor())) {
                val color = LayoutUtil.parseColor(model.getColor())
                itemViewBinding.tagMainContainerCV.setCardBackgroundColor(color)

                // Dark backgrounds get white text and light ones black, which keeps the title
                // readable on any tag color.
                if (ActorStyle.isColorDark(color)) {
                    itemViewBinding.tagTitleTV.setTextColor(Color.WHITE)
                } else {
                    itemViewBinding.tagTitleTV.setTextColor(Color.BLACK)
                }
            } else {
                itemViewBinding.tagMainContainerCV.setCardBackgroundColor(defaultCardBackground)
                itemViewBinding.tagTitleTV.setTextColor(defaultTitleColors)
            }
        }
    }
}
