/*
 * Shows each item of a list row as the name of the user or group its uid points to, with a delete
 * button per item. The adapter displays whatever list is assigned to items. Deleting only sends a
 * request to the module, so the row disappears only once a new list is assigned.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.sdk.databinding.ShowcaseListEditItemBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * The items of a list row in its editor: the user or group each opens, deleted by its button.
 */
class EditListItemAdapter(private val fragment: BaseShowcaseFragment<*>) :
    RecyclerView.Adapter<EditListItemAdapter.ViewHolder>() {

    var items: List<RowItemModel> = emptyList()
        set(value) {
            field = value
            // Every assignment refreshes all rows, even if the same list is set again.
            notifyDataSetChanged()
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ShowcaseListEditItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    inner class ViewHolder(private val binding: ShowcaseListEditItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: RowItemModel) {
            // A null uid gives a null peer, and the when then falls to else, so the text is left
            // empty.
            val peer = item.uid?.let { Peer.fromUniqueId(it) }
            binding.showcaseListItemTV.text = when (peer?.peerType) {
                // The name comes from the cached user or group, if any. A peer that is neither
                // private nor group shows no text.
                PeerType.PRIVATE -> ActorSDKMessenger.users().getOrNull(peer.peerId.toLong())?.name?.get()
                PeerType.GROUP -> ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get()
                else -> null
            }
            binding.showcaseListItemDeleteIB.setOnClickListener {
                // The item's randomId is passed to deleteMessages for the fragment's peer. The
                // adapter's list changes only when items is reassigned.
                fragment.module.deleteMessages(fragment.requirePeer(), longArrayOf(item.randomId))
            }
        }
    }
}
