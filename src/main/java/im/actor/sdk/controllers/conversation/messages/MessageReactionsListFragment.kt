/*
 * A bottom sheet that lists who reacted to a message and with which reaction. The message travels
 * as a byte array in the arguments and is rebuilt in onViewCreated. It is then flattened into one
 * PeopleWithReaction entry per user per reaction code for the adapter. Both back buttons hand the
 * message to a parent fragment that implements OnReactionBack, then hide the sheet.
 */
package im.actor.sdk.controllers.conversation.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.entity.Message
import im.actor.sdk.R
import im.actor.sdk.databinding.MessageReactionsFragmentBinding
import im.actor.sdk.view.FullBottomSheetFragment

class MessageReactionsListFragment :
    FullBottomSheetFragment<MessageReactionsFragmentBinding>() {

    override var bottomSheetId = R.id.messageReactionsBottomSheet
    override var sheetCancelId = R.id.messageReactionsSheetCancel
    override var toolbarTopId = R.id.messageReactionsToolbarTop
    override var toolbarBottomId = R.id.messageReactionsToolbar

    companion object {
        /**
         * Use this factory to build the sheet. onViewCreated calls requireArguments, which throws
         * if the fragment has no arguments, and reads the "message" key.
         */
        fun create(message: Message): MessageReactionsListFragment {
            return MessageReactionsListFragment().apply {
                arguments = Bundle().apply {
                    putByteArray("message", message.toByteArray())
                }
            }
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MessageReactionsFragmentBinding {
        return MessageReactionsFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val message = Message.fromBytes(requireArguments().getByteArray("message"))

        // The parent is notified only if it implements OnReactionBack; the sheet hides either way.
        binding.messageReactionsTopBackBtn.setOnClickListener {
            (parentFragment as? OnReactionBack)?.onReactionBack(message)
            forceHide()
        }
        binding.messageReactionsBackBtn.setOnClickListener {
            (parentFragment as? OnReactionBack)?.onReactionBack(message)
            forceHide()
        }

        val messageReactionsListAdapter = MessageReactionsListAdapter()
        binding.messageReactionsListRV.adapter = messageReactionsListAdapter

        val items = mutableListOf<PeopleWithReaction>()

        // Example: a reaction with two users and another with one give three rows, grouped in the
        // order the reactions are stored. A user who sent two codes appears twice.
        message.reactions.forEach { reaction ->
            reaction.users.forEach{uId ->
                items.add(PeopleWithReaction(uId, reaction.code))
            }
        }

        messageReactionsListAdapter.items = items
    }
}
