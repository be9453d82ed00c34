/*
 * Backs a drag-reorderable list of exam choices on DragItemAdapter, whose item list holds the
 * choices in their current order. Stable ids are the choice ids with "c" removed, and
 * getPositionForItemId maps such an id back to a position. A row tap reports the choice with false
 * and the delete button with true, leaving the action to the caller. remove and setItems change
 * the list and then refresh all rows.
 */
package im.actor.core.modules.education.view.adapter.exam

import android.view.LayoutInflater
import android.view.ViewGroup

import com.woxthebox.draglistview.DragItemAdapter

import im.actor.core.entity.Peer
import im.actor.core.modules.education.entity.exam.EduExamChoice
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamChoiceItemBinding

class EduExamChoicesAdapter(val peer: Peer, private val callback: ((EduExamChoice, Boolean) -> Unit))
    : DragItemAdapter<EduExamChoice, EduExamChoicesAdapter.ChoiceViewHolder>() {

    init {
        itemList = ArrayList()
    }

    // Choice ids are numbers prefixed with "c"
    override fun getUniqueItemId(position: Int): Long {
        // For example "c12" gives 12; the rest of the id must be digits, otherwise toLong throws.
        return mItemList[position].id.replace("c", "").toLong()
    }

    /**
     * Scans the list in order and returns the first match, or -1 when no choice has this id.
     */
    override fun getPositionForItemId(l: Long): Int {
        mItemList.forEachIndexed { i, choice ->
            if (choice.id.replace("c", "").toLong() == l) {
                return i
            }
        }
        return -1
    }

    inner class ChoiceViewHolder(private val itemViewBinding: ExamChoiceItemBinding)
        : DragItemAdapter.ViewHolder(itemViewBinding.root, R.id.examChoiceItemContainerLL, true) {
        fun bind(choice: EduExamChoice) {
            itemViewBinding.root.setOnClickListener {
                // Reads the item at the holder's current position rather than the bound choice, so
                // a click follows the row after a drag has moved it.
                callback(itemList[this.adapterPosition], false)
            }
            itemViewBinding.examChoiceItemDeleteBT.setOnClickListener {
                callback(itemList[this.adapterPosition], true)
            }
            itemViewBinding.examChoiceItemTitleTV.text = choice.title
            itemViewBinding.examChoiceItemFV.setDocument(peer, choice.f_id, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChoiceViewHolder(ExamChoiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    fun getItem(position: Int): EduExamChoice = mItemList[position]

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        // The base class handles its own per-row setup before the choice data is filled in.
        super.onBindViewHolder(holder, position)
        holder.bind(itemList[position])
    }

    /**
     * Every position has its own view type, so a holder is only reused for the same position.
     */
    override fun getItemViewType(position: Int) = position

    internal fun setItems(items: ArrayList<EduExamChoice>) {
        // The given list replaces the current one as is, so later changes to it by the caller show
        // up after the next refresh.
        mItemList = items
        notifyDataSetChanged()
    }

    fun remove(choice: EduExamChoice) {
        mItemList.remove(choice)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
