/*
 * Binds each member's performance from a BindedDisplayList into RecyclerView rows, showing the
 * member's full name and a subtitle built from net_performance_row with the count and the fully
 * formatted date of the last present. Taps and long presses hand the row's item to the listener.
 * An observer registered at construction reports the adapter's row count after every change,
 * insertion or removal, so the screen can react when the list empties or fills.
 */
package im.actor.core.modules.network.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.network.view.entity.PerformanceVM
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.R
import im.actor.sdk.databinding.NetworkPerformanceItemBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * The members' performance in the network peer: a member's name, the count of presents and when
 * the last began. The listener hears taps, long presses and each change of the row count.
 */
class PerformanceAdapter(
    private val context: Context,
    private val peer: Peer,
    displayList: BindedDisplayList<PerformanceVM>?,
    private val listener: EventListener
) : BindedListAdapter<PerformanceVM, PerformanceAdapter.ViewHolder>(displayList!!) {

    /**
     * Implemented by the hosting screen. OnLongClick's result is returned to the view, so true
     * consumes the long press.
     */
    interface EventListener {
        fun onClick(vm: PerformanceVM)
        fun OnLongClick(vm: PerformanceVM): Boolean
        fun onItemCountChanged(itemCount: Int)
    }

    /**
     * Holds the inflated row binding; PresentListAdapter reuses the same row layout.
     */
    class ViewHolder(val binding: NetworkPerformanceItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Moves and range updates are not observed, since they leave the row count unchanged.
     */
    init {
        registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = listener.onItemCountChanged(itemCount)
            override fun onItemRangeInserted(positionStart: Int, count: Int) = listener.onItemCountChanged(itemCount)
            override fun onItemRangeRemoved(positionStart: Int, count: Int) = listener.onItemCountChanged(itemCount)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(NetworkPerformanceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * Click listeners are set again on every bind because holders are recycled, so each closure
     * must capture the current item.
     */
    override fun onBindViewHolder(holder: ViewHolder, index: Int, item: PerformanceVM) {
        holder.binding.title.text = item.user.completeName.get()
        // The count fills the resource's first argument and the formatted lastDate its second.
        holder.binding.subtitle.text = context.getString(
            R.string.net_performance_row, item.count,
            ActorSDKMessenger.messenger().formatter.formatDateFull(item.lastDate)
        )
        holder.binding.root.setOnClickListener { listener.onClick(item) }
        holder.binding.root.setOnLongClickListener { listener.OnLongClick(item) }
    }
}
