package im.actor.core.modules.education.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.sdk.databinding.EducationSettingItemBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The management rows of the item itemId; a tap hands the row to onClick. The badge of an enabled
 * row counts the item's child messages (such as an exam's submissions) sent by others and not yet
 * seen by me.
 */
class SettingAdapter(
    private val peer: Peer,
    private val itemId: Long,
    private val items: List<SettingItem>,
    private val onClick: ((SettingItem) -> Unit)?,
) : RecyclerView.Adapter<SettingAdapter.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(EducationSettingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    inner class ViewHolder(private val binding: EducationSettingItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SettingItem) {
            binding.educationSettingItemTitleTV.text = item.title
            if (item.itemColor != 0) {
                binding.educationSettingItemTitleTV.setTextColor(binding.root.context.getColorCompat(item.itemColor))
            }
            if (item.subTitle != null) {
                binding.educationSettingItemSubtitleTV.text = item.subTitle
                binding.educationSettingItemSubtitleTV.visible()
            } else {
                binding.educationSettingItemSubtitleTV.gone()
            }
            val unread = if (item.enabled) {
                messenger().moduleContext.messagesModule.getConversationChildEngine(peer, this@SettingAdapter.itemId).items
                    .count { it.senderId != myUid() && !it.isSeenByMe && item.filter(it) }
            } else 0
            if (unread > 0) {
                binding.educationSettingItemBadgeTV.text = LayoutUtil.formatNumber(unread)
                binding.educationSettingItemBadgeTV.visible()
            } else {
                binding.educationSettingItemBadgeTV.gone()
            }
            binding.root.setOnClickListener { onClick?.invoke(item) }
        }
    }
}
