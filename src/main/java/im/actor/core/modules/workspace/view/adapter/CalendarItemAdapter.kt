/*
 * Shows a list of calendar entries in a RecyclerView, with header rows for days and item rows for
 * events, told apart by the ordinal of each entry's type. setItems replaces the whole list and
 * rebinds everything. The adapter also serves the sticky-header decoration: it finds the header
 * above any position and binds a header view with the same code the list uses. Headers stick only
 * outside agenda mode.
 */
package im.actor.core.modules.workspace.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.workspace.entity.CalendarItem
import im.actor.core.modules.workspace.entity.CalendarItemType
import im.actor.core.modules.workspace.storage.EventType
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterCalendarItemBinding
import im.actor.sdk.databinding.AdapterCalendarItemHeaderBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class CalendarItemAdapter(private val onItemClicked: ((item: CalendarItem) -> Unit)? = null) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickHeaderItemDecoration.StickyHeaderInterface {

    private var items: List<CalendarItem> = listOf()
    private var isAgendaType = false

    /**
     * The mode is set before the list so that stickHeader reports the new mode when the decoration
     * redraws after the rebind.
     */
    fun setItems(items: List<CalendarItem>, isAgendaType: Boolean = false) {
        this.isAgendaType = isAgendaType
        this.items = items
        notifyDataSetChanged()
    }

    private fun getItem(position: Int) = items[position]

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * View types are enum ordinals, so onCreateViewHolder must map them back using the same
     * ordinals.
     */
    override fun getItemViewType(position: Int) = getItem(position).type.ordinal

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Only the ITEM and HEADER ordinals get a holder; any other type throws when its row
            // is created.
            CalendarItemType.ITEM.ordinal -> {
                val binding = AdapterCalendarItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                ItemViewHolder(binding)
            }
            CalendarItemType.HEADER.ordinal -> {
                val binding = AdapterCalendarItemHeaderBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
                HeaderViewHolder(binding)
            }

            else -> throw Exception("Invalid View Type")
        }
    }

    /**
     * Holders of any other class are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) holder.bind(getItem(position))
        else if (holder is HeaderViewHolder) holder.bind(getItem(position))
    }

    inner class ItemViewHolder(private val binding: AdapterCalendarItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Fonts, text sizes and the 32dp avatar are set once per holder, not on every bind.
         */
        init {
            binding.calendarItemTitleTV.typeface = Fonts.regular()
            binding.calendarItemTitleTV.textSize = ActorStyle.getTextSizeRegular(binding.root.context)

            binding.calendarItemTimeTV.typeface = Fonts.bold()
            binding.calendarItemTimeTV.textSize = ActorStyle.getTextSizeRegular(binding.root.context)

            binding.calendarItemAvatarAV.init(Screen.dp(32f), 10f)
        }

        fun bind(item: CalendarItem) {
            binding.calendarItemTimeTV.text = ActorSDKMessenger.messenger().formatter.formatTime(item.date)
            binding.calendarItemTitleTV.text = item.title

            binding.root.context.let {

                // Item rows need a non-null event type. The when is used as a value and has no
                // else, so a new EventType won't compile until it gets an icon here.
                val typeDrawable = when (item.eventType!!) {
                    EventType.PROJECT_TASK -> R.drawable.ic_project_small
                    EventType.MEETING -> R.drawable.ic_meeting_small
                    EventType.EXAM -> R.drawable.ic_exam_small
                    EventType.CUSTOM -> R.drawable.ic_clock_small
                }

                binding.calendarItemTypeIconIM.setImageDrawable(ActorStyle.tintDrawable(typeDrawable, ActorStyle.getTextPrimaryColor(it), it))
            }

            // Item rows also need a peer id. A group peer binds the group's avatar, and any other
            // peer type binds the user's.
            val peer = Peer.fromUniqueId(item.peerUniqueId!!)
            if (peer.peerType == PeerType.GROUP) {
                binding.calendarItemAvatarAV.bind(ActorSDKMessenger.groups().get(peer.peerId))
            } else {
                binding.calendarItemAvatarAV.bind(ActorSDKMessenger.users().get(peer.peerId))
            }

            // The listener is set again on each bind so that a recycled row reports its current
            // item.
            itemView.setOnClickListener { onItemClicked?.invoke(item) }
        }
    }

    inner class HeaderViewHolder(private val binding: AdapterCalendarItemHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.calendarAgendaDayEventTitleTV.typeface = Fonts.regular()
            binding.calendarAgendaDayEventTitleTV.textSize = ActorStyle.getTextSizeRegular(binding.root.context)

            binding.calendarAgendaDayOccasionDescTV.typeface = Fonts.regular()
            binding.calendarAgendaDayOccasionDescTV.textSize = ActorStyle.getTextSizeRegular(binding.root.context)
        }

        fun bind(item: CalendarItem) {
            binding.root.context?.let {
                binding.calendarAgendaDayEventTitleTV.text = item.title

                // A recycled holder may have the description hidden, so it is shown again whenever
                // there is text.
                if (item.desc.isNullOrEmpty()) binding.calendarAgendaDayOccasionDescTV.gone()
                else {
                    binding.calendarAgendaDayOccasionDescTV.text = item.desc!!
                    binding.calendarAgendaDayOccasionDescTV.visible()
                }

                // Null flags count as false. A weekend turns only the title red, while a holiday
                // turns both title and description red.
                binding.calendarAgendaDayEventTitleTV.setTextColor(it.getColorCompat(if (item.occasionHoliday == true || item.weekend == true) R.color.material_red_primary else R.color.material_primary))
                binding.calendarAgendaDayOccasionDescTV.setTextColor(it.getColorCompat(if (item.occasionHoliday == true) R.color.material_red_primary else R.color.material_primary))
            }
        }
    }

    /**
     * Walks back from itemPosition, inclusive, to the nearest header. With rows [header, item,
     * item, header, item], position 4 gives 3 and position 2 gives 0; if no header is found it
     * falls back to 0.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var mHeaderPosition = 0
        var currentPosition = itemPosition
        do {
            if (isHeader(currentPosition)) {
                mHeaderPosition = currentPosition
                break
            }
            currentPosition -= 1
        } while (currentPosition >= 0)
        return mHeaderPosition
    }

    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.adapter_calendar_item_header
    }

    /**
     * Binds the decoration's own header view through a fresh holder, so it gets the same fonts and
     * colors as list headers.
     */
    override fun bindHeaderData(header: View, headerPosition: Int) {
        val binding = AdapterCalendarItemHeaderBinding.bind(header)
        HeaderViewHolder(binding).bind(getItem(headerPosition))
    }

    override fun isHeader(itemPosition: Int): Boolean {
        return getItemViewType(itemPosition) == CalendarItemType.HEADER.ordinal
    }

    /**
     * Agenda mode turns sticky headers off.
     */
    override fun stickHeader() = !isAgendaType
}
