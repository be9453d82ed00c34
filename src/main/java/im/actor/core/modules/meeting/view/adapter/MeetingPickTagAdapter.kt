/*
 * Shows a list of tags as coloured cards, each with a checkbox, and keeps the choice in
 * selectedTags, a set of tag randomId values that the caller passes in and can read. Tapping a row
 * toggles its checkbox. The checkbox listener then updates the set and rebinds that row.
 * selectedTagModels reads the chosen tags back out of the set.
 */
package im.actor.core.modules.meeting.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.databinding.AdapterTagItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.visible

class MeetingPickTagAdapter(
        private val items: List<TagModel>,
        val selectedTags: MutableSet<Long>
) : RecyclerView.Adapter<MeetingPickTagAdapter.ViewHolder>() {

    inner class ViewHolder(private val binding: AdapterTagItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.tagTitleTV.typeface = Fonts.light()

            // Tapping anywhere on the row goes through the same checkbox listener that bind
            // installs, so both paths update selectedTags in the same way.
            binding.root.setOnClickListener {
                binding.tagCheckedBoxCB.toggle()
            }
        }

        fun bind(model: TagModel) {
            binding.tagTitleTV.text = model.title
            val color = LayoutUtil.parseColor(model.color)
            binding.tagMainContainerCV.setCardBackgroundColor(color)

            // The text colour depends on the card colour: white on a dark card, black on a light
            // one, so the title stays readable.
            if (ActorStyle.isColorDark(color)) {
                binding.tagTitleTV.setTextColor(0xFFFFFFFF.toInt())
            } else {
                binding.tagTitleTV.setTextColor(0xFF000000.toInt())
            }

            binding.tagCheckedBoxCB.apply {
                visible()
                // The old listener is cleared before setting isChecked. A recycled holder's
                // previous listener belongs to another tag and would otherwise fire and change the
                // set for the wrong randomId.
                setOnCheckedChangeListener(null)
                isChecked = selectedTags.contains(model.randomId)
                setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        if (!selectedTags.contains(model.randomId)) {
                            selectedTags.add(model.randomId)
                        }
                    } else {
                        selectedTags.removeAll { it == model.randomId }
                    }

                    // Rebinds this row so its checkbox is set again from selectedTags.
                    notifyItemChanged(bindingAdapterPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
            AdapterTagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Keeps the order of items. A randomId in selectedTags that matches no item in the list yields
     * nothing here.
     */
    val selectedTagModels: List<TagModel> get() {
        return items.filter { selectedTags.contains(it.randomId) }
    }
}
