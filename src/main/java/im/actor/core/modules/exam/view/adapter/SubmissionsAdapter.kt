/*
 * Shows one RecyclerView row per submission model. setItems swaps in a whole new list and redraws
 * every row. Each bind looks up the sender's name and formats the start time through the
 * messenger, then turns the numeric status into a label. Whether that label may show pass or fail
 * comes from showsResult, which is worked out once when the adapter is built.
 */
package im.actor.core.modules.exam.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamSubmissionItemBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * The exam's submissions: who, when it started and its status; a tap hands the row to onClick.
 * A corrected one shows its pass or fail to admins (isAdmin), to the others unless the schema denies
 * it; else only that it was corrected.
 */
class SubmissionsAdapter(val peer: Peer, val isAdmin: Boolean, val onClick: (SubmissionModel) -> Unit) :
    RecyclerView.Adapter<SubmissionsAdapter.ViewHolder>() {

    private var items: List<SubmissionModel> = emptyList()
    /**
     * Asked once, at construction, of the exam module for this peer and isAdmin; an adapter
     * already built keeps the answer it got then.
     */
    private val showsResult = ActorSDKMessenger.messenger().examModule.isSubmissionResultShown(peer, isAdmin)

    /**
     * Replaces the list outright with no diffing, so even an unchanged list rebinds every row.
     */
    fun setItems(items: List<SubmissionModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ExamSubmissionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    inner class ViewHolder(private val binding: ExamSubmissionItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: SubmissionModel) {
            binding.examSubmissionItemTitleTV.text =
                ActorSDKMessenger.users().get(model.senderId.toLong()).completeName.get()
            binding.examSubmissionItemStartTV.text = ActorSDKMessenger.messenger().formatter.formatDateFull(model.startTime)
            // Statuses 0 and 1 show doing or finished whatever showsResult is, and any other
            // status counts as corrected. For example, status 2 with showsResult false shows
            // corrected; with showsResult true and passed true it shows success.
            binding.examSubmissionItemStatusTV.setText(
                when {
                    model.status == 0 -> R.string.exam_status_doing
                    model.status == 1 -> R.string.exam_status_finish
                    !showsResult -> R.string.exam_status_corrected
                    model.passed -> R.string.exam_status_success
                    else -> R.string.exam_status_failure
                }
            )
            // Set again on every bind, so a recycled row hands onClick the model it now shows, not
            // the one it was first bound to.
            binding.root.setOnClickListener { onClick(model) }
        }
    }
}
