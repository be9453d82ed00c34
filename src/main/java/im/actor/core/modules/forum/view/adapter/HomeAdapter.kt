/*
 * Filters the forum's flat item list down to one section's rows and nests a new instance of itself
 * under each section row for that section's items. setAllItems keeps the whole list, which each
 * section row hands to its child adapter at bind time together with the drag flag, so it must run
 * before rows are bound for badges and child lists to be right. Each instance holds its own set of
 * open sections, read on every bind.
 */
package im.actor.core.modules.forum.view.adapter

import android.app.Activity
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.entity.Peer
import im.actor.core.modules.forum.storage.ItemModel
import im.actor.core.modules.forum.util.ForumConstants.ForumItemType
import im.actor.core.modules.forum.util.ForumIntents
import im.actor.sdk.R
import im.actor.sdk.databinding.ForumHomeHeaderItemBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.util.Date

/**
 * The forum's rows: the items of the section (sectionId 0: the sections and the subjects in no
 * section) by their sort key. A section's row shows its subjects in a list of their own, which
 * opens and closes from the row's arrow. A tap tells onClick; with dragging enabled (an admin) a
 * long press on a row opens its management, a long press on its icon drags it, and a subject
 * dragged inside its section gets a sort key halfway between its new neighbours and is handed to
 * onMoved.
 */
class HomeAdapter(
    private val peer: Peer,
    private val onClick: (ItemModel) -> Unit,
    private val onMoved: (ItemModel) -> Unit,
    private val sectionId: Long = 0L
) : DragItemAdapter<ItemModel, HomeAdapter.ViewHolder>() {

    private var allItems: List<ItemModel> = emptyList()
    private var dragEnabled = false
    /**
     * Random ids of the sections whose child list is open; a child adapter is rebuilt on every
     * bind, so its set starts empty.
     */
    private val expanded = HashSet<Long>()

    init {
        itemList = ArrayList()
    }

    /**
     * All the forum's items: those of this adapter's section are shown.
     */
    fun setAllItems(items: List<ItemModel>) {
        allItems = items
        // The root, sectionId 0, selects the items whose sectionId is null.
        val section = if (sectionId == 0L) null else sectionId
        // A mutable copy sorted ascending by sort_key, because the drag list reorders this list in
        // place and the drop handler reads positions from it.
        itemList = ArrayList(items.filter { it.sectionId == section }.sortedBy { it.sort_key })
    }

    fun getItem(position: Int): ItemModel = itemList[position]

    fun setDragEnabled(enabled: Boolean) {
        dragEnabled = enabled
        notifyDataSetChanged()
    }

    /**
     * The randomId is the stable id the drag list uses to follow a row while it moves.
     */
    override fun getUniqueItemId(position: Int): Long = itemList[position].randomId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ForumHomeHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(itemList[position])
    }

    inner class ViewHolder(private val binding: ForumHomeHeaderItemBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.sectionItemIV, true) {

        fun bind(model: ItemModel) {
            binding.sectionItemTitleTV.text = model.title
            binding.sectionItemDescriptionTV.text = model.description
            if (model.description.isNullOrEmpty()) gone(binding.sectionItemDescriptionTV) else visible(binding.sectionItemDescriptionTV)
            binding.root.alpha = if (model.pending) 0.5f else 1f
            // Any type other than "section" is drawn as a subject: its section-only views are
            // hidden and the return skips the child list.
            if (model.type != "section") {
                binding.sectionItemIV.setImageResource(R.drawable.ic_lesson)
                gone(binding.badgeCount)
                gone(binding.headerExpandIV)
                gone(binding.sectionChildInfoLL)
                gone(binding.sectionChildRV)
                return
            }
            binding.sectionItemIV.setImageResource(R.drawable.ic_library_books)
            // A child adapter built from the whole list with this section's randomId, so the badge
            // counts the items whose sectionId equals it; a section holding three subjects shows
            // "3".
            val children = HomeAdapter(peer, onClick, onMoved, model.randomId)
            children.setAllItems(allItems)
            children.dragEnabled = dragEnabled
            binding.badgeCount.text = children.itemCount.toString()
            visible(binding.badgeCount)
            visible(binding.headerExpandIV)
            val open = expanded.contains(model.randomId)
            binding.headerExpandIV.rotation = if (open) 180f else 0f
            binding.headerExpandIV.setOnClickListener {
                // remove returns false when the section was closed, so the tap opens it; rebinding
                // the row then turns the arrow to 180 and shows the list.
                if (!expanded.remove(model.randomId)) expanded.add(model.randomId)
                notifyItemChanged(bindingAdapterPosition)
            }
            // The empty note appears only for an open section with no items.
            if (open && children.itemCount == 0) visible(binding.sectionChildInfoLL) else gone(binding.sectionChildInfoLL)
            if (!open) {
                gone(binding.sectionChildRV)
                return
            }
            visible(binding.sectionChildRV)
            binding.sectionChildRV.setLayoutManager(LinearLayoutManager(binding.root.context))
            binding.sectionChildRV.setAdapter(children, false)
            binding.sectionChildRV.setCanDragHorizontally(false)
            binding.sectionChildRV.setDragEnabled(dragEnabled)
            binding.sectionChildRV.setDragListListener(object : DragListView.DragListListenerAdapter() {
                override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                    if (fromPosition == toPosition) return
                    val item = children.getItem(toPosition)
                    // With keys 100 before and 300 after the drop, the new key is 200; dropped
                    // first, the lower bound is 0, and dropped last, the upper bound is the
                    // current time in milliseconds. Integer division truncates, so neighbours 100
                    // and 101 give 100.
                    val before = children.itemList.getOrNull(toPosition - 1)?.sort_key ?: 0L
                    val after = children.itemList.getOrNull(toPosition + 1)?.sort_key ?: Date().time
                    val value = (before + after) / 2
                    // onMoved is told only when the key really changed.
                    if (item.sort_key != value) {
                        item.sort_key = value
                        onMoved(item)
                    }
                }
            })
        }

        override fun onItemClicked(view: View) {
            onClick(itemList[bindingAdapterPosition])
        }

        override fun onItemLongClicked(view: View): Boolean {
            val model = itemList[bindingAdapterPosition]
            // Without drag or for a pending item the long press is not consumed.
            if (!dragEnabled || model.pending) return false
            var context = view.context
            // Unwraps ContextWrapper layers until an Activity is reached; if none is found the
            // press is not consumed.
            while (context !is Activity && context is ContextWrapper) context = context.baseContext
            val activity = context as? Activity ?: return false
            // The stored type is upper-cased to an enum name, so "section" becomes SECTION; a name
            // not in the enum makes valueOf throw IllegalArgumentException.
            val type = ForumItemType.valueOf(model.type.uppercase())
            activity.startActivity(ForumIntents.openItemManagement(activity, model.randomId, type.ordinal))
            return true
        }
    }
}
