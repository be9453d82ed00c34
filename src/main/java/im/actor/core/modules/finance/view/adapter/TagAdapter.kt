/*
 * Lists tags as rows colored by each tag's own color. Assigning tags replaces the whole list and
 * redraws every row. A tag with a color gets that color as its row background, and its title turns
 * white or black depending on whether the color is dark. A tag without a color gets a grey
 * background with black text. Tapping a row passes its model to onItemClicked.
 */
package im.actor.core.modules.finance.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.finance.storage.TagModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterItemListBinding
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone

class TagAdapter(
    private val onItemClicked: (TagModel) -> Unit
) : RecyclerView.Adapter<TagAdapter.ViewHolder>() {

    /**
     * A new list triggers a full redraw through notifyDataSetChanged.
     */
    var tags: List<TagModel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun getItem(position: Int) = tags[position]

    override fun getItemCount(): Int = tags.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(AdapterItemListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    inner class ViewHolder constructor(
        private val binding: AdapterItemListBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        // Tag rows show only a title, so the description and icon are hidden once per holder.
        init {
            binding.description.gone()
            binding.icon.gone()
        }

        fun bind(model: TagModel) {
            itemView.apply {
                // Both branches set the background and the text color. Holders are reused, so a
                // row that was colored before could otherwise keep a stale color.
                model.color?.let {
                    val intVal = LayoutUtil.parseColor(it)
                    itemView.setBackgroundColor(intVal)
                    // A dark tag color gets white text and a light one gets black text, keeping
                    // the title readable on its background.
                    binding.title.setTextColor(
                        if (ActorStyle.isColorDark(intVal))
                            Color.WHITE
                        else
                            Color.BLACK
                    )
                } ?: run {
                    itemView.setBackgroundColor(itemView.context.getColorCompat(R.color.tag_color_grey))
                    binding.title.setTextColor(Color.BLACK)
                }

                setOnClickListener { onItemClicked(model) }
            }

            binding.title.text = model.title
        }
    }
}
