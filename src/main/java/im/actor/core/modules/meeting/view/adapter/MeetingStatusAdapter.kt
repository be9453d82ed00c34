/*
 * Shows a list of statuses and highlights the row whose id matches the adapter's selected status
 * id. That id is mutable adapter state. onBindViewHolder compares each item's id with it and
 * passes the result to the holder's bind, which sets the text, colour, side drawable, check mark
 * and background. A tap stores the tapped id, reports it through onItemSelected, and re-binds the
 * previously selected row and the tapped row so the highlight moves.
 */
package im.actor.core.modules.meeting.view.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.R
import im.actor.sdk.databinding.StatusItemBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class MeetingStatusAdapter(
    private val statusList: List<StatusModel>,
    private var selectedStatusId: Int,
    private val onItemSelected: (Int)->Unit
) : RecyclerView.Adapter<MeetingStatusAdapter.ViewHolder>() {

    override fun getItemCount(): Int = statusList.size

    private fun getItem(position: Int): StatusModel = statusList[position]

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = StatusItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, item.statusId == selectedStatusId)
    }

    inner class ViewHolder(
        private val binding: StatusItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.statusTV.typeface = Fonts.bold()
        }

        fun bind(status: StatusModel, selected: Boolean) {
            binding.root.setOnClickListener {
                // The old position must be looked up before selectedStatusId is overwritten,
                // otherwise the search would find the tapped row; it is -1 when no item matches.
                val previousPosition = statusList.indexOfFirst { it.statusId == selectedStatusId }
                selectedStatusId = status.statusId
                onItemSelected(status.statusId)
                // Tapping the row that is already selected makes both positions equal, so that row
                // is refreshed just once, below.
                if (previousPosition != -1 && previousPosition != bindingAdapterPosition) {
                    notifyItemChanged(previousPosition)
                }
                notifyItemChanged(bindingAdapterPosition)
            }

            binding.statusTV.text = status.title
            binding.statusTV.setTextColor(getColorCompat(binding.root.context, status.textColor))

            // The drawable goes on the left in right-to-left layouts and on the right otherwise,
            // so it always sits at the end of the text.
            if (LayoutUtil.isRTL()) {
                binding.statusTV.setCompoundDrawablesWithIntrinsicBounds(status.drawableId, 0, 0, 0)
            } else {
                binding.statusTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, status.drawableId, 0)
            }

            if (selected) {
                visible(binding.statusSelectedIV)
                binding.root.isSelected = true
            } else {
                gone(binding.statusSelectedIV)
                binding.root.isSelected = false
            }

            // Holders are recycled, so the else branch clears any tint left by an earlier selected
            // binding and restores the selector background; only selected rows in light mode are
            // tinted with the status colour.
            if (!LayoutUtil.inNightMode(binding.root.context) && binding.root.isSelected) {
                ViewCompat.setBackgroundTintList(
                    binding.statusTV,
                    ColorStateList.valueOf(
                        getColorCompat(
                            binding.root.context,
                            status.backgroundColor
                        )
                    )
                )
            } else {
                ViewCompat.setBackgroundTintList(binding.statusTV, null)
                binding.statusTV.setBackgroundResource(R.drawable.project_status_background_selector)
            }

        }
    }

    /**
     * Colours are resolved through getColorCompat with the row's context, and drawableId goes to
     * setCompoundDrawablesWithIntrinsicBounds as a drawable resource id.
     */
    data class StatusModel(
        val statusId: Int,
        val title: String,
        var textColor: Int,
        var backgroundColor: Int,
        var drawableId: Int
    )
}
