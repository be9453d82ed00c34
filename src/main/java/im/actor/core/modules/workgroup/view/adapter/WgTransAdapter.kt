package im.actor.core.modules.workgroup.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.workgroup.view.entity.WgTransVM
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.databinding.WgTransAdapterBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The transactions of a work group: title, amount (income or expense), who posted it and when.
 */
class WgTransAdapter(
    displayList: BindedDisplayList<WgTransVM>,
    private val peer: Peer,
    val listener: (m: WgTransVM) -> Unit
) : BindedListAdapter<WgTransVM, WgTransAdapter.ItemViewHolder>(displayList) {

    class ItemViewHolder(val binding: WgTransAdapterBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: WgTransVM, listener: (m: WgTransVM) -> Unit) {
            val data = data(model.rawJson)
            binding.title.text = data?.get("title")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
            val amount = data?.get("amount")?.takeIf { it.isJsonPrimitive }?.asDouble
            if (amount != null) {
                val sign = if (data?.get("type")?.asString == TransactionContent.Type.OUT.name) "-" else "+"
                binding.amount.text = sign + LayoutUtil.formatNumber(amount.toLong().toString())
                binding.amount.visible()
            } else {
                binding.amount.gone()
            }
            bindSender(binding, model.senderId, model.date)
            binding.root.setOnClickListener { listener.invoke(model) }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(WgTransAdapterBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))

    override fun onBindViewHolder(holder: ItemViewHolder?, index: Int, model: WgTransVM) {
        holder?.bind(model, listener)
    }

    companion object {

        /**
         * The "data" object of an entity's JSON, null when there is none.
         */
        fun data(rawJson: String): JsonObject? = try {
            JsonParser.parseString(rawJson).asJsonObject.get("data")?.takeIf { it.isJsonObject }?.asJsonObject
        } catch (e: Exception) {
            null
        }

        /**
         * The poster's name and the day and time of the post; the row's chat parts stay hidden.
         */
        fun bindSender(binding: WgTransAdapterBinding, senderId: Int, date: Long) {
            binding.owner.text = users().getOrNull(senderId.toLong())?.completeName?.get() ?: ""
            binding.date.text = messenger().formatter.formatDate(date)
            binding.time.text = messenger().formatter.formatTime(date)
            listOf(binding.arrow, binding.forwardLine, binding.forwardTv, binding.quote, binding.stateIcon,
                binding.transActionIv, binding.badgeContainerFBL).forEach { it.gone() }
        }
    }
}
