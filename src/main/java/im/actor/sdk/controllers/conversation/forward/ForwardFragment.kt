package im.actor.sdk.controllers.conversation.forward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Dialog
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.databinding.ForwardMenuFastForwardBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The forward sheet, in its host's forwardSheet frame: the dialogs to send to, each tapped on or
 * off, under a send button. onForwardMessage gives it what to send (a message of a conversation
 * goes as forwarded from it; one made on the spot, rid 0, as it is); once sent or cancelled it
 * tells hideListener, so the host hides the frame.
 */
class ForwardFragment : BaseFragment() {

    var hideListener: (() -> Unit)? = null

    private var messages: Array<Message> = emptyArray()
    private var comment: String? = null
    private var from: Peer? = null
    private val chosen = LinkedHashSet<Peer>()
    private var adapter: DialogsAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_forward, container, false)
        val list = view.requireViewById<RecyclerView>(R.id.forwardList)
        list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        adapter = DialogsAdapter().also { list.adapter = it }
        view.requireViewById<View>(R.id.forwardSend).setOnClickListener { send() }
        view.requireViewById<View>(R.id.forwardCancel).setOnClickListener { hide() }
        return view
    }

    override fun onResume() {
        super.onResume()
        adapter?.resume()
    }

    override fun onPause() {
        super.onPause()
        adapter?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter?.dispose()
        adapter = null
    }

    /**
     * Opens the sheet for the messages of peer, with a text (null: none) to go before them.
     */
    fun onForwardMessage(messages: Array<Message>, comment: String?, peer: Peer?) {
        this.messages = messages
        this.comment = comment
        this.from = peer
        chosen.clear()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Back closes an open sheet; false when none is open.
     */
    fun onBackPressed(): Boolean {
        if (messages.isEmpty()) {
            return false
        }
        hide()
        return true
    }

    /**
     * Whether the peer is chosen, or chooses it (on false: leaves it).
     */
    fun isChosen(peer: Peer) = chosen.contains(peer)

    fun choose(peer: Peer, on: Boolean) {
        if (on) chosen.add(peer) else chosen.remove(peer)
        adapter?.notifyDataSetChanged()
    }

    private fun send() {
        for (target in chosen) {
            comment?.let { messenger().sendMessage(target, it, null, null) }
            for (message in messages) {
                messenger().forwardMessage(target, message, from)
            }
        }
        hide()
    }

    private fun hide() {
        messages = emptyArray()
        chosen.clear()
        hideListener?.invoke()
    }

    private inner class DialogsAdapter : BindedListAdapter<Dialog, DialogHolder>(
        messenger().getShareDialogsDisplayList(null)
    ) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DialogHolder(ForwardMenuFastForwardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: DialogHolder, index: Int, item: Dialog) {
            holder.bind(item.peer, item.dialogTitle)
        }
    }

    private inner class DialogHolder(val binding: ForwardMenuFastForwardBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.image.init(Screen.dp(56f), 22f)
        }

        fun bind(peer: Peer, title: String?) {
            val saved = peer == Peer.user(myUid())
            binding.image.unbind()
            if (saved) {
                binding.image.gone()
                binding.savedMessageImage.visible()
                binding.txtItemName.setText(R.string.saved_message)
            } else {
                binding.savedMessageImage.gone()
                binding.image.visible()
                if (peer.peerType == PeerType.GROUP) {
                    binding.image.bind(messenger().getGroup(peer.peerId))
                } else {
                    binding.image.bind(messenger().getUser(peer.peerId))
                }
                binding.txtItemName.text = title
            }
            binding.check.isChecked = isChosen(peer)
            if (isChosen(peer)) binding.check.visible() else binding.check.gone()
            binding.itemRoot.setOnClickListener { choose(peer, !isChosen(peer)) }
        }
    }
}
