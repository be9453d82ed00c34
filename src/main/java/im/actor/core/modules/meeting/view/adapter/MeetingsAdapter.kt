package im.actor.core.modules.meeting.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.storage.GuestUserModel
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.core.modules.meeting.util.Formatter
import im.actor.sdk.databinding.MeetingItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.text.DateFormat
import java.util.Date

/**
 * The home's meetings: title, date and time with the duration, status, and the attendees'
 * names (members, then guests); a pending meeting is dimmed until the server has it.
 */
class MeetingsAdapter(private val onClick: (MeetingModel) -> Unit) : RecyclerView.Adapter<MeetingsAdapter.ViewHolder>() {

    private var items: List<MeetingModel> = emptyList()
    var allTags: List<TagModel> = emptyList()
        private set
    private var allGuestUsers: List<GuestUserModel> = emptyList()

    fun setItems(items: List<MeetingModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setAllTags(tags: List<TagModel>) {
        allTags = tags
        notifyDataSetChanged()
    }

    fun setAllGuestUsers(guestUsers: List<GuestUserModel>) {
        allGuestUsers = guestUsers
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(MeetingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    inner class ViewHolder(private val binding: MeetingItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: MeetingModel) {
            val context = binding.root.context
            binding.meetingItemTitleTV.text = model.title
            val date = model.date
            if (date != null) {
                binding.meetingItemDateTV.text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(date))
                binding.meetingItemDateTV.visible()
            } else {
                binding.meetingItemDateTV.gone()
            }
            val duration = model.duration
            val time = listOfNotNull(
                date?.let { DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(it)) },
                duration?.takeIf { it > 0 }?.let { Formatter.formatDuration(context, it / 60, it % 60) }
            )
            binding.meetingItemTimeTV.text = time.joinToString(" · ")
            if (time.isEmpty()) binding.meetingItemTimeTV.gone() else binding.meetingItemTimeTV.visible()

            val status = Meeting.Status.parse(model.status)
            binding.meetingItemStatusIV.setImageResource(Meeting.Status.getIconId(status))
            binding.meetingItemBadgeTV.text = Meeting.Status.getTitle(context, status)
            binding.meetingItemBadgeTV.setTextColor(context.getColor(Meeting.Status.getStatusTextColor(status)))
            binding.meetingItemBadgeTV.setBackgroundColor(context.getColor(Meeting.Status.getStatusBackgroundColor(status)))

            binding.meetingItemMemberFlex.removeAllViews()
            val names = model.memberUserIds.mapNotNull { ActorSDKMessenger.users().getOrNull(it.toLong())?.completeName?.get() } +
                allGuestUsers.filter { model.guestUserIds.contains(it.randomId) }.map { it.name }
            names.forEach { name ->
                binding.meetingItemMemberFlex.addView(TextView(context).apply {
                    text = name
                    setPadding(0, 0, 16, 0)
                })
            }
            binding.meetingItemTagContainer.gone()

            binding.root.alpha = if (model.pending) 0.5f else 1f
            binding.root.setOnClickListener { if (!model.pending) onClick(model) }
        }
    }
}
