/*
 * Lists tags as full-width rows, each filled with its own colour. Tapping a row starts the
 * settings screen that MeetingIntents builds for that tag's randomId. The list starts empty and is
 * replaced as a whole by setTags, which rebinds every row.
 */
package im.actor.core.modules.meeting.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.sdk.ActorStyle
import im.actor.sdk.databinding.AdapterItemListBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil

class TagAdapter(val activity: FragmentActivity) : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {
    /**
     * Nothing is shown until setTags is called.
     */
    private var tags = emptyList<TagModel>()

    inner class TagViewHolder(private val adapterItemListBinding: AdapterItemListBinding) : RecyclerView.ViewHolder(adapterItemListBinding.root) {
        // Description and icon are hidden once per holder because bind never uses them.
        init {
            adapterItemListBinding.title.typeface = Fonts.regular()
            adapterItemListBinding.description.visibility = View.GONE
            adapterItemListBinding.icon.visibility = View.GONE
        }

        fun bind(tagModel: TagModel) {
            adapterItemListBinding.title.text = tagModel.title
            adapterItemListBinding.root.setOnClickListener {
                activity.startActivity(MeetingIntents.openSettingsAddTag(activity, tagModel.randomId))
            }
            // The background and text colour are set on every bind, so a recycled row always shows
            // the current tag's colours; the text is white on dark colours and black otherwise.
            val backgroundColor: Int = LayoutUtil.parseColor(tagModel.color)
            adapterItemListBinding.root.setBackgroundColor(backgroundColor)

            if (ActorStyle.isColorDark(backgroundColor)) {
                adapterItemListBinding.title.setTextColor(Color.WHITE)
            } else {
                adapterItemListBinding.title.setTextColor(Color.BLACK)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        return TagViewHolder(
            AdapterItemListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.bind(tags[position])
    }

    internal fun setTags(tags: List<TagModel>) {
        // The given list is stored as the new data and replaces the old list outright.
        this.tags = tags
        // No diff is computed, so all visible rows are rebound after any change.
        notifyDataSetChanged()
    }
}
