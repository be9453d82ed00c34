/*
 * Turns a millisecond span and a survey submission into localized summary strings built from
 * string resources. Each result is passed through LayoutUtil.formatNumber before it is returned.
 */
package im.actor.core.modules.survey.util

import android.content.Context
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.storage.SubmissionModel
import im.actor.sdk.R
import im.actor.sdk.util.LayoutUtil
import java.util.concurrent.TimeUnit

class Formatter {
    companion object {

        /**
         * diff is in milliseconds and is truncated to whole seconds. Seconds are shown only when
         * the span is under a minute. For example, 3,725,000 ms gives 3725 s, 1 hour and 62 % 60 =
         * 2 minutes, so the hours-plus-minutes text gets "1" and "2". At 3,630,000 ms the minutes
         * are 0, so only "1" hour is shown and the leftover seconds are dropped.
         */
        fun formatDuration(context: Context, diff: Long): String {
            val diffInSec: Long = TimeUnit.MILLISECONDS.toSeconds(diff)
            // minutes left over after the whole hours
            val diffInMin: Long = TimeUnit.SECONDS.toMinutes(diffInSec) % 60
            val diffInHr: Long = TimeUnit.SECONDS.toHours(diffInSec)

            val timerText = when {
                diffInMin == 0L && diffInHr == 0L -> {
                    // just seconds
                    context.getString(R.string.duration_sec_hint, diffInSec.toString())
                }
                diffInHr == 0L -> {
                    // just mins
                    context.getString(R.string.duration_min_hint, diffInMin.toString())
                }
                diffInMin == 0L -> {
                    // just hours
                    context.getString(R.string.duration_hrs_hint, diffInHr.toString())
                }
                else -> {
                    // mins + hrs
                    context.getString(
                        R.string.duration_min_hrs_hint, diffInHr.toString(), diffInMin.toString()
                    )
                }
            }
            return LayoutUtil.formatNumber(timerText)
        }

        /**
         * The total counts only questions with q_type 1. Answered means the answer's c_id is
         * neither null nor blank. The resource gets the question count first and the answer count
         * second.
         */
        fun formatSurveyResults(context: Context, model: SubmissionModel, questions: ArrayList<Question>): String {
            val questionCount = questions.filter { it.q_type == 1 }.size
            val answersCount = model.answersList.filter { !it.c_id.isNullOrBlank() }.size

            return LayoutUtil.formatNumber(context.getString(R.string.survey_report_answered_question_test,
                questionCount,
                answersCount))
        }
    }
}
