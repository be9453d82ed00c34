package im.actor.core.modules.exam.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.exam.entity.Choice
import im.actor.sdk.databinding.ExamAnswerChoiceItemBinding

/**
 * The choices of a multiple-choice question to answer with: one checked at a time, the one whose
 * id is the selected id; a tap selects a row and hands its choice to callback (isRemove false).
 */
class AnswerChoicesAdapter(private val peer: Peer, private val callback: (Choice, Boolean) -> Unit) :
    RecyclerView.Adapter<AnswerChoicesAdapter.ChoiceViewHolder>() {

    private var selectedId = ""
    private var items: List<Choice> = emptyList()

    /**
     * A null list keeps the current items.
     */
    fun setItems(items: List<Choice>?) {
        items?.let {
            this.items = it
            notifyDataSetChanged()
        }
    }

    fun setSelectedId(id: String?) {
        selectedId = id ?: ""
        notifyDataSetChanged()
    }

    inner class ChoiceViewHolder(private val binding: ExamAnswerChoiceItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(choice: Choice) {
            binding.examAnswerChoiceItemTitleTV.text = choice.title
            binding.examAnswerChoiceItemRB.isChecked = selectedId == choice.id
            binding.examAnswerChoiceItemFV.setDocument(peer, choice.f_id, false)
            val select = { _: Any ->
                selectedId = choice.id
                callback(choice, false)
                notifyDataSetChanged()
            }
            binding.examAnswerChoiceItemRB.setOnClickListener(select)
            binding.root.setOnClickListener(select)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChoiceViewHolder(ExamAnswerChoiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) = holder.bind(items[position])
}
