package im.actor.sdk.controllers.conversation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Message
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.LongPostContent
import im.actor.core.entity.content.TextContent
import im.actor.runtime.android.view.BindedListAdapter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.mvvm.ValueChangedListener
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.DisplayListFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.longpost.LongPostEditActivity
import im.actor.sdk.controllers.conversation.attach.AttachFragment
import im.actor.sdk.controllers.conversation.attach.view.AttachMediaAdapter
import im.actor.sdk.controllers.conversation.forward.ForwardFragment
import im.actor.sdk.controllers.conversation.messages.MessageMenuItemAction
import im.actor.sdk.controllers.conversation.messages.MessageReactionsListFragment
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter
import im.actor.sdk.controllers.conversation.messages.OnReactionBack
import im.actor.sdk.controllers.conversation.messages.content.MessageHolder
import im.actor.sdk.controllers.conversation.pin.PinnedCallBacks
import im.actor.sdk.controllers.conversation.pin.PinnedContainer
import im.actor.sdk.controllers.conversation.view.CallBacks
import im.actor.sdk.controllers.conversation.view.ChatHeaderView
import im.actor.sdk.databinding.FragmentChatBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The SDK chat: the messages of the peer (extra chat_peer), or those under one message (extra
 * parent_id), latest at the bottom, with the composer under them. A long press on a message opens
 * its menu: reply (the quote shows above the composer and goes with the next text), edit or delete
 * one's own text, forward (the forward sheet shows under the list), like or dislike, who reacted,
 * and in a group pin or unpin (the pinned message shows above the list).
 */
open class ChatFragment : DisplayListFragment<Message, MessageHolder>(), OnReactionBack {

    lateinit var peer: Peer

    /**
     * The message whose children this chat shows and sends under; 0: the whole conversation.
     */
    var parentId = 0L
        protected set

    protected var binding: FragmentChatBinding? = null
    private lateinit var input: EditText
    private lateinit var header: ChatHeaderView
    private lateinit var pinned: PinnedContainer
    private lateinit var forward: ForwardFragment
    private lateinit var attach: AttachFragment

    /**
     * The message the next text replies to, and the one the composer edits; null: none.
     */
    var quote: Message? = null
        private set
    var editing: Message? = null
        private set

    /**
     * The message to show once it is in the list (extra message_id_to_scroll); 0: none.
     */
    private var scrollTarget = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        peer = Peer.fromUniqueId(requireActivity().intent.getLongExtra(Intents.EXTRA_CHAT_PEER, 0L))
        parentId = requireActivity().intent.getLongExtra("parent_id", 0L)
        scrollTarget = requireActivity().intent.getLongExtra("message_id_to_scroll", 0L)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentChatBinding.inflate(inflater, container, false)
        binding = b
        b.root.requireViewById<RecyclerView>(R.id.collection).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true)
        afterViewInflate(b.root, if (parentId != 0L) messenger().getChildMessageDisplayList(peer, parentId)
        else messenger().getMessageDisplayList(peer))
        input = b.root.requireViewById(R.id.messageET)
        header = b.root.requireViewById(R.id.chatHeader)
        pinned = b.root.requireViewById(R.id.pinnedContainer)
        b.root.requireViewById<View>(R.id.sendBtn).setOnClickListener { send() }
        b.root.requireViewById<View>(R.id.attachBtn).setOnClickListener { openAttach() }
        forward = childFragmentManager.findFragmentById(R.id.forwardSheet) as? ForwardFragment ?: ForwardFragment().also {
            // Added at once, so a forward can start before the screen is resumed
            childFragmentManager.beginTransaction().add(R.id.forwardSheet, it).commitNowAllowingStateLoss()
        }
        forward.hideListener = { b.forwardSheet.gone() }
        attach = childFragmentManager.findFragmentById(R.id.container) as? AttachFragment
            ?: AttachFragment.create(peer, if (parentId != 0L) parentId else null).also {
                childFragmentManager.beginTransaction().add(R.id.container, it).commitNowAllowingStateLoss()
            }
        if (peer.peerType == PeerType.GROUP) {
            bind(messenger().getGroup(peer.peerId).ext, ValueChangedListener { _, _ -> updatePinned() })
        }
        return b.root
    }

    override fun onCreateAdapter(displayList: BindedDisplayList<Message>, activity: Activity):
            BindedListAdapter<Message, MessageHolder> = MessagesAdapter(displayList, this)

    override fun onResume() {
        super.onResume()
        // A chat under a message belongs to its entity's screen, which keeps the conversation open
        if (parentId == 0L) {
            messenger().onConversationOpen(peer)
        }
    }

    override fun onPause() {
        super.onPause()
        if (parentId == 0L) {
            messenger().onConversationClosed(peer)
        }
    }

    override fun onCollectionChanged() {
        // The pinned message and the one to show may come with the history
        updatePinned()
        if (scrollTarget != 0L && scrollTo(scrollTarget)) {
            scrollTarget = 0L
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Sends the composer's text (replying to the quote) or, while editing, puts it in place of the
     * edited message's text.
     */
    fun send() {
        val text = input.text.toString().trim()
        if (text.isEmpty()) {
            return
        }
        val edited = editing
        if (edited != null) {
            request(messenger().editMessage(peer, edited.rid, text))
        } else {
            messenger().sendMessage(peer, text, replyQuote(), if (parentId != 0L) parentId else null)
        }
        input.setText("")
        closeHeader()
    }

    /**
     * The quote of the message that is replied to; null: none.
     */
    private fun replyQuote(): MessageQuote? = quote?.let {
        MessageQuote(peer, it.rid, it.senderId, users().getOrNull(it.senderId.toLong())?.completeName?.get(),
            it.content)
    }

    /**
     * The attach sheet opens from the composer's attach button, replying to the quote.
     */
    open fun openAttach() {
        attach.show(replyQuote())
        closeHeader()
    }

    /**
     * The caption screen that the attach sheet's gallery starts from the activity (which hands its
     * result on here) tells the sheet that it sent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == AttachMediaAdapter.FAST_ATTACH_RESULT) {
            attach.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.chat, menu)
    }

    /**
     * A new long post, in its editor, under the parent and replying to the quote.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.longpost_new) {
            startActivity(LongPostEditActivity.createIntent(requireContext(), peer, parentId = parentId, quote = replyQuote()))
            closeHeader()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The menu of the message, under its view: each item is a MessageMenuItemAction.
     */
    fun onMessageLongClick(message: Message, view: View) {
        val menu = PopupMenu(requireContext(), view)
        fun add(action: MessageMenuItemAction, title: Int) {
            menu.menu.add(0, action.ordinal, action.ordinal, title)
        }
        val own = message.senderId == myUid()
        if (message.isOnServer) {
            add(MessageMenuItemAction.REPLY, R.string.chat_reply)
            add(MessageMenuItemAction.FORWARD, R.string.chat_forward)
            add(MessageMenuItemAction.LIKE, R.string.chat_like)
            add(MessageMenuItemAction.DISLIKE, R.string.chat_dislike)
            if (message.reactions.any { it.users.isNotEmpty() }) {
                add(MessageMenuItemAction.REACTIONS, R.string.chat_reactions)
            }
            if (own && (message.content is TextContent || message.content is LongPostContent)) {
                add(MessageMenuItemAction.EDIT, R.string.chat_edit)
            }
            if (own) {
                add(MessageMenuItemAction.DELETE, R.string.chat_delete)
            }
            if (peer.peerType == PeerType.GROUP) {
                if (messenger().getPinnedMessage(peer.peerId)?.rid == message.rid) {
                    add(MessageMenuItemAction.UNPIN, R.string.chat_unpin)
                } else {
                    add(MessageMenuItemAction.PIN, R.string.chat_pin)
                }
            }
        }
        menu.setOnMenuItemClickListener {
            onMessageAction(message, MessageMenuItemAction.values()[it.itemId])
            true
        }
        menu.show()
    }

    fun onMessageAction(message: Message, action: MessageMenuItemAction) {
        when (action) {
            MessageMenuItemAction.REPLY -> {
                editing = null
                quote = message
                showHeader(message, R.drawable.ic_reply,
                    users().getOrNull(message.senderId.toLong())?.completeName?.get())
            }
            MessageMenuItemAction.EDIT -> if (message.content is LongPostContent) {
                startActivity(LongPostEditActivity.createIntent(requireContext(), peer, message.rid, parentId = parentId))
            } else {
                quote = null
                editing = message
                showHeader(message, R.drawable.ic_edit, getString(R.string.chat_editing))
                input.setText((message.content as TextContent).text)
            }
            MessageMenuItemAction.FORWARD -> {
                binding?.forwardSheet?.visible()
                forward.onForwardMessage(arrayOf(message), null, peer)
            }
            MessageMenuItemAction.DELETE -> request(messenger().deleteMessages(peer, longArrayOf(message.rid)))
            MessageMenuItemAction.LIKE -> react(message, LIKE)
            MessageMenuItemAction.DISLIKE -> react(message, DISLIKE)
            MessageMenuItemAction.REACTIONS -> showReactions(message)
            MessageMenuItemAction.PIN -> request(messenger().pinMessage(peer.peerId, message.rid))
            MessageMenuItemAction.UNPIN -> request(messenger().pinMessage(peer.peerId, null))
            else -> {}
        }
    }

    /**
     * Sends the request without holding the screen: its result comes back as an update, and a
     * failure is told.
     */
    private fun request(promise: Promise<*>) {
        promise.failure { toast(R.string.error_connection) }
    }

    /**
     * Gives the reaction, or takes it back when the user gave it already.
     */
    private fun react(message: Message, code: String) {
        val given = message.reactions.any { it.code == code && it.users.contains(myUid()) }
        request(messenger().reactMessage(peer, message.rid, code, !given))
    }

    /**
     * Who reacted to the message, in a sheet.
     */
    fun showReactions(message: Message) {
        MessageReactionsListFragment.create(message).show(childFragmentManager, "reactions")
    }

    override fun onReactionBack(message: Message) {
        // The sheet closes and the chat shows again as it was
    }

    private fun showHeader(message: Message, icon: Int, prefix: String?) {
        header.setMessage(message, peer, icon, R.color.material_primary, prefix, object : CallBacks {
            override fun onContentClick(peer: Peer, message: Message) {
                scrollTo(message.rid)
            }

            override fun onCloseClicked(peer: Peer, message: Message) {
                cancelHeader()
            }
        })
    }

    private fun closeHeader() {
        quote = null
        editing = null
        header.gone()
    }

    /**
     * Back closes the attach or the forward sheet, else the reply or the edit; true when it closed one.
     */
    open fun onBackPressed(): Boolean {
        if (attach.onBackPressed() || forward.onBackPressed()) {
            return true
        }
        if (quote != null || editing != null) {
            cancelHeader()
            return true
        }
        return false
    }

    /**
     * Drops the reply or the edit (with the edited text).
     */
    private fun cancelHeader() {
        if (editing != null) {
            input.setText("")
        }
        closeHeader()
    }

    override fun canGoBack(): Boolean = !onBackPressed() && super.canGoBack()

    /**
     * The group's pinned message above the list, while it has one.
     */
    private fun updatePinned() {
        if (binding == null || peer.peerType != PeerType.GROUP) {
            return
        }
        val message = messenger().getPinnedMessage(peer.peerId)
        if (message == null) {
            pinned.gone()
            return
        }
        pinned.setPinned(message, peer, object : PinnedCallBacks {
            override fun onContentClick(peer: Peer, message: Message) {
                scrollTo(message.rid)
            }

            override fun onCloseClicked(peer: Peer, message: Message) {
                request(messenger().pinMessage(peer.peerId, null))
            }
        })
    }

    /**
     * Scrolls to the message; false when the list doesn't hold it.
     */
    private fun scrollTo(rid: Long): Boolean {
        val list = displayList ?: return false
        for (i in 0 until list.size) {
            if (list.getItem(i).rid == rid) {
                collection?.scrollToPosition(i)
                return true
            }
        }
        return false
    }

    companion object {
        const val LIKE = "\uD83D\uDC4D"
        const val DISLIKE = "\uD83D\uDC4E"
    }
}
