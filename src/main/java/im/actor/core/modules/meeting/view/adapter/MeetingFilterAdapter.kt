/*
 * Shows a row of filter labels and tracks one selected filter id inside the adapter. Each bind
 * styles a label with the medium font and the primary text color when its id equals the selected
 * id, and with the light font and a grey color otherwise. A tap stores the tapped item's id,
 * redraws every row so the highlight moves, and then passes the selected id to the callback.
 */
package im.actor.core.modules.meeting.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.MeetingFilterItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.getColorCompat

class MeetingFilterAdapter(
    private val filterTypes: List<FilterVM>,
    private val callback: (Int?) -> Unit
) : RecyclerView.Adapter<MeetingFilterAdapter.FiltersViewHolder>() {

    /**
     * Starts as null, so before any tap a FilterVM whose id is null is drawn as selected. Items
     * that share an id are highlighted together.
     */
    private var selectedFilterId:Int? = null

    override fun getItemCount(): Int = filterTypes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FiltersViewHolder {
        val binding =  MeetingFilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FiltersViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FiltersViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private fun getItem(position: Int): FilterVM {
        return filterTypes[position]
    }

    inner class FiltersViewHolder(private val binding: MeetingFilterItemBinding) : RecyclerView.ViewHolder(binding.root){
        fun bind(filterType: FilterVM) {
            binding.meetingFilterTV.apply {
                text = filterType.title
                if (filterType.id == selectedFilterId) {
                    typeface = Fonts.medium()
                    setTextColor(ActorStyle.getTextPrimaryColor(itemView.context))
                } else {
                    typeface = Fonts.light()
                    setTextColor(itemView.context.getColorCompat(R.color.grey_border))
                }
            }

            binding.root.setOnClickListener {

                // Tapping the item that is already selected skips the full redraw but still
                // reaches the callback, so the caller is told about repeated taps too.
                if (selectedFilterId != filterType.id) {
                    selectedFilterId = filterType.id
                    notifyDataSetChanged()
                }

                callback.invoke(selectedFilterId)
            }
        }
    }

    data class FilterVM(
        val title: String,
        val id: Int?,
    )
}
