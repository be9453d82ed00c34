/*
 * Turns exam durations and submission scores into localized strings, each passed through
 * LayoutUtil.formatNumber after the resource string is filled.
 */
package im.actor.core.modules.exam.util

import android.content.Context
import im.actor.core.modules.exam.controller.settings.ExportFragment
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.sdk.R
import im.actor.sdk.util.LayoutUtil
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

class Formatter {
    companion object {

        /**
         * diff in milliseconds, as hours and minutes; seconds only under a minute.
         */
        fun formatDuration(context: Context, diff: Long): String {
            // Minutes are taken modulo 60 while hours keep the full count, and seconds show only
            // when both are zero: 3,725,000 ms gives 3725 s, hours 1 and minutes 2, so hrs_min;
            // 45,000 ms gives sec with 45; leftover seconds are dropped once a minute is reached.
            val seconds = TimeUnit.MILLISECONDS.toSeconds(diff)
            val minutes = TimeUnit.SECONDS.toMinutes(seconds) % 60
            val hours = TimeUnit.SECONDS.toHours(seconds)
            val text = when {
                minutes == 0L && hours == 0L -> context.getString(R.string.exam_duration_sec, seconds.toString())
                hours == 0L -> context.getString(R.string.exam_duration_min, minutes.toString())
                minutes == 0L -> context.getString(R.string.exam_duration_hrs, hours.toString())
                else -> context.getString(R.string.exam_duration_hrs_min, hours.toString(), minutes.toString())
            }
            return LayoutUtil.formatNumber(text)
        }

        /**
         * The submission's score out of the questions' total ("2.0 of 5.0"), counted as the export
         * counts it.
         */
        fun formatScore(context: Context, submission: SubmissionModel, questions: ArrayList<Question>): String {
            // Each score goes through its decimal string into BigDecimal, so 0.1 plus 0.2 totals
            // 0.3 instead of carrying binary rounding into the text.
            val total = questions.sumOf { BigDecimal(it.score.toString()) }
            val text = context.getString(R.string.exam_total_score_from,
                ExportFragment.getTotalScoreEarned(submission, questions).toString(), total.toString())
            return LayoutUtil.formatNumber(text)
        }
    }
}
