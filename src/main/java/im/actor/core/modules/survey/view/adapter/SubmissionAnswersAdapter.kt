/*
 * Lists every survey question of a peer, each paired with the submitted answer whose q_id equals
 * the question id, and passes a tapped question to the callback. Questions come from the survey
 * module once, at construction, and answers are the list given to the constructor. Unanswered rows
 * are dimmed to half opacity and lose their click listener, while answered rows stay opaque and
 * clickable. An admin comment, when present, shows in red under the question.
 */
package im.actor.core.modules.survey.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Answer
import im.actor.core.modules.survey.entity.Question
import im.actor.sdk.R
import im.actor.sdk.databinding.SurveySubmissionAnswerItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.visible

class SubmissionAnswersAdapter(private val peer: Peer, private val answers: ArrayList<Answer>, private val callback: (Question) -> Unit) : RecyclerView.Adapter<SubmissionAnswersAdapter.ViewHolder>() {

    val module: SurveyModule = ActorSDKMessenger.messenger().surveyModule
    /**
     * Filled from the module for this peer when the adapter is built; getItemCount and
     * onBindViewHolder read this field by position, so the adapter shows whatever list it holds.
     */
    var items: ArrayList<Question> = module.getQuestions(peer)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = SurveySubmissionAnswerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val question = items[position]
        holder.bind(question)
    }

    inner class ViewHolder(private val binding: SurveySubmissionAnswerItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(question: Question) {
            // Takes the first answer whose q_id equals the question id, or null if the question
            // has no answer; every later check reads it through safe calls.
            val answer = answers.find { it.q_id == question.id }
            val context = binding.root.context

            binding.surveyQuestionTV.text = question.title
            if (answer?.admin_comment != null) {
                binding.surveyCorrectionTV.visibility = View.VISIBLE
                binding.surveyCorrectionTV.text = answer.admin_comment
                if (LayoutUtil.inNightMode(context)) {
                    binding.surveyCorrectionTV.setTextColor(context.getColorCompat(R.color.md_red_500))
                } else {
                    binding.surveyCorrectionTV.setTextColor(context.getColorCompat(R.color.md_red_900))
                }
            } else {
                binding.surveyCorrectionTV.visibility = View.GONE
            }
            binding.surveyAnswerFV.visibility = View.GONE
            when (question.q_type) {
                // choice question
                1 -> {
                    // A null answer, a null c_id and a blank c_id all count as unanswered.
                    // Example: a c_id of "a" whose choice is titled "Yes" gives an opaque,
                    // clickable row showing "Yes". A c_id of "" gives a dimmed row, and since ""
                    // is not null the choice lookup still runs and shows "-" unless some choice
                    // has an empty id.
                    if (answer?.c_id.isNullOrBlank()) {
                        binding.root.alpha = 0.5f
                        binding.root.setOnClickListener(null)
                    } else {
                        binding.root.alpha = 1f
                        binding.root.setOnClickListener { callback(question) }
                    }
                    if (answer?.c_id != null) {
                        binding.surveyAnswerTV.text = question.choices?.find { it.id == answer.c_id }?.title
                                ?: "-"
                    } else {
                        binding.surveyAnswerTV.text = "-"
                    }
                }
                0, 2, 3 -> {
                    // Dimmed only when the text is blank or missing and f_id is also null. An
                    // answer holding just f_id still counts as answered and reaches the callback,
                    // while its shown text falls back to "-".
                    if (answer?.text.isNullOrBlank() && answer?.f_id == null) {
                        binding.root.alpha = 0.5f
                        binding.root.setOnClickListener(null)
                    } else {
                        binding.root.alpha = 1f
                        binding.root.setOnClickListener { callback(question) }
                    }
                    answer?.admin_score?.toString()
                    binding.surveyQuestionTypeIV.setImageResource(R.drawable.ic_star_white_24dp)
                    binding.surveyAnswerTV.visible()
                    binding.surveyAnswerTV.text = answer?.text ?: "-"
                    if (LayoutUtil.inNightMode(context)) {
                        binding.surveyAnswerTV.setTextColor(context.getColorCompat(R.color.md_blue_500))
                    } else {
                        binding.surveyAnswerTV.setTextColor(context.getColorCompat(R.color.md_blue_900))
                    }
                }
                else -> {
                }
            }
        }

    }

}
