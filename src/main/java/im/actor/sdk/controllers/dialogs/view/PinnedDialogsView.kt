/*
 * Shows the pinned dialogs of one filter in a DragListView with a divider under it, hidden while
 * there is nothing to show. bind rebuilds two parallel lists from the same ids: the dialogs go in
 * the adapter, and their PinnedDialogModels go in pins. A finished drag uses both lists. The
 * dialog now at the drop position names the moved pin, which gets a new sort key from the pins
 * around it. Clicks and long presses on a row go to the CallBack with the holder's dialog at the
 * time of the click.
 */
package im.actor.sdk.controllers.dialogs.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.entity.Dialog
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.util.JavaUtil
import im.actor.core.utils.mapPinnedDialogModelToLongArray
import im.actor.sdk.R
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.controllers.dialogs.PinnedDialogModel
import im.actor.sdk.controllers.dialogs.filter.FilterType
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.view.DividerView
import im.actor.sdk.view.adapters.OnItemClickedListener

/**
 * The dialogs pinned in the current filter, above the dialog list, the first pin first. Where pins
 * can be added they can also be moved by a long press and drag; the moved pin gets a sort key
 * between its new neighbours and goes to onItemPositionChanged.
 */
class PinnedDialogsView(activity: Activity) : LinearLayout(activity) {

    interface CallBack {
        fun onDialogClick(dialog: Dialog)
        fun onMoreClick(dialog: Dialog)
        fun onItemPositionChanged(pinnedDialogModel: PinnedDialogModel)
    }

    private var callBack: CallBack? = null
    // A DragListView makes its RecyclerView only when inflated
    private val list = LayoutInflater.from(activity).inflate(R.layout.pinned_dialogs_list, this, false) as DragListView
    private val adapter = PinnedAdapter()
    private var pins = ArrayList<PinnedDialogModel>()
    private var source = DialogsSource.Home
    private var showMore = true

    init {
        orientation = VERTICAL
        list.setLayoutManager(LinearLayoutManager(activity))
        // Pins only move up and down.
        list.setCanDragHorizontally(false)
        list.setAdapter(adapter, false)
        list.setDragListListener(object : DragListView.DragListListenerAdapter() {
            override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                // A drag dropped where it started changes nothing and reports nothing.
                if (fromPosition != toPosition) {
                    onPinMoved(toPosition)
                }
            }
        })
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(DividerView(activity), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        visibility = View.GONE
    }

    fun setCallBack(callBack: CallBack) {
        this.callBack = callBack
    }

    /**
     * Shows the pins of filterId (of a custom filter, only those of its peers). showMore lets a long
     * press ask for more; canMovePins lets the pins be dragged.
     */
    fun bind(
        networkId: Int,
        pinnedDialogModels: List<PinnedDialogModel>,
        filterId: Long,
        filterType: FilterType,
        peerIds: Array<Long>?,
        source: DialogsSource,
        showMore: Boolean,
        canMovePins: Boolean
    ) {
        this.source = source
        this.showMore = showMore
        // For a custom filter only ids in peerIds are kept, and a null peerIds keeps none; for
        // peers 5 and 7 with peerIds [7], only 7 is shown.
        val ids = pinnedDialogModels.mapPinnedDialogModelToLongArray(filterId)
            .filter { filterType != FilterType.CUSTOM || peerIds?.contains(it) == true }
        // Only this filter's models, keyed by peer; with two models for one peer, the last one is
        // kept.
        val byId = pinnedDialogModels.filter { it.parentFilterId == filterId }.associateBy { it.peerUniqueId }
        // Ids whose dialog can be neither found nor made are dropped here, so both lists lose them
        // together.
        val shown = ids.mapNotNull { id -> dialogOf(id)?.let { id to it } }
        pins = ArrayList(shown.mapNotNull { byId[it.first] })
        adapter.itemList = ArrayList(shown.map { it.second })
        list.isDragEnabled = canMovePins
        visibility = if (adapter.itemCount > 0) View.VISIBLE else View.GONE
    }

    fun unbind() {
        adapter.itemList = ArrayList()
        pins = ArrayList()
    }

    /**
     * The dialog of the peer, or one made from its name if it has none yet.
     */
    private fun dialogOf(uniqueId: Long): Dialog? {
        val dialog = messenger().moduleContext.messagesModule.dialogsEngine.getValue(uniqueId)
        if (dialog != null) {
            return dialog
        }
        // Null when the id names no peer, or when neither the group nor the user is known by name;
        // such pins are not shown.
        val peer = Peer.fromUniqueId(uniqueId) ?: return null
        val name = if (peer.peerType == PeerType.GROUP) {
            ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())?.name?.get()
        } else {
            ActorSDKMessenger.users().getOrNull(peer.peerId.toLong())?.name?.get()
        } ?: return null
        return Dialog(peer, 0, name, 0)
    }

    private fun onPinMoved(toPosition: Int) {
        val dialogs = adapter.itemList
        // The dialog at toPosition is taken as the moved one and its peer picks the pin; with no
        // matching pin nothing is saved.
        val moved = pins.find { it.peerUniqueId == dialogs[toPosition].peer.uniqueId } ?: return
        // others are the remaining pins in shown order, so toPosition indexes the slot the moved
        // pin goes into.
        val others = pins.filter { it !== moved }
        pins = ArrayList(others)
        // The pins are shown by sort key, largest first
        val sortKey = when {
            toPosition == 0 -> JavaUtil.getSortKey(others.maxOfOrNull { it.sortKey } ?: 0L)
            // Dropped last: one below the smallest other key, so a smallest key of 10 gives 9.
            toPosition >= others.size -> (others.minOfOrNull { it.sortKey } ?: 1L) - 1
            else -> (others[toPosition - 1].sortKey + others[toPosition].sortKey) / 2
        }
        val model = PinnedDialogModel(moved.peerUniqueId, sortKey, moved.parentFilterId)
        // pins is kept in step with the adapter so a later drag reads the new order.
        pins.add(toPosition, model)
        callBack?.onItemPositionChanged(model)
    }

    private inner class PinnedAdapter : DragItemAdapter<Dialog, PinnedHolder>() {

        override fun getUniqueItemId(position: Int): Long {
            return itemList[position].peer.uniqueId
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PinnedHolder {
            val view = DialogView(parent.context)
            // A fresh view id is passed to the holder as its drag handle, so the whole row is the
            // handle.
            view.id = View.generateViewId()
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return PinnedHolder(view)
        }

        override fun onBindViewHolder(holder: PinnedHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            holder.bind(itemList[position])
        }
    }

    /**
     * The true argument makes a long press start the drag, which is why onItemLongClicked steps
     * aside when dragging is on.
     */
    private inner class PinnedHolder(private val dialogView: DialogView) :
        DragItemAdapter.ViewHolder(dialogView, dialogView.id, true) {

        private var dialog: Dialog? = null

        fun bind(dialog: Dialog) {
            this.dialog = dialog
            dialogView.bind(dialog, source)
        }

        override fun onItemClicked(view: View) {
            dialog?.let { callBack?.onDialogClick(it) }
        }

        override fun onItemLongClicked(view: View): Boolean {
            // With pins that can move, the long press drags instead
            if (showMore && !list.isDragEnabled) {
                dialog?.let { callBack?.onMoreClick(it) }
                return true
            }
            return false
        }
    }
}
