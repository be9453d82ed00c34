/*
 * Binds one row per question of a submission, paired with the answer whose q_id matches; with
 * results shown, choice questions are marked right or wrong and scored automatically, while other
 * types show the examiner's admin_score.
 */
package im.actor.core.modules.exam.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.exam.entity.Answer
import im.actor.core.modules.exam.entity.Question
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.EducationExamSubmissionAnswerItemBinding
import im.actor.sdk.util.LayoutUtil

/**
 * A submission's questions, on the education's answer row: each with the answer given (the chosen
 * choice, the text or the file) and the examiner's comment; with showsResult, whether a choice is
 * right (the first correct id, as the export counts it) and each answer's score of its question's.
 */
class SubmissionAnswersAdapter(
    private val peer: Peer,
    private val answers: List<Answer>,
    private val questions: List<Question>,
    private val showsResult: Boolean
) : RecyclerView.Adapter<SubmissionAnswersAdapter.ViewHolder>() {

    /**
     * Rows follow the question list, so answers to questions not in it never show and unanswered
     * questions still get a row.
     */
    override fun getItemCount() = questions.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(EducationExamSubmissionAnswerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(questions[position])

    inner class ViewHolder(private val binding: EducationExamSubmissionAnswerItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(question: Question) {
            val context = binding.root.context
            // Only the first answer with this q_id is used; with none, the text is "-", a
            // non-choice score shows "-" and a choice scores 0.0.
            val answer = answers.firstOrNull { it.q_id == question.id }
            val isChoice = question.q_type == 1
            // A choice counts as right only if its id equals the first correct id; a null c_id or
            // null or empty correct_ids is always wrong.
            val isRight = isChoice && answer?.c_id != null && answer.c_id == question.correct_ids?.firstOrNull()
            binding.eduExamQuestionTV.text = question.title
            // The chosen choice's title wins, then the typed text, then "-".
            binding.eduExamAnswerTV.text = question.choices?.find { it.id == answer?.c_id }?.title ?: answer?.text ?: "-"
            binding.eduExamAnswerFV.setFile(peer, answer?.f_id, false)
            binding.eduExamCorrectionTV.text = answer?.admin_comment
            binding.eduExamCorrectionTV.visibility = if (answer?.admin_comment == null) View.GONE else View.VISIBLE
            binding.eduExamScoreTV.visibility = if (showsResult) View.VISIBLE else View.GONE
            // A right choice earns the question's full score and a wrong one 0.0, so a 2.0
            // question shows 2.0 or 0.0 of 2.0; other types show admin_score, or "-" while it is
            // null.
            val score = if (isChoice) (if (isRight) question.score else 0.0) else answer?.admin_score
            binding.eduExamScoreTV.text = context.getString(R.string.exam_total_score_from,
                LayoutUtil.formatNumber(score?.toString() ?: "-"), LayoutUtil.formatNumber(question.score.toString()))
            binding.eduExamQuestionTypeIV.setImageDrawable(when {
                !showsResult || !isChoice -> ActorStyle.tintDrawableColorRes(R.drawable.ic_mode_edit_white_24dp, R.color.md_blue_900, context)
                isRight -> ActorStyle.tintDrawableColorRes(R.drawable.ic_check, R.color.md_green_400, context)
                else -> ActorStyle.tintDrawableColorRes(R.drawable.ic_clear_white_24dp, R.color.md_red_400, context)
            })
        }
    }
}
