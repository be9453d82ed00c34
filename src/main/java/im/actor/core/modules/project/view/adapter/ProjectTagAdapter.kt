/*
 * Lists the project's tags, one row each. Each row's background is the tag's parsed colour, and
 * the title is white or black depending on whether that colour is dark. Tapping a row starts the
 * tag-settings screen with that tag's randomId.
 */
package im.actor.core.modules.project.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.sdk.ActorStyle
import im.actor.sdk.databinding.AdapterItemListBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil

/**
 * The project's tags, each on its own colour; a tap opens the tag's edit form.
 */
class ProjectTagAdapter(val activity: FragmentActivity, val tags: List<TagModel>) :
    RecyclerView.Adapter<ProjectTagAdapter.TagViewHolder>() {

    inner class TagViewHolder(private val binding: AdapterItemListBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set once per holder, since these parts do not depend on the tag; the description and
         * icon are hidden on every row.
         */
        init {
            binding.title.typeface = Fonts.regular()
            binding.description.visibility = View.GONE
            binding.icon.visibility = View.GONE
        }

        fun bind(tagModel: TagModel) {
            binding.title.text = tagModel.title
            // The listener is replaced at each bind, so a reused row opens the tag it now shows.
            binding.root.setOnClickListener {
                activity.startActivity(ProjectIntents.openSettingsAddTag(activity, tagModel.randomId))
            }
            // The same parsed colour drives the background and the choice of text colour, so the
            // title stays readable on any tag colour.
            val backgroundColor = LayoutUtil.parseColor(tagModel.color)
            binding.root.setBackgroundColor(backgroundColor)
            binding.title.setTextColor(if (ActorStyle.isColorDark(backgroundColor)) Color.WHITE else Color.BLACK)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        TagViewHolder(AdapterItemListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = tags.size

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.bind(tags[position])
    }
}
