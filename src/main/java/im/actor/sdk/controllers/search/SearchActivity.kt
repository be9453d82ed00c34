/*
 * Builds its whole layout in code inside the base activity's content_frame. Each edit of the input
 * trims the text and asks messenger().findPeers for it. When an answer arrives, it is applied only
 * if the input still holds the same text. Each peer is then turned into a SearchEntity through the
 * group or user lookup, and results and query are replaced together. The adapter reads those two
 * fields, so the rows always show one answer and the text that answer was for.
 */
package im.actor.sdk.controllers.search

import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.PeerType
import im.actor.core.entity.SearchEntity
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseFragmentActivity
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.adapters.OnItemClickedListener

/**
 * The main screen's search: the groups and users that messenger().findPeers finds for the typed
 * text, each in a SearchHolder row; a tap opens the peer's conversation or module screen.
 */
class SearchActivity : BaseFragmentActivity() {

    /**
     * Filled only by the findPeers callback and cleared on blank input; the adapter reads it
     * directly.
     */
    private val results = ArrayList<SearchEntity>()
    /**
     * The text the current results were found for; each row receives it in bind.
     */
    private var query = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.main_menu_search)

        val layout = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val input = EditText(this).apply {
            id = R.id.searchInput
            setHint(R.string.search_hint)
            setSingleLine()
        }
        val empty = TextView(this).apply {
            setText(R.string.search_empty)
            val padding = Screen.dp(16f)
            setPadding(padding, padding, padding, padding)
            gone()
        }
        val list = RecyclerView(this).apply { id = R.id.collection }
        list.layoutManager = LinearLayoutManager(this)
        val clicks = object : OnItemClickedListener<SearchEntity> {
            override fun onClicked(item: SearchEntity?) {
                // A null item does nothing; otherwise the peer's conversation opens from this
                // activity.
                item?.let { startActivity(Intents.openDialog(it.peer, false, this@SearchActivity)) }
            }

            // A long press is not consumed.
            override fun onLongClicked(item: SearchEntity?) = false
        }
        list.adapter = object : RecyclerView.Adapter<SearchHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SearchHolder(parent.context, parent, clicks)

            override fun onBindViewHolder(holder: SearchHolder, position: Int) {
                // The last flag is true only for the final row: with 3 results, only position 2
                // gets true.
                holder.bind(results[position], query, position == results.size - 1)
            }

            override fun getItemCount() = results.size
        }
        layout.addView(input)
        layout.addView(empty)
        // Height 0 with weight 1 lets the list take whatever height the input and the empty label
        // leave.
        layout.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        // The !! throws if the base activity's layout has no content_frame.
        findViewById<FrameLayout>(R.id.content_frame)!!.addView(layout)

        input.doAfterTextChanged { text ->
            val q = text.toString().trim()
            // Blank or whitespace-only text makes no request. It empties the list and hides the
            // empty label, so "nothing found" never shows for no text.
            if (q.isEmpty()) {
                query = q
                results.clear()
                list.adapter!!.notifyDataSetChanged()
                empty.gone()
                return@doAfterTextChanged
            }
            // Every edit starts a request, so answers can come back out of order; the check below
            // keeps only the one matching the current text.
            messenger().findPeers(q).then { peers ->
                // An answer to an older text is dropped
                if (q != input.text.toString().trim()) return@then
                // query is set only here, together with the results, so the rows never get a text
                // their results weren't found for.
                query = q
                results.clear()
                // The index i keeps findPeers' order. Peers whose group or user isn't found are
                // skipped: with 3 peers and one unknown group, 2 rows remain, with indices 0 and
                // 2.
                peers.forEachIndexed { i, p ->
                    val peer = p.peer
                    if (peer.peerType == PeerType.GROUP) {
                        groups().getOrNull(peer.peerId.toLong())?.let {
                            results.add(SearchEntity(peer, i.toLong(), it.name.get(), it.avatar.get()))
                        }
                    } else {
                        users().getOrNull(peer.peerId.toLong())?.let {
                            results.add(SearchEntity(peer, i.toLong(), it.completeName.get(), it.avatar.get()))
                        }
                    }
                }
                list.adapter!!.notifyDataSetChanged()
                // The empty label shows when no peer in the answer could be resolved.
                if (results.isEmpty()) empty.visible() else empty.gone()
            }
        }
    }
}
