/*
 * Adapts a BindedDisplayList of StreamActVM for a RecyclerView. Each holder wraps a StreamAct
 * built in code. On bind, the holder passes the model and the adapter's peer to that view and
 * makes a row tap report the model to listener.
 */
package im.actor.sdk.controllers.activity.specials.view.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.Peer
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.controllers.activity.specials.view.StreamAct
import im.actor.sdk.controllers.activity.specials.view.entity.StreamActVM

class StreamAdapter(
    displayList: BindedDisplayList<StreamActVM>,
    private val peer: Peer,
    val listener: (m: StreamActVM) -> Unit
) : BindedListAdapter<StreamActVM, StreamAdapter.ItemViewHolder>(displayList) {

    class ItemViewHolder(private val container: StreamAct) : RecyclerView.ViewHolder(container) {
        fun bind(model: StreamActVM, peer: Peer, listener: (m: StreamActVM) -> Unit) {
            container.bind(peer, model)
            // The row listener is set again on each bind, so a reused holder reports its current
            // model. A tap on the avatar is handled by the avatar's own listener.
            container.setOnClickListener { listener.invoke(model) }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
        // There is only one view type, and the parent's context is used to build the row.
        return ItemViewHolder(StreamAct(viewGroup.context))
    }

    override fun onBindViewHolder(holder: ItemViewHolder?, index: Int, model: StreamActVM) {
        // The base signature allows a null holder, and a null holder is skipped.
        holder?.bind(model, peer, listener)
    }
}
