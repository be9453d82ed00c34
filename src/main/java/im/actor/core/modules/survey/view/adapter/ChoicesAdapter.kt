/*
 * Shows a survey question's choices in a list whose rows can be reordered by dragging, built on
 * the drag-list library's adapter base. Rows are keyed by a number parsed from each choice id,
 * which lets the library match items to positions during a drag. The owner fills the list through
 * setItems and removes rows with remove. Each row reports taps through the single callback, whose
 * flag tells a delete-button tap from a tap on the row.
 */
package im.actor.core.modules.survey.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.entity.Peer
import im.actor.core.modules.survey.entity.Choice
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveyChoiceItemBinding
import java.util.ArrayList

class ChoicesAdapter constructor(
    val peer: Peer,
    private val callback: (Choice, isDelete: Boolean) -> Unit
) : DragItemAdapter<Choice, ChoicesAdapter.ChoiceViewHolder>() {

    init {
        // Starts with an empty list, so the counting and lookup methods work before setItems is
        // called.
        itemList = arrayListOf()

    }

    override fun getUniqueItemId(position: Int): Long {
        // Strips every c and parses the rest, so id c12 gives 12; an id with any other non-digit
        // character throws NumberFormatException.
        return mItemList[position].id.replace("c", "").toLong()
    }

    override fun getPositionForItemId(id: Long): Int {
        for ((i, item) in this.mItemList.withIndex()) {
            // Parses each id the same way as getUniqueItemId and returns -1 when no item matches.
            if (item.id.replace("c","").toLong() == id)
                return i
        }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        val surveyChoiceItemBinding: SurveyChoiceItemBinding = SurveyChoiceItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ChoiceViewHolder(surveyChoiceItemBinding)
    }

    fun getItem(position: Int): Choice {
        return mItemList[position]
    }

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        // The base class is called first so the drag library can prepare the holder for this
        // position before the row is filled.
        super.onBindViewHolder(holder, position)
        holder.bind(mItemList[position])
    }

    internal fun setItems(items: ArrayList<Choice>) {
        // Keeps the caller's list as the adapter's own, so later edits to that list show up after
        // the next notify.
        mItemList = items
        notifyDataSetChanged()
    }

    fun remove(choice: Choice) {
        mItemList.remove(choice)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets its own view type, so a holder is only reused at the same position.
        return position
    }

    inner class ChoiceViewHolder(private val surveyChoiceItemBinding: SurveyChoiceItemBinding) :
        DragItemAdapter.ViewHolder(
            surveyChoiceItemBinding.root,
            R.id.surveyChoiceItemContainerLL,
            true
        ) {

        fun bind(choice: Choice) {
            // Listeners are set again on each bind so they capture the choice this row now shows.
            surveyChoiceItemBinding.root.setOnClickListener { callback(choice, false) }
            surveyChoiceItemBinding.surveyChoiceItemDeleteBT.setOnClickListener { callback(choice, true) }
            surveyChoiceItemBinding.surveyChoiceItemTitleTV.text = choice.title
            surveyChoiceItemBinding.surveyChoiceItemFV.setDocument(
                peer, choice.f_id, false
            )
        }
    }
}
