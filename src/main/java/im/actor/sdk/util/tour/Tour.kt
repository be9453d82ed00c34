package im.actor.sdk.util.tour

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * One-time hints: each key's hint is shown once per install, in a small dialog, and the key is
 * then kept in the preferences so it is not shown again.
 */
object Tour {

    private const val PREF_PREFIX = "tour_shown:"

    /**
     * Shows the hint of key unless it was shown before or the activity is gone. onDismiss, when
     * given, runs once the hint is closed, or at once when there is nothing to show.
     */
    @JvmStatic
    fun show(activity: Activity?, key: String, onDismiss: Runnable?) {
        val message = hint(key)
        val preferences = ActorSDKMessenger.messenger().preferences
        if (activity == null || activity.isFinishing || message == 0 ||
            preferences.getBool(PREF_PREFIX + key, false)
        ) {
            onDismiss?.run()
            return
        }
        preferences.putBool(PREF_PREFIX + key, true)
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_ok, null)
            .setOnDismissListener { onDismiss?.run() }
            .show()
    }

    /**
     * The hint text of each tour key, or 0 for a key without one.
     */
    private fun hint(key: String): Int = when (key) {
        "tour.finance.settings" -> R.string.tour_finance_settings
        else -> 0
    }
}
