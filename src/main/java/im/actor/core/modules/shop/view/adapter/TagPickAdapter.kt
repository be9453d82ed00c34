/*
 * Shows each tag as a card in the tag's own color with a checkbox, and records picks in the
 * caller's selectedTags set rather than in the views. A tap flips the tapped tag's randomId in
 * that set and redraws only that row. bind then reads the checkbox state back from the set. The
 * caller sees every pick through its own set or through selectedTagModels, with no callback
 * needed.
 */
package im.actor.core.modules.shop.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.shop.storage.TagModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.databinding.TaskTagItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil

/**
 * The shop's tags to pick from; selectedTags is changed in place as rows are tapped.
 */
class TagPickAdapter(val activity: Activity, val items: List<TagModel>, val selectedTags: MutableSet<Long>) :
    RecyclerView.Adapter<TagPickAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(TaskTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    inner class ViewHolder(private val binding: TaskTagItemBinding) : RecyclerView.ViewHolder(binding.root) {

        // The font and click listener are set once per holder. The listener looks up the row by
        // bindingAdapterPosition when tapped, so a recycled holder acts on whatever tag it now
        // shows.
        init {
            binding.projectTagTV.typeface = Fonts.light()
            binding.root.setOnClickListener {
                val id = items[bindingAdapterPosition].randomId
                // remove returns false when the id was absent, so one call both tests and toggles:
                // a selected id is removed and an unselected one is added.
                if (!selectedTags.remove(id)) selectedTags.add(id)
                // Re-runs bind for this row only, so its checkbox reflects the set's new state.
                notifyItemChanged(bindingAdapterPosition)
            }
        }

        fun bind(model: TagModel) {
            binding.projectTagTV.text = model.title
            val color = LayoutUtil.parseColor(model.color)
            binding.projectTagCV.setCardBackgroundColor(color)
            // White text (-0x1 is 0xFFFFFFFF) on a dark card and black (-0x1000000 is 0xFF000000)
            // on a light one.
            binding.projectTagTV.setTextColor(if (ActorStyle.isColorDark(color)) -0x1 else -0x1000000)
            // The checkbox always comes from the set, never from the view, so recycled rows show
            // their own tag's state.
            binding.projectTagCB.isChecked = selectedTags.contains(model.randomId)
        }
    }

    /**
     * The selected tags, in the list's order.
     */
    val selectedTagModels: List<TagModel>
        get() = items.filter { selectedTags.contains(it.randomId) }
}
