/*
 * Shows a list of exam choices where one can be picked, tracking the single selection by id in
 * selectedId and comparing it to each choice on every bind. setItems replaces the list and
 * setSelectedId restores a selection, each followed by a full refresh. A tap on a row reports that
 * choice to callback with true and refreshes again, so exactly the tapped row ends up checked.
 */
package im.actor.core.modules.education.view.adapter.exam

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.Peer
import im.actor.core.modules.education.entity.exam.EduExamChoice
import im.actor.sdk.databinding.EducationExamChoiceItemBinding

class EduExamAnswerChoicesAdapter(private val peer: Peer,
                                  private val callback: ((EduExamChoice, Boolean) -> Unit))
    : RecyclerView.Adapter<EduExamAnswerChoicesAdapter.ChoiceViewHolder>() {

    /**
     * An empty string means nothing is picked; a row is checked only when its id equals this
     * value, so an id not in the list leaves every row unchecked.
     */
    private var selectedId = ""
    private var items = ArrayList<EduExamChoice>()

    /**
     * A null list is ignored and the current items stay; otherwise the given list itself is kept,
     * not a copy.
     */
    fun setItems(items: ArrayList<EduExamChoice>?) {
        items?.let {
            this.items = it
            notifyDataSetChanged()
        }
    }

    fun setSelectedId(id: String?) {
        // Passing null clears the selection.
        selectedId = id ?: ""
        notifyDataSetChanged()
    }

    inner class ChoiceViewHolder(private val itemViewBinding: EducationExamChoiceItemBinding)
        : RecyclerView.ViewHolder(itemViewBinding.root) {

        /**
         * These settings are the same for every choice, so they are applied once per holder rather
         * than on each bind.
         */
        init {
            with(itemViewBinding) {
                eduExamChoiceItemDeleteBT.isVisible = false
                eduExamChoiceItemRB.isVisible = true
                eduExamChoiceItemTitleTV.maxLines = Int.MAX_VALUE
            }
        }

        fun bind(choice: EduExamChoice) {
            itemViewBinding.eduExamChoiceItemTitleTV.text = choice.title
            itemViewBinding.eduExamChoiceItemRB.isChecked = selectedId == choice.id
            itemViewBinding.eduExamChoiceItemFV.setDocument(peer, choice.f_id, false)
            // The radio button and the whole row both select (check) the choice, and a full refresh
            // is needed so the previously checked row unchecks.
            itemViewBinding.eduExamChoiceItemRB.setOnClickListener {
                selectedId = choice.id
                callback(choice, true)
                notifyDataSetChanged()
            }
            itemViewBinding.root.setOnClickListener {
                selectedId = choice.id
                callback(choice, true)
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ChoiceViewHolder(EducationExamChoiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) = holder.bind(items[position])
}
