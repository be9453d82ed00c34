/*
 * Shows each SettingItem as a row titled with its title, in the order of the given list, and hands
 * the tapped row's item to onClick; with a null onClick, taps do nothing.
 */
package im.actor.core.modules.forum.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.sdk.databinding.ForumSettingItemBinding

/**
 * The management rows of the item itemId; a tap hands the row to onClick.
 */
class SettingAdapter(
    private val peer: Peer,
    private val itemId: Long,
    private val items: List<SettingItem>,
    private val onClick: ((SettingItem) -> Unit)?,
) : RecyclerView.Adapter<SettingAdapter.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ForumSettingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    inner class ViewHolder(private val binding: ForumSettingItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SettingItem) {
            binding.forumSettingItemTitleTV.text = item.title
            // The listener captures the item bound now, so a recycled row reports its newest item.
            binding.root.setOnClickListener { onClick?.invoke(item) }
        }
    }
}
