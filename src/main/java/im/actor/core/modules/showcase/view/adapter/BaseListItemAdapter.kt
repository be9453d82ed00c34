/*
 * Fills one showcase item's avatar and title from the user or group that its uid names, and makes
 * the whole item open that peer when tapped. It is a default interface method, so adapters such as
 * ListAdapter mix it in and pass their own views.
 */
package im.actor.core.modules.showcase.view.adapter

import android.view.View
import android.widget.TextView

import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.view.avatar.AvatarView

interface BaseListItemAdapter {
    fun bindCategoryItem(
        model: RowItemModel,
        fragment: BaseShowcaseFragment<*>,
        itemView: View,
        avatar: AvatarView,
        title: TextView,
    ) {
        // uid must be set, because both the peer type and the peer id are read from it.
        val peer = Peer.fromUniqueId(model.uid!!)
        // Peers that are neither private nor group leave the avatar and title untouched, so a
        // recycled view keeps its earlier content.
        if (peer.peerType == PeerType.PRIVATE) {
            val user = ActorSDKMessenger.users().getOrNull(peer.peerId.toLong())
            // If the user is not available yet, the avatar and title are cleared.
            if (user != null) {
                avatar.bind(user)
                title.text = user.completeName.get()
            } else {
                avatar.unbind()
                title.text = ""
            }
        } else if (peer.peerType == PeerType.GROUP) {
            val group = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())
            if (group != null) {
                avatar.bind(group)
                title.text = group.name.get()
            } else {
                avatar.unbind()
                title.text = ""
            }
        }

        // The listener is replaced on every bind, so a reused view opens the peer of its current
        // item; the hosting activity must be a BaseActivity.
        itemView.setOnClickListener {
            ActorSDKLauncher.openPeer(
                fragment.requireActivity() as BaseActivity,
                peer
            )
        }
    }
}
