/*
 * Shows tags as colored cards with check boxes in a RecyclerView and toggles their randomIds in
 * selectedTags on click. The set is the caller's own object and is changed in place, so the caller
 * sees each toggle directly. selectedTagModels turns the set back into TagModel objects.
 */
package im.actor.core.modules.project.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.project.storage.TagModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.databinding.TaskTagItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil

class TagPickAdapter(val activity: Activity, val items: List<TagModel>, val selectedTags : MutableSet<Long>) : RecyclerView.Adapter<TagPickAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(TaskTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        return holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: TaskTagItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.projectTagTV.typeface = Fonts.light()
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition
                // Ignores clicks while the holder has no adapter position, so items is never
                // indexed with NO_POSITION.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val tagModel =
                    items[position]
                // A click toggles membership: a randomId already in the set is removed, otherwise
                // it is added, and only this row is rebound.
                if (selectedTags.contains(tagModel.randomId))
                    selectedTags.remove(tagModel.randomId)
                else selectedTags.add(tagModel.randomId)

                notifyItemChanged(position)
            }
        }

        fun bind(model: TagModel) {
            binding.projectTagTV.text = model.title
            val colorValue = LayoutUtil.parseColor(model.color)
            binding.projectTagCV.setCardBackgroundColor(colorValue)
            if (ActorStyle.isColorDark(colorValue)) binding.projectTagTV.setTextColor(-0x1)
            else binding.projectTagTV.setTextColor(-0x1000000)
            binding.projectTagCB.isChecked = selectedTags.contains(model.randomId)
        }
    }

    val selectedTagModels: List<TagModel>
        get() {
            val models: MutableList<TagModel> = ArrayList()
            for (item in items) if (selectedTags.contains(item.randomId)) models.add(item)
            return models
        }
}
