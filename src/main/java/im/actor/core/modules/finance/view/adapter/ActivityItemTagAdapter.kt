/*
 * Feeds a RecyclerView with read-only tag chips, one TagModel per row. Setting items refreshes the
 * whole list. Each ViewHolder styles its text once when created, and on bind sets the title and a
 * rounded background in the tag's colour.
 */
package im.actor.core.modules.finance.view.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.finance.storage.TagModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterSimpleTextBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat

class ActivityItemTagAdapter : RecyclerView.Adapter<ActivityItemTagAdapter.ViewHolder>() {
    /**
     * Any assignment redraws every row through notifyDataSetChanged, even when only one tag
     * changed.
     */
    var items: List<TagModel> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun getItem(position: Int): TagModel {
        return items[position]
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = AdapterSimpleTextBinding.inflate(inflater, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ViewHolder(private val binding: AdapterSimpleTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Styling that is the same for every tag is applied once per holder rather than on each
         * bind.
         */
        init {
            itemView.setBackgroundResource(R.drawable.entity_tag_bg)
            val text = binding.text
            text.typeface = Fonts.light()
            text.textSize = ActorStyle.getTextSizeUltralight(text.context)
        }

        fun bind(item: TagModel) {
            val text = binding.text
            text.text = item.title
            // A tag with a null colour falls back to the grey tag colour resource; any non-null
            // string goes through LayoutUtil.parseColor.
            val backgroundRes =
                item.color?.let { LayoutUtil.parseColor(it) } ?: text.context.getColorCompat(R.color.tag_color_grey)
            text.background = ActorStyle.getRectangle2dp(text.context, backgroundRes)
        }
    }
}
