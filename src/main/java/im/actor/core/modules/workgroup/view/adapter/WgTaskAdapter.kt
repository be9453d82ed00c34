package im.actor.core.modules.workgroup.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.workgroup.view.entity.WgTaskVM
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.databinding.WgTransAdapterBinding
import im.actor.sdk.util.gone

/**
 * The tasks of a work group: title, who posted it and when (in the transactions' row).
 */
class WgTaskAdapter(
    displayList: BindedDisplayList<WgTaskVM>,
    private val peer: Peer,
    val listener: (m: WgTaskVM) -> Unit
) : BindedListAdapter<WgTaskVM, WgTaskAdapter.ItemViewHolder>(displayList) {

    class ItemViewHolder(val binding: WgTransAdapterBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: WgTaskVM, listener: (m: WgTaskVM) -> Unit) {
            binding.title.text = WgTransAdapter.data(model.rawJson)?.get("_title")
                ?.takeIf { it.isJsonPrimitive }?.asString ?: ""
            binding.amount.gone()
            WgTransAdapter.bindSender(binding, model.senderId, model.date)
            binding.root.setOnClickListener { listener.invoke(model) }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(WgTransAdapterBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))

    override fun onBindViewHolder(holder: ItemViewHolder?, index: Int, model: WgTaskVM) {
        holder?.bind(model, listener)
    }
}
