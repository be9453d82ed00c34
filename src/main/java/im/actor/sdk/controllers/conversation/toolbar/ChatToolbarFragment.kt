package im.actor.sdk.controllers.conversation.toolbar

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import androidx.appcompat.app.ActionBar
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.runtime.mvvm.ValueChangedListener
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.databinding.BarConversationBinding
import im.actor.sdk.databinding.NetworkBarConversationBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.gone

/**
 * A fragment without a view that puts the conversation bar of a peer (its name, and for a group
 * its member count) in the activity's action bar, with the menu menuRes. The bar's back arrow
 * calls the activity's onBackToolbarPress; a tap on a group's title opens the group's info.
 */
class ChatToolbarFragment : BaseFragment() {

    private lateinit var peer: Peer
    private var menuRes = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        peer = Peer.fromUniqueId(requireArguments().getLong(ARG_PEER))
        menuRes = requireArguments().getInt(ARG_MENU)
        setHasOptionsMenu(menuRes != 0)
    }

    override fun onResume() {
        super.onResume()
        val actionBar = supportActionBar ?: return
        // A network's bar adds its more-options button to the conversation bar's views
        val bar = if (peer.peerType == PeerType.GROUP && messenger().getGroup(peer.peerId).groupType == GroupType.NETWORK)
            BarConversationBinding.bind(NetworkBarConversationBinding.inflate(layoutInflater).root)
        else BarConversationBinding.inflate(layoutInflater)
        actionBar.setDisplayShowCustomEnabled(true)
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setDisplayHomeAsUpEnabled(false)
        actionBar.setCustomView(bar.root, ActionBar.LayoutParams(
            ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT))
        bar.homeImageRoot.setOnClickListener {
            (activity as? BaseFragmentActivity)?.onBackToolbarPress() ?: activity?.onBackPressed()
        }
        bar.counter.gone()
        bar.typingContainer.gone()
        if (peer.peerType == PeerType.GROUP) {
            bar.titleContainer.setOnClickListener {
                ActorSDK.sharedActor().startGroupInfoActivity(requireContext(), peer)
            }
            val group = messenger().getGroup(peer.peerId)
            bar.avatarPreview.bind(group)
            bind(bar.title, group.name)
            bind(group.membersCount, ValueChangedListener { count, _ ->
                bar.subtitle.text = messenger().formatter.formatGroupMembers(count ?: 0)
            })
        } else {
            bar.avatarPreview.bind(messenger().getUser(peer.peerId))
            // The user's own chat is the Saved messages, as search names it
            if (peer.peerId == messenger().myUid()) bar.title.setText(R.string.saved_message)
            else bind(bar.title, messenger().getUser(peer.peerId).completeName)
            bar.subtitleContainer.gone()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(menuRes, menu)
    }

    companion object {
        private const val ARG_PEER = "chat_peer"
        private const val ARG_MENU = "menu"

        @JvmStatic
        fun create(peer: Peer, menuRes: Int): ChatToolbarFragment {
            val fragment = ChatToolbarFragment()
            fragment.arguments = Bundle().apply {
                putLong(ARG_PEER, peer.uniqueId)
                putInt(ARG_MENU, menuRes)
            }
            return fragment
        }
    }
}
