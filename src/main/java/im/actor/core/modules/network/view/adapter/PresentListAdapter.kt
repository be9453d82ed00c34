/*
 * Lists one member's presents in RecyclerView rows. The title is the present's start date,
 * formatted in full, and the subtitle shows the end through net_present_exit only when one was
 * told. Taps and long presses hand the row's item to the listener.
 */
package im.actor.core.modules.network.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.network.view.entity.PresentVM
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.databinding.NetworkPerformanceItemBinding

/**
 * A member's presents: when each began and, when told, when it ended.
 */
class PresentListAdapter(
    private val context: Context?,
    displayList: BindedDisplayList<PresentVM>,
    private val listener: EventListener
) : BindedListAdapter<PresentVM, PresentListAdapter.ViewHolder>(displayList) {

    interface EventListener {
        fun onClick(vm: PresentVM)
        /**
         * Returning true consumes the long press.
         */
        fun OnLongClick(vm: PresentVM): Boolean
    }

    class ViewHolder(val binding: NetworkPerformanceItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(NetworkPerformanceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, index: Int, item: PresentVM) {
        /**
         * A single formatter serves both dates of the row.
         */
        val formatter = ActorSDKMessenger.messenger().formatter
        holder.binding.title.text = formatter.formatDateFull(item.date)
        /**
         * With no exit, or with no context, the subtitle is set to an empty string rather than
         * left alone, so a recycled row never keeps another present's end time.
         */
        holder.binding.subtitle.text = item.exit?.let { context?.getString(R.string.net_present_exit, formatter.formatDateFull(it)) } ?: ""
        /**
         * Listeners are set again on each bind so they capture this row's item, not a recycled
         * one.
         */
        holder.binding.root.setOnClickListener { listener.onClick(item) }
        holder.binding.root.setOnLongClickListener { listener.OnLongClick(item) }
    }
}
