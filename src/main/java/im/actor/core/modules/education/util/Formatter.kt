package im.actor.core.modules.education.util

import android.content.Context
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.sdk.R
import im.actor.sdk.util.LayoutUtil

class Formatter {
    companion object {

        /**
         * The result of a submission of choice questions: how many were answered with the correct
         * choice and its score (the stored one once the submission has it, as after a correction,
         * else what the right choices give), out of the questions' total.
         */
        fun formatTestResults(context: Context, submission: EduExamSubmissionModel, questions: List<EduExamQuestionModel>, isMine: Boolean): String {
            val correct = questions.filter { q ->
                val answer = submission.answers.firstOrNull { it.q_id == q.randomId }
                answer?.c_id != null && answer.c_id == q.correct_ids?.firstOrNull()
            }
            val text = context.getString(
                if (isMine) R.string.education_exam_my_result else R.string.education_exam_result,
                correct.size.toString(), questions.size.toString(),
                submission.score?.toBigDecimal()?.stripTrailingZeros()?.toPlainString() ?: correct.sumOf { it.score }.toString(),
                questions.sumOf { it.score }.toString()
            )
            return LayoutUtil.formatNumber(text)
        }
    }
}
