/*
 * Lists each exam question next to the student's answer from one submission, with any correction
 * and the score. Each row looks up its own answer by question id. The row is then filled according
 * to q_type: types 0, 2 and 3 show text or a file with a score set by hand, and type 1 shows the
 * chosen option and scores it against the first correct id. Answered rows call the callback when
 * tapped; unanswered ones are dimmed and do not respond to taps.
 */
package im.actor.core.modules.education.view.adapter.exam

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.education.entity.exam.EduExamAnswer
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.EducationExamSubmissionAnswerItemBinding
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.view.FileView

/**
 * peer is passed to the file view so it can load the attached file; answers and questions are only
 * read.
 */
class EduExamSubmissionAnswersAdapter(
    private val peer: Peer,
    private val answers: ArrayList<EduExamAnswer>,
    private val questions: List<EduExamQuestionModel>,
    private val callback: (EduExamQuestionModel) -> Unit
) :
    RecyclerView.Adapter<EduExamSubmissionAnswersAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemViewBinding: EducationExamSubmissionAnswerItemBinding =
            EducationExamSubmissionAnswerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemViewBinding)
    }

    override fun getItemCount(): Int {
        // There is one row per question, including questions with no answer.
        return questions.count()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val question = questions[position]
        holder.bind(question)
    }

    inner class ViewHolder(private val itemViewBinding: EducationExamSubmissionAnswerItemBinding) :
        RecyclerView.ViewHolder(itemViewBinding.root) {

        fun bind(question: EduExamQuestionModel) {
            // Takes the first answer whose q_id equals the question's randomId, or null when the
            // question was not answered.
            val answer = answers.firstOrNull { it.q_id == question.randomId }
            // Running in the row's context lets getString and getColorCompat resolve against it.
            itemView.context.apply {
                itemViewBinding.eduExamQuestionTV.text = question.title

                // The correction is shown only when admin_comment is non-null; the red is lighter
                // in night mode so it stays readable on a dark background.
                answer?.admin_comment?.let {
                    itemViewBinding.eduExamCorrectionTV.visible()
                    itemViewBinding.eduExamCorrectionTV.text = it
                    if (LayoutUtil.inNightMode(this))
                        itemViewBinding.eduExamCorrectionTV.setTextColor(getColorCompat(R.color.md_red_500))
                    else
                        itemViewBinding.eduExamCorrectionTV.setTextColor(getColorCompat(R.color.md_red_900))

                } ?: run {
                    itemViewBinding.eduExamCorrectionTV.visibility = View.GONE
                }

                // Hidden on every bind because holders are recycled; only a type 3 answer with a
                // file shows it again.
                itemViewBinding.eduExamAnswerFV.visibility = View.GONE

                when (question.q_type) {
                    0, 2, 3 -> {
                        answer?.let {
                            // Every branch sets both alpha and the listener, so a recycled row
                            // does not keep the enabled state of the question it showed before.
                            if ((it.text?.isNotBlank() == true) || (it.f_id != null)) {
                                itemView.alpha = 1f
                                itemView.setOnClickListener { callback(question) }
                            } else {
                                itemView.alpha = 0.5f
                                itemView.setOnClickListener(null)
                            }
                        } ?: run {
                            itemView.alpha = 0.5f
                            itemView.setOnClickListener(null)
                        }

                        // With admin_score null and score 5, the two values passed in are "0" and
                        // "5".
                        itemViewBinding.eduExamScoreTV.text = getString(
                            R.string.exam_total_score_from,
                            LayoutUtil.formatNumber(answer?.admin_score?.toString() ?: "0"),
                            LayoutUtil.formatNumber(question.score.toString())
                        )
                        // Type 3 answers are files: a folder icon is shown, the text view is
                        // hidden, and the file view is bound even when f_id is null.
                        if (question.q_type == 3) {
                            itemViewBinding.eduExamQuestionTypeIV.setImageResource(R.drawable.picker_empty_folder)
                            itemViewBinding.eduExamAnswerTV.gone()
                            itemViewBinding.eduExamAnswerFV.setFile(peer, answer?.f_id, false)
                            if (answer?.f_id != null) itemViewBinding.eduExamAnswerFV.visible()
                        } else {
                            itemViewBinding.eduExamQuestionTypeIV.setImageResource(R.drawable.ic_mode_edit_white_24dp)
                            itemViewBinding.eduExamAnswerTV.visible()
                            itemViewBinding.eduExamAnswerTV.text = answer?.text ?: "-"
                        }
                        if (LayoutUtil.inNightMode(this))
                            itemViewBinding.eduExamAnswerTV.setTextColor(getColorCompat(R.color.md_blue_500))
                        else
                            itemViewBinding.eduExamAnswerTV.setTextColor(getColorCompat(R.color.md_blue_900))
                    }
                    // Type 1 is a single choice. Its score is derived from c_id rather than from
                    // admin_score.
                    1 -> {
                        itemViewBinding.eduExamAnswerTV.visible()
                        // The row is enabled only when a non-blank choice id was recorded.
                        answer?.c_id?.let {
                            if (it.isNotBlank()) {
                                itemView.alpha = 1f
                                itemView.setOnClickListener { callback(question) }
                            } else {
                                itemView.alpha = 0.5f
                                itemView.setOnClickListener(null)
                            }
                        } ?: run {
                            itemView.alpha = 0.5f
                            itemView.setOnClickListener(null)
                        }

                        answer?.c_id?.let {
                            itemViewBinding.eduExamAnswerTV.text =
                                question.choices?.find { choice -> choice.id == it }?.title ?: "-"
                            // Only the first correct id is compared. If c_id is "b", correct_ids
                            // ["b","c"] gives full score and ["c","b"] gives 0. A null correct_ids
                            // list also gives 0.
                            if (it == question.correct_ids?.get(0)) {
                                itemViewBinding.eduExamScoreTV.text = getString(
                                    R.string.exam_total_score_from,
                                    LayoutUtil.formatNumber(question.score.toString()),
                                    LayoutUtil.formatNumber(question.score.toString())
                                )

                                itemViewBinding.eduExamQuestionTypeIV.setImageDrawable(
                                    ActorStyle.tintDrawableColorRes(
                                        R.drawable.ic_check,
                                        R.color.md_green_400,
                                        itemView.context
                                    )
                                )
                            } else {
                                itemViewBinding.eduExamScoreTV.text = getString(
                                    R.string.exam_total_score_from,
                                    LayoutUtil.formatNumber(0),
                                    LayoutUtil.formatNumber(question.score.toString())
                                )

                                itemViewBinding.eduExamQuestionTypeIV.setImageDrawable(
                                    ActorStyle.tintDrawableColorRes(
                                        R.drawable.ic_clear_white_24dp,
                                        R.color.md_red_400,
                                        itemView.context
                                    )
                                )
                            }
                        } ?: run {
                            // With no answer or no c_id, the row shows a red cross, "-" as the
                            // answer and 0 out of the question's score.
                            itemViewBinding.eduExamQuestionTypeIV.setImageDrawable(
                                ActorStyle.tintDrawableColorRes(
                                    R.drawable.ic_clear_white_24dp,
                                    R.color.md_red_400,
                                    itemView.context
                                )
                            )
                            itemViewBinding.eduExamAnswerTV.text = "-"
                            itemViewBinding.eduExamScoreTV.text = getString(
                                R.string.exam_total_score_from,
                                LayoutUtil.formatNumber(0),
                                LayoutUtil.formatNumber(question.score.toString())
                            )
                        }

                    }
                }
            }
        }
    }
}
