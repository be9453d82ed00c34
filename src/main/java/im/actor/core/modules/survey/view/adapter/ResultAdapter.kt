/*
 * Lists every question of a survey, with an icon for its type, and opens that question's result
 * screen when a row is tapped. The questions are read once from the survey module for the given
 * peer when the adapter is built, so later changes to the survey appear only in a new adapter. The
 * activity passed in is used both to build the result intents and to start them.
 */
package im.actor.core.modules.survey.view.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveyResultItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import java.util.ArrayList

class ResultAdapter(val peer: Peer, val activity: Activity) :
    RecyclerView.Adapter<ResultAdapter.ViewHolder>() {


    private val module: SurveyModule = ActorSDKMessenger.messenger().surveyModule
    /**
     * Fetched during construction, so the messenger must be set up before this adapter is created.
     */
    private val items: ArrayList<Question> = module.getQuestions(peer)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val surveyResultItemBinding: SurveyResultItemBinding = SurveyResultItemBinding.inflate(
            LayoutInflater.from(
                parent.context
            ), parent, false
        )
        return ViewHolder(surveyResultItemBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val surveyResultItemBinding: SurveyResultItemBinding) :
        RecyclerView.ViewHolder(surveyResultItemBinding.root) {
        fun bind(model: Question) {
            // Types 0 to 3 each map to one icon; any other type leaves the icon as it was.
            when (model.q_type) {
                0 -> surveyResultItemBinding.surveyQuestionTypeIV.setImageResource(
                    R.drawable.ic_star_white_24dp
                )
                1 -> surveyResultItemBinding.surveyQuestionTypeIV.setImageResource(
                    R.drawable.ic_check_circle_black_24dp
                )
                2 -> surveyResultItemBinding.surveyQuestionTypeIV.setImageResource(
                    R.drawable.ic_toggle_switch_black_24dp
                )
                3 -> surveyResultItemBinding.surveyQuestionTypeIV.setImageResource(
                    R.drawable.ic_list
                )
            }

            surveyResultItemBinding.surveyQuestionTitleTV.text = model.title
            // The listener is set on each bind so it captures the question this row now shows.
            surveyResultItemBinding.root.setOnClickListener {
                // Descriptive questions have their own result screen
                if (model.q_type == 3) {
                    activity.startActivity(
                        SurveyIntents.openDescriptiveQuestionResult(
                            activity,
                            model.id
                        )
                    )
                } else {
                    // Every type other than 3 goes to the general result screen, keyed by the
                    // question id.
                    activity.startActivity(
                        SurveyIntents.openQuestionResult(
                            activity,
                            model.id
                        )
                    )
                }
            }
        }
    }
}
