/*
 * Lists choices for a single-select question, with each row showing a radio button and the
 * choice's document. Selection is stored as one choice id. Every bind checks the radio whose
 * choice id matches it. A click on the radio or the row stores the id, reports it to the callback
 * with multiSelect false and rebinds all rows, so the previous row unchecks.
 */
package im.actor.core.modules.survey.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.survey.entity.Choice
import im.actor.sdk.databinding.SurveyChoiceItemBinding

class AnswerChoicesAdapter(
        private val peer: Peer, private val callback: (id: String, multiSelect: Boolean) -> Unit
) : RecyclerView.Adapter<AnswerChoicesAdapter.ChoiceViewHolder>() {

    private var items = ArrayList<Choice>()
    /**
     * This holds the id of the checked choice. setSelectedId stores null as an empty string.
     */
    private var selectedId = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        val binding = SurveyChoiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChoiceViewHolder(binding)
    }

    /**
     * A null list is ignored and the current one is kept. A non-null list is stored by reference,
     * not copied.
     */
    fun setItems(items: ArrayList<Choice>?) {
        if (items != null) {
            this.items = items
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        holder.bind(items[position])
    }


    inner class ChoiceViewHolder(private val surveyChoiceItemBinding: SurveyChoiceItemBinding) :
            RecyclerView.ViewHolder(surveyChoiceItemBinding.root) {

        /**
         * This runs once per holder, and the settings persist when the holder is recycled for
         * other rows.
         */
        init {
            surveyChoiceItemBinding.surveyChoiceItemDeleteBT.visibility = View.GONE
            surveyChoiceItemBinding.surveyChoiceItemRB.visibility = View.VISIBLE
            surveyChoiceItemBinding.surveyChoiceItemTitleTV.maxLines = Int.MAX_VALUE
        }

        fun bind(choice: Choice) {
            surveyChoiceItemBinding.surveyChoiceItemTitleTV.text = choice.title
            // The checked state is set on every bind because recycled holders keep the state of
            // the row they showed before.
            surveyChoiceItemBinding.surveyChoiceItemRB.isChecked = selectedId == choice.id

            surveyChoiceItemBinding.surveyChoiceItemFV.setDocument(peer, choice.f_id, false)

            surveyChoiceItemBinding.surveyChoiceItemRB.setOnClickListener {
                selectedId = choice.id
                callback(selectedId, false)
                notifyDataSetChanged()
            }

            surveyChoiceItemBinding.root.setOnClickListener {
                selectedId = choice.id
                callback(selectedId, false)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Unlike a click, this also fires the callback, even when id is null, and it passes the stored
     * value.
     */
    fun setSelectedId(id: String?) {
        selectedId = id ?: ""
        notifyDataSetChanged()

        callback(selectedId, false)
    }
}
