/*
 * Renders one search-result row in a RecyclerView: an avatar, a title with the query highlighted,
 * a secondary line showing the handle and peer kind, and a divider. The constructor inflates and
 * styles the row and wires its click to report whichever entity was bound last. bind runs for each
 * position and stores that entity, so the avatar is reloaded only when the peer changes. Peer
 * details come from the user or group lookup, chosen by peer type. The current user's own id
 * instead gets a bookmark placeholder and a fixed saved-messages title.
 */
package im.actor.sdk.controllers.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.PeerType
import im.actor.core.entity.SearchEntity
import im.actor.runtime.android.view.BindedViewHolder
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.SearchHolderBinding
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.LayoutUtil.formatGroupType
import im.actor.sdk.util.LayoutUtil.isRTL
import im.actor.sdk.util.Screen
import im.actor.sdk.util.visible
import im.actor.sdk.view.SearchHighlight
import im.actor.sdk.view.adapters.OnItemClickedListener
import im.actor.sdk.view.avatar.RoundPlaceHolderDrawable

class SearchHolder(context: Context, parent: ViewGroup,
                   clickedListener: OnItemClickedListener<SearchEntity>)
    : BindedViewHolder(LayoutInflater.from(context).inflate(R.layout.search_holder, parent, false)) {

    val binding: SearchHolderBinding

    /**
     * Written by bind and read by both the click listener and the peer-change check; it stays null
     * until the first bind.
     */
    private var entity: SearchEntity? = null

    /**
     * Accent color passed to SearchHighlight to mark the query's matches in the title and id line.
     */
    private var highlightColor: Int = ActorStyle.getAccentColor(context)

    /**
     * Tinted once per holder and reused on every bind as the verified badge.
     */
    private val verifiedDrawable = ActorStyle.tintDrawable(
            R.drawable.ic_check_decagram_black_18dp,
            ActorStyle.getAccentColor(context), context)

    init {
        binding = SearchHolderBinding.bind(itemView)


        // Makes the row span the full list width while its height wraps its content.
        binding.root.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
        binding.root.background = AppCompatResources.getDrawable(context, LayoutUtil.getSelectableItemBackground(context))
        // The lambda reads entity when the click happens, so it reports the most recently bound
        // result.
        binding.root.setOnClickListener { clickedListener.onClicked(entity) }

        binding.searchHolderAvatarAV.init(Screen.dp(52f), 22f)
    }

    fun bind(entity: SearchEntity,
             query: String?,
             isLast: Boolean) {
        val context = itemView.context

        // Both views are made visible on every bind, whatever a previous state set.
        visible(binding.searchHolderAvatarAV)
        visible(binding.searchHolderContentLL)

        // Avatar is rebound only when the peer differs from the previous one
        val changed = this.entity == null || entity.peer != this.entity!!.peer
        // Stored only after the comparison, so the next bind compares against this result.
        this.entity = entity

        // Only the lookup matching the peer type runs; the other reference stays null.
        val isGroup = entity.peer.peerType == PeerType.GROUP
        val user = if (isGroup) null else users().get(entity.peer.peerId)
        val group = if (isGroup) groups().get(entity.peer.peerId) else null

        if (changed) {
            if (entity.peer.peerId == myUid()) {
                val placeholder = RoundPlaceHolderDrawable(R.drawable.ic_bookmark, context)
                binding.searchHolderAvatarAV.hierarchy.setPlaceholderImage(placeholder)
                // Clearing the URI leaves the bookmark placeholder as the shown image.
                binding.searchHolderAvatarAV.setImageURI(null as String?)
            } else {
                binding.searchHolderAvatarAV.bind(entity.avatar, entity.title, entity.peer.peerId, group?.groupType)
            }
        }
        val isVerified: Boolean
        val idType: String
        // The self peer is checked first, ahead of the query branch; it clears any badge and
        // empties the id line.
        if (entity.peer.peerId == myUid()) {
            binding.searchHolderTitleTV.setText(R.string.saved_message)
            binding.searchHolderTitleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            binding.searchHolderIdTypeTV.setText("")
        } else if (query != null) {
            if (isGroup) {
                isVerified = group!!.isVerified.get()!!
                binding.searchHolderTitleTV.setText(SearchHighlight.highlightQuery(group.name.get(), query!!, highlightColor))
                idType = formatGroupType(context, group.groupType)
            } else {
                isVerified = user!!.isVerified.get()!!
                binding.searchHolderTitleTV.setText(SearchHighlight.highlightQuery(user!!.completeName.get(), query, highlightColor))
                idType = context.getString(R.string.main_menu_search_holder_contact)
            }

            // Add verified badge, if needed
            if (isRTL()) {
                // In right-to-left layouts the badge goes on the left side, otherwise on the
                // right.
                binding.searchHolderTitleTV.setCompoundDrawablesWithIntrinsicBounds(if (isVerified) verifiedDrawable else null, null, null, null)
            } else {
                binding.searchHolderTitleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, if (isVerified) verifiedDrawable else null, null)
            }
            val first = query.first()
            // A leading '@' means a handle search: the line shows title and kind, with every '@'
            // stripped from the highlight, so "@bob" highlights "bob".
            if(first == '@'){
                binding.searchHolderIdTypeTV.setText(SearchHighlight.highlightQuery(entity.title +" | "+ idType, query!!.replace("@", ""), highlightColor))
            }else{
                // Otherwise it shows the group short name, then the user nick, as "@bob | kind";
                // with neither, only the kind.
                if (!group?.shortName?.get().isNullOrBlank()){
                    binding.searchHolderIdTypeTV.setText("@"+group?.shortName?.get()+ " | " +idType)
                }else if(!user?.nick?.get().isNullOrBlank()){
                    binding.searchHolderIdTypeTV.setText("@"+user?.nick?.get() + " | " +idType)
                }else{
                    binding.searchHolderIdTypeTV.setText(idType)
                }
            }

        }

        // The divider is hidden under the last row and restored for every other row, since holders
        // are reused.
        if (isLast) {
            binding.searchHolderDividerDV.visibility = View.GONE
        } else {
            binding.searchHolderDividerDV.visibility = View.VISIBLE
        }
    }
}
