/*
 * A RecyclerView adapter lists peer unique ids as rows, each with an avatar, a name and a divider.
 * Tapping a row asks for confirmation and then removes that peer. onCreateViewHolder builds rows
 * in code with the ids R.id.avatar and R.id.name, which ViewHolder looks up. Binding decodes each
 * id with Peer.fromUniqueId and fetches the group or user from the messenger, hiding rows whose
 * peer or entity can't be found. A confirmed removal edits peerIds in place, reports the rest
 * through onPeerIdsChanged and redraws the whole list.
 */
package im.actor.sdk.controllers.dialogs.filter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.view.DividerView
import im.actor.sdk.view.avatar.AvatarView

/**
 * The adapter mutates peerIds itself. The callback gets a new array built from it, or null once it
 * is empty.
 */
class CustomFilterSubsetAdapter(
    context: Context, var peerIds: ArrayList<Long>,
    private val onPeerIdsChanged: (Array<Long>?) -> Unit
) :
    RecyclerView.Adapter<CustomFilterSubsetAdapter.ViewHolder>() {

    /**
     * Read once from the theme's selectableItemBackground so rows show standard touch feedback. It
     * stays 0 if the attribute is missing.
     */
    @DrawableRes
    private var backgroundResource = 0

    init {
        // Index 0 refers to the single attribute requested, and the TypedArray is recycled right
        // after reading.
        context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground)).apply {
            backgroundResource = getResourceId(0, 0)
            recycle()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The outer vertical container holds the content row above a divider and carries the
        // ripple background.
        val mainContainer = LinearLayout(parent.context).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
            id = R.id.mainContainer
            setBackgroundResource(backgroundResource)
        }

        val container = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(Screen.dp(16f), 0, Screen.dp(16f), 0)

            // The 48dp avatar with 8dp margins above and below makes the content row 64dp tall.
            addView(AvatarView(parent.context).apply {
                id = R.id.avatar
            },
                LinearLayout.LayoutParams(Screen.dp(48f),
                    Screen.dp(48f)).apply {
                    setMargins(0, Screen.dp(8f), 0, Screen.dp(8f))
                    gravity = Gravity.CENTER_VERTICAL
                })

            addView(AppCompatTextView(parent.context).apply {
                id = R.id.name
                typeface = Fonts.regular()
            },
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    marginStart = Screen.dp(16f)
                })

        }
        mainContainer.addView(container, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        mainContainer.addView(DividerView(parent.context), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        return ViewHolder(mainContainer)
    }

    override fun getItemCount() = peerIds.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each position maps directly to one id in peerIds.
        val pId = peerIds[position]
        holder.bind(pId) { peerId ->
            val builder = AlertDialog.Builder(holder.itemView.context).setMessage(R.string.removeDialogSubset).setPositiveButton(R.string.dialog_yes) { _, _ ->
                peerIds.removeAll { it == peerId }
                // An empty list is reported as null rather than as an empty array.
                if (peerIds.isEmpty()) {
                    onPeerIdsChanged(null)
                } else {
                    onPeerIdsChanged(peerIds.toTypedArray())
                }
                // The whole list is refreshed because one removal can remove several rows.
                notifyDataSetChanged()
            }.setNegativeButton(R.string.dialog_no, null)
            builder.showSafe()
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * These ids must match the ones assigned in onCreateViewHolder, or the lookup fails.
         */
        val avatarView: AvatarView = itemView.findViewById(R.id.avatar)!!
        val text: AppCompatTextView = itemView.findViewById(R.id.name)!!

        init {
            // Sized to the same 48dp as the avatar's layout params.
            avatarView.init(Screen.dp(48f), 22f)
        }

        fun bind(peerId: Long, onItemClicked: (Long) -> Unit) {
            // Returns null for ids that don't decode, and such rows are hidden below.
            val peer = Peer.fromUniqueId(peerId)
            if (peer != null) {
                // Only group and private peers are drawn. Other types leave the row's content and
                // visibility unchanged.
                when (peer.peerType) {
                    PeerType.GROUP -> {
                        val group = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())
                        if (group != null) {
                            itemView.visible()
                            // Holders are reused, so the previous avatar binding is released
                            // first.
                            avatarView.unbind()
                            avatarView.bind(group)
                            text.text = group.name.get()
                        } else {
                            itemView.gone()
                        }
                    }

                    PeerType.PRIVATE -> {
                        val user = ActorSDKMessenger.users().getOrNull(peer.peerId.toLong())
                        if (user != null) {
                            itemView.visible()
                            avatarView.unbind()
                            avatarView.bind(user)
                            text.text = user.name.get()
                        } else {
                            itemView.gone()
                        }
                    }

                    else -> {}
                }
            } else {
                itemView.gone()
            }
            // Set on every bound row, hidden ones included. It passes the id captured here, so
            // removal targets that id, not a position.
            itemView.setOnClickListener {
                onItemClicked(peerId)
            }
        }
    }
}
