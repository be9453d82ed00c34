package im.actor.core.modules.meeting.util

import android.content.Context
import im.actor.sdk.R

object Formatter {

    /**
     * hours and minutes as words: "90 minutes" is given as (1, 30) and reads "1 hours and 30
     * minutes"; a zero part is left out, and (0, 0) reads "0 minutes".
     */
    fun formatDuration(context: Context, hours: Int, minutes: Int): String {
        return when {
            hours == 0 -> context.getString(R.string.duration_min_hint, minutes.toString())
            minutes == 0 -> context.getString(R.string.duration_hrs_hint, hours.toString())
            else -> context.getString(R.string.duration_min_hrs_hint, hours.toString(), minutes.toString())
        }
    }
}
