package im.actor.core.modules.education.view.adapter.exam

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamSubmissionItemBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * An exam's submissions: who, when it started and its status; a tap hands the row to onClick.
 */
class EduExamSubmissionsAdapter(val peer: Peer, val onClick: (EduExamSubmissionModel) -> Unit) :
    RecyclerView.Adapter<EduExamSubmissionsAdapter.ViewHolder>() {

    private var items: List<EduExamSubmissionModel> = emptyList()

    fun setItems(items: List<EduExamSubmissionModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ExamSubmissionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    inner class ViewHolder(private val binding: ExamSubmissionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: EduExamSubmissionModel) {
            binding.examSubmissionItemTitleTV.text =
                ActorSDKMessenger.users().get(model.senderId.toLong()).completeName.get()
            binding.examSubmissionItemStartTV.text = ActorSDKMessenger.messenger().formatter.formatDateFull(model.startTime)
            binding.examSubmissionItemStatusTV.setText(
                when (model.status) {
                    0 -> R.string.exam_status_doing
                    1 -> R.string.exam_status_finish
                    else -> R.string.exam_status_corrected
                }
            )
            binding.root.setOnClickListener { onClick(model) }
        }
    }
}
