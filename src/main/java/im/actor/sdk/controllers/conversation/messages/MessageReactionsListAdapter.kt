/*
 * Shows one row per user-and-reaction pair in a RecyclerView. Assigning items replaces the whole
 * list and redraws every row. Each holder looks up its user by id from the messenger, draws the
 * reaction string through the emoji renderer, and opens that user's profile when the row is
 * tapped.
 */
package im.actor.sdk.controllers.conversation.messages

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.databinding.MessageReactionsAdapterItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.view.emoji.smiles.Smiles

class MessageReactionsListAdapter :
    RecyclerView.Adapter<MessageReactionsListAdapter.ReactionItemHolder>() {

    /**
     * The setter refreshes the entire list through notifyDataSetChanged, so callers should assign
     * a new list rather than mutate the current one.
     */
    var items: List<PeopleWithReaction> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReactionItemHolder {
        return ReactionItemHolder(
            MessageReactionsAdapterItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ReactionItemHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ReactionItemHolder(private val binding: MessageReactionsAdapterItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The avatar is set up once per holder at creation, not on every bind.
         */
        init {
            binding.messageReactionsListItemAvatarAV.init(
                Screen.dp(40f),
                18f
            )
        }

        fun bind(model: PeopleWithReaction) {
            // The id is widened to Long for the lookup. getOrNull gives null when the user is not
            // available, and the row then shows only the reaction.
            val user = ActorSDKMessenger.users().getOrNull(model.uId.toLong())
            binding.messageReactionsListItemAvatarAV.unbind()
            binding.messageReactionsListItemTV.text =
                Smiles.replaceSmile(model.reaction, binding.messageReactionsListItemTV.paint.fontMetricsInt)

            // The name and click listener are reset before the user check, so a recycled row never
            // shows or opens the previous user.
            binding.messageReactionsListItemNameTV.text = null
            binding.root.setOnClickListener(null)
            user?.let {
                binding.messageReactionsListItemAvatarAV.bind(it)
                binding.messageReactionsListItemNameTV.text = it.completeName.get()

                binding.root.setOnClickListener { view ->
                    ActorSDKLauncher.startProfileActivity(view.context, it.id)
                }
            }
        }
    }
}
