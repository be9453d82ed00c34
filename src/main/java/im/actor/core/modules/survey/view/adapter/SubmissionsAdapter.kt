/*
 * Shows survey submissions one row per SubmissionModel, with the sender's name and avatar, the
 * start time, a duration once the submission has ended, and a status icon. As a ListAdapter it
 * receives new lists through submitList and diffs them with COMPARATOR, which matches rows by
 * randomId. Tapping the avatar opens the sender's profile, and tapping the row opens that
 * submission through the activity given to the constructor.
 */
package im.actor.core.modules.survey.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.core.modules.survey.util.Formatter
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveySubmissionItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen

class SubmissionsAdapter(val activity: Activity) : ListAdapter<SubmissionModel, SubmissionsAdapter.ViewHolder>(COMPARATOR) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(SurveySubmissionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        if (item != null) {
            holder.bind(item)
        }
    }

    inner class ViewHolder(private val binding: SurveySubmissionItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs once per holder, so the avatar size is set when the view is created and not again
         * on each rebind.
         */
        init {
            binding.surveySubmissionItemAV.init(Screen.dp(40f), 18f)
        }

        fun bind(model: SubmissionModel) {
            val vm = ActorSDKMessenger.users().get(model.senderId)
            binding.surveySubmissionItemTitleTV.text = vm.completeName.get()
            binding.surveySubmissionItemStartTV.text =
                    ActorSDKMessenger.messenger().formatter.formatDateFull(model.startTime)

            // Copied to a local so the null check smart-casts it. The duration is endTime minus
            // startTime: a start of 1000 and an end of 61000 pass 60000 to formatDuration. With no
            // end time, both duration views are hidden.
            val endTime = model.endTime
            if (endTime != null) {
                binding.surveySubmissionItemDurationTV.text =
                        Formatter.formatDuration(activity, endTime - model.startTime)
                binding.surveySubmissionItemDurationTitleTV.visibility = View.VISIBLE
                binding.surveySubmissionItemDurationTV.visibility = View.VISIBLE
            } else {
                binding.surveySubmissionItemDurationTitleTV.visibility = View.GONE
                binding.surveySubmissionItemDurationTV.visibility = View.GONE
            }
            binding.surveySubmissionItemAV.bind(vm)
            binding.surveySubmissionItemAV.setOnClickListener {
                ActorSDKLauncher.startProfileActivity(binding.root.context, model.senderId)
            }

            binding.root.setOnClickListener {
                activity.startActivity(SurveyIntents.openSubmission(activity, model.randomId))
            }

            binding.surveySubmissionItemStatusIV.setImageResource(
                    when {
                        model.status == 0 -> R.drawable.task_status_doing
                        model.status == 1 -> R.drawable.task_status_stopped
                        model.passed == true -> R.drawable.task_status_done
                        else -> R.drawable.task_status_canceled
                    }

            )


        }
    }

    companion object {

        private val COMPARATOR = object : DiffUtil.ItemCallback<SubmissionModel>() {
            override fun areItemsTheSame(oldItem: SubmissionModel, newItem: SubmissionModel): Boolean =
                    oldItem.randomId == newItem.randomId

            // Uses ==, which is equals on SubmissionModel, so a row is redrawn only when that
            // equality reports a change.
            override fun areContentsTheSame(oldItem: SubmissionModel, newItem: SubmissionModel): Boolean =
                    oldItem == newItem

        }

    }

}
